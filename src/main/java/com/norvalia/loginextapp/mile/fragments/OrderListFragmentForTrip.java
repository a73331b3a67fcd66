/*
 * Shows the orders of one trip as a paged, searchable list and lets the user change the status of
 * the orders selected in it. onResume, a swipe, a search or a date change calls refreshList, which
 * clears both lists, raises requestGeneration and asks makeRequest for page 1. The scroll listener
 * from lazyLoadingSetup then requests further pages while isLoading and hasMoreDataToLoad allow
 * it, and each accepted response is appended to orderList and copied into orderListToShow, the
 * list the adapter reads. The Mark As button offers the status labels in dropdownMap, which
 * loadDynamicStructure fills once. Some statuses first need a reason picked in a dialog built from
 * retrieveReasons, and every status ends in markOrder, which sends a PUT for the adapter's
 * selected orders and then reloads the list. Dashboard arguments narrow the list by filter and
 * delivery type until the cancel-filter button clears them.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.CURRENT_STATUS;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.DATAFETCHMODE;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.DELIVERY_TYPE;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.FETCHMODE;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.FILTER;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.IS_PARTIALLY_DELIVERED;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.ORDERS;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.ORDER_LIST;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.ORDER_MARK_AS;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.ORDER_MARK_AS_OPTIONS;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.PROPERTY_DATEFORMAT;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.REASON;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.REASON_ID;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.REASON_URL;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.SEARCH_BY;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.SEARCH_TEXT;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.SHIPMENT_ID;
import static com.norvalia.loginextapp.mile.utility.NorvaliaConstants.Search;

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
import com.norvalia.loginextapp.mile.adapter.OrdersListAdapterForTrip;
import com.norvalia.loginextapp.mile.adapter.ReasonsAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ClientRefTypeModel;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;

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
 * Acts as its own swipe-refresh, click, search-query and date-range listener, so each of those
 * events leads back into refreshList or into one of the dialogs in this class.
 */
public class OrderListFragmentForTrip extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SearchView.OnQueryTextListener, DateRangePickerDialogFragment.onRangeSelected {

    private View mView;
    private String TAG = "OrderListFragmentForTrip";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    private ProgressBar progressBar;

    /**
     * Last page requested. It stays 0 until the first refreshList sets it to 1, and the scroll
     * listener pages only while it is at least 1, so no paging can start before the first load.
     */
    private int pageNumber = 0;
    /**
     * Raised by each refreshList. A page response that belongs to an earlier refresh is ignored.
     */
    private int requestGeneration = 0;
    /**
     * Despite its name, true means the previous page has arrived and another may be requested. The
     * scroll listener and refreshList set it to false while a request is out, and only a non-empty
     * page response sets it back to true.
     */
    private boolean isLoading = true;
    /**
     * Cleared once orderList holds exactly totalDataCount rows, which stops the scroll listener
     * from asking for more pages; each refresh and each swipe sets it again.
     */
    private boolean hasMoreDataToLoad = true;
    private OrdersListAdapterForTrip ordersListAdapter;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    /**
     * orderList gathers every page received since the last refresh. orderListToShow is the list
     * instance handed to the adapter, so it is cleared and refilled in place and never replaced.
     */
    private List<OrderModel.OrderVO.ResultsBean> orderList, orderListToShow;
    private SwipeRefreshLayout swiperefresh;
    private DataManager dataManager;
    private Button orderAssignNow, orderMarkAs;
    /**
     * The spinner, the Save and Cancel buttons and the reason adapter are reassigned each time
     * showReasonsPopUp builds a dialog, and enableSaveButton and disableSaveButton act on the
     * latest Save button.
     */
    private Spinner reasonSpinner;
    private ReasonsAdapter reasonAdapter;
    /**
     * Reasons for the status being marked. Entry 0 is the prompt entry that retrieveReasons
     * inserts ahead of the server's data.
     */
    private List<ClientRefTypeModel.DataBean> reasonsList;
    private Button save, cancel;
    /**
     * Current search text, passed to every refresh; null means no search parameters are added to
     * the request.
     */
    private String queryString;
    /**
     * Read once from DataManager. It is passed to the adapter, picks the colours of an enabled
     * Mark As button and decides whether the call dialog shows the delivery medium row.
     */
    private boolean isSuperClient;
    private View loadingView;
    public LinearLayout buttonLayout;
    private CardView orderStatus;
    private TextView orderFilter;
    private String screenTag;
    private String fragmentTag;
    private String fragmentItemTag;
    private String SCREEN_TITLE;
    private ImageButton cancelFilter;
    private SearchView actionSearchOrders;
    private Menu actionMenu;
    private MenuItem menuItem;
    String screenTagDisplay = null;
    private TextView listCountTextView;
    /**
     * Total reported by the server. It is only replaced by a positive count and serves as the
     * denominator of the scroll counter and as the end test for paging.
     */
    private int totalDataCount = 0;
    private String modelType;
    /**
     * Maps each status key to its display label. The Mark As dialog shows the labels and
     * getValueFromMap turns the chosen label back into its key.
     */
    private HashMap<String, String> dropdownMap;
    /**
     * The range starts as "now" for both calendars; onViewCreated moves fromCalendar a week back,
     * and onDateRangeSelected replaces both with the picker's result.
     */
    private Calendar toCalendar = Calendar.getInstance();
    private Calendar fromCalendar = Calendar.getInstance();
    /**
     * Text field that shows the date range. It is hidden in onViewCreated but still wired to open
     * the range picker.
     */
    private EditText etValueCalendarView;


