/*
 * Shows a trip's orders as cards in a RecyclerView, lets the user select several of them through
 * an action mode, and opens a detail screen when a row is tapped outside that mode. setData fills
 * each card from the order list and colours it by whether its shipment ID is in the selection. The
 * row click and long-click handlers toggle the selection, start or finish the action mode, and
 * refresh every row. updateButtonState then sets the fragment's Assign Now and Mark As buttons
 * from the selected orders' statuses. The selection is kept in two parallel lists, and
 * ActionBarCallBack clears both when the mode ends.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.norvalia.loginextapp.mile.fragments.OrderListFragmentForTrip;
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

public class OrdersListAdapterForTrip extends RecyclerView.Adapter<OrdersListAdapterForTrip.OrderListViewHolder> {
    private static final String TAG = "OrdersListAdapterForTrip";
    /**
     * The caller's list is stored by reference, not copied, so row positions and getItemCount
     * always follow whatever that list holds.
     */
    private List<OrderModel.OrderVO.ResultsBean> orderVOList;
    /**
     * Kept in step with selectedOrderIds: holds the selected order beans, so button state can read
     * their statuses and callers can get them.
     */
    private List<OrderModel.OrderVO.ResultsBean> selectedOrdersList;
    /**
     * Shipment IDs of the selected orders, used for the contains checks during binding and clicks.
     */
    private List<Long> selectedOrderIds;
    private Context mContext;
    /**
     * True while the selection action mode is open; the row click handler uses it to choose
     * between toggling selection and opening details.
     */
    private boolean actionModeVisible;
    private ActionMode mActionMode;
    private OrderListFragmentForTrip orderListFragment;
    /**
     * The client's date pattern with a time part appended, passed to DateUtility for the end time
     * window.
     */
    private String DATE_FORMAT;
    private CallingInterface callListener;

    private boolean isSuperClient;
    private String STATUS_DELIVERED;
    private String STATUS_NOTDELIVERED;
    private String STATUS_NOTPICKEDUP;
    private String STATUS_NOTDISPATCHED;
    private String STATUS_CANCELLED;
    private String STATUS_PICKEDUP;
    private String STATUS_INTRANSIT;

    private String DB;
    private String END;
    private String lbl_hubScanStatus;

    /**
     * Status and field labels are resolved once here, each with a string resource as the second
     * argument, so binding does no label lookups for the common statuses.
     */
    public OrdersListAdapterForTrip(List<OrderModel.OrderVO.ResultsBean> orderVOList, Context context
            , OrderListFragmentForTrip orderListFragment, boolean isSuperClient) {
        this.orderVOList = orderVOList;
        mContext = context;
        this.isSuperClient = isSuperClient;
        this.orderListFragment = orderListFragment;
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT)
                + " hh:mm aa";
        selectedOrdersList = new ArrayList<>();
        selectedOrderIds = new ArrayList<>();

        STATUS_DELIVERED = CommonUtility.getLabel("DELIVERED", context.getString(R.string.status_delivered));
        STATUS_NOTDELIVERED = CommonUtility.getLabel("NOTDELIVERED", context.getString(R.string.status_attempted_delivery));
        STATUS_NOTPICKEDUP = CommonUtility.getLabel("NOTPICKEDUP", context.getString(R.string.status_attempted_pickup));
        STATUS_NOTDISPATCHED = CommonUtility.getLabel("NOTDISPATCHED", context.getString(R.string.status_not_dispatched));
        STATUS_CANCELLED = CommonUtility.getLabel("CANCELLED", context.getString(R.string.status_cancelled));
        STATUS_PICKEDUP = CommonUtility.getLabel("PICKEDUP", context.getString(R.string.status_pickedup));
        STATUS_INTRANSIT = CommonUtility.getLabel("INTRANSIT", context.getString(R.string.status_intransit));

        DB = CommonUtility.getLabel("DB",context.getString(R.string.DB));
        END = CommonUtility.getLabel("end", context.getString(R.string.end));
        lbl_hubScanStatus = CommonUtility.getLabel("Scan Status", context.getString(R.string.scanStatus));
    }

    /**
     * Optional; when no listener is set, tapping the call icon only records the analytics event.
     */
    public void setCallingListener(CallingInterface listener) {
        callListener = listener;
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_order, parent, false);
        OrderListViewHolder holder = new OrderListViewHolder(view);
        return holder;
    }

    public List<OrderModel.OrderVO.ResultsBean> getSelectedOrdersList() {
        return selectedOrdersList;
    }

    /**
     * Once every row has been cleared from the selection, binding finishes any action mode that is
     * still open, so an empty selection never leaves the mode showing.
     */
    @Override
    public void onBindViewHolder(OrderListViewHolder holder, int position) {
        setData(holder, position);
        if (selectedOrdersList.size() == 0 && mActionMode != null) {
            mActionMode.finish();
            actionModeVisible = false;
        }
    }

    /**
     * Everything on the card is set again on each bind, because recycled holders still hold the
     * text, colours and click listener of the previous order.
     */
    private void setData(OrderListViewHolder holder, int position) {
        OrderModel.OrderVO.ResultsBean order = orderVOList.get(position);
        String customerName;
        String deliveredLocality;

        // Selected rows get the select icon and highlighted background; the else branch restores
        // both, or a recycled card would stay highlighted.
        if (selectedOrderIds.contains(order.getShipmentId())) {
            LoggerUtility.e(TAG, "setData: highlighted");
            holder.orderIcon.setImageResource(R.drawable.select_row_icon);
            holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(orderListFragment.getContext()
                    , R.color.highlighted2));
        } else {
            holder.orderIcon.setImageResource(R.drawable.orders_green);
            holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(orderListFragment.getContext()
                    , R.color.white));
        }

        // Concatenating with an empty string turns the order number into text even when it is not
        // a String.
        holder.textOrderName.setText("" + order.getOrderNo());

        if (order.getDeliveryMediumName() != null) {
            holder.textDmName.setText(DB+": "+order.getDeliveryMediumName());
        } else {
            holder.textDmName.setText(DB+": -- ");
        }

        if (order.getHubScanStatus() != null) {
            holder.tv_hubScanStatus.setText(lbl_hubScanStatus+": "+CommonUtility.getLabel(order.getHubScanStatus(), order.getHubScanStatus()));
        } else {
            holder.tv_hubScanStatus.setText(lbl_hubScanStatus+": -- ");
        }

        // Pickup orders show the origin node, all others the destination node
        if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
            customerName = order.getOriginClientNodeName();
            deliveredLocality = order.getPickupLocality();
        } else {
            customerName = order.getDestClientNodeName();
            deliveredLocality = order.getDeliverLocality();
        }

        // Name and locality are combined as "name (locality)"; for example a name of Store A with
        // an empty locality shows "Store A (--)", and a null name with no locality shows " - - (-
        // -)".
        if (customerName != null) {
            if (deliveredLocality != null && !deliveredLocality.isEmpty()) {
                holder.textCustomerName.setText(customerName + " ("
                        + deliveredLocality + ")");
            } else {
                holder.textCustomerName.setText(customerName + " (--)");
            }
        } else {
            if (deliveredLocality != null && !deliveredLocality.isEmpty()) {
                holder.textCustomerName.setText("- - (" + deliveredLocality + ")");
            } else {
                holder.textCustomerName.setText(" - - (- -)");
            }
        }

        // The seven known statuses map to the labels resolved in the constructor; any other
        // status, such as a new server value, is passed as both arguments of getLabel.
        if (order.getOrderStatus().equalsIgnoreCase("DELIVERED")) {
            holder.textOrderStatus.setText(STATUS_DELIVERED);
        } else if (order.getOrderStatus().equalsIgnoreCase("NOTDELIVERED")) {
            holder.textOrderStatus.setText(STATUS_NOTDELIVERED);
        } else if (order.getOrderStatus().equalsIgnoreCase("NOTPICKEDUP")) {
            holder.textOrderStatus.setText(STATUS_NOTPICKEDUP);
        } else if (order.getOrderStatus().equalsIgnoreCase("NOTDISPATCHED")) {
            holder.textOrderStatus.setText(STATUS_NOTDISPATCHED);
        } else if (order.getOrderStatus().equalsIgnoreCase("CANCELLED")) {
            holder.textOrderStatus.setText(STATUS_CANCELLED);
        } else if(order.getOrderStatus().equalsIgnoreCase("PICKEDUP")){
            holder.textOrderStatus.setText(STATUS_PICKEDUP);
        } else if(order.getOrderStatus().equalsIgnoreCase("INTRANSIT")){
            holder.textOrderStatus.setText(STATUS_INTRANSIT);
        } else {
            holder.textOrderStatus.setText(CommonUtility.getLabel(order.getOrderStatus(), order.getOrderStatus()));
        }

        // A window of zero or less is shown as "- -" instead of a formatted date.
        if (order.getEndTimeWindow() > 0){
            holder.textEndTime.setText(END+": "+DateUtility.getMilliToDate(order.getEndTimeWindow(), DATE_FORMAT));
        }
        else{
            holder.textEndTime.setText("- -");
        }

        // The listener is set on every bind rather than in the holder, because it captures the
        // order bound at this position.
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Order list click on call ", "features");
                if (callListener != null) {
                    callListener.callMethod(order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderVOList.size();
    }

    /**
     * Inner, not static, so its handlers can read and change the adapter's selection lists, action
     * mode and context.
     */
    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        private TextView textOrderName, textCustomerName, textDmName,tv_hubScanStatus,textEndTime;
        private TextView textOrderStatus;
        private ImageView orderIcon;
        private CardView mCardView;
        private ImageView callLayout;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.main_card_view);
            textOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
            textCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            textDmName = (TextView) itemView.findViewById(R.id.tv_dm_name);
            textOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_hubScanStatus = (TextView) itemView.findViewById(R.id.tv_hubScanStatus);
            textEndTime = (TextView)itemView.findViewById(R.id.tv_end_time);
            callLayout = (ImageView) itemView.findViewById(R.id.iv_callingbutton);
            orderIcon = (ImageView) itemView.findViewById(R.id.order_icon);

            textDmName.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textOrderStatus.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textOrderName.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            tv_hubScanStatus.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textCustomerName.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
            textEndTime.setTypeface(CommonUtility.getDefaultTextStyle(mContext));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because items may move after binding;
                    // NO_POSITION means the row is being removed or not yet laid out.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (actionModeVisible) {
                        OrderModel.OrderVO.ResultsBean order = orderVOList.get(position);
                        long ordId = order.getShipmentId();
                        // Deselecting removes the ID and then every bean with that shipment ID,
                        // keeping the two selection lists the same size.
                        if (selectedOrderIds.contains(ordId)) {
                            // A long argument boxes to Long, so this removes by value rather than
                            // by index.
                            selectedOrderIds.remove(ordId);
                            Iterator iterator = selectedOrdersList.iterator();
                            while (iterator.hasNext()) {
                                OrderModel.OrderVO.ResultsBean data = (OrderModel.OrderVO.ResultsBean) iterator.next();
                                if (ordId == data.getShipmentId()) {
                                    iterator.remove();
                                }
                            }
                        } else {
                            selectedOrderIds.add(ordId);
                            selectedOrdersList.add(order);
                        }
                        // The title shows the count, for example three selected orders give "3 "
                        // followed by the selected label, with the whole title spanned in one
                        // font.
                        String title = selectedOrderIds.size() + " "+CommonUtility.getLabel("SELECTED", mContext.getString(R.string.selected));
                        SpannableStringBuilder builder = new SpannableStringBuilder(title);
                        Typeface font = CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                        builder.setSpan(new CustomTypefaceSpan("", font), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mActionMode.setTitle(builder);
                        // Removing the last selection ends the mode; onDestroyActionMode then
                        // hides the button layout.
                        if (selectedOrderIds.size() == 0) {
                            mActionMode.finish();
                            actionModeVisible = false;
                        }
                        // Every row is refreshed because the change affects the clicked card's
                        // highlight and possibly all cards when the mode ends.
                        notifyDataSetChanged();
                        updateButtonState();
                    } else {
                        // Outside selection mode a tap opens the detail screen, passing the
                        // shipment ID, the order number and a fixed detail type.
                        Intent orderDetailsIntent = new Intent(orderListFragment.getActivity(), DetailActivity.class);
                        LoggerUtility.e(TAG, "onClick: details id : " + orderVOList.get(getAdapterPosition()).getShipmentId());
                        orderDetailsIntent.putExtra("DETAILS_ID", orderVOList.get(getAdapterPosition()).getShipmentId());
                        orderDetailsIntent.putExtra("resourceNumber", orderVOList.get(getAdapterPosition())
                                .getOrderNo());
                        orderDetailsIntent.putExtra("DETAIL_TYPE", "Orders");
                        orderListFragment.startActivity(orderDetailsIntent);
                    }
                }
            });

            // A long click toggles the row the same way as a click in selection mode, but it can
            // also start the mode.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    OrderModel.OrderVO.ResultsBean order = orderVOList.get(getAdapterPosition());
                    long ordId = order.getShipmentId();
                    LoggerUtility.e(TAG, "onLongClick: orderId" + ordId);
                    if (selectedOrderIds.contains(ordId)) {
                        selectedOrderIds.remove(ordId);
                        Iterator iterator = selectedOrdersList.iterator();
                        while (iterator.hasNext()) {
                            OrderModel.OrderVO.ResultsBean data = (OrderModel.OrderVO.ResultsBean) iterator.next();
                            if (ordId == data.getShipmentId()) {
                                iterator.remove();
                            }
                        }
                    } else {
                        selectedOrderIds.add(ordId);
                        selectedOrdersList.add(order);
                    }
                    // The mode starts only when this long click made the first selection, so a
                    // later long click does not start a second mode.
                    if (selectedOrderIds.size() == 1 && !actionModeVisible) {
                        mActionMode = orderListFragment.getActivity().startActionMode(new ActionBarCallBack());
                        actionModeVisible = true;
                    }
                    // Title and custom view fonts are set only while the mode is open; the new
                    // title replaces the one onCreateActionMode set.
                    if (actionModeVisible) {
                        String title = selectedOrderIds.size() + " "+CommonUtility.getLabel("SELECTED", mContext.getString(R.string.selected));
                        SpannableStringBuilder builder = new SpannableStringBuilder(title);
                        Typeface font = CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                        builder.setSpan(new CustomTypefaceSpan("", font), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mActionMode.setTitle(builder);
                        CommonUtility.setFonts(mContext, mActionMode.getCustomView(), CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                    }
                    if (selectedOrderIds.size() == 0) {
                        mActionMode.finish();
                        actionModeVisible = false;
                    }
                    notifyDataSetChanged();
                    updateButtonState();
                    // Returning true consumes the long click so the normal click handler does not
                    // also run.
                    return true;
                }
            });
        }
    }

    /**
     * For a super client Assign Now is shown and enabled, otherwise hidden and disabled; Mark As
     * is always enabled.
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
        // Any selected order whose status is not NOTDISPATCHED disables Assign Now; for example
        // selecting one NOTDISPATCHED and one DELIVERED order leaves it disabled.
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
     * Empties both selection lists and finishes the action mode; its onDestroyActionMode clears
     * again, hides the buttons and refreshes the rows.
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
     * Drives the selection action bar: it shows the fragment's button layout while the mode lives
     * and clears the selection when it ends.
     */
    class ActionBarCallBack implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            String selectedString = CommonUtility.getLabel("SELECTED", mContext.getString(R.string.selected));
            mode.setTitle(selectedOrderIds.size() + " "+selectedString);
            orderListFragment.buttonLayout.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * Returning false reports that nothing in the menu was changed.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        /**
         * Returning false leaves menu item clicks unhandled here.
         */
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        /**
         * Runs however the mode ends, from finish() or from the user closing it, so the selection
         * is always cleared and the rows repainted unhighlighted.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectedOrderIds.clear();
            selectedOrdersList.clear();
            actionModeVisible = false;
            orderListFragment.buttonLayout.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    /**
     * Lets the host decide what calling an order means; the adapter only passes the bound order.
     */
    public interface CallingInterface {
        public void callMethod(OrderModel.OrderVO.ResultsBean order);
    }
}
