/*
 * Sends one scanned identifier to the in-scan or out-scan endpoint and turns the JSON reply into a
 * call to ScanResultReceiver.sendResult. The constructor stores the receiver, mode, barcode,
 * source, request id and scan configuration. doInBackground sends a GET with a query parameter
 * when SCAN_MODE equals "INSCAN" (ignoring case), and a POST with a JSON body for any other mode.
 * Both DataManager callbacks map the reply to a ScannedOrderModel and call the two-argument
 * onPostExecute overload, which forwards it to the receiver. doInBackground itself returns null,
 * so the only results the receiver gets come from those callbacks or from onCancelled.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.InScanResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.loginextmodel.ScanNewResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.receivers.ScanResultReceiver;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Async Task class to  update the scanner values for Manifest/Order.
 */
public class InOutScanAsyncTask extends AsyncTask<String, Void, ScannedOrderModel> {

    public static final String TAG = "InOutScanAsyncTask";
    /**
     * Set from each in-scan or out-scan reply with status 200, and overwritten by every later one.
     */
    private ScanNewResponseModel scanNewResponseModel;
    private ScanConfigData scanConfigData;
    /**
     * Passed unchanged to every sendResult call, so the receiver can match each result to the
     * request that produced it.
     */
    private UUID INTERNAL_REQUEST_ID;
    private String scannedBarcode;
    private Context mContext;
    private Gson gson;
    private InScanResponseModel responseModel;
    private ScanResultReceiver mScanResultReceiver;
    private GsonBuilder gsonBuilder;
    private DataManager dataManager;
    private ScannedOrderDAO scannedOrderDAO;
    /**
     * Compared with "INSCAN" ignoring case, so "inscan" also takes the in-scan path and every
     * other value takes the out-scan path.
     */
    private String SCAN_MODE;
    private String scanSource;

