/*
 * Shows one dashboard pie chart and its legend list for a single order category (all, not
 * completed, order states, delayed) or for the tracker resource counts. A factory stores the slice
 * map, label model, response model and chart and orders type into fields before the fragment is
 * attached. onCreateView then inflates a layout chosen by screen size and binds its views, and
 * onViewCreated reads those fields to pick the label, the total, the center text and whether the
 * no-data panel shows. setAllOrdersChartData runs last and turns the stored map into pie slices
 * colored by category. The static DashboardFragment.whichDashboard and the stored MODEL_TYPE
 * string also steer the label and the screen tag passed to the legend adapter.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.DashboardChartAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardFragmentModel;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardFragmentResourceModel;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardLabelsModel;
import com.norvalia.loginextapp.mile.utility.ChartUtil;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.Map;

/**
 * The setters must run before the view is created, because onViewCreated reads every field they
 * fill; the view fields are bound in setUpView during onCreateView and are only used after that.
 */
public class DashboardTabChildFragment extends Fragment implements View.OnClickListener {

    public String trip;
    private static final String TAG = DashboardTabChildFragment.class.getSimpleName();
    protected Typeface mTfRegular;
    /**
     * Both typefaces are loaded in setUpView; mTfLight is applied to the pie value text in
     * setAllOrdersChartData.
     */
    protected Typeface mTfLight;
    private PieChart pc_total_orders;
    TextView tv_orders_label, tv_no_data_1, tv_no_data_2;
    ImageView iv_no_data;
    View view;
    /**
     * Slice values keyed by name. Each value must parse as a float from its toString, and the same
     * map also feeds the legend adapter; a null map yields an empty chart.
     */
    Map<String, Object> allOrdersMap = null;
    Map<String, Object> notCompletedOrdersMap = null;
    Map<String, Object> delayedOrdersMap = null;
    Map<String, Object> orderStatesMap = null;
    /**
     * Compared case-insensitively with NorvaliaConstants.NUMBER to choose a raw count or a
     * percentage for the chart's center text.
     */
    String chartType;
    /**
     * Selects the onViewCreated branch and the palette, matched case-insensitively against "all",
     * "notCompleted", "ordersStatus", "delayed" and "TRACKER".
     */
    String ordersType;
    /**
     * Set to "DELIVER", "PICKUP" or "resources" from whichDashboard and handed to every legend
     * adapter; it is left unset when no name matches.
     */
    private String screenTag;
    private LinearLayoutManager recyclerViewLayoutManager;
    RecyclerView rv_legends;
    RelativeLayout rl_rv;
    DashboardChartAdapter dashboardChartAdapterAll, dashboardChartAdapterNotCompleted, dashboardChartAdapterDelayed, dashboardChartAdapterStatus;
    LinearLayout ll_nodata;
    public LinearLayout ll_hour1, ll_hour2, ll_hour3, ll_hour4, ll_started, ll_notstarted, ll_ended;
    /**
     * Filled only by the resource overload of setModelResponseData and read only by the TRACKER
     * branch.
     */
    DashboardFragmentResourceModel dashboardFragmentResourceModel;

    private String modelType;

    /**
     * Filled only by the order overload; its mile entries 0 to 3 supply the totals for all,
     * notCompleted, ordersStatus and delayed in that order.
     */
    DashboardFragmentModel dashboardModelResponse;
    /**
     * Denominator for every percentage; when it is 0, the branches show the fixed "0.0%" text and
     * do not divide.
     */
    double masterTotalOrders;
    /**
     * Count for this fragment's category; zero switches the view to the no-data panel.
     */
    int totalOrders;
    DashboardLabelsModel dashboardLabelModel;
    DataManager dm;

    public DashboardTabChildFragment() {
        // Required empty public constructor
    }


    /**
     * Builds an order-category chart. The data is kept in fields through the setters, not in an
     * arguments Bundle, and dashboardFragmentResourceModel stays null here although the TRACKER
     * branch reads it.
     */
    public static DashboardTabChildFragment newInstance(Map<String, Object> allOrdersMap, String chartType, DashboardLabelsModel dashboardLabelModel, DashboardFragmentModel dashboardModelResponse, String ordersType) {
        DashboardTabChildFragment fragment = new DashboardTabChildFragment();
        fragment.setGraphData(allOrdersMap);
        fragment.setModelResponseData(dashboardLabelModel, dashboardModelResponse);
        fragment.setChartType(chartType, ordersType);
        return fragment;
    }

