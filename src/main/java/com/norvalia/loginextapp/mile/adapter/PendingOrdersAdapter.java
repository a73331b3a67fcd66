/*
 * Backs an ExpandableListView of shipments grouped by trip. headers fixes the group order, and
 * children maps each header to its shipments. The check flags sit in the static mChildCheckStates,
 * keyed by group position. The constructor replaces that map, so it always belongs to the most
 * recently created adapter. getChildView reads the flags to draw each check box and flips one on
 * each tap, and changeStateToSelectAll sets them all at once. Because the map is static, other
 * code can read the user's choices from it without holding the adapter.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norvalia.loginextapp.mile.loginextmodel.PendingOrdersModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The pending shipments of the trips being ended, one group per trip, each shipment with a
 * check box (checked: delivered). The check states are kept in mChildCheckStates, one flag per
 * shipment for every group, all unchecked when the adapter is made.
 */
public class PendingOrdersAdapter extends BaseExpandableListAdapter {

    /**
     * Group position to one checked flag per shipment of that group.
     */
    public static LinkedHashMap<Integer, boolean[]> mChildCheckStates = new LinkedHashMap<>();

    private final Context context;
    private final List<String> headers;
    private final LinkedHashMap<String, List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean>> children;

    /**
     * Array sizes come from getChildrenCount, so a header with no list in children gets a
     * zero-length array. For example, headers [T1, T2] with 3 and 1 shipments give {0: [f, f, f],
     * 1: [f]}.
     */
    public PendingOrdersAdapter(Context context, List<String> headers,
                                LinkedHashMap<String, List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean>> children,
                                List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean> shipments) {
        this.context = context;
        this.headers = headers;
        this.children = children;
        // A new map replaces the static one, dropping any flags from an earlier adapter.
        mChildCheckStates = new LinkedHashMap<>();
        // Must run after headers and children are assigned, because getChildrenCount reads both.
        for (int group = 0; group < headers.size(); group++) {
            mChildCheckStates.put(group, new boolean[getChildrenCount(group)]);
        }
    }

    /**
     * Only the flags change. Rows show the new state once they are bound again, since getChildView
     * reads the flags each time.
     */
    public void changeStateToSelectAll(boolean checked) {
        for (boolean[] states : mChildCheckStates.values()) {
            Arrays.fill(states, checked);
        }
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean> shipments = children.get(headers.get(groupPosition));
        // A header with no entry in children counts as an empty group, not an error.
        return shipments == null ? 0 : shipments.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean getChild(int groupPosition, int childPosition) {
        // No null check here: this is only reached for positions below getChildrenCount, which is
        // 0 for a header with no list.
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the shipment id. hasStableIds returns false, so the list does not rely
        // on these ids.
        return getChild(groupPosition, childPosition).getShipmentId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; otherwise the platform's one-line group layout is
            // inflated.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView title = (TextView) convertView;
        title.setTypeface(CommonUtility.getDefaultTextStyle(context));
        title.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final CheckedTextView item = (CheckedTextView) convertView;
        PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean shipment = getChild(groupPosition, childPosition);
        item.setTypeface(CommonUtility.getDefaultTextStyle(context));
        // Uses getOrderNo when it is set, otherwise getOrderno. String.valueOf turns a null from
        // both into the text "null".
        item.setText(String.valueOf(shipment.getOrderNo() != null ? shipment.getOrderNo() : shipment.getOrderno()));
        // The state comes from the flags, not the view, because a recycled view may still show
        // another row's check.
        item.setChecked(mChildCheckStates.get(groupPosition)[childPosition]);
        // A new listener is set on each bind with this row's positions, so a recycled view always
        // toggles the flag of the row it now shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean[] states = mChildCheckStates.get(groupPosition);
                // Flips the stored flag first, then shows it, so the flag and the check box stay
                // in step.
                states[childPosition] = !states[childPosition];
                item.setChecked(states[childPosition]);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
