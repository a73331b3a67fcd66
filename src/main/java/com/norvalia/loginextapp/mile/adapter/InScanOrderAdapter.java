/*
 * Shows scanned orders in a RecyclerView list for ScanActivity and tracks a multi-selection of
 * them by shipment id. Rows are bound from scannedOrderModelsList, which the filter swaps between
 * the full list mData and a filtered list. Each row is labelled with either the AWB number or the
 * order number, depending on two client properties. A long press starts selection mode. In that
 * mode, or when isDelete is set, plain taps toggle shipment ids in selectedOrders. Each selection
 * change is reported to ScanActivity.updateButtonState and followed by a full rebind that redraws
 * the checkbox icons.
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
import com.norvalia.loginextapp.mile.activity.ScanActivity;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;

public class InScanOrderAdapter extends RecyclerView.Adapter<InScanOrderAdapter.InScanOrderListViewHolder> implements Filterable {

    private static final String TAG = InScanOrderAdapter.class.getSimpleName();
    /**
     * The list currently shown and indexed by position. publishResults replaces it, so after
     * filtering it may be a filtered list rather than the one passed to the constructor.
     */
    private ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel> scannedOrderModelsList;
    /**
     * Unfiltered source that every filter pass searches; an empty query makes this list the shown
     * one again.
     */
    private ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel> mData;
    private ScanActivity context;
    /**
     * When true, every row shows its checkbox and plain taps toggle selection without a long press
     * first.
     */
    private boolean isDelete;
    /**
     * Selected shipment ids. Both click listeners and the binder share this list, and it is handed
     * to ScanActivity through updateButtonState and getSelectedOrders.
     */
    private ArrayList<Long> selectedOrders;
    /**
     * Set by the long press that leaves exactly one id selected; while true, plain taps toggle
     * selection. It is cleared whenever the selection becomes empty.
     */
    private boolean actionModeVisible;

    public InScanOrderAdapter(ScanActivity context, ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel> scannedOrderModelsList, boolean isDelete,ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel> mData) {
        this.context = context;
        this.scannedOrderModelsList = scannedOrderModelsList;
        this.isDelete = isDelete;
        this.mData=mData;
        selectedOrders = new ArrayList<>();
    }

    @Override
    public InScanOrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your layout and pass it to view holder
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.row_item_inscan, parent, false);
        return new InScanOrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InScanOrderListViewHolder holder, int position) {
        setData(holder, position);
        // Leaves selection mode during binding once the selection is empty, so a plain tap no
        // longer toggles rows.
        if (selectedOrders.size() == 0)
            actionModeVisible = false;
    }

    private void setData(InScanOrderListViewHolder holder, int position) {
        com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel scannedOrderModel = scannedOrderModelsList.get(position);

        if (scannedOrderModel != null) {

            // Rows are labelled by AWB number only when access is "Y" and the scanning preference
            // is "AWBNO"; in every other case the order number is used.
            if(CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y")&&CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO")) {
                if (scannedOrderModel.getAwbNo() != null) {
                    holder.tvOrderNumber.setText(scannedOrderModel.getAwbNo());
                }
            }else {
                if (scannedOrderModel.getOrderNo() != null) {
                    holder.tvOrderNumber.setText(scannedOrderModel.getOrderNo());
                }
            }

            if (scannedOrderModel.getTimestamp() != null) {
                // The timestamp is a string of epoch milliseconds, shown as a 12-hour time with
                // seconds, for example 03:07:45 PM.
                String formatTime = DateUtility.getMilliToDate(Long.parseLong(scannedOrderModel.getTimestamp()), "hh:mm:ss a");
                holder.tvTime.setText(formatTime);
            }
            if (scannedOrderModel.getDestinationAddress() != null) {
                LoggerUtility.e(TAG, " scannedOrderModel address : " + scannedOrderModel.getDestinationAddress());
                holder.tvDestAddress.setText(scannedOrderModel.getDestinationAddress());
            }

            // Base checkbox visibility follows isDelete; the selection block below may override
            // it.
            if (isDelete) {
                holder.ivSelectForDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelectForDelete.setVisibility(View.GONE);
            }

            // With a selection active, a selected row always shows a checked box, while an
            // unselected row shows an empty box in delete mode and hides it otherwise. For
            // example, with isDelete false and id 7 selected, row 7 shows a checked box and every
            // other row hides its box.
            if (selectedOrders.size() > 0) {
                if (selectedOrders.contains(Long.parseLong(scannedOrderModel.getShipmentId() + ""))) {
                    holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                    holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                } else {

                    if (isDelete) {
                        if (selectedOrders.contains(Long.parseLong(scannedOrderModel.getShipmentId() + ""))) {
                            holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                            holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                        } else {
                            holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                            holder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
                        }
                    } else {
                        holder.ivSelectForDelete.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no selection only the icon is reset to unchecked; visibility stays as
                // isDelete set it above.
                holder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
            }


        }

    }

    /**
     * Empties the selection, leaves selection mode, tells ScanActivity to disable its buttons and
     * redraws every row's checkbox.
     */
    public void clearSelection() {
        selectedOrders.clear();
        if (selectedOrders.size() == 0) {
            actionModeVisible = false;
            context.updateButtonState(false, selectedOrders);
        }
        notifyDataSetChanged();
    }

    public int getSelectedOrdersCount() {
        return selectedOrders.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so later toggles show up in it.
     */
    public ArrayList<Long> getSelectedOrders() {
        return selectedOrders;
    }

    @Override
    public int getItemCount() {
        // Counts the shown, possibly filtered, list rather than mData.
        return scannedOrderModelsList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query returns the full mData. Any other query keeps the entries whose
                // chosen number contains it, ignoring case, so "ab1" matches "XAB12".
                String charString = constraint.toString();
                ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel> resultList;
                if (charString.isEmpty()) {
                    resultList = mData;
                } else {
                    ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel> filteredList = new ArrayList<>();
                    for (com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel orderModel : mData) {
                        // match against the AWB number or the order number, depending on the scanning preference
                        try {
                            String orderNumber;
                            // The property check runs again for each entry. An entry whose chosen
                            // number is null throws inside the try and is left out of the results.
                            if(CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y")&&CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO"))
                            {
                                orderNumber= orderModel.getAwbNo().toLowerCase();
                            }else{
                                orderNumber=orderModel.getOrderNo().toLowerCase();
                            }
                            LoggerUtility.e(TAG,"orderNumber : "+orderNumber);
                            if (orderNumber.contains(charString.toLowerCase())) {
                                filteredList.add(orderModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    resultList = filteredList;
                    // Only non-empty queries push the filtered list to ScanActivity; an empty
                    // query does not call updateSearchData.
                    context.updateSearchData(resultList);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown list and rebinds. selectedOrders is kept, so ids picked before
                // filtering stay selected.
                scannedOrderModelsList = (ArrayList<com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one row's views and attaches the tap and long-press handlers that edit the shared
     * selection.
     */
    public class InScanOrderListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber;
        private TextView tvTime;
        private TextView tvDestAddress;
        private ImageView ivSelectForDelete;

        public InScanOrderListViewHolder(View itemView) {
            super(itemView);

            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDestAddress = itemView.findViewById(R.id.tv_dest_address);
            ivSelectForDelete = itemView.findViewById(R.id.iv_select);

            tvOrderNumber.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvTime.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvDestAddress.setTypeface(CommonUtility.getDefaultTextStyle(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps change the selection only in selection mode or delete mode and do
                    // nothing otherwise. A shipment id of 0 is never added or removed, but the
                    // button state is still refreshed.
                    if (actionModeVisible) {

                        // getAdapterPosition indexes the currently shown list, which may be the
                        // filtered one.
                        long shipmentId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();
                        if (shipmentId != 0) {
                            if (selectedOrders.contains(shipmentId)) {
                                selectedOrders.remove(Long.valueOf(shipmentId));
                            } else {
                                selectedOrders.add(shipmentId);
                            }
                        }
                        if (selectedOrders.size() > 0) {
                            context.updateButtonState(true, selectedOrders);
                        } else {
                            context.updateButtonState(false, selectedOrders);
                            actionModeVisible = false;
                        }

                        notifyDataSetChanged();

                    } else if (isDelete) {
                        // Same toggle as above, for delete mode when no long press has started
                        // selection mode.
                        long shipmentId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();
                        if (shipmentId != 0) {
                            if (selectedOrders.contains(shipmentId)) {
                                selectedOrders.remove(Long.valueOf(shipmentId));
                            } else {
                                selectedOrders.add(shipmentId);
                            }
                        }
                        if (selectedOrders.size() > 0) {
                            context.updateButtonState(true, selectedOrders);
                        } else {
                            context.updateButtonState(false, selectedOrders);
                            actionModeVisible = false;
                        }
                        notifyDataSetChanged();

                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press toggles the row's id even outside selection mode. When it
                    // leaves exactly one id selected, selection mode starts.
                    long shipmentId = scannedOrderModelsList.get(getAdapterPosition()).getShipmentId();
                    if (shipmentId != 0) {
                        if (selectedOrders.contains(shipmentId)) {
                            selectedOrders.remove(Long.valueOf(shipmentId));
                        } else {
                            selectedOrders.add(shipmentId);
                        }
                    }
                    if (selectedOrders.size() == 1 && !actionModeVisible) {
                        actionModeVisible = true;
                    }

                    if (selectedOrders.size() > 0) {
                        context.updateButtonState(true, selectedOrders);
                    } else {
                        actionModeVisible = false;
                        context.updateButtonState(false, selectedOrders);
                    }
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so the tap listener does not also
                    // run for it.
                    return true;
                }
            });
        }
    }
}
