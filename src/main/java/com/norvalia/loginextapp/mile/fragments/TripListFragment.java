/*
 * Shows the trips list as a paged, searchable RecyclerView with pull-to-refresh, and lets the user
 * start or end selected trips. onResume and every other reload path go through refreshList, which
 * clears both trip lists, bumps requestGeneration and asks makeRequest for page 1; the scroll
 * listener then requests later pages, and setData copies the accumulated trips into the adapter's
 * list. The scroll listener, the request callbacks and the refresh paths share the paging state
 * (pageNumber, isLoading, hasMoreDataToLoad, requestGeneration) and the search text in
 * queryString, and responses carrying an old generation are dropped. Button permissions come from
 * loadTripStructure when the view is created. The start button confirms and posts the selected
 * ids, while the end button passes them to PendingOrderActivity.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.PendingOrderActivity;
import com.norvalia.loginextapp.mile.adapter.TripListAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.OrderModel;
import com.norvalia.loginextapp.mile.loginextmodel.TripModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;
import com.norvalia.loginextapp.mile.utility.MyCustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {
    private String TAG = "TripListFragment";
    TextView tv_no_data_1, tv_no_data_2;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    /**
     * Displays tripsBeanListToShow by reference and also holds the user's selection, which
     * filterSelectedData reads and the start, stop, cancel and error-dialog paths clear.
     */
    private TripListAdapter tripsListAdapter;
    /**
     * Page most recently requested: 0 until refreshList runs, set to 1 by it, raised by one for
     * each scroll-driven request, and moved back one by restorePaging when a later page fails.
     */
    private int pageNumber = 0;
    /**
     * Paging gate: the scroll listener requests another page only while this is true. It is
     * cleared just before a page request and set again after a page containing trips arrives or a
     * later page request fails, so
     * only one scroll-driven request runs at a time.
     */
    private boolean isLoading = true;
    /**
     * False once the accumulated trips equal the server's total count, which stops the scroll
     * listener; refreshList and onRefresh set it back to true.
     */
    private boolean hasMoreDataToLoad = true;
    /**
     * Bumped by every refreshList call; makeRequest captures the value at send time and its
     * callbacks return early when it no longer matches. Example: page 1 of the unfiltered list is
     * in flight as generation 3 when a search is submitted, refreshList moves to 4, and the late
     * generation-3 response is ignored instead of being appended to the freshly cleared list.
     */
    private int requestGeneration = 0;
    private DataManager dataManager;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Read once from stored settings; decides whether the delivery-medium header and number row
     * appear in the call dialog.
     */
    private boolean isSuperClient;
    /**
     * Every trip loaded since the last refreshList, page after page; its size is compared with
     * totalDataCount to decide whether more pages exist.
     */
    List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanListFinal;
    /**
     * The list handed to the adapter; setData refills it from tripsBeanListFinal, so it is mutated
     * in place and never replaced.
     */
    List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanListToShow;
    private TextView listCountTextView;
    /**
     * Total trip count reported by the last successful page, used as the denominator of the scroll
     * counter.
     */
    private int totalDataCount = 0;
    private SearchView actionSearchTrips;
    /**
     * Kept from onCreateOptionsMenu so refresh() can check whether the search view is expanded;
     * null until the menu has been created.
     */
    private Menu actionMenu;
    /**
     * Current search text, where null means no filter. Set (trimmed) on submit and cleared on
     * collapse and by refresh().
     */
    private String queryString;
    private RecyclerView recyclerView;
    /**
     * Non-cancelable progress dialog shown while a start or stop request is running and hidden in
     * both callbacks.
     */
    ProgressDialog pd;
    private View mView;
    private Button bt_start_trip, bt_stop_trip;
    LinearLayout ll_nodata;
    private String SCREEN_TITLE;

    /**
     * Filled only by loadTripStructure and only ever switched to true; while false, the enable
     * methods below grey the button out instead.
     */
    private boolean isStartTripAccessAllowed = false;
    private boolean isStopTripAccessAllowed = false;
    /**
     * Hidden at view creation and after every start or stop response; nothing in this class makes
     * it visible.
     */
    public LinearLayout buttonLayout;

    /**
     * Inflates the layout only; views are looked up in onViewCreated. setHasOptionsMenu makes the
     * host call onCreateOptionsMenu for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        LoggerUtility.e(TAG, "onCreateView: ");
        mView = inflater.inflate(R.layout.fragment_trip_list, container, false);
        setHasOptionsMenu(true);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoggerUtility.e(TAG, "onViewCreated: ");
        dataManager=DataManager.getInstance(getContext());
        // Stored label for the toolbar title, applied in onResume each time the fragment comes
        // back.
        SCREEN_TITLE = dataManager.readString("Trips");
        recyclerView = view.findViewById(R.id.rv_trip_list);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        listCountTextView = view.findViewById(R.id.textview_list_count);
        // Shared with the scroll listener, which reads the item count and the last visible
        // position from it.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buttonLayout = view.findViewById(R.id.trip_bottom_button_layout);
        buttonLayout.setVisibility(View.GONE);

        recyclerView.setLayoutManager(linearLayoutManager);
        queryString = null;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        isSuperClient=dataManager.readBoolean("IS_SUPER_CLIENT");
        // Both lists must exist before the adapter is built, because the adapter keeps the
        // tripsBeanListToShow reference and setData and refreshList mutate it in place.
        tripsBeanListFinal = new ArrayList<>();
        tripsBeanListToShow = new ArrayList<>();

        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage(CommonUtility.getLabel("please_wait", getString(R.string.please_wait)));
        tripsListAdapter = new TripListAdapter(this, getContext(), tripsBeanListToShow, NorvaliaConstants.MODE_TRIP);
        recyclerView.setAdapter(tripsListAdapter);
        swiperefresh = view.findViewById(R.id.swipeLayout_trip);
        bt_start_trip = view.findViewById(R.id.bt_start_trip);
        bt_stop_trip = view.findViewById(R.id.bt_stop_trip);
        tv_no_data_1 = view.findViewById(R.id.tv_no_data_1);
        tv_no_data_2 = view.findViewById(R.id.tv_no_data_2);
        tv_no_data_1.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));
        tv_no_data_2.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));

        bt_start_trip.setText(CommonUtility.getLabel("start_trip_btn", getString(R.string.starttrip_txt)));
        bt_stop_trip.setText(CommonUtility.getLabel("end_trip_btn", getString(R.string.endtrip_txt)));
        bt_start_trip.setOnClickListener(onClickListener);
        bt_stop_trip.setOnClickListener(onClickListener);

        gsonBuilder = new GsonBuilder();
        // Registered after the layout manager is attached, because the listener reads it on every
        // scroll.
        lazyLoadingSetup();
        swiperefresh.setOnRefreshListener(this);
        // Posted so the spinner is switched on after the view is attached; the list itself is
        // first requested from onResume through refreshList.
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(true);
            }
        });
        // Fetches only the start and stop permissions; the list request happens in onResume.
        loadTripStructure();
    }

    /**
     * Fetches the screen structure and turns buttons.startTrip.permission and
     * buttons.stopTrip.permission into the two access flags. With no connection it shows a toast
     * and returns, leaving both flags false. Example: a body of
     * {"buttons":{"startTrip":{"permission":true}}} enables start only, and stop stays disabled
     * because its key is missing.
     */
    private void loadTripStructure() {
        if (!CommonUtility.isInternetAvailable(getContext())) {
            Toast.makeText(getContext(), "Check your internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        LoggerUtility.e(TAG, "test_loadTripStructure for trip list - https://api.fleetapp.example/LoginApp/framework/structure?modelName=TRIPS&pageName=TRIPS&sectionName=ALL_TRIPS_LIST_VIEW");
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, "https://api.fleetapp.example/LoginApp/framework/structure?modelName=TRIPS&pageName=TRIPS&sectionName=ALL_TRIPS_LIST_VIEW", null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "loadTripStructure: onSuccess: response = " + response.toString());
                try {
                    // A response without a buttons object changes nothing, so both flags keep
                    // their previous values.
                    if (response.has("buttons")) {
                        JSONObject buttonsObject = (JSONObject) response.get("buttons");
                        if (buttonsObject.has("startTrip")) {
                            JSONObject startTripObject = (JSONObject) buttonsObject.get("startTrip");
                            if (startTripObject.has("permission")) {
                                //allow start trip
                                if ((boolean) startTripObject.get("permission")) {
                                    isStartTripAccessAllowed = true;
                                }
                            }
                        } else {
                            LoggerUtility.d(TAG, "loadTripStructure: onSuccess: startTripAccessPermission received false");
                        }
                        if (buttonsObject.has("stopTrip")) {
                            JSONObject stopTripObject = (JSONObject) buttonsObject.get("stopTrip");
                            if (stopTripObject.has("permission")) {
                                //allow stop trip
                                if ((boolean) stopTripObject.get("permission")) {
                                    isStopTripAccessAllowed = true;
                                }
                            }
                        } else {
                            LoggerUtility.d(TAG, "loadTripStructure: onSuccess: stopTripAccessPermission received false");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // A failed request leaves both flags untouched, so the enable methods keep greying out
            // the buttons unless an earlier success set them.
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                CommonUtility.errorHandling(TAG, getContext(), error);
                FirebaseCrashlytics.getInstance().recordException(error);
                LoggerUtility.e(TAG, "loadTripStructure: onError : error = " + error.toString());
            }
        });

    }

    /**
     * Fills the call dialog from an order. Pickup orders show the origin node's name and phone;
     * every other order type, including a missing one, shows the destination's. Dashes are shown
     * for absent values, and customerPhonenumber stays null unless a non-empty phone exists.
     */
    private void showCallDialog(OrderModel.OrderVO.ResultsBean tripmodel) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View promptsView = li.inflate(R.layout.layout_popup_call, null);
        final AlertDialog callDialog = new AlertDialog.Builder(getContext()).create();
        callDialog.setView(promptsView);
        TextView tv_customer_name = promptsView.findViewById(R.id.tv_customer_name);
        TextView tv_customer_no = promptsView.findViewById(R.id.tv_customer_no);
        TextView tv_customer_header = promptsView.findViewById(R.id.tv_customer_header);
        TextView tv_db_name = promptsView.findViewById(R.id.tv_db_name);
        TextView tv_db_no = promptsView.findViewById(R.id.tv_db_no);
        TextView tv_db_header = promptsView.findViewById(R.id.tv_db_header);
        LinearLayout ll_customer_no = promptsView.findViewById(R.id.ll_customer_no);
        LinearLayout ll_db_no = promptsView.findViewById(R.id.ll_db_no);


        String customerPhonenumber = null;
        // The comparison ignores case, so PICKUP and pickup take the same branch.
        if (!TextUtils.isEmpty(tripmodel.getOrderType()) && tripmodel.getOrderType().equalsIgnoreCase("PICKUP")) {

            if (tripmodel.getOriginClientNodeName() != null) {
                tv_customer_name.setText(tripmodel.getOriginClientNodeName());
            } else {
                tv_customer_name.setText("- -");
            }
            if (tripmodel.getOriginClientNodePhone() != null && !tripmodel.getOriginClientNodePhone().isEmpty()) {
                tv_customer_no.setText(tripmodel.getOriginClientNodePhone());
                customerPhonenumber = tripmodel.getOriginClientNodePhone();
            } else {
                tv_customer_no.setText(" - - ");
            }
        } else {
            if (tripmodel.getDestClientNodeName() != null) {
                tv_customer_name.setText(tripmodel.getDestClientNodeName());
            } else {
                tv_customer_name.setText("- -");
            }
            if (tripmodel.getDescClientNodePhone() != null && !tripmodel.getDescClientNodePhone().isEmpty()) {
                tv_customer_no.setText(tripmodel.getDescClientNodePhone());
                customerPhonenumber = tripmodel.getDescClientNodePhone();
            } else {
                tv_customer_no.setText(" - - ");
            }
        }
        if (tripmodel.getDeliveryMediumName() != null) {
            tv_db_name.setText(tripmodel.getDeliveryMediumName());
        } else {
            tv_db_name.setText("- -");
        }
        if (tripmodel.getDeliveryMediumPhoneNumber() != null) {
            tv_db_no.setText("" + tripmodel.getDeliveryMediumPhoneNumber());
        } else {
            tv_db_no.setText("- -");
        }

        // The delivery-medium row is visible, and so tappable, only for super clients.
        if (isSuperClient) {
            tv_db_header.setVisibility(View.VISIBLE);
            ll_db_no.setVisibility(View.VISIBLE);
        } else {
            tv_db_header.setVisibility(View.GONE);
            ll_db_no.setVisibility(View.GONE);
        }

        // Copied into a final local so the click listener can use it; a null here leads to the
        // not-available toast instead of the dialer.
        final String finalCustPhonenumber = customerPhonenumber;
        ll_customer_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e(TAG, "onClick is called");
                if (finalCustPhonenumber != null) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + finalCustPhonenumber));
                    getContext().startActivity(callIntent);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                // Dismissed in both branches, so a tap on the row always closes the dialog.
                callDialog.dismiss();
            }
        });

        ll_db_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e(TAG, "onClick is called");
                // Read again at click time rather than captured earlier. ACTION_DIAL only opens
                // the dialer with the number filled in and does not place the call.
                String finalDbPhoneNumber = tripmodel.getDeliveryMediumPhoneNumber();
                if (finalDbPhoneNumber != null) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + finalDbPhoneNumber));
                    getContext().startActivity(callIntent);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                callDialog.dismiss();

            }
        });
        callDialog.show();
    }


    //loads the next page when the list is scrolled near its end
    private void lazyLoadingSetup() {
        // Runs on every scroll callback: it updates the position counter and, when the last
        // visible item is within ten of the end, asks for the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = linearLayoutManager.getItemCount();
                // Converted to a one-based count. The counter uses the server total, so it reads
                // 15 / 45 when index 14 is the last visible row out of 45 trips in all.
                int currentPosition = linearLayoutManager.findLastVisibleItemPosition() + 1;
                LoggerUtility.e(TAG, "lazyLoadingSetup - " + (currentPosition) + " / " + (itemCount));
                listCountTextView.setText((currentPosition) + " / " + totalDataCount);
                // Example: with 25 items loaded and index 14 last visible, 25 <= 15 + 10 holds, so
                // the next page is requested before the user reaches the bottom.
                if (itemCount <= currentPosition + 10) {
                    //Bottom of list reached
                    if (isLoading && pageNumber >= 1 && hasMoreDataToLoad) {
                        // A pageNumber of at least 1 means refreshList has already requested the
                        // first page. The field is advanced before the call, so makeRequest and
                        // any later restorePaging see the page actually being fetched.
                        pageNumber++;
                        isLoading = false;
                        makeRequest(pageNumber, queryString);
                    }
                }
            }
        });

    }


    //API CALL
    private void makeRequest(int pageNumber, String queryString) {
        // Captured before sending so both callbacks can tell whether refreshList has started a
        // newer load in the meantime. The pageNumber parameter shadows the field, so restorePaging
        // always gets the page this request asked for.
        final int generation = requestGeneration;

        swiperefresh.setRefreshing(true);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(NorvaliaConstants.TRIP_LIST_NEW);
        // Example: page 2 of a search for north route appends &pageNumber=2&status=ALL, then the
        // tripName search-by pair and the text encoded as north%20route.
        stringBuilder.append("&pageNumber=" + pageNumber);
        stringBuilder.append("&status=ALL");
        // A null query sends no search parameters, so every trip is listed.
        if (queryString != null) {
            stringBuilder.append("&" + NorvaliaConstants.SEARCH_BY + "=tripName");
            stringBuilder.append("&" + NorvaliaConstants.SEARCH_TEXT + "=" + Uri.encode(queryString));
        }
        LoggerUtility.e(TAG, "makeRequest: URL: " + stringBuilder.toString());
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, stringBuilder.toString(), null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // A stale response neither appends trips nor touches the spinner or the paging
                // state.
                if (generation != requestGeneration) {
                    return;
                }
                LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                gson = gsonBuilder.create();
                try {
                    //converting response to TripModel object
                    TripModel tripModel = gson.fromJson(response.toString(), TripModel.class);
                    // Only a body status of 200 is treated as a page; any other status shows the
                    // server's message and rolls paging back.
                    if (tripModel.getStatus() == 200) {
                        LoggerUtility.e(TAG, "getStatus: " + tripModel.getStatus());
                        List<TripModel.DataBean.ResultsBean> resultsBeanList = tripModel.getData().getResults();
                        // When nothing has been loaded, an empty or missing results list switches
                        // to the no-data layout instead of the list.
                        if (resultsBeanList != null && resultsBeanList.size() > 0) {
                            ll_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Each result group carries its own trips list; all of them are
                            // flattened into tripsBeanListFinal in response order, after the trips
                            // of earlier pages.
                            for (int i = 0; i < resultsBeanList.size(); i++) {
                                List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanList = tripModel.getData().getResults().get(i).getTrips();
                                for (int j = 0; j < tripsBeanList.size(); j++) {
                                    tripsBeanListFinal.add(tripsBeanList.get(j));
                                }
                            }
                            LoggerUtility.e(TAG, "tripList: " + tripsBeanListFinal.get(0).getTripName());
                            if (tripModel != null && tripModel.getData().getTotalCount() > 0) {
                                if (tripsBeanListFinal != null && tripsBeanListFinal.size() > 0) {
                                    // A page that produced trips reopens the scroll gate.
                                    isLoading = true;
                                    LoggerUtility.e(TAG, "tripList size: " + tripsBeanListFinal.size());
                                    totalDataCount = tripModel.getData().getTotalCount();
                                    // Example: with a total of 45 reported and 40 trips
                                    // accumulated, more data remains; once the next page brings
                                    // the count to 45, the listener stops asking.
                                    if (tripsBeanListFinal != null && tripsBeanListFinal.size() == totalDataCount) {
                                        hasMoreDataToLoad = false;
                                    } else {
                                        hasMoreDataToLoad = true;
                                    }
                                    //set data to recyclerview
                                    if (tripsBeanListFinal.size() > 0) {
                                        // The whole accumulated list is pushed to the adapter each
                                        // time, not just the new page.
                                        setData(tripsBeanListFinal);
                                    }
                                    swiperefresh.setRefreshing(false);
                                } else {
                                    swiperefresh.setRefreshing(false);
                                    if (tripsBeanListFinal == null) {
                                        Toast.makeText(getActivity(), CommonUtility.getLabel("no_trips_to_display", getString(R.string.no_trips_to_display)), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), CommonUtility.getLabel("no_more_trips_to_display", getString(R.string.no_more_trips_to_display)), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A reported total of zero or less ends with the no-trips toast
                                // and leaves the list area as it was.
                                swiperefresh.setRefreshing(false);
                                Toast.makeText(getContext(), CommonUtility.getLabel("no_trips_to_display", getString(R.string.no_trips_to_display)), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With empty results, isLoading is not reopened here, so scrolling
                            // requests no further pages until the next refreshList; trips already
                            // loaded stay on screen.
                            swiperefresh.setRefreshing(false);
                            if (tripsBeanListFinal.isEmpty()) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), tripModel.getMessage(), Toast.LENGTH_SHORT).show();
                        swiperefresh.setRefreshing(false);
                        restorePaging(pageNumber);
                    }
                } catch (Exception e) {
                    swiperefresh.setRefreshing(false);
                    e.printStackTrace();
                    restorePaging(pageNumber);

                }
            }

            // A stale error is printed but otherwise ignored; a current one is reported through
            // CommonUtility.errorHandling and rolls paging back.
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                if (generation != requestGeneration) {
                    return;
                }
                CommonUtility.errorHandling(TAG, getContext(), error);
                swiperefresh.setRefreshing(false);
                restorePaging(pageNumber);
            }
        });

    }

    //set data to adapter
    private void setData(List<TripModel.DataBean.ResultsBean.TripsBean> tripsList) {
        // Copies tripsList into the adapter's list and rebinds every row. The argument must not be
        // tripsBeanListToShow itself, because that list is cleared before the copy. Clearing the
        // recycled view pool discards pooled row views, so none is reused from before the update.
        tripsBeanListToShow.clear();
        recyclerView.getRecycledViewPool().clear();
        tripsBeanListToShow.addAll(tripsList);
        tripsListAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes a failed later page: pageNumber goes back one and the gate reopens, so the next
     * scroll near the end asks for the same page again. Example: page 3 fails, pageNumber becomes
     * 2, and the next qualifying scroll raises it to 3 and retries. A failed page 1 is left alone
     * with isLoading still false, so only another refresh reloads the list.
     */
    private void restorePaging(int failedPage) {
        if (failedPage > 1) {
            pageNumber = failedPage - 1;
            isLoading = true;
        }
    }

    /**
     * Pull-to-refresh keeps the current search text and reloads from page 1.
     */
    @Override
    public void onRefresh() {
        this.hasMoreDataToLoad = true;
        refreshList(queryString);
    }


    /**
     * With clickable turned off, taps are ignored even though the shared click listener stays
     * attached; the grey colours show the disabled state.
     */
    public void disableStartTripButton() {
        bt_start_trip.setClickable(false);
        bt_start_trip.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        bt_start_trip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGreyButton));
    }

    public void disableStopTripButton() {
        bt_stop_trip.setClickable(false);
        bt_stop_trip.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        bt_stop_trip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGreyButton));
    }

    /**
     * Enables the button only when the structure response granted permission and otherwise
     * disables it, so a call made before loadTripStructure answers leaves the button grey.
     */
    public void enableStartTripButton() {
        if (isStartTripAccessAllowed) {
            bt_start_trip.setClickable(true);
            bt_start_trip.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            bt_start_trip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        } else {
            disableStartTripButton();
        }
    }

    /**
     * Same rule for the stop button, but its enabled look is a white background with dark grey
     * text rather than the accent colour used for start.
     */
    public void enableStopTripButton() {
        if (isStopTripAccessAllowed) {
            bt_stop_trip.setClickable(true);
            bt_stop_trip.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            bt_stop_trip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDarkGrey));
        }else{
            disableStopTripButton();
        }
    }

    /**
     * Shared by both bottom buttons: records an analytics event, then opens the confirmation flow
     * that matches the button's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_start_trip:
                    NorvaliaApplication.getInstance().trackEvent("Event", " Start Trip","features");
                    LoggerUtility.e(TAG, "onClick: button_trip_assign");
                    showStartTripDialog();
                    break;
                case R.id.bt_stop_trip:
                    NorvaliaApplication.getInstance().trackEvent("Event", " Stop Trip","features");
                    LoggerUtility.e(TAG, "onClick: button_trip_mark");
                    showEndTripDialog();
                    break;
                default:
                    break;
            }
        }
    };

    //json array to be send while starting trips
    private JSONArray createStartTripJSON(List<Long> startedTripIds) {
        // Sends the ids as a bare array, for example [101,102].
        return new JSONArray(startedTripIds);
    }

    //json array to be send while stopping trips
    private JSONArray createStopTripJSON(List<Long> data) {
        // Wraps each id in its own object, so ids 101 and 102 become
        // [{"tripId":101},{"tripId":102}]. An exception stops the loop and returns whatever was
        // built so far.
        JSONArray array = new JSONArray();
        try {
            for (Long tripId : data) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tripId", tripId);
                array.put(jsonObject);
            }
        } catch (Exception e) {
        }

        return array;
    }

    //api call for ending trip
    private void stopTrip(List<Long> selectedEndedTripIds) {
        // Posts the wrapped ids while the progress dialog is up. On success, each element with
        // status 200 and a message calls refresh(), and each 409 opens an error dialog with its
        // message. Several 200 elements trigger several refreshes, but each one bumps
        // requestGeneration, so only the last list request is kept.
        LoggerUtility.d(TAG, "stop trip json is " + createStopTripJSON(selectedEndedTripIds).toString());
        LoggerUtility.d(TAG, "url is " + NorvaliaConstants.STOP_TRIP);
        if (pd != null) {
            pd.show();
        }
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.STOP_TRIP, createStopTripJSON(selectedEndedTripIds), new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray response) {
                if (pd != null & pd.isShowing()) {
                    pd.hide();
                }
                LoggerUtility.d(TAG, "Success: " + response.toString());

                // Selection and the bottom buttons are reset before the per-trip results are read,
                // whatever those results say.
                tripsListAdapter.clearSelection();
                buttonLayout.setVisibility(View.GONE);
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject tObj = response.getJSONObject(i);
                        if (tObj.has("status") && tObj.getInt("status") == 200) {
                            if (tObj.has("message")) {
                                refresh();
                            }
                        } else if (tObj.has("status") && tObj.getInt("status") == 409) {
                            if (tObj.getString("message") != null) {

                                showErrorMessage(tObj.getString("message"));

                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure the dialog is hidden, the pull-to-refresh spinner is stopped and the
                // error is reported; the selection is kept.
                if (pd != null & pd.isShowing()) {
                    pd.hide();
                }
                swiperefresh.setRefreshing(false);
                CommonUtility.errorHandling(TAG, getContext(), error);
                LoggerUtility.i(TAG, "onError   ** loadTripStructure ** - " + error.toString());
                error.printStackTrace();
                LoggerUtility.d(TAG, "Error" + error.getMessage());
            }
        });
    }

    /**
     * Configures items already in the menu. The all-trips item is forced hidden, and the search
     * item gets a label-based hint and this fragment as its query listener. Expanding search hides
     * all-trips again; collapsing clears queryString and reloads the unfiltered list.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        final MenuItem allTrips = menu.findItem(R.id.action_all_trips);
        allTrips.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        allTrips.setVisible(false);

        final MenuItem actionSearch = menu.findItem(R.id.action_search_trips);
        SearchView searchView = (SearchView) actionSearch.getActionView();
        searchView.setQueryHint(CommonUtility.getLabel(NorvaliaConstants.Search, getContext().getString(R.string.action_search_drivers)));
        actionSearch.setVisible(true);

        actionSearchTrips = (SearchView) actionSearch.getActionView();
        actionSearchTrips.setOnQueryTextListener(TripListFragment.this);
        MenuItemCompat.setOnActionExpandListener(actionSearch, new MenuItemCompat.OnActionExpandListener() {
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
                return true;
            }
        });

        // Stored so refresh() can reach the search item later.
        this.actionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Collects ids of selected trips that are still eligible for the requested action. For ended,
     * any status other than ended qualifies; for started, the status must be neither ended nor
     * started. Trips with an empty status are always skipped, and any other statusTitle yields an
     * empty list. Example: selected statuses created, started and ended give one id for started
     * and two for ended.
     */
    private List<Long> filterSelectedData(String statusTitle) {
        List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanSelectedList = tripsListAdapter.getSelectedTripsData();
        List<Long> selectedRides = new ArrayList<>();
        if (!TextUtils.isEmpty(statusTitle) && statusTitle.equalsIgnoreCase("ended")) {
            for (TripModel.DataBean.ResultsBean.TripsBean tripObj : tripsBeanSelectedList) {
                if (!TextUtils.isEmpty(tripObj.getTripStatus()) && !"ended".equalsIgnoreCase(tripObj.getTripStatus())) {
                    selectedRides.add(tripObj.getTripId());
                }
            }
        }else if(!TextUtils.isEmpty(statusTitle) && statusTitle.equalsIgnoreCase("started")){
            for (TripModel.DataBean.ResultsBean.TripsBean tripObj : tripsBeanSelectedList) {
                if (!TextUtils.isEmpty(tripObj.getTripStatus()) && !"ended".equalsIgnoreCase(tripObj.getTripStatus())&&!"started".equalsIgnoreCase(tripObj.getTripStatus())) {
                    selectedRides.add(tripObj.getTripId());
                }
            }
        }

        return selectedRides;
    }

    //to refresh trip list
    public void refresh() {
        // Called after a successful start or stop. The query is cleared first, so the reload is
        // unfiltered whichever branch performs it, and exactly one refreshList runs either way.
        this.queryString = null;
        // Collapsing the search reloads the list itself.
        if (actionMenu != null && actionMenu.findItem(R.id.action_search_trips).isActionViewExpanded()) {
            actionMenu.findItem(R.id.action_search_trips).collapseActionView();
        } else {
            refreshList(queryString);
        }
    }

    //start trip dialog in which start trips button functionality is stored
    private void showStartTripDialog() {
        // Asks for confirmation before starting the eligible selected trips. With nothing
        // eligible, the selection is cleared and the invalid-selection text is shown through both
        // Toast and MyCustomToast. Cancel clears the selection, while dismissing the dialog
        // another way keeps it.
        final List<Long> selectedStartedTripIds = filterSelectedData("started");
        if (selectedStartedTripIds.size() == 0) {
            tripsListAdapter.clearSelection();
            Toast.makeText(getActivity().getApplicationContext(), CommonUtility.getLabel("invalid_data_selected", getString(R.string.invalid_data_selected)), Toast.LENGTH_SHORT).show();
            MyCustomToast.makeText(getActivity().getApplicationContext(), CommonUtility.getLabel("invalid_data_selected", getString(R.string.invalid_data_selected)), 2000).showMessage();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(CommonUtility.getLabel("dialog_start_stop_title", getString(R.string.dialog_start_stop_title)));
          builder.setMessage(CommonUtility.getLabel("dialog_start_trip_msg", getString(R.string.dialog_start_trip_msg)));

            // Set up the buttons
            builder.setPositiveButton(CommonUtility.getLabel("start", getString(R.string.dialog_button_positive_starttrip)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NorvaliaApplication.getInstance().trackEvent("Event", " Start Trip Confirmation ","features");
                    // The ids were fixed when the dialog opened, so selection changes made
                    // afterwards do not affect this request.
                    startTrip(selectedStartedTripIds);
                }
            });
            builder.setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tripsListAdapter.clearSelection();
                }
            });

            builder.create().show();
        }
    }

    //end trip dialog in which end trips button functionality is stored
    private void showEndTripDialog() {
        // Confirms ending the eligible selected trips; confirming opens PendingOrderActivity with
        // the ids rather than calling stopTrip here.
        final List<Long> selectedStartedTripIds = filterSelectedData("ended");
        if (selectedStartedTripIds.size() == 0) {
            tripsListAdapter.clearSelection();
            Toast.makeText(getActivity().getApplicationContext(), CommonUtility.getLabel("invalid_data_selected", getString(R.string.invalid_data_selected)), Toast.LENGTH_SHORT).show();
            MyCustomToast.makeText(getActivity().getApplicationContext(), CommonUtility.getLabel("invalid_data_selected", getString(R.string.invalid_data_selected)), 2000).showMessage();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(CommonUtility.getLabel("dialog_start_stop_title", getString(R.string.dialog_start_stop_title)));
            builder.setMessage(CommonUtility.getLabel("dialog_end_trip_msg", getString(R.string.dialog_end_trip_msg)));

            // Set up the buttons
            builder.setPositiveButton(CommonUtility.getLabel("end", getString(R.string.dialog_button_positive_endtrip)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NorvaliaApplication.getInstance().trackEvent("Event", " Stop Trip Confirmation ","features");
                    // Turns the list's text form into a comma-separated string, so [101, 102]
                    // becomes 101,102.
                    String s = selectedStartedTripIds.toString().replace("[", "").replace("]", "").replace(", ", ",");
                    LoggerUtility.e(TAG, "selectedStartedTripIds Strng: " + s);
                    Intent intent = new Intent(getActivity(), PendingOrderActivity.class);
                    intent.putExtra("QueryTripIds", s);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tripsListAdapter.clearSelection();
                }
            });

            builder.create().show();
        }

    }

    //reloads the trip list from the first page
    private void refreshList(String queryString) {
        // Resets everything for a fresh load from page 1. The lists are cleared and the adapter is
        // notified before the request goes out, so no rows from the previous load remain.
        // requestGeneration is bumped before makeRequest, so this request's callbacks carry the
        // new value and older ones are dropped. isLoading stays false until page 1 arrives, and
        // the pre-increment requests page 1.
        swiperefresh.setRefreshing(true);
        tripsBeanListToShow.clear();
        tripsBeanListFinal.clear();
        this.hasMoreDataToLoad = true;
        recyclerView.getRecycledViewPool().clear();
        tripsListAdapter.notifyDataSetChanged();
        LoggerUtility.e(TAG, "refreshList: " + queryString);
        this.pageNumber = 0;
        requestGeneration++;
        isLoading = false;
        makeRequest(++pageNumber, queryString);
        // Selection is cleared once the request is sent, because the rows it referred to are gone.
        tripsListAdapter.clearSelection();
    }

    /**
     * Reloads the list on every resume, for example after returning from PendingOrderActivity, and
     * keeps the current search text. The cast requires the host activity to be a MainActivity.
     */
    @Override
    public void onResume() {
        LoggerUtility.e(TAG, "onResume: ");
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        refreshList(queryString);
        NorvaliaApplication.getInstance().trackScreenView("Trip List Fragment");
    }

    //api call to start trip
    private void startTrip(List<Long> selectedStartedTripIds) {
        // Posts the bare id array while the progress dialog is up. On success, the first response
        // element with status 200 and a message triggers one refresh() and ends the loop; no other
        // element is reported to the user. On failure, only HTTP 409 and 412 produce a dialog,
        // which uses the message field of the error body.
        LoggerUtility.e(TAG, "start trip json is " + createStartTripJSON(selectedStartedTripIds).toString());
        LoggerUtility.e(TAG, "url is " + NorvaliaConstants.START_TRIP);
        if (pd != null) {
            pd.show();
        }
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.START_TRIP, createStartTripJSON(selectedStartedTripIds), new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray response) {

                if (pd != null & pd.isShowing()) {
                    pd.hide();
                }
                LoggerUtility.d(TAG, "Success: " + response.toString());
                tripsListAdapter.clearSelection();
                buttonLayout.setVisibility(View.GONE);
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject tObj = response.getJSONObject(i);
                        if (tObj.has("status") && tObj.getInt("status") == 200) {
                            if (tObj.has("message")) {
                                refresh();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (pd != null & pd.isShowing()) {
                    pd.hide();
                }
                LoggerUtility.d(TAG, "Error" + error.getMessage());
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    LoggerUtility.d(TAG, "Error" + response.statusCode);
                    switch (response.statusCode) {
                        case 409: {
                            // The error body is decoded with the platform default charset before
                            // its message is read; a body that is not JSON or has no message shows
                            // nothing.
                            String s = new String(response.data);
                            String s1 = trimMessage(s, "message");
                            if (s1 != null) {
                                showErrorMessage(s1);
                            }
                        }
                        break;
                        case 412: {
                            String s = new String(response.data);
                            String s1 = trimMessage(s, "message");
                            if (s1 != null) {
                                showErrorMessage(s1);
                            }
                        }
                    }


                }

            }
        });
    }

    /**
     * Returns the string at key from a JSON text, or null when the text does not parse or the key
     * is absent, since getString throws JSONException for a missing key. Example: {"message":"Trip
     * already started"} with key message returns Trip already started.
     */
    public String trimMessage(String json, String key) {
        String trimmedString = null;

        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return trimmedString;
    }

    //to shown error messages on trip start and stop
    private void showErrorMessage(String message) {
        // Uses the framework AlertDialog builder, unlike the confirmation dialogs. Pressing OK
        // clears the selection, while dismissing with back leaves it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tripsListAdapter.clearSelection();
            }
        });
        builder.show();
    }

    /**
     * Only a non-empty submission reloads. The text is trimmed and filters every page until the
     * search is collapsed or refresh() runs. Returning false leaves the SearchView's own submit
     * handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        LoggerUtility.e(TAG, "onQueryTextSubmit: " + query);
        if (query != null && !query.isEmpty()) {
            this.queryString = query.trim();
            refreshList(queryString);
        }
        return false;
    }

    /**
     * Typing alone never reloads; the list changes only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
