/*
 * Shows a paged, swipe-refreshable list of trips fetched from the server, and sends the shipment
 * IDs passed in the fragment arguments to the one chosen trip. Each resume or swipe refresh clears
 * the lists and loads page 1, and scrolling to the last row loads the next page. Each page's trips
 * are appended to tripsBeanListFinal and then copied into tripsBeanListToShow, the list the
 * adapter reads. The scroll listener, the request callbacks and the refresh path share isLoading,
 * hasMoreDataToLoad, pageNumber and requestGeneration, which decide whether another page may be
 * requested and whether a late reply is still wanted. The assign button sends one JSON entry per
 * shipment in a single PUT and finishes the activity when the server answers with status 200.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.TripListAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.loginextmodel.TripModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh and click listener; onViewCreated registers it by passing this.
 */
public class AssignTripFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private String TAG = "AssignTripFragment";
    private View mView;
    private String SCREEN_TITLE;
    private GsonBuilder gsonBuilder;
    private DataManager dataManager;
    private Gson gson;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swiperefresh;
    private ProgressBar progressBar;
    private View loadingView;
    private Button btnAssignToTrip, btnCancel;
    /**
     * Every trip fetched since the last refresh, in page order; its size is compared against the
     * server's totalCount to tell when paging is done.
     */
    private List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanListFinal;
    /**
     * The list instance handed to the adapter; it is only cleared and refilled in place, so the
     * adapter keeps reading the same object.
     */
    private List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanListToShow;
    /**
     * Shipment IDs taken from the fragment arguments; each one becomes a separate entry in the
     * assign request.
     */
    private List<Long> shipmentIdList;
    private TripListAdapter tripsListAdapter;
    /**
     * The last page number requested. It stays 0 until the first refresh sets it to 1, and the
     * scroll listener requires it to be at least 1, so no paging happens before that.
     */
    private int pageNumber = 0;
    /**
     * True means no page request is in flight, so scrolling may ask for the next page. It is set
     * false just before a request and set back to true when its response arrives or the request
     * fails.
     */
    private boolean isLoading = true;
    /**
     * Set false once the accumulated trips match the server's totalCount; a refresh sets it back
     * to true.
     */
    private boolean hasMoreDataToLoad = true;
    /**
     * Incremented by each refresh; page callbacks compare it with the value they captured, so
     * replies to requests made before a refresh are dropped.
     */
    private int requestGeneration = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_assign_trip, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gsonBuilder = new GsonBuilder();
        dataManager = DataManager.getInstance(getContext());

        SCREEN_TITLE = CommonUtility.getLabel("SELECT_TRIP", getString(R.string.screen_trips));

        progressBar = view.findViewById(R.id.pb_order);
        loadingView = view.findViewById(R.id.view_loading);
        progressBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        btnAssignToTrip = view.findViewById(R.id.button_trip_assign);
        btnAssignToTrip.setText(CommonUtility.getLabel("assign", getString(R.string.order_assign)));
        btnCancel = view.findViewById(R.id.button_trip_assign_cancel);
        btnCancel.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
        btnAssignToTrip.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycler_select_trip_list);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        tripsBeanListFinal = new ArrayList<>();
        tripsBeanListToShow = new ArrayList<>();
        shipmentIdList = new ArrayList<>();
        // The arguments must carry a List of Long under SHIPMENT_ID; if they do not, the toString
        // call below throws.
        shipmentIdList = (List<Long>) getArguments().getSerializable(NorvaliaConstants.SHIPMENT_ID);
        swiperefresh = view.findViewById(R.id.swipeLayout_assignTrip);
        swiperefresh.setOnRefreshListener(this);
        LoggerUtility.e(TAG, "onViewCreated: shipmentIdList " + shipmentIdList.toString());
        tripsListAdapter = new TripListAdapter(null, getContext(), tripsBeanListToShow, NorvaliaConstants.MODE_ASSIGN_TRIP);
        recyclerView.setAdapter(tripsListAdapter);
        // Attached after the adapter is set, so the first scroll events already see a layout
        // manager holding items.
        lazyLoadingSetup();
    }

    private void lazyLoadingSetup() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                LoggerUtility.e(TAG, "onScrolled: lazyloading" + hasMoreDataToLoad);
                // load the next page once the last item is visible and no request is pending
                if (totalItemCount <= (lastVisibleItemPosition + 1) && isLoading && pageNumber >= 1 && hasMoreDataToLoad) {
                    pageNumber = pageNumber + 1;
                    // Cleared before the request is sent, so further scroll events during the
                    // request cannot fire duplicate page loads.
                    isLoading = false;
                    makeRequest(pageNumber);
                }
            }
        });
    }

    private void makeRequest(int pageNo) {
        LoggerUtility.e(TAG, "makeRequest: URL: " + NorvaliaConstants.ORDER_ASSIGN_TRIP_LIST + pageNo);
        // The refresh spinner stays on until a callback or pageRequestFailed turns it off.
        swiperefresh.setRefreshing(true);
        // Captured now so the callbacks can tell whether a refresh has started since this request
        // was sent.
        final int generation = requestGeneration;
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.ORDER_ASSIGN_TRIP_LIST + pageNo, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Example: a refresh while page 2 is pending raises requestGeneration from 1 to 2,
                // so the page 2 reply is discarded instead of being appended to the freshly
                // cleared list.
                if (generation != requestGeneration) return;
                LoggerUtility.e(TAG, "onSuccess: " + jsonObject.toString());
                NorvaliaApplication.getInstance().trackEvent("Event", " Order Assign success response ", "features");
                gson = gsonBuilder.create();
                try {
                    TripModel model = gson.fromJson(jsonObject.toString(), TripModel.class);
                    if (model.getStatus() == 200) {
                        LoggerUtility.e(TAG, "getStatus: " + model.getStatus());
                        // Reopens scroll paging as soon as a 200 reply is parsed, before the trips
                        // are added.
                        isLoading = true;
                        try {
                            if (model.getData().getTotalCount() > 0) {
                                List<TripModel.DataBean.ResultsBean> resultsBeansList = model.getData().getResults();
                                if (resultsBeansList != null && resultsBeansList.size() > 0) {
                                    for (int i = 0; i < resultsBeansList.size(); i++) {
                                        // Each result carries its own trips list, and all of them
                                        // are flattened, in order, onto the accumulated list.
                                        List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanList = resultsBeansList.get(i).getTrips();
                                        for (int j = 0; j < tripsBeanList.size(); j++) {
                                            tripsBeanListFinal.add(tripsBeanList.get(j));
                                            LoggerUtility.e(TAG, "tripsBeanListFinal: " + tripsBeanListFinal.get(j).getTripId());
                                        }
                                    }
                                    // Example: with totalCount 25 and pages of 10, the sizes go
                                    // 10, 20, 25, and only the third page ends paging.
                                    if (tripsBeanListFinal != null && tripsBeanListFinal.size() == model.getData().getTotalCount()) {
                                        hasMoreDataToLoad = false;
                                    } else {
                                        hasMoreDataToLoad = true;
                                    }
                                    if (tripsBeanListFinal.size() > 0) {
                                        setData(tripsBeanListFinal);
                                    }
                                    swiperefresh.setRefreshing(false);
                                } else {
                                    swiperefresh.setRefreshing(false);
                                    if (tripsBeanListFinal == null) {
                                        Toast.makeText(getContext(), CommonUtility.getLabel("no_trips_to_display", getString(R.string.no_trips_to_display)), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), CommonUtility.getLabel("no_more_trips_to_display", getString(R.string.no_more_trips_to_display)), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            LoggerUtility.e(TAG, "JSONException: " + e.toString());
                        }
                        // Runs after the inner try even if it threw, so any trips gathered so far
                        // are still shown; a totalCount of 0 shows the "no more trips" toast.
                        if (model != null && model.getData().getTotalCount() > 0) {
                            if (tripsBeanListFinal != null && tripsBeanListFinal.size() > 0) {
                                if (tripsBeanListFinal.size() > 0) {
                                    setData(tripsBeanListFinal);
                                }
                            } else {
                                Toast.makeText(getActivity(), CommonUtility.getLabel("no_trips_to_display", getString(R.string.no_trips_to_display)), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), CommonUtility.getLabel("no_more_trips_to_display", getString(R.string.no_more_trips_to_display)), Toast.LENGTH_SHORT).show();
                        }
                        swiperefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        // A non-200 status is handled like a network failure, rolling the page
                        // back so the same page can be requested again.
                        pageRequestFailed(pageNo);
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Stale errors are ignored as well, so they cannot roll back the page counter of a
                // newer refresh.
                if (generation != requestGeneration) return;
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                pageRequestFailed(pageNo);
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    /**
     * Copies the accumulated trips into the adapter's list and redraws everything; the parameter
     * shadows the field of the same name.
     */
    private void setData(List<TripModel.DataBean.ResultsBean.TripsBean> tripsBeanListFinal) {
        LoggerUtility.e(TAG, "setData: size of list" + tripsBeanListFinal.size());
        tripsBeanListToShow.clear();
        // Clears the pool of recycled row views, so none of them are reused for the new data.
        recyclerView.getRecycledViewPool().clear();
        tripsBeanListToShow.addAll(tripsBeanListFinal);
        tripsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the two buttons registered in onViewCreated
        // reach this method.
        switch (v.getId()) {
            case R.id.button_trip_assign:
                // Disabled to block a second submission while the request runs. It is enabled
                // again when nothing is selected, on a non-200 status, when parsing the
                // response throws, and when the request fails.
                btnAssignToTrip.setEnabled(false);
                assignTrip();
                break;
            case R.id.button_trip_assign_cancel:
                // Cancel closes the hosting activity without sending anything.
                if (getActivity() != null)
                    getActivity().finish();
                break;
        }
    }
    /**
     * Reads the adapter's selected trips and, if any are selected, sends one PUT whose body pairs
     * every shipment ID with the first selected trip.
     */
    private void assignTrip() {
        List<TripModel.DataBean.ResultsBean.TripsBean> orderIdBeans = tripsListAdapter.getSelectedTripsData();
        // Only an empty, non-null selection counts as "nothing selected"; the button is enabled
        // again here because no request is made.
        if (orderIdBeans != null && orderIdBeans.size() == 0) {
            Toast.makeText(getContext(), CommonUtility.getLabel("please_select_a_trip_first", getString(R.string.please_select_a_trip_first)), Toast.LENGTH_SHORT).show();
            btnAssignToTrip.setEnabled(true);
        } else {
            LoggerUtility.e(TAG, "assignTrip: " + orderIdBeans.size());
            LoggerUtility.e(TAG, "assignTrip: " + NorvaliaConstants.ORDER_ASSIGN_TO_TRIP);
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            JSONArray assignOrderArray = new JSONArray();
            if (orderIdBeans != null && orderIdBeans.size() > 0) {
                // Only the first selected trip is used. Example: with 3 shipment IDs, the array
                // holds 3 objects that all carry this trip's id and status.
                TripModel.DataBean.ResultsBean.TripsBean selected = orderIdBeans.get(0);
                try {
                    LoggerUtility.e(TAG, "assignTrip: ssssss" + shipmentIdList.size());
                    for (int j = 0; j < shipmentIdList.size(); j++) {
                        LoggerUtility.e(TAG, "assignTrip: " + String.valueOf(shipmentIdList.get(j)));
                        JSONObject performOrder = new JSONObject();
                        performOrder.put(NorvaliaConstants.TRIP_ID, selected.getTripId());
                        performOrder.put(NorvaliaConstants.TRIP_STATUS, selected.getTripStatus());
                        performOrder.put(NorvaliaConstants.SHIPMENT_ID, shipmentIdList.get(j));
                        assignOrderArray.put(performOrder);
                    }
                } catch (Exception e) {
                    // If building an entry throws, the loader is hidden, but the request below is
                    // still sent with the entries added so far.
                    loadingView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                LoggerUtility.e(TAG, "assign Order: " + assignOrderArray.toString());
                // The loader stays visible until one of the callbacks below hides it.
                dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, NorvaliaConstants.ORDER_ASSIGN_TO_TRIP, assignOrderArray, new DataManager.VolleyJsonArrayCallBack() {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        LoggerUtility.e(TAG, "onSuccess: " + jsonArray.toString());
                        try {
                            // Only the first element of the reply array is read; an empty array
                            // throws and is handled by the catch below.
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            JSONResponseObjectModel responseObjectModel;
                            gson = gsonBuilder.create();
                            loadingView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            responseObjectModel = gson.fromJson(jsonObject.toString(), JSONResponseObjectModel.class);
                            // On a 200 reply the activity is finished first, and then the toast is
                            // shown.
                            if (responseObjectModel.getStatus() == 200) {
                                btnAssignToTrip.setEnabled(true);
                                if (getActivity() != null)
                                    getActivity().finish();

                                // The first entry of the error message list takes priority over
                                // the top-level message when it is present.
                                if (responseObjectModel.getError() != null && responseObjectModel.getError().getMessage() != null && responseObjectModel.getError().getMessage().size() > 0) {
                                    Toast.makeText(getContext(), (CharSequence) responseObjectModel.getError().getMessage().get(0), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), responseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other status keeps the screen open and lets the user try
                                // again.
                                btnAssignToTrip.setEnabled(true);
                                Toast.makeText(getContext(), responseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            btnAssignToTrip.setEnabled(true);
                            loadingView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network failure re-enables the button and hides the loader, then
                        // leaves the error message to CommonUtility.errorHandling.
                        btnAssignToTrip.setEnabled(true);
                        loadingView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        error.printStackTrace();
                        CommonUtility.errorHandling(TAG, getContext(), error);
                    }
                });
            }
        }
    }

    /**
     * Starts over from page 1, discarding every trip already loaded and invalidating any page
     * request still in flight.
     */
    private void refreshList() {
        swiperefresh.setRefreshing(true);
        tripsBeanListFinal.clear();
        tripsBeanListToShow.clear();
        hasMoreDataToLoad = true;
        recyclerView.getRecycledViewPool().clear();
        tripsListAdapter.notifyDataSetChanged();
        // Paging stays blocked until the page 1 reply arrives or fails.
        isLoading = false;
        pageNumber = 1;
        // Incremented before makeRequest, so this request captures the new value and earlier
        // replies no longer match it.
        requestGeneration++;
        makeRequest(pageNumber);
    }

    @Override
    public void onResume() {
        LoggerUtility.e(TAG, "onResume: ");
        super.onResume();
        NorvaliaApplication.getInstance().trackScreenView("Assign Trip Fragment");

        if (getActivity() != null)
            getActivity().setTitle(SCREEN_TITLE);
        // Runs on every resume, so coming back to this screen always reloads the list from page 1.
        refreshList();

    }

    /**
     * Undoes the page increment made before the request. Example: page 3 fails, pageNumber becomes
     * 2, and the next scroll asks for page 3 again; after a page 1 failure pageNumber stays 1.
     */
    private void pageRequestFailed(int pageNo) {
        if (pageNo > 1) pageNumber = pageNo - 1;
        isLoading = true;
        swiperefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        hasMoreDataToLoad = true;
        refreshList();
    }
}
