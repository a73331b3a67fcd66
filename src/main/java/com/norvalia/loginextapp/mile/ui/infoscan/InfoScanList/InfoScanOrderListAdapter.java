/*
 * Shows a list of OrderDetail records as expandable rows in a RecyclerView, each inflated from
 * row_infoscan_order_details. The constructor fixes a date pattern once, and each bind runs in a
 * fixed order: it formats four timestamps, calls setFontandColor to refill the shared label fields
 * and style the row, writes values and labels, collapses the row, and wires two click listeners.
 * The label fields are written by setFontandColor and read later in the same onBindViewHolder
 * call, so that call must come before the key text is set. notifyDataUpdate swaps the backing list
 * and redraws every row.
 */
package com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps only the list, the callback, the date pattern and the label strings. Whether a
 * row is expanded is kept in that row's own views, not in the adapter.
 */
public class InfoScanOrderListAdapter extends RecyclerView.Adapter<InfoScanOrderListAdapter.ViewHolder> {

    /**
     * Tag passed to every LoggerUtility.e call in this class.
     */
    public String TAG = InfoScanOrderListAdapter.class.getSimpleName();
    /**
     * Used by setFontandColor to resolve string resources, colours and typefaces on every bind,
     * and held for as long as the adapter lives.
     */
    Context context;
    /**
     * Receives the bound OrderDetail when a row's raise exception button is tapped. It is assigned
     * once in the constructor.
     */
    private final AdapterCommunicationCallback mCommunicationCallback;
    /**
     * Backing list for getItemCount and onBindViewHolder. The constructor replaces the initial
     * empty list with the caller's list object itself, not a copy, so the caller and the adapter
     * share one list until notifyDataUpdate swaps it.
     */
    List<OrderDetail> orderDetailList = new ArrayList<>();

    /**
     * Label text for the tv_key_ views. setFontandColor refills these fields on each bind and
     * onBindViewHolder reads them right after. They stay null until the first bind.
     */
    String lbl_orderNO_key;
    String lbl_shipper_key;
    String lbl_orderType_key;
    String lbl_branchName_key;
    String lbl_orderState_key;
    String lbl_delayStatus_key;
    String lbl_manifestId_key;
    String lbl_crateCount_key;
    String lbl_actualStartTime_key;
    String lbl_actualArrivalTime_key;
    String lbl_scanStatus_key;

    /**
     * Label text for the tv_c2_key_ views (name, address, start and end time, amount, payment
     * type). It also holds the AWB, trip name, order status and service type keys, which use
     * tv_key_ views. All are refilled per bind like the group above.
     */
    String lbl_name_key;
    String lbl_address_key;
    String lbl_startTime_key;
    String lbl_endTime_key;
    String lbl_amount_key;
    String lbl_paymentType_key;
    String lbl_awb_key;
    String lbl_tripName_key;
    String lbl_OrderStatus_key;
    String lbl_ServiceType_key;

    /**
     * Pattern handed to DateUtility.getMilliToDate for all four timestamps. It is the client
     * date-format property with " hh:mm aa" appended. For example, a property of dd/MM/yyyy gives
     * "dd/MM/yyyy hh:mm aa".
     */
    private String DATE_FORMAT;

    /**
     * Label text for the three tv_c3_key_ views that head the allowed-flag values.
     */
    String lbl_orderCancellationAllowed_key;
    String lbl_salesReturnAllowed_key;
    String lbl_partialDeliveryAllowed_key;


