/*
 * Feeds a Spinner from a list of reasons. getView and getDropDownView both go through bind, which
 * differ only in the platform layout: the compact spinner item for the closed spinner and the
 * dropdown item for the open list. Each row's text is the reason's getClientRefMasterDesc, and the
 * item id is just its position.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalia.loginextapp.mile.loginextmodel.ClientRefTypeModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;

import java.util.List;

/**
 * The reasons of a status change, for a spinner: each shown by its description.
 */
public class ReasonsAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClientRefTypeModel.DataBean> reasons;

    public ReasonsAdapter(Context context, List<ClientRefTypeModel.DataBean> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public ClientRefTypeModel.DataBean getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it identifies a row only within the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as it is; otherwise the given layout is inflated. The cast
        // holds because both platform layouts have a TextView as their root.
        TextView text = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        text.setTypeface(CommonUtility.getDefaultTextStyle(context));
        text.setText(getItem(position).getClientRefMasterDesc());
        return text;
    }
}