    /**
     * Builds the resource chart. dashboardModelResponse stays null, so any order branch on such an
     * instance computes a zero total and shows the no-data panel.
     */
    public static DashboardTabChildFragment newInstance(Map<String, Object> allOrdersMap, String chartType, DashboardLabelsModel dashboardLabelModel, DashboardFragmentResourceModel dashboardFragmentResourceModel, String ordersType) {
        DashboardTabChildFragment fragment = new DashboardTabChildFragment();
        fragment.setGraphData(allOrdersMap);
        fragment.setModelResponseData(dashboardLabelModel, dashboardFragmentResourceModel);
        fragment.setChartType(chartType, ordersType);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        LoggerUtility.e(TAG, "screenSize" + CommonUtility.screenSize(getActivity()));
        View view = null;
        // Screens whose CommonUtility.screenSize is 4.5 or more get the large chart layout. Both
        // layouts must contain every id that setUpView looks up.
        if (CommonUtility.screenSize(getActivity()) >= 4.5) {
            view = inflater.inflate(R.layout.fragment_dashboard_chart_large, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_dashboard_total_orders, container, false);
        }

        // Binding happens here, before onViewCreated, because onViewCreated writes to these views
        // straight away.
        setUpView(view);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in the field; the local variable in onCreateView is separate from it.
        this.view = view;
        LoggerUtility.e(TAG, "allOrdersMap" + allOrdersMap);

        // the first mile entry carries the overall order count used for percentages
        if(dashboardModelResponse != null && !dashboardModelResponse.getMile().isEmpty()){
            masterTotalOrders = (double) (dashboardModelResponse.getMile().get(0).getTotalOrders());
        }
        else {
            // With no response or an empty mile list, the denominator stays 0, which later selects
            // the fixed "0.0%" center text.
            masterTotalOrders = 0;
        }

        dm = DataManager.getInstance(getActivity());
        // A null value here skips the whole "all" branch below.
        modelType = dm.readString("MODEL_TYPE");
        // Comparisons ignore case. If whichDashboard is null or matches none of the three names,
        // screenTag keeps its previous value, which is null on a fresh instance, and that value
        // reaches the adapter.
        if (DashboardFragment.whichDashboard != null && DashboardFragment.whichDashboard.equalsIgnoreCase("Delivery")) {
            screenTag = "DELIVER";
        } else  if (DashboardFragment.whichDashboard != null && DashboardFragment.whichDashboard.equalsIgnoreCase("Pickup")) {
            screenTag = "PICKUP";
        }
        else  if (DashboardFragment.whichDashboard != null && DashboardFragment.whichDashboard.equalsIgnoreCase("resources")) {
            screenTag = "resources";

        }

        LoggerUtility.e(TAG, "onViewCreated: DashboardFragment.whichDashboard " + DashboardFragment.whichDashboard);
        LoggerUtility.e(TAG, "onViewCreated: screenTag" + screenTag);
        // The "all" branch runs only when a model type is stored. With modelType null, none of its
        // label, visibility or center-text steps run, but setAllOrdersChartData still sets the
        // chart data at the end.
        if ("all".equalsIgnoreCase(ordersType) && modelType != null) {
            // Here whichDashboard is matched against the localized delivery and pickup labels, not
            // the literal names used for screenTag. A match wins over the model type; otherwise
            // FM, SM and FMLM show the pickups label, LM shows the deliveries label, and any other
            // type leaves the text as inflated.
            if (DashboardFragment.whichDashboard != null && DashboardFragment.whichDashboard.equalsIgnoreCase(CommonUtility.getLabel("delivery", getString(R.string.DELIVERY_TAG)))) {
                tv_orders_label.setText(dashboardLabelModel.getTotalDeliveries());
            } else if (DashboardFragment.whichDashboard != null && DashboardFragment.whichDashboard.equalsIgnoreCase(CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG)))) {
                tv_orders_label.setText(dashboardLabelModel.getTotalPickups());
            } else if (modelType.equalsIgnoreCase("FM")) {
                tv_orders_label.setText(dashboardLabelModel.getTotalPickups());
            } else if (modelType.equalsIgnoreCase("LM")) {
                tv_orders_label.setText(dashboardLabelModel.getTotalDeliveries());
            } else if (modelType.equalsIgnoreCase("SM")) {
                tv_orders_label.setText(dashboardLabelModel.getTotalPickups());
            } else if (modelType.equalsIgnoreCase("FMLM")) {
                tv_orders_label.setText(dashboardLabelModel.getTotalPickups());
            }


