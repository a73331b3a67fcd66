/*
 * Shows a list of delivery orders as cards and lets the user pick several of them for bulk
 * actions. Each row is filled from a result bean in setData, and the status and caption text is
 * fetched once in the constructor. A long press starts a contextual action bar and toggles a row
 * into the selection. While that bar is up, plain taps also toggle rows; otherwise a tap opens the
 * detail screen. The selection lives in two parallel lists, shipment ids and beans, which every
 * toggle updates together, and updateButtonState then sets the owning fragment's assign and
 * mark-as buttons from the selected beans.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.fragments.OrderListFragment;
import com.norvalia.loginextapp.mile.loginextmodel.OrderModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.CustomTypefaceSpan;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.OrderListViewHolder> {
    private static final String TAG = "OrdersListAdapter";
    private Context mContext;
    private boolean isSuperClient;
    /**
     * Backing rows, indexed by adapter position both when binding and inside the click handlers.
     */
    private List<OrderModel.OrderVO.ResultsBean> orderVOList;
    private OrderListFragment orderListFragment;
    /**
     * Contextual bar created on the first long press; it is not reset to null when it closes, so
     * the click handlers test actionModeVisible instead.
     */
    private ActionMode mActionMode;
    private boolean actionModeVisible;
    /**
     * Shipment ids of selected rows, kept in step with selectedOrdersList: the ids drive contains
     * checks and highlighting, while the beans feed getSelectedOrdersList and the status check in
     * updateButtonState.
     */
    private List<Long> selectedOrderIds;
    private List<OrderModel.OrderVO.ResultsBean> selectedOrdersList;
    private CallingInterface callListener;
    private String DATE_FORMAT;

    private String STATUS_DELIVERED;
    private String STATUS_NOTDELIVERED;
    private String STATUS_NOTPICKEDUP;
    private String STATUS_NOTDISPATCHED;
    private String STATUS_CANCELLED;
    private String STATUS_PICKEDUP;
    private String STATUS_INTRANSIT;
    private String DB,lbl_hubScanStatus,END;

    public OrdersListAdapter(List<OrderModel.OrderVO.ResultsBean> orderVOList, Context mContext,
                             OrderListFragment orderListFragment, boolean isSuperClient) {
        this.orderVOList = orderVOList;
        this.mContext = mContext;
        this.isSuperClient = isSuperClient;
        this.orderListFragment = orderListFragment;
        // Date pattern is the client's configured date format followed by a time-of-day part, used
        // only for the end-time line.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
        selectedOrdersList = new ArrayList<>();
        selectedOrderIds = new ArrayList<>();

        // Each status and caption is fetched once here by key, with a bundled string resource
        // passed alongside, so binding a row needs no further lookups for these labels.
        STATUS_DELIVERED = CommonUtility.getLabel("DELIVERED", mContext.getString(R.string.status_delivered));
        STATUS_NOTDELIVERED = CommonUtility.getLabel("NOTDELIVERED", mContext.getString(R.string.status_attempted_delivery));
        STATUS_NOTPICKEDUP = CommonUtility.getLabel("NOTPICKEDUP", mContext.getString(R.string.status_attempted_pickup));
        STATUS_NOTDISPATCHED = CommonUtility.getLabel("NOTDISPATCHED", mContext.getString(R.string.status_not_dispatched));
        STATUS_CANCELLED = CommonUtility.getLabel("CANCELLED", mContext.getString(R.string.status_cancelled));
        STATUS_PICKEDUP = CommonUtility.getLabel("PICKEDUP", mContext.getString(R.string.status_pickedup));
        STATUS_INTRANSIT = CommonUtility.getLabel("INTRANSIT", mContext.getString(R.string.status_intransit));
        DB = CommonUtility.getLabel("DB", mContext.getString(R.string.DB));
        lbl_hubScanStatus = CommonUtility.getLabel("Scan Status", mContext.getString(R.string.scanStatus));
        END = CommonUtility.getLabel("end", mContext.getString(R.string.end));
    }

    public void setCallingListener(CallingInterface callingListener) {
        callListener = callingListener;
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_order, parent, false);
        return new OrderListViewHolder(view);
    }
    /**
     * Returns the live selection list, not a copy, so callers see later toggles and clearing.
     */
    public List<OrderModel.OrderVO.ResultsBean> getSelectedOrdersList() {
        return selectedOrdersList;
    }
    @Override
    public void onBindViewHolder(OrderListViewHolder holder, int position) {
        setData(holder, position);

        // Closes the contextual bar whenever a row is bound while nothing is selected, for
        // instance after a data refresh.
        if (selectedOrdersList.size() == 0) {
            if (mActionMode != null) {
                mActionMode.finish();
                actionModeVisible = false;
            }

        }
    }

    private void setData(OrderListViewHolder holder, int position) {
        final OrderModel.OrderVO.ResultsBean orderVO = orderVOList.get(position);
        // Highlight is decided by shipment id rather than position, so a selected order stays
        // highlighted if the list is reordered or refreshed with the same ids.
        if (selectedOrderIds.contains(orderVO.getShipmentId())) {
            LoggerUtility.e(TAG, "setData: highlighted");
            holder.orderIcon.setImageResource(R.drawable.select_row_icon);
            holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(orderListFragment.getContext(), R.color.highlighted2));
        } else {
            holder.orderIcon.setImageResource(R.drawable.orders_green);
            holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(orderListFragment.getContext(), R.color.white));
        }

        holder.textOrderName.setText("" + orderVO.getOrderNo());
        if (orderVO.getDeliveryMediumName() != null) {
            holder.textDmName.setText(DB+": "+orderVO.getDeliveryMediumName());
        } else {
            holder.textDmName.setText(DB+": -- ");
        }
        if (orderVO.getHubScanStatus() != null) {
            holder.tv_hubScanStatus.setText(lbl_hubScanStatus+": " +
                    CommonUtility.getLabel(orderVO.getHubScanStatus(),orderVO.getHubScanStatus()));
        } else {
            holder.tv_hubScanStatus.setText(lbl_hubScanStatus+": -- ");
        }
        String name , locality;
        // Pickup orders show the origin node and pickup locality, all others the destination node
        // and delivery locality; orderType and orderStatus must be non-null because
        // equalsIgnoreCase is called on them.
        if (orderVO.getOrderType().equalsIgnoreCase("PICKUP")) {
            name = orderVO.getOriginClientNodeName();
            locality = orderVO.getPickupLocality();
        } else {
            name = orderVO.getDestClientNodeName();
            locality = orderVO.getDeliverLocality();
        }
        // Example: name "Store 4" with an empty locality gives "Store 4 (--)", and a null name
        // with locality "North" gives "- - (North)".
        if (name != null) {
            if (locality != null && !locality.isEmpty()) {
                holder.textCustomerName.setText(name + " (" + locality + ")");
            } else {
                holder.textCustomerName.setText(name + " (--)");
            }
        } else {
            if (locality != null && !locality.isEmpty()) {
                holder.textCustomerName.setText("- - (" + locality + ")");
            } else {
                holder.textCustomerName.setText(" - - (- -)");
            }
        }

        // Seven known statuses, compared case-insensitively, map to the labels prepared in the
        // constructor; any other status is looked up by its raw value, with the same value passed
        // as the second argument.
        if (orderVO.getOrderStatus().equalsIgnoreCase("DELIVERED")) {
            holder.textOrderStatus.setText(STATUS_DELIVERED);
        } else if (orderVO.getOrderStatus().equalsIgnoreCase("NOTDELIVERED")) {
            holder.textOrderStatus.setText(STATUS_NOTDELIVERED);
        } else if (orderVO.getOrderStatus().equalsIgnoreCase("NOTPICKEDUP")) {
            holder.textOrderStatus.setText(STATUS_NOTPICKEDUP);
        } else if (orderVO.getOrderStatus().equalsIgnoreCase("NOTDISPATCHED")) {
            holder.textOrderStatus.setText(STATUS_NOTDISPATCHED);
        } else if (orderVO.getOrderStatus().equalsIgnoreCase("CANCELLED")) {
            holder.textOrderStatus.setText(STATUS_CANCELLED);
        } else if (orderVO.getOrderStatus().equalsIgnoreCase("PICKEDUP")) {
            holder.textOrderStatus.setText(STATUS_PICKEDUP);
        } else if (orderVO.getOrderStatus().equalsIgnoreCase("INTRANSIT")) {
            holder.textOrderStatus.setText(STATUS_INTRANSIT);
        } else {
            holder.textOrderStatus.setText(CommonUtility.getLabel(orderVO.getOrderStatus(), orderVO.getOrderStatus()));
        }


        // Zero or negative end windows count as unset and show a dash placeholder; positive values
        // are passed to DateUtility as milliseconds with DATE_FORMAT.
        if (orderVO.getEndTimeWindow() > 0) {
            holder.textEndTime.setText(END+": " + DateUtility.getMilliToDate(orderVO.getEndTimeWindow(), DATE_FORMAT));
        } else {
            holder.textEndTime.setText("- -");
        }

        // The listener is replaced on every bind and captures this bind's bean, so a recycled view
        // calls out with the order it currently shows; without a registered CallingInterface the
        // tap only records the analytics event.
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Order list click on call ", "features");
                if (callListener != null)
                    callListener.callMethod(orderVO);
            }
        });

    }

    @Override
    public int getItemCount() {
        return orderVOList.size();
    }

    /**
     * Runs after every selection toggle. Assign is offered only to super clients and stays enabled
     * only when every selected order is NOTDISPATCHED, while mark-as is always enabled. Example: a
     * super client who selects one NOTDISPATCHED and one DELIVERED order sees Assign shown but
     * disabled; a non-super client always has it hidden and disabled.
     */
    void updateButtonState() {
        if (isSuperClient) {
            orderListFragment.showAssignNowButton();
            orderListFragment.enableAssignNowButton();
        } else {
            orderListFragment.hideAssignNowButton();
            orderListFragment.disableAssignNowButton();
        }
        orderListFragment.enableMarkAsButton();
        for (int i = 0; i < selectedOrdersList.size(); i++) {
            if (!selectedOrdersList.get(i).getOrderStatus().equalsIgnoreCase("NOTDISPATCHED")) {
                orderListFragment.disableAssignNowButton();
            }
        }
    }

    public List<Long> getSelectedOrderids() {
        return selectedOrderIds;
    }

    /**
     * Requires that a long press has already created mActionMode, as finish is called on it
     * directly. Finishing the bar triggers onDestroyActionMode, which clears the lists again,
     * hides the fragment's buttons and redraws the rows.
     */
    public void clearSelection() {
        selectedOrderIds.clear();
        selectedOrdersList.clear();
        if (selectedOrderIds.size() == 0) {
            mActionMode.finish();
            actionModeVisible = false;
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Lets the host react to a row's call icon; it receives the bean bound to that row.
     */
    public interface CallingInterface {
        public void callMethod(OrderModel.OrderVO.ResultsBean orderVO);
    }

    /**
     * Looks up each row view once and installs the tap and long-press handlers, which read the
     * adapter position at click time rather than at creation.
     */
    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        private TextView textOrderName;
        private TextView textCustomerName;
        private TextView textDmName;
        private TextView tv_hubScanStatus;
        private TextView textOrderStatus;
        private TextView textEndTime;
        private ImageView callLayout;
        private CardView mCardView;
        private ImageView orderIcon;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.main_card_view);
            textOrderName = itemView.findViewById(R.id.tv_order_name);
            textCustomerName = itemView.findViewById(R.id.tv_customer_name);
            textDmName = itemView.findViewById(R.id.tv_dm_name);
            tv_hubScanStatus = itemView.findViewById(R.id.tv_hubScanStatus);
            textOrderStatus = itemView.findViewById(R.id.tv_order_status);
            textEndTime = itemView.findViewById(R.id.tv_end_time);
            callLayout = itemView.findViewById(R.id.iv_callingbutton);
            orderIcon = itemView.findViewById(R.id.order_icon);

            // All text views get the shared default typeface here, once per holder, rather than on
            // every bind.
            textDmName.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textOrderStatus.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textOrderName.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            tv_hubScanStatus.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textCustomerName.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textEndTime.setTypeface(CommonUtility.getDefaultTextStyle(mContext));


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs while the item is being removed or before layout catches
                    // up; indexing orderVOList with it would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (actionModeVisible) {
                        OrderModel.OrderVO.ResultsBean orderVO = orderVOList.get(getAdapterPosition());
                        long orderId = orderVO.getShipmentId();
                        if (selectedOrderIds.contains(orderId)) {
                            // remove gets a primitive long, which cannot narrow to remove(int
                            // index), so Java boxes it and removes by value. The bean list is then
                            // searched by shipment id so every bean with that id is dropped,
                            // keeping both lists in step.
                            selectedOrderIds.remove(orderId);
                            Iterator<OrderModel.OrderVO.ResultsBean> it = selectedOrdersList.iterator();
                            while (it.hasNext()) {
                                long id = it.next().getShipmentId();
                                if (orderId == id) {
                                    it.remove();
                                }
                            }
                        } else {
                            selectedOrderIds.add(orderId);
                            selectedOrdersList.add(orderVO);
                        }

                        // The title is the count plus the selected label; three ids give "3 "
                        // followed by the label, with the book font spanned across its full
                        // length.
                        String titleText = selectedOrderIds.size() + " " + CommonUtility.getLabel("SELECTED", mContext.getString(R.string.selected));
                        SpannableStringBuilder SS = new SpannableStringBuilder(titleText);
                        SS.setSpan(new CustomTypefaceSpan("", CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK)), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        mActionMode.setTitle(SS);
                        // Deselecting the last row ends action mode, after which taps go back to
                        // opening details.
                        if (selectedOrderIds.size() == 0) {
                            mActionMode.finish();
                            actionModeVisible = false;
                        }
                        // Redraws all rows so highlight colors match the new selection, then
                        // refreshes the fragment's buttons from the updated bean list.
                        notifyDataSetChanged();
                        updateButtonState();
                    } else {
                        // Outside selection mode a tap opens the detail screen: DETAILS_ID carries
                        // the shipment id, resourceNumber the order number, and DETAIL_TYPE marks
                        // the item as an order.
                        Intent detailActivityIntent = new Intent(orderListFragment.getActivity(),
                                DetailActivity.class);
                        LoggerUtility.e(TAG, "onClick: details id : " + orderVOList.get(getAdapterPosition()).getShipmentId());
                        detailActivityIntent.putExtra("DETAILS_ID", orderVOList.get(getAdapterPosition()).getShipmentId());
                        detailActivityIntent.putExtra("resourceNumber", orderVOList.get(getAdapterPosition()).getOrderNo());
                        detailActivityIntent.putExtra("DETAIL_TYPE", "Orders");
                        orderListFragment.startActivity(detailActivityIntent);
                    }

                }
            });

            // A long press toggles the row the same way a tap does in selection mode, but it can
            // also start the contextual bar.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OrderModel.OrderVO.ResultsBean orderVO = orderVOList.get(getAdapterPosition());
                    long orderId = orderVO.getShipmentId();
                    LoggerUtility.e(TAG, "onLongClick: orderId" + orderId);
                    if (selectedOrderIds.contains(orderId)) {
                        selectedOrderIds.remove(orderId);
                        Iterator<OrderModel.OrderVO.ResultsBean> it = selectedOrdersList.iterator();
                        while (it.hasNext()) {
                            long id = it.next().getShipmentId();
                            if (orderId == id) {
                                it.remove();
                            }
                        }

                    } else {
                        selectedOrderIds.add(orderId);
                        selectedOrdersList.add(orderVO);
                    }
                    // The bar starts only when the selection reaches exactly one id and the bar is
                    // not already showing. Example: the first long press on a row gives one id, so
                    // the bar opens titled "1" plus the label; a second long press on the same row
                    // removes it, the size drops to zero and the bar is finished below.
                    if (selectedOrderIds.size() == 1 && !actionModeVisible) {
                        mActionMode = orderListFragment.getActivity().startActionMode(new OrdersListAdapter.ActionBarCallBack());
                        actionModeVisible = true;
                    }
                    if (actionModeVisible) {
                        String titleText = selectedOrderIds.size() + " " + CommonUtility.getLabel("SELECTED", mContext.getString(R.string.selected));
                        SpannableStringBuilder SS = new SpannableStringBuilder(titleText);
                        SS.setSpan(new CustomTypefaceSpan("", CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK)), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        mActionMode.setTitle(SS);
                        // Applies the book font to the bar's custom view as well as to its title.
                        CommonUtility.setFonts(mContext, mActionMode.getCustomView(), CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                    }

                    if (selectedOrderIds.size() == 0) {
                        mActionMode.finish();
                        actionModeVisible = false;
                    }
                    notifyDataSetChanged();
                    updateButtonState();
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    /**
     * Callback for the contextual bar; its lifecycle shows and hides the fragment's button layout.
     */
    class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle(selectedOrderIds.size() + " " + CommonUtility.getLabel("SELECTED", mContext.getString(R.string.selected)));
            // Returning true lets the mode start, and the fragment's button layout appears
            // alongside it.
            orderListFragment.buttonLayout.setVisibility(View.VISIBLE);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // No menu items are used, so nothing is prepared and no item click is handled.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both on finish() and when the user dismisses the bar, so every exit clears both
            // selection lists, resets the flag, hides the buttons and redraws the rows
            // unhighlighted.
            selectedOrderIds.clear();
            selectedOrdersList.clear();
            actionModeVisible = false;
            orderListFragment.buttonLayout.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }
}