    /**
     * Only inflates the layout; wiring and loading happen in onViewCreated and onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerUtility.e(TAG, "onCreateView: ");
        mView = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Without this flag the fragment's onCreateOptionsMenu is never called, so the search
        // action would never be wired.
        setHasOptionsMenu(true);

        return mView;
    }

    /**
     * Finds the views, reads the dashboard arguments, creates the adapter around orderListToShow,
     * installs the listeners and starts loading the Mark As options. The list itself is first
     * loaded by onResume, which runs after this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoggerUtility.e(TAG, "onViewCreated: ");
        // Starts the range one week back: opened on the 10th, the field reads from the 3rd to the
        // 10th.
        fromCalendar.add(Calendar.DATE, -7);

        dataManager = DataManager.getInstance(getContext());
        // Title stored under the key "Order"; onResume puts it on the action bar.
        SCREEN_TITLE = dataManager.readString("Order");


        progressBar = view.findViewById(R.id.pb_order);
        loadingView = view.findViewById(R.id.view_loading);
        listCountTextView = view.findViewById(R.id.textview_list_count);

        etValueCalendarView = view.findViewById(R.id.layout_filter);
        etValueCalendarView.setVisibility(View.GONE);
        setDateRange();
        // A null key listener makes the text read-only while it stays focusable; focus is
        // forwarded to a click, which reaches the layout_filter case of onClick and opens the
        // range picker.
        etValueCalendarView.setKeyListener(null);
        etValueCalendarView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    etValueCalendarView.callOnClick();
            }
        });
        etValueCalendarView.setOnClickListener(this);

        queryString = null;


        progressBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_order_list);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buttonLayout = (LinearLayout) view.findViewById(R.id.order_bottom_button_layout);
        orderStatus = (CardView) view.findViewById(R.id.orderStatus);
        orderFilter = (TextView) view.findViewById(R.id.tv_orders_filter);
        orderStatus.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);

        // The arguments feed makeRequest later: screenTag becomes the delivery type, fragmentTag
        // the filter and fragmentItemTag the reason parameter.
        if (getArguments() != null) {
            screenTag = getArguments().getString("DASHBOARD_CLICK_SCREENTAG");
            fragmentTag = getArguments().getString("DASHBOARD_CLICK_ITEMTAG");
            fragmentItemTag = getArguments().getString("DASHBOARD_CLICK_ITEM_REASON_TAG");
            LoggerUtility.e(TAG, "onViewCreated: screenTag " + screenTag + "fragmentTag " + fragmentTag + "fragmentItemTag " + fragmentItemTag);
            if (fragmentTag != null) {

                CommonUtility.getLabel(fragmentTag, fragmentTag);

                if (fragmentTag.equalsIgnoreCase("PICKEDUP_STATUS")) {
                    CommonUtility.getLabel("PICKEDUP_STATUS", getString(R.string.status_pickedup));
                }


                // "PICKUP" in any case selects the pickup label; any other non-null value selects
                // the delivery label.
                if (screenTag != null) {
                    if (screenTag.equalsIgnoreCase("PICKUP")) {
                        screenTagDisplay = CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG));
                    } else {
                        screenTagDisplay = CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG));
                    }
                }

                // Banner text made of the localized label of the filter and the localized word for
                // orders; if there is no label for the filter, the first part is empty.
                String act = CommonUtility.getLabel(fragmentTag, "") + " " +

                        CommonUtility.getLabel(ORDERS, getContext().getString(R.string.orders));
                orderFilter.setText(act);


                // For ORDERSNOTCOMPLETED the banner names the reason instead, with plus signs
                // turned into spaces, so an item tag "Address+not+found" shows as "Address not
                // found" after the prefix.
                if (fragmentTag.equalsIgnoreCase("ORDERSNOTCOMPLETED")) {
                    if (fragmentItemTag != null) {
                        String fragmentItemTagReason = fragmentItemTag.replace("+", " ");

                        String act1 = CommonUtility.getLabel(ORDERS, getString(R.string.orders)) + " " +
                                CommonUtility.getLabel("NOTCOMPLETED", getString(R.string.NOT_COMPLETED)) + ": ";

                        orderFilter.setText(act1 + fragmentItemTagReason);
                        // Selecting the TextView lets it scroll a long banner as a marquee, when
                        // the layout sets that ellipsizing.
                        orderFilter.setSelected(true);

                    }
                }
            }
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter keeps this same list instance, which is why setData and refreshList change
        // its contents and then notify instead of assigning a new list.
        orderListToShow = new ArrayList<>();
        isSuperClient = dataManager.readBoolean("IS_SUPER_CLIENT");
        ordersListAdapter = new OrdersListAdapterForTrip(orderListToShow, getContext(), OrderListFragmentForTrip.this, isSuperClient);
        recyclerView.setAdapter(ordersListAdapter);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_order);
        orderAssignNow = (Button) view.findViewById(R.id.button_order_assign);
        orderAssignNow.setText(CommonUtility.getLabel("order_assign_now", getString(R.string.order_assign_now)));
        orderMarkAs = (Button) view.findViewById(R.id.button_order_mark);
        orderMarkAs.setText(CommonUtility.getLabel("order_mark_as", getString(R.string.order_mark_as)));
        orderAssignNow.setOnClickListener(this);
        orderMarkAs.setOnClickListener(this);

        // gsonBuilder is kept for the whole view; each response handler builds a Gson from it
        // before parsing.
        reasonsList = new ArrayList<>();
        gsonBuilder = new GsonBuilder();

        // The scroll listener is installed before any data arrives; it stays inert until
        // refreshList sets pageNumber to 1.
        lazyLoadingSetup();


        modelType = dataManager.readString("MODEL_TYPE");
        LoggerUtility.e(TAG, "onViewCreated: modelType - " + modelType);

        // orderList and dropdownMap must exist before loadDynamicStructure's callback and the
        // first refresh write into them.
        orderList = new ArrayList<>();
        dropdownMap = new HashMap<>();
        loadDynamicStructure();

        swiperefresh.setOnRefreshListener(OrderListFragmentForTrip.this);

        // The call icon of a row hands that row's order to showCallDialog.
        ordersListAdapter.setCallingListener(new OrdersListAdapterForTrip.CallingInterface() {
            @Override
            public void callMethod(OrderModel.OrderVO.ResultsBean obj) {
                LoggerUtility.e(TAG, "callMethod: " + obj.getDeliveryMediumPhoneNumber());
                showCallDialog(obj);

            }
        });

        cancelFilter = (ImageButton) view.findViewById(R.id.bt_cancel);

        // Clearing both tags drops the filter and delivery type parameters, since makeRequest adds
        // them only when both are non-null; the banner is hidden and page 1 is loaded again.
        cancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenTag = null;
                fragmentTag = null;
                orderStatus.setVisibility(View.GONE);
                refreshList(null);
            }
        });

        getArguments().getString("message_tripid");
    }

    /**
     * Moves toCalendar to 23:59:59 of its own day, keeping the date; milliseconds are left as they
     * are.
     */
    private void setEndTime() {
        toCalendar.set(Calendar.HOUR_OF_DAY, 23);
        toCalendar.set(Calendar.MINUTE, 59);
        toCalendar.set(Calendar.SECOND, 59);
    }

