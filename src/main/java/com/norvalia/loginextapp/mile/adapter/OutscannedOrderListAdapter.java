/*
 * Lists outscanned manifests newest first. Each row shows the manifest ID, a localized scan status
 * and the last-update time in the client's date pattern. Rows can be multi-selected by manifest
 * number, but handed-over manifests ignore both taps and long presses. A long press starts
 * selection mode, after which taps toggle rows, and each change sends both the selected numbers
 * and the matching beans to OnPrintClickListener. The data list is sorted in place at construction
 * and on each replacement through notifyOfDatasetChange.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.interfaces.OnPrintClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.OutscannedOrderListResponse;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OutscannedOrderListAdapter extends RecyclerView.Adapter<OutscannedOrderListAdapter.ScannedOrderViewHolder> {


    private String TAG = OutscannedOrderListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * This list is sorted in place, so the caller's own list is reordered as well. Row positions
     * index this sorted order.
     */
    private List<OutscannedOrderListResponse.DataBean.ResultsBean> mDataset;
    private OnPrintClickListener onPrintClickListener;
    /**
     * Built once per adapter from the client date-format property plus an hour, minute and AM/PM
     * time part.
     */
    private String DATE_FORMAT;
    /**
     * Manifest numbers of the selected rows. It is kept in step with sendSelectData, which holds
     * the matching beans in selection order.
     */
    private ArrayList<Long> selectedOrders;
    /**
     * Set by the long press that makes the first selection. Plain taps change the selection only
     * while this is true.
     */
    private boolean actionModeVisible;
    public boolean isClickable = true;
    private ArrayList<OutscannedOrderListResponse.DataBean.ResultsBean> sendSelectData;

    public OutscannedOrderListAdapter(Context ctx, List<OutscannedOrderListResponse.DataBean.ResultsBean> mDataSet,OnPrintClickListener onPrintClickListener) {
        this.mContext = ctx;
        this.mDataset = mDataSet;
        this.onPrintClickListener = onPrintClickListener;
        this.DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT)+" "+"hh:mm aa";
        selectedOrders=new ArrayList<>();
        sendSelectData= new ArrayList<>();
        // Sorts before the first bind so that positions match the newest-first order.
        sortDataset();
    }

    @Override
    public ScannedOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vItem = inflater.inflate(R.layout.row_item_scanned_list, parent, false);
        ScannedOrderViewHolder holder = new ScannedOrderViewHolder(vItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ScannedOrderViewHolder holder, int position) {
        setData(holder, position);
        // Ends selection mode once a rebind finds no selection, for example after
        // resetSelectionandnotifyDataSet.
        if(selectedOrders.size() == 0){
            actionModeVisible =false;
        }

    }

    private void setData(final ScannedOrderViewHolder holder,final int position){
        final OutscannedOrderListResponse.DataBean.ResultsBean resultsBean = mDataset.get(position);


        holder.tvOrderName.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD));
        holder.tvScanStatus.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM));
        holder.tvScanDate.setTypeface(CommonUtility.getTypeface(mContext, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK));

        holder.tvOrderName.setText(resultsBean.getManifestId());

        // The three handed-over variants map to one label. An unknown status is shown raw, an
        // empty one shows as "--", and a null status leaves the text empty.
        String orderScanStatus = "";
        if(resultsBean.getManifestStatus()!=null){
            switch (resultsBean.getManifestStatus()) {

                case "INSCANNED":
                    orderScanStatus = mContext.getResources().getString(R.string.INSCANNED);
                    break;
                case "OUTSCANNED":
                    orderScanStatus = mContext.getResources().getString(R.string.OUTSCANNED);
                    break;
                case "HANDEDOVER":
                case "HANDEDOVER_ORIGIN_BRANCH":
                case "HANDEDOVER_DESTINATION_BRANCH":
                    orderScanStatus = mContext.getResources().getString(R.string.HANDEDOVER);
                    break;
                default:
                    orderScanStatus = resultsBean.getManifestStatus().isEmpty()? "--" :resultsBean.getManifestStatus();
                    break;
            }
        }
        // Passes the raw status, which may be null, to getLabel together with the mapped text.
        holder.tvScanStatus.setText(CommonUtility.getLabel(resultsBean.getManifestStatus(),orderScanStatus));




        // Prefixes the label to the bean's last-update time, formatted with DATE_FORMAT.
        String scannedOn = CommonUtility.getLabel("scanned_on",mContext.getResources().getString(R.string.scanned_on))+" "
                +DateUtility.getMilliToDate(resultsBean.getMobileLastUpdatedDt(),DATE_FORMAT);

        holder.tvScanDate.setText(scannedOn);

        // A selected row gets the cell color and a blue checked box. Every other row is reset to
        // white with the box GONE, so a recycled view does not keep a stale highlight.
        if (selectedOrders.size() > 0){
            if(selectedOrders.contains(Long.parseLong(""+resultsBean.getManifestNo()))){
                holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                holder.rl_item_parent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cell_color));
                holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox_blue);

            }else {
                holder.rl_item_parent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                holder.ivSelectForDelete.setVisibility(View.GONE);
            }
        }else {
            holder.rl_item_parent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.ivSelectForDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces and re-sorts the data but keeps the selection, which is keyed by manifest number
     * rather than position.
     */
    public void notifyOfDatasetChange(List<OutscannedOrderListResponse.DataBean.ResultsBean> newDataset){
        this.mDataset=  newDataset;
        sortDataset();
        notifyDataSetChanged();
    }

    /**
     * Clears both selection lists together. Selection mode itself ends when the refreshed rows
     * bind with an empty selection.
     */
    public void resetSelectionandnotifyDataSet(){
        selectedOrders.clear();
        sendSelectData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ScannedOrderViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderName,tvScanStatus,tvScanDate;
        RelativeLayout rl_item_parent;
        LinearLayout ll_ScanlineItem;
        ImageView ivSelectForDelete;

        ScannedOrderViewHolder(View itemView){
            super(itemView);
            rl_item_parent = (RelativeLayout) itemView.findViewById(R.id.rl_item_parent);
            ll_ScanlineItem=  (LinearLayout) itemView.findViewById(R.id.ll_ScanlineItem);
            tvOrderName = (TextView) itemView.findViewById(R.id.tvOrderName);
            tvScanStatus = (TextView) itemView.findViewById(R.id.tvScanStatus);
            tvScanDate = (TextView) itemView.findViewById(R.id.tvScanDate);
            ivSelectForDelete = (ImageView) itemView.findViewById(R.id.iv_select);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps on rows that have no current adapter position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    OutscannedOrderListResponse.DataBean.ResultsBean resultsBean = mDataset.get(getAdapterPosition());
                    String hubStatus = resultsBean.getManifestStatus();
                    LoggerUtility.e(TAG, "onClick  : hubStatus : " + hubStatus);
                    // Handed-over manifests cannot be selected
                    if ("HANDEDOVER".equalsIgnoreCase(hubStatus) || "HANDEDOVER_ORIGIN_BRANCH".equalsIgnoreCase(hubStatus) ||
                            "HANDEDOVER_DESTINATION_BRANCH".equalsIgnoreCase(hubStatus)){
                        LoggerUtility.e(TAG, "onClick  : hubStatus : " + hubStatus);
                        return;
                    }
                    // Outside selection mode a tap does nothing. Inside it, the tap toggles the
                    // manifest number and its bean together; -1 is never added, but the listener
                    // is still called and the rows rebind.
                    if (actionModeVisible){
                        long manifestNo = resultsBean.getManifestNo();
                        LoggerUtility.e(TAG, "onClick  : isClickable : " + resultsBean);
                        if (manifestNo != -1){
                            if (selectedOrders.contains(manifestNo)){
                                selectedOrders.remove(manifestNo);
                                sendSelectData.remove(resultsBean);
                            }else {
                                selectedOrders.add(manifestNo);
                                sendSelectData.add(resultsBean);

                            }
                        }
                        // Both branches report the same lists. An empty selection also leaves
                        // selection mode.
                        if (selectedOrders.size() > 0){
                            onPrintClickListener.getSelectedItemData(selectedOrders,sendSelectData);
                        }else {

                            onPrintClickListener.getSelectedItemData(selectedOrders,sendSelectData);

                            actionModeVisible = false;

                        }
                        notifyDataSetChanged();
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press works outside selection mode too. On a handed-over manifest it
                    // only logs, but it still consumes the event.
                    OutscannedOrderListResponse.DataBean.ResultsBean resultsBean = mDataset.get(getAdapterPosition());
                    String hubStatus = resultsBean.getManifestStatus();
                    LoggerUtility.e(TAG, "onLongClick  : hubStatus : " + hubStatus);

                    if ("HANDEDOVER".equalsIgnoreCase(hubStatus) || "HANDEDOVER_ORIGIN_BRANCH".equalsIgnoreCase(hubStatus) ||
                            "HANDEDOVER_DESTINATION_BRANCH".equalsIgnoreCase(hubStatus)){
                        LoggerUtility.e(TAG, "onLongClick  : nothing : " + isClickable);
                    } else {
                        long manifestNo = resultsBean.getManifestNo();
                        if (manifestNo != -1) {
                            if (selectedOrders.contains(manifestNo)) {
                                selectedOrders.remove(manifestNo);
                                sendSelectData.remove(resultsBean);
                            } else {
                                selectedOrders.add(manifestNo);
                                sendSelectData.add(resultsBean);
                            }
                        }
                        // The press that brings the selection to exactly one item turns on
                        // selection mode. Example: with nothing selected, a long press on manifest
                        // 42 gives [42] and turns the mode on; pressing 42 again empties the
                        // selection and turns the mode off.
                        if (selectedOrders.size() == 1 && !actionModeVisible) {
                            actionModeVisible = true;
                        }

                        if (selectedOrders.size() > 0) {
                            onPrintClickListener.getSelectedItemData(selectedOrders, sendSelectData);
                        } else {
                            onPrintClickListener.getSelectedItemData(selectedOrders, sendSelectData);
                            actionModeVisible = false;


                        }
                        notifyDataSetChanged();
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }
    }

    /**
     * Sorts mDataset in place in descending order of last-update time, so times 300, 100 and 200
     * end up ordered 300, 200, 100.
     */
    private void sortDataset() {
        // Newest first by last update time
        Collections.sort(mDataset, new Comparator<OutscannedOrderListResponse.DataBean.ResultsBean>() {
            @Override
            public int compare(OutscannedOrderListResponse.DataBean.ResultsBean o1, OutscannedOrderListResponse.DataBean.ResultsBean o2) {
                // The arguments are reversed to get descending order. Long.compare avoids the
                // overflow that subtracting two large times could cause.
                return Long.compare(o2.getMobileLastUpdatedDt(), o1.getMobileLastUpdatedDt());
            }
        });
    }

}