    /**
     * The list must not be null, because its size is logged before anything else. The date
     * property is read only here, so a later change to it takes effect only in a newly built
     * adapter.
     */
    InfoScanOrderListAdapter(Context context, AdapterCommunicationCallback mCommunicationCallback, List<OrderDetail> orderDetailList){
        LoggerUtility.e(TAG, "InfoScanOrderListAdapter con : orderDetailList " + orderDetailList.size());
        // Concatenation happens once, so every row of this adapter uses the same pattern.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
        this.context = context;
        this.mCommunicationCallback = mCommunicationCallback;
        this.orderDetailList = orderDetailList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LoggerUtility.e(TAG, "onCreateViewHolder : TYPE_EXCEPTION ");
        // A single row layout serves every position, and viewType is ignored. The parent is passed
        // so its layout params apply, and attachToRoot is false because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_infoscan_order_details,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one recycled row for the given position. Timestamps are formatted first, then labels
     * are loaded and styled, then values and keys are written. The row is then forced collapsed
     * and both listeners are replaced, so nothing from the row's previous position survives.
     */
    @Override
    public void onBindViewHolder(ViewHolder elHolder, int position) {
        LoggerUtility.e(TAG, "onBindViewHolder : TYPE_ORDER ");
        // The position comes from RecyclerView and must be inside the current list. The list
        // should only change together with notifyDataUpdate, otherwise get can throw.
        OrderDetail model = orderDetailList.get(position);
        LoggerUtility.e(TAG, "onBindViewHolder : model : " + (model != null));
        // Entries must not be null: toString and every getter below are called without a check,
        // and the null check on the line above only logs.
        LoggerUtility.e(TAG, "onBindViewHolder : model : " + model.toString());
        LoggerUtility.e(TAG, "onBindViewHolder : DATE_FORMAT : " + DATE_FORMAT);
        LoggerUtility.e(TAG, "onBindViewHolder : model.getStartDt() : " + model.getStartDt());
        LoggerUtility.e(TAG, "onBindViewHolder : model.getStartTimeWindow() : " + model.getStartTimeWindow());
        LoggerUtility.e(TAG, "onBindViewHolder : model.getEndTimeWindow() : " + model.getEndTimeWindow());
        // All four strings are formatted before any check. The start and end strings are shown
        // only when their millisecond value is positive, while the two window strings are shown as
        // returned.
        String startDt = DateUtility.getMilliToDate(model.getStartDt(), DATE_FORMAT);
        String endDt = DateUtility.getMilliToDate(model.getEndDt(), DATE_FORMAT);
        String startTimewindow = DateUtility.getMilliToDate(model.getStartTimeWindow(), DATE_FORMAT);
        String endTimewindow = DateUtility.getMilliToDate(model.getEndTimeWindow(), DATE_FORMAT);

        // Must run before the key setText lines further down, because it assigns the lbl_ fields
        // they read. On a first bind those fields would otherwise still be null.
        setFontandColor(elHolder);

        LoggerUtility.e(TAG, "startDt : " + startDt);
        LoggerUtility.e(TAG, "endDt : " + endDt);


        elHolder.orderNO_value.setText(model.getOrderNo());
        // The client name, order type, branch, order state and delay status getters are called
        // with isEmpty directly, so they must return non-null. An empty string shows " - "
        // instead.
        elHolder.shipper_value.setText(model.getClientName().isEmpty() ? " - " : model.getClientName());
        // Code values such as order type, state, delay and scan status go through
        // CommonUtility.toCamelCase before display. Plain names and IDs are shown as given.
        elHolder.orderType_value.setText(model.getShipmentOrderTypeCd().isEmpty() ? " - " : CommonUtility.toCamelCase(model.getShipmentOrderTypeCd()));
        elHolder.branchName_value.setText(model.getBranchName().isEmpty() ? " - " : model.getBranchName());
        elHolder.orderState_value.setText(model.getOrderState().isEmpty() ? " - " : CommonUtility.toCamelCase(model.getOrderState()));
        elHolder.delayStatus_value.setText(model.getDelayStatus().isEmpty() ? " - " : CommonUtility.toCamelCase(model.getDelayStatus()));
        // Manifest ID is checked for null as well as empty. Both cases show " - ".
        if (model.getManifestId() != null) {
            elHolder.manifestId_value.setText(model.getManifestId().isEmpty() ? " - " : model.getManifestId());
        } else {
            elHolder.manifestId_value.setText(" - ");
        }
        elHolder.crateId_value.setText(String.valueOf(model.getTotalCrates()).isEmpty() ? " 0 " : String.valueOf(model.getTotalCrates()));
        // A start or arrival time of zero or less shows " - " rather than the formatted string.
        // For example, getStartDt() returning 0 displays " - " even though startDt was already
        // computed.
        elHolder.actualStartTime_value.setText(model.getStartDt() <= 0 ? " - " : startDt);
        elHolder.actualArrivalTime_value.setText(model.getEndDt() <= 0 ? " - " : endDt);
        // Scan status gets the same null-then-empty check as the manifest ID, with toCamelCase
        // applied only to a non-empty value.
        if (model.getHubScanStatus() != null) {
            elHolder.scanStatus_value.setText(model.getHubScanStatus().isEmpty() ? " - " : CommonUtility.toCamelCase(model.getHubScanStatus()));
        } else {
            elHolder.scanStatus_value.setText(" - ");
        }


        // Keys are rewritten on every bind from the fields setFontandColor has just refreshed, so
        // a label change is picked up on the next bind.
        elHolder.orderNO_key.setText(lbl_orderNO_key);
        elHolder.shipper_key.setText(lbl_shipper_key);
        elHolder.orderType_key.setText(lbl_orderType_key);
        elHolder.branchName_key.setText(lbl_branchName_key);
        elHolder.orderState_key.setText(lbl_orderState_key);
        elHolder.delayStatus_key.setText(lbl_delayStatus_key);
        elHolder.manifestId_key.setText(lbl_manifestId_key);
        elHolder.crateCount_key.setText(lbl_crateCount_key);
        elHolder.actualStartTime_key.setText(lbl_actualStartTime_key);
        elHolder.actualArrivalTime_key.setText(lbl_actualArrivalTime_key);
        elHolder.scanStatus_key.setText(lbl_scanStatus_key);
        elHolder.awb_key.setText(lbl_awb_key);
        elHolder.tripname_key.setText(lbl_tripName_key);
        elHolder.orderStatus_key.setText(lbl_OrderStatus_key);
        elHolder.serviceType_key.setText(lbl_ServiceType_key);

        elHolder.name_key.setText(lbl_name_key);
        elHolder.address_key.setText(lbl_address_key);
        elHolder.startTime_key.setText(lbl_startTime_key);
        elHolder.endTime_key.setText(lbl_endTime_key);
        elHolder.paymetType_key.setText(lbl_paymentType_key);
        elHolder.amount_key.setText(lbl_amount_key);

        elHolder.salesReturnAllowed_key.setText(lbl_salesReturnAllowed_key);
        elHolder.orderCancellationAllowed_key.setText(lbl_orderCancellationAllowed_key);
        elHolder.partialDeliveryAllowed_key.setText(lbl_partialDeliveryAllowed_key);
        // The name row shows the same client name as the shipper row, with the same empty rule.
        elHolder.name.setText(model.getClientName().isEmpty() ? " - " : model.getClientName());
        elHolder.address.setText(model.getCustomerAddress().isEmpty() ? " - " : model.getCustomerAddress());
        // The window values skip the positive-value check used for start and arrival. Whatever
        // DateUtility returns for the raw milliseconds is shown.
        elHolder.startTime.setText(startTimewindow);
        elHolder.endTime.setText(endTimewindow);

        // The currency code is read from the client property on every bind. The amount text is
        // that code, a space, then the package value's string form; for example, USD and a value
        // printing as 250 give "USD 250".
        String code = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_BASECURRENCY);
        elHolder.amount.setText(code + " " + String.valueOf(model.getPackageValue()));

        // Payment type here and the AWB number below show " - " when null.
        elHolder.paymetType.setText(model.getPaymentType() == null ? " - " : String.valueOf(model.getPaymentType()));
        // Trip name follows the same null rule as payment type and AWB.
        elHolder.tripName_value.setText(model.getTripName() == null ? " - " : String.valueOf(model.getTripName()));
        elHolder.awb_value.setText(model.getAwbNumber() == null ? " - " : String.valueOf(model.getAwbNumber()));
        // Package status and service type use isEmpty directly, so their getters must return
        // non-null.
        elHolder.orderStatusValue.setText(model.getPackageStatusCd().isEmpty() ? " - " : CommonUtility.toCamelCase(model.getPackageStatusCd()));
        elHolder.serviceTypeValue.setText(model.getServiceType().isEmpty() ? " - " : CommonUtility.toCamelCase(model.getServiceType()));

        // Each flag is shown as two spaces followed by its string form. String concatenation
        // accepts any value, so a flag printing as true becomes "  true".
        String cancelAllowedFl = "  " + model.getIsCancelAllowedFl();
        String partialDeliveriAllowedFl = "  " + model.getIsPartialDeliveryAllowedFl();
        String isReturnAllowedFl = "  " + model.getIsReturnAllowedFl();

        elHolder.orderCancellationAllowed.setText(cancelAllowedFl);
        elHolder.partialDeliveryAllowed.setText(partialDeliveriAllowedFl);
        elHolder.salesReturnAllowed.setText(isReturnAllowedFl);


        // Every bind resets the row to the collapsed state, so a recycled holder does not keep
        // the visibility the toggle last gave it.
        setDetailsVisibility(elHolder, View.GONE);

        // A new listener is set on each bind and replaces the old one, so a recycled row always
        // reports the model it currently shows.
        elHolder.btn_raise_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e(TAG, " btn_raise_exception : mCommunicationCallback  ");
                // The captured model is this bind's OrderDetail, so the dialog the callback opens
                // concerns the tapped row.
                mCommunicationCallback.openRaiseExceptionDialog(model);
            }
        });

        // Also replaced per bind, so the toggle acts only on the holder it was created for.
        elHolder.iconUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from this row's own views, so a tap on one row does not
                // change what a tap on another row will do. A freshly bound row is collapsed,
                // so its first tap expands it.
                setDetailsVisibility(elHolder, elHolder.ll_dyanamicHideShow.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows or hides the row's detail sections and turns its arrow up or down to match.
     */
    private void setDetailsVisibility(ViewHolder elHolder, int visibility) {
        // Only View.VISIBLE gives the up arrow. GONE, and any other value, gives the down arrow,
        // so the arrow always agrees with the sections' state.
        elHolder.iconUpDown.setImageResource(visibility == View.VISIBLE ? R.drawable.ic_icon_arrow_up : R.drawable.ic_icon_arrow_down);
        // ll_dyanamicHideShow is the view the toggle reads to decide its next state, so it must
        // stay in this list or the toggle would stop switching.
        elHolder.ll_dyanamicHideShow.setVisibility(visibility);
        elHolder.ll_table_content_card_2.setVisibility(visibility);
        elHolder.ll_table_content_card_3.setVisibility(visibility);
        elHolder.ll_btn_info_6.setVisibility(visibility);
        elHolder.od_view_1.setVisibility(visibility);
        elHolder.od_view_2.setVisibility(visibility);
        // Only manifest groups 5 to 10 and 12 are switched here. Groups 1 to 4, 11 and 13, card 1
        // and ll_defaultShow are never touched, so they keep whatever visibility the layout gives
        // them.
        elHolder.ll_manifest_info_5.setVisibility(visibility);
        elHolder.ll_manifest_info_6.setVisibility(visibility);
        elHolder.ll_manifest_info_7.setVisibility(visibility);
        elHolder.ll_manifest_info_8.setVisibility(visibility);
        elHolder.ll_manifest_info_9.setVisibility(visibility);
        elHolder.ll_manifest_info_10.setVisibility(visibility);
        elHolder.ll_manifest_info_12.setVisibility(visibility);
    }

    /**
     * Besides styling, this loads every lbl_ field the caller uses next. Each label comes from
     * CommonUtility.getLabel, with a lookup key and the matching string resource as its second
     * argument. It runs on every bind, so lookups, colours and typefaces are resolved again for
     * each row shown.
     */
    private void setFontandColor(ViewHolder holder) {

        LoggerUtility.e(TAG, " setFontandColor :  ");

        // The keys are passed exactly as written and mix camel case with spaced words such as
        // "Delay Status". Any edit must keep each string identical to the key it is meant to
        // match.
        lbl_orderNO_key = CommonUtility.getLabel("orderNumber", context.getResources().getString(R.string.order));
        lbl_shipper_key = CommonUtility.getLabel("shipper", context.getResources().getString(R.string.shipper_key));
        lbl_orderType_key = CommonUtility.getLabel("orderType", context.getResources().getString(R.string.orderType));
        lbl_branchName_key = CommonUtility.getLabel("branchName", context.getResources().getString(R.string.branchName));
        lbl_orderState_key = CommonUtility.getLabel("orderState", context.getResources().getString(R.string.orderState));
        lbl_delayStatus_key = CommonUtility.getLabel("Delay Status", context.getResources().getString(R.string.delayStatus));
        lbl_manifestId_key = CommonUtility.getLabel("manifestId", context.getResources().getString(R.string.manifestId));
        lbl_crateCount_key = CommonUtility.getLabel("crateCount", context.getResources().getString(R.string.crateCount));


        lbl_actualStartTime_key = CommonUtility.getLabel("Actual Start Time", context.getResources().getString(R.string.actualStarTime));
        lbl_actualArrivalTime_key = CommonUtility.getLabel("Actual Arrival Time", context.getResources().getString(R.string.actualArrivalTime));

        lbl_scanStatus_key = CommonUtility.getLabel("Scan Status", context.getResources().getString(R.string.scanStatus));

        lbl_name_key = CommonUtility.getLabel("name", context.getResources().getString(R.string.name));
        lbl_address_key = CommonUtility.getLabel("address", context.getResources().getString(R.string.customer_address));
        lbl_startTime_key = CommonUtility.getLabel("startTime", context.getResources().getString(R.string.startTime));
        lbl_endTime_key = CommonUtility.getLabel("endTime", context.getResources().getString(R.string.endTime));

        lbl_awb_key = CommonUtility.getLabel("AWB Number", context.getResources().getString(R.string.awb_number));
        lbl_tripName_key = CommonUtility.getLabel("Trip Name", context.getResources().getString(R.string.tripName));
        lbl_OrderStatus_key = CommonUtility.getLabel("attemptOrderStatus", context.getResources().getString(R.string.orderStatus));

        lbl_ServiceType_key = CommonUtility.getLabel("serviceType", context.getResources().getString(R.string.serviceType));
        lbl_amount_key = CommonUtility.getLabel("Payment_Amount", context.getResources().getString(R.string.amount));
        lbl_paymentType_key = CommonUtility.getLabel("Payment_Type", context.getResources().getString(R.string.paymentType));

        lbl_orderCancellationAllowed_key = CommonUtility.getLabel("orderCancellationAllowed", context.getResources().getString(R.string.orderCancellationAllowed));
        lbl_partialDeliveryAllowed_key = CommonUtility.getLabel("partialDeliveryAllowed", context.getResources().getString(R.string.partialDeliveryAllowed));
        lbl_salesReturnAllowed_key = CommonUtility.getLabel("salesReturnAllowed", context.getResources().getString(R.string.salesReturnAllowed));




        /* set value color*/


        holder.orderNO_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        // Every value view gets the same colour, resolved through ContextCompat.getColor so the
        // lookup works across Android API levels.
        holder.shipper_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.orderType_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.branchName_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.orderState_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.delayStatus_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.manifestId_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.crateId_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.actualStartTime_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.actualArrivalTime_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));


        holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.address.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.startTime.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.endTime.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.amount.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.paymetType.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));

        holder.orderCancellationAllowed.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.partialDeliveryAllowed.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.salesReturnAllowed.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));


        holder.scanStatus_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.tripName_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.awb_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));

        holder.serviceTypeValue.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
        holder.orderStatusValue.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));

        // Key views use the same font family as the values. getTypeface is called once per view
        // rather than once per bind.
        holder.orderNO_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.shipper_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.orderType_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.branchName_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.orderState_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.delayStatus_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.manifestId_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.crateCount_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.actualStartTime_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.actualArrivalTime_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.scanStatus_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));


        // Value views share the key font, so keys and values in a row differ only in colour.
        holder.orderNO_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.shipper_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.orderType_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.branchName_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.orderState_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.delayStatus_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.manifestId_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.crateId_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.actualStartTime_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.actualArrivalTime_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.scanStatus_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        holder.name_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.address_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.startTime_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.endTime_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.paymetType_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.amount_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        holder.tripname_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.awb_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        holder.orderStatus_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.orderStatusValue.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        holder.serviceType_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.serviceTypeValue.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        holder.name.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.address.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.startTime.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.endTime.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.amount.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.paymetType.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));


        holder.awb_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.tripName_value.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.paymetType.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));


        holder.orderCancellationAllowed_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.partialDeliveryAllowed_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.salesReturnAllowed_key.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.orderCancellationAllowed.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.partialDeliveryAllowed.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.salesReturnAllowed.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        // The button's text takes the same font as the rest of the row.
        holder.btn_raise_exception.setTypeface(CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
    }

    @Override
    public int getItemCount() {
        // Rows always match the current list object, which notifyDataUpdate may swap.
        return orderDetailList.size();
    }


    /**
     * A null argument keeps the current list but still triggers the redraw. A non-null list first
     * empties the list object held so far, then becomes the backing list as given, without a copy.
     */
    public void notifyDataUpdate(List<OrderDetail> orderDetailList) {

        LoggerUtility.e(TAG, "notifyDataUpdate() :  (orderDetailList != null) " + (orderDetailList != null));

        if (orderDetailList != null) {
            LoggerUtility.e(TAG, "notifyDataUpdate: " + orderDetailList.size());
            this.orderDetailList.clear();
            this.orderDetailList = orderDetailList;
        }
        // Rebinds every visible row. Because each bind collapses its row, any expanded row is
        // collapsed again.
        notifyDataSetChanged();
    }

    /**
     * Static holder whose view references are found once per inflated row, so binding never
     * searches the layout. Key and value views share a numeric suffix; for example, tv_key_1 and
     * tv_value_1 make up the order number pair.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Detail cards. Cards 2 and 3 are switched by setDetailsVisibility.
         */
        LinearLayout ll_table_content_card_1;
        LinearLayout ll_table_content_card_2;
        LinearLayout ll_table_content_card_3;
        LinearLayout ll_defaultShow;
        /**
         * Its visibility is the only expanded-or-collapsed state a row has. The arrow's click
         * handler reads it.
         */
        LinearLayout ll_dyanamicHideShow;
        LinearLayout ll_btn_info_6;
        View od_view_1;
        View od_view_2;
        /**
         * Key views mapped to tv_key_ ids by suffix. The numbers do not follow field order; for
         * example, the manifest ID key is tv_key_2 and the scan status key is tv_key_11.
         */
        TextView orderNO_key, manifestId_key, shipper_key, scanStatus_key;
        TextView awb_key;
        TextView orderType_key;
        TextView branchName_key;
        TextView orderState_key;
        TextView delayStatus_key;
        TextView crateCount_key;
        TextView actualStartTime_key;
        TextView actualArrivalTime_key;
        TextView tripname_key;
        TextView orderStatus_key;
        TextView serviceType_key;

        /**
         * Value views paired with the key views above by the same tv_value_ suffix.
         */
        TextView orderNO_value, manifestId_value, shipper_value, scanStatus_value;
        TextView awb_value;
        TextView orderType_value;
        TextView branchName_value;
        TextView orderState_value;
        TextView delayStatus_value;
        TextView crateId_value;
        TextView actualStartTime_value;
        TextView actualArrivalTime_value;
        TextView tripName_value;
        TextView orderStatusValue;
        TextView serviceTypeValue;

        /**
         * tv_c2_ key and value views for the customer block, paired by suffix.
         */
        TextView name_key, address_key, startTime_key, endTime_key, paymetType_key, amount_key;
        TextView name, address, startTime, endTime, paymetType, amount;
        /**
         * tv_c3_ key and value views for the three allowed flags.
         */
        TextView orderCancellationAllowed_key, partialDeliveryAllowed_key, salesReturnAllowed_key;
        TextView orderCancellationAllowed, partialDeliveryAllowed, salesReturnAllowed;

        /**
         * The arrow both shows the expanded state and toggles it on tap.
         */
        ImageView iconUpDown;
        Button btn_raise_exception;

        /**
         * Manifest info groups. Only 5 to 10 and 12 are toggled, and the rest are looked up but
         * never changed.
         */
        LinearLayout ll_manifest_info_1;
        LinearLayout ll_manifest_info_2;
        LinearLayout ll_manifest_info_3;
        LinearLayout ll_manifest_info_4;
        LinearLayout ll_manifest_info_5;
        LinearLayout ll_manifest_info_6;
        LinearLayout ll_manifest_info_7;
        LinearLayout ll_manifest_info_8;
        LinearLayout ll_manifest_info_9;
        LinearLayout ll_manifest_info_10;
        LinearLayout ll_manifest_info_11;
        LinearLayout ll_manifest_info_12;
        LinearLayout ll_manifest_info_13;

        /**
         * Every cast must match the view type in the layout, or creating the holder throws
         * ClassCastException. An id missing from the layout leaves its field null, and the first
         * bind that uses it throws.
         */
        ViewHolder(View view) {
            super(view);
            ll_table_content_card_1 = (LinearLayout) view.findViewById(R.id.ll_table_content_card_1);
            ll_table_content_card_2 = (LinearLayout) view.findViewById(R.id.ll_table_content_card_2);
            ll_table_content_card_3 = (LinearLayout) view.findViewById(R.id.ll_table_content_card_3);
            ll_defaultShow = (LinearLayout) view.findViewById(R.id.ll_defaultShow);
            ll_dyanamicHideShow = (LinearLayout) view.findViewById(R.id.ll_dyanamicHideShow);
            ll_btn_info_6 = (LinearLayout) view.findViewById(R.id.ll_btn_info_6);
            od_view_1 = (View) view.findViewById(R.id.od_view_1);
            od_view_2 = (View) view.findViewById(R.id.od_view_2);

            // Mapping by id suffix: order number 1, manifest 2, shipper 3, scan status 11, AWB 13.
            // The next block covers suffixes 4 to 10, 12, 14 and 15.
            orderNO_key = (TextView) view.findViewById(R.id.tv_key_1);
            manifestId_key = (TextView) view.findViewById(R.id.tv_key_2);
            shipper_key = (TextView) view.findViewById(R.id.tv_key_3);
            scanStatus_key = (TextView) view.findViewById(R.id.tv_key_11);
            awb_key = (TextView) view.findViewById(R.id.tv_key_13);

            orderType_key = (TextView) view.findViewById(R.id.tv_key_4);
            branchName_key = (TextView) view.findViewById(R.id.tv_key_5);
            orderState_key = (TextView) view.findViewById(R.id.tv_key_6);
            delayStatus_key = (TextView) view.findViewById(R.id.tv_key_7);
            crateCount_key = (TextView) view.findViewById(R.id.tv_key_8);
            actualStartTime_key = (TextView) view.findViewById(R.id.tv_key_9);
            actualArrivalTime_key = (TextView) view.findViewById(R.id.tv_key_10);
            actualArrivalTime_key = (TextView) view.findViewById(R.id.tv_key_10);
            tripname_key = (TextView) view.findViewById(R.id.tv_key_12);
            orderStatus_key = (TextView) view.findViewById(R.id.tv_key_14);
            serviceType_key = (TextView) view.findViewById(R.id.tv_key_15);


            // Value ids reuse the key suffixes, so a row's key and value must be changed together.
            orderNO_value = (TextView) view.findViewById(R.id.tv_value_1);
            manifestId_value = (TextView) view.findViewById(R.id.tv_value_2);
            shipper_value = (TextView) view.findViewById(R.id.tv_value_3);
            scanStatus_value = (TextView) view.findViewById(R.id.tv_value_11);
            awb_value = (TextView) view.findViewById(R.id.tv_value_13);

            orderType_value = (TextView) view.findViewById(R.id.tv_value_4);
            branchName_value = (TextView) view.findViewById(R.id.tv_value_5);
            orderState_value = (TextView) view.findViewById(R.id.tv_value_6);
            delayStatus_value = (TextView) view.findViewById(R.id.tv_value_7);
            crateId_value = (TextView) view.findViewById(R.id.tv_value_8);
            actualStartTime_value = (TextView) view.findViewById(R.id.tv_value_9);
            actualArrivalTime_value = (TextView) view.findViewById(R.id.tv_value_10);
            tripName_value = (TextView) view.findViewById(R.id.tv_value_12);
            orderStatusValue = (TextView) view.findViewById(R.id.tv_value_14);
            serviceTypeValue = (TextView) view.findViewById(R.id.tv_value_15);


            name_key = (TextView) view.findViewById(R.id.tv_c2_key_1);
            address_key = (TextView) view.findViewById(R.id.tv_c2_key_2);
            startTime_key = (TextView) view.findViewById(R.id.tv_c2_key_3);
            endTime_key = (TextView) view.findViewById(R.id.tv_c2_key_4);
            paymetType_key = (TextView) view.findViewById(R.id.tv_c2_key_5);
            amount_key = (TextView) view.findViewById(R.id.tv_c2_key_6);

            // The customer values use tv_c2_value_ ids, matching the keys above suffix for suffix.
            name = (TextView) view.findViewById(R.id.tv_c2_value_1);
            address = (TextView) view.findViewById(R.id.tv_c2_value_2);
            startTime = (TextView) view.findViewById(R.id.tv_c2_value_3);
            endTime = (TextView) view.findViewById(R.id.tv_c2_value_4);
            paymetType = (TextView) view.findViewById(R.id.tv_c2_value_5);
            amount = (TextView) view.findViewById(R.id.tv_c2_value_6);

            orderCancellationAllowed_key = (TextView) view.findViewById(R.id.tv_c3_key_1);
            partialDeliveryAllowed_key = (TextView) view.findViewById(R.id.tv_c3_key_2);
            salesReturnAllowed_key = (TextView) view.findViewById(R.id.tv_c3_key_3);

            orderCancellationAllowed = (TextView) view.findViewById(R.id.tv_c3_value_1);
            partialDeliveryAllowed = (TextView) view.findViewById(R.id.tv_c3_value_2);
            salesReturnAllowed = (TextView) view.findViewById(R.id.tv_c3_value_3);

            // The raise exception button id carries an rw_ prefix, unlike the other ids in this
            // row.
            iconUpDown = (ImageView) view.findViewById(R.id.iconUpDown);
            btn_raise_exception = (Button) view.findViewById(R.id.rw_btn_raise_exception);

            // All thirteen groups are looked up, but setDetailsVisibility switches only seven of
            // them.
            ll_manifest_info_1 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_1);
            ll_manifest_info_2 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_2);
            ll_manifest_info_3 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_3);
            ll_manifest_info_4 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_4);
            ll_manifest_info_5 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_5);
            ll_manifest_info_6 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_6);
            ll_manifest_info_7 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_7);
            ll_manifest_info_8 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_8);
            ll_manifest_info_9 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_9);
            ll_manifest_info_10 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_10);
            ll_manifest_info_11 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_11);
            ll_manifest_info_12 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_12);
            ll_manifest_info_13 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_13);

        }
    }

}
