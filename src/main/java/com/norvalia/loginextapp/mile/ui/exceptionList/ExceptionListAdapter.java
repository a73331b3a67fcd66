/*
 * Binds each locally stored exception to a row with a title, code and name, message, an optional
 * action-required tag and a checkbox. Selection lives in raisedExceptions: each row click adds or
 * removes that row's raised-exception id and passes the whole list to
 * ExceptionListCallback.sentData, which keeps a reference to it. The isSelectedAll flag, set
 * through selectAll and unSelectAll, overrides the list when rows are drawn, so every row shows
 * checked while it is true.
 */
package com.norvalia.loginextapp.mile.ui.exceptionList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.interfaces.ExceptionListCallback;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;

import java.util.ArrayList;
import java.util.List;

public class ExceptionListAdapter extends RecyclerView.Adapter<ExceptionListAdapter.ExceptionHolder> {

    /**
     * Position of the last clicked row, -1 until the first click and overwritten by each one.
     */
    public int mSelectedItem = -1;
    boolean[] checkBoxState;
    /**
     * Holds the caller's list object itself, so changes the caller makes to it show here after a
     * rebind.
     */
    List<ExceptionModel> list = new ArrayList<>();
    /**
     * Ids of checked rows in click order, without duplicates; the activity may clear or refill
     * this same object.
     */
    List<Long> raisedExceptions = new ArrayList<>();
    Context context;
    private boolean isSelectedAll = false;
    private ExceptionListCallback exceptionListCallback;

    public ExceptionListAdapter(Context context, List<ExceptionModel> otExceptionList, ExceptionListCallback exceptionListCallback) {
        this.context = context;
        list = otExceptionList;
        this.exceptionListCallback = exceptionListCallback;
        checkBoxState = new boolean[otExceptionList.size()];
    }

    @Override
    public ExceptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate((R.layout.item_exception_layout), parent, false);
        return new ExceptionHolder(view);
    }

    @Override
    public void onBindViewHolder(ExceptionHolder holder, int position) {
        ExceptionModel exceptionModel = list.get(position);
        // The manifest id is the title when present and non-empty; otherwise the order number is
        // shown.
        if (exceptionModel.getManifestId() != null && !exceptionModel.getManifestId().isEmpty()) {
            holder.tv_title.setText(exceptionModel.getManifestId());
        } else {
            holder.tv_title.setText(exceptionModel.getOrderNo());

        }

        holder.tv_exception.setText(exceptionModel.getExceptionCode() + ": " + exceptionModel.getExceptionName());
        holder.tv_description.setText(exceptionModel.getExceptionMessage());
        holder.checkBox.setVisibility(View.VISIBLE);

        // Only a type equal to restrictive, in any letter case, shows the action-required tag;
        // other rows hide it with GONE so it takes no space.
        if (exceptionModel.getExceptionType().equalsIgnoreCase("restrictive")) {
            holder.tv_exception_type.setVisibility(View.VISIBLE);
            holder.tv_exception_type.setText(CommonUtility.getLabel("action_required", context.getString(R.string.action_required)));
        } else {
            holder.tv_exception_type.setVisibility(View.GONE);
        }

        holder.checkBox.setChecked(mSelectedItem == position);
        holder.checkBox.setChecked(position == mSelectedItem);
        // The final checked state comes from isSelectedAll or raisedExceptions, because it is set
        // after the position-based checks.
        if (!isSelectedAll) {
            holder.checkBox.setChecked(raisedExceptions.contains(Long.valueOf(exceptionModel.getRaisedExceptionId())));
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the flag changes; raisedExceptions is left to the caller, and notifyDataSetChanged
     * rebinds rows so each reads the new flag.
     */
    public void selectAll() {
        isSelectedAll = true;
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        isSelectedAll = false;
        notifyDataSetChanged();
    }

    class ExceptionHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_exception, tv_description, tv_exception_type;
        CheckBox checkBox;

        public ExceptionHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_exception = itemView.findViewById(R.id.tv_exception);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_exception_type = itemView.findViewById(R.id.tv_exception_type);
            checkBox = itemView.findViewById(R.id.checkbox);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so isChecked below is the user's new
                    // choice, and this position picks the row whose id is added or removed.
                    mSelectedItem = getAbsoluteAdapterPosition();

                    if (checkBox.isChecked()) {
                        // Adds the id only when it is not already in the list.
                        if (!raisedExceptions.contains(Long.valueOf(list.get(mSelectedItem).getRaisedExceptionId())))
                            raisedExceptions.add(Long.valueOf(list.get(mSelectedItem).getRaisedExceptionId()));
                        exceptionListCallback.sentData(raisedExceptions);
                    } else {
                        // remove with a Long object removes that id by value, not the element at
                        // an index.
                        raisedExceptions.remove(Long.valueOf(list.get(mSelectedItem).getRaisedExceptionId()));
                        exceptionListCallback.sentData(raisedExceptions);
                    }
                }
            };
            checkBox.setOnClickListener(listener);
        }
    }
}
