/*
 * Shows a paged list of delayed delivery mediums fetched by POST, with pull-to-refresh and loading
 * of further pages on scroll. Both onResume and a swipe call refreshList, which empties the lists,
 * resets to page 1, raises requestGeneration and requests the first page. Each successful page is
 * appended to deliverMediumList, and setData copies that whole list into dmListToShow, the list
 * the adapter was built with. The scroll listener asks for the next page only when isLoading and
 * hasMoreDataToLoad are both true. Responses from an older refresh, or that arrive once the
 * fragment is detached, are dropped.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.norvalia.loginextapp.mile.adapter.DelayedDeliveryMediumListAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DelayedDeliverMediumModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DashboardDelayedDMFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to CommonUtility.errorHandling when a request fails.
     */
    private String TAG = "DashboardDelayedDMFragment";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewLayoutManager;
    LinearLayout ll_nodata;
    TextView tv_no_data_1;
    TextView tv_no_data_2;

    private DelayedDeliveryMediumListAdapter delayedDeliveryMediumListAdapter;
    private View mView;
    private DataManager dataManager;
    private SwipeRefreshLayout swiperefresh;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    /**
     * Holds every page received since the last refresh and is the source that setData copies from.
     */
    private List<DelayedDeliverMediumModel.ResultsBean> deliverMediumList;
    /**
     * The adapter keeps this exact instance, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<DelayedDeliverMediumModel.ResultsBean> dmListToShow;

    /**
     * Stays 0 until the first refreshList sets it to 1, and the scroll listener needs at least 1,
     * so no scroll paging can start before the first refresh.
     */
    private int pageNumber = 0;
    /**
     * True means a new page may be requested: it is cleared when a request starts and set again
     * only when a page with results arrives.
     */
    private boolean isLoading = true;
    /**
     * Becomes false once the number of accumulated items equals the server's total count.
     */
    private boolean hasMoreDataToLoad = true;
    /**
     * Raised by each refreshList. A page response that belongs to an earlier refresh is ignored.
     */
    private int requestGeneration = 0;

    public DashboardDelayedDMFragment() {
        // Required empty public constructor
    }

    public static DashboardDelayedDMFragment newInstance() {
        DashboardDelayedDMFragment fragment = new DashboardDelayedDMFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.fragment_dashboard_delayed_dm, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = view.findViewById(R.id.recycler_dm_list);
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created before the adapter because the adapter is handed this instance.
        dmListToShow = new ArrayList<>();
        delayedDeliveryMediumListAdapter = new DelayedDeliveryMediumListAdapter(DashboardDelayedDMFragment.this, getContext(), dmListToShow);
        recyclerView.setAdapter(delayedDeliveryMediumListAdapter);
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_no_data_1 = view.findViewById(R.id.tv_no_data_1);
        tv_no_data_2 = view.findViewById(R.id.tv_no_data_2);
        tv_no_data_1.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));
        tv_no_data_2.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));

        tv_no_data_1.setText(CommonUtility.getLabel("just_me_here", getString(R.string.just_me_here)));
        tv_no_data_1.setGravity(Gravity.CENTER);
        tv_no_data_2.setText(CommonUtility.getLabel("all_delivery_boys_are_on_time", getString(R.string.all_delivery_boys_are_on_time)));

        dataManager = DataManager.getInstance(getContext());
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_dm);
        gsonBuilder = new GsonBuilder();

        // The listener is attached here, but the pageNumber check keeps it idle until refreshList
        // has run.
        lazyLoadingSetup();

        // Posted to the view's queue so the indicator is switched on after the current layout pass
        // rather than during it.
        swiperefresh.post(new Runnable() {

            @Override
            public void run() {
                swiperefresh.setRefreshing(true);
            }
        });
        // Created here because onViewCreated runs before onResume, whose refreshList clears this
        // list.
        deliverMediumList = new ArrayList<DelayedDeliverMediumModel.ResultsBean>();
        swiperefresh.setOnRefreshListener(this);
    }

    private void lazyLoadingSetup() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last item is visible, e.g. with 20 items and last visible
                // position 19, 20 <= 20 holds and page pageNumber+1 is requested.
                if ((recyclerViewLayoutManager.getItemCount() <= (recyclerViewLayoutManager.findLastVisibleItemPosition() + 1))
                        && isLoading && pageNumber >= 1
                        && hasMoreDataToLoad) {
                    // The page is advanced and isLoading cleared before the request, so further
                    // scroll events during the request do not ask for the same page again.
                    pageNumber = pageNumber + 1;
                    isLoading = false;
                    makeRequest(pageNumber);

                }
            }
        });
    }

    /**
     * The page number is appended straight to the URL, so page 2 is requested as the list URL
     * followed by "2".
     */
    private void makeRequest(int offset) {
        swiperefresh.setRefreshing(true);
        // Captured now so the callback can tell whether a refresh has happened since this request
        // was sent.
        final int generation = requestGeneration;
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST,
                (NorvaliaConstants.DELAYED_DELIVERY_MEDIUM_LIST_URL + offset), null, new DataManager.VolleyJsonCallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // getContext and getString are used below, and getString throws once the
                        // fragment is not attached, so detached responses stop here.
                        if (generation != requestGeneration || !isAdded()) {
                            return;
                        }
                        gson = gsonBuilder.create();
                        DelayedDeliverMediumModel delayedDeliverMediumModel = gson.fromJson(result.toString(), DelayedDeliverMediumModel.class);
                        swiperefresh.setRefreshing(false);
                        // A null model or a total count of 0 both lead to the no-data view.
                        if (delayedDeliverMediumModel != null && delayedDeliverMediumModel.getTotalCount() > 0) {
                            ll_nodata.setVisibility(View.GONE);

                            recyclerView.setVisibility(View.VISIBLE);
                            if (delayedDeliverMediumModel.getResults() != null && delayedDeliverMediumModel.getResults().size() > 0) {
                                isLoading = true;
                                deliverMediumList.addAll(delayedDeliverMediumModel.getResults());
                                // If pages held 20 items and the total were 25, the first page
                                // gives 20 != 25 so more remain, and the second adds 5 to reach 25
                                // and stops paging.
                                if (deliverMediumList != null
                                        && deliverMediumList.size() == delayedDeliverMediumModel.getTotalCount())
                                    hasMoreDataToLoad = false;
                                else
                                    hasMoreDataToLoad = true;

                                if (deliverMediumList.size() > 0)
                                    setData(deliverMediumList);

                            } else if (deliverMediumList == null)
                                Toast.makeText(getContext(), CommonUtility.getLabel("no_delayed_delivery_medium_to_display", getString(R.string.no_delayed_delivery_medium_to_display)), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getContext(), CommonUtility.getLabel("no_more_delayed_delivery_medium_to_display", getString(R.string.no_more_delayed_delivery_medium_to_display)), Toast.LENGTH_SHORT).show();
                        } else {
                            swiperefresh.setRefreshing(false);
                            ll_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Unlike onSuccess, this path does not check the generation and always
                        // runs.
                        swiperefresh.setRefreshing(false);
                        error.printStackTrace();
                        CommonUtility.errorHandling(TAG, getContext(), error);
                    }
                });
    }

    /**
     * Replaces the shown list with the whole accumulated list rather than appending, then redraws
     * the full list.
     */
    private void setData(List<DelayedDeliverMediumModel.ResultsBean> deliverMediumList) {
        dmListToShow.clear();
        // Clearing the pool keeps views built for earlier contents from being reused.
        recyclerView.getRecycledViewPool().clear();
        dmListToShow.addAll(deliverMediumList);
        delayedDeliveryMediumListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // refreshList sets this as well, so a swipe always reopens paging.
        hasMoreDataToLoad = true;
        refreshList();
    }

    /**
     * Shared by swipe and onResume, so the list is reloaded from page 1 each time the fragment
     * resumes.
     */
    private void refreshList() {
        swiperefresh.setRefreshing(true);
        deliverMediumList.clear();
        dmListToShow.clear();
        hasMoreDataToLoad = true;
        recyclerView.getRecycledViewPool().clear();
        // The adapter's list was just cleared in place, so it is told at once to keep the
        // RecyclerView in step with it.
        delayedDeliveryMediumListAdapter.notifyDataSetChanged();
        // Blocks scroll paging until page 1 has arrived.
        isLoading = false;
        pageNumber = 1;
        // Any response still in flight from before this point now fails the generation check and
        // is ignored.
        requestGeneration++;
        makeRequest(pageNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        NorvaliaApplication.getInstance().trackScreenView("Dashboard Delayed DM Fragment");
        // Runs on every return to the foreground, discarding pages loaded so far.
        refreshList();

    }
}
