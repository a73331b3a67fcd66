/*
 * Lists hub-scanned orders with a label, a scan status and a scan date, always sorted with the
 * newest scan first. The constructor and notifyOfDatasetChange each sort the list they receive in
 * place before it is shown, so callers see their own list reordered. The label is the AWB number
 * or the order number, chosen by the same two client properties as the in-scan list.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.loginextmodel.InscannedOrderListResponse;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InscannedOrderListAdapter extends RecyclerView.Adapter<InscannedOrderListAdapter.ScannedOrderViewHolder> {
    /**
     * Kept sorted by descending scan date and replaced only through notifyOfDatasetChange.
     */
    private List<InscannedOrderListResponse.DataBean.ResultsBean> mDataset;
    private Context mContext;

    public InscannedOrderListAdapter(Context mContext, List<InscannedOrderListResponse.DataBean.ResultsBean> mDataset) {
        this.mContext = mContext;
        this.mDataset = mDataset;
        sortDataset();
    }

    @Override
    public ScannedOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_item_scanned_list, parent, false);
        return new ScannedOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScannedOrderViewHolder holder, int position) {

        InscannedOrderListResponse.DataBean.ResultsBean resultsBean = mDataset.get(position);

        holder.tvOrderName.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
        holder.tvScanStatus.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM));
        holder.tvScanDate.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        // The AWB number is used only when access is "Y" and the scanning preference is "AWBNO";
        // otherwise the order number is shown.
        if(CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS).equalsIgnoreCase("Y")&&CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).equalsIgnoreCase("AWBNO")) {
            holder.tvOrderName.setText(resultsBean.getAwbNumber());
        }else {
            holder.tvOrderName.setText(resultsBean.getOrderNo());
        }
        String scanStatus = "";
        // Only the three known statuses get a localized string. Any other value leaves scanStatus
        // empty, and it is then passed to CommonUtility.getLabel together with the raw status.
        switch (resultsBean.getHubScanStatus()) {
            case "HANDEDOVER":
                scanStatus = mContext.getResources().getString(R.string.HANDEDOVER);
                break;

            case "INSCANNED":
                scanStatus = mContext.getResources().getString(R.string.INSCANNED);
                break;
            case "OUTSCANNED":
                scanStatus = mContext.getResources().getString(R.string.OUTSCANNED);
                break;
        }
        holder.tvScanStatus.setText(CommonUtility.getLabel(resultsBean.getHubScanStatus(), scanStatus));
        //set scan date
        String date = CommonUtility.getLabel("scanned_on", mContext.getResources().getString(R.string.scanned_on)) + " " + DateUtility.getMilliToDate(resultsBean.getScanDt(), CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa");
        holder.tvScanDate.setText(date);
    }

    /**
     * Takes over the given list, sorts it in place and rebinds every row.
     */
    public void notifyOfDatasetChange(List<InscannedOrderListResponse.DataBean.ResultsBean> data) {
        this.mDataset = data;
        sortDataset();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    class ScannedOrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderName, tvScanStatus, tvScanDate;
        ImageView ivSelect;

        ScannedOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderName = itemView.findViewById(R.id.tvOrderName);
            tvScanStatus = itemView.findViewById(R.id.tvScanStatus);
            tvScanDate = itemView.findViewById(R.id.tvScanDate);
            ivSelect = itemView.findViewById(R.id.iv_select);
            // This list has no selection, so the checkbox in the row layout is always hidden.
            ivSelect.setVisibility(View.GONE);
        }
    }

    // newest scans first
    private void sortDataset() {
        // Comparing o2 to o1 gives descending order: scans at 200 and 100 end up as 200 then 100.
        Collections.sort(mDataset, new Comparator<InscannedOrderListResponse.DataBean.ResultsBean>() {
            @Override
            public int compare(InscannedOrderListResponse.DataBean.ResultsBean o1, InscannedOrderListResponse.DataBean.ResultsBean o2) {
                return o2.getScanDt().compareTo(o1.getScanDt());
            }
        });
    }
}
