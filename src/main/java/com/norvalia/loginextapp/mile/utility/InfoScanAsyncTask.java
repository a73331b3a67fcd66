/*
 * Fetches info-scan details for one barcode, stores the exception list from the reply and asks the
 * adapter callback to refresh. doInBackground first clears the stored exception rows and sets
 * totalExceptionCount to zero, then sends a GET with the barcode as scanIdentifier. When the reply
 * holds a non-empty data object with a manifest or an order plus an exception list, that list is
 * kept, saved through RaisedExceptionListDAO and onPostExecute is called directly. A positive
 * total count is written back afterwards. onPostExecute calls updateAdapter only while the kept
 * list holds at least one item.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionListItem;
import com.norvalia.loginextapp.mile.loginextmodel.InfoScanResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListItem;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList.AdapterCommunicationCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Async Task class to fetch the info scan details for a Manifest/Order and store its exception list.
 */
public class InfoScanAsyncTask extends AsyncTask<String, Void, String> {

    public static final String TAG = "InfoScanAsyncTask";
    private Context mContext;
    private Gson gson;
    private ManifestOrderListModel responseModel;
    private OrderDetail orderDetailModel;
    private GsonBuilder gsonBuilder;
    private DataManager dataManager;
    private String scannedBarcode;
    private RaisedExceptionListDAO raisedExceptionListDAO;
    /**
     * Only isAwb has an initializer, but all three start false as boolean fields. They are
     * overwritten from stored flags before the request.
     */
    private boolean isManifest, isOrder, isAwb = false;
    /**
     * Stays null until a reply stores a list. onPostExecute checks it to decide whether to refresh
     * the adapter.
     */
    List<ExceptionListItem> exceptionListItemList = null;
    List<ManifestOrderListItem> manifestOrderListItemList = null;
    private boolean isSaved;
    private AdapterCommunicationCallback mAdapterCommunicationCallback;
    private String scanSource;
    private InfoScanResponseModel infoScanResponseModel;
    private ManifestOrderDetailsDAO manifestOrderDetailsDAO;
    private String SCAN_MODE;

    /**
     * The barcode comes from here, not from the execute parameters; doInBackground ignores its
     * params.
     */
    public InfoScanAsyncTask(Context context,String scanSource,String scannedBarcode,
                             AdapterCommunicationCallback mAdapterCommunicationCallback) {
        this.mContext = context;
        gsonBuilder = new GsonBuilder();
        dataManager = DataManager.getInstance(context);
        this.scannedBarcode = scannedBarcode;
        this.scanSource = scanSource;
        this.mAdapterCommunicationCallback = mAdapterCommunicationCallback;
        raisedExceptionListDAO = new RaisedExceptionListDAO();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String scanString) {
        super.onPostExecute(scanString);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 100);

