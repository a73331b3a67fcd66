/*
 * Shows a dashboard chart legend in a RecyclerView, one row per entry of allOrdersMap. Each row
 * has the entry's label, its value as a plain number or a percentage, and an icon chosen by
 * orderType and row position. The constructor builds tagsMap, which maps each displayed status
 * label back to a status code for every order type, and it needs context to be set first.
 * onCreateViewHolder reads MODEL_TYPE from DataManager before each holder is built. The holder's
 * click handler then uses it, with screenTag and tagsMap, to fill a Bundle and open
 * OrderListFragment in the activity's main container, except on TRACKER rows, which get no click
 * handler.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.fragments.DashboardFragment;
import com.norvalia.loginextapp.mile.fragments.OrderListFragment;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DashboardChartAdapter extends RecyclerView.Adapter<DashboardChartAdapter.MyViewHolder> {

    /**
     * Label-to-value entries, shown one per row; the row position follows the map's iteration
     * order, so a LinkedHashMap keeps the rows in insertion order.
     */
    Map<String, Object> allOrdersMap;
    /**
     * The dashboard screen sent on click; when it is null or empty, the first click resolves it
     * and later clicks reuse that stored value.
     */
    private String screenTag = null;
    String chartType, orderType;
    public  MyViewHolder holder;
    DataManager dm;
    private String modelType;
    /**
     * Order type to a map of displayed label to status code, built once in getTagsMap from the
     * constructor.
     */
    private Map<String, Map<String,String>> tagsMap;
    /**
     * Kept between clicks: when a clicked label is not found in tagsMap, the tag from the previous
     * click is sent again, or null if there was none.
     */
    private String fragmentTag;
    /**
     * Set only by notCompleted rows; once set it stays on the adapter, so every later click also
     * puts it in the bundle as the reason tag.
     */
    private String fragmentItemTag;
    private static final String TAG = DashboardChartAdapter.class.getSimpleName();
    private ActionMode mActionMode;
    private boolean actionModeVisible;
    private ArrayList<String> selectedDrivers = new ArrayList<>();
    private Fragment fragment;
    private Context context;



    /**
     * Holds one legend row's views; as an inner class it reads the adapter's context, orderType,
     * modelType and screenTag, so whether a row is clickable is decided once when the holder is
     * built.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_legend_status;
        public TextView tv_legend_value;
        public ImageView iv_legend, iv_right_arrow;

        public MyViewHolder(View view) {
            super(view);
            tv_legend_status = view.findViewById(R.id.tv_legend_status);
            tv_legend_value = view.findViewById(R.id.tv_legend_value);
            iv_legend = view.findViewById(R.id.iv_legend);
            iv_right_arrow = view.findViewById(R.id.iv_right_arrow);
            tv_legend_status.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tv_legend_value.setTypeface(CommonUtility.getDefaultTextStyle(context));

            // TRACKER rows are display only, with no listener and the arrow hidden; INVISIBLE
            // still reserves the arrow's space, so row widths match the other order types.
            if(!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("TRACKER")) {
                itemView.setOnClickListener(null);
                iv_right_arrow.setVisibility(View.INVISIBLE);
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iv_right_arrow.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        // Fallback order for the screen is the stored screenTag, then
                        // DashboardFragment.whichDashboard, then DELIVER for model type LM and
                        // PICKUP for anything else, including an empty MODEL_TYPE; e.g. screenTag
                        // null, whichDashboard empty and modelType "lm" give DELIVER.
                        if(TextUtils.isEmpty(screenTag)) {
                            if(TextUtils.isEmpty(DashboardFragment.whichDashboard)) {
                                if(!TextUtils.isEmpty(modelType) && modelType.equalsIgnoreCase("LM")) {
                                    screenTag = "DELIVER";
                                } else {
                                    screenTag = "PICKUP";
                                }
                            } else {
                                screenTag = DashboardFragment.whichDashboard;
                            }
                        }
                        bundle.putString("DASHBOARD_CLICK_SCREENTAG" , screenTag);
                        // The row's shown text is the lookup key into tagsMap, which getTagsMap
                        // filled with labels from CommonUtility.getLabel.
                        String nameOfCard = tv_legend_status.getText().toString();
                        switch (orderType) {
                            case "all":
                            if (tagsMap.get(orderType).containsKey(nameOfCard)){
                                fragmentTag = tagsMap.get(orderType).get(nameOfCard);
                            }
                            break;
                            case "delayed":
                                if (tagsMap.get(orderType).containsKey(nameOfCard)){
                                    fragmentTag = tagsMap.get(orderType).get(nameOfCard);
                                }
                                break;
                            // notCompleted has no tagsMap entry; the list opens with the fixed
                            // ORDERSNOTCOMPLETED tag and the card's label is sent as the reason.
                            case "notCompleted":
                                fragmentTag = "ORDERSNOTCOMPLETED";
                                fragmentItemTag = nameOfCard;
                                break;
                            case "ordersStatus":
                                if (tagsMap.get(orderType).containsKey(nameOfCard)){
                                    fragmentTag = tagsMap.get(orderType).get(nameOfCard);
                                }
                                break;
                            case "TRACKER":
                                fragmentTag = "ORDERSNOTCOMPLETED";
                                fragmentTag = tagsMap.get(orderType).get(nameOfCard);
                                break;
                        }

                        bundle.putString("DASHBOARD_CLICK_ITEMTAG", fragmentTag);
                        if(fragmentItemTag!=null) {
                            // Spaces become plus signs, so a reason label "Customer not available"
                            // is sent as "Customer+not+available"; the field is overwritten, and
                            // repeating the replace changes nothing.
                            fragmentItemTag = fragmentItemTag.replace(" ", "+");
                            bundle.putString("DASHBOARD_CLICK_ITEM_REASON_TAG", fragmentItemTag);
                        }

                        LoggerUtility.e(TAG,"onClick: orderType "+orderType + "chartType " + chartType + " tv_legend_status " +
                                tv_legend_status.getText() + " screenTag " +
                                screenTag);

                        LoggerUtility.e(TAG,"onClick: fragmentTag "+fragmentTag + "fragmentItemTag " + fragmentItemTag);

                        // Goes through the parent fragment's activity, so the adapter's fragment
                        // must be nested in a parent fragment when a row is clicked; the back
                        // stack entry lets Back return to the dashboard.
                        FragmentManager fragmentManager = fragment.getParentFragment().getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        OrderListFragment fragment2 = new OrderListFragment();
                        fragment2.setArguments(bundle);
                        transaction.replace(R.id.main_container, fragment2, "Trips");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                });
            }
        }

    }

    /**
     * screenTag may be null here; it is then resolved on the first row click.
     */
    public DashboardChartAdapter(Fragment fragment, Context context,Map<String, Object> allOrdersMap, String chartType, String orderType
    , String screenTag) {
        this.fragment = fragment;
        this.allOrdersMap = allOrdersMap;
        this.chartType = chartType;
        this.orderType = orderType;
        LoggerUtility.e(TAG,"DashboardChartAdapter: screenTag"+ screenTag);
        LoggerUtility.e(TAG,"DashboardChartAdapter: chartType"+ chartType);
        LoggerUtility.e(TAG,"DashboardChartAdapter: orderType"+ orderType);
        this.screenTag = screenTag;
        this.context = context;
        // Called after context is assigned because getTagsMap reads string resources through it.
        getTagsMap();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_chart_legend, parent, false);
        // MODEL_TYPE is re-read for each new holder and stored on the adapter, so click handlers
        // see the most recently read value.
        dm = DataManager.getInstance(fragment.getActivity());
        modelType = dm.readString("MODEL_TYPE");
        return new MyViewHolder(itemView);

    }

    private String getValueOfScreenTag(String value) {
        if(!TextUtils.isEmpty(modelType) && modelType.equalsIgnoreCase("FM")) {
            LoggerUtility.e(TAG,"getValueOfScreenTag: model type FM"+ modelType);
            screenTag = "PICKUP";
        } else if(!TextUtils.isEmpty(modelType) && modelType.equalsIgnoreCase("LM")) {
            LoggerUtility.e(TAG,"getValueOfScreenTag: model type LM"+ modelType);
            screenTag = "DELIVER";
        } else {
            if(screenTag==null) {
                LoggerUtility.e(TAG,"getValueOfScreenTag: model type FMLM"+ modelType);
                screenTag = "PICKUP";
            }
        }
        return screenTag;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LoggerUtility.e(TAG,"KeyonBindViewHolder "+allOrdersMap.toString());

        // A Map has no index, so entries are counted until index equals position; e.g. position 2
        // binds the third entry. Each bind therefore walks the map from its start.
        int index = 0 ;
        for (Map.Entry<String, Object> entry : allOrdersMap.entrySet()) {
            String key = entry.getKey();

            if (index ==  position)  {
                holder.tv_legend_status.setText(CommonUtility.getLabel(key,key));
                // NUMBER charts show the raw value; any other chartType, including null, appends "
                // %", so a value of 12.5 is shown as "12.5 %".
                if(!TextUtils.isEmpty(chartType) && chartType.equalsIgnoreCase(NorvaliaConstants.NUMBER))
                    holder.tv_legend_value.setText(allOrdersMap.get(key).toString());
                else
                    holder.tv_legend_value.setText(allOrdersMap.get(key).toString() + " %");

                // The icon arrays are indexed by row position, so each one needs at least as many
                // entries as its order type's map; an order type matching none of these leaves
                // iv_legend unchanged.
                if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("all")){
                    holder.iv_legend.setImageResource(CommonUtility.chart1[position]);
                }
                if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("notCompleted")){
                    holder.iv_legend.setImageResource(CommonUtility.chart2[position]);
                }
                if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("delayed")){
                    holder.iv_legend.setImageResource(CommonUtility.chart3[position]);
                }
                if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("ordersStatus")){
                    holder.iv_legend.setImageResource(CommonUtility.chart4[position]);
                }
                if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("TRACKER")){
                    holder.iv_legend.setImageResource(CommonUtility.chart5[position]);
                }
            }
            index++;
        }

    }

    @Override
    public int getItemCount() {
        // A null map gives an empty list instead of failing on size().
        if(allOrdersMap!=null)
            return allOrdersMap.size();
        else
            return 0;
    }

    /**
     * Each inner map goes from the label getLabel returns for a status code, with a string
     * resource as fallback, to that code, so a row's text can be turned back into its code. If two
     * statuses yield the same label, the later put replaces the earlier one.
     */
    private void getTagsMap() {
        tagsMap = new LinkedHashMap<>();
        Map<String,String> allOrderModuleTagMap = new LinkedHashMap<>();
        allOrderModuleTagMap.put(CommonUtility.getLabel("NOTDISPATCHED",context.getString(R.string.status_not_dispatched)),"NOTDISPATCHED");
        allOrderModuleTagMap.put(CommonUtility.getLabel("INTRANSIT",context.getString(R.string.status_intransit)),"INTRANSIT");
        allOrderModuleTagMap.put(CommonUtility.getLabel("COMPLETED",context.getString(R.string.COMPLETED)),"COMPLETED");
        allOrderModuleTagMap.put(CommonUtility.getLabel("NOTCOMPLETED",context.getString(R.string.NOT_COMPLETED)),"NOTCOMPLETED");
        allOrderModuleTagMap.put(CommonUtility.getLabel("CANCELLED",context.getString(R.string.CANCELLED)),"CANCELLED");
        tagsMap.put("all",(LinkedHashMap<String, String>)allOrderModuleTagMap);

        Map<String,String> delayedModuleTagMap = new LinkedHashMap<>();
        delayedModuleTagMap.put(CommonUtility.getLabel("DELAYEDNOTDISPATCHED",context.getString(R.string.status_not_dispatched)),"DELAYEDNOTDISPATCHED");
        delayedModuleTagMap.put(CommonUtility.getLabel("DELAYEDDISPATCH",context.getString(R.string.DELAYEDDISPATCH)),"DELAYEDDISPATCH");
        delayedModuleTagMap.put(CommonUtility.getLabel("ONTIMEDISPATCH",context.getString(R.string.ONTIMEDISPATCH)),"ONTIMEDISPATCH");
        delayedModuleTagMap.put(CommonUtility.getLabel("BEFORETIMEDISPATCH",context.getString(R.string.BEFORETIMEDISPATCH)),"BEFORETIMEDISPATCH");
        tagsMap.put("delayed",(LinkedHashMap<String, String>)delayedModuleTagMap);

        Map<String,String> notCompletedModuleTagMap = new LinkedHashMap<>();
        notCompletedModuleTagMap.put(CommonUtility.getLabel("RTM",context.getString(R.string.status_rtm)),"RTM");
        notCompletedModuleTagMap.put(CommonUtility.getLabel("RETURN",context.getString(R.string.status_return)),"RETURN");
        notCompletedModuleTagMap.put(CommonUtility.getLabel("FORWARD",context.getString(R.string.status_forward)),"FORWARD");
        // The RTM, RETURN and FORWARD labels go under ordersStatus, the key the click handler
        // looks up for that order type.
        tagsMap.put("ordersStatus",(LinkedHashMap<String, String>)notCompletedModuleTagMap);

        Map<String,String> resourcesModuleTagMap = new LinkedHashMap<>();
        resourcesModuleTagMap.put(CommonUtility.getLabel("LOGIN",context.getString(R.string.Login)),"LOGIN");
        resourcesModuleTagMap.put(CommonUtility.getLabel("LOGOUT",context.getString(R.string.Logout)),"LOGOUT");
        resourcesModuleTagMap.put(CommonUtility.getLabel("NOTLOGEDIN",context.getString(R.string.Not_Logged_In)),"NOTLOGEDIN");
        // TRACKER maps login states rather than order statuses.
        tagsMap.put("TRACKER",(LinkedHashMap<String, String>)resourcesModuleTagMap);

    }

    private void getRowData(int indexOfItemClicked) {

    }
}
