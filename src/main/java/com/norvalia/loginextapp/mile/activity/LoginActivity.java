/*
 * Runs the sign-in screen. The login button or the keyboard's done action validates the two
 * fields, makes sure the runtime permissions are granted, fetches a push token if none is stored,
 * and posts the credentials. A successful response is unpacked into DataManager keys, analytics
 * properties and push topics. Labels, languages and client properties are then downloaded at the
 * same time and written to local tables. Completion flags shared by those callbacks decide when
 * MainActivity opens. A local broadcast receiver, registered in onResume and removed in onPause,
 * retries sign-in when token registration completes.
 */
package com.norvalia.loginextapp.mile.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.AbstractDatabaseManager;
import com.norvalia.loginextapp.mile.dao.ClientBranchDAO;
import com.norvalia.loginextapp.mile.dao.ClientPropertiesDAO;
import com.norvalia.loginextapp.mile.dao.ExceptionCodeListOrderDAO;
import com.norvalia.loginextapp.mile.dao.LabelsDAO;
import com.norvalia.loginextapp.mile.dao.LanguageDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ClientBranchModel;
import com.norvalia.loginextapp.mile.loginextmodel.ClientPropertiesModel;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderModel;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderResponse;
import com.norvalia.loginextapp.mile.loginextmodel.LabelsModel;
import com.norvalia.loginextapp.mile.loginextmodel.LanguageModelResponse;
import com.norvalia.loginextapp.mile.loginextmodel.LoginResponseModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members it does not declare, such as showProgressDialog, hideProgressDialog, showMessage,
 * the parentLayout field and the app-version and device-id helpers, so they come from
 * BaseActivity. Each request callback below reads or sets the shared flags declared in this class.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private DataManager dm;
    /**
     * Holds the result of the last exception-code save. It is reset to false at the start of each
     * exception-list response and is only ever logged.
     */
    private boolean isSaved;
    /**
     * The labels, client-properties and languages flags are checked together before MainActivity
     * opens. Each is set only in the success path of its own fetch and is never cleared in this
     * class, so a second sign-in in the same instance starts with any earlier flag already true.
     */
    private boolean isLabelsLoaded;
    private boolean isClientPropertyIsLoaded;
    private Map<String, String> labelData = null;
    private AbstractDatabaseManager databaseManager;
    private AbstractDatabaseManager databaseExceptionManager;
    /**
     * Set only by the branch fetch. Only the branch and exception-list checks require it, so the
     * three main fetches can open MainActivity without it.
     */
    private boolean isClientBranchLoaded = false;
    private boolean areLanguageLoaded;
    /**
     * These request codes go to requestPermissions and are matched in onRequestPermissionsResult.
     * On API 33 and later, every request made by the two-argument isPermissionGiven uses 101,
     * whatever code the caller passes.
     */
    private static final int PERMISSION_REQUEST = 101;
    private static final int PERMISSION_WRITE_PHONE_STATE = 102;
    private static final int PERMISSION_READ_PHONE_STATE = 103;
    /**
     * Requested as one group, and only by the one-argument isPermissionGiven overload.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    private Context context;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private EditText et_username;
    private EditText et_password;
    private Button login_button;
    private List<LoginResponseModel.DataBean.UserMenuAccessDTOsBean> userMenuAccessDTOsBeanList;
    /**
     * Built in initializeGCMTokenReceiver and only receives broadcasts between onResume and
     * onPause.
     */
    BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * True from the start of loginUser until a response path clears it. The token receiver checks
     * it so that a broadcast arriving while a login is pending does not start a second one.
     */
    boolean isLoginApiCallInProgress;
    /**
     * Set when the first asynchronous token fetch starts and never cleared here. Later attempts in
     * this instance therefore send the request straight away, even if no token was ever stored.
     */
    boolean isPushTokenRequested;
    private boolean isExceptionLoaded = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The permission set checked and requested on API 33 and later. Media read permissions replace
     * WRITE_EXTERNAL_STORAGE, and READ_MEDIA_VIDEO comes first, which matters for the grant
     * callback.
     */
    private final String[] permission_33 = {Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};


    /**
     * Binds the views and routes both the login button and the password field's done action to
     * checkPermissionAndToken. The token receiver is only built here and is not registered until
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        login_button = findViewById(R.id.login_button);
        parentLayout = findViewById(R.id.root_view);
        context = getApplicationContext();
        dm = DataManager.getInstance(getApplicationContext());
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Returns true only for IME_ACTION_DONE, which consumes that action. Any other editor
        // action keeps its default handling.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPermissionAndToken();
                    handled = true;
                }
                return handled;
            }
        });
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionAndToken();
            }
        });
        // An account-expired extra shows the transparent screen straight away. The extra is
        // removed first, so later reads of this intent inside the activity no longer see it.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("isAccountExpired")) {
                if (getIntent().getExtras().getBoolean("isAccountExpired", false)) {
                    getIntent().removeExtra("isAccountExpired");
                    dm.callTransparentScreen();
                }
            }

        }
        initializeGCMTokenReceiver();
    }


    /**
     * Shows the progress dialog before validating, and hides it on every path that does not reach
     * loginUser. The three permission checks are joined by &&, so they run in order and stop at
     * the first missing one. For example, when phone state is missing, only it is requested, and
     * the grant callback calls this method again to move on to camera and then storage.
     */
    public void checkPermissionAndToken() {
        hideKeyboard();
        showDialog();
        LoggerUtility.e(TAG, "checkPermissionAndToken: " + FirebaseMessaging.getInstance().getToken());
        if (validate(et_username.getText().toString().trim(), et_password.getText().toString().trim())) {
            if (isPermissionGiven(Manifest.permission.READ_PHONE_STATE, PERMISSION_READ_PHONE_STATE) && isPermissionGiven(Manifest.permission.CAMERA, PERMISSION_REQUEST) && isPermissionGiven(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_WRITE_PHONE_STATE)) {
                loginUser(et_username.getText().toString().trim(), et_password.getText().toString().trim(), this);
            } else {
                hideDialog();
            }
        } else {
            hideDialog();
        }
    }

    /**
     * Both dialog helpers skip the call while the activity is finishing, so no dialog is shown or
     * dismissed on a screen that is closing.
     */
    void hideDialog() {
        final WeakReference<LoginActivity> loginActivityWeakReference = new WeakReference<>(this);
        if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
            hideProgressDialog();
        }
    }

    void showDialog() {
        final WeakReference<LoginActivity> loginActivityWeakReference = new WeakReference<>(this);
        if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
            showProgressDialog();
        }
    }
    /**
     * Tests the trimmed values only for emptiness. If both are empty, the credentials message is
     * shown. Otherwise the first empty field is named: user "a" with an empty password shows the
     * password message and returns false.
     */
    private boolean validate(String et_username, String et_password) {
        final WeakReference<LoginActivity> loginActivityWeakReference = new WeakReference<>(this);
        if (et_username.isEmpty() && et_password.isEmpty()) {
            if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
                showMessage(getString(R.string.please_enter_the_credentials));
            }
            return false;
        } else if (et_username.isEmpty()) {
            if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
                showMessage(getString(R.string.please_enter_the_username));
            }
            return false;
        } else if (et_password.isEmpty()) {
            if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
                showMessage(getString(R.string.please_enter_the_password));
            }
            return false;
        }
        return true;
    }

    /**
     * Runs twice when no token is stored. The first pass starts the Firebase token fetch and
     * returns, and the fetch's completion listener calls loginUser again with the same arguments.
     * On that second pass isPushTokenRequested is already true, so the request goes out even if
     * the fetch failed, with an empty gcm code.
     */
    private void loginUser(String et_username, String et_password, LoginActivity loginActivity) {
        isLoginApiCallInProgress = true;
        final WeakReference<LoginActivity> loginActivityWeakReference = new WeakReference<>(loginActivity);
        if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {

            showProgressDialog();
        }

        String token = DataManager.getInstance(getApplicationContext()).readString("token");
        if (token == null && !isPushTokenRequested) {
            isPushTokenRequested = true;
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        DataManager.getInstance(getApplicationContext()).writeString("token", task.getResult());
                    } else {
                        LoggerUtility.e(TAG, "loginUser: push token not available");
                    }
                    loginUser(et_username, et_password, loginActivity);
                }
            });
            return;
        }

        // The body carries credentials, token, app version, package, mode, device type and device
        // ids. If any put throws, the body is set to null and that null is still passed to
        // jsonObjectRequest.
        JSONObject loginRequest = new JSONObject();
        try {
            loginRequest.put(NorvaliaConstants.USERNAME, et_username);
            loginRequest.put(NorvaliaConstants.PASSWORD, et_password);
            loginRequest.put(NorvaliaConstants.GCM_CODE, token != null ? token : "");
            loginRequest.put(NorvaliaConstants.VERSION_CODE, getAppVersionCode());
            loginRequest.put(NorvaliaConstants.PACKAGE_NAME, getAppPackageName());
            loginRequest.put(NorvaliaConstants.MODE, NorvaliaConstants.MODE_APP);
            loginRequest.put("deviceType", "WEBANDROID");
            loginRequest.put("androidId", getAndroidId());
            loginRequest.put("imei", getDeviceIMEI());
        } catch (JSONException e) {
            loginRequest = null;
        }
        String loginURL = "https://products.example/LoginApp/login/auth";
        LoggerUtility.e(TAG, "loginUser: " + loginURL);
        DataManager.getInstance(getApplicationContext()).jsonObjectRequest(Request.Method.POST, loginURL, loginRequest, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The response carries the auth token and client key, so only its arrival is logged
                    LoggerUtility.e(TAG, "onSuccess: login response received");
                    Gson gson = new GsonBuilder().create();
                    LoginResponseModel loginResponse = gson.fromJson(result.toString(), LoginResponseModel.class);
                    LoggerUtility.e(TAG, "onSuccess: " + loginResponse.getStatus());
                    LoginResponseModel.DataBean data = loginResponse.getData();
                    // Success requires status 200, no error flag, and a model type of FM, LM, FMLM
                    // or SM compared ignoring case. Any other response, including a 200 with
                    // another model type, falls to the final else. A 200 response with no data
                    // throws here and ends in the catch below.
                    if ((loginResponse.getStatus() == 200) && (!loginResponse.isHasError()) && ("FM".equalsIgnoreCase(loginResponse.getData().getModelType()) || ("LM").equalsIgnoreCase(loginResponse.getData().getModelType()) || ("FMLM").equalsIgnoreCase(loginResponse.getData().getModelType()) || ("SM").equalsIgnoreCase(loginResponse.getData().getModelType()))) {
                        // An expired client has its flag stored and read back. The transparent
                        // screen is then shown and the method returns before any session values
                        // below are stored.
                        if (loginResponse.getData().isClientExpire()) {

                            dm.writeBoolean("isAccountExpired", data.isClientExpire());
                            if (dm.readBoolean("isAccountExpired")) {
                                dm.callTransparentScreen();
                                isLoginApiCallInProgress = false;
                                hideProgressDialog();
                                return;
                            }

                        }
                        userMenuAccessDTOsBeanList = data.getUserMenuAccessDTOs();
                        dm.writeString("TIME_ZONE", data.getTimezone());
                        dm.writeBoolean("IS_SUPER_CLIENT", data.isIsSuperClient());
                        // The token and key are taken from the top level of the response, not from
                        // data, and stored under these two keys.
                        dm.writeString("WWW-Authenticate", loginResponse.getToken());
                        dm.writeString("CLIENT_SECRET_KEY", loginResponse.getKey());
                        dm.writeString("MODEL_TYPE", data.getModelType());
                        dm.writeString("COUNTRY_CODE", data.getCountryCode());
                        // Falls back to en-GB when the response locale is null or empty, so LOCALE
                        // always holds a value after a successful login.
                        String locale = "en-GB";
                        if (!TextUtils.isEmpty(data.getLocale())) {
                            locale = data.getLocale();
                        }
                        dm.writeString("LOCALE", locale);
                        // Only the first sub-client is used, and an empty sub-client list throws
                        // here into the outer catch, which just hides the dialog. The id is stored
                        // as a string for the tracking event now and written again with writeInt
                        // under the same key further down.
                        String clientId = Integer.toString(loginResponse.getData().getSubClients().get(0).getClientId());
                        dm.writeString("clientId", clientId);
                        NorvaliaApplication.getInstance().trackEvent("Event", dm.readString("clientId"), "client ID");
                        dm.writeString("username", data.getUserName());
                        dm.writeInt("userId", data.getUserId());
                        LoggerUtility.e(TAG, "onSuccess: MODEL_TYPE " + data.getModelType());
                        LoggerUtility.e(TAG, "onSuccess: COUNTRY_CODE " + data.getCountryCode());
                        TimeZone timeZone = TimeZone.getDefault();
                        String deviceTimeZone = timeZone.getID();
                        // The device zone Asia/Calcutta is renamed to Asia/Kolkata before the
                        // case-insensitive compare, so the two IDs of the same zone do not raise
                        // the mismatch toast. A real mismatch only warns, and login continues.
                        if (deviceTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                            deviceTimeZone = "Asia/Kolkata";
                        }
                        String clientTimeZone = dm.readString("TIME_ZONE");

                        LoggerUtility.e(TAG, "onSuccess: Time zone = " + dm.readString("TIME_ZONE"));
                        LoggerUtility.e(TAG, "Time zone = " + timeZone.toString());
                        if (!deviceTimeZone.equalsIgnoreCase(clientTimeZone)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.configured_timezone_is_not_same_as_device_timezone), Toast.LENGTH_LONG).show();
                        }
                        dm.writeInt("clientId", loginResponse.getData().getSubClients().get(0).getClientId());
                        // Analytics properties and topic subscriptions share one try block, so a
                        // failure there is logged without stopping the drawer labels and fetches
                        // that follow. Topic names use grp_ prefixes; for example, client 57 with
                        // model type FM subscribes to grp_client_57 and grp_model_FM.
                        try {
                            mFirebaseAnalytics.setUserId(String.valueOf(data.getUserId()));
                            mFirebaseAnalytics.setUserProperty("CLIENT_ID", "grp_client_" + loginResponse.getData().getSubClients().get(0).getClientId());
                            mFirebaseAnalytics.setUserProperty("MODEL", "grp_model_" + data.getModelType());
                            mFirebaseAnalytics.setUserProperty("COUNTRY_CODE", "grp_country_" + data.getCountryCode());
                            mFirebaseAnalytics.setUserProperty("USER_TYPE", "grp_user_manager");

                            // subscribe to push notification groups
                            FirebaseMessaging.getInstance().subscribeToTopic("grp_client_" + loginResponse.getData().getSubClients().get(0).getClientId());
                            FirebaseMessaging.getInstance().subscribeToTopic("grp_model_" + data.getModelType());
                            FirebaseMessaging.getInstance().subscribeToTopic("grp_country_" + data.getCountryCode());
                            FirebaseMessaging.getInstance().subscribeToTopic("grp_user_manager");
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoggerUtility.e(TAG, "Error in subscribing to push notification groups");
                        }
                        // Drawer labels are stored before the fetches start, and only when the
                        // response lists menu access entries.
                        if (data.getUserMenuAccessDTOs() != null) {
                            updateDrawerLabel(data.getUserMenuAccessDTOs());
                        }
                        // The three fetches run at the same time, and their callbacks, not this
                        // method, decide when MainActivity opens. The progress dialog is hidden
                        // just after they are started, not when they finish. initFirebaseAuth runs
                        // alongside them and does not gate navigation.
                        retrieveLabels(data);
                        retrieveLanguages();
                        retrieveCleientProperties();
                        initFirebaseAuth();
                    } else if (loginResponse.getStatus() == 436) {

                    } else {
                        isLoginApiCallInProgress = false;
                        // The credentials message appears only when data is missing, or when the
                        // model type is not FM, LM or FMLM. The null check comes first, so the
                        // getData calls after it are skipped when data is null.
                        if (data == null || (!("FM").equalsIgnoreCase(loginResponse.getData().getModelType())
                                && !("LM").equalsIgnoreCase(loginResponse.getData().getModelType())
                                && !("FMLM").equalsIgnoreCase(loginResponse.getData().getModelType()))) {
                            if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
                                showMessage(getString(R.string.please_enter_correct_credentials));
                            }
                        }
                    }
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Hides the dialog first. The error body is parsed as JSON only when a network
                // response exists; without one, the shared error handler reports the failure.
                hideProgressDialog();
                try {
                    if (error != null && error.networkResponse != null) {
                        String errorString = new String(error.networkResponse.data);
                        JSONObject errorObject = new JSONObject(errorString);
                        LoggerUtility.e(TAG, "onError: " + errorObject.toString());
                        int status = errorObject.getInt("status");

                        // A 426 status marks the update as mandatory. An isOTARequired value of Y,
                        // in any case, asks for storage permission and opens the update dialog in
                        // OTA mode. A missing value, or any other value, opens it without OTA.
                        if (status == 426) {
                            dm.writeBoolean("ISAPPUPDATEMANDATORY", true);
                            JSONObject dataObject = new JSONObject(errorObject.get("data").toString());
                            if (dataObject.has("isOTARequired") && dataObject.get("isOTARequired") != null) {
                                String isOTARequires = (String) dataObject.get("isOTARequired");
                                if ("Y".equalsIgnoreCase(isOTARequires)) {
                                    LoggerUtility.e(TAG, "onError: in ota true" + isOTARequires);
                                    isPermissionGiven(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_WRITE_PHONE_STATE);
                                    callAppUpdate(true);
                                } else {
                                    callAppUpdate(false);
                                }
                            } else {
                                callAppUpdate(false);
                            }
                        } else if (status == 401) {
                            if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
                                showMessage(getString(R.string.please_enter_correct_credentials));
                            }
                        }


                    } else {

                        CommonUtility.errorHandling(TAG, LoginActivity.this, error);
                    }
                    // This check runs after either branch above, so an auth-server error can show
                    // the credentials message even when the 401 branch has already shown it.
                    if (CommonUtility.isAuthServerError(getApplicationContext(), error)) {
                        if (loginActivityWeakReference.get() != null && !loginActivityWeakReference.get().isFinishing()) {
                            showMessage(getString(R.string.please_enter_correct_credentials));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is cleared after the catch, so it also resets when the error body is
                // not valid JSON.
                isLoginApiCallInProgress = false;

            }
        });
    }

    /**
     * Forwards the OTA choice and this app's package name to the shared update dialog.
     */
    private void callAppUpdate(boolean isOTA) {
        CommonUtility.showUpdateDialog(TAG, this, getPackageName(), 0, isOTA);
    }

    /**
     * Only creates the receiver; onResume registers it for the registrationComplete action. On
     * each broadcast it calls checkPermissionAndToken again, but only when the stored
     * sent-to-server flag is true and no login request is pending. This means a token arriving
     * mid-request never starts a parallel login.
     */
    public void initializeGCMTokenReceiver() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LoggerUtility.e(TAG, "onReceive: ");
                boolean sentToken = dm.readBoolean("is+token_sent_to_server");
                if (sentToken && !isLoginApiCallInProgress) {
                    LoggerUtility.e(TAG, "onReceive: token generated");
                    checkPermissionAndToken();

                }
            }
        };

    }

    /**
     * Maps menu entries to stored display labels by matching each entry's url ignoring case; for
     * example, a url of home stores the entry's name under Dashboard. Children are searched for
     * Resource, Trip Planning and Order. The same key can be written more than once: Trips is set
     * by a Trip Planning child and by a top-level trip entry, and the entry later in the list
     * wins.
     */
    private void updateDrawerLabel(List<LoginResponseModel.DataBean.UserMenuAccessDTOsBean> userMenuAccessDTOs) {
        for (int loopIterator = 0; loopIterator < userMenuAccessDTOs.size(); loopIterator++) {
            DataManager dm = DataManager.getInstance(this.getApplicationContext());

            LoginResponseModel.DataBean.UserMenuAccessDTOsBean userMenuAccessDTOsBean = userMenuAccessDTOs.get(loopIterator);
            LoggerUtility.e(TAG, "uma name " + userMenuAccessDTOsBean.getName());

            if ("home".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                dm.writeString("Dashboard", userMenuAccessDTOsBean.getName());
            } else if ("Resource".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                for (int index = 0; index < userMenuAccessDTOsBean.getAccessHirarchyDTO().size(); index++) {
                    if ("deliveryMedium".equalsIgnoreCase(userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getUrl())) {
                        dm.writeString("Delivery Medium", userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getName());
                    }
                    else if ("Vehicle".equalsIgnoreCase(userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getUrl())) {
                        dm.writeString("Vehicle", userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getName());
                    }
                    else if("Login_logout".equalsIgnoreCase(userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getUrl())){
                        // A Login_logout child under Resource also turns on is_tracker_app.
                        // Nothing in this class sets that flag back to false.
                        dm.writeBoolean("is_tracker_app",true);
                        dm.writeString("LOGIN_LOGOUT",userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getName());
                    }
                }
            } else if ("Trip Planning".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                for (int index = 0; index < userMenuAccessDTOsBean.getAccessHirarchyDTO().size(); index++) {
                    if ("trip".equalsIgnoreCase(userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getUrl())) {
                        dm.writeString("Trips", userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getName());
                    }
                }
            } else if ("Order".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                // Stores the Order entry's own name, then searches each child's secondary list. A
                // scannedOrders item names the In Scan label and a manifest item names the Out
                // Scan label. Children with a null or empty secondary list are skipped.
                dm.writeString("Order", userMenuAccessDTOsBean.getName());
                for (int index = 0; index < userMenuAccessDTOsBean.getAccessHirarchyDTO().size(); index++) {
                    if (userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList() != null && userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList().size() > 0) {
                        for (int subLoop = 0; subLoop < userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList().size(); subLoop++) {
                            if ("scannedOrders".equalsIgnoreCase(userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList().get(subLoop).getUrl())) {
                                dm.writeString("In Scan", userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList().get(subLoop).getName());
                            }
                            if ("manifest".equalsIgnoreCase(userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList().get(subLoop).getUrl())) {
                                dm.writeString("Out Scan", userMenuAccessDTOsBean.getAccessHirarchyDTO().get(index).getSecondaryHirarchyList().get(subLoop).getName());
                            }
                        }
                    }

                }

            } else if ("trip".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                dm.writeString("Trips", userMenuAccessDTOsBean.getName());
            } else if ("Tracker".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                dm.writeString("Tracker", userMenuAccessDTOsBean.getName());
            } else if ("Driver".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                dm.writeString("Driver", userMenuAccessDTOsBean.getName());
            } else if ("Comments".equalsIgnoreCase(userMenuAccessDTOsBean.getUrl())) {
                dm.writeString("CHAT_COMMENT", userMenuAccessDTOsBean.getName());
            }
        }

        // The summary logs read the activity's dm field rather than the loop's local instance.
        LoggerUtility.e(TAG, "Client ID " + dm.readInt("clientId"));
        LoggerUtility.e(TAG, "trip label " + dm.readString("Trips"));
        LoggerUtility.e(TAG, "orders label " + dm.readString("Order"));
        LoggerUtility.e(TAG, "Delivery label " + dm.readString("Delivery Medium"));
        LoggerUtility.e(TAG, "driver label " + dm.readString("Driver"));
        LoggerUtility.e(TAG, "tracker label " + dm.readString("Tracker"));
        LoggerUtility.e(TAG, "queries label " + dm.readString("QUERIES_LABEL"));
        LoggerUtility.e(TAG, "Vehicle label " + dm.readString("Vehicle"));
    }

    /**
     * Calling finish after starting MainActivity removes the login screen from the back stack, so
     * pressing back from MainActivity does not return here.
     */
    private void goToMainActivity() {
        LoggerUtility.e(TAG, "goToMainActivity: ");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing when no view has focus, because the window token needed to hide the keyboard
     * comes from the focused view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only if the permission is already held. Otherwise it starts a request and
     * returns false so the caller stops, and the answer arrives in onRequestPermissionsResult. On
     * API 33 and later the arguments are not used: all five entries of permission_33 are checked
     * and requested together with code 101, and WRITE_EXTERNAL_STORAGE is not checked.
     */
    private boolean isPermissionGiven(String permission, int resultCode) {
        LoggerUtility.e(TAG,"isPermissionGiven :-"+permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != 0 || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != 0 || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != 0 ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0 ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
                ActivityCompat.requestPermissions(this,
                        permission_33,
                        101);
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        resultCode);
                return false;
            }
        }
        return true;
    }
    /**
     * Checks a single permission, but when it is missing, it requests the whole permissions array
     * under PERMISSION_REQUEST.
     */
    private boolean isPermissionGiven(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    PERMISSION_REQUEST);
            return false;
        }
        return true;
    }
    /**
     * Reads only the first grant result. When that result is granted, checkPermissionAndToken runs
     * again, re-validates the fields, and either requests the next missing permission or logs in.
     * A denial does nothing, which leaves the user on this screen. On API 33 and later the first
     * result belongs to READ_MEDIA_VIDEO.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LoggerUtility.e(TAG,"onRequestPermissionsResult :-"+requestCode);
        switch (requestCode) {
            case PERMISSION_REQUEST:
            case PERMISSION_WRITE_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LoggerUtility.e(TAG, "Permission Denied");
                    checkPermissionAndToken();
                }
                break;
            case PERMISSION_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionAndToken();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Like hideKeyboard, it returns without action when no view has focus.
     */
    private void hideSoftKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Registration here and removal in onPause keep the token receiver active only while the
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // listen for token registration completion
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(
                "registrationComplete"));

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Appends four property names, separated by commas with no trailing comma, to the
     * client-properties URL and requests them. The local table is emptied before the request, so
     * after a failed request it stays empty. On status 200 the loaded flag is set even for an
     * empty list, but rows are saved and navigation is checked only when the list has items;
     * otherwise the server message is shown.
     */
    private void retrieveCleientProperties() {
        StringBuilder stringBuilder = new StringBuilder(NorvaliaConstants.CLIENT_PROPERTIES_URL);
        stringBuilder.append(NorvaliaConstants.PROPERTY_BASECURRENCY).append(",");
        stringBuilder.append(NorvaliaConstants.PROPERTY_DATEFORMAT).append(",");
        stringBuilder.append(NorvaliaConstants.PROPERTY_SCANNINGPREFERENCE).append(",");
        stringBuilder.append(NorvaliaConstants.PROPERTY_INSCANOUTSCANACCESS);

        this.databaseManager = new ClientPropertiesDAO();
        ClientPropertiesDAO clientPropertyDao = (ClientPropertiesDAO) databaseManager;
        clientPropertyDao.delete(ClientPropertiesDAO.TABLE_NAME, null, null);

        dm.jsonObjectRequestWithHeaders(Request.Method.GET, stringBuilder.toString(), null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                LoggerUtility.e(TAG, "onSuccess: " + result.toString());
                Gson gson = new GsonBuilder().create();
                ClientPropertiesModel clientPropertiesModel = gson.fromJson(result.toString(), ClientPropertiesModel.class);
                LoggerUtility.e(TAG, "onSuccess: clientPropertiesModel " + clientPropertiesModel.getData());
                if (clientPropertiesModel.getStatus() == 200) {
                    isClientPropertyIsLoaded = true;
                    List<ClientPropertiesModel.DataBean> list = clientPropertiesModel.getData();
                    if (list != null && list.size() > 0) {
                        databaseManager.saveAll(databaseManager, ClientPropertiesDAO.TABLE_NAME, list);
                        if (isLabelsLoaded && isClientPropertyIsLoaded && areLanguageLoaded) {
                            goToMainActivity();
                        } else if (!isLabelsLoaded && !isClientPropertyIsLoaded && !isClientBranchLoaded) {
                            Toast.makeText(context, getString(R.string.please_contact_norvalia_solutions), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, clientPropertiesModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, clientPropertiesModel.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError e) {
                // A failure leaves isClientPropertyIsLoaded false, so no other callback in this
                // attempt can open MainActivity.
                CommonUtility.errorHandling(TAG, context, e);

            }
        });

    }

    /**
     * Requests the fixed label keys plus one language key built from the response locale; for
     * example, locale fr-FR adds language_fr-FR. The raw response locale is used, not the en-GB
     * fallback stored at login, and the same key is also saved under language_.
     */
    private void retrieveLabels(LoginResponseModel.DataBean data) {
        String labelURL = NorvaliaConstants.LABEL_CALL_URL;
        LoggerUtility.e(TAG, "retrieveLabels: " + labelURL);
        JSONArray parameters = null;
        try {
            List<String> labelList = NorvaliaConstants.getLabelList();
            labelList.add("language_" + data.getLocale());
            dm.writeString("language_", "language_" + data.getLocale());

            parameters = new JSONArray(labelList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerUtility.e(TAG, "retrieveLabels: " + parameters.toString());


        dm.jsonArrayObjectRequestWithHeaders(Request.Method.POST, labelURL, parameters, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray result) {
                // Reads only the first element of the response array, flattens its key/value pairs
                // into labelData, saves one label row per pair, and then indexes the table. The
                // loaded flag is set before parsing, so it stays true even if parsing throws.
                labelData = new HashMap<String, String>();
                isLabelsLoaded = true;
                LoggerUtility.e(TAG, "onSuccess: retrieveLabels: " + result.toString());
                try {
                    CommonUtility.jsonString2Map(((JSONObject) result.get(0)).toString(), labelData);
                    List<LabelsModel> labelsModelList = new ArrayList<>();
                    for (Map.Entry<String, String> entry : labelData.entrySet()) {
                        LoggerUtility.e(TAG, "onSuccess: Key = " + entry.getKey() + " Value = " + entry.getValue());
                        LabelsModel labelsModel = new LabelsModel(entry.getKey(), entry.getValue());
                        labelsModelList.add(labelsModel);
                    }
                    LabelsDAO labelsDAO = new LabelsDAO();
                    labelsDAO.saveAll(labelsDAO, LabelsDAO.TABLE_NAME, labelsModelList);
                    labelsDAO.createIndexing();
                    LoggerUtility.e(TAG, "onSuccess: retrieveLabels isLabelsLoaded" + isLabelsLoaded + isClientPropertyIsLoaded + isClientBranchLoaded);
                    if (isLabelsLoaded && isClientPropertyIsLoaded && areLanguageLoaded) {
                        goToMainActivity();
                    } else if (!isLabelsLoaded && !isClientPropertyIsLoaded && !isClientBranchLoaded) {
                        Toast.makeText(context, getString(R.string.please_contact_norvalia_solutions), Toast.LENGTH_SHORT).show();
                    }
                    LoggerUtility.e(TAG, "onSuccess: ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError e) {
                // Clears the in-progress flag but leaves isLabelsLoaded false, so this attempt
                // cannot reach MainActivity.
                CommonUtility.errorHandling(TAG, context, e);
                isLoginApiCallInProgress = false;
            }
        });
    }

    /**
     * Clears the branch table and then requests a JSON array of branch ids, storing one row per
     * int; for example, [12, 15] gives two rows. Its navigation check also requires
     * isClientBranchLoaded. A request error is ignored and leaves the table empty.
     */
    private void retrieveClientBranchDetails() {
        String retrieveClientBranchURL = "https://products.example/LookupApp/lookup/branch/hirarchy/ids";
        LoggerUtility.i(TAG, "retrieveClientBranchDetails : API called : " + retrieveClientBranchURL);
        final ClientBranchDAO clientBranchDAO = new ClientBranchDAO();
        //Delete all records from Client Branch Table before adding into it again.
        try {
            clientBranchDAO.delete(ClientBranchDAO.TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dm.jsonArrayObjectRequestWithHeaders(Request.Method.GET, retrieveClientBranchURL, null, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray result) {
                LoggerUtility.i(TAG, "retrieveClientBranchDetails - onSuccess: " + result.length());
                // Parse the branch ids into models and store them.
                List<ClientBranchModel> clientBranchModelList = new ArrayList<>();
                isClientBranchLoaded = true;
                try {
                    for (int index = 0; index < result.length(); index++) {
                        ClientBranchModel clientBranchModel = new ClientBranchModel();
                        clientBranchModel.setBranchId(result.getInt(index));
                        clientBranchModelList.add(clientBranchModel);
                    }
                    clientBranchDAO.saveAll(clientBranchDAO, ClientBranchDAO.TABLE_NAME, clientBranchModelList);
                    if (isLabelsLoaded && isClientPropertyIsLoaded && isClientBranchLoaded && areLanguageLoaded) {
                        goToMainActivity();
                    } else if (!isLabelsLoaded && !isClientPropertyIsLoaded && !isClientBranchLoaded) {
                        Toast.makeText(context, getString(R.string.please_contact_norvalia_solutions), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LoggerUtility.e(TAG, "Exception: " + e.toString());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {

            }
        });
    }

    /**
     * Resets current_chat_branch to - and, only when no chat user is signed in, builds an email
     * from the stored username and user id. The part before the first @ is kept, so username
     * driver1@depot with user id 42 gives chat.driver1_42 before the fixed domain. A name without
     * @ is used whole after trimming.
     */
    private void initFirebaseAuth() {
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        dm.writeString("current_chat_branch", "-");
        if (mFirebaseUser == null) {
            LoggerUtility.e("firebase", "user is null");
            String dm_username = dm.readString("username");
            String firebaseEmail = "";
            String unique_identifier = "";
            if (dm_username.contains("@")) {
                unique_identifier = dm_username.substring(0, dm_username.indexOf("@")).trim();
            } else {
                unique_identifier = dm_username.trim();
            }
            firebaseEmail = "chat." + unique_identifier + "_" + dm.readInt("userId") + "@chat.example";
            LoggerUtility.e("firebase", firebaseEmail);
            createAndSignFirebaseChat(firebaseEmail, "CHAT_PASSWORD_PLACEHOLDER");

        }

    }

    /**
     * Tries to create the chat account first. Any failure, such as the address already being
     * registered, falls back to signing in with the same pair. mFirebaseUser is updated when
     * either step succeeds and is left unchanged if both fail. Both listeners are bound to this
     * activity, so they are not called after it stops.
     */
    private void createAndSignFirebaseChat(String email, String password) {
        mFirebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            LoggerUtility.e("firebase", "createUserWithEmail:success");
                            mFirebaseUser = mFirebaseAuth.getCurrentUser();
                        } else {
                            // Account creation failed, so try signing in with the same credentials.
                            LoggerUtility.e("firebase", "createUserWithEmail:failure", task.getException());
                            mFirebaseAuth.signInWithEmailAndPassword(email, password)
                                    .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<AuthResult> task) {
                                            if (task.isSuccessful()) {
                                                LoggerUtility.e("firebase", "signinUserWithEmail:success");
                                                mFirebaseUser = task.getResult().getUser();

                                            } else {
                                                LoggerUtility.e("firebase", "signinUserWithEmail:failure", task.getException());
                                            }
                                        }
                                    });
                        }

                    }
                });
    }

    /**
     * Returns early with a toast when offline, which leaves areLanguageLoaded false, so this
     * attempt never reaches MainActivity. The array response is wrapped under a data key so
     * Jackson can map it onto LanguageModelResponse. The flag is set only after the rows are
     * saved, so a parse or save failure keeps it false.
     */
    private void retrieveLanguages() {
        if (!CommonUtility.isInternetAvailable(context)) {
            Toast.makeText(this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        String retrieveLangURL = NorvaliaConstants.RETRIEVE_LANGUAGE;
        LoggerUtility.e(TAG, "retrieveLanguages: " + retrieveLangURL);
        DataManager.getInstance(context).jsonArrayObjectJSONArrayResRequestWithHeaders(Request.Method.GET, retrieveLangURL, null, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray result) {
                try {
                    LanguageDAO languageDAO = new LanguageDAO();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", result);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(SerializationFeature.INDENT_OUTPUT);
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    LanguageModelResponse languageModelResponse = mapper.readValue(jsonObject.toString(), LanguageModelResponse.class);
                    LoggerUtility.e(TAG, "onSuccess: " + languageModelResponse.toString());
                    languageDAO.saveAllData(languageModelResponse.getData());
                    areLanguageLoaded = true;
                    if (isLabelsLoaded && isClientPropertyIsLoaded && areLanguageLoaded) {
                        goToMainActivity();
                    } else if (!isLabelsLoaded && !isClientPropertyIsLoaded && !isClientBranchLoaded) {
                        Toast.makeText(context, getString(R.string.please_contact_norvalia_solutions), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                // Reports the failure through the shared handler and Crashlytics. The languages
                // flag stays false.
                CommonUtility.errorHandling(TAG, context, e);
                FirebaseCrashlytics.getInstance().log("Error in retrieveClientProperties ");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Fetches the manual exception codes for the Manifests module and copies each item into a
     * model. The active flag, stage and applies-to values are converted with toString, and the
     * models are saved in one batch. A null in any of those three throws, sending the whole batch
     * to the catch unsaved. MainActivity opens only when all five flags, including the branch and
     * exception flags, are set.
     */
    private void retrieveExceptionlistManifests() {
        LoggerUtility.e(TAG, " retrieveExceptionlistManifests save : " + isSaved);
        if (!CommonUtility.isInternetAvailable(context)) {
            Toast.makeText(this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        databaseExceptionManager = new ExceptionCodeListOrderDAO();
        String exceptionUrl = "https://products.example/ClientApp/exception/manual/list?module=Manifests";
        LoggerUtility.e(TAG, " retrieveExceptionlistDetails save : " + exceptionUrl);
        dm.jsonObjectRequestWithHeaders(Request.Method.GET, exceptionUrl, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                LoggerUtility.e(TAG, "onSuccess: " + result.toString());
                Gson gson = new GsonBuilder().create();
                // isExceptionLoaded is set before parsing, so a parse failure still counts the
                // list as loaded for later checks.
                isExceptionLoaded = true;
                isSaved = false;
                try {
                    List<ExceptionCodeListOrderModel> exceptionCodeListOrderModelList = new ArrayList<>();
                    List<ExceptionCodeListOrderDAO> exceptionCodeListOrderDAOList = new ArrayList<>();
                    ExceptionCodeListOrderResponse model = gson.fromJson(result.toString(), ExceptionCodeListOrderResponse.class);
                    if (model.getData() != null) {


                        for (ExceptionCodeListOrderResponse.DataItem item : model.getData()) {
                            ExceptionCodeListOrderModel exceptionCodeListOrderModel = new ExceptionCodeListOrderModel();
                            exceptionCodeListOrderModel.setExceptionName(item.getExceptionName());
                            exceptionCodeListOrderModel.setExceptionCode(item.getExceptionCode());
                            exceptionCodeListOrderModel.setIsActiveFl(item.getIsActiveFl().toString());
                            exceptionCodeListOrderModel.setExceptionMode(item.getExceptionMode());
                            exceptionCodeListOrderModel.setExceptionType(item.getExceptionType());
                            exceptionCodeListOrderModel.setExceptionMessage(item.getExceptionMessage());
                            exceptionCodeListOrderModel.setExceptionGroupId(item.getExceptionGroupId());
                            exceptionCodeListOrderModel.setExceptionStage(item.getExceptionStage().toString());
                            exceptionCodeListOrderModel.setExceptionAppliesTo(item.getExceptionAppliesTo().toString());

                            exceptionCodeListOrderModelList.add(exceptionCodeListOrderModel);
                        }
                        isSaved = databaseExceptionManager.saveAll(databaseExceptionManager, ExceptionCodeListOrderDAO.TABLE_NAME, exceptionCodeListOrderModelList);
                        LoggerUtility.e(TAG, " databaseExceptionManager save : " + isSaved);
                    }
                    if (isLabelsLoaded && isClientPropertyIsLoaded && isClientBranchLoaded && areLanguageLoaded && isExceptionLoaded) {
                        goToMainActivity();
                    } else if (!isLabelsLoaded && !isClientPropertyIsLoaded && !isClientBranchLoaded && !areLanguageLoaded) {
                        Toast.makeText(context, getString(R.string.please_contact_norvalia_solutions), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    LoggerUtility.e(TAG, "Exception: " + e.toString());
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
            }

            // Only logs and records the error; isExceptionLoaded stays false, so this path never
            // opens MainActivity.
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                FirebaseCrashlytics.getInstance().log(error.getMessage());
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        });

    }

}