            if(dashboardModelResponse != null && !dashboardModelResponse.getMile().isEmpty()){
                // Entry 0 is also the denominator, so for "all" the count and the master total are
                // the same number.
                totalOrders = dashboardModelResponse.getMile().get(0).getTotalOrders();
            }
            else {
                totalOrders = 0;
            }

            LoggerUtility.e(TAG, " ALL_ORDERS totalOrders " + totalOrders);
            // A non-zero count shows the chart and legend and hides the no-data panel, and the
            // legend adapter is built from the same slice map; zero does the reverse.
            if (totalOrders != 0) {
                ll_nodata.setVisibility(View.GONE);
                pc_total_orders.setVisibility(View.VISIBLE);
                rl_rv.setVisibility(View.VISIBLE);


                dashboardChartAdapterAll = new DashboardChartAdapter(this,
                        getActivity(), allOrdersMap, chartType, ordersType, screenTag);

                rv_legends.setAdapter(dashboardChartAdapterAll);

                // In number mode the center text is the raw count, e.g. "120". In percentage mode
                // this category is the whole, so 100 is passed to CommonUtility.round with one
                // decimal place.
                if (NorvaliaConstants.NUMBER.equalsIgnoreCase(chartType)) {
                    LoggerUtility.e(TAG, "Number Data" + totalOrders);
                    ChartUtil.setChartProperties(pc_total_orders, getActivity(), totalOrders + "");
                } else {
                    LoggerUtility.e(TAG, "Percentage Data");

                    if (masterTotalOrders != 0){
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), (CommonUtility.round(100, 1)) + "%");
                    }
                    else {
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), "0.0%");

                    }
                }

            } else {
                ll_nodata.setVisibility(View.VISIBLE);
                pc_total_orders.setVisibility(View.GONE);
                rl_rv.setVisibility(View.GONE);
                tv_no_data_1.setText(CommonUtility.getLabel("ohh", getString(R.string.ohh)));
                tv_no_data_2.setText(CommonUtility.getLabel("no_orders_to_show", getString(R.string.no_orders_to_show)));
                iv_no_data.setImageResource(R.drawable.total_deliveries);
            }

        } else if ("notCompleted".equalsIgnoreCase(ordersType)) {
            tv_orders_label.setText(dashboardLabelModel.getOrdersNotCompleted());

            if(dashboardModelResponse != null && !dashboardModelResponse.getMile().isEmpty()){
                // Reads the second mile entry; only emptiness is checked, so the list is expected
                // to hold at least two entries.
                totalOrders = dashboardModelResponse.getMile().get(1).getTotalOrders();
            }
            else {
                totalOrders = 0;
            }

            if (totalOrders != 0) {
                ll_nodata.setVisibility(View.GONE);
                pc_total_orders.setVisibility(View.VISIBLE);
                rl_rv.setVisibility(View.VISIBLE);

                // Only this branch tests the map before building its adapter; with a null map the
                // legend list keeps whatever adapter it already had, which is none on first
                // creation.
                if (allOrdersMap != null) {
                    dashboardChartAdapterNotCompleted = new DashboardChartAdapter(this,
                            getActivity(), allOrdersMap, chartType, ordersType, screenTag);
                    rv_legends.setAdapter(dashboardChartAdapterNotCompleted);
                }

                if (NorvaliaConstants.NUMBER.equalsIgnoreCase(chartType)) {
                    LoggerUtility.e(TAG, "Number Data" + totalOrders);
                    ChartUtil.setChartProperties(pc_total_orders, getActivity(), totalOrders + "");
                } else {
                    LoggerUtility.e(TAG, "totalOrderDouble Data" + (double) totalOrders + masterTotalOrders);
                    if (masterTotalOrders != 0){
                            // totalOrders is an int but masterTotalOrders is a double, so the
                            // division is floating point: 30 of 120 gives 0.25 * 100 = 25, rounded
                            // to one decimal.
                            ChartUtil.setChartProperties(pc_total_orders, getActivity(), (CommonUtility.round((totalOrders / masterTotalOrders * 100), 1)) + "%");
                    }
                    else {
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), "0.0%");

                    }

                }

            } else {
                ll_nodata.setVisibility(View.VISIBLE);
                pc_total_orders.setVisibility(View.GONE);
                rl_rv.setVisibility(View.GONE);
                // For this category, no orders means everything succeeded, so the panel shows that
                // text and an empty second line.
                tv_no_data_1.setText(CommonUtility.getLabel("all_successful", getString(R.string.all_successful)));
                tv_no_data_2.setText("");
                iv_no_data.setImageResource(R.drawable.order_attempted);
            }

        } else if ("ordersStatus".equalsIgnoreCase(ordersType)) {

            if(dashboardModelResponse != null && !dashboardModelResponse.getMile().isEmpty()){
                // The third mile entry holds the order-states total, so the list must reach index
                // 2.
                totalOrders = dashboardModelResponse.getMile().get(2).getTotalOrders();
            }
            else {
                totalOrders = 0;
            }

            tv_orders_label.setText(dashboardLabelModel.getOrderStates());

            LoggerUtility.e(TAG, " ORDERS_STATUS totalOrders " + totalOrders);
            if (totalOrders != 0) {
                ll_nodata.setVisibility(View.GONE);
                pc_total_orders.setVisibility(View.VISIBLE);
                rl_rv.setVisibility(View.VISIBLE);

                dashboardChartAdapterDelayed = new DashboardChartAdapter(this,
                        getActivity(), allOrdersMap, chartType, ordersType, screenTag);
                rv_legends.setAdapter(dashboardChartAdapterDelayed);

                if (NorvaliaConstants.NUMBER.equalsIgnoreCase(chartType)) {
                    LoggerUtility.e(TAG, "Number Data" + totalOrders);
                    ChartUtil.setChartProperties(pc_total_orders, getActivity(), totalOrders + "");
                } else {
                    LoggerUtility.e(TAG, "Percentage Data");

                    if (masterTotalOrders != 0){
                        // Example: 45 of 120 gives 0.375 * 100 = 37.5, rounded to one decimal
                        // place.
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), (CommonUtility.round((double) totalOrders / masterTotalOrders * 100, 1)) + "%");
                    }
                    else {
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), "0.0%");

                    }
                }

            } else {
                ll_nodata.setVisibility(View.VISIBLE);
                pc_total_orders.setVisibility(View.GONE);
                rl_rv.setVisibility(View.GONE);
                tv_no_data_1.setText(CommonUtility.getLabel("ohh", getString(R.string.ohh)));
                tv_no_data_2.setText(CommonUtility.getLabel("no_orders_to_show", getString(R.string.no_orders_to_show)));
                iv_no_data.setImageResource(R.drawable.total_deliveries);
            }
        } else if ("delayed".equalsIgnoreCase(ordersType)) {

            tv_orders_label.setText(dashboardLabelModel.getDelayedOrders());

            if(dashboardModelResponse != null && !dashboardModelResponse.getMile().isEmpty()){
                // The fourth mile entry holds the delayed total, so the list must reach index 3.
                totalOrders = dashboardModelResponse.getMile().get(3).getTotalOrders();
            }
            else {
                totalOrders = 0;
            }

            LoggerUtility.e(TAG, " DELAYED_ORDERS totalOrders " + totalOrders);
            if (totalOrders != 0) {
                ll_nodata.setVisibility(View.GONE);
                pc_total_orders.setVisibility(View.VISIBLE);
                rl_rv.setVisibility(View.VISIBLE);

                dashboardChartAdapterStatus = new DashboardChartAdapter(this,
                        getActivity(), allOrdersMap, chartType, ordersType, screenTag);
                rv_legends.setAdapter(dashboardChartAdapterStatus);

                if (NorvaliaConstants.NUMBER.equalsIgnoreCase(chartType)) {
                    LoggerUtility.e(TAG, "Number Data" + totalOrders);
                    ChartUtil.setChartProperties(pc_total_orders, getActivity(), totalOrders + "");
                } else {
                    LoggerUtility.e(TAG, "Percentage Data");

                    if (masterTotalOrders != 0){
                        // Example: 6 of 120 gives 0.05 * 100 = 5, rounded to one decimal place.
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), (CommonUtility.round((totalOrders / masterTotalOrders * 100), 1)) + "%");
                    }
                    else {
                        ChartUtil.setChartProperties(pc_total_orders, getActivity(), "0.0%");

                    }
                }

            } else {
                ll_nodata.setVisibility(View.VISIBLE);
                pc_total_orders.setVisibility(View.GONE);
                rl_rv.setVisibility(View.GONE);
                // A zero delayed count is presented as good news, with its own texts and image.
                tv_no_data_1.setText(CommonUtility.getLabel("woohoo", getString(R.string.woohoo)));
                tv_no_data_2.setText(CommonUtility.getLabel("there_are_no_delayed_orders", getString(R.string.there_are_no_delayed_orders)));
                iv_no_data.setImageResource(R.drawable.delayed_orders_db);
            }
        }else if ("TRACKER".equalsIgnoreCase(ordersType)) {


            tv_orders_label.setText(dashboardLabelModel.getDeliveryBoys());

            // The total comes from the login, logout and not-logged-in values of the third
            // resource mile entry, passed through Integer.valueOf. dashboardFragmentResourceModel
            // is set only by the resource overload of newInstance.
            totalOrders = Integer.valueOf(dashboardFragmentResourceModel.getMile().get(2).getGraph_data().getLogin()
                   + dashboardFragmentResourceModel.getMile().get(2).getGraph_data().getLogout()
                             + dashboardFragmentResourceModel.getMile().get(2).getGraph_data().getNotLogedIn());

            LoggerUtility.e(TAG, " VEHICLE_STATUS totalOrders " + totalOrders);
            if (totalOrders != 0) {
                ll_nodata.setVisibility(View.GONE);
                pc_total_orders.setVisibility(View.VISIBLE);
                rl_rv.setVisibility(View.VISIBLE);


                dashboardChartAdapterStatus = new DashboardChartAdapter(this,
                        getActivity(), allOrdersMap, chartType, ordersType, screenTag);
                rv_legends.setAdapter(dashboardChartAdapterStatus);

                // This branch shows the raw count as the center text regardless of chartType.
                LoggerUtility.e(TAG, "Number Data" + totalOrders);
                ChartUtil.setChartProperties(pc_total_orders, getActivity(), totalOrders + "");


            } else {
                ll_nodata.setVisibility(View.VISIBLE);
                pc_total_orders.setVisibility(View.GONE);
                rl_rv.setVisibility(View.GONE);
                tv_no_data_1.setText(CommonUtility.getLabel("ohh", getString(R.string.ohh)));
                tv_no_data_2.setText(CommonUtility.getLabel("no_delivery_medium_to_display", getString(R.string.no_delivery_medium_to_display)));
                iv_no_data.setImageResource(R.drawable.delayed_orders_db);
            }
        }

        LoggerUtility.e(TAG, "chartType - " + chartType);


        // Runs after every branch, including the no-data ones, so even a hidden chart receives its
        // data set.
        setAllOrdersChartData();
    }

    private void setUpView(View view) {
        LoggerUtility.e(TAG, "setUpView: ");
        // Both typefaces are loaded from the app's asset folder by file name.
        mTfRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(),
                "OpenSans-Light.ttf");
        pc_total_orders = (PieChart) view.findViewById(R.id.pc_total_orders);
        tv_orders_label = (TextView) view.findViewById(R.id.tv_orders_label);
        tv_no_data_1 = (TextView) view.findViewById(R.id.tv_no_data_1);
        tv_no_data_2 = (TextView) view.findViewById(R.id.tv_no_data_2);
        CommonUtility.setFonts(getContext(), tv_no_data_1, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        CommonUtility.setFonts(getContext(), tv_no_data_2, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        rl_rv = (RelativeLayout) view.findViewById(R.id.rl_rv);

        rv_legends = (RecyclerView) view.findViewById(R.id.rv_legends);
        // Legend rows are stacked vertically, in adapter order, not reversed.
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_legends.setLayoutManager(recyclerViewLayoutManager);
        LoggerUtility.e(TAG, "setUpView: rv_legends - "+(rv_legends != null));

        // These calls run after the two above, so both no-data texts end up with the medium
        // family.
        CommonUtility.setFonts(getContext(), tv_orders_label, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        CommonUtility.setFonts(getContext(), tv_no_data_1, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        CommonUtility.setFonts(getContext(), tv_no_data_2, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);


    }

    /**
     * Turns each map value into one unlabeled pie slice, in the map's iteration order, then styles
     * the data set and attaches it. A value that does not parse as a float throws
     * NumberFormatException, caught below; setData is then never reached and the chart keeps its
     * earlier data.
     */
    private void setAllOrdersChartData() {
        try {
            ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
            // A null map leaves the list empty, which gives an empty data set and no slices.
            if(allOrdersMap != null) {
                for (Map.Entry<String, Object> entry : allOrdersMap.entrySet()) {
                    LoggerUtility.e(TAG, "Key: " + entry.getKey().toString() + "  Value: "
                            + entry.getValue().toString());

                    System.out.println(entry.getKey() + "/" + entry.getValue());

                    // Slice labels are empty strings, e.g. value "12" becomes a 12f slice with no
                    // text; names appear only in the legend RecyclerView.
                    yVals1.add(
                            new PieEntry(Float.parseFloat(
                                    entry.getValue().toString()),
                                    "")
                    );
                }
            }

            PieDataSet dataSet = new PieDataSet(yVals1 /* this is the data set */, "Election Results" /* this is the data set label */);

            dataSet.setSliceSpace(1f);
            dataSet.setSelectionShift(2f);
            LoggerUtility.e(TAG, "setAllOrdersChartData: "+CommonUtility.getChartLegendsList(1, getContext()).toString()+"colors" );
            // The palette index follows ordersType: 1 all, 2 notCompleted, 3 delayed, 4
            // ordersStatus, 5 TRACKER. Any other value leaves the data set's default colors.
            if (!TextUtils.isEmpty(ordersType) && ordersType.equalsIgnoreCase("all")) {
                dataSet.setColors(CommonUtility.getChartLegendsList(1, getActivity()));
            } else if (!TextUtils.isEmpty(ordersType) && ordersType.equalsIgnoreCase("notCompleted")) {
                dataSet.setColors(CommonUtility.getChartLegendsList(2, getActivity()));
            } else if (!TextUtils.isEmpty(ordersType) && ordersType.equalsIgnoreCase("delayed")) {
                dataSet.setColors(CommonUtility.getChartLegendsList(3, getActivity()));
            } else if (!TextUtils.isEmpty(ordersType) && ordersType.equalsIgnoreCase("ordersStatus")) {
                dataSet.setColors(CommonUtility.getChartLegendsList(4, getActivity()));
            }
            else if (!TextUtils.isEmpty(ordersType) && ordersType.equalsIgnoreCase("TRACKER")) {
                dataSet.setColors(CommonUtility.getChartLegendsList(5, getActivity()));
            }

            PieData data = new PieData(dataSet);
            // Values are formatted as percentages but drawn in a transparent color, so the slices
            // show no numbers and the center text from ChartUtil carries the figure.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.TRANSPARENT);
            data.setValueTypeface(mTfLight);
            pc_total_orders.setData(data);


            // undo all highlights
            pc_total_orders.highlightValues(null);
            // Forces a redraw so that the new data and the cleared highlights appear.
            pc_total_orders.invalidate();
        } catch (NumberFormatException e) {
            LoggerUtility.e(TAG, "NumberFormatException"+e.toString());
            e.printStackTrace();
        }
        catch (Resources.NotFoundException e){
            LoggerUtility.e(TAG, "Resources.NotFoundException"+e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Which overload runs depends on the declared type of the second argument, so only one of the
     * two response fields is ever filled by a factory.
     */
    public void setModelResponseData(DashboardLabelsModel dashboardLabelModel, DashboardFragmentModel dashboardModelResponse) {
        this.dashboardLabelModel = dashboardLabelModel;
        this.dashboardModelResponse = dashboardModelResponse;
    }

    /**
     * Used by the resource factory; the TRACKER branch reads the model stored here.
     */
    public void setModelResponseData(DashboardLabelsModel dashboardLabelModel, DashboardFragmentResourceModel dashboardFragmentResourceModel) {
        this.dashboardLabelModel = dashboardLabelModel;
        this.dashboardFragmentResourceModel = dashboardFragmentResourceModel;
    }

    /**
     * Keeps the reference as given; it feeds both the pie slices and every legend adapter.
     */
    public void setGraphData(Map<String, Object> map) {
        this.allOrdersMap = map;
    }

    public void setChartType(String chartType, String ordersType) {
        // Each instance keeps the chartType passed to its own newInstance.
        this.chartType = chartType;
        this.ordersType = ordersType;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
