/*
 * Binds each planning progress model to a card that shows the route plan name, a formatted
 * timestamp, the type text and a progress bar with a percentage label. The type picks one of three
 * looks: a completed icon, a cancelled icon, or an animated ripple with the computed percentage.
 * The adapter holds the caller's list directly, and notifyPlanningUpdate swaps in a new list and
 * redraws every row. ViewHolder looks up the row views once when a row is inflated.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.customview.RippleBackground;
import com.norvalia.loginextapp.mile.loginextmodel.PlanningProgressDataModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link PlanningProgressDataModel}.
 */
public class PlanningProgressRecyclerViewAdapter extends RecyclerView.Adapter<PlanningProgressRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the list instance passed in, not a copy; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<PlanningProgressDataModel> mValues;
    private Context mContext;

    public PlanningProgressRecyclerViewAdapter(Context context, List<PlanningProgressDataModel> items) {
        mContext = context;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_planning_progress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the model it currently shows; rebinding a recycled holder overwrites
        // it.
        holder.mItem = mValues.get(position);
        // Both counts are ints, because they feed setMax and setProgress. The division is
        // therefore integer and truncates before the result becomes a double. For example, 7 of 9
        // gives 77 and is shown as "77.0 %". A total count of 0 gives 0.
        double avgPer = holder.mItem.getTotalCount() == 0 ? 0 : ((holder.mItem.getCurrentCount()) * 100)/holder.mItem.getTotalCount();
        // getType() is compared without a null check, so every item needs a type. COMPLETED always
        // shows "100%" whatever the counts are. CANCELLED and INSTANCE_TERMINATED hide the
        // percentage. Any other type shows the ripple and the computed value.
        if(holder.mItem.getType().equalsIgnoreCase("COMPLETED")) {
            holder.img_planning.setVisibility(View.VISIBLE);
            holder.rippleBg.setVisibility(View.GONE);
            holder.img_planning.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.select_row_icon));
            holder.tvProgress.setText("100%");
            holder.tvProgress.setVisibility(View.VISIBLE);
        } else if(holder.mItem.getType().equalsIgnoreCase("CANCELLED") || holder.mItem.getType().equalsIgnoreCase("INSTANCE_TERMINATED")) {
            holder.img_planning.setVisibility(View.VISIBLE);
            holder.rippleBg.setVisibility(View.GONE);
            holder.img_planning.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cancelled));
            holder.tvProgress.setVisibility(View.GONE);
        } else {
            holder.img_planning.setVisibility(View.GONE);
            holder.rippleBg.setVisibility(View.VISIBLE);
            holder.rippleBg.startRippleAnimation();
            holder.tvProgress.setText(String.valueOf(avgPer) + " %");
            holder.tvProgress.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(holder.mItem.getRoutePlanName());
        // The pattern uses hh with aa, so hours are on a 12-hour clock followed by an AM/PM
        // marker.
        holder.tvTime.setText(DateUtility.getMilliToDate(holder.mItem.getTimestamp(),"dd/MM/yyyy, hh:mm aa"));
        holder.tvSubtitle.setText(holder.mItem.getType());
        // The max is set before the progress because ProgressBar clamps progress into 0..max. If
        // the current count is above the total, the bar simply shows as full.
        holder.clpProgress.setMax(holder.mItem.getTotalCount());
        holder.clpProgress.setProgress(holder.mItem.getCurrentCount());
        // The typeface is reapplied on every bind because recycled holders are reused across rows.
        holder.tvTitle.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
        holder.tvTime.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
        holder.tvSubtitle.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
        holder.tvProgress.setTypeface(CommonUtility.getDefaultTextStyle(mContext));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Replaces the reference rather than copying into the old list, then calls
     * notifyDataSetChanged, so every visible row is rebound from the new items.
     */
    public void notifyPlanningUpdate(List<PlanningProgressDataModel> tempitems){
        mValues = tempitems;
        notifyDataSetChanged();
    }

    /**
     * Holds the row views found once per inflated layout. mItem is the only field that changes on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvTime;
        public final TextView tvSubtitle;
        public final TextView tvProgress;
        public PlanningProgressDataModel mItem;
        public CardView planning_card_view;
        public RippleBackground rippleBg;
        public ImageView img_planning;
        public ProgressBar clpProgress;

        public ViewHolder(View view) {
            super(view);
            planning_card_view = view.findViewById(R.id.planning_card_view);
            rippleBg =  view.findViewById(R.id.rippleBg);
            img_planning =  view.findViewById(R.id.img_planning);
            tvTitle =  view.findViewById(R.id.txt_title);
            tvTime =  view.findViewById(R.id.txt_time);
            clpProgress =  view.findViewById(R.id.clp_planning_progress);
            tvSubtitle =  view.findViewById(R.id.txt_subtitle);
            tvProgress =  view.findViewById(R.id.txt_progress);
        }
    }
}