    public InOutScanAsyncTask(
            Context context,
            ScanResultReceiver scanResultReceiver,
            ScanConfigData scanConfigData,
            String SCAN_MODE,
            String scannedBarcode, String scanSource, UUID INTERNAL_REQUEST_ID) {
        this.mContext = context;
        this.mScanResultReceiver = scanResultReceiver;
        gsonBuilder = new GsonBuilder();
        dataManager = DataManager.getInstance(context);
        scannedOrderDAO = new ScannedOrderDAO();
        this.SCAN_MODE = SCAN_MODE;
        this.scannedBarcode = scannedBarcode;
        this.scanSource = scanSource;
        this.INTERNAL_REQUEST_ID = INTERNAL_REQUEST_ID;
        this.scanConfigData = scanConfigData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Overload, not an override: AsyncTask never calls this two-argument form, only the network
     * callbacks below do. dataBean is non-null only for a 200 reply that carries data. In every
     * other case the status and order number travel on scannedOrderModel and dataBean is null.
     */
    protected void onPostExecute(ScannedOrderModel scannedOrderModel, ScanNewResponseModel.DataBean dataBean) {
        super.onPostExecute(scannedOrderModel);

        mScanResultReceiver.sendResult(dataBean, scannedOrderModel, scannedBarcode,
                scanSource, SCAN_MODE, INTERNAL_REQUEST_ID);
    }

    @Override
    protected void onCancelled(ScannedOrderModel scannedOrderModel) {
        super.onCancelled(scannedOrderModel);
        mScanResultReceiver.sendResult(null, scannedOrderModel, scannedBarcode,
                scanSource, SCAN_MODE, INTERNAL_REQUEST_ID);
    }

    @Override
    protected ScannedOrderModel doInBackground(String... params) {
        if (SCAN_MODE.equalsIgnoreCase("INSCAN")) {
            Uri builtUri = Uri.parse("https://scan-api.example/ShipmentApp/shipment/scan/inscan").buildUpon()
                    .build();
            Uri.Builder uriBuilder = builtUri.buildUpon();
            // params[0] is the scanned identifier, so execute must be given at least one string.
            // The same value becomes the order number on ERROR results.
            uriBuilder.appendQueryParameter("scanIdentifier", params[0]);
            LoggerUtility.e(TAG, "Request : " + uriBuilder.toString());

            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, uriBuilder.toString(),
                    null, new DataManager.VolleyJsonCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            gson = gsonBuilder.create();
                            ScannedOrderModel order = new ScannedOrderModel();
                            try {
                                // The log write is inside the same try as the parsing. If it
                                // throws, the catch below reports an ERROR result for this
                                // response.
                                String strND = DateUtility.getMilliToDate(System.currentTimeMillis(),
                                        "dd MMM, yyyy HH:mm:ss");
                                String logInfo =
                                        strND + " : URL : " + uriBuilder.toString() + " : response : " + (response != null ? response.toString() : "null");
                                FirebaseStorageUtility.getInstance().writeDataToFile(mContext,
                                        logInfo, "APICallLogs.txt");

                                // A reply with data reads data, message and status as fields.
                                // Status 200 parses the whole reply into ScanNewResponseModel and
                                // sends its data bean. Status 409 sends the message as scan status
                                // and the data as order number; for example, status 409, message
                                // "Already scanned" and data "ORD1" give status "Already scanned"
                                // and order "ORD1". Any other status, or a 200 reply whose parsed
                                // data is null, sends no result.
                                if (response.has("data")) {
                                    String inScanResOrderNo = response.getString("data");
                                    String scanStatus = response.getString("message");
                                    int resStatus = response.getInt("status");
                                    if (resStatus == 200) {
                                        scanNewResponseModel = gson.fromJson(response.toString(),
                                                ScanNewResponseModel.class);
                                        if (scanNewResponseModel.getData() != null) {
                                            onPostExecute(order, scanNewResponseModel.getData());
                                        }
                                    } else if (resStatus == 409) {
                                        order.setScanStatus(scanStatus);
                                        order.setOrderNo(inScanResOrderNo);
                                        onPostExecute(order, null);
                                    }
                                } else {
                                    // Without data, the server message becomes the scan status and
                                    // the order number stays unset. A missing message throws, and
                                    // an ERROR result is sent.
                                    String scanStatus = response.getString("message");
                                    order.setScanStatus(scanStatus);
                                    onPostExecute(order, null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                order.setScanStatus("ERROR");
                                order.setOrderNo(params[0]);
                                onPostExecute(order, null);
                            }
                        }

                        @Override
                        public void onError(VolleyError result) {
                            result.printStackTrace();
                            // Failures while writing the error log are reported to Crashlytics but
                            // do not stop the ERROR result below from being sent.
                            try {

                                String strND = DateUtility.getMilliToDate(System.currentTimeMillis(),
                                        "dd MMM, yyyy HH:mm:ss");
                                String errorInfo =
                                        strND + " : URL : " + uriBuilder.toString() + " : Error : " + result.toString();
                                FirebaseStorageUtility.getInstance().writeDataToFile(mContext,
                                        errorInfo, "APICallLogs.txt");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FirebaseCrashlytics.getInstance().log(ex.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }

                            ScannedOrderModel order = new ScannedOrderModel();
                            order.setScanStatus("ERROR");
                            order.setOrderNo(params[0]);
                            onPostExecute(order, null);
                        }
                    });
        } else {
            // Unlike the in-scan request, this one carries no query parameter; the identifier goes
            // in the POST body built below.
            Uri builtUri = Uri.parse("https://scan-api.example/ShipmentApp/shipment/scan/outscan").buildUpon()
                    .build();
            Uri.Builder uriBuilder = builtUri.buildUpon();

            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("scanIdentifier", params[0]);

                // With a configuration, cancelledOrderAllowedFl is sent as a boolean. Without one,
                // the else branch sends the string "false" instead.
                if (scanConfigData != null) {
                    LoggerUtility.e(TAG, "initUILable_ scanIntent data : mfId " + scanConfigData.toString());
                    requestObject.put("cancelledOrderAllowedFl", scanConfigData.isCancelledOrderAllowedFl());
                    // When both branch fields are non-null, type is BRANCH even if they are empty.
                    // Node ids are added only when both fields are non-empty, and each one only if
                    // it parses to a value above zero. For example, origin "12" and next "0" add
                    // orignBranchNodeId 12 and no nextBranchNodeId.
                    if (scanConfigData.getSelected_originBranch() != null &&
                            scanConfigData.getSelected_nextBranch() != null) {
                        if (!scanConfigData.getSelected_originBranch().isEmpty()
                                && !scanConfigData.getSelected_nextBranch().isEmpty()) {
                            if (Long.parseLong(scanConfigData.getSelected_originBranch()) > 0) {
                                requestObject.put("orignBranchNodeId", Long.parseLong(scanConfigData.getSelected_originBranch()));
                            }
                            if (Long.parseLong(scanConfigData.getSelected_nextBranch()) > 0) {
                                requestObject.put("nextBranchNodeId", Long.parseLong(scanConfigData.getSelected_nextBranch()));
                            }
                        }

                        requestObject.put("type", "BRANCH");
                        if (scanConfigData.getSelected_daTripList() != null && !scanConfigData.getSelected_daTripList().isEmpty()) {
                            requestObject.put("tripId", Long.parseLong(scanConfigData.getSelected_daTripList()));
                        }

                        if (scanConfigData.getSelected_serviceType() != null && !scanConfigData.getSelected_serviceType().isEmpty()) {
                            requestObject.put("serviceTypeCd", scanConfigData.getSelected_serviceType());
                        }
                    } else {
                        // The branch fields were not both set. The request becomes TRIP only when
                        // both the trip and the DA selections are non-empty; otherwise no type or
                        // tripId is sent.
                        if (scanConfigData.getSelected_daTripList() != null && scanConfigData.getSelected_daList() != null &&
                                !scanConfigData.getSelected_daTripList().isEmpty() && !scanConfigData.getSelected_daList().isEmpty()) {
                            requestObject.put("type", "TRIP");
                            requestObject.put("tripId", Long.parseLong(scanConfigData.getSelected_daTripList()));
                        }
                    }
                } else {
                    LoggerUtility.e(TAG, "else   : " + requestObject.toString());
                    requestObject.put("cancelledOrderAllowedFl", "false");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            LoggerUtility.e(TAG, "requestObject OUTSCAN : " + requestObject.toString());

            dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, uriBuilder.toString(), requestObject, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    gson = gsonBuilder.create();
                    ScannedOrderModel order = new ScannedOrderModel();
                    try {

                        // Maps the reply to a result by the same status rules as the in-scan path,
                        // but writes no API log entry.
                        if (response.has("data")) {
                            String inScanResOrderNo = response.getString("data");
                            String scanStatus = response.getString("message");
                            int resStatus = response.getInt("status");
                            gson = gsonBuilder.create();
                            if (resStatus == 200) {
                                scanNewResponseModel = gson.fromJson(response.toString(),
                                        ScanNewResponseModel.class);
                                if (scanNewResponseModel.getData() != null) {
                                    onPostExecute(order, scanNewResponseModel.getData());
                                }
                            } else if (resStatus == 409) {
                                order.setScanStatus(scanStatus);
                                order.setOrderNo(inScanResOrderNo);
                                onPostExecute(order, null);
                            }
                        } else {
                            String scanStatus = response.getString("message");
                            order.setScanStatus(scanStatus);
                            onPostExecute(order, null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        order.setScanStatus("ERROR");
                        order.setOrderNo(params[0]);
                        onPostExecute(order, null);
                    }
                }

                @Override
                public void onError(VolleyError result) {
                    result.printStackTrace();
                    ScannedOrderModel order = new ScannedOrderModel();
                    order.setScanStatus("ERROR");
                    order.setOrderNo(params[0]);
                    onPostExecute(order, null);
                }
            });
        }
        // AsyncTask passes this null to the single-argument onPostExecute, which this class does
        // not override. Results therefore reach the receiver only through the callbacks or through
        // onCancelled.
        return null;
    }
}
