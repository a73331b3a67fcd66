/*
 * Fetches the outscan-by list off the main thread and passes it to a callback. doInBackground
 * calls makeRequestForOutScanBy, which issues a GET through DataManager and then blocks on a
 * one-count latch until the success or error callback releases it. The success callback parses the
 * JSON array into OutscanByModel objects and stores them in mOutscanByModelList, a field both
 * methods share. doInBackground then hands that list to ApiDataCallback on the background thread.
 * Errors are logged and reported to Crashlytics rather than thrown.
 */
package com.norvalia.loginextapp.mile.ui.hubScanConfiguration;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModel;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModelResponse;
import com.norvalia.loginextapp.mile.utility.APIConstants;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanConfigurationAsyncTask extends AsyncTask<String, Void, Void> {
  public static final String TAG = "ScanConfigurationAsyncTask";
  /**
   * The request's success callback writes this field, and both methods read it back, so it stays
   * null if the request fails or its response cannot be parsed.
   */
  private List<OutscanByModel> mOutscanByModelList;
  private Gson gson;
  private JSONArray jsonArray;
  private DataManager dataManager;
  private Context context;
  private GsonBuilder gsonBuilder;
  private ApiDataCallback mApiDataCallback;
  private OrderDetail orderDetailModel;
  private boolean isSaved;
  List<Integer> shipmentIds;
  private ManifestOrderListModel responseModel;

  /**
   * The context is used to get the DataManager singleton and to report request errors; if the
   * callback is null, the list is fetched but not delivered.
   */
  public ScanConfigurationAsyncTask(Context context, ApiDataCallback mApiDataCallback) {
    this.context = context;
    this.mApiDataCallback = mApiDataCallback;
    gsonBuilder = new GsonBuilder();
    dataManager = DataManager.getInstance(context);
    orderDetailModel = new OrderDetail();
    shipmentIds = shipmentIds;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
  }

  @Override
  protected Void doInBackground(String... strings) {
    try {
      LoggerUtility.e(TAG, "doInBackground_ Start");
      // This blocks the worker thread until the request completes; the same wait on the main
      // thread would freeze the UI.
      mOutscanByModelList = makeRequestForOutScanBy();
      // Schedules a log line on the main thread one second later; nothing waits for it, so the
      // callback below runs straight away.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          LoggerUtility.e(TAG, "doInBackground_ pls wait ");
        }
      }, 1000);
      if (mApiDataCallback != null) {
        LoggerUtility.e(TAG, "doInBackground_ mApiDataCallback List : mOutscanByModel "
            + ((mOutscanByModelList != null) ? mOutscanByModelList.size()
            : "mOutscanByModelList is Null"));
        // The list may be null or stale if the request above did not yield new data.
        mApiDataCallback.setAllDataFromAPI(mOutscanByModelList);
      }
    } catch (Exception e) {
      // An exception from the request or the callback is logged and recorded but not rethrown, so
      // the task still ends normally.
      LoggerUtility.e(TAG, "doInBackground_ Exception: " + e.toString());
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().log(e.getMessage());
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    LoggerUtility.e(TAG, "doInBackground_ End");
    return null;
  }

  // The request completes asynchronously, so this waits for its answer before returning the list.
  private List<OutscanByModel> makeRequestForOutScanBy() {
    // Holds one count, released by whichever of onSuccess or onError runs, so the await below
    // returns after a single response.
    final CountDownLatch latch = new CountDownLatch(1);
    try {
      LoggerUtility.e(TAG, "makeRequestForOutScanBy_Start ");
      jsonArray = new JSONArray();
      Uri.Builder url = Uri.parse(APIConstants.OUTSCANBY).buildUpon();
      LoggerUtility.e(TAG, "makeRequestForOutScanBy_Request : " + url.toString());
      // The body is null for this GET, and the response arrives later through the callback object,
      // not as a return value.
      dataManager.jsonArrayObjectJSONArrayResRequestWithHeaders(Request.Method.GET, url.toString(),
          null, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
              try {
                // Wraps the bare array under a "data" key to match OutscanByModelResponse; for
                // example, a response of two objects becomes {"data":[{...},{...}]} and getData
                // yields a two-element list.
                JSONObject leadObject = new JSONObject();
                leadObject.put("data", jsonArray);
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                OutscanByModelResponse response =
                    objectMapper.readValue(leadObject.toString(), OutscanByModelResponse.class);
                LoggerUtility.e(TAG, "makeRequestForOutScanBy_onSuccess: " + response.toString());
                mOutscanByModelList = response.getData();
                LoggerUtility.e(TAG, "makeRequestForOutScanBy_onSuccess: " + "outscanByModelList  : "
                    + ((mOutscanByModelList != null) ? " Size : " + mOutscanByModelList.size()
                    : " is null "));
              } catch (Exception e) {
                // A parse failure is only logged, leaving the list as it was, and execution falls
                // through to countDown so the waiting thread is still released.
                LoggerUtility.e(TAG, "makeRequestForOutScanBy_Exception : " + e.toString());
                e.printStackTrace();
              }
              latch.countDown();
            }

            @Override
            public void onError(VolleyError error) {
              // The latch is released before logging, so the waiting thread resumes while error
              // handling runs and returns the list as it stood, null on this task's only attempt.
              latch.countDown();
              LoggerUtility.e(TAG, "makeRequestForOutScanBy_Exception: " + error.toString());
              CommonUtility.errorHandling(TAG, context, error);
              FirebaseCrashlytics.getInstance().log("Error in retrieveClientProperties ");
              FirebaseCrashlytics.getInstance().recordException(error);
            }
          });
      // If the thread is interrupted while waiting, this throws InterruptedException, which the
      // catch below logs before the current list is returned.
      latch.await();

    } catch (Exception e) {
      LoggerUtility.e(TAG, "makeRequestForOutScanBy_Exception: " + e.toString());
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().log(e.getMessage());
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    LoggerUtility.e(TAG, "makeRequestForOutScanBy_End outscanByModelList : "
        + ((mOutscanByModelList != null) ? mOutscanByModelList.size()
        : "mOutscanByModelList is null "));
    return mOutscanByModelList;
  }
}
