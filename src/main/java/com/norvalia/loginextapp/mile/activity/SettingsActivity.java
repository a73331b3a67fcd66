/*
 * Lets the user view and change the app language. initView sets translated texts, then
 * initLanguageSettings finds the stored "LOCALE" in LanguageDAO and, if it matches a language,
 * shows its name and makes it open AlertDialogLanguage. A chosen language starts a chain:
 * updateLanguage PUTs its code to the server, retrieveLabels on a 200 status posts the label key
 * list and reads back a key-value map, the old label table is cleared and LOCALE is written, and
 * LoadLabelsAsync saves the new labels in the background before redrawing. Once that chain ends,
 * isLanguageChanged makes Up and Back restart MainActivity in a cleared task instead of just
 * finishing.
 */
package com.norvalia.loginextapp.mile.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.LabelsDAO;
import com.norvalia.loginextapp.mile.dao.LanguageDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.interfaces.LanguageListener;
import com.norvalia.loginextapp.mile.loginextmodel.GsonResponse;
import com.norvalia.loginextapp.mile.loginextmodel.LabelsModel;
import com.norvalia.loginextapp.mile.loginextmodel.LanguageModelResponse;
import com.norvalia.loginextapp.mile.utility.AlertDialogLanguage;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private final static String TAG = SettingsActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView tv_highalerts;
    private TextView tv_notifyhigh;
    private TextView tv_playsoundhigh;
    private TextView tv_lowalerts;
    private TextView tv_notifylow;
    private TextView tv_playsoundlow;
    private TextView tv_language_label;
    private TextView tv_language_value;
    private TextView tv_heading;
    private TextView tv_general;
    private FrameLayout loadingLayout;
    private TextView tv_loading;
    /**
     * Set to true only in LoadLabelsAsync.onPostExecute and never set back, so one completed
     * change affects every later Up or Back press on this instance.
     */
    private boolean isLanguageChanged = false;
    /**
     * Used both to find the stored language by locale and to find the dialog's choice by name.
     */
    private LanguageDAO languageDAO;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tv_language_label = (TextView) findViewById(R.id.tv_language_label);
        tv_language_value = (TextView) findViewById(R.id.tv_language_value);
        tv_general = (TextView) findViewById(R.id.tv_general);
        // The loading overlay has the id progressBarLayout in this layout, unlike the
        // loadingLayout id in other screens.
        loadingLayout = (FrameLayout) findViewById(R.id.progressBarLayout);
        tv_loading = (TextView) findViewById(R.id.loadingText);

        languageDAO = new LanguageDAO();
        initView();
    }

    private void initView() {
        getSupportActionBar().setTitle(CommonUtility.getLabel("settings", getString(R.string.settings)));
        DataManager dataManager = DataManager.getInstance(this);
        // Holds "language_" followed by a language code once retrieveLabels has run; it is used as
        // the label key for the language caption, with R.string.Language passed as the fallback
        // argument.
        String language = dataManager.readString("language_");
        tv_language_label.setText(CommonUtility.getLabel(language, getString(R.string.Language)));
        tv_general.setText(CommonUtility.getLabel("general", getString(R.string.general)));
        // The loading label key here is upper case "LOADING", not "loading".
        tv_loading.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));

        // initView runs again after new labels are saved, so these calls repeat: the arrow is set
        // again and a new click listener replaces the old one.
        initLanguageSettings();
        switchCheckedChangeStateListener();

    }

    private void initLanguageSettings() {
        Drawable arrowDrawable = null;
        // The getDrawable overload taking a Theme exists only from API 21; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            arrowDrawable = getResources().getDrawable(R.drawable.ic_forward_arrow_small, null);

        } else {
            arrowDrawable = getResources().getDrawable(R.drawable.ic_forward_arrow_small);
        }
        // Places the arrow at the end of the language value, keeping its intrinsic size.
        tv_language_value.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);


        DataManager dataManager = DataManager.getInstance(this);
        final String localeSelected = dataManager.readString("LOCALE");
        LanguageModelResponse.LanguageModel language = languageDAO.getLanguageDataByLocale(localeSelected);
        // If no language matches the stored locale, the value text stays unset and no click
        // listener is attached, so the language cannot be changed from this screen.
        if (language != null) {
            this.tv_language_value.setText(language.getName());
            setUpClickListenersForLanguage(localeSelected);
        }
    }

    private void setUpClickListenersForLanguage(final String localeSelected) {
        this.tv_language_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured locale is the one read in initLanguageSettings; a later initView
                // call reads it again and passes the new value on.
                new AlertDialogLanguage().showAlertDialog(SettingsActivity.this, localeSelected, new LanguageListener() {
                    @Override
                    public void languageUpdated(String newLocale) {
                        // The dialog's returned string is looked up with getLanguageDataByName;
                        // when it matches nothing, the choice is ignored without any message.
                        LanguageModelResponse.LanguageModel language = languageDAO.getLanguageDataByName(newLocale);
                        if (language != null) {
                            try {
                                // LOCALE is written only once the new labels have arrived.
                                updateLanguage(language.getClientRefMasterCd());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        });
    }



    private void updateLanguage(final String clientRefMasterCd) {
        // Offline, only a toast is shown: no loader appears and no request is sent.
        if (CommonUtility.isInternetAvailable(this)) {
            enableLoadingView();
            // The language code is appended directly to the endpoint, so code "X" gives
            // UPDATE_LANGUAGE followed by "X".
            final String url = NorvaliaConstants.UPDATE_LANGUAGE + clientRefMasterCd;
            LoggerUtility.i(TAG, "updateLanguage: " + url);
            DataManager dataManager = DataManager.getInstance(this);

            // PUT with no body; the whole request is carried by the URL.
            dataManager.jsonObjectRequestWithHeaders(Request.Method.PUT, url, null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // INDENT_OUTPUT and NON_NULL are serialization settings, so they have no
                        // effect on the readValue call below.
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(SerializationFeature.INDENT_OUTPUT);
                        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                        GsonResponse gsonResponse = mapper.readValue(response.toString(), GsonResponse.class);
                        // On 200 the loader stays visible and the server message is passed down
                        // the chain to be shown after the labels are saved.
                        if (gsonResponse.getStatus() == 200) {
                            retrieveLabels(gsonResponse.getMessage(),clientRefMasterCd);
                        } else {
                            disableLoadingView();
                            Toast.makeText(SettingsActivity.this, gsonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        disableLoadingView();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    try {
                        // CommonUtility.errorHandling gets the error first, and the loader is
                        // hidden afterwards.
                        CommonUtility.errorHandling(TAG, SettingsActivity.this, error);
                        disableLoadingView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Toast.makeText(this, CommonUtility.getLabel("check_your_internet_connection", getString(R.string.check_your_internet_connection)), Toast.LENGTH_LONG).show();
        }
    }

    private void enableLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.VISIBLE);
    }

    private void disableLoadingView() {
        loadingLayout.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
    }

    private void retrieveLabels(final String languageModelMessage,final String clientRefMasterCd) {
        LoggerUtility.e(TAG, "retrieveLabels: " + NorvaliaConstants.LABEL_CALL_URL);
        DataManager dataManager = DataManager.getInstance(this);
        JSONArray jsonArray = null;
        try {
            final List<String> labelList = NorvaliaConstants.getLabelList();
            // Adds the same key that initView later passes to getLabel for the language caption,
            // so its text is fetched along with the other labels.
            final String language = "language_" + clientRefMasterCd;
            labelList.add(language);

            // Written before the label request is sent, so it stays even if that request later
            // fails.
            dataManager.writeString("language_", language);
            jsonArray = new JSONArray(labelList);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the array built above before the same array is posted.
        LoggerUtility.e(TAG, "retrieveLabels: " + jsonArray.toString());
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.LABEL_CALL_URL, jsonArray, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray response) {
                Map<String, String> map = new HashMap<>();
                LoggerUtility.e(TAG, "onSuccess: retrieveLabels: " + response.toString());
                try {
                    // Only the first object in the response array is read; its fields become the
                    // entries of map.
                    CommonUtility.jsonString2Map(((JSONObject) response.get(0)).toString(), map);
                    List<LabelsModel> lableList = new ArrayList<LabelsModel>();
                    // Each key-value pair becomes one LabelsModel, so a map of N entries gives N
                    // labels to save.
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        LoggerUtility.e(TAG, "onSuccess: Key = " + pair.getKey() + " Value = " + pair.getValue());
                        lableList.add(new LabelsModel((String) pair.getKey(), (String) pair.getValue()));
                    }
                    // The old table is cleared on the main thread before the background save
                    // starts, so the delete finishes before any new row is inserted.
                    new LabelsDAO().deleteTableData();
                    DataManager.getInstance(SettingsActivity.this).writeString("LOCALE", clientRefMasterCd);
                    new LoadLabelsAsync(languageModelMessage,lableList).execute();
                    LoggerUtility.e(TAG, "onSuccess: ");
                } catch (Exception e) {
                    // Any failure here hides the loader and leaves isLanguageChanged false, so Up
                    // and Back still just finish.
                    disableLoadingView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    // Same handling as the update failure: errorHandling first, then the loader is
                    // hidden.
                    CommonUtility.errorHandling(TAG, SettingsActivity.this, error);
                    disableLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * Set Titles according to the current language
         */
        LoggerUtility.i(TAG, "onResume: ");
        this.getSupportActionBar().setTitle(CommonUtility.getLabel("settings", getString(R.string.settings)));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After a completed language change, Up restarts the dashboard instead of
                // returning to the previous screen.
                if (this.isLanguageChanged) {
                    redirectToDashBoard();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isLanguageChanged) {
            redirectToDashBoard();
        } else {
            finish();
        }
    }

    public void redirectToDashBoard() {
        Intent dashboardIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so MainActivity starts as
        // the only activity in a new task.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonUtility.startActivity(this, dashboardIntent);
        CommonUtility.finishActivity(this);
    }

    public void loadSwitchStateFromPreference() {
    }

    public void switchCheckedChangeStateListener() {
    }

    private class LoadLabelsAsync extends AsyncTask<String, String, String> {
        /**
         * The server message from the language update, shown as a toast once the labels are saved.
         */
        String message;
        List<LabelsModel> labelsModels;

        public LoadLabelsAsync(String languageModelMessage, List<LabelsModel> lableList) {
            this.message = languageModelMessage;
            this.labelsModels = lableList;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread so the database inserts do not block the UI; the returned
            // value is unused.
            new LabelsDAO().saveAllLabels(labelsModels);
            return null;
        }

        @Override
        protected void onPostExecute(String message1) {
            // onPostExecute runs on the main thread, so it can change views: it sets the flag,
            // hides the loader, shows the toast and calls initView to redraw texts with the new
            // labels.
            super.onPostExecute(message1);
            /**
             * Set language changed as true
             */
            isLanguageChanged = true;
            disableLoadingView();
            Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
            initView();
        }

    }
}
