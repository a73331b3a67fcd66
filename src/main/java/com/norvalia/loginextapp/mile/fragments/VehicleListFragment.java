/*
 * Shows a paged vehicle list fetched from a server. It supports pull-to-refresh, loads further
 * pages as the user scrolls, and searches by vehicle number from the toolbar. refreshList clears
 * both lists, starts again at page 1, raises requestGeneration and calls makeRequest. The scroll
 * listener then asks for the next pages. Each accepted response is appended to resultsBeanList and
 * copied into resultsListToShow, the list the adapter displays. pageNumber, isLoading and
 * hasMoreDataToLoad together decide when another page may be requested. onViewCreated must run
 * before the refresh in onResume, because it creates the views, the lists and dataManager.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.adapter.VehicleListAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.VehicleModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VehicleListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VehicleListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "VehicleListFragment";
    /**
     * Read from dataManager under the key "Vehicle" in onViewCreated, and set as the toolbar title
     * in onResume.
     */
    private String SCREEN_TITLE;
    private DataManager dataManager;

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;

    /**
     * Collects every page received since the last refresh. resultsListToShow is the list the
     * adapter holds, and setData refills it from this one.
     */
    private List<VehicleModel.DataBean.ResultsBean> resultsBeanList;
    private List<VehicleModel.DataBean.ResultsBean> resultsListToShow;
    private VehicleListAdapter vehicleListAdapter;
    private LinearLayoutManager recyclerViewLayoutManager;
    private SwipeRefreshLayout swiperefresh;
    /**
     * The 1-based page number last requested. It stays 0 until the first refresh, and the scroll
     * listener requires at least 1, so no paging happens before page 1 is asked for.
     */
    private int pageNumber = 0;
    /**
     * Raised by each refreshList. A page response that belongs to an earlier refresh is ignored.
     */
    private int requestGeneration = 0;
    /**
     * True means a next-page request may start. It is set false when a page request goes out, and
     * true again when a response with status 200 is accepted.
     */
    private boolean isLoading = true;
    /**
     * The total count reported by the server. It is the denominator of the count text and is
     * compared with the accumulated list size.
     */
    private long totalResources = 0;
    private String queryString;
    private TextView listCountTextView;
    private Menu actionMenu;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private SearchView actionSearchVehicles;
    /**
     * Becomes false once the accumulated size equals the server total, which stops
     * scroll-triggered requests.
     */
    private boolean hasMoreDataToLoad = true;

    public VehicleListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VehicleListFragment.
     */
    public static VehicleListFragment newInstance(String param1, String param2) {
        VehicleListFragment fragment = new VehicleListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtility.e(TAG, "onCreate: fragment");
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Without this call onCreateOptionsMenu would not be invoked, and the search view would
        // never get its listeners.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vehicle_list, container, false);
    }

    /**
     * Recycler view setup for performing lazy loading.
     */
    private void lazyLoadingSetup() {
        // On each scroll event the listener computes the 1-based position of the last visible row
        // and updates the count text. It requests the next page once the end is within 10 rows.
        // For example, with pages of 50, after page 1 totalItemCount is 50; when the last visible
        // row is position 39, 40 + 10 >= 50 holds and page 2 is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerViewLayoutManager.getItemCount();
                int lastVisibleItemCount = recyclerViewLayoutManager.findLastVisibleItemPosition() + 1;
                LoggerUtility.e(TAG, "lazyLoadingSetup - " + lastVisibleItemCount + " / " + totalItemCount);
                listCountTextView.setText(lastVisibleItemCount + " / " + totalResources);

                // threshold should be less than the page size
                if (totalItemCount <= lastVisibleItemCount + 10 && isLoading && pageNumber >= 1 && hasMoreDataToLoad) {
                    // Setting isLoading false right after the increment stops further scroll
                    // events from requesting pages until this response is accepted.
                    pageNumber++;
                    isLoading = false;
                    makeRequest(pageNumber, queryString);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ///Initialize recyclerview
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_vehicles_list);
        // Kept in a field because the scroll listener reads item counts and positions from it.
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        resultsBeanList = new ArrayList<>();
        resultsListToShow = new ArrayList<>();
        queryString = null;
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        listCountTextView = (TextView) view.findViewById(R.id.textview_list_count);

        // The adapter receives the resultsListToShow instance itself, so setData and refreshList
        // change that list in place rather than replacing it.
        vehicleListAdapter = new VehicleListAdapter(this, getActivity(), resultsListToShow);
        recyclerView.setAdapter(vehicleListAdapter);
        dataManager = DataManager.getInstance(getContext());
        SCREEN_TITLE=dataManager.readString("Vehicle");
        swiperefresh.setOnRefreshListener(this);
    }

    /**
     * Clears the shown list and the recycled view pool, then copies the whole accumulated list
     * back in. After each page, therefore, every row from page 1 onward is shown again, not only
     * the new ones.
     */
    private void setData(List<VehicleModel.DataBean.ResultsBean> tempList) {

        LoggerUtility.e(TAG, "setData: size of list" + tempList.size());
        resultsListToShow.clear();
        recyclerView.getRecycledViewPool().clear();
        vehicleListAdapter.notifyDataSetChanged();
        resultsListToShow.addAll(tempList);
        vehicleListAdapter.notifyDataSetChanged();
    }

    /**
     * Turns on the refresh spinner and builds a GET URL with 50 items per page, the given page
     * index and status ALL. Search parameters are added only when queryString is non-null, and the
     * search text passes through Uri.encode so that spaces or '&' cannot break the query string.
     */
    private void makeRequest(int index, String queryString) {

        swiperefresh.setRefreshing(true);
        // The generation is captured now, so the callback can tell whether a refresh has happened
        // since this request was sent.
        final int generation = requestGeneration;

        StringBuilder url = new StringBuilder("https://api.example/VehicleApp/vehicle/fmlm/list?pageSize=50");
        url.append("&pageNumber=" + index);
        url.append("&status=ALL");
        if (queryString != null) {
            url.append("&" + NorvaliaConstants.SEARCH_BY + "=vehicleNumber");
            url.append("&" + NorvaliaConstants.SEARCH_TEXT + "=" + Uri.encode(queryString));
        }
        LoggerUtility.e(TAG, "makeRequest: URL: " + url.toString());

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url.toString(), null, new DataManager.VolleyJsonCallBack() {

            @Override
            public void onSuccess(JSONObject result) {
                // Drops the response if refreshList has run since the request or the fragment is
                // detached, because the code below needs getContext and getString. Example: page 3
                // is sent under generation 4, then a pull-to-refresh raises it to 5; the page 3
                // response is ignored and never mixed into the new list.
                if (generation != requestGeneration || !isAdded()) {
                    return;
                }
                LoggerUtility.e(TAG, "onSuccess: results " + result.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                VehicleModel model = gson.fromJson(result.toString(), VehicleModel.class);
                swiperefresh.setRefreshing(false);

                // This is the status field parsed from the JSON body, not the HTTP status code.
                if (model.getStatus() == 200) {
                    isLoading = true;
                    if (model.getData().getResults() != null && model.getData().getResults().size() > 0) {
                        resultsBeanList.addAll(model.getData().getResults());
                        LoggerUtility.e(TAG, "onSuccess: resultsBeanList " + resultsBeanList.size());
                        totalResources = model.getData().getTotalCount();

                        // Example: the server reports 120. After pages of 50, 50 and 20 the
                        // accumulated size is 120, so paging stops. Any other size keeps it
                        // enabled.
                        if (totalResources == resultsBeanList.size())
                            hasMoreDataToLoad = false;
                        else
                            hasMoreDataToLoad = true;

                        if (resultsBeanList.size() > 0) {
                            setData(resultsBeanList);
                        }
                    } else {
                        // An empty page means different things depending on what has already
                        // loaded. With nothing accumulated, the "no vehicles" message is shown.
                        // Otherwise the earlier pages were the whole list, and the "no more
                        // vehicles" message is shown.
                        if(resultsBeanList!=null && resultsBeanList.size() == 0) {

                            Toast.makeText(getContext(), CommonUtility.getLabel("no_vehicles_to_display", getString(R.string.no_vehicles_to_display)), Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(getContext(), CommonUtility.getLabel("no_more_vehicles_to_display", getString(R.string.no_more_vehicles_to_display)), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-200 body status shows the server's own message. isLoading is left as
                    // it was.
                    Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                swiperefresh.setRefreshing(false);
                error.printStackTrace();
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pull-to-refresh drops any active search and reloads from page 1.
     */
    @Override
    public void onRefresh() {
        hasMoreDataToLoad = true;
        queryString = null;
        refreshList(null);
    }

    /**
     * The index is always 1 here. requestGeneration is raised before makeRequest, so the request
     * captures the new generation and any older response in flight is dropped. isLoading is set
     * false after the call; the callback runs later and sets it back to true when page 1 is
     * accepted.
     */
    private void refreshList(String query) {
        LoggerUtility.e(TAG, "refreshList: ");
        resultsListToShow.clear();
        recyclerView.getRecycledViewPool().clear();
        vehicleListAdapter.notifyDataSetChanged();
        resultsBeanList.clear();
        int index = 0;
        index++;
        pageNumber = index;
        requestGeneration++;
        makeRequest(pageNumber, query);
        isLoading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerUtility.e("Navigation", TAG + " onResume: ");
        queryString = null;
        refreshList(null);

        // set the toolbar title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        NorvaliaApplication.getInstance().trackScreenView("Vehicle List Fragment");
        // Attaches the paging listener after refreshList has set pageNumber to 1, which the
        // listener's condition requires.
        lazyLoadingSetup();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        MenuItem itemAllTrip = menu.findItem(R.id.action_all_trips);
        itemAllTrip.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemAllTrip.setVisible(false);

        MenuItem itemAllDriver = menu.findItem(R.id.action_search_vehicles);
        SearchView searchView = (SearchView) itemAllDriver.getActionView();
        searchView.setQueryHint(CommonUtility.getLabel(NorvaliaConstants.Search, getContext().getString(R.string.action_search_drivers)));
        itemAllDriver.setVisible(true);

        actionSearchVehicles = (SearchView) itemAllDriver.getActionView();
        actionSearchVehicles.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(itemAllDriver, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                LoggerUtility.e(TAG, "onMenuItemActionExpand: ");
                // The all-trips item is hidden again whenever the search view expands.
                menu.findItem(R.id.action_all_trips).setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                LoggerUtility.e(TAG, "onMenuItemActionCollapse: ");
                queryString = null;
                refreshList(queryString);
                return true;
            }
        });

        actionMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only a non-null, non-empty query triggers a search. It is trimmed and stored in queryString
     * so that later pages from the scroll listener keep the same filter; for example " AB12 "
     * becomes "AB12". A query of only spaces passes the check and is sent as empty search text.
     * Returning false lets SearchView apply its default submit handling.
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

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
