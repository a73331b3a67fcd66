/*
 * Builds and shows the scanning flow's modal dialogs: an exception alert with cancel and continue,
 * a free-text reason prompt for resolving or rejecting exceptions, a manifest reassignment
 * confirmation, and a conflict picker built on an expandable list. Each builder inflates a layout,
 * sets labels through CommonUtility.getLabel with a string resource as fallback, and wires buttons
 * that call a listener and dismiss the dialog. The conflict dialog and
 * CustomizedExpandableListAdapter cooperate through the static selectChild field and the adapter's
 * selected group and item indices: a child click stores the chosen object and redraws the radio
 * buttons, and the confirm button hands that object to the listener. ExceptionAdapter draws one
 * row per ExceptionModel inside the exception alert. Three of the four builders catch setup
 * failures and record them to Crashlytics instead of throwing; showReasonsPopUp has no such guard.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.common.BounceAnimation;
import com.norvalia.loginextapp.mile.interfaces.ResolveExceptionListener;
import com.norvalia.loginextapp.mile.interfaces.ShowConflictDialogListener;
import com.norvalia.loginextapp.mile.interfaces.ShowExceptionDialogOkClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionModel;
import com.norvalia.loginextapp.mile.loginextmodel.ScanNewResponseModel;
import com.norvalia.loginextapp.mile.ui.exceptionList.ExceptionListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every dialog builder is static, so callers use them without creating an instance.
 */
public class AlertDialogs {

    /**
     * Static, so it is shared by every conflict dialog and keeps its value after a dialog closes.
     * It is cleared when a conflict dialog opens, set in onChildClick and read by the confirm button.
     */
    private static Object selectChild;

