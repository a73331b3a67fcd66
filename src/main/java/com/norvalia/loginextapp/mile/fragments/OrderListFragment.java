/*
 * Shows a paged, searchable list of orders for a date range, optionally narrowed by filter
 * arguments, and lets the user assign selected orders or change their status. refreshList resets
 * the lists and paging state and calls makeRequest for page 1. The scroll listener from
 * lazyLoadingSetup asks for the next page near the end of the list, and each accepted response is
 * appended to orderList and copied into orderListToShow, which the adapter renders. A status
 * change goes from the options that loadDynamicStructure puts into dropdownMap, through a choice
 * dialog and, for three statuses, a reasons popup fed by retrieveReasons, and ends in markOrder,
 * whose successful answer triggers another refreshList. The search text, the date range and the
 * filter tags are fields that every request reads when it builds its URL.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AllOrderDetailsActivity;
import com.norvalia.loginextapp.mile.activity.AssignTripActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.adapter.OrdersListAdapter;
import com.norvalia.loginextapp.mile.adapter.ReasonsAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ClientRefTypeModel;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own swipe-refresh, click, search-query and date-range listener, so those
 * events all arrive in the overridden methods below; the adapter also receives this instance when
 * it is built.
 */
public class OrderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        SearchView.OnQueryTextListener, DateRangePickerDialogFragment.onRangeSelected {
    private String SCREEN_TITLE;
    private View mView;
    private TextView listCountTextView, orderFilter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swiperefresh;
    private OrdersListAdapter ordersListAdapter;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    private ProgressBar progressBar;
    private View loadingView;
    private DataManager dataManager;
    private Button orderAssignNow, orderMarkAs;
    /**
     * orderList collects every page received since the last refreshList. orderListToShow is the
     * list handed to the adapter, refilled from orderList by setData, and both are cleared
     * together on refresh.
     */
    private List<OrderModel.OrderVO.ResultsBean> orderList, orderListToShow;
    private String queryString;
    private List<ClientRefTypeModel.DataBean> reasonsList;
    private Button save, cancel;
    private ReasonsAdapter reasonAdapter;
    private Spinner reasonSpinner;
    /**
     * Maps each mark-as option key from the server to its display label; loadDynamicStructure
     * fills it and the status dialog reads it in both directions, label from key and key from
     * label.
     */
    private HashMap<String, String> dropdownMap;
    /**
     * fragmentTag is the server filter value and, together with screenTag, switches filtering on
     * in makeRequest; fragmentItemTag is sent only when fragmentTag is ORDERSNOTCOMPLETED.
     */
    private String fragmentTag;
    private String fragmentItemTag;
    private boolean isSuperClient;
    private String screenTag;
    public LinearLayout buttonLayout;
    private CardView orderStatus;
    private ImageButton cancelFilter;
    private SearchView actionSearchOrders;
    private String modelType;
    private String TAG = "OrderListFragment";
    /**
     * Last page requested. refreshList sets it to 1 and the scroll listener increments it, so
     * pages run 1, 2, 3 within one refresh; the listener's pageNumber >= 1 check keeps scrolling
     * from loading anything before the first refresh.
     */
    private int pageNumber = 0;
    /**
     * isLoading is true when a new page may be requested. refreshList and a scroll load set it to
     * false, and only a non-empty successful page sets it back to true. hasMoreDataToLoad turns
     * false once orderList reaches totalDataCount.
     */
    private boolean isLoading = true, hasMoreDataToLoad = true;
    String screenTagDisplay = null;
    /**
     * Total order count reported by the server. It is the denominator of the scroll counter and is
     * compared with the size of orderList; a response whose total is zero keeps the previous
     * value.
     */
    private int totalDataCount = 0;
    private Menu actionMenu;
    private MenuItem menuItem;
    /**
     * Range end, moved to 23:59:59 of its day by setEndTime before every request.
     */
    private Calendar toCalendar = Calendar.getInstance();
    /**
     * Range start, moved to 00:00:00 of its day by setStartTime before every request; the
     * seven-day default is applied in onViewCreated.
     */
    private Calendar fromCalendar = Calendar.getInstance();
    private EditText etValueCalendarView;
    /**
     * Lives as long as this fragment instance, not the view, so the seven-day shift of
     * fromCalendar happens once and is not repeated when onViewCreated runs again for a recreated
     * view.
     */
    private boolean isDefaultRangeSet = false;
    /**
     * Raised by each refreshList. A page response that belongs to an earlier refresh is ignored.
     */
    private int requestGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerUtility.e(TAG, "onCreateView: ");
        mView = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        return mView;
    }

    /**
     * Wires every view, reads the filter arguments, creates the adapter and starts the mark-as
     * options request. It loads no orders itself: onResume, which runs after it, calls
     * refreshList.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoggerUtility.e(TAG, "onViewCreated: ");
       // On first creation only, moves the start back 7 days, giving a range from 7 days ago
       // through today.
       if (!isDefaultRangeSet) {
           fromCalendar.add(Calendar.DATE, -7);
           isDefaultRangeSet = true;
       }
       // DataManager supplies the stored strings and flags read here and sends every network
       // request in this class.
       dataManager = DataManager.getInstance(getContext());
        // The screen title is read from stored strings under the key Order and applied to the
        // action bar in onResume.
        SCREEN_TITLE = dataManager.readString("Order");

        progressBar = (ProgressBar) view.findViewById(R.id.pb_order);
        loadingView = (View) view.findViewById(R.id.view_loading);
        listCountTextView = view.findViewById(R.id.textview_list_count);
        etValueCalendarView = view.findViewById(R.id.layout_filter);
        // Writes the current range into the filter field. It has to come after the seven-day shift
        // so that the field shows the adjusted start.
        setDateRange();
        // With no key listener the keyboard can't edit the text, so the field serves only as a tap
        // target for the range picker.
        etValueCalendarView.setKeyListener(null);
        etValueCalendarView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Turns gaining focus, such as the first tap on an unfocused field, into a click,
                // so the picker opens without a second tap.
                if (hasFocus) {
                    etValueCalendarView.callOnClick();
                }
            }
        });
        etValueCalendarView.setOnClickListener(this);

        // Search text is reset for every new view, so a search made before the view was recreated
        // is not reapplied by onResume.
        queryString = null;
        progressBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_order_list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buttonLayout = (LinearLayout) view.findViewById(R.id.order_bottom_button_layout);
        orderStatus = (CardView) view.findViewById(R.id.orderStatus);
        orderFilter = (TextView) view.findViewById(R.id.tv_orders_filter);
        // The filter card starts hidden and is shown by makeRequest when both filter tags are set.
        orderStatus.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        // All three tags are optional. When fragmentTag is null no filter label is built, and
        // makeRequest sends no filter whatever screenTag holds.
        if (getArguments() != null) {
            screenTag = getArguments().getString("DASHBOARD_CLICK_SCREENTAG");
            fragmentTag = getArguments().getString("DASHBOARD_CLICK_ITEMTAG");
            fragmentItemTag = getArguments().getString("DASHBOARD_CLICK_ITEM_REASON_TAG");
            LoggerUtility.e(TAG, "onViewCreated: screenTag " + screenTag + "fragmentTag " + fragmentTag+"fragmentItemTag "+fragmentItemTag);
            if (fragmentTag != null) {
                CommonUtility.getLabel(fragmentTag, fragmentTag);
                if (fragmentTag.equalsIgnoreCase("PICKEDUP_STATUS")) {
                    CommonUtility.getLabel("PICKEDUP_STATUS", getString(R.string.status_pickedup));
                }
                if (screenTag != null) {
                    if (screenTag.equalsIgnoreCase("PICKUP")) {
                        screenTagDisplay = CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG));
                    } else {
                        screenTagDisplay = CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG));
                    }
                }
                // The label found for fragmentTag (empty by the default given) is followed by the
                // label for orders.
                orderFilter.setText(CommonUtility.getLabel(fragmentTag, "") + " " + CommonUtility.getLabel(NorvaliaConstants.ORDERS, getContext().getString(R.string.orders)));
                // Plus signs in the reason tag are shown as spaces in this label only; makeRequest
                // sends fragmentItemTag unchanged.
                if (fragmentTag.equalsIgnoreCase("ORDERSNOTCOMPLETED")&&fragmentItemTag!=null) {
                    String reasonFilter = fragmentItemTag.replace("+"," ");
                    String selectedFilter = CommonUtility.getLabel(NorvaliaConstants.ORDERS, getString(R.string.orders)) + " " + CommonUtility.getLabel("NOTCOMPLETED", getString(R.string.NOT_COMPLETED)) + ": ";
                    orderFilter.setText(selectedFilter + reasonFilter);
                    orderFilter.setSelected(true);
                }
            }
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // orderListToShow is created once here and afterwards only cleared and refilled, each time
        // followed by notifyDataSetChanged.
        orderListToShow = new ArrayList<>();
        // Super-client status changes the Mark As colors and decides whether the delivery-medium
        // row appears in the call dialog.
        isSuperClient = dataManager.readBoolean("IS_SUPER_CLIENT");
        ordersListAdapter = new OrdersListAdapter(orderListToShow, getContext(), this, isSuperClient);
        recyclerView.setAdapter(ordersListAdapter);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_order);

        orderAssignNow = (Button) view.findViewById(R.id.button_order_assign);
        orderAssignNow.setText(CommonUtility.getLabel("order_assign_now", getString(R.string.order_assign_now)));

        orderMarkAs = (Button) view.findViewById(R.id.button_order_mark);
        orderMarkAs.setText(CommonUtility.getLabel("order_mark_as", getString(R.string.order_mark_as)));

        orderAssignNow.setOnClickListener(this);
        orderMarkAs.setOnClickListener(this);

        reasonsList = new ArrayList<>();

        // A single builder is kept, and each callback calls create() on it to get a Gson for that
        // response.
        gsonBuilder = new GsonBuilder();
        // The scroll listener is attached before any data exists and requests nothing until
        // refreshList has set pageNumber to 1.
        lazyLoadingSetup();

        // Read once. The value LM hides the return and RTM options in the status dialog.
        modelType = dataManager.readString("MODEL_TYPE");
        LoggerUtility.e(TAG, "onViewCreated: modelType - " + modelType);
        orderList = new ArrayList<>();
        dropdownMap = new HashMap<>();
        // Requested once for each view creation. Until it answers, dropdownMap is empty and the
        // status dialog offers no options.
        loadDynamicStructure();

        swiperefresh.setOnRefreshListener(this);

        // Tapping the call action on a row opens showCallDialog for that row's order.
        ordersListAdapter.setCallingListener(new OrdersListAdapter.CallingInterface() {
            @Override
            public void callMethod(OrderModel.OrderVO.ResultsBean orderModel) {
                LoggerUtility.e(TAG, "callMethod: " + orderModel.getDeliveryMediumPhoneNumber());
                showCallDialog(orderModel);
            }
        });

        cancelFilter = (ImageButton) view.findViewById(R.id.bt_cancel);
        // Clearing both tags removes the filter from later requests. fragmentItemTag keeps its
        // value but is read only when fragmentTag is ORDERSNOTCOMPLETED. The null passed here
        // drops the search text for this request only; queryString keeps its value for later pages
        // and refreshes.
        cancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenTag = null;
                fragmentTag = null;
                orderStatus.setVisibility(View.GONE);
                refreshList(null);
            }
        });
    }

    /**
     * Moves the end to the last whole second of its day. Milliseconds are left unchanged and don't
     * appear in the seconds-only pattern used by makeRequest.
     */
    private void setEndTime() {
        toCalendar.set(Calendar.HOUR_OF_DAY,23);
        toCalendar.set(Calendar.MINUTE,59);
        toCalendar.set(Calendar.SECOND,59);
    }
    /**
     * Moves the start to the beginning of its day; for example, a start picked at 14:30 becomes
     * 00:00:00 of the same day.
     */
    private void setStartTime() {
        fromCalendar.set(Calendar.HOUR_OF_DAY,0);
        fromCalendar.set(Calendar.MINUTE,0);
        fromCalendar.set(Calendar.SECOND,0);
    }

    /**
     * Fetches the mark-as options and reads response.buttons.markAs.childNodes, an object keyed by
     * status whose values carry a label, into dropdownMap. A missing key throws JSONException,
     * which is caught and leaves dropdownMap holding whatever was added before the failure.
     */
    private void loadDynamicStructure() {
        LoggerUtility.e(TAG, "loadDynamicStructure: " + NorvaliaConstants.ORDER_MARK_AS_OPTIONS);

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.ORDER_MARK_AS_OPTIONS
                , null, new DataManager.VolleyJsonCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LoggerUtility.e(TAG, " loadDynamicStructure onSuccess: " + response.toString());
                        JSONObject buttons;
                        try {
                            gson = gsonBuilder.create();
                            buttons = (JSONObject) (((JSONObject) response.get("buttons")).get("markAs"));
                            JSONObject dropdownObject = (JSONObject) buttons.get("childNodes");
                            LoggerUtility.e(TAG, "loadDynamicStructure onSuccess: dropdownObject " + dropdownObject.toString());

                            jsonString2Map(dropdownObject.toString(), dropdownMap);
                            // This loop only logs the keys and does not change the map.
                            Iterator iterator = dropdownMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry lTempPair = (Map.Entry) iterator.next();
                                String lKey = (String) lTempPair.getKey();
                                LoggerUtility.e(TAG, "onSuccess: map structure" + lKey);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        CommonUtility.errorHandling(TAG, getContext(), error);
                    }
                });
    }

    /**
     * The map is not cleared first, so a repeated call overwrites matching keys and keeps all
     * others. A nested object without a label throws JSONException after the earlier keys have
     * already been added.
     */
    public void jsonString2Map(String str, Map<String, String> map) throws JSONException {
        // Each key maps to an object whose "label" becomes the map value
        JSONObject jObject = new JSONObject(str);
        for (Iterator<?> iterator = jObject.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            JSONObject jObject1ter = (JSONObject) jObject.get(key);
            String value = (String) jObject1ter.get("label");
            map.put(key, value);
        }
    }

    /**
     * Adds a scroll listener that updates the position counter and requests the next page when the
     * list nears its end.
     */
    private void lazyLoadingSetup() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // count is the number of items the layout manager knows about. lastItemPosition is
                // one-based, so with items 0 to 9 visible it is 10.
                int count = linearLayoutManager.getItemCount();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition() + 1;
                int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                LoggerUtility.e(TAG, "lazyLoadingSetup - " + lastItemPosition + " / " + count);
                // Updated on every scroll event; for example, it reads 10 / 57 when the tenth row
                // is the last one visible and the server total is 57.
                listCountTextView.setText(lastItemPosition + " / " + totalDataCount);

                // The counter appears once the first fully visible row is at index 5 or beyond and
                // hides again below 5. The visibility checks avoid setting the same state again on
                // every event.
                if (firstItemPosition >= 5 && listCountTextView.getVisibility() == View.GONE) {
                    listCountTextView.setVisibility(View.VISIBLE);
                } else if (firstItemPosition < 5 && listCountTextView.getVisibility() == View.VISIBLE) {
                    listCountTextView.setVisibility(View.GONE);
                }

                // Loads the next page when ten or fewer items remain beyond the last visible one.
                // With 20 items loaded and index 9 last visible, lastItemPosition is 10 and 20 <=
                // 20, so page 2 is requested. Setting isLoading to false first keeps further
                // scroll events from requesting the same page before the answer arrives.
                if (count <= (lastItemPosition + 10) && isLoading && pageNumber >= 1 && hasMoreDataToLoad) {
                    pageNumber++;
                    isLoading = false;
                    makeRequest(pageNumber, queryString);
                }
            }
        });
    }


    /**
     * Builds the list URL from the page number, search text, filter tags and date range, then
     * posts it. A successful answer that belongs to the current generation is appended to
     * orderList.
     */
    private void makeRequest(int pageNumber, String queryString) {
        //Show progress while getting the data
        swiperefresh.setRefreshing(true);
        // A page requested by scrolling takes the current value, so its answer is kept only if no
        // refreshList has run since the request was sent.
        final int generation = requestGeneration;

        String url = NorvaliaConstants.ORDER_LIST;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("pageNumber", String.valueOf(pageNumber));
        // Search is always by order number; a null query adds neither search parameter.
        if (queryString != null) {
            builder.appendQueryParameter(NorvaliaConstants.SEARCH_BY, "orderNo");
            builder.appendQueryParameter(NorvaliaConstants.SEARCH_TEXT, queryString);
        }
        // The fetch-mode parameter is added only for pages after the first, so page 1 of every
        // refresh goes out without it.
        if (pageNumber > 1) {
            builder.appendQueryParameter(NorvaliaConstants.DATAFETCHMODE, NorvaliaConstants.FETCHMODE);
        }
        // Filtering needs both tags. PICKEDUP_STATUS is sent as filter PICKEDUP with delivery type
        // PICKUP, whatever screenTag says; any other tag is sent as the filter, with screenTag as
        // the delivery type.
        if (fragmentTag != null && screenTag != null) {
            if (fragmentTag.equalsIgnoreCase("PICKEDUP_STATUS")) {
                builder.appendQueryParameter(NorvaliaConstants.FILTER, "PICKEDUP");
                builder.appendQueryParameter(NorvaliaConstants.DELIVERY_TYPE, "PICKUP");
            } else {
                builder.appendQueryParameter(NorvaliaConstants.FILTER, fragmentTag);
                builder.appendQueryParameter(NorvaliaConstants.DELIVERY_TYPE, screenTag);
            }
            // The reason is sent only for not-completed orders, taken from fragmentItemTag as it
            // was received.
            if(fragmentTag.equalsIgnoreCase("ORDERSNOTCOMPLETED")) {
                builder.appendQueryParameter(NorvaliaConstants.REASON_URL,fragmentItemTag);
            }
            // The filter card is shown here and stays visible until the cancel button hides it.
            orderStatus.setVisibility(View.VISIBLE);
        }
        // Normalizing both calendars on every call means a range chosen at any time of day covers
        // whole days; DateUtility then formats each end with the pattern shown.
        setStartTime();
        setEndTime();
        builder.appendQueryParameter("startDateFilter",DateUtility.getDateInUTCForDate(fromCalendar.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss"));
        builder.appendQueryParameter("endDateFilter", DateUtility.getDateInUTCForDate(toCalendar.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss"));

        // A CANCELLED filter tag also sets the status parameter to CANCELLED; every other case
        // asks for ALL statuses.
        if (fragmentTag != null && screenTag != null && fragmentTag.equalsIgnoreCase("CANCELLED")) {
            builder.appendQueryParameter("status", "CANCELLED");
        } else {
            builder.appendQueryParameter("status", "ALL");
        }

        url = builder.build().toString();
        LoggerUtility.e(TAG, "makeRequest: URL: " + url);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                // A slow answer to an earlier page can't be appended to a list that refreshList
                // has just cleared, and the spinner is left to the newer request.
                if (generation != requestGeneration) {
                    return;
                }
                gson = gsonBuilder.create();
                try {
                    OrderModel orderModel = gson.fromJson(response.toString(), OrderModel.class);
                    // Only status 200 with a non-empty results list adds data and sets isLoading
                    // back to true. An empty page, a missing results list, another status or an
                    // exception leaves isLoading false, so scrolling requests nothing more until
                    // the next refreshList.
                    if (orderModel.getStatus() == 200) {
                        if (orderModel != null && orderModel.getData().getResults() != null) {
                            if (orderModel.getData().getResults() != null && orderModel.getData().getResults().size() > 0) {
                                isLoading = true;
                                orderList.addAll(orderModel.getData().getResults());
                                // A page reporting a total of zero keeps the earlier total.
                                if (orderModel.getData().getTotalCount() > 0) {
                                    totalDataCount = orderModel.getData().getTotalCount();
                                }
                                // Paging stops when the collected count equals the total; with
                                // pages of 20 and a total of 57, it stops after 20 + 20 + 17
                                // items.
                                if (orderList != null && orderList.size() == totalDataCount) {
                                    hasMoreDataToLoad = false;
                                } else {
                                    hasMoreDataToLoad = true;
                                }
                                // setData receives the whole collected list, not only this page,
                                // and copies it into the adapter's list.
                                if (orderList.size() > 0) {
                                    setData(orderList);
                                }
                                swiperefresh.setRefreshing(false);
                            } else {
                                // The toast depends on whether earlier pages exist: an empty first
                                // page reports that there are no orders, and an empty later page
                                // reports that there are no more.
                                swiperefresh.setRefreshing(false);
                                //Displaying toast for no more orders to load.
                                if (orderList == null || orderList.isEmpty()) {
                                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_ORDERS_TO_DISPLAY", getString(R.string.no_orders_to_show)), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_MORE_ORDERS_TO_DISPLAY", getString(R.string.no_more_orders_to_display)), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            swiperefresh.setRefreshing(false);
                            Toast.makeText(getContext(), CommonUtility.getLabel("NO_ORDERS_TO_DISPLAY", getString(R.string.no_orders_to_show)), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a status other than 200, the server's message is shown as the toast.
                        Toast.makeText(getContext(), orderModel.getMessage(), Toast.LENGTH_SHORT).show();
                        swiperefresh.setRefreshing(false);
                    }
                } catch (Exception e) {
                    // Any parse or null-access failure only stops the spinner; the lists are left
                    // as they were.
                    swiperefresh.setRefreshing(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                CommonUtility.errorHandling(TAG, getContext(), error);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the adapter's list contents with the given list and clears the recycled view pool,
     * so no cached row holder from the previous contents is reused, then redraws every row.
     */
    private void setData(List<OrderModel.OrderVO.ResultsBean> orderList) {

        orderListToShow.clear();
        recyclerView.getRecycledViewPool().clear();
        orderListToShow.addAll(orderList);
        ordersListAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the chosen status for every order selected in the adapter in one PUT, adding reasonId
     * and reason only when given, and reloads the list after a 200 answer.
     */
    private void markOrder(String orderStatus, int reasonId, String reason) {
        //Show progress while getting the data
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        LoggerUtility.e(TAG, "markOrder: " + NorvaliaConstants.ORDER_MARK_AS + orderStatus);
        String url = NorvaliaConstants.ORDER_MARK_AS + orderStatus;
        // The request body is built from the adapter's selection, not from this fragment's lists;
        // with nothing selected no request is sent.
        List<OrderModel.OrderVO.ResultsBean> orderids = ordersListAdapter.getSelectedOrdersList();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        if (orderids != null && orderids.size() > 0) {
            try {
                for (int i = 0; i < orderids.size(); i++) {
                    OrderModel.OrderVO.ResultsBean orderModel = orderids.get(i);
                    jsonObject = new JSONObject();
                    jsonObject.put(NorvaliaConstants.SHIPMENT_ID, orderModel.getShipmentId());
                    jsonObject.put(NorvaliaConstants.CURRENT_STATUS, orderModel.getOrderStatus());
                    jsonObject.put(NorvaliaConstants.IS_PARTIALLY_DELIVERED, false);
                    // A reasonId of 0 or less goes out as an empty string, which is what the
                    // statuses marked directly with 0 send; a null reason likewise becomes an
                    // empty string.
                    if (reasonId > 0) {
                        jsonObject.put(NorvaliaConstants.REASON_ID, reasonId);
                    } else {
                        jsonObject.put(NorvaliaConstants.REASON_ID, "");
                    }
                    if (reason == null) {
                        jsonObject.put(NorvaliaConstants.REASON, "");
                    } else {
                        jsonObject.put(NorvaliaConstants.REASON, reason);
                    }
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoggerUtility.e(TAG, "markOrder: " + jsonArray.toString());
            dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, url, jsonArray, new DataManager.VolleyJsonArrayCallBack() {
                @Override
                public void onSuccess(JSONArray response) {

                    LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                    JSONObject jsonObject = null;
                    try {
                        // Only the first element of the response array is read, as the overall
                        // result.
                        jsonObject = (JSONObject) response.get(0);
                        gson = gsonBuilder.create();
                        // The loading view is hidden and Mark As re-enabled before the result is
                        // parsed, so both are restored whatever the status turns out to be.
                        loadingView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        enableMarkAsButton();
                        JSONResponseObjectModel jsonResponseObjectModel = gson.fromJson(jsonObject.toString(), JSONResponseObjectModel.class);
                        // On success the selection is cleared and the list reloads from page 1
                        // with the current search. The toast shows the first error message if the
                        // server sent one, otherwise the plain message.
                        if (jsonResponseObjectModel.getStatus() == 200) {
                            ordersListAdapter.clearSelection();
                            refreshList(queryString);
                            if (jsonResponseObjectModel.getError() != null && jsonResponseObjectModel.getError().getMessage() != null) {
                                Toast.makeText(getContext(), (CharSequence) jsonResponseObjectModel.getError().getMessage().get(0), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // An empty array, a non-object element or a parse failure only restores
                        // the loading view and the Mark As button.
                        e.printStackTrace();
                        loadingView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        enableMarkAsButton();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A failed request also clears the selection, whereas an answer with a status
                    // other than 200 keeps it.
                    loadingView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    ordersListAdapter.clearSelection();
                    error.printStackTrace();
                    enableMarkAsButton();
                    CommonUtility.errorHandling(TAG, getContext(), error);
                }
            });
        }
    }

    /**
     * Swipe-to-refresh reloads from page 1, keeping the current search text, filters and date
     * range.
     */
    @Override
    public void onRefresh() {
        hasMoreDataToLoad = true;
        refreshList(queryString);
    }


    /**
     * These methods toggle clickability rather than the enabled state and change colors to show
     * it. They are public, so any code holding this fragment, such as the adapter, can call them.
     */
    public void disableAssignNowButton() {
        orderAssignNow.setClickable(false);
        orderAssignNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        orderAssignNow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGreyButton));
    }

    public void enableAssignNowButton() {
        orderAssignNow.setClickable(true);
        orderAssignNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        orderAssignNow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
    }

    public void disableMarkAsButton() {
        orderMarkAs.setClickable(false);
        orderMarkAs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        orderMarkAs.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGreyButton));
    }

    /**
     * Called after every mark-as attempt finishes and after a failed reasons request. Super
     * clients get a white button with dark text instead of the accent style.
     */
    public void enableMarkAsButton() {
        LoggerUtility.e(TAG, "enableMarkAsButton: ");
        orderMarkAs.setClickable(true);
        if (isSuperClient == false) {
            orderMarkAs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            orderMarkAs.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        } else {
            orderMarkAs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            orderMarkAs.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDarkGrey));
        }
    }

    /**
     * These change only visibility and leave the clickable state set by the methods above
     * untouched.
     */
    public void hideAssignNowButton() {
        orderAssignNow.setVisibility(View.GONE);
    }

    public void showAssignNowButton() {
        orderAssignNow.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a new load: hides the counter, clears any selection and both lists, resets paging,
     * raises requestGeneration so answers to older requests are dropped, and requests page 1 for
     * query.
     */
    private void refreshList(String query) {
        listCountTextView.setVisibility(View.GONE);
        // A selection refers to rows that are about to disappear, so it is cleared before the
        // lists are.
        if (ordersListAdapter.getSelectedOrderids() != null && ordersListAdapter.getSelectedOrderids().size() > 0) {
            ordersListAdapter.clearSelection();
        }
        swiperefresh.setRefreshing(true);
        orderList.clear();
        orderListToShow.clear();
        hasMoreDataToLoad = true;
        // Clearing the pool and notifying at once empties the screen before the first page
        // arrives.
        recyclerView.getRecycledViewPool().clear();
        ordersListAdapter.notifyDataSetChanged();
        LoggerUtility.e(TAG, "refreshList: " + query);

        isLoading = false;
        requestGeneration++;
        // pageNumber here is the field, because this method's parameter is query. It is set to 0
        // and then to 1, so every refresh asks for page 1 and the scroll listener's pageNumber >=
        // 1 check passes from then on.
        this.pageNumber = 0;
        pageNumber = this.pageNumber + 1;
        makeRequest(pageNumber, query);
    }

    /**
     * Sets up items expected to be in the menu already. findItem returns null for an id that is
     * absent, so both ids must be present.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        MenuItem item = menu.findItem(R.id.action_all_trips);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(true);
        MenuItem searchItem = menu.findItem(R.id.action_search_orders);
        SearchView searchView = ((SearchView) searchItem.getActionView());
        searchView.setQueryHint(CommonUtility.getLabel(NorvaliaConstants.Search, getContext().getString(R.string.action_search_drivers)));
        searchItem.setVisible(true);
        actionSearchOrders = (SearchView) searchItem.getActionView();
        actionSearchOrders.setOnQueryTextListener(this);


        // Expanding search hides the all-orders action. Collapsing drops the search text, reloads
        // the list without it and shows that action again.
        MenuItemCompat.OnActionExpandListener onActionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                LoggerUtility.e(TAG, "onMenuItemActionExpand: ");
                menu.findItem(R.id.action_all_trips).setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                LoggerUtility.e(TAG, "onMenuItemActionCollapse: ");
                queryString = null;
                refreshList(queryString);
                menu.findItem(R.id.action_all_trips).setVisible(true);
                return true;
            }
        };
        MenuItemCompat.setOnActionExpandListener(searchItem, onActionExpandListener);

        // The menu is kept in actionMenu; the expand listener uses the menu parameter directly.
        this.actionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The title cast requires the host to be MainActivity. The list reloads from page 1 on every
     * resume, so returning from the assign or details screens shows freshly fetched orders.
     */
    @Override
    public void onResume() {
        LoggerUtility.e(TAG, "onResume: ");
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        NorvaliaApplication.getInstance().trackScreenView("Order List Fragment");
        refreshList(queryString);
    }


    /**
     * Handles the two bottom buttons and the date field, the three views that have this fragment
     * as their click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_order_assign:
                LoggerUtility.e(TAG, "onClick: button_order_assign");
                NorvaliaApplication.getInstance().trackEvent("Event", " Assign order attempt", "features");
                Intent openAssignTripActivity = new Intent(getContext(), AssignTripActivity.class);
                ordersListAdapter.getSelectedOrderids();
                // The selected ids go to the assign screen as an extra under SHIPMENT_ID;
                // getSelectedOrderids must return a Serializable list, or the cast fails.
                openAssignTripActivity.putExtra(NorvaliaConstants.SHIPMENT_ID, (Serializable) ordersListAdapter.getSelectedOrderids());
                getContext().startActivity(openAssignTripActivity);
                break;

            case R.id.button_order_mark:
                NorvaliaApplication.getInstance().trackEvent("Event", " Mark order Attempt", "features");
                LoggerUtility.e(TAG, "onClick: button_order_mark");
                showDialogForOrderStatusChange();
                break;
            case R.id.layout_filter:
                // The picker receives the current calendars and this fragment as target with
                // request code 1; this fragment implements onRangeSelected, and its
                // onDateRangeSelected applies the chosen range.
                DialogFragment newFragment = DateRangePickerDialogFragment.newInstance(fromCalendar,toCalendar);
                newFragment.setTargetFragment(this, 1);
                newFragment.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * Builds a single-choice list from the dropdownMap labels, leaving out the return and RTM
     * options when modelType is LM. Labels follow HashMap iteration order, so their order is not
     * fixed, and the first is preselected. On OK the chosen label is turned back into its key, and
     * the key decides the next step.
     */
    private void showDialogForOrderStatusChange() {
        List<CharSequence> entities = new ArrayList<CharSequence>();
        LoggerUtility.e(TAG, "showDialogForOrderStatusChange: dropdownMap : " + dropdownMap.size());
        for (Map.Entry<String, String> entry : dropdownMap.entrySet()) {
            String key = entry.getKey();
            String status = dropdownMap.get(key);
            LoggerUtility.e(TAG, "showDialogForOrderStatusChange: dropdownMap status : " + status);
            LoggerUtility.e(TAG, "showDialogForOrderStatusChange: dropdownMap status : " + entities.toString());
            if ("RETURN".equalsIgnoreCase(key) || "RTM".equalsIgnoreCase(key)) {
                if (!"LM".equalsIgnoreCase(modelType)) {
                    entities.add(status);
                }
            } else {
                entities.add(status);
            }
        }
        // The items are the collected labels, one for each map entry that was not skipped.
        final CharSequence[] items = (CharSequence[]) entities.toArray(new CharSequence[entities.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items, 0, null)
                .setTitle(CommonUtility.getLabel("status_change_confirmation", getString(R.string.status_change_confirmation)))
                .setPositiveButton(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Mark As stays disabled until the callbacks of markOrder or of a failed reasons request re-enable it.
                        disableMarkAsButton();

                        // The first item starts checked and a single-choice list can't be
                        // unchecked, so position is a valid index whenever items is non-empty.
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        LoggerUtility.e(TAG, "onClick: " + position);
                        if (items != null && items.length > 0) {
                            // The label is mapped back to its key because the branches below
                            // compare keys, not labels.
                            String status = getValueFromMap(items[position]);
                            getValueFromMap(items[position]);
                            if (status != null) {
                                status = status.trim();
                                LoggerUtility.e(TAG, "onClick: " + status);
                                // Not delivered, not picked up and cancelled need a reason and go
                                // through retrieveReasons; the five other known keys mark the
                                // orders at once with no reason. A key that matches no branch
                                // sends nothing.
                                if (status.equalsIgnoreCase("notDelivered")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Not Delivered", "features");
                                    // reasonsList is emptied before the reasons request, and
                                    // retrieveReasons clears it again before refilling it.
                                    reasonsList.clear();
                                    status = "NOTDELIVERED";
                                    retrieveReasons(status);
                                } else if (status.equalsIgnoreCase("notPickedUp")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Not Picked Up", "features");
                                    reasonsList.clear();
                                    status = "NOTPICKEDUP";
                                    retrieveReasons(status);
                                } else if (status.equalsIgnoreCase("notDispatched")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Not Dispatched", "features");
                                    status = "NOTDISPATCHED";
                                    markOrder(status, 0, null);
                                } else if (status.equalsIgnoreCase("pickedUp")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Picked Up", "features");
                                    status = "PICKEDUP";
                                    markOrder(status, 0, null);
                                } else if (status.equalsIgnoreCase("delivered")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Delivered", "features");
                                    status = "DELIVERED";
                                    markOrder(status, 0, null);
                                } else if (status.equalsIgnoreCase("cancelled")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Cancelled", "features");
                                    reasonsList.clear();
                                    status = "CANCELLED";
                                    retrieveReasons(status);
                                } else if (status.equalsIgnoreCase("RTM")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status RTM", "features");
                                    status = "RTM";
                                    markOrder(status, 0, null);
                                } else if (status.equalsIgnoreCase("return")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Return", "features");
                                    status = "RETURN";
                                    markOrder(status, 0, null);
                                }
                                LoggerUtility.e(TAG, "onClick: final " + status);
                            }
                        }


                    }
                })
                .setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NorvaliaApplication.getInstance().trackEvent("Event", " Mark order attempt cancelled", "features");
                        // Cancelling the choice also drops the row selection.
                        ordersListAdapter.clearSelection();
                    }
                });
        builder.show();

    }

    /**
     * Looks up a key from its label, comparing labels without regard to case. Returns the first
     * matching key in HashMap order, or null for an empty label, a missing map or no match.
     */
    private String getValueFromMap(CharSequence c) {
        if (TextUtils.isEmpty(c) || dropdownMap == null) {
            return null;
        }
        for (String status : dropdownMap.keySet()) {
            if (dropdownMap.get(status).equalsIgnoreCase(c.toString())) {
                return status;
            }
        }
        return null;
    }

    /**
     * Shows the customer contact for the order's side, origin for pickups and destination
     * otherwise, and, for super clients only, the delivery medium. Tapping a row opens the dialer
     * with that number.
     */
    private void showCallDialog(final OrderModel.OrderVO.ResultsBean orderModel) {
        // A one-element array lets the click listener below read the number chosen here; it stays
        // null when the customer has no phone.
        final String[] mobileNo = new String[1];
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View callDialog = factory.inflate(R.layout.layout_popup_call, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final AlertDialog callPopUp = builder.create();
        callPopUp.setView(callDialog);
        TextView tv_customer_name = (TextView) callDialog.findViewById(R.id.tv_customer_name);
        TextView tv_customer_no = (TextView) callDialog.findViewById(R.id.tv_customer_no);
        TextView tv_customer_header = (TextView) callDialog.findViewById(R.id.tv_customer_header);
        tv_customer_header.setText(CommonUtility.getLabel("customer", getString(R.string.customer)));
        TextView tv_db_name = (TextView) callDialog.findViewById(R.id.tv_db_name);
        TextView tv_db_no = (TextView) callDialog.findViewById(R.id.tv_db_no);
        TextView tv_db_header = (TextView) callDialog.findViewById(R.id.tv_db_header);
        tv_db_header.setText(dataManager.readString("Delivery Medium"));
        LinearLayout ll_customer_no = (LinearLayout) callDialog.findViewById(R.id.ll_customer_no);
        LinearLayout ll_db_no = (LinearLayout) callDialog.findViewById(R.id.ll_db_no);

        // getOrderType must not be null here; any type other than PICKUP uses the destination
        // fields.
        if (orderModel.getOrderType().equalsIgnoreCase("PICKUP")) {
            if (orderModel.getOriginClientNodeName() != null) {
                tv_customer_name.setText(orderModel.getOriginClientNodeName());
            } else {
                tv_customer_name.setText("- -");
            }
            // An empty phone counts as missing, so a later tap shows the not-available toast.
            if (orderModel.getOriginClientNodePhone() != null && !(orderModel.getOriginClientNodePhone()).isEmpty()) {
                mobileNo[0] = orderModel.getOriginClientNodePhone();
                tv_customer_no.setText(mobileNo[0]);
            } else {
                tv_customer_no.setText(" - - ");
            }
        } else {
            if (orderModel.getDestClientNodeName() != null) {
                tv_customer_name.setText(orderModel.getDestClientNodeName());
            } else {
                tv_customer_name.setText("- -");
            }
            if (orderModel.getDescClientNodePhone() != null && !(orderModel.getDescClientNodePhone()).isEmpty()) {
                mobileNo[0] = orderModel.getDescClientNodePhone();
                tv_customer_no.setText(mobileNo[0]);
            } else {
                tv_customer_no.setText(" - - ");
            }
        }

        if (orderModel.getDeliveryMediumName() != null) {
            tv_db_name.setText(orderModel.getDeliveryMediumName());
        } else {
            tv_db_name.setText("- -");
        }

        // The delivery-medium number is checked only for null.
        if (orderModel.getDeliveryMediumPhoneNumber() != null) {
            tv_db_no.setText("" + orderModel.getDeliveryMediumPhoneNumber());
        } else {
            tv_db_no.setText("- -");
        }


        // Only super clients see the delivery-medium header and row.
        if (isSuperClient == true) {
            tv_db_header.setVisibility(View.VISIBLE);
            ll_db_no.setVisibility(View.VISIBLE);
        } else {
            tv_db_header.setVisibility(View.GONE);
            ll_db_no.setVisibility(View.GONE);
        }

        ll_customer_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Call customer from list", "features");
                LoggerUtility.e(TAG, "onClick is called");
                if (mobileNo[0] != null) {
                    // ACTION_DIAL fills in the dialer without placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo[0]));
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                callPopUp.dismiss();
            }
        });

        ll_db_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Call delivery medium from list", "features");
                LoggerUtility.e(TAG, "onClick is called");
                String mobileNo = orderModel.getDeliveryMediumPhoneNumber();
                if (mobileNo != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo));
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                callPopUp.dismiss();
            }
        });
        callPopUp.show();
    }

    /**
     * Loads the reason list for a status. If the answer has status 200 and at least one reason, it
     * shows the reason popup with a prompt entry placed first.
     */
    private void retrieveReasons(final String status) {
        LoggerUtility.e(TAG, "retrieveReasons: " + status);
        LoggerUtility.e(TAG, "retrieveReasons: https://api.example/ClientApp/client/reference/type?type=");
        String url;
        // CANCELLED uses the CANCELREASONS reference type; every other status passes its own name
        // as the type.
        if (status.equalsIgnoreCase("CANCELLED")) {
            url = "https://api.example/ClientApp/client/reference/type?type=CANCELREASONS";
        } else {
            url = "https://api.example/ClientApp/client/reference/type?type=" + status;
        }
        LoggerUtility.e(TAG, "retrieveReasons: " + url);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "loadManifestData onSuccess: " + response.toString());
                gson = gsonBuilder.create();
                ClientRefTypeModel refTypeModel = gson.fromJson(response.toString(), ClientRefTypeModel.class);
                // A status other than 200, or an empty list, shows no popup.
                if (refTypeModel.getStatus() == 200) {
                    if (refTypeModel.getData() != null && refTypeModel.getData().size() > 0) {
                        reasonsList.clear();
                        // The prompt entry has client id 0 and the please-select label;
                        // showReasonsPopUp recognizes it by that label and keeps Save disabled.
                        ClientRefTypeModel.DataBean dataBeanPlanSelect = new ClientRefTypeModel.DataBean();
                        dataBeanPlanSelect.setClientId(0);
                        dataBeanPlanSelect.setClientRefMasterDesc(CommonUtility.getLabel("please_select_a_reason", getString(R.string.please_select_a_reason)));
                        reasonsList.add(dataBeanPlanSelect);
                        reasonsList.addAll(refTypeModel.getData());
                        showReasonsPopUp(status, reasonsList);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                enableMarkAsButton();
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    /**
     * Shows a dialog with a reason spinner, a free-text field for Other, and Save and Cancel
     * buttons. Save, or Done on the keyboard with text entered, calls markOrder with the chosen
     * status, reason id and reason text.
     */
    private void showReasonsPopUp(final String status, List<ClientRefTypeModel.DataBean> dataBeanList) {
        LoggerUtility.e(TAG, "showReasonsPopUp: ");
        // One-element arrays hold the current reason so that the listeners below can update it and
        // read it.
        final ClientRefTypeModel.DataBean[] reason = {null};
        final String[] reasonValue = new String[1];
        final int[] reasonId = new int[1];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View confirmReasonDialog = inflater.inflate(R.layout.dialog_alert_spinner, null);
        TextInputLayout til_reason = (TextInputLayout) confirmReasonDialog.findViewById(R.id.til_reason);
        final EditText et_reason = (EditText) confirmReasonDialog.findViewById(R.id.edit_reason);
        // save, cancel and reasonSpinner are fields, so enableSaveButton and disableSaveButton act
        // on the newest popup.
        reasonSpinner = (Spinner) confirmReasonDialog.findViewById(R.id.spinner_reason);

        save = (Button) confirmReasonDialog.findViewById(R.id.button_save);
        save.setText(CommonUtility.getLabel("save", getString(R.string.save)));
        cancel = (Button) confirmReasonDialog.findViewById(R.id.button_cancel);
        cancel.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));

        reasonAdapter = new ReasonsAdapter(getContext(), dataBeanList);
        reasonSpinner.setAdapter(reasonAdapter);

        // The spinner reports its first selection, the prompt at position 0, so Save starts
        // disabled. Other, in any case, shows the free-text field and disables Save until text is
        // typed; the prompt label disables Save; any other reason enables Save and hides the text
        // field.
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                LoggerUtility.e(TAG, "onItemSelected: " + position + dataBeanList.get(position));
                reason[0] = dataBeanList.get(position);
                reasonId[0] = reason[0].getClientRefMasterId();
                reasonValue[0] = reason[0].getClientRefMasterDesc();
                LoggerUtility.e(TAG, "onItemSelected: reason:" + reasonValue[0] + " id: " + reasonId[0]);
                if ("Other".equalsIgnoreCase(reasonValue[0])) {
                    disableSaveButton();
                    til_reason.setVisibility(View.VISIBLE);
                } else {
                    if (reasonValue[0].equalsIgnoreCase(CommonUtility.getLabel("please_select_a_reason", getString(R.string.please_select_a_reason)))) {
                        disableSaveButton();
                    }else {
                        enableSaveButton();
                    }
                    til_reason.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Save follows the text: enabled when the field is non-empty, disabled when it is
            // empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_reason.getText().toString().isEmpty()) {
                    enableSaveButton();
                } else {
                    disableSaveButton();
                }
            }

            // Typed text replaces the Other label as the reason that is sent, while reasonId keeps
            // the Other entry's id. Clearing the text leaves the last typed value in reasonValue.
            @Override
            public void afterTextChanged(Editable s) {
                if (!et_reason.getText().toString().isEmpty()) {
                    reasonValue[0] = et_reason.getText().toString();
                }
            }
        });
        // Not cancelable, so Back or a touch outside doesn't close it; only Save, Cancel and Done
        // do.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(CommonUtility.getLabel(NorvaliaConstants.REASON, getActivity().getString(R.string.reason)))
                .setCancelable(false)
                .create();

        dialog.setView(confirmReasonDialog);
        // Copies the window attributes and widens the dialog to the full screen width before it is
        // shown.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        et_reason.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done sends the order only when the field has text; with an empty field it shows
                // a toast, and the action is still reported as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoggerUtility.e(TAG, "onEditorAction: " + reasonValue[0] + " id: " + reasonId[0]);
                    if (!et_reason.getText().toString().isEmpty()) {
                        markOrder(status, reasonId[0], reasonValue[0]);
                        dialog.dismiss();
                        return true;
                    } else {
                        Toast.makeText(getContext(), CommonUtility.getLabel("PLEASE_ENTER_PROPER_REASON", getString(R.string.please_enter_proper_reason)), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });
        // Sends whatever reason and id the spinner and the text field last set.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtility.e(TAG, "onClick: on save pressed: " + reasonValue[0] + "id: " + reasonId[0]);
                markOrder(status, reasonId[0], reasonValue[0]);
                dialog.dismiss();
            }
        });

        // Cancelling the reason also clears the row selection.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ordersListAdapter.clearSelection();
            }
        });

    }

    /**
     * Both this method and disableSaveButton act on the save field of the latest reason popup and
     * switch its colors along with its enabled state.
     */
    public void enableSaveButton() {
        save.setEnabled(true);
        save.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        save.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void disableSaveButton() {
        save.setEnabled(false);
        save.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        save.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDarkGrey));
    }

    /**
     * Any item other than all trips falls through. Every path returns false, so the selection is
     * not reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menuItem = item;
        switch (item.getItemId()) {
            case R.id.action_all_trips:
                Intent intent = new Intent(getActivity(), AllOrderDetailsActivity.class);
                startActivity(intent);
                LoggerUtility.e(TAG, "onOptionsItemSelected: startactivty");
                return false;

            default:
                break;
        }
        return false;
    }

    /**
     * Only a non-empty query starts a search, and it is trimmed first. A query made only of spaces
     * is therefore stored as an empty string, which makeRequest still sends because it is not
     * null. Returning false keeps the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        LoggerUtility.e(TAG, "onQueryTextSubmit: " + query);
        if (query != null && !query.isEmpty()) {
            queryString = query.trim();
            refreshList(queryString);
        }
        return false;
    }

    /**
     * Typing alone does nothing; the list changes only on submit or when search collapses.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Replaces both calendars with the objects the picker passes, shows the new range and reloads
     * page 1 with the current search.
     */
    @Override
    public void onDateRangeSelected(Calendar fromDate, Calendar toDate) {
        this.fromCalendar = fromDate;
        this.toCalendar = toDate;
        setDateRange();
        refreshList(queryString);
    }

    /**
     * Shows both dates in the client's configured date format, separated by a dash.
     */
    void setDateRange() {
        etValueCalendarView.setText(String.format("%s - %s",
                DateUtility.getDisplayDateFormat(fromCalendar,CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT)),
                DateUtility.getDisplayDateFormat(toCalendar,CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT))));


    }
}
