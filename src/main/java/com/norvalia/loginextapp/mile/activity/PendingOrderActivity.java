/*
 * Lets a driver settle the pending shipments of one or more trips before those trips are stopped.
 * The trip ids come from the intent as a comma-separated string; makePendingOrdersRequest fetches
 * the undelivered shipments for them and shows them by trip in an expandable list with a checkbox
 * per shipment. The group index links listDataHeader, tripIdList, listDataChildSB and the
 * adapter's check-state map, so all four must keep the same group order. Deliver can only build
 * its payload after a successful fetch has filled these lists. The Deliver button and an empty
 * fetch result both call stopTrip, which posts one object per trip and closes the screen or shows
 * the server's message.
 */
package com.norvalia.loginextapp.mile.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.PendingOrdersAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.PendingOrdersModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrderActivity extends BaseActivity {
    private String TAG = "PendingOrderActivity";
    private TextView tv_disclaimer;
    private Button bt_cancel;
    private TextView tv_selectall_label;
    private Button bt_deliver;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    private ProgressDialog pd;
    private List<String> listDataHeader;
    private LinkedHashMap<String, List<String>> listDataChild;
    /**
     * Flat list of every fetched shipment across all trips; its size is the count shown in the
     * title.
     */
    private List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean> tripsList;
    private ExpandableListView expListView;
    private PendingOrdersAdapter pendingOrdersAdapter;
    /**
     * Trip id for each group, in the same order as listDataHeader, so group index n maps to
     * tripIdList.get(n).
     */
    private List<Long> tripIdList;
    /**
     * Group index mapped to one flag per shipment in that group, true meaning delivered; it is
     * read from the adapter when Deliver is pressed.
     */
    private LinkedHashMap<Integer, boolean[]> mChildCheckStates;
    private DataManager dataManager;
    /**
     * Group header mapped to that trip's shipments; the flag at position i in mChildCheckStates
     * refers to the shipment at position i here.
     */
    private LinkedHashMap<String, List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean>> listDataChildSB;
    private Toolbar toolbar;
    private CheckBox cb_select_all;
    private ExpandableListView elv_pending_orders;
    /**
     * Payload for the stop-trip call, kept in a field so showEndTripDialog can send the same array
     * again.
     */
    private JSONArray jsonArray;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Raw comma-separated ids from the intent, passed unchanged into the fetch URL.
     */
    private String queryTripIds;
    private List<String> queryTripIdsStringList;
    private List<Long> queryTripIdsLongList;
    /**
     * Set when the fetch returns no results; it is only written to the log.
     */
    boolean noShipmentsInTrip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order);

        elv_pending_orders = (ExpandableListView) findViewById(R.id.elv_pending_orders);

        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The intent must carry the QueryTripIds extra, because the string is used at once.
        queryTripIds = getIntent().getExtras().getString("QueryTripIds");
        // Split the String by , and turn it into a list
        queryTripIdsStringList = new ArrayList<String>(
                Arrays.asList(queryTripIds.split("\\s*,\\s*")));
        queryTripIdsLongList = new ArrayList<Long>(queryTripIdsStringList.size());

        for (String myInt : queryTripIdsStringList) {
            // Each piece must parse as a long; an empty piece or a non-numeric one makes
            // Long.valueOf throw.
            queryTripIdsLongList.add(Long.valueOf(myInt));
        }


        tv_disclaimer = findViewById(R.id.tv_disclaimer);
        bt_cancel = findViewById(R.id.bt_cancel);
        tv_selectall_label = findViewById(R.id.tv_selectall_label);
        bt_deliver = findViewById(R.id.bt_deliver);
        tv_selectall_label.setTypeface(CommonUtility.getDefaultTextStyle(getApplicationContext()));
        bt_deliver.setTypeface(CommonUtility.getDefaultTextStyle(getApplicationContext()));
        bt_cancel.setTypeface(CommonUtility.getDefaultTextStyle(getApplicationContext()));

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(CommonUtility.getLabel("please_wait", getResources().getString(R.string.please_wait)));
        //SET TEXTS
        tv_disclaimer.setText(CommonUtility.getLabel("unchecked_orders_will_be_sent_to_not_dispatched_state",
                getString(R.string.unchecked_orders_will_be_sent_to_not_dispatched_state)));
        bt_cancel.setText(CommonUtility.getLabel("cancel", getResources().getString(R.string.dialog_cancel)));
        bt_deliver.setText(CommonUtility.getLabel("DELIVER", getResources().getString(R.string.type_delivery)));
        tv_selectall_label.setText(CommonUtility.getLabel(NorvaliaConstants.selectAll, getResources().getString(R.string.selectAll)));
        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter sets every shipment's flag to match the box, and
                // notifyDataSetChanged redraws the rows with the new state.
                if (cb_select_all.isChecked()) {
                    pendingOrdersAdapter.changeStateToSelectAll(true);
                } else {
                    pendingOrdersAdapter.changeStateToSelectAll(false);
                }
                pendingOrdersAdapter.notifyDataSetChanged();
            }
        });
        //set click listeners for buttons
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //finish this activity
                PendingOrderActivity.this.finish();
            }
        });

        bt_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the payload reflects the boxes as the user last left
                // them.
                mChildCheckStates = PendingOrdersAdapter.mChildCheckStates;

                LoggerUtility.e(TAG, "onCreate" + ":queryTripIdsList " + String.valueOf(queryTripIdsLongList));
                LoggerUtility.e(TAG, "onCreate" + ":PendingTripIdsList " + String.valueOf(tripIdList));


                List<Long> tripIdsToBeSentForTripCancel;

                tripIdsToBeSentForTripCancel = new ArrayList<>();

                // Trips that have no pending shipments are ended with empty shipment lists
                tripIdsToBeSentForTripCancel.addAll(queryTripIdsLongList);


                // Leaves only the queried trips that came back without pending shipments, e.g.
                // queried [1, 2, 3] with groups for [1, 3] gives [2].
                tripIdsToBeSentForTripCancel.removeAll(tripIdList);

                jsonArray = new JSONArray();

                try {
                    // Each entry yields one trip object. The key is the group index and picks both
                    // the trip id and the header, and the header picks the shipment list. Only
                    // groups with an entry in this map are sent from this loop.
                    Iterator stateIterator = mChildCheckStates.entrySet().iterator();
                    while (stateIterator.hasNext()) {

                        Map.Entry entry = (Map.Entry) stateIterator.next();
                        Integer key = (Integer) entry.getKey();
                        JSONObject jsonObject = new JSONObject();
                        List<Long> deliveredShipmentsList = new ArrayList<>();
                        List<Long> notDispatchedShipmentsList = new ArrayList<>();
                        boolean[] deliveredAndNotOfflineState = (boolean[]) entry.getValue();
                        LoggerUtility.e(TAG, "onClick: Deliver" + String.valueOf(tripIdList.get(((Integer) entry.getKey()))));

                        jsonObject.put("tripId", tripIdList.get(((Integer) entry.getKey())));
                        // Splits the trip's shipments by flag: with flags [true, false] for
                        // shipments A and B, A goes to deliveredShipments and B goes to
                        // notDispatchedShipments.
                        for (int i = 0; i < deliveredAndNotOfflineState.length; i++) {
                            if (deliveredAndNotOfflineState[i] == true) {
                                deliveredShipmentsList.add(listDataChildSB.get(listDataHeader.get(key)).get(i).getShipmentId());
                            } else {
                                notDispatchedShipmentsList.add(listDataChildSB.get(listDataHeader.get(key)).get(i).getShipmentId());

                            }

                        }
                        LoggerUtility.e(TAG, "deliveredShipments" + deliveredShipmentsList.toString());
                        LoggerUtility.e(TAG, "notDispatchedShipments" + notDispatchedShipmentsList.toString());
                        jsonObject.put("deliveredShipments", new JSONArray(deliveredShipmentsList));
                        jsonObject.put("notDispatchedShipments", new JSONArray(notDispatchedShipmentsList));
                        jsonArray.put(jsonObject);

                    }
                    LoggerUtility.e(TAG, "onClick: json1" + jsonArray.toString());


                    // These lists stay empty and are shared by every trip added below, giving each
                    // trip without pending shipments empty delivered and not-dispatched arrays.
                    List<Long> deliveredShipmentsList = new ArrayList<>();
                    List<Long> notDispatchedShipmentsList = new ArrayList<>();
                    for (int i = 0; i < tripIdsToBeSentForTripCancel.size(); i++) {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("tripId", tripIdsToBeSentForTripCancel.get(i));
                        jsonObj.put("deliveredShipments", new JSONArray(deliveredShipmentsList));
                        jsonObj.put("notDispatchedShipments", new JSONArray(notDispatchedShipmentsList));
                        jsonArray.put(jsonObj);
                    }
                    LoggerUtility.e(TAG, "onClick: json2" + jsonArray.toString());

                    // Only reached when every put succeeded; on a JSONException the error is
                    // logged and nothing is sent.
                    stopTrip(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoggerUtility.e(TAG, "onClick: mChildCheckStates Except" + e.toString());
                }
            }
        });

        setSupportActionBar(toolbar);
        dataManager = DataManager.getInstance(getApplicationContext());
        gsonBuilder = new GsonBuilder();
        tripsList = new ArrayList<>();
        listDataChildSB = new LinkedHashMap<>();

        makePendingOrdersRequest();

    }

    private void makePendingOrdersRequest() {
        // The paging and search parameters are sent empty, and the trip ids are appended exactly
        // as the intent gave them.
        String url = "https://api.logistics.example/TripApp/trip/lmfm/getUndeliveredShipmentsForTrips?pageNumber=&pageSize=&searchBy=&tripIds=" + queryTripIds;
        LoggerUtility.e(TAG, "makePendingOrdersRequest: URL: " + url);
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }

        // Method 0 is Volley's GET; the callbacks run on the main thread, so they can touch views
        // directly.
        dataManager.jsonObjectRequestWithHeaders(0, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // The lists are recreated for each response, so the group order is rebuilt from
                // this response alone.
                listDataHeader = new ArrayList<>();
                tripIdList = new ArrayList<>();

                LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                gson = gsonBuilder.create();
                PendingOrdersModel pendingOrdersModel = gson.fromJson(response.toString(), PendingOrdersModel.class);

                // Checks the status field in the response body, not the HTTP status code.
                if (pendingOrdersModel.getStatus() == 200) {
                    try {
                        List<PendingOrdersModel.DataBean.ResultsBean> results = pendingOrdersModel.getData().getResults();
                        // A null or empty result means none of the queried trips has pending
                        // shipments, so the else branch stops them all without showing the list.
                        if (results != null && results.size() > 0) {

                            for (int i = 0; i < results.size(); i++) {
                                List<PendingOrdersModel.DataBean.ResultsBean.ShipmentsBean> shipmentsBeanList = results.get(i).getShipments();
                                for (int j = 0; j < shipmentsBeanList.size(); j++) {
                                    tripsList.add(shipmentsBeanList.get(j));
                                }

                                // Each trip with shipments adds one header, with its own id and
                                // shipments, so the three stay in the same group order. A trip
                                // whose shipment list is empty adds none, so Deliver stops it with
                                // empty lists. A trip name already shown gets the trip id, so each
                                // trip keeps its own group.
                                if (!shipmentsBeanList.isEmpty()) {
                                    String header = shipmentsBeanList.get(0).getTripName();
                                    if (listDataHeader.contains(header)) header += " (" + results.get(i).getTripId() + ")";
                                    listDataHeader.add(header);
                                    tripIdList.add(results.get(i).getTripId());
                                    listDataChildSB.put(header, shipmentsBeanList);
                                }
                            }

                            // The count is the total number of shipments, e.g. two trips with 3
                            // and 2 shipments show "(5)".
                            getSupportActionBar().setTitle((CommonUtility.getLabel(NorvaliaConstants.pending_orders, "Pending Orders")) + " (" + tripsList.size() + ")");

                            pendingOrdersAdapter = new PendingOrdersAdapter(getApplicationContext(), listDataHeader, listDataChildSB, tripsList);

                            elv_pending_orders.setAdapter(pendingOrdersAdapter);

                            // The progress dialog is hidden only once the list is shown; in the
                            // empty branch stopTrip keeps it showing for the stop request.
                            if ((pd != null) & pd.isShowing()) {
                                pd.hide();
                            }


                        } else {
                            noShipmentsInTrip = true;
                            //peform Trip Stop if there is no shipments. so build json
                            jsonArray = new JSONArray();

                            List<Long> deliveredShipmentsList = new ArrayList<>();
                            List<Long> notDispatchedShipmentsList = new ArrayList<>();


                            // Every queried trip is sent with empty lists, telling the server
                            // there is nothing delivered and nothing left to dispatch.
                            if (queryTripIdsLongList != null) {


                                for (int i = 0; i < queryTripIdsLongList.size(); i++) {
                                    JSONObject jsonObj = new JSONObject();

                                    jsonObj.put("tripId", queryTripIdsLongList.get(i));
                                    jsonObj.put("deliveredShipments", new JSONArray(deliveredShipmentsList));
                                    jsonObj.put("notDispatchedShipments", new JSONArray(notDispatchedShipmentsList));
                                    jsonArray.put(jsonObj);
                                }
                            }


                            LoggerUtility.e(TAG, "onClick: json2" + jsonArray.toString());

                            stopTrip(jsonArray);
                        }
                        LoggerUtility.e(TAG, "onSuccess: " + "noShipmentsInTrip" + noShipmentsInTrip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtility.e(TAG, "GET UNDELVIERED shipments EXCEPTION: " + e.toString());

                    }
                } else {
                    // A non-200 body status shows the server's message and leaves the screen
                    // empty.
                    Toast.makeText(getApplicationContext(), pendingOrdersModel.getMessage(), Toast.LENGTH_SHORT).show();
                    if ((pd != null) & pd.isShowing()) {
                        pd.hide();
                    }
                }
            }


            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                // Shared handling of the Volley failure; the dialog is hidden afterwards so the
                // screen can be used again.
                CommonUtility.errorHandling(TAG, getApplicationContext(), error);
                LoggerUtility.e(TAG, "onError: on error is reached");
                if ((pd != null) & pd.isShowing()) {
                    pd.hide();
                }

            }
        });
    }

    /**
     * Asks for confirmation and, if the user confirms, posts the last payload built in jsonArray.
     */
    private void showEndTripDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_start_stop_title));
        builder.setMessage(getString(R.string.dialog_end_trip_msg));
        builder.setPositiveButton(getString(R.string.dialog_button_positive_endtrip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                stopTrip(jsonArray);
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_button_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Posts one object per trip to the stop-trip endpoint; the response is an array with one
     * status object per entry.
     */
    private void stopTrip(final JSONArray jsonElement) {
        LoggerUtility.d(TAG, "stop trip json is " + jsonElement.toString());
        LoggerUtility.d(TAG, "url is " + NorvaliaConstants.STOP_TRIP);
        if (pd != null) {
            pd.show();
        }
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.STOP_TRIP,
                jsonElement, new DataManager.VolleyJsonArrayCallBack() {
                    @Override
                    public void onSuccess(JSONArray response) {
                        LoggerUtility.e(TAG, "Success: " + response.toString());
                        if ((pd != null) & pd.isShowing()) {
                            pd.hide();
                        }

                        try {
                            // A 200 entry with a message shows it as a toast and closes the
                            // screen; a 409 entry opens a dialog whose OK button closes it.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                if (jsonObject.has("status") && jsonObject.getInt("status") == 200) {
                                    if (jsonObject.has("message")) {
                                        LoggerUtility.e(TAG, "Success: " + "message" + jsonObject.getString("message"));
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                        finish();
                                    }

                                }
                                else if (jsonObject.has("status") && jsonObject.getInt("status") == 409) {
                                    // getString throws if the key is absent, and the catch below
                                    // then logs the exception and skips the rest of the array.
                                    if (jsonObject.getString("message") != null) {
                                        showErrorMessage(jsonObject.getString("message"));
                                    }
                                }


                            }


                        } catch (Exception e) {
                            LoggerUtility.e(TAG, "Exception: " + e.toString());
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        String errorMessage;
                        if ((pd != null) & pd.isShowing()) {
                            pd.hide();
                        }
                        LoggerUtility.d(TAG, "Error" + error.getMessage());
                        final NetworkResponse errorNetworkResponse = error.networkResponse;

                        // Only a response that has a body can carry a server message to show.
                        if (errorNetworkResponse != null && errorNetworkResponse.data != null) {

                            LoggerUtility.d(TAG, "Error" + errorNetworkResponse.statusCode);
                            // Only 409 and 412 show the server's message in a dialog. Other codes
                            // skip the switch, and every error still reaches the shared
                            // errorHandling below.
                            switch (errorNetworkResponse.statusCode) {
                                //when conflict
                                case 409:
                                    String errorResponse = new String(errorNetworkResponse.data);
                                    errorMessage = trimMessage(errorResponse, "message");
                                    if (errorMessage != null) {

                                        showErrorMessage(errorMessage);
                                    }
                                    break;
                                case 412:

                                    String errorResponse2 = new String(errorNetworkResponse.data);
                                    errorMessage = trimMessage(errorResponse2, "message");
                                    if (errorMessage != null) {

                                        showErrorMessage(errorMessage);
                                    }

                                    break;


                            }

                        }

                        CommonUtility.errorHandling(TAG, getApplicationContext(), error);
                        LoggerUtility.i(TAG, "onError   ** " + "loadTripStructure" + " ** - " + error.toString());
                        error.printStackTrace();
                        LoggerUtility.d(TAG, "Error" + error.getMessage());

                    }
                });
    }

    /**
     * Returns the string under key, or null when the body is not JSON or has no such key; e.g.
     * {"message":"Trip already ended"} with key "message" gives "Trip already ended".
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


    /**
     * Uses the framework AlertDialog. Pressing OK closes the activity, so a rejected stop request
     * leaves the screen.
     */
    private void showErrorMessage(String errorMessage) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        LoggerUtility.i(TAG, "onResume: ");
        // Sets the plain title each time the screen resumes, replacing any count added by
        // onSuccess until the next successful fetch.
        getSupportActionBar().setTitle("Pending Orders");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen the same way as the Cancel button.
            case android.R.id.home:

                // app icon in action bar clicked; close this screen.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
