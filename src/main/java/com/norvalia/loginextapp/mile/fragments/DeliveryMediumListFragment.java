/*
 * Shows a paged, searchable list of delivery mediums in a pull-to-refresh RecyclerView.
 * refreshList resets all paging state and calls makeRequest for page 1. The scroll listener then
 * asks for further pages as the user nears the end. Each successful response is appended to
 * deliverMediumList and copied in full into dmListToShow, which backs the adapter. Search submit,
 * search collapse, pull-to-refresh and every onResume all go through refreshList, which bumps
 * requestGeneration so that answers to earlier requests are dropped. isLoading and
 * hasMoreDataToLoad together keep scroll paging to one request at a time and stop it once the
 * server's total count is reached.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Intent;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AllDMDetailsActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.adapter.DeliveryMediumListAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DeliveryMediummodel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DeliveryMediumListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DeliveryMediumListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Action bar title, chosen in onViewCreated from stored settings and applied in onResume.
     */
    private String SCREEN_TITLE;

    private String mParam1;
    private String mParam2;

    private View mView;

    private DataManager dataManager;

    private String TAG = "DeliveryMediumListFrg";
    /**
     * Last page requested; it stays 0 until the first refreshList sets it to 1, and the scroll
     * listener only pages once it is at least 1.
     */
    private int pageNumber = 0;
    /**
     * True when a further page may be requested. It is set false when a request starts and back to
     * true only when a page with results arrives, so a failed or empty page leaves scroll paging
     * off until the next refresh.
     */
    private boolean isLoading = true;
    /**
     * Cleared once the accumulated list size equals the server's total count.
     */
    private boolean hasMoreDataToLoad = true;
    /**
     * Server-reported total, shown as the denominator of the count label.
     */
    private int totalDataCount = 0;
    /**
     * Bumped by every refreshList; each request captures the value, and its response is ignored if
     * a refresh has happened since.
     */
    private int requestGeneration = 0;

    private SwipeRefreshLayout swiperefresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewLayoutManager;
    private GsonBuilder gsonBuilder;
    private Gson gson;

    /**
     * Every item loaded so far across pages for the current query.
     */
    private List<DeliveryMediummodel.DataBean.ResultsBean> deliverMediumList;
    /**
     * The list the adapter holds; setData replaces its contents in full from deliverMediumList.
     */
    private List<DeliveryMediummodel.DataBean.ResultsBean> dmListToShow;
    private DeliveryMediumListAdapter deliveryMediumListAdapter;

    private TextView listCountTextView;


    private MenuItem menuItem;
    private Menu actionMenu;
    private SearchView actionSearchDeliveryMedium;
    /**
     * Trimmed search text, or null for an unfiltered list; paging, refresh and resume all reuse
     * it.
     */
    private String queryString;


    public DeliveryMediumListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DeliveryMediumListFragment.
     */
    public static DeliveryMediumListFragment newInstance(String param1, String param2) {
        DeliveryMediumListFragment fragment = new DeliveryMediumListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_delivery_medium, container, false);
        // Lets onCreateOptionsMenu add the search and all-DM actions to the action bar.
        setHasOptionsMenu(true);
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_dm_list);
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        listCountTextView = view.findViewById(R.id.textview_list_count);
        // Created here and handed to the adapter; later updates mutate this same list so the
        // adapter sees them.
        dmListToShow = new ArrayList<>();
        queryString = null;
        deliveryMediumListAdapter = new DeliveryMediumListAdapter(getContext(), dmListToShow);
        recyclerView.setAdapter(deliveryMediumListAdapter);

        dataManager = DataManager.getInstance(getContext());

        // Tracker builds take the title from a label lookup with a string-resource fallback;
        // others read it straight from stored settings.
        if (dataManager.readBoolean("is_tracker_app")) {
            SCREEN_TITLE = CommonUtility.getLabel(dataManager
                    .readString("LOGIN_LOGOUT"), getString(R.string.sales_force));
        } else {
            SCREEN_TITLE = dataManager.readString("Delivery Medium");
        }

        swiperefresh = view.findViewById(R.id.swipeLayout_dm);
        gsonBuilder = new GsonBuilder();
        lazyLoadingSetup();
        deliverMediumList = new ArrayList<>();
        swiperefresh.setOnRefreshListener(this);
    }

    /**
     * lazy loading
     */
    private void lazyLoadingSetup() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //Total Count
                int totalItem = recyclerViewLayoutManager.getItemCount();

                //Visible Items
                int lastVisibleItemPosition = recyclerViewLayoutManager.findLastVisibleItemPosition()+1;
                // Shows the 1-based position of the last visible row against the server total,
                // e.g. index 19 visible with 57 total reads "20 / 57".
                listCountTextView.setText(lastVisibleItemPosition+" / "+totalDataCount);
                // Prefetches once the last visible row is within 10 of the loaded count: with 30
                // rows loaded and row 20 (1-based) the last visible, 30 <= 30 requests the next
                // page.
                if (totalItem <= (lastVisibleItemPosition + 10)) {
                    // Only one page request at a time, only after the first refresh, and only
                    // while the server reports more items.
                    if (isLoading && pageNumber >= 1 && hasMoreDataToLoad) {
                        pageNumber++;
                        isLoading = false;
                        makeRequest(pageNumber, queryString);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of delivery mediums, optionally filtered by name.
     *
     * @param pageNumber  page to load
     * @param queryString name to search for, or null for all
     */
    private void makeRequest(int pageNumber, String queryString) {
        swiperefresh.setRefreshing(true);
        StringBuilder stringBuilderUrl;

        // The page number is appended directly after the list constant with no separator, and
        // status=ALL is always sent.
        stringBuilderUrl = new StringBuilder()
                .append(NorvaliaConstants.DELIVERY_MEDIUM_LIST)
                .append(pageNumber)
                .append("&status=" + "ALL");

        if (queryString != null) {

            stringBuilderUrl.append("&" + NorvaliaConstants.SEARCH_BY + "=deliveryMediumMasterName");
            // The search text is URL-encoded so spaces and symbols survive in the query string.
            stringBuilderUrl.append("&" + NorvaliaConstants.SEARCH_TEXT + "=" + Uri.encode(queryString));

        }
        LoggerUtility.e(TAG, "makeRequest: URL: " + stringBuilderUrl.toString());

        // Snapshot of the generation this request belongs to, compared again in onSuccess.
        final int requestId = requestGeneration;
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, stringBuilderUrl.toString(), null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObjectResult) {
                // A refresh after this request was sent has cleared the list, so appending this
                // older page would mix old and new results.
                if (requestId != requestGeneration) {
                    return;
                }
                LoggerUtility.e(TAG, "onSuccess: " + jsonObjectResult.toString());
                gson = gsonBuilder.create();
                try {
                    DeliveryMediummodel model = gson.fromJson(jsonObjectResult.toString(), DeliveryMediummodel.class);
                    LoggerUtility.e(TAG, "onSuccess: " + "model" + model.toString());
                    swiperefresh.setRefreshing(false);
                    if (model.getStatus() == 200) {
                        if (model != null && model.getData().getTotalCount() > 0) {

                            if (model.getData().getResults() != null && model.getData().getResults().size() > 0) {
                                // Re-enables scroll paging now that this page has arrived.
                                isLoading = true;
                                deliverMediumList.addAll(model.getData().getResults());

                                totalDataCount = model.getData().getTotalCount();
                                // If the server reports 57 and the list has reached 57 items,
                                // paging stops; at 40 items it stays on.
                                if (deliverMediumList != null && deliverMediumList.size() == totalDataCount) {
                                    hasMoreDataToLoad = false;
                                } else {
                                    hasMoreDataToLoad = true;
                                }
                                if (deliverMediumList.size() > 0) {
                                    // Copies the whole accumulated list, not just the new page,
                                    // into the adapter's list.
                                    setData(deliverMediumList);
                                }
                            } else {
                                if (deliverMediumList == null) {
                                    Toast.makeText(getContext(), CommonUtility.getLabel("no_delivery_medium_to_display", getString(R.string.no_delivery_medium_to_display)), Toast.LENGTH_SHORT).show();

                                } else {
                                    // A page with no results while the total is positive means
                                    // paging ran past the end.
                                    Toast.makeText(getContext(), CommonUtility.getLabel("no_more_delivery_medium_to_display", getString(R.string.no_more_delivery_medium_to_display)), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A total count of zero means nothing matches the request.
                            Toast.makeText(getContext(), CommonUtility.getLabel("no_delivery_medium_to_display", getString(R.string.no_delivery_medium_to_display)), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a non-200 status the server's message is shown and the list is left
                        // as it is.
                        Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception exception) {
                    // Any parse or null-field failure is only printed.
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Stops the spinner and leaves isLoading false, as both callers set it, so paging
                // waits for the next refresh.
                swiperefresh.setRefreshing(false);
                volleyError.printStackTrace();
                CommonUtility.errorHandling(TAG, getContext(), volleyError);
            }
        });
    }

    /**
     * @param deliverMediumList items to show in the list
     */
    private void setData(List<DeliveryMediummodel.DataBean.ResultsBean> deliverMediumList) {
        LoggerUtility.e(TAG, "setData: size of list" + deliverMediumList.size());
        dmListToShow.clear();
        // Drops pooled row views before the full rebind.
        recyclerView.getRecycledViewPool().clear();
        dmListToShow.addAll(deliverMediumList);
        deliveryMediumListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        hasMoreDataToLoad = true;
        refreshList(queryString);
    }

    private void refreshList(String queryString) {
        // Empties both lists and the screen at once, so the spinner shows over a blank list while
        // page 1 loads.
        deliverMediumList.clear();
        dmListToShow.clear();
        hasMoreDataToLoad = true;
        recyclerView.getRecycledViewPool().clear();
        deliveryMediumListAdapter.notifyDataSetChanged();
        // Blocks scroll paging until page 1 arrives.
        isLoading = false;
        pageNumber = 0 + 1;
        LoggerUtility.e(TAG, "refreshList: " + queryString);
        // Invalidates responses to any requests still in flight.
        requestGeneration++;
        makeRequest(pageNumber, queryString);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        NorvaliaApplication.getInstance().trackScreenView("Delivery Medium List Fragment");
        // Reloads from page 1 on every resume, keeping the current search text.
        refreshList(queryString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menuItem = item;
        switch (item.getItemId()) {
            case R.id.action_all_dms:
                Intent intent = new Intent(getActivity(), AllDMDetailsActivity.class);
                startActivity(intent);

                LoggerUtility.e(TAG, "startActivity: ");
                break;
        }
        // Returns false in every case, including after starting the all-DM screen.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        // Finds items in the menu it is given rather than inflating one, so both ids must already
        // be present in it.
        MenuItem searchAllDMs = menu.findItem(R.id.action_all_dms);
        searchAllDMs.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchAllDMs.setVisible(true);

        MenuItem searchDeliveryMedium = menu.findItem(R.id.action_search_trips);

        SearchView searchView = (SearchView) searchDeliveryMedium.getActionView();
        searchView.setQueryHint(CommonUtility.getLabel(NorvaliaConstants.Search, getContext().getString(R.string.action_search_drivers)));
        searchDeliveryMedium.setVisible(true);
        actionSearchDeliveryMedium = (SearchView) searchDeliveryMedium.getActionView();
        actionSearchDeliveryMedium.setOnQueryTextListener(this);

        // While searching, the all-DM action is hidden; collapsing the search clears the query and
        // reloads the full list.
        MenuItemCompat.setOnActionExpandListener(searchDeliveryMedium, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                LoggerUtility.e(TAG, "onMenuItemActionExpand: ");
                menu.findItem(R.id.action_all_dms).setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                LoggerUtility.e(TAG, "onMenuItemActionCollapse: ");
                queryString = null;
                refreshList(queryString);
                menu.findItem(R.id.action_all_dms).setVisible(true);
                return true;
            }
        });
        actionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String searchString) {
        LoggerUtility.e(TAG, "onQueryTextSubmit: " + searchString);
        // Empty submits are ignored. The check runs before trimming, so a spaces-only entry is
        // sent as an empty search text.
        if (searchString != null && !searchString.isEmpty()) {
            queryString = searchString.trim();
            refreshList(queryString);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never filters; only a submit triggers a search.
        return false;
    }
}
