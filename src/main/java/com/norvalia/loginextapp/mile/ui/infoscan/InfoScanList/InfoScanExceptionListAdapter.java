/*
 * Shows one card per raised exception in a RecyclerView. Each card pairs a label column with a
 * value column. The labels are looked up by key, with the app's string resources passed as the
 * second argument. The values come from the row's RaisedExceptionListModel. Each card has a
 * resolve button and a reject button that hand the model back through
 * AdapterCommunicationCallback.showPopUp, with true for resolve and false for reject. The host
 * replaces the data through notifyDataUpdate, which redraws the whole list; a null list there is
 * ignored.
 */
package com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.loginextmodel.RaisedExceptionListModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.List;

public class InfoScanExceptionListAdapter
    extends RecyclerView.Adapter<InfoScanExceptionListAdapter.ViewHolder> {

  public String TAG = InfoScanExceptionListAdapter.class.getSimpleName();
  private final AdapterCommunicationCallback mCommunicationCallback;
  Context context;

  List<Integer> exceptionsIds;
  List<RaisedExceptionListModel> raisedExceptionList;
  String moduleName;
  String exceptionNotes;
  RaisedExceptionListDAO raisedExceptionListDAO;

  /**
   * These are reassigned on every onBindViewHolder call, so they only hold the most recent lookup;
   * they are not computed once per adapter.
   */
  String lbl_exception_msg,
      lbl_exception_orderNo,
      lbl_exception_manifest,
      lbl_exception_code,
      lbl_exception_name,
      lbl_exception_type,
      lbl_exception_status,
      lbl_exception_raised,
      lbl_exception_raisedBy,
      lbl_markResolved,
      lbl_markRejected;

  /**
   * Built once in the constructor from the client date-format property plus " hh:mm aa", a 12-hour
   * time with an AM/PM marker. For example, a property of "dd/MM/yyyy" yields "dd/MM/yyyy hh:mm
   * aa". A later change to the property is not seen by an existing adapter.
   */
  private String DATE_FORMAT;

  /**
   * The list is stored as given, so the caller's list instance backs the adapter. It must not be
   * null, because getItemCount reads its size.
   */
  InfoScanExceptionListAdapter(
      Context context,
      AdapterCommunicationCallback communicationCallback,
      List<RaisedExceptionListModel> raisedExceptionList) {

    LoggerUtility.e(TAG, "InfoScanExceptionListAdapter con : ");
    DATE_FORMAT =
        CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT)
            + " hh:mm aa";
    this.context = context;
    this.mCommunicationCallback = communicationCallback;
    this.raisedExceptionList = raisedExceptionList;
  }

  @Override
  public InfoScanExceptionListAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    LoggerUtility.e(
        "INFOADAPTER",
        "onCreateViewHolder : TYPE_EXCEPTION "
            + "");

    // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
    // only so the layout params resolve.
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_infoscan_exceptions_details, parent, false);
    return new InfoScanExceptionListAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(InfoScanExceptionListAdapter.ViewHolder holder, int position) {

    LoggerUtility.e("INFOADAPTER", "onBindViewHolder : TYPE_EXCEPTION " + "");

    // Entries must not be null, since the logging below calls toString on the model and every
    // value read dereferences it.
    RaisedExceptionListModel model = raisedExceptionList.get(position);

    LoggerUtility.e(
        "INFOADAPTER", "onBindViewHolder : model : " + (model != null) + "");
    LoggerUtility.e("INFOADAPTER", "onBindViewHolder : model : " + model.toString());

    // createdOnDt is treated as epoch milliseconds and formatted with the pattern built in the
    // constructor.
    final String raisedOnDt = DateUtility.getMilliToDate(model.getCreatedOnDt(), DATE_FORMAT);

    // Each label is looked up by its key, with the matching string resource passed as the second
    // argument.
    lbl_exception_orderNo =
        CommonUtility.getLabel("orderNumber", context.getResources().getString(R.string.order));

    lbl_exception_manifest =
        CommonUtility.getLabel(
            "manifestId",
            context.getResources().getString(R.string.manifestId));
    lbl_exception_code =
        CommonUtility.getLabel(
            "exception_code",
            context.getResources().getString(R.string.exception_code));

    lbl_exception_name =
        CommonUtility.getLabel(
            "exception_name",
            context.getResources().getString(R.string.exception_name));

    lbl_exception_type =
        CommonUtility.getLabel(
            "exception_type",
            context.getResources().getString(R.string.exception_type));

    lbl_exception_status =
        CommonUtility.getLabel(
            "exception_status",
            context.getResources().getString(R.string.exception_status));

    lbl_exception_raised =
        CommonUtility.getLabel(
            "exception_raised",
            context.getResources().getString(R.string.exception_raised));

    lbl_exception_raisedBy =
        CommonUtility.getLabel(
            "exception_raisedBy",
            context.getResources().getString(R.string.exception_raisedBy));

    lbl_exception_msg =
        CommonUtility.getLabel(
            "exception_msg",
            context.getResources().getString(R.string.exception_msg));

    lbl_markRejected =
        CommonUtility.getLabel(
            "markRejected",
            context.getResources().getString(R.string.markRejected));

    lbl_markResolved =
        CommonUtility.getLabel(
            "markResolved",
            context.getResources().getString(R.string.markResolved));

    holder.code_key.setText(lbl_exception_code);
    holder.name_key.setText(lbl_exception_name);
    holder.type_key.setText(lbl_exception_type);
    holder.status_key.setText(lbl_exception_status);

    holder.raised_key.setText(lbl_exception_raised);
    holder.raisedBy_key.setText(lbl_exception_raisedBy);
    holder.msg_key.setText(lbl_exception_msg);

    holder.markRejected.setText(lbl_markRejected);
    holder.markResolved.setText(lbl_markResolved);

    // Colors are set on every bind because holders are recycled, so each row gets the same styling
    // no matter which row used the holder before.
    holder.orderNO_value.setTextColor(
        ContextCompat.getColor(context, R.color.colorTextLLLightGrey));

    LoggerUtility.e("INFOADAPTER", "raisedOnDt : " + raisedOnDt);

    // The order number wins when it is present. A null or empty order number, e.g. "", switches
    // the first row to the manifest label and shows getManifestId instead.
    if (model.getOrderNo() != null && !model.getOrderNo().isEmpty()) {
      holder.orderNo_key.setText(lbl_exception_orderNo);
      holder.orderNO_value.setText(model.getOrderNo());
    } else {

      holder.orderNo_key.setText(lbl_exception_manifest);
      holder.orderNO_value.setText(model.getManifestId());
    }

    holder.code_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
    holder.name_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
    holder.type_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
    holder.status_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
    holder.raised_on_value.setTextColor(
        ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
    holder.raisedBy_value.setTextColor(
        ContextCompat.getColor(context, R.color.colorTextLLLightGrey));
    holder.msg_value.setTextColor(ContextCompat.getColor(context, R.color.colorTextLLLightGrey));

    holder.code_value.setText(model.getExceptionCode());
    holder.name_value.setText(model.getExceptionName());
    holder.type_value.setText(model.getExceptionType());
    holder.status_value.setText(model.getExceptionStatus());
    holder.raised_on_value.setText(raisedOnDt);
    holder.raisedBy_value.setText(model.getCreatedByUserName());

    // A null or empty message shows the " -- " placeholder so the value cell is never blank.
    String exceptionMsg = model.getExceptionMessage();
    holder.msg_value.setText(
        (exceptionMsg == null || exceptionMsg.isEmpty())
            ? " -- "
            : exceptionMsg);

    CommonUtility.setFonts(context, holder.markRejected, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
    CommonUtility.setFonts(context, holder.markResolved, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);

    // Listeners are replaced on each bind so that a recycled holder's buttons act on the model now
    // bound, captured here, and not on an earlier row.
    holder.markRejected.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            LoggerUtility.e("INFOADAPTER", " markRejected : ");
            mCommunicationCallback.showPopUp(model, false);
          }
        });

    holder.markResolved.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            LoggerUtility.e("INFOADAPTER", " markResolved : ");
            mCommunicationCallback.showPopUp(model, true);
          }
        });
  }

  /**
   * The count comes straight from the current list, so after notifyDataUpdate it reflects the
   * replacement list.
   */
  @Override
  public int getItemCount() {
    LoggerUtility.e(
        "INFOADAPTER", "getItemCount : raisedExceptionList.size() : " + raisedExceptionList.size() + "");
    return raisedExceptionList.size();
  }

  /**
   * A null argument leaves the current list and display unchanged. A non-null list replaces the
   * reference and triggers a full rebind, since notifyDataSetChanged gives no per-item change
   * detail.
   */
  public void notifyDataUpdate(List<RaisedExceptionListModel> exceptionList) {
    LoggerUtility.e(
        TAG,
        "notifyDataUpdate() :  (raisedExceptionList != null) "
            + (exceptionList != null));
    if (exceptionList != null) {
      LoggerUtility.e(
          TAG,
          "notifyDataUpdate: raisedExceptionList "
              + exceptionList.size());
      this.raisedExceptionList = exceptionList;
      notifyDataSetChanged();
    }
  }


  /**
   * Views are paired by index: tv_key_N holds the label and tv_value_N the value. Index 0 is order
   * or manifest, 1 code, 2 name, 3 type, 4 status, 5 raised-on date, 6 raised-by user and 7
   * message.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView orderNo_key, code_key, name_key, type_key, status_key,
            raised_key, raisedBy_key, msg_key;
    TextView orderNO_value, code_value, name_value, type_value, status_value,
            raised_on_value, raisedBy_value, msg_value;
    TextView ll_manifest_info_7;
    Button markResolved, markRejected;

    ViewHolder(View view) {
      super(view);

      orderNo_key = view.findViewById(R.id.tv_key_0);
      code_key = view.findViewById(R.id.tv_key_1);
      name_key = view.findViewById(R.id.tv_key_2);
      type_key = view.findViewById(R.id.tv_key_3);
      status_key = view.findViewById(R.id.tv_key_4);
      raised_key = view.findViewById(R.id.tv_key_5);
      raisedBy_key = view.findViewById(R.id.tv_key_6);
      msg_key = view.findViewById(R.id.tv_key_7);


      orderNO_value = view.findViewById(R.id.tv_value_0);
      code_value = view.findViewById(R.id.tv_value_1);
      name_value = view.findViewById(R.id.tv_value_2);
      type_value = view.findViewById(R.id.tv_value_3);
      status_value = view.findViewById(R.id.tv_value_4);
      raised_on_value = view.findViewById(R.id.tv_value_5);
      raisedBy_value = view.findViewById(R.id.tv_value_6);
      msg_value = view.findViewById(R.id.tv_value_7);

      // These two buttons drive the resolve and reject popups wired up in onBindViewHolder.
      markResolved = view.findViewById(R.id.btnResolved);
      markRejected = view.findViewById(R.id.btnRejected);

    }
  }
}
