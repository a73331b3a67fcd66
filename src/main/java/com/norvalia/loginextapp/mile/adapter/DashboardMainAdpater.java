/*
 * Supplies the pages of a dashboard tab pager, each one a DashboardTabChildFragment built from one
 * data map, the chart type, the labels model and an order type string. In orders mode, set up by
 * the first constructor, getCount gives totalPage pages. Positions 0 to 3 then map to the all,
 * notCompleted, delayed and ordersStatus maps. When tabTag equals "resources" in any letter case,
 * there are totalResourcePage pages, all backed by deliveryBoyMap with order type TRACKER.
 * getItemPosition makes the pager rebuild every page after notifyDataSetChanged.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvalia.loginextapp.mile.fragments.DashboardTabChildFragment;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardFragmentModel;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardFragmentResourceModel;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardLabelsModel;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.LinkedHashMap;
import java.util.Map;

public class DashboardMainAdpater extends FragmentStatePagerAdapter {
    private static final String TAG = DashboardMainAdpater.class.getSimpleName();
    private Context _context;

    /**
     * Static and public, so changing it alters the page count of every instance; getItem builds
     * pages only for positions 0 to 3 and returns null beyond them.
     */
    public static int totalPage = 4;
    public static int totalResourcePage = 1;
    String chartType;
    String tabTag;


    Map<String, Object> allOrdersMap = null, notCompletedOrdersMap = null, delayedOrdersMap = null, orderStatesMap = null,deliveryBoyMap = null;
    /**
     * Reassigned on each getItem call, so it holds the order type of the page built last.
     */
    String ordersType;
    DashboardFragmentModel dashboardModelResponse;
    DashboardFragmentResourceModel dashboardFragmentResourceModel;


    public DashboardMainAdpater(Context context, FragmentManager fm ,String chartType , DashboardFragmentModel dashboardModelResponse,
                                Map<String, Object> allOrdersMap,Map<String, Object> notCompletedOrdersMap ,
                                Map<String, Object> delayedOrdersMap,Map<String, Object> orderStatesMap
    , DashboardLabelsModel dashboardLabelsModel,String tabTag) {
        // Orders mode leaves deliveryBoyMap and the resource model null, so tabTag must not be
        // "resources" with this constructor.
        super(fm);
        this._context = context;
        this.dashboardModelResponse = dashboardModelResponse;
        this.allOrdersMap = allOrdersMap;
        this.notCompletedOrdersMap = notCompletedOrdersMap;
        this.delayedOrdersMap = delayedOrdersMap;
        this.orderStatesMap   = orderStatesMap;
        this.dashboardLabelsModel = dashboardLabelsModel;
        this.chartType = chartType;
        this.tabTag = tabTag;

    }

    // for Resources
    public DashboardMainAdpater(Context context, FragmentManager fm, String chartType, DashboardFragmentResourceModel dashboardFragmentResourceModel
            ,  LinkedHashMap<String, Object> deliveryBoyMap, DashboardLabelsModel dashboardLabelsModel,String tabTag) {
        super(fm);
        this._context = context;
        // Resources mode leaves the four order maps null and relies on tabTag being "resources",
        // so that getItem never reaches them.
        this.dashboardFragmentResourceModel = dashboardFragmentResourceModel;
        this.deliveryBoyMap = deliveryBoyMap;
        this.dashboardLabelsModel = dashboardLabelsModel;
        this.chartType = chartType;
        this.tabTag = tabTag;
    }

    DashboardLabelsModel dashboardLabelsModel;


    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int tabPosition) {
        LoggerUtility.e(TAG,"getItem: position  "+tabPosition);
        DashboardTabChildFragment childFragment = null;
        Fragment fragment = null;
        // The resources tab has a single page regardless of position
        if("resources".equalsIgnoreCase(tabTag)) {
            LoggerUtility.e(TAG,"deliveryBoyMap Adapter 2"+deliveryBoyMap);
            // TRACKER makes DashboardChartAdapter show the rows without a click handler and use
            // the chart5 icons.
            ordersType = "TRACKER";
            childFragment  = DashboardTabChildFragment.newInstance(deliveryBoyMap, chartType,dashboardLabelsModel,dashboardFragmentResourceModel,ordersType);
            fragment = childFragment;
            return fragment;
        }
        // These order type strings match the cases DashboardChartAdapter switches on; notCompleted
        // is the only one with no tagsMap entry.
        switch (tabPosition) {
            case 0:
                LoggerUtility.e(TAG,"allOrdersMap Adapter 0"+allOrdersMap);
                ordersType = "all";
                childFragment  = DashboardTabChildFragment.newInstance(allOrdersMap, chartType,dashboardLabelsModel,dashboardModelResponse,ordersType);
                fragment = childFragment;
                return fragment;
            case 1:
                LoggerUtility.e(TAG,"allOrdersMap Adapter 1"+notCompletedOrdersMap);
                ordersType = "notCompleted";
                childFragment  = DashboardTabChildFragment.newInstance(notCompletedOrdersMap, chartType,dashboardLabelsModel,dashboardModelResponse,ordersType);
                fragment = childFragment;
                return fragment;
            case 2:
                ordersType = "delayed";
                LoggerUtility.e(TAG,"allOrdersMap Adapter 2"+delayedOrdersMap);
                childFragment  = DashboardTabChildFragment.newInstance(delayedOrdersMap, chartType,dashboardLabelsModel,dashboardModelResponse,ordersType);
                fragment = childFragment;
                return fragment;
            case 3:
                LoggerUtility.e(TAG,"allOrdersMap Adapter 3"+orderStatesMap);
                ordersType = "ordersStatus";
                childFragment  = DashboardTabChildFragment.newInstance(orderStatesMap, chartType,dashboardLabelsModel,dashboardModelResponse,ordersType);
                fragment = childFragment;
                return fragment;
        }

        return fragment;
    }
    // This determines the number of tabs
    @Override
    public int getCount() {
        // The same case-insensitive resources check as in getItem, so the page count and page
        // content agree.
        if(!TextUtils.isEmpty(tabTag) && tabTag.equalsIgnoreCase("resources")) {
            return totalResourcePage;
        } else {
            return totalPage;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the adapter that no existing page keeps its place, so
        // notifyDataSetChanged destroys all pages and recreates them from the current maps.
        return POSITION_NONE;
    }

}
