/*
 * Shows a RecyclerView list of radio-style rows, each with an AWB number, an order number and,
 * when present, a crate code. The rows come from the AWB list, or from the crate list when the AWB
 * list is null or empty. Row count, binding and click handling all pick the source list by that
 * same rule. Row text is read from responseData's awb or crate list at the same adapter position.
 * Tapping a row or its radio button stores that position in mSelectedItem, rebinds every row so
 * only that one shows checked, and reports the position to the ConflictInScanOutScanCallback.
 */
package com.norvalia.loginextapp.mile.commonUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.interfaces.ConflictInScanOutScanCallback;
import com.norvalia.loginextapp.mile.loginextmodel.ScanNewResponseModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.List;

public class InScanOutScanRadioAdapter extends RecyclerView.Adapter<InScanOutScanRadioAdapter.RadioViewHolder> {

    private static final String TAG = InScanOutScanRadioAdapter.class.getSimpleName();
    /**
     * The value -1 means nothing is selected. Positions start at 0, so no radio is checked until
     * the first tap.
     */
    public int mSelectedItem = -1;
    private Context mcontext;
    private RadioButton lastCheckedRB = null;
    private int selectedPos = 0;
    String lbl_awb, lbl_order, lbl_crate;
    private ScanNewResponseModel.DataBean responseData;
    private ConflictInScanOutScanCallback mConflictInScanOutScanCallback;
    List<ScanNewResponseModel.DataAwb> awbItemList;
    List<ScanNewResponseModel.CrateData> crateItemList;