    /**
     * Shows the exception list for a scan. The list must be non-empty, since the title reads
     * element 0, and every element needs a non-null exception type; otherwise the outer catch
     * records the error and no dialog appears. Continue calls onOKClick and cancel calls
     * onCancelled, each followed by a dismiss.
     */
    public static void ShowExceptionAlertDialog(final BarcodeActivity mContext,
                                                final List<ExceptionModel> exceptionModelList,
                                                final String orderLegState,
                                                final ShowExceptionDialogOkClickListener listener) {
        // Any failure while building the dialog, such as an empty list, lands in the catch below,
        // so the caller gets no callback and no dialog.
        try {

            final Dialog dialog = new Dialog(mContext, R.style.ExceptionCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside taps are ignored, but the back key still closes the dialog, and that path
            // calls neither listener method.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exception_dialog_layout);
            // A transparent window background leaves only the layout's own drawn background
            // visible around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            RelativeLayout constraintLayout = dialog.findViewById(R.id.constraint_layout);
            // The bounce animation runs on the root layout each time the alert is built.
            BounceAnimation bounceAnimation = new BounceAnimation(mContext);
            bounceAnimation.loadAnimation(constraintLayout);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_order_title = dialog.findViewById(R.id.tv_order_title);
            TextView tv_view_details = dialog.findViewById(R.id.tv_view_details);
            LinearLayout ll_list_layout = dialog.findViewById(R.id.ll_list_layout);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_continue = dialog.findViewById(R.id.tv_continue);
            RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_exception);

            // The invalid-barcode sound plays on every opening, before any text is filled in.
            CommonUtility.playSound(mContext, R.raw.invalid_barcode);

            // Only the first exception sets the header, and a manifest id wins over the order
            // number, e.g. manifest id "88" gives "Manifest ID: #88" even if an order number is
            // present.
            if (exceptionModelList.get(0).getManifestId() != null) {
                tv_order_title.setText("Manifest ID: #" + exceptionModelList.get(0).getManifestId());
            } else {
                tv_order_title.setText("Order NO: #" + exceptionModelList.get(0).getOrderNo());
            }

            ExceptionAdapter exceptionAdapter = new ExceptionAdapter(mContext, exceptionModelList);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(exceptionAdapter);

            // LayoutParams height is in pixels; with six or more rows the list box is capped at
            // 650 px so it scrolls inside the dialog, while five or fewer keep the layout's own
            // height.
            if (exceptionModelList.size() > 5) {
                ll_list_layout.getLayoutParams().height = 650;
            }

            tv_title.setText(CommonUtility.getLabel("exception_alert", mContext.getResources().getString(R.string.exception_alert)));
            tv_view_details.setText(CommonUtility.getLabel("view_details", mContext.getResources().getString(R.string.view_details)));
            tv_cancel.setText(CommonUtility.getLabel("cancel_scanning", mContext.getResources().getString(R.string.cancel_scanning)));
            tv_continue.setText(CommonUtility.getLabel("continue_scanning", mContext.getResources().getString(R.string.continue_scanning)));
            // The details link starts hidden; its handler opens ExceptionListActivity with the leg
            // state only if the link is made visible.
            tv_view_details.setVisibility(View.GONE);
            tv_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExceptionListActivity.class);
                    Bundle bundle = new Bundle();
                    // The order leg state travels under the KEY_MODE extra.
                    bundle.putString("KEY_MODE", orderLegState);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the callback runs before the dismiss, and a
                    // failing dismiss is recorded rather than rethrown.
                    if (listener != null) {
                        listener.onOKClick();
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        LoggerUtility.PrintTrace(error);
                    }
                }
            });

            // A restrictive exception disables continuing the scan
            for (int i = 0; i < exceptionModelList.size(); i++) {
                if (exceptionModelList.get(i).getExceptionType().toLowerCase().contains("restrictive")) {
                    tv_continue.setAlpha(0.5f);
                    tv_continue.setClickable(false);
                    break;
                } else {
                    tv_continue.setAlpha(1f);
                    tv_continue.setClickable(true);
                }
            }

            // Cancel mirrors continue but reports onCancelled.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelled();
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        LoggerUtility.PrintTrace(error);
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            LoggerUtility.PrintTrace(e);
        }
    }

    /**
     * Prompts for a note when resolving (isResolve true) or rejecting exceptions; the title
     * follows that flag, and ids and isResolve go back to the listener unchanged. The listener is
     * called without a null check, so it must be non-null. There is no try block, so failures
     * propagate to the caller.
     */
    public static void showReasonsPopUp(final Context context, final List<Long> ids, final boolean isResolve, final ResolveExceptionListener listener) {
        // One-element arrays let the anonymous listeners below write values that the enclosing
        // method's captured finals hold; rejectionReasonId is only read in log lines and stays 0.
        final String[] reason = new String[1];
        final int[] rejectionReasonId = new int[1];
        View promptsView = LayoutInflater.from(context).inflate(R.layout.dailog_edit_exception, null);
        TextInputLayout til_reason = promptsView.findViewById(R.id.til_reason);
        EditText edit_reason = promptsView.findViewById(R.id.edit_reason);
        edit_reason.setHint(R.string.add_notes);
        Button button_save = promptsView.findViewById(R.id.button_save);
        Button button_cancel = promptsView.findViewById(R.id.button_cancel);
        button_save.setText(CommonUtility.getLabel("ok", context.getResources().getString(R.string.dialog_ok)));
        button_cancel.setText(CommonUtility.getLabel("cancel", context.getResources().getString(R.string.dialog_cancel)));

        // The watcher keeps the last non-empty text in reason[0], which is not cleared when the
        // field is emptied, so the Done and Save handlers read the field itself before calling the
        // listener.
        edit_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint is hidden while the field has text and restored when it is emptied.
                if (!edit_reason.getText().toString().isEmpty()) {
                    edit_reason.setHint("");
                } else {
                    edit_reason.setHint(R.string.add_notes);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                edit_reason.setHint("");
                if (!edit_reason.getText().toString().isEmpty()) {
                    reason[0] = edit_reason.getText().toString();
                }
            }
        });

        // Not cancelable, so the back key and outside taps leave it open; only a valid Done, Save
        // or Cancel closes it.
        final AlertDialog reasonDialog = new AlertDialog.Builder(context).setCancelable(false).create();
        if (isResolve) {
            reasonDialog.setTitle(CommonUtility.getLabel(NorvaliaConstants.resolve_exception, context.getResources().getString(R.string.resolve_exception)));
        } else {
            reasonDialog.setTitle(CommonUtility.getLabel(NorvaliaConstants.reject_exception, context.getResources().getString(R.string.reject_exception)));
        }
        reasonDialog.setView(promptsView);
        // Copying the current window attributes first keeps the other settings, so only width
        // becomes full-screen and height wraps the content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(reasonDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        reasonDialog.getWindow().setAttributes(params);
        reasonDialog.show();

        edit_reason.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done with non-empty text stores it, passes it to the listener and dismisses the
                // dialog. Done with empty text shows a toast and keeps the dialog open.
                // Returning true consumes the action, so the keyboard's default Done handling is
                // skipped.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edit_reason.setHint("");
                    LoggerUtility.e("TAG", "onEditorAction: " + reason[0] + " id: " + rejectionReasonId[0]);
                    if (!edit_reason.getText().toString().isEmpty()) {
                        reason[0] = edit_reason.getText().toString();
                        // The non-empty text from the field, not the watcher's copy, goes to the
                        // listener.
                        listener.onOKClick(isResolve, ids, reason[0]);
                        reasonDialog.dismiss();
                    } else {
                        Toast.makeText(context, CommonUtility.getLabel("PLEASE_ENTER_PROPER_REASON", context.getResources().getString(R.string.please_enter_proper_reason)), Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
                return false;
            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e("TAG", "onClick: on save pressed: " + reason[0] + "id: " + rejectionReasonId[0]);
                // Save passes the current field text. Empty text shows a toast and keeps the
                // dialog open, as the Done action does.
                String currentReason = edit_reason.getText().toString();
                if (currentReason.isEmpty()) {
                    Toast.makeText(context, CommonUtility.getLabel("PLEASE_ENTER_PROPER_REASON", context.getResources().getString(R.string.please_enter_proper_reason)), Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onOKClick(isResolve, ids, currentReason);
                reasonDialog.dismiss();
            }
        });
        // Cancel closes the prompt without calling the listener, so the caller gets no callback
        // for it.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e("TAG", "onClick: on cancel pressed: ");
                reasonDialog.dismiss();
            }
        });
    }

    /**
     * Asks whether to move a manifest out of its parent and keep scanning. Yes calls onOKClick and
     * Cancel calls onCancelled, each followed by a dismiss; the back key closes it without either
     * callback. Setup failures are recorded and no dialog is shown.
     */
    public static void ShowManifestAlertDialog(Context context, String currentManifest, String parentManifest, final ShowExceptionDialogOkClickListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.ExceptionCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_manifest_layout);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            RelativeLayout mainLayout = dialog.findViewById(R.id.main_layout);
            TextView tv_message_details = dialog.findViewById(R.id.tv_message_details);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_continue = dialog.findViewById(R.id.tv_continue);

            // The message is fixed English text, unlike the buttons, which go through getLabel;
            // e.g. "M2" and "M1" give "Manifest M2 is already part of Manifest M1. Do you want to
            // remove it and continue to scan?".
            tv_message_details.setText("Manifest " + currentManifest + " is already part of Manifest " + parentManifest + ". Do you want to remove it and continue to scan?");
            tv_cancel.setText(CommonUtility.getLabel("Cancel", context.getResources().getString(R.string.CANCEL)));
            tv_continue.setText(CommonUtility.getLabel("YES", context.getResources().getString(R.string.YES)));

            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOKClick();
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        LoggerUtility.PrintTrace(error);
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelled();
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        LoggerUtility.PrintTrace(error);
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            LoggerUtility.PrintTrace(e);
        }
    }

    /**
     * Lets the user pick one item to resolve a scan conflict. Each title in expandableListTitle
     * must be a key of expandableListDetail whose value is a List of items, a ManifestData or an
     * Order. dataBean goes to the adapter constructor, which does not keep it. The dialog cannot
     * be cancelled, so only the two buttons close it.
     */
    public static void showConflictDialog(
            Context mContext,
            ArrayList<String> expandableListTitle,
            HashMap<String, Object> expandableListDetail,
            ScanNewResponseModel.DataBean dataBean,
            String alertMessage,
            final ShowConflictDialogListener listener) {
        try {
            // selectChild is static, so it is cleared here; otherwise a choice from an earlier
            // conflict dialog could be confirmed without a new click.
            selectChild = null;
            final Dialog dialog = new Dialog(mContext, R.style.PromoCustomDialogNew);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.expand_list_dialog);
            ExpandableListView expandableListView = dialog.findViewById(R.id.expandableListViewSample);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView title = dialog.findViewById(R.id.title);
            TextView tv_ConflictViewDetail = dialog.findViewById(R.id.tv_ConflictViewDetail);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView etMessage = dialog.findViewById(R.id.etMessage);
            tv_cancel.setVisibility(View.VISIBLE);

            CommonUtility.setFonts(mContext, title, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
            CommonUtility.setFonts(mContext, etMessage, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
            CommonUtility.setFonts(mContext, tv_ConflictViewDetail, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
            CommonUtility.setFonts(mContext, tv_cancel, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);

            title.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
            etMessage.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
            tv_ConflictViewDetail.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));
            tv_cancel.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

            CustomizedExpandableListAdapter expandableListAdapter = new CustomizedExpandableListAdapter
                    (mContext, expandableListTitle, expandableListDetail, dataBean);
            expandableListView.setAdapter(expandableListAdapter);

            // Keep only one group expanded at a time
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                int previousItem = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousItem)
                        expandableListView.collapseGroup(previousItem);
                    previousItem = groupPosition;
                }
            });

            // A List group stores the clicked element. A ManifestData or Order group stores the
            // value under the fixed key "Manifest" or "Order", not under the clicked group's
            // title, so those values must be stored under exactly those keys. An empty List group
            // matches no branch and leaves selectChild unchanged.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    if (expandableListDetail.get(expandableListTitle.get(groupPosition)) instanceof List && ((List) expandableListDetail.get(expandableListTitle.get(groupPosition))).size() > 0) {
                        selectChild = ((List) expandableListDetail.get(expandableListTitle.get(groupPosition))).get(childPosition);
                    } else if (expandableListDetail.get(expandableListTitle.get(groupPosition)) instanceof ScanNewResponseModel.ManifestData) {
                        LoggerUtility.e("TAG", "onChildClick  ManifestData ==> " + expandableListDetail.get("Manifest"));
                        selectChild = expandableListDetail.get("Manifest");
                    } else if (expandableListDetail.get(expandableListTitle.get(groupPosition)) instanceof ScanNewResponseModel.Order) {
                        LoggerUtility.e("TAG", "onChildClick Order   ==> " + expandableListDetail.get("Order"));
                        selectChild = expandableListDetail.get("Order");
                    }
                    // Mark the clicked child as the selected item
                    CustomizedExpandableListAdapter pAdapter = (CustomizedExpandableListAdapter) expandableListView.getExpandableListAdapter();
                    pAdapter.updateSelectItem(groupPosition, childPosition);
                    // Returning false reports the click as not handled, so the list's default
                    // child-click handling still runs.
                    return false;
                }

            });

            // Confirm needs a stored selection; with none, a toast appears and the dialog stays
            // open. With a null listener the selection is dropped and the dialog just closes.
            tv_ConflictViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectChild != null) {
                        if (listener != null) {
                            listener.onOKClick(selectChild);
                        }
                        try {
                            dialog.dismiss();
                        } catch (Exception error) {
                            FirebaseCrashlytics.getInstance().recordException(error);
                            LoggerUtility.PrintTrace(error);
                        }
                    } else {
                        // This toast text is fixed and does not go through getLabel.
                        Toast.makeText(mContext, "Please select any one item", Toast.LENGTH_LONG).show();
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelled();
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        LoggerUtility.PrintTrace(error);
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            LoggerUtility.PrintTrace(e);
        }
    }

    /**
     * Groups are the title strings, and children come from each title's map value: a non-empty
     * List gives one child per element, and any other value gives exactly one child.
     * mSelectedGroup and mSelectedItem hold the single checked radio button, and -1 means none is
     * checked.
     */
    public static class CustomizedExpandableListAdapter extends BaseExpandableListAdapter {

        private Context mContext;
        private List<String> expandableListTitle;
        private HashMap<String, Object> expandableListDetail;
        public int mSelectedItem = -1, mSelectedGroup = -1;

        /**
         * Only the context, titles and map are kept; the lists are held by reference, so changes
         * the caller makes later show up on the next redraw.
         */
        public CustomizedExpandableListAdapter(Context context, ArrayList<String> expandableListTitle, HashMap<String, Object> expandableListDetail, ScanNewResponseModel.DataBean dataBean) {
            this.mContext = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {

            // Integer 0 is returned when the group value is neither a non-empty List, a
            // ManifestData nor an Order. getChildView matches no type for it and fills in no text.
            Object response = 0;

            // Example: with title "Manifest" mapped to a ManifestData, any child index returns
            // map.get("Manifest"); with a List of three items, index 2 returns the third item.
            if (expandableListDetail.get(expandableListTitle.get(listPosition)) instanceof List && ((List) expandableListDetail.get(expandableListTitle.get(listPosition))).size() > 0) {
                response = ((List) expandableListDetail.get(expandableListTitle.get(listPosition))).get(expandedListPosition);
            } else if (expandableListDetail.get(expandableListTitle.get(listPosition)) instanceof ScanNewResponseModel.ManifestData) {
                response = expandableListDetail.get("Manifest");
            } else if (expandableListDetail.get(expandableListTitle.get(listPosition)) instanceof ScanNewResponseModel.Order) {
                response = expandableListDetail.get("Order");
            }

            return response;
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final Object expandedListText = getChild(listPosition, expandedListPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.dialog_expand_view_item, null);
            }
            RadioButton radiobutton = convertView.findViewById(R.id.id_radio);

            TextView tv_awb_key, tv_awb, tv_order_key, tv_order, tv_crate_key, tv_crate;
            LinearLayout ll_crate_key;

            tv_awb_key = convertView.findViewById(R.id.awb_key);
            tv_awb = convertView.findViewById(R.id.awb_val);
            tv_order_key = convertView.findViewById(R.id.order_key);
            tv_order = convertView.findViewById(R.id.order_val);
            ll_crate_key = convertView.findViewById(R.id.ll_crate_key);
            tv_crate_key = convertView.findViewById(R.id.crate_key);
            tv_crate = convertView.findViewById(R.id.crate_val);
            // The crate row is hidden before the type checks, because a recycled row may still
            // show a crate code from an earlier child.
            ll_crate_key.setVisibility(View.GONE);
            if (expandedListText instanceof ScanNewResponseModel.DataAwb) {

                tv_awb_key.setText(CommonUtility.getLabel("AWB Number", mContext.getResources().getString(R.string.awb_number)) + ":");
                tv_order_key.setText(CommonUtility.getLabel("orderNumber", mContext.getResources().getString(R.string.order_number)) + ":");
                ScanNewResponseModel.DataAwb dataAwb = (ScanNewResponseModel.DataAwb) expandedListText;
                tv_awb.setText(dataAwb.getAwbNumber());
                tv_order.setText(dataAwb.getOrderNo());

            } else if (expandedListText instanceof ScanNewResponseModel.CrateData) {

                ScanNewResponseModel.CrateData data = (ScanNewResponseModel.CrateData) expandedListText;
                if (data.getCrates().size() > 0) {
                    for (int i = 0; i < data.getCrates().size(); i++) {
                        // The crate row is shown for the first crate whose shipment details id
                        // equals the shipment id. Otherwise it stays hidden.
                        if (data.getShipmentId() == data.getCrates().get(i).getShipmentDetailsId()) {
                            ll_crate_key.setVisibility(View.VISIBLE);
                            LoggerUtility.e("TAG", "onChildClick Order  CrateData  ==> " + expandedListText);
                            tv_crate_key.setText(CommonUtility.getLabel("crate_code", mContext.getResources().getString(R.string.crate_code)) + ":");
                            tv_crate.setText(data.getCrates().get(i).getCrateCd());
                            break;
                        } else {
                            ll_crate_key.setVisibility(View.GONE);
                        }
                    }
                }

                // Crate children reuse the AWB and order labels, set after the crate loop.
                tv_awb_key.setText(CommonUtility.getLabel("AWB Number", mContext.getResources().getString(R.string.awb_number)) + ":");
                tv_order_key.setText(CommonUtility.getLabel("orderNumber", mContext.getResources().getString(R.string.order_number)) + ":");
                tv_awb.setText(data.getAwbNumber());
                tv_order.setText(data.getOrderNo());

            } else if (expandedListText instanceof ScanNewResponseModel.ManifestData) {
                // A manifest child shows only its name in the first row; the second row is blanked
                // so recycled text does not remain.
                tv_awb_key.setText(CommonUtility.getLabel("manifest_id", mContext.getResources().getString(R.string.manifest_id)) + ":");
                ScanNewResponseModel.ManifestData manifestData = (ScanNewResponseModel.ManifestData) expandedListText;
                tv_awb.setText(manifestData.getManifestName());
                tv_order_key.setText("");
                tv_order.setText("");
            } else if (expandedListText instanceof ScanNewResponseModel.Order) {
                // For an Order the rows swap roles: order number first, AWB number second.
                tv_awb_key.setText(CommonUtility.getLabel("orderNumber", mContext.getResources().getString(R.string.order_number)) + ":");
                tv_order_key.setText(CommonUtility.getLabel("AWB Number", mContext.getResources().getString(R.string.awb_number)) + ":");
                ScanNewResponseModel.Order order = (ScanNewResponseModel.Order) expandedListText;
                tv_awb.setText(order.getOrderNo());
                tv_order.setText(order.getAwbNumber());
            }

            // Both indices must match, and the unchecked case is set explicitly because recycled
            // rows may still be checked; e.g. a selection of group 1, item 0 leaves item 0 of
            // group 0 unchecked.
            if ((mSelectedItem == expandedListPosition) && (mSelectedGroup == listPosition))
                radiobutton.setChecked(true);
            else
                radiobutton.setChecked(false);

            return convertView;
        }

        /**
         * Private, but callable from showConflictDialog's listener because both sit in the same
         * top-level class. notifyDataSetChanged redraws the visible rows, so the earlier radio
         * button clears.
         */
        private void updateSelectItem(int groupPosition, int position) {
            mSelectedItem = position;
            mSelectedGroup = groupPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getChildrenCount(int listPosition) {
            if (expandableListDetail.get(expandableListTitle.get(listPosition)) instanceof List && ((List) expandableListDetail.get(expandableListTitle.get(listPosition))).size() > 0) {
                return ((List) expandableListDetail.get(expandableListTitle.get(listPosition))).size();
            } else {
                return 1;
            }
        }

        @Override
        public Object getGroup(int listPosition) {
            return this.expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(listPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.mContext.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.expand_header_item, null);
            }
            TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
            ImageView arrowIcon = convertView.findViewById(R.id.arrowIcon);
            if (isExpanded) {
                arrowIcon.setImageResource(R.drawable.up_arrow);
            } else {
                arrowIcon.setImageResource(R.drawable.down_arrow);
            }
            lblListHeader.setText(listTitle);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Draws one row per ExceptionModel in the exception alert. The list is held by reference, and
     * the constructor takes a BarcodeActivity but keeps it only as a Context for string lookups.
     */
    public static class ExceptionAdapter extends RecyclerView.Adapter<ExceptionAdapter.CustomViewHolder> {

        private final List<ExceptionModel> exceptionList;
        private final Context mContext;
        public int mSelectedExceptionItem = -1;

        public ExceptionAdapter(final BarcodeActivity mContext, final List<ExceptionModel> exceptionList) {
            this.exceptionList = exceptionList;
            this.mContext = mContext;
        }

        /**
         * Caches the four row views once per holder, so binding skips repeated findViewById calls.
         */
        class CustomViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_title;
            private final TextView tv_description;
            private final TextView tv_exception;
            private final TextView tv_exception_type;

            public CustomViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(R.id.tv_title);
                tv_description = view.findViewById(R.id.tv_description);
                tv_exception = view.findViewById(R.id.tv_exception);
                tv_exception_type = view.findViewById(R.id.tv_exception_type);
            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_exception_layout, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            // Row text comes from order number, "code: name" and message; e.g. code "E12" and name
            // "Late" give "E12: Late".
            ExceptionModel exceptionModel = exceptionList.get(position);
            holder.tv_title.setText(exceptionModel.getOrderNo());
            holder.tv_exception.setText(exceptionModel.getExceptionCode() + ": " + exceptionModel.getExceptionName());
            holder.tv_description.setText(exceptionModel.getExceptionMessage());

            // This is an exact case-insensitive match, unlike the substring test in
            // ShowExceptionAlertDialog, so a type such as "restrictive_hold" disables continue but
            // shows no tag here. A null type throws.
            if (exceptionModel.getExceptionType().equalsIgnoreCase("restrictive")) {
                holder.tv_exception_type.setVisibility(View.VISIBLE);
                holder.tv_exception_type.setText(CommonUtility.getLabel("action_required", mContext.getString(R.string.action_required)));
            } else {
                holder.tv_exception_type.setVisibility(View.GONE);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return exceptionList.size();
        }
    }
}