    /**
     * Moves fromCalendar to 00:00:00 of its own day, keeping the date.
     */
    private void setStartTime() {
        fromCalendar.set(Calendar.HOUR_OF_DAY, 00);
        fromCalendar.set(Calendar.MINUTE, 00);
        fromCalendar.set(Calendar.SECOND, 00);
    }

    /**
     * GETs the Mark As options and expects an object at buttons.more.dropdownValues whose keys are
     * status keys and whose values are labels. If any level is missing, the JSONException is
     * caught and dropdownMap keeps what it had, which on first load is nothing, so the status
     * dialog then has no choices.
     */
    private void loadDynamicStructure() {
        LoggerUtility.e(TAG, "loadDynamicStructure: " + ORDER_MARK_AS_OPTIONS);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, ORDER_MARK_AS_OPTIONS, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                LoggerUtility.e(TAG, " loadDynamicStructure onSuccess: " + object.toString());
                try {
                    gson = gsonBuilder.create();

                    JSONObject buttons = (JSONObject) object.get("buttons");

                    JSONObject more = (JSONObject) buttons.get("more");

                    JSONObject dropdownObject = (JSONObject) more.get("dropdownValues");

                    LoggerUtility.e(TAG, "onSuccess: dropdownObject " + dropdownObject.toString());
                    // Entries are added to the existing map, so a repeated load overwrites keys it
                    // sends again and keeps the rest.
                    jsonString2Map(dropdownObject.toString(), dropdownMap);

                    for (Map.Entry<String, String> entry : dropdownMap.entrySet()) {
                        String key = entry.getKey();

                        LoggerUtility.e(TAG, "onSuccess: map structure" + key);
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
     * Copies each top-level key of jstr into map with its value cast to String, so every value
     * must be a JSON string; {"delivered":"Delivered"} puts delivered mapped to Delivered.
     * Existing keys in map are overwritten and any others are kept.
     */
    public void jsonString2Map(String jstr, Map<String, String> map) throws JSONException {
        JSONObject jobject = new JSONObject(jstr);
        Iterator<String> keys = jobject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String val = (String) jobject.get(key);
            map.put(key, val);
        }
    }

    /**
     * Drives both the "seen / total" counter and infinite scrolling from a single scroll listener.
     */
    private void lazyLoadingSetup() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getItemCount is the number of rows in the adapter, not only the visible ones,
                // whatever the variable's name says.
                int visibleItemCount = linearLayoutManager.getItemCount();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int nextPosition = lastItemPosition + 1;
                int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                LoggerUtility.e(TAG, "lazyLoadingSetup - " + nextPosition + " / " + visibleItemCount);
                // nextPosition is the 1-based index of the last visible row, so with row 24 last
                // on screen and 120 in total the counter reads "25 / 120".
                listCountTextView.setText(nextPosition + " / " + totalDataCount);


                // The counter is hidden while one of the first five rows is the first fully
                // visible one and shown from the sixth on; a position of -1, when no row is fully
                // visible, counts as below five.
                if (firstItemPosition < 5) {
                    if (listCountTextView.getVisibility() == View.VISIBLE) {
                        listCountTextView.setVisibility(View.GONE);
                    }
                }
                if (firstItemPosition >= 5) {
                    if (listCountTextView.getVisibility() == View.GONE) {
                        listCountTextView.setVisibility(View.VISIBLE);
                    }
                }

                // fetch the next page once the end of the list is within 10 items
                if ((visibleItemCount <= (nextPosition + 10)) && isLoading && (pageNumber >= 1) && hasMoreDataToLoad) {
                    // With 50 rows loaded and row 40 last visible, nextPosition is 41 and 50 is
                    // not more than 51, so the next page is requested. isLoading is cleared first
                    // so that further scroll events cannot send the same page twice; an empty page
                    // or an error leaves it cleared until a refresh brings rows back.
                    pageNumber += 1;
                    isLoading = false;
                    makeRequest(pageNumber, queryString);
                }
            }
        });
    }

    /**
     * Builds the list URL from the page, search and filter state and POSTs it with no body; the
     * response is applied only if no refresh has happened since it was sent.
     */
    private void makeRequest(int pageNumber, String searchText) {
        swiperefresh.setRefreshing(true);
        // Captures the generation current at send time so the callback can tell whether a later
        // refreshList has replaced this request.
        final int generation = requestGeneration;

        // Building on the parsed ORDER_LIST keeps any query parameters the constant already
        // carries.
        Uri uri = Uri.parse(ORDER_LIST).buildUpon().build();
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("pageNumber", String.valueOf(pageNumber));

        // Only pages after the first carry the fetch-mode parameter.
        if (pageNumber > 1) {
            builder.appendQueryParameter(DATAFETCHMODE, FETCHMODE);
        }

        // A search always looks up the order number, never any other field.
        if (searchText != null) {
            builder.appendQueryParameter(SEARCH_BY, "orderNo");
            builder.appendQueryParameter(SEARCH_TEXT, searchText);
        }

        // Filter parameters are sent only when both tags are set. PICKEDUP_STATUS always becomes
        // filter PICKEDUP with delivery type PICKUP whatever screenTag holds; any other tag pair
        // is passed through unchanged.
        if (fragmentTag != null && screenTag != null) {

            if (fragmentTag.equalsIgnoreCase("PICKEDUP_STATUS")) {
                builder.appendQueryParameter(FILTER, "PICKEDUP");
                builder.appendQueryParameter(DELIVERY_TYPE, "PICKUP");
            } else {
                builder.appendQueryParameter(FILTER, fragmentTag);
                builder.appendQueryParameter(DELIVERY_TYPE, screenTag);
            }

            // Only the not-completed filter carries the reason from the dashboard item tag.
            if (fragmentTag.equalsIgnoreCase("ORDERSNOTCOMPLETED")) {
                builder.appendQueryParameter(REASON_URL, fragmentItemTag);
            }

            // The banner becomes visible whenever filter parameters are sent, including after a
            // reload that followed an earlier hide.
            orderStatus.setVisibility(View.VISIBLE);
        }

        // Snaps the current range to whole days, from 00:00:00 on the first day to 23:59:59 on the
        // last.
        setStartTime();
        setEndTime();
        // The trip comes from the "trip_id_for_order" argument; string concatenation turns a
        // missing argument into the text "null".
        builder.appendQueryParameter("tripId", "" + getArguments().getString("trip_id_for_order"));
        // Only the CANCELLED filter, with both tags set, narrows the status; every other case asks
        // for ALL.
        if (fragmentTag != null && screenTag != null && fragmentTag.equalsIgnoreCase("CANCELLED")) {
            builder.appendQueryParameter("status", "CANCELLED");
        } else
            builder.appendQueryParameter("status", "ALL");
        String url = builder.build().toString();

        LoggerUtility.e(TAG, "makeRequest: " + "URL: " + url);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                // Drops responses from before the last refresh. If page 2 was sent under
                // generation 3 and a search then raised the counter to 4, that page is ignored
                // instead of being appended to the search results.
                if (generation != requestGeneration) {
                    return;
                }
                LoggerUtility.e(TAG, "onSuccess: " + object.toString());
                gson = gsonBuilder.create();
                try {

                    OrderModel orderModel = gson.fromJson(object.toString(), OrderModel.class);
                    // The status checked here is the status field inside the JSON body, not the
                    // HTTP code.
                    if (orderModel.getStatus() == 200) {
                        if (orderModel != null && orderModel.getData() != null) {
                            if (orderModel.getData().getResults() != null && orderModel.getData().getResults().size() > 0) {
                                // A non-empty page reopens paging for the scroll listener.
                                isLoading = true;
                                orderList.addAll(orderModel.getData().getResults());

                                // A zero total leaves the previous count in place.
                                if (orderModel.getData().getTotalCount() > 0)
                                    totalDataCount = orderModel.getData().getTotalCount();
                                // Paging ends only on an exact match: with 45 orders in total and
                                // pages of 20 rows, the third page brings the list to 45 and
                                // hasMoreDataToLoad turns false.
                                if ((orderList != null && orderList.size() == totalDataCount)) {
                                    hasMoreDataToLoad = false;
                                } else
                                    hasMoreDataToLoad = true;


                                // setData copies the whole accumulated list on every page, not
                                // just the new rows.
                                if (orderList.size() > 0)
                                    setData(orderList);

                                swiperefresh.setRefreshing(false);

                            } else {
                                // An empty page gets a different message depending on whether
                                // earlier pages already filled the list.
                                swiperefresh.setRefreshing(false);
                                if (orderList == null || orderList.isEmpty())
                                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_ORDERS_TO_DISPLAY", getString(R.string.no_orders_to_show)), Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_MORE_ORDERS_TO_DISPLAY", getString(R.string.no_more_orders_to_display)), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            swiperefresh.setRefreshing(false);
                            Toast.makeText(getContext(), CommonUtility.getLabel("NO_ORDERS_TO_DISPLAY", getString(R.string.no_orders_to_show)), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other body status shows the server's own message.
                        Toast.makeText(getContext(), orderModel.getMessage(), Toast.LENGTH_SHORT).show();
                        swiperefresh.setRefreshing(false);
                    }
                } catch (Exception ex) {
                    // A parse failure only stops the spinner; the list keeps what it showed
                    // before.
                    swiperefresh.setRefreshing(false);
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // The spinner stops and isLoading stays false, so scrolling requests nothing
                // further until the next refresh.
                error.printStackTrace();
                CommonUtility.errorHandling(TAG, getContext(), error);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the adapter's rows in place. Emptying the recycled view pool means no view bound to
     * an old row is reused, and notifyDataSetChanged rebinds every row.
     */
    private void setData(List<OrderModel.OrderVO.ResultsBean> orderList) {
        orderListToShow.clear();
        recyclerView.getRecycledViewPool().clear();
        orderListToShow.addAll(orderList);
        ordersListAdapter.notifyDataSetChanged();
    }


    /**
     * Sends one JSON object per selected order to ORDER_MARK_AS with the status appended, for
     * example ORDER_MARK_AS followed by "DELIVERED". The overlay and progress bar are shown first
     * and hidden again in the callbacks.
     */
    private void markOrder(String status, int reasonId, String reason) {
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        LoggerUtility.e(TAG, "markOrder: " + ORDER_MARK_AS + status);
        String finalUrl = ORDER_MARK_AS + status;
        List<OrderModel.OrderVO.ResultsBean> orderIdsList = ordersListAdapter.getSelectedOrdersList();
        final JSONArray orderObjectsList = new JSONArray();
        // A request is built and sent only when at least one order is selected.
        if (orderIdsList != null && orderIdsList.size() > 0) {
            try {
                for (int i = 0; i < orderIdsList.size(); i++) {
                    OrderModel.OrderVO.ResultsBean orderObj = orderIdsList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(SHIPMENT_ID, orderObj.getShipmentId());
                    jsonObject.put(CURRENT_STATUS, orderObj.getOrderStatus());
                    // This screen never reports a partial delivery.
                    jsonObject.put(IS_PARTIALLY_DELIVERED, false);

                    // Statuses marked without a reason pass 0, which is sent as an empty string
                    // instead of an id.
                    if (reasonId > 0)
                        jsonObject.put(REASON_ID, reasonId);
                    else
                        jsonObject.put(REASON_ID, "");

                    // A null reason is sent as an empty string, so the key is always present in
                    // each object.
                    if (reason == null) {
                        jsonObject.put(REASON, "");
                    } else {
                        jsonObject.put(REASON, reason);
                    }

                    orderObjectsList.put(jsonObject);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            LoggerUtility.e(TAG, "markOrder: " + orderObjectsList.toString());

            dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, finalUrl, orderObjectsList, new DataManager.VolleyJsonArrayCallBack() {
                @Override
                public void onSuccess(JSONArray object) {
                    LoggerUtility.e(TAG, "onSuccess: " + object.toString());
                    try {

                        // Only the first element of the response array is read.
                        JSONObject jsonObject = (JSONObject) object.get(0);

                        gson = gsonBuilder.create();
                        // The overlay is hidden and Mark As re-enabled before parsing, so both are
                        // restored whenever the first element is an object.
                        loadingView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        enableMarkAsButton();
                        JSONResponseObjectModel changeStatusResponse = gson.fromJson(jsonObject.toString(), JSONResponseObjectModel.class);
                        // On success the selection is cleared and the list reloaded with the
                        // current search; the toast prefers the first error message over the
                        // general message when the body has both.
                        if (changeStatusResponse.getStatus() == 200) {
                            ordersListAdapter.clearSelection();
                            refreshList(queryString);
                            if (changeStatusResponse.getError() != null && changeStatusResponse.getError().getMessage() != null) {
                                Toast.makeText(getContext(), changeStatusResponse.getError().getMessage().get(0), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getContext(), changeStatusResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), changeStatusResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        loadingView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        enableMarkAsButton();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network failure also clears the selection, while a non-200 body keeps it.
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
     * A swipe reloads from page 1 and keeps the current search text.
     */
    @Override
    public void onRefresh() {
        hasMoreDataToLoad = true;
        refreshList(queryString);
    }

    /**
     * setClickable(false) only stops taps; the grey colours show the state to the user.
     */
    public void disableAssignNowButton() {
        orderAssignNow.setClickable(false);
        orderAssignNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        orderAssignNow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGreyButton));
    }

    /**
     * Restores taps together with the accent and white colours.
     */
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
     * An enabled Mark As uses accent on white text for ordinary clients and white on dark grey
     * text for super clients.
     */
    public void enableMarkAsButton() {
        LoggerUtility.e(TAG, "enableMarkAsButton: ");
        orderMarkAs.setClickable(true);
        if (!isSuperClient) {
            orderMarkAs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            orderMarkAs.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        } else {
            orderMarkAs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            orderMarkAs.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDarkGrey));
        }
    }

    /**
     * Hides the Assign Now button entirely, not just its enabled state.
     */
    public void hideAssignNowButton() {
        orderAssignNow.setVisibility(View.GONE);
    }

    public void showAssignNowButton() {
        orderAssignNow.setVisibility(View.VISIBLE);
    }

    /**
     * Resets paging to page 1 and loads again with the given search text. The selection, both
     * lists and the view pool are emptied and the adapter notified before the request, so old rows
     * disappear at once.
     */
    private void refreshList(String q) {
        listCountTextView.setVisibility(View.GONE);
        if (ordersListAdapter.getSelectedOrderids() != null && ordersListAdapter.getSelectedOrderids().size() > 0) {
            ordersListAdapter.clearSelection();
        }
        swiperefresh.setRefreshing(true);
        orderList.clear();
        orderListToShow.clear();
        hasMoreDataToLoad = true;
        recyclerView.getRecycledViewPool().clear();
        ordersListAdapter.notifyDataSetChanged();

        LoggerUtility.e(TAG, "refreshList: " + q);

        isLoading = false;
        pageNumber = 1;
        // Raised before makeRequest so that the new request captures the new value and every
        // response still in flight is dropped.
        requestGeneration++;
        makeRequest(pageNumber, q);


    }

    /**
     * Works on items of a menu inflated elsewhere: the all-trips item is hidden and the search
     * item's SearchView is wired to this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");


        MenuItem menuItem = menu.findItem(R.id.action_all_trips);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search_orders);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(CommonUtility.getLabel(Search, getContext().getString(R.string.action_search_drivers)));
        searchItem.setVisible(true);

        actionSearchOrders = (SearchView) searchItem.getActionView();
        actionSearchOrders.setOnQueryTextListener(OrderListFragmentForTrip.this);

        // Expanding the search hides the all-trips item. Collapsing it clears the search, reloads
        // the full list and shows the all-trips item again, so that item first appears only after
        // the search has been closed.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                LoggerUtility.e(TAG, "onMenuItemActionExpand: ");
                menu.findItem(R.id.action_all_trips).setVisible(false);
                return true;  // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                LoggerUtility.e(TAG, "onMenuItemActionCollapse: ");
                queryString = null;
                refreshList(queryString);
                menu.findItem(R.id.action_all_trips).setVisible(true);
                return true;  // Return true to collapse action view
            }
        });

        // Keeps the menu so it can be reached after this call.
        actionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reloads on every resume, so returning from AssignTripActivity shows current statuses, and
     * keeps any search. The cast requires the host activity to be MainActivity.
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
     * Handles the two bottom buttons and the date field; any other view reaching here does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_order_assign:
                LoggerUtility.e(TAG, "onClick: button_order_assign");
                NorvaliaApplication.getInstance().trackEvent("Event", " Assign order attempt", "features");
                Intent intent = new Intent(getContext(), AssignTripActivity.class);
                ordersListAdapter.getSelectedOrderids();
                // The selected ids travel as a Serializable extra under SHIPMENT_ID, so the
                // adapter's list must be a Serializable implementation.
                intent.putExtra(SHIPMENT_ID, (Serializable) ordersListAdapter.getSelectedOrderids());
                getContext().startActivity(intent);
                break;
            case R.id.button_order_mark:
                NorvaliaApplication.getInstance().trackEvent("Event", " Mark order Attempt", "features");
                LoggerUtility.e(TAG, "onClick: button_order_mark");
                showDialogForOrderStatusChange();
                break;
            case R.id.layout_filter:
                // The picker gets the current range and this fragment as target, so its result
                // comes back through onDateRangeSelected.
                DialogFragment newFragment1 = DateRangePickerDialogFragment.newInstance(fromCalendar, toCalendar);
                newFragment1.setTargetFragment(this, 1);
                newFragment1.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * Builds the labels from dropdownMap, leaving out RETURN and RTM when the model type is "LM"
     * in any case. The labels follow HashMap order, not the server's order, and the first one
     * starts checked.
     */
    private void showDialogForOrderStatusChange() {
        final List<String> valueList = new ArrayList<String>();

        for (Map.Entry<String, String> entry : dropdownMap.entrySet()) {
            String key = entry.getKey();
            String value = dropdownMap.get(key);
            if ("RETURN".equalsIgnoreCase(key) || ("RTM".equalsIgnoreCase(key))) {
                if (!"LM".equalsIgnoreCase(modelType)) {
                    valueList.add(value);
                }
            } else {
                valueList.add(value);
            }
        }

        final CharSequence[] items = valueList.toArray(new CharSequence[valueList.size()]);
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items, 0, null)
                .setTitle(CommonUtility.getLabel("status_change_confirmation", getString(R.string.status_change_confirmation)))
                .setPositiveButton(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Mark As is disabled before the request and re-enabled from
                        // markOrder's callbacks or a failed reasons request.
                        disableMarkAsButton();

                        // The checked row of the dialog's list, which starts at 0.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        LoggerUtility.e(TAG, "onClick: " + selectedPosition);
                        if (items != null && items.length > 0) {
                            // The label is turned back into its status key; if two keys share a
                            // label, the first one found wins.
                            String selectedStatusKey = getValueFromMap(items[selectedPosition]);
                            getValueFromMap(items[selectedPosition]);
                            if (selectedStatusKey != null) {
                                String status = selectedStatusKey.trim();
                                LoggerUtility.e(TAG, "onClick: " + status);


                                // notDelivered, notPickedUp and cancelled need a reason, so they
                                // go through retrieveReasons; the other keys are marked at once
                                // with no reason. Keys match in any case and are sent as fixed
                                // upper-case path segments, and a key that matches none of them
                                // sends nothing.
                                if (status.equalsIgnoreCase("notDelivered")) {
                                    NorvaliaApplication.getInstance().trackEvent("Event", " Order status Not Delivered", "features");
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
                }).

                        setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling also drops the selection, so the user starts again
                                // from an empty selection.
                                dialog.dismiss();
                                NorvaliaApplication.getInstance().trackEvent("Event", " Mark order attempt cancelled", "features");
                                ordersListAdapter.clearSelection();
                            }
                        }).

                        show();


    }

    /**
     * Reverse lookup from label to key, ignoring case; it returns null for an empty label, a null
     * map or a label with no match.
     */
    private String getValueFromMap(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence) && dropdownMap != null) {
            for (Map.Entry<String, String> entry : dropdownMap.entrySet()) {
                String key = entry.getKey();
                String value = dropdownMap.get(key);
                if (value.equalsIgnoreCase(charSequence.toString())) {
                    return key;
                }
            }
        }
        return null;
    }


    /**
     * Shows the contact for the order and its delivery medium. A PICKUP order shows the origin
     * node and any other order the destination node, with "- -" for missing values; tapping a row
     * opens the dialer, not a call, and closes the dialog.
     */
    private void showCallDialog(OrderModel.OrderVO.ResultsBean obj) {

        LayoutInflater dialogInflater = LayoutInflater.from(getContext());
        View callDialogLayout = dialogInflater.inflate(R.layout.layout_popup_call, null);
        final AlertDialog.Builder callDialogBuilder = new AlertDialog.Builder(getContext());
        final AlertDialog callDialog = callDialogBuilder.create();
        callDialog.setView(callDialogLayout);


        TextView tvCustomerName = (TextView) callDialogLayout.findViewById(R.id.tv_customer_name);
        TextView tvCustNo = (TextView) callDialogLayout.findViewById(R.id.tv_customer_no);
        TextView tvCustHeader = (TextView) callDialogLayout.findViewById(R.id.tv_customer_header);
        tvCustHeader.setText(CommonUtility.getLabel("customer", getString(R.string.customer)));
        TextView tvDBName = (TextView) callDialogLayout.findViewById(R.id.tv_db_name);
        TextView tvDBNumber = (TextView) callDialogLayout.findViewById(R.id.tv_db_no);
        TextView tvDBHeader = (TextView) callDialogLayout.findViewById(R.id.tv_db_header);
        tvDBHeader.setText(dataManager.readString("Delivery Medium"));

        LinearLayout llCustno = (LinearLayout) callDialogLayout.findViewById(R.id.ll_customer_no);
        LinearLayout llDbNo = (LinearLayout) callDialogLayout.findViewById(R.id.ll_db_no);

        String custPhonenumber = null;
        if (obj.getOrderType().equalsIgnoreCase("PICKUP")) {
            if (obj.getOriginClientNodeName() != null)
                tvCustomerName.setText(obj.getOriginClientNodeName());
            else
                tvCustomerName.setText("- -");

            // An empty phone is treated like a missing one, so the customer row then shows the
            // "not available" toast when tapped.
            if (obj.getOriginClientNodePhone() != null && !obj.getOriginClientNodePhone().isEmpty()) {
                tvCustNo.setText(obj.getOriginClientNodePhone());
                custPhonenumber = obj.getOriginClientNodePhone();
            } else
                tvCustNo.setText(" - - ");
        } else {
            if (obj.getDestClientNodeName() != null)
                tvCustomerName.setText(obj.getDestClientNodeName());
            else
                tvCustomerName.setText("- -");

            if (obj.getDescClientNodePhone() != null && !obj.getDescClientNodePhone().isEmpty()) {
                tvCustNo.setText(obj.getDescClientNodePhone());
                custPhonenumber = obj.getDescClientNodePhone();
            } else
                tvCustNo.setText(" - - ");
        }

        if (obj.getDeliveryMediumName() != null)
            tvDBName.setText(obj.getDeliveryMediumName());
        else
            tvDBName.setText("- -");
        if (obj.getDeliveryMediumPhoneNumber() != null)
            tvDBNumber.setText(obj.getDeliveryMediumPhoneNumber() + "");
        else
            tvDBNumber.setText("- -");


        // The delivery medium row is filled for every order but shown only to super clients.
        if (isSuperClient) {
            tvDBHeader.setVisibility(View.VISIBLE);
            llDbNo.setVisibility(View.VISIBLE);
        } else {
            tvDBHeader.setVisibility(View.GONE);
            llDbNo.setVisibility(View.GONE);
        }

        // An effectively final copy, so the anonymous listener below can capture it.
        String finalCustPhonenumber = custPhonenumber;
        llCustno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Call customer from list", "features");
                LoggerUtility.e(TAG, "onClick is called");
                if (finalCustPhonenumber != null) {
                    Intent callIntent = new Intent(android.content.Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + finalCustPhonenumber));
                    getContext().startActivity(callIntent);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                callDialog.dismiss();
            }
        });

        llDbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Call delivery medium from list", "features");
                LoggerUtility.e(TAG, "onClick is called");
                // The number is read when the row is tapped, from the order passed in.
                String phnumber = obj.getDeliveryMediumPhoneNumber();
                if (phnumber != null) {
                    Intent callIntent = new Intent(android.content.Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phnumber));
                    getContext().startActivity(callIntent);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                callDialog.dismiss();
            }
        });
        callDialog.show();
    }

    /**
     * Fetches the reasons for a status; CANCELLED is asked for as CANCELREASONS and any other type
     * is sent as it is, such as NOTDELIVERED or NOTPICKEDUP.
     */
    private void retrieveReasons(String type) {
        LoggerUtility.e(TAG, "retrieveReasons: " + type);
        String referenceUrl = "https://products.app.example/ClientApp/client/reference/type?type=";
        LoggerUtility.e(TAG, "retrieveReasons: " + referenceUrl);
        String url = referenceUrl;

        if (type.equalsIgnoreCase("CANCELLED")) {
            url += "CANCELREASONS";
        } else {
            url += type;
        }

        LoggerUtility.e(TAG, "retrieveReasons: " + url);


        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                LoggerUtility.e(TAG, "loadManifestData onSuccess: " + object.toString());
                gson = gsonBuilder.create();
                ClientRefTypeModel reasons = gson.fromJson(object.toString(), ClientRefTypeModel.class);
                // The dialog opens only for status 200 with at least one reason. A prompt entry is
                // put first, so the spinner starts on it and Save starts disabled.
                if (reasons.getStatus() == 200 && reasons.getData() != null && reasons.getData().size() > 0) {
                    reasonsList.clear();
                    ClientRefTypeModel.DataBean dataBean = new ClientRefTypeModel.DataBean();
                    dataBean.setClientId(0);
                    dataBean.setClientRefMasterDesc(CommonUtility.getLabel("please_select_a_reason", getString(R.string.please_select_a_reason)));
                    reasonsList.add(dataBean);
                    reasonsList.addAll(reasons.getData());
                    showReasonsPopUp(type, reasonsList);
                }


            }

            @Override
            public void onError(VolleyError error) {
                // On failure Mark As is enabled again, since no reason dialog will follow.
                error.printStackTrace();
                enableMarkAsButton();
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    /**
     * Lets the user pick a reason and confirm it. The one-element arrays hold the selected entry,
     * id and text, so the anonymous listeners can write them and Save can read them.
     */
    private void showReasonsPopUp(final String status, final List<ClientRefTypeModel.DataBean> reasonsList) {

        LoggerUtility.e(TAG, "showReasonsPopUp: ");
        final ClientRefTypeModel.DataBean[] clientRefTypeModel = {null};
        final int[] finalReasonId = new int[1];
        final String[] finalReason = new String[1];

        LayoutInflater dialogInflater = LayoutInflater.from(getContext());
        View uphoneDialog = dialogInflater.inflate(R.layout.dialog_alert_spinner, null);
        TextInputLayout textInputLayout = (TextInputLayout) uphoneDialog.findViewById(R.id.til_reason);
        final EditText oTHERS = (EditText) uphoneDialog.findViewById(R.id.edit_reason);

        reasonSpinner = (Spinner) uphoneDialog.findViewById(R.id.spinner_reason);
        save = (Button) uphoneDialog.findViewById(R.id.button_save);
        save.setText(CommonUtility.getLabel("save", getString(R.string.save)));
        cancel = (Button) uphoneDialog.findViewById(R.id.button_cancel);
        cancel.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
        reasonAdapter = new ReasonsAdapter(getContext(), reasonsList);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LoggerUtility.e(TAG, "onItemSelected: " + position + reasonsList.get(position));
                clientRefTypeModel[0] = reasonsList.get(position);
                finalReasonId[0] = clientRefTypeModel[0].getClientRefMasterId();
                finalReason[0] = clientRefTypeModel[0].getClientRefMasterDesc();
                LoggerUtility.e(TAG, "onItemSelected: reason:" + finalReason[0] + " id: " + finalReasonId[0]);
                // "Other" in any case reveals the free-text field and keeps Save disabled until
                // text is typed; the typed text then replaces the reason while the id stays that
                // of the Other entry.
                if ("Other".equalsIgnoreCase(finalReason[0])) {
                    disableSaveButton();
                    textInputLayout.setVisibility(View.VISIBLE);
                } else {
                    // The prompt entry is recognised by its label text, so Save stays disabled
                    // while it is selected.
                    if (finalReason[0].equalsIgnoreCase(CommonUtility.getLabel("please_select_a_reason", getString(R.string.please_select_a_reason)))) {
                        disableSaveButton();
                    } else {
                        enableSaveButton();
                    }
                    textInputLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        oTHERS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save follows whether the field has text; emptying it disables Save again.
                if (!oTHERS.getText().toString().isEmpty()) {
                    enableSaveButton();
                } else
                    disableSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is copied, so clearing the field keeps the last text typed
                // in finalReason.
                if (!oTHERS.getText().toString().isEmpty()) {
                    finalReason[0] = oTHERS.getText().toString();
                }
            }
        });


        // Not cancellable, so it closes only through Save, Cancel or the keyboard's Done action.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(CommonUtility.getLabel(REASON, getActivity().getString(R.string.reason)))
                .setCancelable(false);
        final AlertDialog reason = builder.create();
        reason.setView(uphoneDialog);
        // Copies the window's attributes and widens the dialog to the full screen width; this runs
        // after create so that getWindow is available.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(reason.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        reason.getWindow().setAttributes(lp);
        reason.show();
        oTHERS.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Done submits like Save, but only when the field has text; with an empty field it
                // shows a toast. It consumes Done in both cases and leaves other actions to the
                // system.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoggerUtility.e(TAG, "onEditorAction: " + finalReason[0] + " id: " + finalReasonId[0]);
                    if (!oTHERS.getText().toString().isEmpty()) {
                        markOrder(status, finalReasonId[0], finalReason[0]);
                        reason.dismiss();
                        return true;
                    } else
                        Toast.makeText(getContext(), CommonUtility.getLabel("PLEASE_ENTER_PROPER_REASON", getString(R.string.please_enter_proper_reason)), Toast.LENGTH_SHORT).show();
                    return true;
                } else
                    return false;
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtility.e(TAG, "onClick: on save pressed: " + finalReason[0] + "id: " + finalReasonId[0]);
                // Sends whatever id and text the listeners last stored; the disabled Save button
                // is what keeps the prompt entry from being sent.
                markOrder(status, finalReasonId[0], finalReason[0]);
                reason.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also clears the selection, so no orders stay marked after the dialog
                // closes.
                reason.dismiss();
                ordersListAdapter.clearSelection();

            }
        });
    }

    /**
     * setEnabled truly disables the button, unlike the setClickable used for Mark As.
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
     * Opens AllOrderDetailsActivity for the all-trips item and returns false, so the activity's
     * own handling still runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        this.menuItem = item;

        switch (item.getItemId()) {
            case R.id.action_all_trips:
                startActivity(new Intent(getActivity(), AllOrderDetailsActivity.class));
                LoggerUtility.e(TAG, "onOptionsItemSelected: startactivty");
                break;
        }
        return false;
    }

    /**
     * Empty submissions are ignored; other text is trimmed, kept as queryString and searched from
     * page 1. Returning false lets the SearchView run its default action.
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
     * Typing alone never searches; only a submit or a collapse reloads the list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {


        return false;
    }

    /**
     * Takes the picker's calendars as they are, shows the new range and reloads page 1 with the
     * current search.
     */
    @Override
    public void onDateRangeSelected(Calendar startCalendar, Calendar endCalendar) {
        fromCalendar = startCalendar;
        toCalendar = endCalendar;
        setDateRange();
        refreshList(queryString);
    }

    /**
     * Shows the range as "start - end", each date formatted with the client's date format
     * property.
     */
    void setDateRange() {
        etValueCalendarView.setText(String.format("%s - %s",
                DateUtility.getDisplayDateFormat(fromCalendar, CommonUtility.getClientPropertyValue(PROPERTY_DATEFORMAT)),
                DateUtility.getDisplayDateFormat(toCalendar, CommonUtility.getClientPropertyValue(PROPERTY_DATEFORMAT))));
    }
}
