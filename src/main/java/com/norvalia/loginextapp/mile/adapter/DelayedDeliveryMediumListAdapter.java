/*
 * Binds delayed delivery mediums to RecyclerView rows that show a name, a last-tracked time, a
 * network-status dot and a battery icon, with a call button and a tap action on each row. The
 * constructor fixes the date pattern and the status labels once, and onBindViewHolder reads them
 * for every row. Each bind fills a recycled holder from the list item at its position and points
 * the call button at that item. The holder's own click listener opens DetailActivity for whatever
 * item sits at the row's position at the moment of the tap. The list is held by reference, not
 * copied.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.fragments.DashboardDelayedDMFragment;
import com.norvalia.loginextapp.mile.loginextmodel.DelayedDeliverMediumModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.List;

public class DelayedDeliveryMediumListAdapter extends RecyclerView.Adapter<DelayedDeliveryMediumListAdapter.DelayedDeliveryMediumViewHolder> {

    /**
     * Rows map one-to-one to this list: getItemCount returns its size, and both binding and row
     * taps index into it, so it must not shrink without the adapter being told.
     */
    private List<DelayedDeliverMediumModel.ResultsBean> dmList;
    private Context context;
    private static final String TAG = DelayedDeliveryMediumListAdapter.class.getSimpleName();
    private String DATE_FORMAT;
    private DashboardDelayedDMFragment dashboardDelayedDMFragment;
    /**
     * Overwritten with the item being bound on every onBindViewHolder call, so after a bind it
     * holds only the last row bound; listeners must not read it later.
     */
    private DelayedDeliverMediumModel.ResultsBean deliverMediumModel;

    /**
     * Display texts for the status codes, resolved once in the constructor through
     * CommonUtility.getLabel with a label key and a string resource, so binding does no lookups.
     */
    private String STATUS_ACTIVE;
    private String STATUS_INACTIVE;
    private String STATUS_ONLINE;
    private String STATUS_OFFLINE;
    private String STATUS_IDLE;
    private String STATUS_AVAILABLE;
    private String STATUS_ABSENT;
    private String STATUS_INTRANSIT;

    public DelayedDeliveryMediumListAdapter(DashboardDelayedDMFragment dashboardDelayedDMFragment, Context context, List<DelayedDeliverMediumModel.ResultsBean> dmList) {
        this.context = context;
        this.dmList = dmList;
        this.dashboardDelayedDMFragment = dashboardDelayedDMFragment;
        // The client's date pattern, a space and hh:mm aa; a client pattern of dd/MM/yyyy gives
        // dd/MM/yyyy hh:mm aa, which is used for the last-tracked time.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " " + "hh:mm aa";

        //labels
        STATUS_ACTIVE = CommonUtility.getLabel("active", context.getString(R.string.status_active));
        STATUS_INACTIVE = CommonUtility.getLabel("inactive", context.getString(R.string.status_inactive));
        STATUS_ONLINE = CommonUtility.getLabel("online", context.getString(R.string.online_label));
        STATUS_OFFLINE = CommonUtility.getLabel("offline", context.getString(R.string.offline_label));
        STATUS_IDLE = CommonUtility.getLabel("IDLE", context.getString(R.string.idle_label));
        STATUS_AVAILABLE = CommonUtility.getLabel("available", context.getString(R.string.status_available));
        STATUS_ABSENT = CommonUtility.getLabel("Absent", context.getString(R.string.status_absent));
        STATUS_INTRANSIT = CommonUtility.getLabel("INTRANSIT", context.getString(R.string.status_intransit));
    }

    @Override
    public DelayedDeliveryMediumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_medium, parent, false);
        return new DelayedDeliveryMediumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DelayedDeliveryMediumViewHolder holder, int position) {
        deliverMediumModel = dmList.get(position);
        // A final local copy of this row's item, so the call listener below dials this row's
        // number even after the shared field has moved on to a later row.
        final DelayedDeliverMediumModel.ResultsBean boundModel = deliverMediumModel;
        holder.textDMName.setText(deliverMediumModel.getDeliveryMediumMasterName());
        final String status_cd = deliverMediumModel.getStatusCd();
        // Matching ignores case, so ACTIVE and active both map to STATUS_ACTIVE; a null code
        // leaves the text as it was.
        if (null != status_cd) {
            if ("active".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_ACTIVE);
            }
            else if ("inactive".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_INACTIVE);
            }
            else if ("online".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_ONLINE);
            }
            else if ("offline".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_OFFLINE);
            }
            else if ("IDLE".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_IDLE);
            }
            else if ("available".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_AVAILABLE);
            }
            else if ("INTRANSIT".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_INTRANSIT);
            }
            else if ("Absent".equalsIgnoreCase(status_cd)) {
                holder.textStatus.setText(STATUS_ABSENT);
            }
        }

        // A tracking time of zero or less means there is no fix and shows "- -"; otherwise the
        // millisecond value is formatted with DATE_FORMAT.
        if(deliverMediumModel.getLastTrackingDt() > 0) {
            holder.textLastTracked.setText(DateUtility.getMilliToDate(deliverMediumModel.getLastTrackingDt(), DATE_FORMAT));
        } else {
            holder.textLastTracked.setText("- -");
        }

        //Network Status maintain
        final String networkStatus = deliverMediumModel.getGpsStatus();
        // Dot colour: online is green and IDLE is yellow; offline, null or any other value is red,
        // and matching ignores case.
        if (null == networkStatus) {
            holder.onlineStatus.setImageResource(R.drawable.red_circle);
        }
        else if ("IDLE".equalsIgnoreCase(networkStatus)) {
            holder.onlineStatus.setImageResource(R.drawable.yellow_circle);
        }
        else if ("offline".equalsIgnoreCase(networkStatus)) {
            holder.onlineStatus.setImageResource(R.drawable.red_circle);
        }
        else if ("online".equalsIgnoreCase(networkStatus)) {
            holder.onlineStatus.setImageResource(R.drawable.green_circle);
        }
        else
        {
            holder.onlineStatus.setImageResource(R.drawable.red_circle);
        }

        // The literal string "null" is treated like inactive and greys the name; a real null or
        // any other code gives dark grey. Both branches set a colour, so a recycled row never
        // keeps the previous row's colour.
        if(status_cd != null && (status_cd.equalsIgnoreCase("null") || status_cd.equalsIgnoreCase("inactive"))){
            holder.textDMName.setTextColor(Color.GRAY);
        }else {
            holder.textDMName.setTextColor(Color.DKGRAY);
        }

        // A new listener replaces the old one on every bind. ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call; a null or empty number shows a toast
        // instead.
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = boundModel.getPhoneNumber();
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", context.getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Battery level
        final Double batteryPerc = deliverMediumModel.getBatteryPerc();
        // Bands: 0 to 5 is fully discharged, above 5 to 33 is low, above 33 to 66 is medium and
        // above 66 to 100 is full, so 40.0 shows medium. A null reading shows the fully discharged
        // icon.
        if(null != batteryPerc) {
            if (batteryPerc >= 0 && batteryPerc <= 5) {
                holder.batteryPerc.setImageResource(R.drawable.battery_fully_discharged);
            } else if (batteryPerc > 5 && batteryPerc <= 33) {
                holder.batteryPerc.setImageResource(R.drawable.battery_low);
            } else if (batteryPerc > 33 && batteryPerc <= 66) {
                holder.batteryPerc.setImageResource(R.drawable.battery_medium);
            } else if (batteryPerc > 66 && batteryPerc <= 100) {
                holder.batteryPerc.setImageResource(R.drawable.battery_full);
            }
        }else {
            holder.batteryPerc.setImageResource(R.drawable.battery_fully_discharged);
        }

    }

    @Override
    public int getItemCount() {
        return dmList.size();
    }

    /**
     * Inner rather than static, so it can read the adapter's context and dmList.
     */
    public class DelayedDeliveryMediumViewHolder extends RecyclerView.ViewHolder {
        private TextView textDMName, textTripName, textLastTracked, textStatus;
        private ImageView onlineStatus;
        private ImageView callBtn, batteryPerc;

        public DelayedDeliveryMediumViewHolder(View itemView) {
            super(itemView);
            textDMName = itemView.findViewById(R.id.tv_delivery_boy);
            textTripName = itemView.findViewById(R.id.tv_tripname);
            textLastTracked = itemView.findViewById(R.id.tv_last_tracking);
            textStatus = itemView.findViewById(R.id.tv_dm_status);
            onlineStatus = itemView.findViewById(R.id.indicator_online);
            callBtn = itemView.findViewById(R.id.call);
            batteryPerc = itemView.findViewById(R.id.iv_batteryprec);

            // The status text and trip name stay hidden for every row of this adapter, though they
            // are still given the default typeface below.
            textStatus.setVisibility(View.GONE);
            textTripName.setVisibility(View.GONE);

            textDMName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            textTripName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            textLastTracked.setTypeface(CommonUtility.getDefaultTextStyle(context));
            textStatus.setTypeface(CommonUtility.getDefaultTextStyle(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows inserts and removals. NO_POSITION means the row is being removed or
                    // the data changed since the last layout, and the tap is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The detail screen gets the item's master id and the fixed type "Delivery
                    // Medium".
                    Intent detailIntent = new Intent(context, DetailActivity.class);
                    detailIntent.putExtra("DETAILS_ID",dmList.get(position)
                            .getDeliveryMediumMasterId());
                    detailIntent.putExtra("DETAIL_TYPE", "Delivery Medium");
                    context.startActivity(detailIntent);
                }
            });
        }
    }
}