        LoggerUtility.e(TAG,"onPostExecute_data_is_saved  exceptionListItemList : " +
                ((exceptionListItemList != null && exceptionListItemList.size()>0)));
        // An empty list is still saved in doInBackground, but it triggers no adapter refresh.
        if (exceptionListItemList != null && exceptionListItemList.size()>0)
            mAdapterCommunicationCallback.updateAdapter();
    }

    @Override
    protected String doInBackground(String... params) {

        Uri builtUri = Uri.parse("https://scan-api.example/ShipmentApp/shipment/scan/infoscan").buildUpon()
                .build();
        Uri.Builder uriBuilder = builtUri.buildUpon();
        uriBuilder.appendQueryParameter("scanIdentifier", scannedBarcode);
        LoggerUtility.e(TAG, "doInBackground_displayValue : " + scannedBarcode);


        LoggerUtility.e(TAG, " doInBackground_Request : " + uriBuilder.toString());

        try {

            // Both the exception table and the count are reset before the request. So a reply that
            // stores nothing leaves no total count from an earlier scan.
            boolean delete = raisedExceptionListDAO.delete(RaisedExceptionListDAO.TABLE_NAME,
                    null, null);
            LoggerUtility.e(TAG," doInBackground delete  raisedExceptionListDAO : "+delete);
            dataManager.writeInt("totalExceptionCount", 0);

            isManifest = dataManager.readBoolean("isManifest");
            isOrder = dataManager.readBoolean("isOrder");
            isAwb = dataManager.readBoolean("isAwb");

            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, uriBuilder.toString(),
                    null, new DataManager.VolleyJsonCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {

                            LoggerUtility.e(TAG, "doInBackground onSuccess: " + response.toString());

                            // Log write failures are reported separately, so that parsing below
                            // still runs even if the log file cannot be written.
                            try {
                                String strND = DateUtility.getMilliToDate(System.currentTimeMillis(),
                                        "dd MMM, yyyy HH:mm:ss");
                                String logInfo =
                                        strND + " : URL : " + uriBuilder.toString() + " : response : " + (response != null ? response.toString() : "null");
                                FirebaseStorageUtility.getInstance().writeDataToFile(mContext,
                                        logInfo, "APICallLogs.txt");
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().log(e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                            final Gson gson = new GsonBuilder().serializeNulls().create();
                            try {
                                infoScanResponseModel = gson.fromJson(response.toString(), InfoScanResponseModel.class);

                                InfoScanResponseModel.DetaBean data = infoScanResponseModel.getData();
                                // proceed only if the data object is present and not empty
                                if (response.has("data") && !response.optJSONObject("data").toString().isEmpty() &&
                                        !response.optJSONObject("data").toString().equalsIgnoreCase("{}")) {

                                    LoggerUtility.e(TAG, "doInBackground_onSuccess if : " + response.toString());
                                    if (data != null) {

                                        // A manifest takes precedence, and the order branch is
                                        // checked only when the manifest is null. In either
                                        // branch, a null exception list means nothing is saved and
                                        // onPostExecute is not called from here.
                                        if (data.getManifest()!= null){
                                            if (data.getExceptionList() != null) {
                                                exceptionListItemList = data.getExceptionList();
                                                raisedExceptionListDAO.saveExceptionData(exceptionListItemList);

                                                // Called directly after the list is saved, so the
                                                // adapter refresh sees the new rows.
                                                onPostExecute(scannedBarcode);

                                                LoggerUtility.e(TAG, "doInBackground  exceptionListItemList : " + exceptionListItemList.size());
                                            }
                                        }else {
                                            if (data.getOrder() != null){
                                                if (data.getExceptionList() != null) {
                                                    exceptionListItemList = data.getExceptionList();
                                                    raisedExceptionListDAO.saveExceptionData(exceptionListItemList);

                                                    onPostExecute(scannedBarcode);

                                                    LoggerUtility.e(TAG, "doInBackground  exceptionListItemList : " + exceptionListItemList.size());
                                                }
                                            }
                                        }

                                        // Only a positive count is written. A zero count leaves
                                        // totalExceptionCount at the zero written before the request.
                                        if (data.getTotalExceptionCount()>0){
                                            int totalExceptionCount = data.getTotalExceptionCount();
                                            dataManager.writeInt("totalExceptionCount",totalExceptionCount);

                                            LoggerUtility.e(TAG, "doInBackground  totalExceptionCount : " + totalExceptionCount);

                                        }
                                    }

                                } else {
                                    LoggerUtility.e(TAG, "doInBackground_onSuccess  els");
                                }
                            } catch (Exception e) {
                                LoggerUtility.e(TAG, "Exception: " + e.toString());
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().log(e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }

                        @Override
                        public void onError(VolleyError result) {
                            result.printStackTrace();
                            try {
                                String strND = DateUtility.getMilliToDate(System.currentTimeMillis(),
                                        "dd MMM, yyyy HH:mm:ss");
                                String errorInfo =
                                        strND + " : URL : " + uriBuilder.toString() + " : Error : " + result.toString() +
                                                " : ScannedBarcode : "+scannedBarcode;
                                FirebaseStorageUtility.getInstance().writeDataToFile(mContext,
                                        errorInfo, "APICallLogs.txt");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FirebaseCrashlytics.getInstance().log(ex.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }
                            // onPostExecute runs on the error path too, but it refreshes the
                            // adapter only if this task already stored a non-empty list.
                            onPostExecute(scannedBarcode);
                            LoggerUtility.e(TAG, "doInBackground error : " + result.toString());
                            FirebaseCrashlytics.getInstance().log(result.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(result);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtility.e(TAG, "doInBackground error : " + e.toString());
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returning the barcode makes AsyncTask call onPostExecute once more, independently of the
        // callbacks.
        return scannedBarcode;
    }
}
