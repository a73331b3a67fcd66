/*
 * Fetches scan details for a list of shipment ids and stores them locally. doInBackground first
 * calls delete on the manifest order details table, then posts the ids as a JSON array through
 * DataManager with a callback. On a success response, the callback parses the first array element
 * with Gson and, for status 200 with data, saves the order details through the same DAO. Results
 * end up in the DAO and in the responseModel and isSaved fields, not in the task result, because
 * doInBackground returns null on every path.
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
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.receivers.ScanResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoScanOrderListAsyncTask extends AsyncTask<String, Void, OrderDetail> {

    public static final String TAG = "InfoScanOrderListAsyncTask";
    private GsonBuilder gsonBuilder = new GsonBuilder();
    private Gson gson;
    private UUID INTERNAL_REQUEST_ID;

    private ScanResultReceiver mScanResultReceiver;
    private ManifestOrderListModel responseModel;
    private DataManager dataManager;
    private OrderDetail orderDetailModel;

    private String scanSource, SCAN_MODE, scannedBarcode;

    private boolean isSaved;
    private ManifestOrderDetailsDAO manifestOrderDetailsDAO;
    List<Integer> shipmentIds;

    /**
     * Keeps the caller's list itself, so the ids are read only when doInBackground builds the
     * request body.
     */
    public InfoScanOrderListAsyncTask(Context context, List<Integer> shipmentIds) {
        dataManager = DataManager.getInstance(context);
        orderDetailModel = new OrderDetail();
        manifestOrderDetailsDAO = new ManifestOrderDetailsDAO();
        this.shipmentIds = shipmentIds;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(OrderDetail orderModel) {
        super.onPostExecute(orderModel);
    }

    @Override
    protected void onCancelled(OrderDetail orderModel) {
        super.onCancelled(orderModel);
    }

    @Override
    protected OrderDetail doInBackground(String... params) {
        try {
            // Null selection and null arguments are passed, and this runs before the request is
            // sent, so the delete happens even if the request later fails; its result is only
            // logged.
            Boolean isDeleted = manifestOrderDetailsDAO.delete(ManifestOrderDetailsDAO.TABLE_NAME, null, null);
            Uri.Builder builder = Uri
                    .parse("https://shipment-api.example/ShipmentApp/shipment/scan/get/details")
                    .buildUpon();
            JSONArray object = new JSONArray();
            // Each id is unboxed and widened to long, so [12, 34] becomes the body [12,34]; a null
            // element throws here, and the outer catch then skips the request.
            for (Integer shipmentId : shipmentIds) {
                object.put((long) shipmentId);
            }
            LoggerUtility.e(TAG, "Request : " + builder.toString());
            LoggerUtility.e(TAG, "Request : " + object.toString());
            LoggerUtility.e(TAG, "Request : isDelete " + isDeleted);

            dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, builder.toString(), object, new DataManager.VolleyJsonArrayCallBack() {

                @Override
                public void onSuccess(JSONArray object) {
                    LoggerUtility.e(TAG, "onSuccess Request : object : " + object.toString());

                    // The Gson instance is created on each success callback and is used only for
                    // the parse below.
                    gson = gsonBuilder.create();
                    List<OrderDetail> orderDetailsList = new ArrayList<>();
                    try {
                        // Only the first element is read; an empty response array throws a
                        // JSONException, which is caught below, so nothing is saved.
                        JSONObject ob = object.getJSONObject(0);
                        responseModel = gson.fromJson(ob.toString(), ManifestOrderListModel.class);

                        // Any other status, or a null data list, saves nothing and leaves isSaved
                        // unchanged.
                        if (responseModel.getStatus() == 200) {
                            if (responseModel.getData() != null) {
                                List<OrderDetail> orderDetails = responseModel.getData();
                                isSaved = manifestOrderDetailsDAO.saveAllData(orderDetails);

                                LoggerUtility.e(TAG, "onSuccess Request : manifestOrderDetailsDAO  : orderDetailModel :  " + orderDetails.size());
                                LoggerUtility.e(TAG, "onSuccess Request : manifestOrderDetailsDAO  : isSaved " + isSaved);

                            }

                        }
                    } catch (Exception e) {
                        // Parse and save failures are logged and reported to Crashlytics but are
                        // not passed on to any caller.
                        LoggerUtility.e(TAG, "Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }

                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    LoggerUtility.e(TAG, "Request : object : " + error.getMessage());
                    OrderDetail model = new OrderDetail();
                    // Calls onPostExecute directly with an empty OrderDetail; the override here
                    // only delegates to the superclass.
                    onPostExecute(model);
                }
            });

        } catch (Exception e) {
            // Catches failures while clearing the table or building the request body; in that case
            // the request is not sent.
            LoggerUtility.e(TAG, "Exception: " + e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        // The task result is always null, so onPostExecute's argument carries no outcome.
        return null;
    }
}
