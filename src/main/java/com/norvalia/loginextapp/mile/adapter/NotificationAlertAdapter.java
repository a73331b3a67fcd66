/*
 * Lists notification alerts from a caller-supplied list, showing each alert's message and creation
 * time in the app's default text style. The time uses the client date pattern with a 12-hour
 * clock. A list of selected alert ids is created empty and exposed through two getters. Tapping a
 * row only writes a log entry.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.loginextmodel.NotificationAlertModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.List;

public class NotificationAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NotificationAlertAdapter";
    /**
     * Holds the caller's list by reference, so the caller must notify the adapter after changing
     * it.
     */
    private List<NotificationAlertModel.DataBean.ResultsBean> allAlertsModelResult;
    /**
     * The getter returns this same list object, so callers read and modify the adapter's own
     * selection.
     */
    private ArrayList<Long> selectedAlerts;
    private ActionMode mActionMode;
    private boolean actionModeVisible;
    private Fragment alertListFragment;
    private String DATE_FORMAT;
    private Context context;

    public NotificationAlertAdapter(Fragment alertListFragment, Context context, List<NotificationAlertModel.DataBean.ResultsBean> allAlertsModelResult) {
        this.allAlertsModelResult = allAlertsModelResult;
        this.context = context;
        this.alertListFragment = alertListFragment;
        this.selectedAlerts = new ArrayList<>();
        // For example, a client pattern "dd/MM/yyyy" becomes "dd/MM/yyyy hh:mm aa".
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_alert, parent, false);
        return new RecyclerViewHolder(view);
    }

    public int getSelectedAlertsCount() {
        return selectedAlerts.size();
    }

    public List<Long> getSelectedAlerts() {
        return selectedAlerts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast works because onCreateViewHolder returns only RecyclerViewHolder instances.
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        NotificationAlertModel.DataBean.ResultsBean resultsBean = allAlertsModelResult.get(position);
        setData(resultsBean, recyclerViewHolder);
    }

    private void setData(NotificationAlertModel.DataBean.ResultsBean resultsBean, RecyclerViewHolder holder) {
        holder.tv_message.setText(resultsBean.getActualMessage());
        // createdOnDt is passed as a millisecond time and formatted with the combined
        // date-and-time pattern.
        holder.tv_date.setText(DateUtility.getMilliToDate(resultsBean.getCreatedOnDt(), DATE_FORMAT));
        // Both typefaces are reapplied on every bind, so a recycled row always has the default
        // style.
        holder.tv_date.setTypeface(CommonUtility.getDefaultTextStyle(context));
        holder.tv_message.setTypeface(CommonUtility.getDefaultTextStyle(context));
    }

    @Override
    public int getItemCount() {
        return allAlertsModelResult.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message, tv_date;
        public View recyclerItem;

        public RecyclerViewHolder(View recyclerItem) {
            super(recyclerItem);
            this.recyclerItem = recyclerItem;
            tv_message = (TextView) recyclerItem.findViewById(R.id.tv_message);
            tv_date = (TextView) recyclerItem.findViewById(R.id.tv_date);

            // The click listener is set once per holder, not per bind, and only logs.
            recyclerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtility.e(TAG, "RecyclerViewHolder");

                }
            });
        }
    }
}
