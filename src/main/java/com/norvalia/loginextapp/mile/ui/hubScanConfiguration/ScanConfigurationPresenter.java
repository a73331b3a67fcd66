/*
 * Loads the outscan-by list for the hub scan configuration screen. initData must run before
 * getOutScanBy, because it sets the view that getOutScanBy messages when there is no connection.
 * With a connection, getOutScanBy starts a GET through DataManager; the success callback parses
 * the JSON array and stores the result in outscanByModelList, which getOutScanBy returns. Errors
 * are logged and recorded in Crashlytics.
 */
package com.norvalia.loginextapp.mile.ui.hubScanConfiguration;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModel;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModelResponse;
import com.norvalia.loginextapp.mile.utility.APIConstants;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanConfigurationPresenter implements IScanConfiContract.IScanConfiPresenter {
  private static final String TAG = "ScanConfigurationPresenter";
  private IScanConfiContract.IScanConfiView mView;
  private DataManager dataManager;
  private Context context;
  /**
   * The request callback writes this field and makeRequestForOutScanBy returns it; it starts as
   * null.
   */
  private List<OutscanByModel> outscanByModelList;
  private Gson gson;
  JSONArray jsonArray;
  private GsonBuilder gsonBuilder;

  /**
   * Stores the collaborators only; mView stays null until initData runs.
   */
  public ScanConfigurationPresenter(DataManager dataManager, Context context) {
    this.dataManager = dataManager;
    this.context = context;
  }

  @Override
  public void initData(Context context, DataManager dataManager) {
    this.context = context;
    this.dataManager = dataManager;
    // The context itself is cast to the view, so the passed context must implement IScanConfiView
    // or this cast throws ClassCastException.
    this.mView = (IScanConfiContract.IScanConfiView) context;
  }

  @Override
  public List<OutscanByModel> getOutScanBy() {
    LoggerUtility.e(TAG, "getOutScanBy_:");
    // When offline, the result is an empty list rather than null, and no request is made.
    ArrayList<OutscanByModel> list = new ArrayList<>();
    if (!CommonUtility.isInternetAvailable(context)) {
      mView.showMsg("Check your internet connection!");
      return list;
    }
    // When online, the list returned is the one stored by an earlier successful response, or null
    // if none has completed yet.
    return makeRequestForOutScanBy();
  }

  @Override
  public void getCourierList() {

  }

  @Override
  public void getServiceType() {

  }

  @Override
  public void getBranchList() {

  }

  @Override
  public void getdmList(long userId) {

  }

  private void makeRequestServiceType() {

  }

  private void makeBranchList() {

  }

  // The request completes asynchronously, so the returned list is whatever was stored before it finishes.
  private List<OutscanByModel> makeRequestForOutScanBy() {
    LoggerUtility.e(TAG, "makeRequestForOutScanBy_Start ");
    jsonArray = new JSONArray();
    try {
      Uri.Builder url = Uri.parse(APIConstants.OUTSCANBY).buildUpon();
      LoggerUtility.e(TAG, "makeRequestForOutScanBy_Request : " + url.toString());
      dataManager.jsonArrayObjectJSONArrayResRequestWithHeaders(Request.Method.GET, url.toString(),
          null, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
              try {
                JSONObject leadObject = new JSONObject();
                // Wraps the bare array under "data" to match OutscanByModelResponse; for example,
                // [{...},{...}] becomes {"data":[{...},{...}]} and getData returns two models.
                leadObject.put("data", jsonArray);
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                OutscanByModelResponse response =
                    objectMapper.readValue(leadObject.toString(), OutscanByModelResponse.class);
                LoggerUtility.e(TAG, "makeRequestForOutScanBy_onSuccess: " + response.toString());
                // Replaces the list outright; getData may yield null, hence the check before
                // logging the size.
                outscanByModelList = response.getData();
                if (outscanByModelList != null)
                  LoggerUtility.e(TAG, "makeRequestForOutScanBy_onSuccess: " + "outscanByModelList size"
                      + (outscanByModelList.size()));
              } catch (Exception e) {
                // Parse failures are only logged, leaving the previous list in place.
                LoggerUtility.e(TAG, "makeRequestForOutScanBy_Exception : " + e.toString());
                e.printStackTrace();
              }
            }

            @Override
            public void onError(VolleyError error) {
              // On a failed request the stored list is left unchanged, and the error goes to the
              // shared handler and Crashlytics.
              LoggerUtility.e(TAG, "makeRequestForOutScanBy_Exception: " + error.toString());
              CommonUtility.errorHandling(TAG, context, error);
              FirebaseCrashlytics.getInstance().log("Error in retrieveClientProperties ");
              FirebaseCrashlytics.getInstance().recordException(error);
            }
          });

    } catch (Exception e) {
      // Catches failures while building or sending the request; the method still returns the
      // stored list.
      LoggerUtility.e(TAG, "makeRequestForOutScanBy_Exception: " + e.toString());
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().log(e.getMessage());
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    LoggerUtility.e(TAG, "makeRequestForOutScanBy_End outscanByModelList != null : "
        + (outscanByModelList != null));
    return outscanByModelList;
  }
}
