/*
 * Shows low alerts from the alert ticker endpoint in a list that loads page by page. onViewCreated
 * posts the first request, a swipe refresh clears the list and fetches the first page again, and
 * scrolling to the last row fetches the next page using the last alert's ID as a cursor. Each page
 * is added to resultsBeanList, and the whole list is then copied into resultsListToShow, which
 * backs the adapter. isLoading lets only one next-page request through at a time: a request clears
 * it, and only a response with status 200 sets it again.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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

public class LowAlertsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which newInstance stores its only parameter.
     */
    private static final String WHICH_FRAGMENT = "whichFragment";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LowAlertsFragment";
    private DataManager dataManager;
    private NotificationAlertAdapter alertListAdapter;
    /**
     * Reset to 0 or 1 on refresh and otherwise only logged. Requests are paged by alert ID, not by
     * this number.
     */
    private int pageNumber = 0;
    /**
     * Paging gate. It starts true, is set false when a next-page request starts, and is set true
     * again only on a status 200 reply. A failed or non-200 reply leaves it false.
     */
    private boolean isLoading = true;
    private LinearLayoutManager recyclerViewLayoutManager;
    ArrayList<NotificationAlertModel.DataBean.ResultsBean> resultsBeanArrayList;
    ProgressDialog pd;
    int alerts_counts;
    /**
     * All alerts fetched since the last refresh, in page order. Its last element supplies the
     * cursor for the next page.
     */
    private List<NotificationAlertModel.DataBean.ResultsBean> resultsBeanList;
    private RecyclerView recyclerView;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    private View view;
    /**
     * The adapter's own list. setData changes it in place, so the field must not be pointed at a
     * new list.
     */
    private List<NotificationAlertModel.DataBean.ResultsBean> resultsListToShow;
    private Boolean flag = false;
    private SwipeRefreshLayout swiperefresh;
    private LowAlertsFragment thisFragment = this;
    public LowAlertsFragment() {
        // Required empty public constructor
    }


    public static LowAlertsFragment newInstance(String param1) {
        LowAlertsFragment fragment = new LowAlertsFragment();
        Bundle args = new Bundle();
        args.putString(WHICH_FRAGMENT, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        view = inflater.inflate(R.layout.fragment_notification_high_alert, container, false);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_alerts_list);
        resultsBeanArrayList = new ArrayList<>();

        recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        resultsBeanList = new ArrayList<>();
        resultsListToShow = new ArrayList<>();
        // The adapter keeps a reference to resultsListToShow, which is why setData changes that
        // list instead of replacing it.
        alertListAdapter = new NotificationAlertAdapter(new LowAlertsFragment(), getActivity(), resultsListToShow);
        recyclerView.setAdapter(alertListAdapter);
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage(CommonUtility.getLabel("please_wait", getString(R.string.please_wait)));
        lazyLoadingSetup();
        return view;
    }

    private void lazyLoadingSetup() {
        // onScrolled also runs after layout changes, so the end-of-list check below runs even
        // without a user scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerViewLayoutManager.getItemCount();
                int lastVisibleItem = recyclerViewLayoutManager.findLastVisibleItemPosition();

                // True when the last row is visible. With 20 items and last visible position 19,
                // 20 <= 20 holds. An empty list gives 0 items and position -1, and 0 <= 0 also
                // holds.
                if (totalItemCount <= (lastVisibleItem + 1)) {
                    LoggerUtility.e(TAG, "intotal total :" + totalItemCount + lastVisibleItem + isLoading);
                    // Next-page case. If the last alert has ID 512, the request adds
                    // "&alertId=512".
                    if (isLoading && resultsBeanList.size() > 0) {
                        isLoading = false;
                        int lastAlertID = resultsBeanList.get(resultsBeanList.size() - 1).getAlertId();
                        LoggerUtility.e(TAG, "onScrolled: next call lastAlertID" + lastAlertID);
                        makeRequest(lastAlertID, false);

                    }else if(resultsBeanList.size() == 0 && !swiperefresh.isRefreshing())
                    {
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
        // Posting waits until the view is attached, so the spinner that makeRequest turns on can
        // be shown. Any earlier alerts are cleared first, so the first page starts a new list.
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                resultsBeanList.clear();
                pageNumber= 0;
                makeRequest(0, true);
            }
        });
    }

    /**
     * Only clears the list and sets pageNumber to 1. Because the list was just emptied, only the
     * "first call" branch can run, and no request is sent.
     */
    public void refresh() {
        int lastAlertID = 0;
        resultsBeanList.clear();
        pageNumber= 0;
        pageNumber += 1;
        if (resultsBeanList.size() > 0) {
            isLoading = false;
            lastAlertID = resultsBeanList.get(resultsBeanList.size() - 1).getAlertId();
            LoggerUtility.e(TAG, "refresh:  next call" + lastAlertID);
        } else if (resultsBeanList.size() == 0) {
            LoggerUtility.e(TAG, "refresh: first call " + pageNumber);
        }
    }

    /**
     * The clear runs before the copy, so the argument must never be resultsListToShow itself, or
     * the copy would add nothing.
     */
    private void setData(List<NotificationAlertModel.DataBean.ResultsBean> resultsBeanList) {
        resultsListToShow.clear();
        resultsListToShow.addAll(resultsBeanList);
        alertListAdapter.notifyDataSetChanged();

    }

    private void makeRequest(int lastAlertID, boolean isRefresh) {
        // The spinner is shown for every request, including next-page loads, and the empty-list
        // branch in the scroll listener checks it.
        swiperefresh.setRefreshing(true);
        StringBuilder sb=new StringBuilder("https://alerts.example/AlertApp/alert/ticker?type=lowalerts&isdatarequired=true&logintype=mobile");
        // A refresh leaves out alertId, so the server returns the first page.
        if (!isRefresh) {
           sb.append("&alertId="+lastAlertID);
        }
        LoggerUtility.e(TAG, "makeRequest:      "+sb.toString());
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, sb.toString(), null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                LoggerUtility.e(TAG, "onSuccess: " + result.toString());
                gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                gson = gsonBuilder.create();
                NotificationAlertModel notificationAlarmModel = gson.fromJson(result.toString(), NotificationAlertModel.class);
                // Stopped before the status check, so the spinner ends for any response that
                // parses.
                swiperefresh.setRefreshing(false);
                if (notificationAlarmModel.getStatus() == 200) {
                    isLoading = true;
                    if(notificationAlarmModel.getData()!= null){
                        LoggerUtility.e(TAG, "onSuccess: makeRequest getResults- "+notificationAlarmModel.getData().getTotalCount()+ " -  RESULT - "+notificationAlarmModel.getData().getResults().size());
                        // Adds the new page to what is already loaded. A refresh has emptied the
                        // list beforehand, so its results start a new list.
                        resultsBeanList.addAll(notificationAlarmModel.getData().getResults());
                        // A refresh always replaces the displayed list. A later page that loads
                        // nothing leaves it unchanged.
                        if(isRefresh || resultsBeanList.size() >0){

                            setData(resultsBeanList);

                        }

                    }


                } else {
                    // A status other than 200 changes nothing but the log.
                    LoggerUtility.e(TAG, "onSuccess: makeRequest no result "+(notificationAlarmModel.getData() != null ? notificationAlarmModel.getData().getTotalCount() : ""));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On a network error the lists and the paging gate are left as they were. Only the
                // spinner is stopped.
                swiperefresh.setRefreshing(false);
                volleyError.printStackTrace();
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
        // The list is cleared before the request, so the first-page results replace the old list
        // instead of being added to it.
        resultsBeanList.clear();
        pageNumber= 0;
        pageNumber += 1;
        makeRequest(0, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        LoggerUtility.e(TAG, "onResume: ");
        //GScreen name
        NorvaliaApplication.getInstance().trackScreenView("Low Alert Fragment");

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LoggerUtility.e(TAG, "onCreateOptionsMenu: ");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item to other handlers.
        item.getItemId();
        return false;
    }
}
