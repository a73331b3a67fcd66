/*
 * Shows out-scan manifest rows in a RecyclerView, lets the user narrow them with a text filter,
 * and lets the user pick rows by shipment id for bulk actions. The filter always searches mData
 * and swaps its result into scannedOrderModelsList, which every bind, count and click reads. Long
 * press starts a selection. After that, or whenever the adapter was built in delete mode, a tap
 * toggles a row. Every toggle reports the current selectedOrders to the OrderClickListner, tagged
 * as a manifest list, and then redraws all rows.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.fragments.OutScanListFragment;
import com.norvalia.loginextapp.mile.interfaces.OrderClickListner;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;

public class OutScanManifestAdapter extends RecyclerView.Adapter<OutScanManifestAdapter.OutScanManifestListViewHolder> implements Filterable {

    private static final String TAG = OutScanManifestAdapter.class.getSimpleName();

    private Context context;
    /**
     * scannedOrderModelsList is the list currently shown and may be a filtered subset; mData is
     * the full source the filter searches, so positions always refer to the former.
     */
    private ArrayList<ScannedOrderModel> scannedOrderModelsList, mData;
    /**
     * Fixed at construction; when true every row shows a checkbox and plain taps toggle selection
     * without a prior long press.
     */
    private boolean isDelete;
    /**
     * Owned by the adapter and handed out live through getSelectedOrders and listener calls, so
     * callers see later toggles in the same list.
     */
    private ArrayList<Long> selectedOrders;
    /**
     * True while a long-press selection is active; it decides whether plain taps toggle rows when
     * isDelete is false.
     */
    private boolean actionModeVisible;
    private OrderClickListner orderClickListner;
    private String MODE;

    public OutScanManifestAdapter(Context context, ArrayList<ScannedOrderModel> scannedOrderModelsList, boolean isDelete, OrderClickListner orderClickListner, ArrayList<ScannedOrderModel> mData, String MODE) {
        this.context = context;
        this.scannedOrderModelsList = scannedOrderModelsList;
        this.isDelete = isDelete;
        this.orderClickListner = orderClickListner;
        this.mData = mData;
        this.selectedOrders = new ArrayList<>();
        this.MODE = MODE;
    }


    @NonNull
    @Override
    public OutScanManifestAdapter.OutScanManifestListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.row_item_outscan, parent, false);
        return new OutScanManifestListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutScanManifestAdapter.OutScanManifestListViewHolder holder, int position) {
        setData(holder, position);
        // Resets the action-mode flag once no ids are selected, so a later tap is ignored again
        // unless delete mode is on.
        if (selectedOrders.size() == 0) {
            actionModeVisible = false;
        }
    }

    private void setData(OutScanManifestListViewHolder holder, int position) {

        ScannedOrderModel scannedOrderModel = scannedOrderModelsList.get(position);

        // Trip name and crate count views exist in the shared row layout but are always hidden for
        // manifest rows.
        holder.tvTripName.setVisibility(View.GONE);
        holder.tvCrateCount.setVisibility(View.GONE);
        if (scannedOrderModel != null) {
            // With in-scan/out-scan access "Y" and scanning preference "AWBNO", the row shows the
            // AWB number; a manifest row shows its manifest name.
            if (CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y") &&
                    CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO")) {
                if (scannedOrderModel.getAwbNo() != null)
                    holder.tvOrderNumber.setText(scannedOrderModel.getAwbNo());
            }
            // This runs after the AWB branch, so when both values are non-null the manifest name
            // overwrites the AWB number.
            if (scannedOrderModel.getManifestName() != null) {
                holder.tvOrderNumber.setText(scannedOrderModel.getManifestName());
            }

            if (scannedOrderModel.getTimestamp() != null) {
                // The timestamp is stored as a string of epoch milliseconds; Long.parseLong throws
                // if it is not numeric.
                String out = DateUtility.getMilliToDate(Long.parseLong(scannedOrderModel.getTimestamp()), "hh:mm:ss a");
                holder.tvTime.setText(out);
            }

            // The count picks singular or plural, e.g. 1 gives "1 order" and 3 gives "3 orders";
            // zero or a negative count hides the view.
            if (scannedOrderModel.getOrderCount() > 0) {
                holder.tvDestAddress.setVisibility(View.VISIBLE);
                if (scannedOrderModel.getOrderCount() > 1) {
                    holder.tvDestAddress.setText(scannedOrderModel.getOrderCount() + " " + CommonUtility.getLabel("orders", context.getResources().getString(R.string.orders)));
                } else {
                    holder.tvDestAddress.setText(scannedOrderModel.getOrderCount() + " " + CommonUtility.getLabel("order", context.getResources().getString(R.string.order)));
                }
            } else {
                holder.tvDestAddress.setVisibility(View.GONE);
            }

            // This sets the default checkbox state; the selection block below may turn it into a
            // checked box.
            if (isDelete) {
                holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                holder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
            } else {
                holder.ivSelectForDelete.setVisibility(View.INVISIBLE);
            }

            // A selected row shows a checked box even when isDelete is false, which is how
            // long-press selection becomes visible.
            if (selectedOrders.size() > 0) {
                if (selectedOrders.contains(Long.parseLong("" + scannedOrderModel.getShipmentId()))) {
                    holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                    holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                } else {
                    if (isDelete) {
                        if (selectedOrders.contains(Long.parseLong("" + scannedOrderModel.getShipmentId()))) {
                            holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                            holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                        } else {
                            holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                            holder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
                        }
                    } else {
                        holder.ivSelectForDelete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Empties the selection, tells the listener with false and the now-empty list, and redraws so
     * every checkbox returns to its default.
     */
    public void clearSelection() {
        selectedOrders.clear();
        if (selectedOrders.size() == 0) {
            actionModeVisible = false;
            orderClickListner.onOrderClickListener(actionModeVisible, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
        }
        notifyDataSetChanged();
    }

    public int getSelectedOrdersCount() {
        return selectedOrders.size();
    }

    /**
     * Returns the live list rather than a copy, so clearing or toggling afterwards changes what
     * the caller holds.
     */
    public ArrayList<Long> getSelectedOrders() {
        return selectedOrders;
    }

    @Override
    public int getItemCount() {
        return scannedOrderModelsList.size();
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // only publishResults touches the shown list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<ScannedOrderModel> resultList;
                // An empty query returns mData itself, so the shown list becomes the same object
                // as the source list.
                if (!charString.isEmpty()) {
                    ArrayList<ScannedOrderModel> filterList = new ArrayList<>();
                    for (ScannedOrderModel awbList : mData) {
                        try {
                            String manifestName;
                            // The searched field follows the same client properties as the row
                            // text: the AWB number when scanning by AWB is on, otherwise the
                            // manifest name.
                            if (CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y") &&
                                CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO")){

                                manifestName = awbList.getAwbNo().toLowerCase();
                            }
                            else{
                                manifestName = awbList.getManifestName().toLowerCase();
                            }

                            LoggerUtility.e(TAG, "manifestName : "+manifestName);
                            // The match is a case-insensitive substring test, e.g. query "AB"
                            // matches "mf-ab12".
                            if (manifestName.contains(charString.toLowerCase())) {
                                filterList.add(awbList);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    resultList = filterList;
                } else {
                    resultList = mData;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // All row positions now index the new list, so a click after filtering resolves to
                // the filtered row.
                scannedOrderModelsList = (ArrayList<ScannedOrderModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Non-static inner class, so its click handlers read and change the adapter's selection fields
     * directly.
     */
    public class OutScanManifestListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNumber, tvTime, tvDestAddress, tvTripName, tvCrateCount;
        private ImageView ivSelectForDelete;

        public OutScanManifestListViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_outscan_order_number);
            tvTime = (TextView) itemView.findViewById(R.id.tv_outscan_time);
            tvDestAddress = (TextView) itemView.findViewById(R.id.tv_outscan_dest_address);
            ivSelectForDelete = (ImageView) itemView.findViewById(R.id.iv_outscan_select);
            tvTripName = (TextView) itemView.findViewById(R.id.tv_outscan_trip_name);
            tvCrateCount = (TextView) itemView.findViewById(R.id.tvCrateCount);

            // Every text view gets the app's default typeface once, when the holder is created,
            // rather than on each bind.
            tvOrderNumber.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvTime.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvDestAddress.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvTripName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvCrateCount.setTypeface(CommonUtility.getDefaultTextStyle(context));


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against taps that land while the row is being removed or rebound,
                    // when no adapter position exists.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Long shipmentId;
                    // With neither action mode nor delete mode on, a plain tap does nothing.
                    if (actionModeVisible) {
                        // Click action for multiOrderSelection
                        shipmentId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();

                        // A shipment id of -1 is never added to or removed from the selection, but
                        // the listener is still notified below.
                        if (shipmentId != -1) {
                            if (selectedOrders.contains(shipmentId)) {
                                // Passing a Long, not a long, picks List.remove(Object), so the id
                                // value is removed rather than the element at that index.
                                selectedOrders.remove(shipmentId);
                            } else {
                                selectedOrders.add(shipmentId);
                            }
                        }

                        if (selectedOrders.size() > 0) {
                            orderClickListner.onOrderClickListener(true, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
                        } else {
                            // Deselecting the last row ends action mode and tells the listener
                            // with false.
                            orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
                            actionModeVisible = false;
                        }

                        // Redraws every row because the checkbox state and the action-mode flag
                        // affect all rows.
                        notifyDataSetChanged();
                    } else if (isDelete) {
                        // Click action for delete
                        shipmentId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();

                        if (shipmentId != -1) {
                            if (selectedOrders.contains(shipmentId)) {
                                selectedOrders.remove(shipmentId);
                            } else {
                                selectedOrders.add(shipmentId);
                            }
                        }

                        if (selectedOrders.size() > 0) {
                            orderClickListner.onOrderClickListener(true, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
                        } else {
                            orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
                            actionModeVisible = false;
                        }

                        notifyDataSetChanged();
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press toggles the pressed row the same way a tap does, whether or not
                    // action mode is already on.
                    Long shipmentId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();

                    if (shipmentId != -1) {
                        if (selectedOrders.contains(shipmentId)) {
                            selectedOrders.remove(shipmentId);
                        } else {
                            selectedOrders.add(shipmentId);
                        }
                    }

                    // First selection by long press starts the action mode
                    if (selectedOrders.size() == 1 && !actionModeVisible) {
                        actionModeVisible = true;
                    }

                    // A long press that empties the selection, e.g. a second long press on the
                    // only selected row, ends action mode and reports false.
                    if ((selectedOrders.size() > 0)) {
                        orderClickListner.onOrderClickListener(true, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
                    } else {
                        actionModeVisible = false;
                        orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.MANIFEST);
                    }
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so no click is also delivered for
                    // the same gesture.
                    return true;
                }
            });
        }
    }
}
