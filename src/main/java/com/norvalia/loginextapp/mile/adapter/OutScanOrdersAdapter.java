/*
 * Shows scanned orders as rows in a RecyclerView, lets the user pick orders to act on, and narrows
 * the rows with a search text. Each row takes its order label from client properties: the AWB
 * number or the order number. Selection is kept as shipment ids in selectedOrders, so a pick
 * survives rebinding and filtering. A long press starts selection mode in actionModeVisible; later
 * taps toggle orders while that mode or isDelete is on. Each toggle reports the live id list to
 * the OrderClickListner and redraws every row. The Filter builds its results from mData and swaps
 * them into the displayed list.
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

public class OutScanOrdersAdapter extends RecyclerView.Adapter<OutScanOrdersAdapter.OutScanOrderListViewHolder> implements Filterable{
    private static final String TAG = OutScanOrdersAdapter.class.getSimpleName();
    /**
     * The list the rows are bound from and indexed by adapter position; getFilter replaces it with
     * each filter result.
     */
    private ArrayList<ScannedOrderModel> scannedOrderModelsList;
    private Context context;
    private OrderClickListner orderClickListner;
    /**
     * Shipment ids of the picked orders, in the order they were picked; -1 is never added. The
     * same list object is returned by getSelectedOrders and passed to the listener.
     */
    private ArrayList<Long> selectedOrders;
    private boolean isDelete;
    /**
     * True once a long press makes the first pick; set false whenever the selection is found
     * empty, including during binding.
     */
    private boolean actionModeVisible;
    /**
     * Compared ignoring case with "OUTSCAN" to decide whether the trip name view is shown.
     */
    private String MODE;
    /**
     * Unfiltered source list that every search scans. An empty search hands this same list back as
     * the displayed list.
     */
    private ArrayList<ScannedOrderModel> mData;

    /**
     * The caller supplies both the list to display and the list to search; they may be the same
     * instance or different ones.
     */
    public OutScanOrdersAdapter(Context context, ArrayList<ScannedOrderModel> scannedOrderModelsList,
                                boolean isDelete, OrderClickListner orderClickListner,ArrayList<ScannedOrderModel> mItem, String mode) {
        this.context = context;
        this.scannedOrderModelsList = scannedOrderModelsList;
        this.isDelete = isDelete;
        this.orderClickListner = orderClickListner;
        this.mData = mItem;
        selectedOrders = new ArrayList<>();
        MODE = mode;
    }

    @Override
    public OutScanOrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_item_outscan, parent, false);
        return new OutScanOrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OutScanOrderListViewHolder outScanOrderListViewHolder, int position) {
        setData(outScanOrderListViewHolder, position);
        if (selectedOrders.size() == 0) {
            actionModeVisible = false;
        }
    }

    private void setData(OutScanOrderListViewHolder outScanOrderListViewHolder, int position) {
        ScannedOrderModel scannedOrderModel = scannedOrderModelsList.get(position);
        if (scannedOrderModel != null) {
            if(MODE.equalsIgnoreCase("OUTSCAN")){
                outScanOrderListViewHolder.tvTripName.setVisibility(View.VISIBLE);
            } else {
                outScanOrderListViewHolder.tvTripName.setVisibility(View.GONE);
            }
            // Both client properties are read again for every bound row. With scan access "Y" and
            // preference "AWBNO", the AWB number is shown; every other combination shows the order
            // number.
            if (CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y")) {
                if (CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO")) {
                    if (scannedOrderModel.getAwbNo() != null) {
                        outScanOrderListViewHolder.tvOrderNumber.setText(scannedOrderModel.getAwbNo());
                    }
                } else {
                    if (scannedOrderModel.getOrderNo() != null) {
                        outScanOrderListViewHolder.tvOrderNumber.setText(scannedOrderModel.getOrderNo());
                    }
                }
            } else {
                if (scannedOrderModel.getOrderNo() != null) {
                    outScanOrderListViewHolder.tvOrderNumber.setText(scannedOrderModel.getOrderNo());
                }
            }
            if (scannedOrderModel.getTimestamp() != null) {
                // The stored timestamp is epoch milliseconds in text form; the pattern gives a
                // 12-hour time with AM/PM, for example 02:05:09 PM.
                String time = DateUtility.getMilliToDate(Long.parseLong(scannedOrderModel.getTimestamp()), "hh:mm:ss a");
                outScanOrderListViewHolder.tvTime.setText(time);
            }
            if (scannedOrderModel.getDestinationAddress() != null) {
                LoggerUtility.e(TAG, " scannedOrderModel address : " + scannedOrderModel.getDestinationAddress());
                outScanOrderListViewHolder.tvDestAddress.setText(scannedOrderModel.getDestinationAddress());
            }
            if (scannedOrderModel.getTripName() != null) {
                // An empty trip name or "UNASSIGNED" (any case) is treated like a null name and
                // shows the localized not-assigned label in its own color.
                if(!scannedOrderModel.getTripName().equalsIgnoreCase("") && !scannedOrderModel.getTripName().equalsIgnoreCase("UNASSIGNED")){
                    outScanOrderListViewHolder.tvTripName.setTextColor(context.getResources().getColor(R.color.outscan_trip_name));
                    outScanOrderListViewHolder.tvTripName.setText(scannedOrderModel.getTripName());
                }else{
                    outScanOrderListViewHolder.tvTripName.setText(CommonUtility.getLabel("trip_not_assigned", context.getResources().getString(R.string.trip_not_assigned)));
                    outScanOrderListViewHolder.tvTripName.setTextColor(context.getResources().getColor(R.color.trip_not_assigned));

                }
            }else{
                outScanOrderListViewHolder.tvTripName.setTextColor(context.getResources().getColor(R.color.trip_not_assigned));
                outScanOrderListViewHolder.tvTripName.setText(CommonUtility.getLabel("trip_not_assigned", context.getResources().getString(R.string.trip_not_assigned)));
            }

            // This sets the checkbox's base visibility; the selection checks below may override
            // it.
            if (isDelete) {
                outScanOrderListViewHolder.ivSelectForDelete.setVisibility(View.VISIBLE);
            } else {
                outScanOrderListViewHolder.ivSelectForDelete.setVisibility(View.GONE);
            }

            if (scannedOrderModel.getTotalCrates() > 0){
                outScanOrderListViewHolder.tvCrateCount.setVisibility(View.VISIBLE);
                // The unit label follows the count: 1 gives "1 crate", 3 gives "3 crates". Zero or
                // fewer hides the view.
                if(scannedOrderModel.getTotalCrates() == 1){
                    outScanOrderListViewHolder.tvCrateCount.setText(scannedOrderModel.getTotalCrates()+ " "+CommonUtility.getLabel("crate", context.getResources().getString(R.string.crate)));
                }
                else{
                    outScanOrderListViewHolder.tvCrateCount.setText(scannedOrderModel.getTotalCrates()+ " "+CommonUtility.getLabel("crates", context.getResources().getString(R.string.crates)));
                }
            }else{
                outScanOrderListViewHolder.tvCrateCount.setVisibility(View.GONE);
            }

            // With an empty selection, the visibility set from isDelete above is kept and the box
            // is shown unchecked. A selected row shows a checked box even when isDelete is false.
            if (selectedOrders.size() == 0) {
                outScanOrderListViewHolder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
            }
            if (selectedOrders.size() > 0) {

                // The id is turned into a Long so that contains compares boxed values with the
                // stored ids.
                if (selectedOrders.contains(Long.parseLong("" + scannedOrderModel.getShipmentId()))) {
                    outScanOrderListViewHolder.ivSelectForDelete.setVisibility(View.VISIBLE);
                    outScanOrderListViewHolder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                } else {
                    // This is reached only for unpicked rows. Outside delete mode their box is
                    // hidden; in delete mode it is shown unchecked, since the inner contains check
                    // is false here.
                    if (isDelete) {
                        if (selectedOrders.contains(Long.parseLong("" + scannedOrderModel.getShipmentId()))) {
                            outScanOrderListViewHolder.ivSelectForDelete.setVisibility(View.VISIBLE);
                            outScanOrderListViewHolder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                        } else {
                            outScanOrderListViewHolder.ivSelectForDelete.setVisibility(View.VISIBLE);
                            outScanOrderListViewHolder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
                        }
                    } else {
                        outScanOrderListViewHolder.ivSelectForDelete.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Empties the selection, always tells the listener with false and an empty list, then redraws
     * all rows as unchecked.
     */
    public void clearSelection() {
        selectedOrders.clear();
        if (selectedOrders.size() == 0) {
            actionModeVisible = false;
            orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
        }
        notifyDataSetChanged();
    }

    public int getSelectedOrdersCount() {
        return selectedOrders.size();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect the selection the
     * adapter draws.
     */
    public ArrayList<Long> getSelectedOrders() {
        return selectedOrders;
    }

    @Override
    public int getItemCount() {
        return scannedOrderModelsList.size();
    }


    /**
     * Finds the row views once and sets the default typeface on each. It also installs the tap and
     * long-press handlers that edit the shared selection.
     */
    public class OutScanOrderListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber;
        private TextView tvTime;
        private TextView tvDestAddress;
        private ImageView ivSelectForDelete;
        private TextView tvTripName;
        private TextView tvCrateCount;

        public OutScanOrderListViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_outscan_order_number);
            tvTime = (TextView) itemView.findViewById(R.id.tv_outscan_time);
            tvDestAddress = (TextView) itemView.findViewById(R.id.tv_outscan_dest_address);
            ivSelectForDelete = (ImageView) itemView.findViewById(R.id.iv_outscan_select);
            tvTripName = (TextView) itemView.findViewById(R.id.tv_outscan_trip_name);
            tvCrateCount = itemView.findViewById(R.id.tvCrateCount);

            tvOrderNumber.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvTime.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvDestAddress.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvTripName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvCrateCount.setTypeface(CommonUtility.getDefaultTextStyle(context));


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder whose row has been removed or is being re-laid out has no position,
                    // so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // A tap changes the selection only in selection mode or delete mode; otherwise
                    // it does nothing. Both branches toggle the row's shipment id and report the
                    // result the same way.
                    if (actionModeVisible) {
                        long orderId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();
                        // An id of -1 is never stored, but the listener is still called with the
                        // current selection.
                        if (orderId != -1) {
                            if (selectedOrders.contains(orderId)) {
                                selectedOrders.remove(orderId);
                            } else {
                                selectedOrders.add(orderId);
                            }
                        }
                        // Emptying the selection by a tap ends selection mode. The listener gets
                        // false with the now empty list.
                        if (selectedOrders.size() > 0) {
                            orderClickListner.onOrderClickListener(true, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
                        } else {
                            orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
                            actionModeVisible = false;
                        }
                        notifyDataSetChanged();
                    } else if (isDelete) {
                        long orderId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();
                        if (orderId != -1) {
                            if (selectedOrders.contains(orderId)) {
                                selectedOrders.remove(orderId);
                            } else {
                                selectedOrders.add(orderId);
                            }
                        }
                        if (selectedOrders.size() > 0) {
                            orderClickListner.onOrderClickListener(true, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
                        } else {
                            orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
                            actionModeVisible = false;
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Unlike a tap, a long press reads the position without checking for
                    // NO_POSITION, and it toggles whatever mode is active.
                    long orderId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();
                    if (orderId != -1) {
                        if (selectedOrders.contains(orderId)) {
                            selectedOrders.remove(orderId);
                        } else {
                            selectedOrders.add(orderId);
                        }
                    }
                    // Selection mode starts only when this press leaves exactly one id. Example:
                    // picking a first order moves the size from 0 to 1 and turns the mode on.
                    if (selectedOrders.size() == 1 && !actionModeVisible) {
                        actionModeVisible = true;
                    }
                    if (selectedOrders.size() > 0) {
                        orderClickListner.onOrderClickListener(true, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
                    } else {
                        actionModeVisible = false;
                        orderClickListner.onOrderClickListener(false, selectedOrders, OutScanListFragment.OUTSCAN.ORDER);
                    }
                    notifyDataSetChanged();
                    // Returning true consumes the event, so the tap handler does not also run for
                    // this press.
                    return true;
                }
            });
        }
    }

    @Override
    public Filter getFilter() {

        // A new Filter is made on each call. performFiltering runs off the main thread and reads
        // mData and the client properties there.
        return new Filter() {
            @Override protected FilterResults performFiltering(CharSequence pattern) {
                String searchString = pattern.toString();
                String orderNumber="";
                ArrayList<ScannedOrderModel> filtered;

                // Matching is a case-insensitive substring test on the same number the row
                // displays. Example: "ab1" matches "XAB12", and an empty text restores every
                // order.
                if (!searchString.isEmpty()) {
                    ArrayList<ScannedOrderModel> listData = new ArrayList<>();
                    for (ScannedOrderModel i : mData) {
                        try {
                            // If the chosen number is null, calling toLowerCase throws. The catch
                            // below skips that order, so it never matches.
                            if (CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y")) {
                                if (CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO")) {
                                    orderNumber = i.getAwbNo().toLowerCase();
                                } else {
                                    orderNumber = i.getOrderNo().toLowerCase();
                                }
                            }
                            else {
                                orderNumber = i.getOrderNo().toLowerCase();
                            }
                            LoggerUtility.e(TAG, "orderNumber : " + orderNumber);
                            if (orderNumber.contains(searchString.toLowerCase())) {
                                listData.add(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    filtered = listData;
                } else {
                    filtered = mData;
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }
            @SuppressWarnings("unchecked") @Override protected void publishResults(CharSequence constraint, FilterResults results) {
                // Positions now index the filtered list, while selectedOrders keeps ids of orders
                // that may no longer be shown.
                scannedOrderModelsList = (ArrayList<ScannedOrderModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