    /**
     * Because the AWB list takes precedence, a non-empty AWB list makes the crate list unused for
     * the whole life of the adapter.
     */
    public InScanOutScanRadioAdapter(Context ctx, List<ScanNewResponseModel.DataAwb> awbItemList,
                                     List<ScanNewResponseModel.CrateData> crateItemList, ScanNewResponseModel.DataBean responseData,
                                     ConflictInScanOutScanCallback conflictInScanOutScanCallback) {
        this.mcontext = ctx;
        this.awbItemList = awbItemList;
        this.crateItemList = crateItemList;
        this.responseData = responseData;
        this.mConflictInScanOutScanCallback = conflictInScanOutScanCallback;

    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_radioitem_view, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {

        // This mirrors getItemCount. For example, an AWB list of 3 and a crate list of 5 give 3
        // rows, all bound from AWB data.
        if (awbItemList != null && awbItemList.size() > 0) {
            ScanNewResponseModel.DataAwb awbItem = responseData.getAwb().get(position);
            // The crate line appears only when the item has at least one crate, and only the first
            // crate's code is shown.
            if (awbItem != null && awbItem.getCrates() != null && awbItem.getCrates().size() > 0) {
                holder.llCrate.setVisibility(View.VISIBLE);
                holder.awb_val.setText(awbItem.getAwbNumber());
                holder.order_val.setText(awbItem.getOrderNo());
                holder.crate_val.setText(awbItem.getCrates().get(0).getCrateCd());
            } else {
                // A recycled holder may still have the crate line visible from an earlier row, so
                // it is hidden here explicitly.
                holder.llCrate.setVisibility(View.GONE);
                ScanNewResponseModel.DataAwb awbItem2 = awbItemList.get(position);
                holder.awb_val.setText(awbItem.getAwbNumber());
                holder.order_val.setText(awbItem.getOrderNo());

            }
        } else if (crateItemList != null && crateItemList.size() > 0) {
            // In crate mode the same rule applies: the crate line is shown only if the entry holds
            // at least one crate, using the first crate's code.
            ScanNewResponseModel.CrateData crateItem = responseData.getCrate().get(position);
            if (crateItem != null && crateItem.getCrates() != null && crateItem.getCrates().size() > 0) {
                holder.llCrate.setVisibility(View.VISIBLE);
                holder.awb_val.setText(crateItem.getAwbNumber());
                holder.order_val.setText(crateItem.getOrderNo());
                holder.crate_val.setText(crateItem.getCrates().get(0).getCrateCd());
            } else {
                // As in the AWB branch, the crate line is hidden explicitly so a recycled view
                // cannot keep it visible.
                holder.llCrate.setVisibility(View.GONE);
                ScanNewResponseModel.CrateData crateItem2 = crateItemList.get(position);
                holder.awb_val.setText(crateItem.getAwbNumber());
                holder.order_val.setText(crateItem.getOrderNo());
            }
        }

        //Get the translated strings
        lbl_awb = CommonUtility.getLabel("AWB Number", mcontext.getResources().getString(R.string.awb_number)) + ":";
        // Each label gets a colon appended before it is shown beside its value.
        lbl_order = CommonUtility.getLabel("orderNumber", mcontext.getResources().getString(R.string.order_number)) + ":";
        lbl_crate = CommonUtility.getLabel("crate_code", mcontext.getResources().getString(R.string.crate_code)) + ":";

        //Set the fonts
        holder.awb_key.setTypeface(CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
        holder.order_key.setTypeface(CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
        holder.crate_key.setTypeface(CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
        CommonUtility.setFonts(mcontext, holder.awb_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);
        CommonUtility.setFonts(mcontext, holder.order_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);
        CommonUtility.setFonts(mcontext, holder.crate_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);

        holder.awb_val.setTypeface(CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.order_val.setTypeface(CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
        holder.crate_val.setTypeface(CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));


        holder.awb_key.setText(lbl_awb);
        holder.order_key.setText(lbl_order);
        holder.crate_key.setText(lbl_crate);


        // The checked state is worked out again on every bind, so recycled views never keep a
        // stale check. Only the row whose position equals mSelectedItem ends up checked.
        holder.mRadio.setChecked(mSelectedItem == position);
        holder.mRadio.setChecked(position == mSelectedItem);

    }

    @Override
    public int getItemCount() {
        // With both lists null or empty, the count is 0 and no rows are bound.
        if (awbItemList != null && awbItemList.size() > 0) {
            return awbItemList.size();
        } else if (crateItemList != null && crateItemList.size() > 0) {
            return crateItemList.size();
        }
        return 0;
    }


    /**
     * The holder keeps the key and value text views for the three fields, the radio button and the
     * crate line container. The click listener it installs is the adapter's only way to change the
     * selection.
     */
    class RadioViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_radio_item;
        private TextView awb_key, order_key, crate_key,
                awb_val, order_val, crate_val;
        private RadioButton mRadio;
        private LinearLayout llCrate;


        RadioViewHolder(View itemView) {
            super(itemView);

            rl_radio_item = itemView.findViewById(R.id.rl_radio_item);
            awb_key = itemView.findViewById(R.id.awb_key);
            order_key = itemView.findViewById(R.id.order_key);
            crate_key = itemView.findViewById(R.id.crate_key);
            awb_val = itemView.findViewById(R.id.awb_val);
            order_val = itemView.findViewById(R.id.order_val);
            crate_val = itemView.findViewById(R.id.crate_val);
            mRadio = itemView.findViewById(R.id.id_radio);
            llCrate = itemView.findViewById(R.id.ll_radio_info_3);

            // One listener serves both the row and its radio button, so tapping either one selects
            // the row.
            View.OnClickListener clickListener = new View.OnClickListener() {

                public void onClick(View v) {



                    // The position is read at click time rather than at bind time, so it reflects
                    // where the holder is now.
                    mSelectedItem = getAdapterPosition();
                    if (awbItemList != null && awbItemList.size() > 0) {
                        // Rebinding the whole range lets onBindViewHolder uncheck the old row and
                        // check the new one. For example, tapping row 2 with 4 rows redraws rows 0
                        // to 3, and only row 2 matches mSelectedItem.
                        notifyItemRangeChanged(0, awbItemList.size());
                        ScanNewResponseModel.DataAwb conflictAdapterData = awbItemList.get(mSelectedItem);
                        LoggerUtility.e(TAG, "conflictAdapterData_InAdapter: awbNumber: " + conflictAdapterData.getAwbNumber() + ",  ShipmentId: " + conflictAdapterData.getShipmentId());
                        // The callback is given only the selected index, not the item, so the
                        // receiver works with positions in this same AWB list.
                        mConflictInScanOutScanCallback.conflictInScanOutScanCallback(mSelectedItem);
                    } else if (crateItemList != null && crateItemList.size() > 0) {
                        // This does the same refresh for crate mode: every crate row is redrawn so
                        // the single checked radio follows the new selection.
                        notifyItemRangeChanged(0, crateItemList.size());
                        ScanNewResponseModel.CrateData conflictAdapterData = crateItemList.get(mSelectedItem);
                        LoggerUtility.e(TAG, "conflictAdapterData_InAdapter: awbNumber: " + conflictAdapterData.getAwbNumber() + ",  ShipmentId: " + conflictAdapterData.getShipmentId());
                        // As in AWB mode, the callback is given only the index into the crate
                        // list.
                        mConflictInScanOutScanCallback.conflictInScanOutScanCallback(mSelectedItem);
                    }

                }

            };

            itemView.setOnClickListener(clickListener);
            // The radio button consumes its own clicks, so it needs the listener too. Otherwise a
            // tap on the radio itself would not update the selection.
            mRadio.setOnClickListener(clickListener);
        }

    }
}
