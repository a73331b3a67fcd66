/*
 * Binds delivery mediums to the same row layout as the delayed list, with two display modes chosen
 * on each bind by the stored is_tracker_app flag. In tracker mode the trip line shows the medium's
 * login state and the time comes from its login details. In the other mode the row shows the
 * status code, the tracking date, the trip name and a name colour. Both modes then set the network
 * dot, the call button and the battery icon. The constructor fixes the date pattern and the labels
 * once, and a row tap sends the item's ids and name to DetailActivity.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DeliveryMediummodel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.List;

public class DeliveryMediumListAdapter extends RecyclerView.Adapter<DeliveryMediumListAdapter.DeliveryMediumHolder> {
    private static final String TAG = DeliveryMediumListAdapter.class.getSimpleName();

    /**
     * Rows map one-to-one to this list: getItemCount returns its size, and binding and row taps
     * both index into it, so it must not change without the adapter being notified.
     */
    private List<DeliveryMediummodel.DataBean.ResultsBean> dmList;
    private Context context;
    /**
     * Obtained through DataManager.getInstance; binding reads the is_tracker_app flag through it
     * on every call.
     */
    private DataManager dataManager;
    private String DATE_FORMAT;
    private View itemView;

    /**
     * Display texts resolved once in the constructor through CommonUtility.getLabel; the last
     * three cover the login types shown in tracker mode.
     */
    private String STATUS_ACTIVE;
    private String STATUS_INACTIVE;
    private String STATUS_ONLINE;
    private String STATUS_OFFLINE;
    private String STATUS_IDLE;
    private String STATUS_AVAILABLE;
    private String STATUS_ABSENT;
    private String STATUS_INTRANSIT;
    private String STATUS_LOGIN;
    private String STATUS_LOGOUT;
    private String STATUS_NOT_LOGGED_IN;

    public DeliveryMediumListAdapter(Context context, List<DeliveryMediummodel.DataBean.ResultsBean> dmList) {
        this.context = context;
        dataManager = DataManager.getInstance(context);
        this.dmList = dmList;

        // The client's date pattern, a space and hh:mm aa; a client pattern of dd/MM/yyyy gives
        // dd/MM/yyyy hh:mm aa. The result is logged just below.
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
        STATUS_LOGIN = CommonUtility.getLabel("LOGIN", context.getString(R.string.Login));
        STATUS_LOGOUT = CommonUtility.getLabel("LOGOUT", context.getString(R.string.Logout));
        STATUS_NOT_LOGGED_IN = CommonUtility.getLabel("NOTLOGEDIN", context.getString(R.string.Not_Logged_In));

        LoggerUtility.e(TAG, "DelayedDeliveryMediumListAdapter: "+ DATE_FORMAT);
    }

    @Override
    public DeliveryMediumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the row gets layout params suited to it.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_medium, parent, false);
        return new DeliveryMediumHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeliveryMediumHolder holder, int position) {
        // Local and final so the call listener captures this row's item rather than any item bound
        // later.
        final DeliveryMediummodel.DataBean.ResultsBean deliverMediumModel = dmList.get(position);

        holder.textDMName.setText(deliverMediumModel.getDeliveryMediumMasterName());

        // The flag is read on every bind rather than cached, so a change in the stored value
        // applies to rows bound afterwards.
        if(dataManager.readBoolean("is_tracker_app")){

            // Tracker mode needs login details on every item, because both the type and the mobile
            // time are read from them.
            String login_status = deliverMediumModel.getDeliveryMediumLoginDetails().getType();

            // A null or empty type, or one other than the three listed, shows "- -" on the trip
            // line.
            holder.textTripName.setText("- -");
            if(!TextUtils.isEmpty(login_status)){
                // Matching ignores case; NOTLOGEDIN is the exact spelling of the code that the
                // comparison expects.
                if("LOGIN".equalsIgnoreCase(login_status)){
                    holder.textTripName.setText(STATUS_LOGIN);
                }
                else if("LOGOUT".equalsIgnoreCase(login_status)){
                    holder.textTripName.setText(STATUS_LOGOUT);
                }else if("NOTLOGEDIN".equalsIgnoreCase(login_status)){
                    holder.textTripName.setText(STATUS_NOT_LOGGED_IN);
                }
            }

            // In this mode the time is the login details' mobile time, not the tracking date; zero
            // or less shows "- -".
            if(deliverMediumModel.getDeliveryMediumLoginDetails().getMobileTime() > 0) {
                holder.textLastTracked.setText(DateUtility.getMilliToDate(deliverMediumModel.getDeliveryMediumLoginDetails().getMobileTime(), DATE_FORMAT));
            } else {
                holder.textLastTracked.setText("- -");
            }
            // The status line is hidden because the trip line carries the login state here; the
            // holder starts it visible for the other mode.
            holder.textStatus.setVisibility(View.GONE);

        }else {
            final String status_cd = deliverMediumModel.getStatusCd();
            // Matching ignores case. A null or unlisted code shows "- -".
            holder.textStatus.setText("- -");
            if (null != status_cd) {
                if ("active".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_ACTIVE);
                } else if ("inactive".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_INACTIVE);
                } else if ("online".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_ONLINE);
                } else if ("offline".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_OFFLINE);
                } else if ("IDLE".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_IDLE);
                } else if ("available".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_AVAILABLE);
                } else if ("INTRANSIT".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_INTRANSIT);
                } else if ("Absent".equalsIgnoreCase(status_cd)) {
                    holder.textStatus.setText(STATUS_ABSENT);
                }
            }

            // This mode uses trackingDate; zero or less means there is no fix and shows "- -".
            if (deliverMediumModel.getTrackingDate() > 0) {
                holder.textLastTracked.setText(DateUtility.getMilliToDate(deliverMediumModel.getTrackingDate(), DATE_FORMAT));
            } else {
                holder.textLastTracked.setText("- -");
            }

            // The literal string "null" greys the name like inactive does; a real null or any
            // other code gives dark grey. Setting both branches keeps a recycled row from keeping
            // the old colour.
            if (status_cd != null && (status_cd.equalsIgnoreCase("null") || status_cd.equalsIgnoreCase("inactive"))) {
                holder.textDMName.setTextColor(Color.GRAY);
            } else {
                holder.textDMName.setTextColor(Color.DKGRAY);
            }


            // A null trip name shows "- -"; an empty string is shown as it is.
            if (deliverMediumModel.getTripName() != null) {
                holder.textTripName.setText(deliverMediumModel.getTripName());
            } else {
                holder.textTripName.setText("- -");
            }
        }

        //Network Status maintain
        final String networkStatus = deliverMediumModel.getNetworkStatus();
        // Dot colour: online is green and IDLE is yellow; offline, null or any other value is red,
        // with case ignored.
        if (null == networkStatus) {
            holder.onlineStatus.setImageResource(R.drawable.red_circle);
        }
        else if ("IDLE".equalsIgnoreCase(networkStatus)){
            holder.onlineStatus.setImageResource(R.drawable.yellow_circle);
        }
        else if ("offline".equalsIgnoreCase(networkStatus)){
            holder.onlineStatus.setImageResource(R.drawable.red_circle);
        }
        else if ("online".equalsIgnoreCase(networkStatus)){
            holder.onlineStatus.setImageResource(R.drawable.green_circle);
        }
        else
        {
            holder.onlineStatus.setImageResource(R.drawable.red_circle);
        }

        // Each tap logs and records an analytics event before dialing. ACTION_DIAL fills in the
        // number without calling, and a null or empty number shows a toast instead.
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoggerUtility.e(TAG, "onClick is called");
                NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium list calling driver ", "features");

                String phoneNumber = deliverMediumModel.getPhoneNumber();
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
        // above 66 to 100 is full, so 70.0 shows full. A null reading shows the fully discharged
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
     * Inner rather than static, so its listeners reach the adapter's context and dmList.
     */
    public class DeliveryMediumHolder extends RecyclerView.ViewHolder {
        private TextView textDMName;
        private TextView textTripName;
        private TextView textLastTracked;
        private TextView textStatus;
        private ImageView onlineStatus;
        private ImageView callBtn;
        private ImageView batteryPerc;

        public DeliveryMediumHolder(View itemView) {
            super(itemView);
            textDMName = itemView.findViewById(R.id.tv_delivery_boy);
            textTripName = itemView.findViewById(R.id.tv_tripname);
            textLastTracked = itemView.findViewById(R.id.tv_last_tracking);
            textStatus = itemView.findViewById(R.id.tv_dm_status);
            onlineStatus = itemView.findViewById(R.id.indicator_online);
            callBtn = itemView.findViewById(R.id.call);
            batteryPerc = itemView.findViewById(R.id.iv_batteryprec);


            // Both lines start visible; binds in tracker mode hide the status line again.
            textTripName.setVisibility(View.VISIBLE);
            textStatus.setVisibility(View.VISIBLE);


            textDMName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            textTripName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            textLastTracked.setTypeface(CommonUtility.getDefaultTextStyle(context));
            textStatus.setTypeface(CommonUtility.getDefaultTextStyle(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or the data changed since the
                    // last layout, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    LoggerUtility.e(TAG, "onClick:  DMLIST - " + dmList.get(getAdapterPosition())
                            .getDeliveryMediumMasterId());

                    // The extras are the master id, the client branch id under
                    // NorvaliaConstants.CLIENT_ID, the master name as resourceNumber and the fixed
                    // type "Delivery Medium". The position is read again for each extra.
                    Intent detailIntent = new Intent(context, DetailActivity.class);
                    detailIntent.putExtra("DETAILS_ID",dmList.get(getAdapterPosition())
                            .getDeliveryMediumMasterId());
                    detailIntent.putExtra(NorvaliaConstants.CLIENT_ID,dmList.get(getAdapterPosition())
                            .getClientBranchId());
                    detailIntent.putExtra("resourceNumber",dmList.get(getAdapterPosition())
                            .getDeliveryMediumMasterName());
                    detailIntent.putExtra("DETAIL_TYPE", "Delivery Medium");
                    context.startActivity(detailIntent);
                }
            });
        }
    }

}
