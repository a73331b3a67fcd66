/*
 * Shows the high-alert list in a pull-to-refresh RecyclerView, fetched by GET from a fixed
 * alert-ticker URL. The first page is requested without an alert id: once from a runnable posted
 * in onViewCreated, and again on pull-to-refresh or refresh(). Later pages pass the id of the last
 * loaded alert, so paging is keyed by that id rather than by a page number. Each successful
 * response is appended to resultsBeanList and copied in full into resultsListToShow, which backs
 * the adapter. isLoading is true when another page may be requested and false while one is
 * outstanding.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.NotificationAlertAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.NotificationAlertModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HighAlertsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HighAlertsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "HighAlertsFragment";
    /**
     * Argument key under which newInstance stores its string.
     */
    private static final String WHICH_FRAGMENT = "whichFragment";
    private DataManager dataManager;

    //Recyclerview Part
    private SwipeRefreshLayout swiperefresh;
    private RecyclerView recyclerView;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private LinearLayoutManager recyclerViewLayoutManager;
    private NotificationAlertAdapter alertListAdapter;
    /**
     * Every alert loaded so far; the id of its last entry drives the next page request.
     */
    private List<NotificationAlertModel.DataBean.ResultsBean> resultsBeanList;
    /**
     * The list held by the adapter, replaced in full by setData.
     */
    private List<NotificationAlertModel.DataBean.ResultsBean> resultsListToShow;
    ArrayList <NotificationAlertModel.DataBean.ResultsBean> resultsBeanArrayList;
    ProgressDialog pd;
    View view;
    /**
     * Only reported in log lines; requests are keyed by alert id, not by this value.
     */
    private int pageNumber = 0;
    /**
     * True when the scroll listener may request another page.
     */
    private boolean isLoading = true;
    private boolean flag = true ;
    public HighAlertsFragment() {
        // Required empty public constructor
    }


    public static HighAlertsFragment newInstance(String whichFragment) {
        HighAlertsFragment fragment = new HighAlertsFragment();
        Bundle args = new Bundle();
        args.putString(WHICH_FRAGMENT, whichFragment);
        fragment.setArguments(args);
        return fragment;
    }

    private HighAlertsFragment thisFragment = this;
    private static HighAlertsFragment highAlertsfragmentRunningInstance;
    public static HighAlertsFragment getInstance() {
        return highAlertsfragmentRunningInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the application context to get the shared DataManager.
        dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        view = inflater.inflate(R.layout.fragment_notification_high_alert, container, false);

        swiperefresh = view.findViewById(R.id.swipeLayout);
        recyclerView = view.findViewById(R.id.recycler_alerts_list);
        resultsBeanArrayList = new ArrayList<>();
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        resultsBeanList = new ArrayList<>();
        resultsListToShow = new ArrayList<>();
        alertListAdapter = new NotificationAlertAdapter(new HighAlertsFragment(), getActivity(), resultsListToShow);
        recyclerView.setAdapter(alertListAdapter);
        // Built with a localized please-wait message and made non-cancelable.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage(CommonUtility.getLabel("please_wait", getString(R.string.please_wait)));
        lazyLoadingSetup();
        return view;
    }

    /**
     * Lazy loading setup
     */
    private void lazyLoadingSetup() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //Total Count
                int totalItem = recyclerViewLayoutManager.getItemCount();

                //Visible Items
                final int lastVisibleItemPosition = recyclerViewLayoutManager.findLastVisibleItemPosition();

                // Fires only when the final loaded row is visible: with 15 rows, a last visible
                // index of 14 gives 15 <= 15.
                if (totalItem <= (lastVisibleItemPosition + 1)) {
                    LoggerUtility.e(TAG, "intotal total :" + totalItem + lastVisibleItemPosition+isLoading);

                    // With alerts loaded and no request outstanding, this fetches the page after
                    // the last alert's id.
                    if (isLoading && resultsBeanList.size() > 0) {
                        isLoading = false;

                        int alertIdOfLastItem = resultsBeanList.get(resultsBeanList.size() - 1).getAlertId();
                        LoggerUtility.e(TAG, "onScrolled: next call lastAlertID" + alertIdOfLastItem);
                        makeRequest(alertIdOfLastItem, false);
                    }
                    else if(resultsBeanList.size() == 0 && !swiperefresh.isRefreshing()) {
                        LoggerUtility.e(TAG, "onScrolled: first call " + pageNumber);

                        makeRequest(0, true);
                    }
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swiperefresh.setOnRefreshListener(this);
        // Posted to the refresh layout, so the first request runs from its message queue after
        // view creation returns.
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                resultsBeanList.clear();
                pageNumber = 0;
                makeRequest(0, true);

    }
        });

    }

