/*
 * Shows one tab of an out-scan screen: scanned orders, scanned manifests, or the same scanned
 * orders grouped into trips, chosen by the OUTSCAN value passed to newInstance. onCreate reads the
 * type and mode, then onCreateView builds the list from ScannedOrderDAO and tells the host the
 * tab's item count through OrderSelectedListener. The host then drives the fragment: search
 * filtering, selection and delete mode, selection counts, and refreshes after changes. Each of
 * these swaps in a freshly built adapter for the active type. The trip tab keeps three maps keyed
 * by trip id, and createObjectList turns them into TripScanModel rows.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.OutScanManifestAdapter;
import com.norvalia.loginextapp.mile.adapter.OutScanOrdersAdapter;
import com.norvalia.loginextapp.mile.adapter.OutscanTripAdapter;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.interfaces.OrderClickListner;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.loginextmodel.TripScanModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OutScanListFragment extends Fragment implements OrderClickListner {

    public static final String TAG = "OutScanListFragment";
    /**
     * Which of the three lists this instance shows; it stays null unless arguments were supplied,
     * and initView switches on it.
     */
    OUTSCAN outscan;
    /**
     * Scan mode read from the arguments; it is passed to every DAO query and to the order and
     * manifest adapters.
     */
    String MODE;
    /**
     * Host callback for selection events, tab counts and cross-tab refreshes. initView calls it
     * without a null check, so it must be set before the view is created.
     */
    OrderSelectedListener callback;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Orders for the ORDER tab. They come from getOrdersByScanType and are reused as-is when an
     * adapter is rebuilt without a new query.
     */
    private ArrayList<ScannedOrderModel> scannedOrderModelsList;
    private ArrayList<ScannedOrderModel> scannedManifestModelsList;
    /**
     * Trip id to the trip name of the first order seen with that id; later orders of the same trip
     * do not overwrite it.
     */
    private Map<Integer, String> tripIDNameMap;
    /**
     * Trip id to the number of orders carrying that id. For trip ids 7, 7, 9 this holds {7=2,
     * 9=1}.
     */
    private Map<Integer, Integer> tripIDCountMap;
    /**
     * Trip id to its orders in the order the DAO returned them. Each list's size matches the count
     * stored in tripIDCountMap for that id.
     */
    private Map<Integer, List<ScannedOrderModel>> tripIDShipmentIDMap;
    private ScannedOrderDAO scannedOrderDAO;
    OutscanTripAdapter outscanTripAdapter;
    OutScanOrdersAdapter outScanOrdersAdapter;
    OutScanManifestAdapter outScanManifestAdapter;
    /**
     * Raw order list behind the TRIP tab, before grouping by trip id.
     */
    ArrayList<ScannedOrderModel> outscanTripList;

    public OutScanListFragment() {

    }

    /**
     * Builds a fragment without arguments, so outscan stays null and initView cannot pick a list
     * type.
     */
    public static OutScanListFragment newInstance() {
        return new OutScanListFragment();
    }

    /**
     * Stores the type under "TYPE" and the mode under NorvaliaConstants.MODE. onCreate reads the
     * same keys back.
     */
    public static OutScanListFragment newInstance(OUTSCAN outscan, String mode) {
        OutScanListFragment outScanListFragment = new OutScanListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TYPE", outscan);
        bundle.putString(NorvaliaConstants.MODE, mode);
        outScanListFragment.setArguments(bundle);
        return outScanListFragment;
    }


    /**
     * Must be called before onCreateView, because initView reports the tab count through this
     * callback.
     */
    public void setOnOrderSelectedListener(OrderSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * Called by the adapters. A true event is only forwarded to the host, which must already be
     * set. A false event is forwarded when a host exists, and then the active tab gets a new
     * adapter built with false over the lists it already holds, with no new DAO query.
     */
    @Override
    public void onOrderClickListener(boolean eventType, ArrayList<Long> orders, OUTSCAN outscan) {
        if (eventType) {
            callback.onOrderSelected(eventType, orders, outscan);
        } else {
            switch (outscan) {

                case ORDER:

                    if (callback != null)
                        callback.onOrderSelected(eventType, orders, outscan);
                    outScanOrdersAdapter = new OutScanOrdersAdapter(getActivity(), scannedOrderModelsList, eventType, this, scannedOrderModelsList, MODE);
                    recyclerView.setAdapter(outScanOrdersAdapter);

                    break;
                case MANIFEST:


                    if (callback != null)
                        callback.onOrderSelected(eventType, orders, outscan);
                    outScanManifestAdapter = new OutScanManifestAdapter(getActivity(), scannedManifestModelsList, eventType, this, scannedManifestModelsList, MODE);
                    recyclerView.setAdapter(outScanManifestAdapter);

                    break;

                case TRIP:

                    if (callback != null)
                        callback.onOrderSelected(eventType, orders, outscan);
                    // Two separately built but equal trip lists are passed; each createObjectList
                    // call makes new TripScanModel objects.
                    outscanTripAdapter = new OutscanTripAdapter(getActivity(), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap), eventType, this, createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap));
                    recyclerView.setAdapter(outscanTripAdapter);

                    break;
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields keep their defaults, leaving outscan null.
        if (getArguments() != null) {
            outscan = (OUTSCAN) getArguments().getSerializable("TYPE");
            MODE = getArguments().getString(NorvaliaConstants.MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_outscan_orders, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_outscan_list);
        // The DAO is created here rather than in onCreate because initView, called next, queries
        // it at once.
        scannedOrderDAO = new ScannedOrderDAO();
        initView();

        return view;
    }

    /**
     * Fills the list for this fragment's type, sets its adapter with selection off, and reports
     * the item count to the host.
     */
    private void initView() {

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // All containers start empty. Because of this, methods for the other types work on empty
        // data rather than null, and createObjectList on empty maps returns an empty list.
        scannedOrderModelsList = new ArrayList<>();
        scannedManifestModelsList = new ArrayList<>();
        tripIDNameMap = new HashMap<>();
        tripIDCountMap = new HashMap<>();
        tripIDShipmentIDMap = new HashMap<>();
        switch (outscan) {
            case ORDER:
                scannedOrderModelsList = scannedOrderDAO.getOrdersByScanType(MODE);
                outScanOrdersAdapter = new OutScanOrdersAdapter(getActivity(), scannedOrderModelsList, false, this, scannedOrderModelsList, MODE);
                recyclerView.setAdapter(outScanOrdersAdapter);
                callback.setTabViewCount(getString(R.string.orders), scannedOrderModelsList.size());
                break;
            case MANIFEST:

                scannedManifestModelsList = scannedOrderDAO.getManifestsByScanType(MODE);
                outScanManifestAdapter = new OutScanManifestAdapter(getActivity(), scannedManifestModelsList, false, this, scannedManifestModelsList, MODE);
                recyclerView.setAdapter(outScanManifestAdapter);
                callback.setTabViewCount(getString(R.string.manifests), scannedManifestModelsList.size());
                break;
            case TRIP:
                // The trip tab uses the same order query as the ORDER tab and groups the result by
                // trip id. A null or empty result leaves the maps empty, so no trip rows appear.
                outscanTripList = scannedOrderDAO.getOrdersByScanType(MODE);
                if (outscanTripList != null && outscanTripList.size() > 0) {
                    for (ScannedOrderModel scannedOrderModel : outscanTripList) {

                        // A name is stored only once per trip id, so the first order's trip name
                        // wins.
                        if (!tripIDNameMap.containsKey(scannedOrderModel.getTripId()))
                            tripIDNameMap.put(scannedOrderModel.getTripId(), scannedOrderModel.getTripName());


                        // Counts orders per trip: the first order of a trip stores 1, and each
                        // later one adds 1.
                        if (tripIDCountMap.containsKey(scannedOrderModel.getTripId())) {
                            int orderCount = tripIDCountMap.get(scannedOrderModel.getTripId());
                            tripIDCountMap.put(scannedOrderModel.getTripId(), orderCount + 1);
                        } else {
                            tripIDCountMap.put(scannedOrderModel.getTripId(), 1);
                        }
                        // Appends the order to its trip's list, creating a LinkedList the first
                        // time the trip id appears.
                        if (tripIDShipmentIDMap.containsKey(scannedOrderModel.getTripId())) {
                            List<ScannedOrderModel> scannedOrderModelList = tripIDShipmentIDMap.get(scannedOrderModel.getTripId());
                            scannedOrderModelList.add(scannedOrderModel);
                            tripIDShipmentIDMap.put(scannedOrderModel.getTripId(), scannedOrderModelList);
                        } else {
                            List<ScannedOrderModel> scannedOrderModelList = new LinkedList<>();
                            scannedOrderModelList.add(scannedOrderModel);
                            tripIDShipmentIDMap.put(scannedOrderModel.getTripId(), scannedOrderModelList);
                        }
                    }
                }


                outscanTripAdapter = new OutscanTripAdapter(getActivity(), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap), false, this, createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap));
                recyclerView.setAdapter(outscanTripAdapter);
                // The tab count is the number of distinct trip ids, not the number of orders.
                // Orders on trips 7, 7 and 9 give 2.
                callback.setTabViewCount(getString(R.string.trips), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap).size());
                break;
        }
    }

    /**
     * A true event switches the list to the adapter built with true, but only while the current
     * adapter has nothing selected, so an existing selection is kept. A false event re-queries the
     * DAO, rebuilds the list with selection off, updates the tab count and asks the host to
     * refresh the tab for this type. Each branch acts only when that type's adapter already
     * exists, meaning initView built this tab.
     */
    public void onDeleteClick(boolean eventType, OUTSCAN outscan) {
        if (eventType) {
            switch (outscan) {

                case ORDER:
                    if (outScanOrdersAdapter != null && outScanOrdersAdapter.getSelectedOrdersCount() == 0) {
                        outScanOrdersAdapter = new OutScanOrdersAdapter(getActivity(), scannedOrderModelsList, true, this, scannedOrderModelsList, MODE);
                        recyclerView.setAdapter(outScanOrdersAdapter);

                    }
                    break;
                case MANIFEST:
                    if (outScanManifestAdapter != null && outScanManifestAdapter.getSelectedOrdersCount() == 0) {
                        outScanManifestAdapter = new OutScanManifestAdapter(getActivity(), scannedManifestModelsList, true, this, scannedManifestModelsList, MODE);
                        recyclerView.setAdapter(outScanManifestAdapter);

                    }
                    break;

                case TRIP:
                    if (outscanTripAdapter != null && outscanTripAdapter.getSelectedOrdersCount() == 0) {
                        // Uses the grouped trip maps as they stand; the DAO is not queried again
                        // on entering this mode.
                        outscanTripAdapter = new OutscanTripAdapter(getActivity(), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap), true, this, createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap));
                        recyclerView.setAdapter(outscanTripAdapter);
                    }

                    break;
            }

        } else {

            switch (outscan) {

                case ORDER:

                    if (outScanOrdersAdapter != null) {
                        // Re-query so that orders removed from storage disappear from the list and
                        // from the count.
                        scannedOrderModelsList = scannedOrderDAO.getOrdersByScanType(MODE);
                        outScanOrdersAdapter = new OutScanOrdersAdapter(getActivity(), scannedOrderModelsList, false, this, scannedOrderModelsList, MODE);
                        recyclerView.setAdapter(outScanOrdersAdapter);
                        callback.setTabViewCount(getString(R.string.orders), scannedOrderModelsList.size());
                        callback.notifyFragment(outscan);
                    }

                    break;

                case MANIFEST:

                    if (outScanManifestAdapter != null) {
                        scannedManifestModelsList = scannedOrderDAO.getManifestsByScanType(MODE);
                        outScanManifestAdapter = new OutScanManifestAdapter(getActivity(), scannedManifestModelsList, false, this, scannedManifestModelsList, MODE);
                        recyclerView.setAdapter(outScanManifestAdapter);
                        callback.setTabViewCount(getString(R.string.manifests), scannedManifestModelsList.size());
                        callback.notifyFragment(outscan);
                    }

                    break;

                case TRIP:
                    if (outscanTripAdapter != null) {
                        // The maps are cleared before regrouping. Without this, counts from the
                        // earlier load would be added to the new ones and removed trips would
                        // remain.
                        tripIDNameMap.clear();
                        tripIDCountMap.clear();
                        tripIDShipmentIDMap.clear();
                        outscanTripList = scannedOrderDAO.getOrdersByScanType(MODE);
                        if (outscanTripList != null && outscanTripList.size() > 0) {
                            for (ScannedOrderModel scannedOrderModel : outscanTripList) {

                                if (!tripIDNameMap.containsKey(scannedOrderModel.getTripId()))
                                    tripIDNameMap.put(scannedOrderModel.getTripId(), scannedOrderModel.getTripName());


                                if (tripIDCountMap.containsKey(scannedOrderModel.getTripId())) {
                                    int orderCount = tripIDCountMap.get(scannedOrderModel.getTripId());
                                    tripIDCountMap.put(scannedOrderModel.getTripId(), orderCount + 1);
                                } else {
                                    tripIDCountMap.put(scannedOrderModel.getTripId(), 1);
                                }
                                if (tripIDShipmentIDMap.containsKey(scannedOrderModel.getTripId())) {
                                    List<ScannedOrderModel> scannedOrderModelList = tripIDShipmentIDMap.get(scannedOrderModel.getTripId());
                                    scannedOrderModelList.add(scannedOrderModel);
                                    tripIDShipmentIDMap.put(scannedOrderModel.getTripId(), scannedOrderModelList);
                                } else {
                                    List<ScannedOrderModel> scannedOrderModelList = new LinkedList<>();
                                    scannedOrderModelList.add(scannedOrderModel);
                                    tripIDShipmentIDMap.put(scannedOrderModel.getTripId(), scannedOrderModelList);
                                }
                            }
                        }


                        outscanTripAdapter = new OutscanTripAdapter(getActivity(), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap), false, this, createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap));
                        recyclerView.setAdapter(outscanTripAdapter);
                        callback.setTabViewCount(getString(R.string.trips), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap).size());
                        callback.notifyFragment(outscan);
                    }
                    break;
            }
        }
    }


    /**
     * Builds one TripScanModel per key of tripIDCountMap, filled with that trip's count, name and
     * order list. The rows come out in HashMap iteration order, so they need not follow scan
     * order. Every call creates a new list and new models.
     */
    private List<TripScanModel> createObjectList(Map<Integer, Integer> tripIDCountMap, Map<Integer, String> tripIDNameMap, Map<Integer, List<ScannedOrderModel>> tripIDShipmentIDMap) {

        List<TripScanModel> tripScanModelList = new LinkedList<>();
        for (Map.Entry<Integer, Integer> entry : tripIDCountMap.entrySet()) {
            TripScanModel tripScanModel = new TripScanModel();
            tripScanModel.setTripId(entry.getKey());
            tripScanModel.setOrderCount(entry.getValue());
            tripScanModel.setTripName(tripIDNameMap.get(entry.getKey()));
            // The order list is shared with the map, not copied, so later changes to the map's
            // lists show up in these models.
            tripScanModel.setOrderList(tripIDShipmentIDMap.get(entry.getKey()));
            tripScanModelList.add(tripScanModel);
        }

        return tripScanModelList;
    }

    /**
     * Clears the RecyclerView's recycled view pool when the fragment is attached, then passes an
     * empty query to the adapter of the given type. That adapter must already exist.
     */
    public void onSearchClosed(OUTSCAN outscan) {
        if (isAdded() && recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }
        switch (outscan) {
            case ORDER:
                outScanOrdersAdapter.getFilter().filter("");

                break;
            case MANIFEST:
                outScanManifestAdapter.getFilter().filter("");
                break;
            case TRIP:
                outscanTripAdapter.getFilter().filter("");
                break;
        }
    }

    /**
     * Filters the given type's adapter with the search text. Null or empty queries are ignored
     * here; clearing the search goes through onSearchClosed. Any exception, including one from an
     * adapter that was never built, is caught and printed.
     */
    public void handleQueryChange(String query, OUTSCAN outscan) {
        try {
            switch (outscan) {
                case ORDER:
                    if (query != null && !TextUtils.isEmpty(query)) {

                        outScanOrdersAdapter.getFilter().filter(query);
                    }

                    break;
                case MANIFEST:
                    if (query != null && !TextUtils.isEmpty(query)) {

                        outScanManifestAdapter.getFilter().filter(query);

                    }
                    break;
                case TRIP:
                    if (query != null && !TextUtils.isEmpty(query)) {

                        outscanTripAdapter.getFilter().filter(query);


                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the given type's adapter with selection off from the data already held, without a
     * DAO query or regrouping of trips. This leaves the list matching the last load.
     */
    public void resetOutScanOrderTripList(OUTSCAN outscan) {
        switch (outscan) {

            case ORDER:
                if (outScanOrdersAdapter != null) {
                    outScanOrdersAdapter = new OutScanOrdersAdapter(getActivity(), scannedOrderModelsList, false, this, scannedOrderModelsList, MODE);
                    recyclerView.setAdapter(outScanOrdersAdapter);
                    // The adapter is new and was just attached, so this notify only triggers a
                    // full redraw of the same data.
                    outScanOrdersAdapter.notifyDataSetChanged();
                }
                break;
            case MANIFEST:
                if (outScanManifestAdapter != null) {
                    outScanManifestAdapter = new OutScanManifestAdapter(getActivity(), scannedManifestModelsList, false, this, scannedManifestModelsList, MODE);
                    recyclerView.setAdapter(outScanManifestAdapter);
                    outScanManifestAdapter.notifyDataSetChanged();
                }
                break;
            case TRIP:
                if (outscanTripAdapter != null) {
                    outscanTripAdapter = new OutscanTripAdapter(getActivity(), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap), false, this, createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap));
                    recyclerView.setAdapter(outscanTripAdapter);
                    outscanTripAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Reloads the given type from the DAO, resets its adapter, and reports the new count. When
     * nothing is left, a toast is shown and the host activity is closed about one second later.
     */
    public void notifyAdapter(OUTSCAN outscan) {
        switch (outscan) {

            case ORDER:
                if (outScanOrdersAdapter != null) {
                    scannedOrderModelsList = scannedOrderDAO.getOrdersByScanType(MODE);
                    outScanOrdersAdapter = new OutScanOrdersAdapter(getActivity(), scannedOrderModelsList, false, this, scannedOrderModelsList, MODE);
                    recyclerView.setAdapter(outScanOrdersAdapter);
                    callback.setTabViewCount(getString(R.string.orders), scannedOrderModelsList.size());
                    if (scannedOrderModelsList.size() == 0) {
                        // The toast text comes from CommonUtility.getLabel, given a text key and
                        // the no_outscan_order string as arguments.
                        Toast.makeText(getActivity(),
                                CommonUtility.getLabel("There is no OutScan Order Or Trip remain",
                                        getString(R.string.no_outscan_order)), Toast.LENGTH_SHORT).show();
                        // The delayed close checks isAdded first, so it does nothing if the
                        // fragment has been detached within that second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded())
                                    getActivity().finish();
                            }
                        }, 1000);
                    }
                }
                break;

            case MANIFEST:
                if (outScanManifestAdapter != null) {
                    scannedManifestModelsList = scannedOrderDAO.getManifestsByScanType(MODE);
                    outScanManifestAdapter = new OutScanManifestAdapter(getActivity(), scannedManifestModelsList, false, this, scannedManifestModelsList, MODE);
                    recyclerView.setAdapter(outScanManifestAdapter);
                    callback.setTabViewCount(getString(R.string.manifests), scannedManifestModelsList.size());
                    if (scannedManifestModelsList.size() == 0) {
                        Toast.makeText(getActivity(),
                                CommonUtility.getLabel("There is no OutScan Order Or Trip remain",
                                        getString(R.string.no_outscan_order)), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded())
                                    getActivity().finish();
                            }
                        }, 1000);
                    }
                }
                break;

            case TRIP:
                if (outscanTripAdapter != null) {
                    // The trip maps are rebuilt from a fresh query, following the same grouping as
                    // initView, so counts cannot build up across refreshes.
                    tripIDNameMap.clear();
                    tripIDCountMap.clear();
                    tripIDShipmentIDMap.clear();
                    outscanTripList = scannedOrderDAO.getOrdersByScanType(MODE);
                    if (outscanTripList != null && outscanTripList.size() > 0) {
                        for (ScannedOrderModel scannedOrderModel : outscanTripList) {

                            if (!tripIDNameMap.containsKey(scannedOrderModel.getTripId()))
                                tripIDNameMap.put(scannedOrderModel.getTripId(), scannedOrderModel.getTripName());


                            if (tripIDCountMap.containsKey(scannedOrderModel.getTripId())) {
                                int orderCount = tripIDCountMap.get(scannedOrderModel.getTripId());
                                tripIDCountMap.put(scannedOrderModel.getTripId(), orderCount + 1);
                            } else {
                                tripIDCountMap.put(scannedOrderModel.getTripId(), 1);
                            }
                            if (tripIDShipmentIDMap.containsKey(scannedOrderModel.getTripId())) {
                                List<ScannedOrderModel> scannedOrderModelList = tripIDShipmentIDMap.get(scannedOrderModel.getTripId());
                                scannedOrderModelList.add(scannedOrderModel);
                                tripIDShipmentIDMap.put(scannedOrderModel.getTripId(), scannedOrderModelList);
                            } else {
                                List<ScannedOrderModel> scannedOrderModelList = new LinkedList<>();
                                scannedOrderModelList.add(scannedOrderModel);
                                tripIDShipmentIDMap.put(scannedOrderModel.getTripId(), scannedOrderModelList);
                            }
                        }
                    }

                    outscanTripAdapter = new OutscanTripAdapter(getActivity(), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap), false, this, createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap));
                    recyclerView.setAdapter(outscanTripAdapter);
                    // Each createObjectList call here builds the same rows again from the same
                    // maps, so the logged size, the tab count and the empty check all agree.
                    LoggerUtility.e(TAG, "TRIP LIST COUNT : " + createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap).size());
                    callback.setTabViewCount(getString(R.string.trips), createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap).size());
                    // The activity is closed when no distinct trip ids remain, which happens
                    // exactly when the order query returned nothing.
                    if (createObjectList(tripIDCountMap, tripIDNameMap, tripIDShipmentIDMap).size() == 0) {
                        Toast.makeText(getActivity(),
                                CommonUtility.getLabel("There is no OutScan Order Or Trip remain",
                                        getString(R.string.no_outscan_order)), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded())
                                    getActivity().finish();
                            }
                        }, 1000);
                    }
                }
                break;
        }
    }


    /**
     * Returns the selection count of the given type's adapter. It returns 0 when that adapter was
     * never built, as happens for types other than this fragment's own.
     */
    public int getSelectedOrdersCount(OUTSCAN outscan) {
        switch (outscan) {

            case ORDER:
                if (outScanOrdersAdapter != null) {
                    return outScanOrdersAdapter.getSelectedOrdersCount();
                }
                break;

            case MANIFEST:
                if (outScanManifestAdapter != null) {
                    return outScanManifestAdapter.getSelectedOrdersCount();
                }

                break;
            case TRIP:
                if (outscanTripAdapter != null) {
                    return outscanTripAdapter.getSelectedOrdersCount();
                }
                break;
        }

        return 0;
    }

    /**
     * Clears the selection in the given type's adapter but keeps that adapter, unlike the reset
     * methods, which build a new one. Types with no adapter are skipped.
     */
    public void resetSelectedCount(OUTSCAN outscan) {
        switch (outscan) {

            case ORDER:
                if (outScanOrdersAdapter != null) {
                    outScanOrdersAdapter.clearSelection();
                }
                break;
            case MANIFEST:
                if (outScanManifestAdapter != null) {
                    outScanManifestAdapter.clearSelection();
                }

                break;
            case TRIP:
                if (outscanTripAdapter != null) {
                    outscanTripAdapter.clearSelection();
                }

                break;
        }
    }

    /**
     * The three list kinds one instance can show. The same value is passed back in callbacks so
     * the host knows which tab raised them.
     */
    public enum OUTSCAN {
        ORDER, MANIFEST, TRIP
    }

    /**
     * Host-side hooks: selection changes from the adapters, tab count updates after each load, and
     * notifyFragment after a delete so the host can refresh the tab for the given type.
     */
    public interface OrderSelectedListener {
        void onOrderSelected(boolean eventType, ArrayList<Long> itemList, OUTSCAN outscan);

        void setTabViewCount(String tabName, int count);

        void notifyFragment(OUTSCAN outscan);
    }
}
