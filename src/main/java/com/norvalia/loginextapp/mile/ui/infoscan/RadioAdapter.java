/*
 * Single-choice list of AWB items, each row showing the AWB number and order number beside a radio
 * button. A tap on the row or on its radio stores the position in mSelectedItem. It then rebinds
 * every row, so onBindViewHolder checks only the selected one. Finally it reports the position
 * through ConflictDataCallback, leaving the caller to read the item from its own list.
 */
package com.norvalia.loginextapp.mile.ui.infoscan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.loginextmodel.InfoScanResponseModel;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList.ConflictDataCallback;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RadioViewHolder> {

  private static final String TAG = RadioAdapter.class.getSimpleName();
  /**
   * A value of -1 means nothing is selected, so no position matches it and all radios start
   * unchecked. It is public, so the host can read the choice or preset it before binding.
   */
  public int mSelectedItem = -1;
  List<InfoScanResponseModel.AwbItem> awbItemList;
  String lbl_awb, lbl_order, lbl_crate;
  private Context mcontext;
  private RadioButton lastCheckedRB = null;
  private ConflictDataCallback mConflictDataCallback;
  private int selectedPos = 0;

  public RadioAdapter(
      Context mcontext,
      List<InfoScanResponseModel.AwbItem> awbItemList,
      ConflictDataCallback conflictDataCallback) {
    this.mcontext = mcontext;
    this.awbItemList = awbItemList;
    this.mConflictDataCallback = conflictDataCallback;
  }

  @Override
  public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view =
        LayoutInflater.from(mcontext).inflate(R.layout.dialog_radioitem_view, parent, false);
    return new RadioViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RadioViewHolder holder, int position) {

    InfoScanResponseModel.AwbItem mAwbItem = awbItemList.get(position);

    // Each label gets ":" appended after the lookup, so the key column reads as "label:".
    lbl_awb =
        CommonUtility.getLabel(
                "AWB Number", mcontext.getResources().getString(R.string.awb_number))
            + ":";

    lbl_order =
        CommonUtility.getLabel(
                "orderNumber",
                mcontext.getResources().getString(R.string.order_number))
            + ":";
    lbl_crate =
        CommonUtility.getLabel(
                "crates", mcontext.getResources().getString(R.string.crates_title))
            + ":";

    // Key views use the bold font family and value views the regular book family; values are set
    // on every bind because holders are recycled.
    holder.awb_key.setTypeface(
        CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
    holder.order_key.setTypeface(
        CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
    holder.crate_key.setTypeface(
        CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));

    CommonUtility.setFonts(
        mcontext, holder.awb_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);
    CommonUtility.setFonts(
        mcontext, holder.order_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);
    CommonUtility.setFonts(
        mcontext, holder.crate_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);

    holder.awb_val.setTypeface(
        CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
    holder.order_val.setTypeface(
        CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
    holder.crate_val.setTypeface(
        CommonUtility.getTypeface(mcontext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

    holder.awb_key.setText(lbl_awb);
    holder.order_key.setText(lbl_order);

    holder.awb_val.setText(mAwbItem.getAwbNumber());
    holder.order_val.setText(mAwbItem.getOrderNo());

    // The checked state is derived from mSelectedItem on each bind, not kept in the view.
    // Otherwise a recycled radio would keep the checked state of whatever row it showed before.
    holder.mRadio.setChecked(mSelectedItem == position);

    holder.mRadio.setChecked(position == mSelectedItem);
  }

  @Override
  public int getItemCount() {
    return awbItemList.size();
  }

  /**
   * This is an inner, non-static class so the click listener can write mSelectedItem, read
   * awbItemList and call the adapter's notify methods.
   */
  class RadioViewHolder extends RecyclerView.ViewHolder {
    private TextView awb_key, order_key, crate_key, awb_val, order_val, crate_val;
    private RadioButton mRadio;
    private RelativeLayout rl_radio_item;

    RadioViewHolder(View view) {
      super(view);

      rl_radio_item = view.findViewById(R.id.rl_radio_item);
      awb_key = view.findViewById(R.id.awb_key);
      order_key = view.findViewById(R.id.order_key);
      crate_key = view.findViewById(R.id.crate_key);

      awb_val = view.findViewById(R.id.awb_val);
      order_val = view.findViewById(R.id.order_val);
      crate_val = view.findViewById(R.id.crate_val);

      mRadio = view.findViewById(R.id.id_radio);

      // A single listener serves both the row and its radio, so either tap has the same effect.
      View.OnClickListener clickListener =
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // This is the row's position at the moment of the tap, which can differ from the one
              // it was bound at if items shifted.
              mSelectedItem = getAdapterPosition();

              // Rebinding every row is what clears the previous check. For example, with three
              // items and a tap on row 2, rows 0 to 2 rebind and only row 2 matches mSelectedItem.
              notifyItemRangeChanged(0, awbItemList.size());

              InfoScanResponseModel.AwbItem mAwbItem = awbItemList.get(mSelectedItem);

              LoggerUtility.e(
                  TAG,
                  "conflictAdapterData_InAdapter: awbNumber: "
                      + mAwbItem.getAwbNumber()
                      + ",  ShipmentId: "
                      + mAwbItem.getShipmentId());

              // The callback receives the position, not the item, and fires after the refresh has
              // been requested.
              mConflictDataCallback.conflictAdapterData(mSelectedItem);
            }
          };

      // The radio gets the listener too, because a clickable child consumes its own touch and the
      // row listener would not fire. Without it, tapping the radio would toggle it without
      // updating mSelectedItem.
      view.setOnClickListener(clickListener);
      mRadio.setOnClickListener(clickListener);
    }
  }
}