// Method to refresh the alerts list
    public void refresh(){
        // Clears the loaded alerts first, so the first-page request below is the one issued.
        resultsBeanList.clear();
        pageNumber = 0 + 1;
        if (resultsBeanList.size() > 0) {

            isLoading = false;
            int alertIdOfLastItem = resultsBeanList.get(resultsBeanList.size() - 1).getAlertId();
            LoggerUtility.e(TAG, "refresh:  next call" + alertIdOfLastItem);

            makeRequest(alertIdOfLastItem, false);
        }
        else  if(resultsBeanList.size() == 0) {
            LoggerUtility.e(TAG, "refresh: first call " + pageNumber);

            makeRequest(0, true);
        }


    }
    /**
     * set data to list
     * @param resultsListToShow items to show
     */
    private void setData(List<NotificationAlertModel.DataBean.ResultsBean> resultsListToShow) {

        // Clears and refills the adapter's own list rather than swapping it, so the adapter keeps
        // its reference.
        this.resultsListToShow.clear();
        this.resultsListToShow.addAll(resultsListToShow);
        alertListAdapter.notifyDataSetChanged();
    }

    /**
     * @param alertID          id of the last loaded alert, used for the next page
     * @param isInitialRequest true to load the first page
     */
    private void makeRequest(int alertID, boolean isInitialRequest) {
        swiperefresh.setRefreshing(true);

        Uri.Builder builder = new Uri.Builder();
        StringBuilder sb = new StringBuilder().append("https://api.example/AlertApp/alert/ticker?type=highalerts&isdatarequired=true&logintype=mobile");

        // Later pages append the last loaded alert id; the first page omits it.
        if (!isInitialRequest) {
            sb.append("&alertId="+alertID);
        }
        LoggerUtility.e(TAG, "makeRequest:      " + sb.toString());
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, sb.toString(), null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(final JSONObject jsonObjectResult) {

				 LoggerUtility.e(TAG, "onSuccess: " +jsonObjectResult.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                NotificationAlertModel model = gson.fromJson(jsonObjectResult.toString(), NotificationAlertModel.class);
                
                        //set Swipe refresh loading to False
                swiperefresh.setRefreshing(false);


                        // isLoading is re-enabled on any 200 status, even if the page is empty.
                        if (model.getStatus() == 200) {
                            isLoading = true;
                            if (model.getData() != null)
                           {
                                LoggerUtility.e(TAG, "onSuccess: makeRequest getResults- " + model.getData().getTotalCount() + " -  RESULT - " + model.getData().getResults().size());

                                resultsBeanList.addAll(model.getData().getResults());
                                // A first-page response always replaces the screen, even when
                                // empty, which clears rows left from before the refresh; later
                                // pages redraw only if the accumulated list is non-empty.
                                if (isInitialRequest || resultsBeanList.size() > 0) {
                                    setData(resultsBeanList);


                                }
                            }
                        } else {
                            // Non-200 responses are only logged; the list and isLoading stay
                            // unchanged.
                            LoggerUtility.e(TAG, "onSuccess: makeRequest no result " + (model.getData() != null ? model.getData().getTotalCount() : 0));
                        }




            }

            @Override
            public void onError(VolleyError error) {
                // Errors stop the spinner without resetting isLoading, so scroll paging resumes
                // only after a later successful response.
                swiperefresh.setRefreshing(false);
                error.printStackTrace();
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

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the loaded alerts and requests the first page. The rows on screen
        // are not cleared here; they are replaced when the first-page response arrives.
        resultsBeanList.clear();
        pageNumber = 0 + 1;

        makeRequest(0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerUtility.e(TAG, "onResume: " );
        NorvaliaApplication.getInstance().trackScreenView("High Alert Fragment");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        LoggerUtility.e(TAG, "onCreateOptionsMenu: " );


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; returning false lets other handlers process the selection.
        switch (item.getItemId()) {

        }
        return false;
    }
}
