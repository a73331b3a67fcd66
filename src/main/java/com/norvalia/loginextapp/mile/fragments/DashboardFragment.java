/*
 * Shows a swipeable dashboard of order or resource charts in a ViewPager, with pull-to-refresh and
 * four page dots. Each onResume or pull-down first fetches label texts, and only when that
 * succeeds fetches the dashboard data. The data endpoint is the resource one, or a delivery or
 * pickup one chosen from the dashboard argument and the stored model type. Order responses are
 * split by array position into four count maps and four percentage maps, and the radio buttons
 * pick which set goes to a freshly built DashboardMainAdpater; resource responses yield one
 * login-state map. Page index, swipe flags, dashboard kind and the refresh layout are static, so
 * every instance shares them and they outlive a single fragment.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.adapter.DashboardMainAdpater;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardFragmentModel;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardFragmentResourceModel;
import com.norvalia.loginextapp.mile.loginextmodel.DashboardLabelsModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = DashboardFragment.class.getSimpleName();
    /**
     * Last page index written by the page listener. Because it is static, a newly created
     * dashboard reopens at this index, and it is reapplied after every adapter rebuild.
     */
    public static int whichPage = 0;
    /**
     * Swipe flags shared with the page listener. Dragging the pager sets isSwipeDisabled and turns
     * pull-to-refresh off; while isPageAtBottom is true, returning to idle leaves pull-to-refresh
     * off.
     */
    public static boolean isPageAtBottom = false, isSwipeDisabled = false;
    /**
     * Dashboard kind from the fragment arguments. "resources" (any case) selects the resource
     * endpoint and hides the radio group and dots; "DELIVERY" and "PICKUP" pick an order endpoint;
     * anything else, including null, defers to modelType.
     */
    public static String whichDashboard = null;
    /**
     * Static so the page listener and request callbacks can reach it; each setUpView overwrites it
     * with the newest view's layout.
     */
    public static SwipeRefreshLayout swiperefresh;
    /**
     * Latest parsed order response. It is null until the first order load succeeds, and the radio
     * buttons ignore clicks until then.
     */
    DashboardFragmentModel dashboardModelResponse;
    DashboardFragmentResourceModel dashboardFragmentResourceModel;
    DashboardLabelsModel dashboardLabelModel;
    JSONObject object;
    /**
     * Total orders of the first "mile" entry, used as the denominator for the percentages of
     * entries 1 to 3. It is not reset between loads.
     */
    double masterTotalOrders;
    private DashboardMainAdpater _adapter;
    TextView tv_today_activtiy;
    RadioGroup radio_group;
    RadioButton rb_percent, rb_number;
    /**
     * Count and percentage maps for the four order charts, filled by array index in the response
     * handler and nulled by initialiseMaps. deliveryBoyMap is the resource chart's map, and
     * initialiseMaps leaves it untouched.
     */
    LinkedHashMap<String, Object> allOrdersMap = null, allOrdersMapPercent = null,
            notCompletedOrdersMap = null, notCompletedOrdersMapPercent = null,
            delayedOrdersMap = null, delayedOrdersMapPercent = null, orderStatesMap = null,
            orderStatesMapPercent = null, deliveryBoyMap = null;
    DataManager dm;
    /**
     * Chart mode, NUMBER or PERCENTAGE. It selects which map set the adapter receives and keeps
     * its value across refreshes, except that a resource load sets it back to NUMBER.
     */
    String whichChart = NorvaliaConstants.NUMBER;
    private String SCREEN_TITLE, modelType;
    private ViewPager _mViewPager;
    private Gson gson;
    private ImageView iv_nav1, iv_nav2, iv_nav3, iv_nav4;
    private boolean isLoading = true;
    private DataManager dataManager;
    private GsonBuilder gsonBuilder;

    /**
     * Stores the dashboard kind under the "whichDashboard" argument key, which onCreate and
     * setUpView read back.
     */
    public static Fragment newInstance(String _whichDashboard) {
        LoggerUtility.e(TAG, "/////////////////newInstance: ");
        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("whichDashboard", _whichDashboard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUpView must run first because it assigns _mViewPager and swiperefresh, and the
        // listener added below uses both.
        setUpView(view);

        dm = DataManager.getInstance(getActivity());
        // The title and model type come from DataManager's stored strings. modelType picks the
        // order endpoint in makeRequest when the argument is neither DELIVERY nor PICKUP.
        SCREEN_TITLE = dm.readString("Dashboard");
        modelType = dm.readString("MODEL_TYPE");

        // This is the second pager listener, added after the dot listener from setTab. Both
        // onPageScrolled and onPageSelected write whichPage, so during a drag it holds the first
        // visible page and, once settled, the selected page.
        _mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                whichPage = position;
                isSwipeDisabled = false;

            }

            @Override
            public void onPageSelected(int position) {
                whichPage = position;
                LoggerUtility.e(TAG, "onPageSelected: " + isPageAtBottom);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is disabled while the pager is being dragged
                if (state == 1) {
                    isSwipeDisabled = true;
                    LoggerUtility.e(TAG, "onPageScrollStateChanged: true swipeflag " + "SCROLL_STATE_DRAGGING" + isSwipeDisabled);
                    swiperefresh.setEnabled(false);
                } else if (state == 0) {
                    isSwipeDisabled = false;
                    if (!isPageAtBottom) {
                        swiperefresh.setEnabled(true);
                        isPageAtBottom = false;
                    }
                    LoggerUtility.e(TAG, "onPageScrollStateChanged: false swipeflag " + "SCROLL_STATE_IDLE" + isSwipeDisabled + isPageAtBottom);
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static value left by an earlier instance before reading this instance's
        // argument. Without arguments it stays null, and makeRequest then falls back to modelType.
        whichDashboard = null;
        LoggerUtility.e(TAG, "onCreate: whichDashboard" + whichDashboard);

        if (getArguments() != null) {
            whichDashboard = getArguments().getString("whichDashboard");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LoggerUtility.e("Navigation", TAG + " onCreateView:");
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    /**
     * Binds views and wires listeners. It runs each time the view is created, while the fields
     * holding parsed responses live as long as the fragment instance.
     */
    private void setUpView(View view) {

        if (getArguments() != null) {
            whichDashboard = getArguments().getString("whichDashboard");
        }
        // This application-context instance serves the network requests; dm in onViewCreated
        // serves the stored strings.
        dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_dashboard);
        swiperefresh.setEnabled(true);
        swiperefresh.setOnRefreshListener(this);
        CommonUtility.setFonts(getContext(), view.findViewById(R.id.ll_main_container), CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        _mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Returning false leaves every touch unconsumed, so the pager still handles its own
        // paging.
        _mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Adds the dot-highlighting listener before any data arrives.
        setTab();

        tv_today_activtiy = (TextView) view.findViewById(R.id.tv_today_activtiy);
        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        rb_percent = (RadioButton) view.findViewById(R.id.rb_percent);
        rb_number = (RadioButton) view.findViewById(R.id.rb_number);

        // Resource dashboards have no percentage mode, so the radio group is hidden. When this
        // fragment instance already holds a resource response from an earlier view, the pager is
        // rebuilt from it at once instead of waiting for onResume's reload.
        if (!TextUtils.isEmpty(whichDashboard) && whichDashboard.equalsIgnoreCase("resources")) {
            radio_group.setVisibility(View.GONE);
            if (dashboardFragmentResourceModel != null) {
                try {
                    _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardFragmentResourceModel, deliveryBoyMap, dashboardLabelModel, whichDashboard);
                    _mViewPager.setAdapter(_adapter);
                    _mViewPager.setCurrentItem(whichPage);
                    btnAction(whichPage);
                    _adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Does nothing until an order response exists. It then switches to the percentage
            // maps, restyles both buttons and rebuilds the adapter, keeping whichPage as the shown
            // page.
            rb_percent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dashboardModelResponse != null){
                        whichChart = NorvaliaConstants.PERCENTAGE;
                        NorvaliaApplication.getInstance().trackEvent("Event", " Switch %/123 ", "features");
                        LoggerUtility.e(TAG, "rb_percent Data" + _mViewPager.getCurrentItem() + whichChart);
                        rb_percent.setTextColor(Color.WHITE);
                        rb_number.setTextColor(Color.BLACK);
                        rb_percent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                        rb_number.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        try {
                            // Map arguments go in the order all orders, not completed, delayed,
                            // order states; every adapter construction in this class uses that
                            // order.
                            _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardModelResponse, allOrdersMapPercent, notCompletedOrdersMapPercent, delayedOrdersMapPercent, orderStatesMapPercent, dashboardLabelModel, whichDashboard);
                            _mViewPager.setAdapter(_adapter);
                            _mViewPager.setCurrentItem(whichPage);
                            btnAction(whichPage);
                            _adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoggerUtility.e(TAG, "rb_percent Data" + e.toString());
                        }
                    }
                }
            });

            // Mirror of the percentage handler: it restores the count maps and the NUMBER mode.
            // Any exception from the rebuild propagates, since this handler has no catch.
            rb_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dashboardModelResponse != null) {
                        whichChart = NorvaliaConstants.NUMBER;
                        rb_percent.setTextColor(Color.BLACK);
                        rb_number.setTextColor(Color.WHITE);
                        rb_number.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                        rb_percent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        LoggerUtility.e(TAG, "rb_number Data" + _mViewPager.getCurrentItem() + whichChart);
                        _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardModelResponse, allOrdersMap, notCompletedOrdersMap, delayedOrdersMap, orderStatesMap, dashboardLabelModel, whichDashboard);
                        _mViewPager.setAdapter(_adapter);
                        _mViewPager.setCurrentItem(whichPage);
                        btnAction(whichPage);
                        _adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        tv_today_activtiy.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));
        tv_today_activtiy.setTypeface(null, Typeface.BOLD);

        rb_percent.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));
        rb_number.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));

        initButton(view);
    }

    /**
     * On each page selection, greys all dots and highlights the selected one; scroll callbacks are
     * ignored here.
     */
    private void setTab() {
        _mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                defaultColor();
                btnAction(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Greys all four dots, then highlights the one for positions 0 to 3. For example, position 2
     * greys every dot and then turns iv_nav3 green; any other position leaves all four grey.
     */
    private void btnAction(int position) {
        switch (position) {
            case 0:
                defaultColor();
                iv_nav1.setImageResource(R.drawable.oval_sea_green);
                break;
            case 1:
                defaultColor();
                iv_nav2.setImageResource(R.drawable.oval_sea_green);
                break;
            case 2:
                defaultColor();
                iv_nav3.setImageResource(R.drawable.oval_sea_green);
                break;
            case 3:
                defaultColor();
                iv_nav4.setImageResource(R.drawable.oval_sea_green);
                break;

        }
    }

    /**
     * Binds the four dots with the first highlighted, matching the pager's initial page; a
     * resource dashboard hides all of them.
     */
    private void initButton(View view) {

        iv_nav1 = (ImageView) view.findViewById(R.id.iv_nav1);
        iv_nav1.setImageResource(R.drawable.oval_sea_green);
        iv_nav2 = (ImageView) view.findViewById(R.id.iv_nav2);
        iv_nav3 = (ImageView) view.findViewById(R.id.iv_nav3);
        iv_nav4 = (ImageView) view.findViewById(R.id.iv_nav4);

        if (!TextUtils.isEmpty(whichDashboard) && whichDashboard.equalsIgnoreCase("resources")) {
            iv_nav1.setVisibility(View.GONE);
            iv_nav2.setVisibility(View.GONE);
            iv_nav3.setVisibility(View.GONE);
            iv_nav4.setVisibility(View.GONE);
        }

    }

    /**
     * Second step of a reload: shows the spinner and posts the dashboard data request. The success
     * handler parses the response, fills the maps, rebuilds the adapter and re-enables the radio
     * buttons that makeLablesRequest disabled. It is reached from the label callback, so the
     * current labels are already stored when the adapter is built.
     */
    private void makeRequest() {
        swiperefresh.setEnabled(true);

        // The spinner start is queued on the layout's message queue rather than called inline, so
        // it runs after the current main-thread work.
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(true);
            }
        });

        StringBuilder uriBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(whichDashboard) && whichDashboard.equalsIgnoreCase("resources")) {
            uriBuilder.append(NorvaliaConstants.RESOURCE_LIST_URL);
            // Sent as a POST with no JSON body.
            dataManager.jsonObjectRequestWithHeadersAndJsonObect(Request.Method.POST, uriBuilder.toString(), null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                    gsonBuilder = new GsonBuilder().serializeNulls();
                    gson = gsonBuilder.create();
                    dashboardFragmentResourceModel = gson.fromJson(response.toString(), DashboardFragmentResourceModel.class);
                    try {
                        // getJSONArray throws when "mile" is missing or is not an array; the outer
                        // catch logs that, and the adapter is still rebuilt below from whatever
                        // the Gson model holds.
                        JSONArray jsonArray = response.getJSONArray("mile");
                        if (jsonArray != null && jsonArray instanceof JSONArray && jsonArray.length() > 0) {
                            JSONObject jsonObject = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject != null && jsonObject instanceof JSONObject) {
                                        JSONObject jsonObjectChild = jsonObject.getJSONObject("graph_data");
                                        if (jsonObjectChild instanceof JSONObject) {
                                            // Only the third entry feeds the chart map, and its
                                            // values come from the Gson model rather than from
                                            // jsonObjectChild. Fetching the child only means a
                                            // missing "graph_data" makes the per-entry catch skip
                                            // that entry.
                                            if (i == 2) {
                                                deliveryBoyMap = getDeliveryBoyMap(dashboardFragmentResourceModel.getMile().get(2).getGraph_data());
                                            }
                                        }
                                    } else {
                                        LoggerUtility.e(TAG, "jsonobject" + " ============== " + "null" + (jsonObject != null));
                                    }
                                } catch (Exception e) {
                                    LoggerUtility.e(TAG, "jsonobject" + " ==============****** " + "null" + (jsonObject != null));
                                }
                            }
                            isLoading = true;
                        } else {
                            if (isAdded()) {
                                Snackbar.make(_mViewPager, CommonUtility.getLabel("no_data",getString(R.string.no_data)), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtility.e(TAG, "e.printStackTrace11" + e.getMessage());
                    }
                    // isAdded guards getActivity and getChildFragmentManager when the response
                    // arrives after the fragment has been detached. Resource charts always use
                    // NUMBER mode.
                    if (isAdded()) {
                        whichChart = NorvaliaConstants.NUMBER;
                        _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardFragmentResourceModel, deliveryBoyMap, dashboardLabelModel, whichDashboard);
                        _mViewPager.setAdapter(_adapter);
                        _mViewPager.setCurrentItem(whichPage);
                        btnAction(whichPage);
                    }

                    // Re-enabling the radio buttons and stopping the spinner happen whether or not
                    // the fragment is still added.
                    rb_number.setEnabled(true);
                    rb_percent.setEnabled(true);
                    swiperefresh.setRefreshing(false);
                }

                @Override
                public void onError(VolleyError error) {
                    swiperefresh.setRefreshing(false);
                    CommonUtility.errorHandling(TAG, getActivity(), error);
                    error.printStackTrace();
                }
            });
        } else {
            // The argument takes precedence over modelType. DELIVERY, or model LM, hits the
            // delivery endpoint; PICKUP, or models FM, SM and FMLM, hit the pickup endpoint. For
            // example, no argument with modelType "fm" gives the pickup endpoint, because matching
            // ignores case. When nothing matches, the URL stays empty.
            if (whichDashboard != null && whichDashboard.equalsIgnoreCase("DELIVERY")) {
                uriBuilder.append("https://products.shipping-platform.example/ReportingApp/dashboard/FMLM/DeliverShipments");
            } else if (whichDashboard != null && whichDashboard.equalsIgnoreCase("PICKUP")) {
                uriBuilder.append("https://products.shipping-platform.example/ReportingApp/dashboard/FMLM/PickupShipments");
            } else if (modelType.equalsIgnoreCase("LM")) {
                uriBuilder.append("https://products.shipping-platform.example/ReportingApp/dashboard/FMLM/DeliverShipments");
            } else if (modelType.equalsIgnoreCase("FM")) {
                uriBuilder.append("https://products.shipping-platform.example/ReportingApp/dashboard/FMLM/PickupShipments");
            } else if (modelType.equalsIgnoreCase("SM"))
                uriBuilder.append("https://products.shipping-platform.example/ReportingApp/dashboard/FMLM/PickupShipments");
            else if (modelType.equalsIgnoreCase("FMLM"))
                uriBuilder.append("https://products.shipping-platform.example/ReportingApp/dashboard/FMLM/PickupShipments");
            dataManager.jsonObjectRequestWithHeadersAndJsonObect(Request.Method.POST, uriBuilder.toString(), null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                    gsonBuilder = new GsonBuilder().serializeNulls();
                    gson = gsonBuilder.create();
                    dashboardModelResponse = gson.fromJson(response.toString(), DashboardFragmentModel.class);
                    try {
                        JSONArray jsonArray = response.getJSONArray("mile");
                        if (jsonArray instanceof JSONArray && jsonArray != null && jsonArray.length() > 0) {
                            JSONObject jsonObject = null;
                            // Entries are routed by array position: 0 all orders, 1 not completed,
                            // 2 order states, 3 delayed. Entries past index 3 are ignored, and
                            // each handled entry yields one count map and one percentage map.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject != null && jsonObject instanceof JSONObject) {
                                        JSONObject jsonObjectChild = jsonObject.getJSONObject("linked_graph_data");
                                        if (jsonObjectChild instanceof JSONObject && i == 0) {
                                            allOrdersMap = objectToHashMap(jsonObjectChild.toString());
                                            // Entry 0 divides by its own totalOrders and saves
                                            // that total as masterTotalOrders; entries 1 to 3
                                            // divide by the saved value. They rely on entry 0
                                            // coming first, which the ascending loop ensures. For
                                            // example, with 120 total orders, a not-completed
                                            // count of 18 becomes 15.0.
                                            allOrdersMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), (double) dashboardModelResponse.getMile().get(i).getTotalOrders());
                                            masterTotalOrders = dashboardModelResponse.getMile().get(i).getTotalOrders();
                                        } else if (jsonObjectChild != null && jsonObjectChild instanceof JSONObject && i == 1) {
                                            notCompletedOrdersMap = objectToHashMap(jsonObjectChild.toString());
                                            notCompletedOrdersMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), masterTotalOrders);
                                        } else if (jsonObjectChild instanceof JSONObject && i == 2) {
                                            orderStatesMap = objectToHashMap(jsonObjectChild.toString());
                                            orderStatesMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), masterTotalOrders);
                                        } else if (jsonObjectChild instanceof JSONObject && i == 3) {
                                            delayedOrdersMap = objectToHashMap(jsonObjectChild.toString());
                                            delayedOrdersMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), masterTotalOrders);
                                        }
                                    } else {
                                        LoggerUtility.e(TAG, "jsonobject" + " ============== " + "null" + (jsonObject != null));
                                    }
                                } catch (Exception e) {
                                    LoggerUtility.e(TAG, "jsonobject" + " ==============****** " + "null" + (jsonObject != null));
                                }
                            }
                            isLoading = true;
                        } else {
                            if (isAdded()) {
                                Toast.makeText(getActivity(), CommonUtility.getLabel("no_data", getString(R.string.no_data)), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtility.e(TAG, "e.printStackTrace11" + e.getMessage());
                    }

                    // The adapter gets the count or percentage set according to the chart mode the
                    // user left selected.
                    if (isAdded()) {
                        if (whichChart.equalsIgnoreCase(NorvaliaConstants.NUMBER)) {
                            _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardModelResponse, allOrdersMap, notCompletedOrdersMap, delayedOrdersMap, orderStatesMap, dashboardLabelModel, whichDashboard);
                        } else if (whichChart.equalsIgnoreCase(NorvaliaConstants.PERCENTAGE)) {
                            _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardModelResponse, allOrdersMapPercent, notCompletedOrdersMapPercent, delayedOrdersMapPercent, orderStatesMapPercent, dashboardLabelModel, whichDashboard);
                        }
                        _mViewPager.setAdapter(_adapter);
                        _mViewPager.setCurrentItem(whichPage);
                        btnAction(whichPage);
                        _adapter.notifyDataSetChanged();
                    }

                    rb_number.setEnabled(true);
                    rb_percent.setEnabled(true);
                    swiperefresh.setRefreshing(false);
                }

                @Override
                public void onError(VolleyError error) {
                    // On failure the spinner stops and the pager keeps its previous adapter.
                    swiperefresh.setRefreshing(false);
                    CommonUtility.errorHandling(TAG, getContext(), error);
                    error.printStackTrace();
                }
            });
        }

        // Runs right after the request is handed to DataManager and clears the previous load's
        // order maps; the success callback refills them. deliveryBoyMap is not cleared here.
        initialiseMaps();
        LoggerUtility.e(TAG, "whichDashboard" + whichDashboard + "modeltype" + modelType + " makeRequest: " + uriBuilder.toString());
    }

    /**
     * First step of every reload: disables the radio buttons, shows the spinner, GETs the label
     * texts, and on success sets the heading and chains makeRequest. After a label failure the
     * radio buttons stay disabled until a later data load re-enables them.
     */
    private void makeLablesRequest() {
        swiperefresh.setEnabled(true);
        rb_number.setEnabled(false);
        rb_percent.setEnabled(false);
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(true);
            }
        });

        // Requests all the dashboard label keys in one call, as a comma-separated list.
        String url = "https://products.shipping-platform.example/LoginApp/framework/label?labels=todaysActivities,deliveryLegDetails,resourceAvailability,totalDeliveries,ordersNotCompleted,deliveryBoy,delayedOrders,orderStates,vehicle,driver,delayedDeliveryBoysIntransit,deliveryBoys,pickupLegDetails,totalPickups";
        LoggerUtility.e(TAG, "makeLabelRequest: " + url);

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "onSuccess:Label " + response.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                dashboardLabelModel = gson.fromJson(response.toString(), DashboardLabelsModel.class);
                // makeRequest is chained only when the labels parse and the fragment is still
                // added.
                if (dashboardLabelModel != null) {
                    tv_today_activtiy.setText(dashboardLabelModel.getTodaysActivities());
                    if (isAdded()) {
                        makeRequest();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                swiperefresh.setRefreshing(false);
                CommonUtility.errorHandling(TAG, getContext(), error);
                error.printStackTrace();
            }
        });
    }

    /**
     * A pull-down restarts the same label-then-data chain as onResume.
     */
    @Override
    public void onRefresh() {
        isLoading = false;
        makeLablesRequest();
    }

    /**
     * Restores the radio text colours for the kept chart mode, sets the host's title, then starts
     * a fresh network load, so every resume reloads. It assumes the host is MainActivity; the
     * casts throw otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoggerUtility.e(TAG, "/////////////////onResume:");
        if (whichChart.equalsIgnoreCase(NorvaliaConstants.NUMBER)) {
            rb_percent.setTextColor(Color.BLACK);
            rb_number.setTextColor(Color.WHITE);
        } else {
            rb_percent.setTextColor(Color.WHITE);
            rb_number.setTextColor(Color.BLACK);
        }

        NorvaliaApplication.getInstance().trackScreenView("Dashboard Fragment");
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        ((MainActivity) getActivity()).updateTitleAndDrawer();

        makeLablesRequest();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The item is not handled here; returning false lets the menu event go on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    /**
     * Copies each top-level key and its value from the JSON text into an insertion-ordered map, in
     * the order keys() yields them. Nested objects and arrays are stored as JSONObject or
     * JSONArray, not expanded. Invalid text throws JSONException, and an empty object gives an
     * empty map.
     */
    public LinkedHashMap<String, Object> objectToHashMap(String JObject) throws JSONException {

        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        JSONObject data = new JSONObject(JObject);

        Iterator<String> iter = data.keys();
        while(iter.hasNext()){
            String key = iter.next();
            Object value=data.get(key);
            map.put(key, value);
        }

        return map;
    }

    /**
     * Converts each top-level count into its share of totalOrders. For example, a count of 37
     * against 120 total orders gives 30.833…, which CommonUtility.round takes to one decimal. A
     * total of 0 gives 0 for every key. A non-numeric value throws NumberFormatException, which is not a JSONException
     * and reaches the caller's catch.
     */
    public LinkedHashMap<String, Object> objectToHashMapPercentage(String JObject, Double totalOrders) throws JSONException {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        JSONObject data = new JSONObject(JObject);
        Iterator<String> iter = data.keys();
        while(iter.hasNext()){
            String key = iter.next();
            // Share of the total orders, rounded to one decimal place
            Double value = totalOrders == 0 ? 0.0 : (Double.parseDouble(data.get(key).toString())/totalOrders*100);

            // The map keeps the rounded percentage, not the raw ratio. totalOrders is unboxed for
            // the zero test, so a null total would throw.
            map.put(key, CommonUtility.round(value, 1));
        }
        LoggerUtility.e(TAG, "Percentage Data Map" + map.toString());
        return map;
    }

    /**
     * Builds the order charts from the bundled asset "dumyJson.json" instead of the network. It
     * uses the same index routing as makeRequest but reads "graph_data" rather than
     * "linked_graph_data". It does not clear the maps first, and it hands the count maps to the
     * adapter whatever whichChart holds.
     */
    public void loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("dumyJson.json");

            // The whole asset is read into one buffer sized by available().
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            object = new JSONObject(json);
            LoggerUtility.e(TAG, "onSuccess: " + object.toString());
            gsonBuilder = new GsonBuilder().serializeNulls();
            gson = gsonBuilder.create();
            dashboardModelResponse = gson.fromJson(object.toString(), DashboardFragmentModel.class);

            JSONArray jsonArray = object.getJSONArray("mile");
            if (jsonArray instanceof JSONArray && jsonArray != null && jsonArray.length() > 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null && jsonObject instanceof JSONObject) {
                            JSONObject jsonObjectChild = jsonObject.getJSONObject("graph_data");
                            if (jsonObjectChild instanceof JSONObject && i == 0) {
                                allOrdersMap = objectToHashMap(jsonObjectChild.toString());
                                allOrdersMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), (double) dashboardModelResponse.getMile().get(i).getTotalOrders());
                                masterTotalOrders = dashboardModelResponse.getMile().get(i).getTotalOrders();
                            } else if (jsonObjectChild != null && jsonObjectChild instanceof JSONObject && i == 1) {
                                notCompletedOrdersMap = objectToHashMap(jsonObjectChild.toString());
                                notCompletedOrdersMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), masterTotalOrders);
                            } else if (jsonObjectChild instanceof JSONObject && i == 2) {

                                orderStatesMap = objectToHashMap(jsonObjectChild.toString());
                                orderStatesMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), masterTotalOrders);
                            } else if (jsonObjectChild instanceof JSONObject && i == 3) {
                                delayedOrdersMap = objectToHashMap(jsonObjectChild.toString());
                                delayedOrdersMapPercent = objectToHashMapPercentage(jsonObjectChild.toString(), masterTotalOrders);
                            }

                        } else {
                            LoggerUtility.e(TAG, "jsonobject" + " ============== " + "null" + (jsonObject != null));
                        }
                    } catch (Exception e) {
                        LoggerUtility.e(TAG, "jsonobject" + " ==============****** " + "null" + (jsonObject != null));
                    }
                }
                isLoading = true;
            } else {
                if (isAdded()) {
                    Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtility.e(TAG, "e.printStackTrace11" + e.getMessage());
        }


        if (isAdded()) {
            _adapter = new DashboardMainAdpater(getActivity(), getChildFragmentManager(), whichChart, dashboardModelResponse, allOrdersMap, notCompletedOrdersMap, delayedOrdersMap, orderStatesMap, dashboardLabelModel, whichDashboard);
            _mViewPager.setAdapter(_adapter);
            _mViewPager.setCurrentItem(whichPage);
            btnAction(whichPage);
        }

        // The spinner is stopped whether or not parsing succeeded.
        swiperefresh.setRefreshing(false);

    }

    /**
     * Builds a fixed three-key map in LOGIN, LOGOUT, NOTLOGEDIN order from the Gson graph data;
     * the adapter receives it as the resource chart data.
     */
    private LinkedHashMap<String, Object> getDeliveryBoyMap(DashboardFragmentResourceModel.Mile.GraphDataBean graph_data) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("LOGIN", graph_data.getLogin());
        map.put("LOGOUT", graph_data.getLogout());
        map.put("NOTLOGEDIN", graph_data.getNotLogedIn());
        return map;
    }

    /**
     * Greys all four dots; it needs initButton to have bound them first.
     */
    public void defaultColor() {
        iv_nav1.setImageResource(R.drawable.oval_grey);
        iv_nav2.setImageResource(R.drawable.oval_grey);
        iv_nav3.setImageResource(R.drawable.oval_grey);
        iv_nav4.setImageResource(R.drawable.oval_grey);
    }

    /**
     * Nulls the eight order maps so that data from one load cannot carry into the next.
     */
    public void initialiseMaps() {
        allOrdersMap = null;
        allOrdersMapPercent = null;
        notCompletedOrdersMap = null;
        notCompletedOrdersMapPercent = null;
        orderStatesMap = null;
        orderStatesMapPercent = null;
        delayedOrdersMap = null;
        delayedOrdersMapPercent = null;

    }
}
