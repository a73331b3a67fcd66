/*
 * Shows the exceptions stored locally for one order-leg stage and lets the user mark a chosen set
 * as resolved or rejected. The stage comes from the KEY_MODE extra, initData loads matching rows
 * from ExceptionEntityDAO into ExceptionListAdapter, and the adapter reports each checkbox change
 * back through sentData, which keeps raisedExceptionIds and the select-all box in step. The two
 * buttons open a reasons dialog whose OK answer feeds makeResolveExceptionAPICall, a PUT whose
 * success deletes those rows locally and rebuilds the list through initData. After sentData runs,
 * raisedExceptionIds and the adapter's own id list are one object, so clearing or filling either
 * changes both.
 */
package com.norvalia.loginextapp.mile.ui.exceptionList;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.ExceptionEntityDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.interfaces.ExceptionListCallback;
import com.norvalia.loginextapp.mile.interfaces.ResolveExceptionListener;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionModel;
import com.norvalia.loginextapp.mile.utility.AlertDialogs;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExceptionListActivity extends AppCompatActivity implements View.OnClickListener, ExceptionListCallback {

    private String TAG = "ExceptionListActivity";
    private TextView tv_title, tv_select_all_exception;
    private Toolbar toolbar;
    private RecyclerView rvExceptionList;
    private Button bt_rejected_button, bt_resolved_button;
    private ExceptionListAdapter exceptionListAdapter;
    private ExceptionEntityDAO exceptionEntityDAO;
    private DataManager dataManager;
    private String orderLegState;
    private ConstraintLayout checkboxLayout;
    private ExceptionListCallback exceptionListCallback;
    /**
     * Ids the buttons send; it is replaced by the adapter's list in sentData and by a fresh empty
     * list after a successful update.
     */
    private List<Long> raisedExceptionIds = new ArrayList<>();
    /**
     * Same list object the adapter displays, so its size is the total that sentData compares
     * against to decide whether every row is selected.
     */
    private List<ExceptionModel> sortingList;
    private CheckBox cbSelectAll;

    static {
        // Runs once when the class loads, before any onCreate, so vector drawable resources are
        // usable in the layouts this screen inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excception_list);
        exceptionListCallback = this;
        // Without the extra, orderLegState stays null and that null is what initData passes to the
        // DAO as the stage.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("KEY_MODE") != null) {
            orderLegState = getIntent().getExtras().getString("KEY_MODE");
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // initViews must run before initData, which attaches the adapter to the RecyclerView found
        // there.
        initViews();
        initData();
    }

    private void initViews() {
        tv_title = findViewById(R.id.tv_title);
        tv_select_all_exception = findViewById(R.id.tv_select_all_exception);
        bt_rejected_button = findViewById(R.id.bt_rejected_button);
        bt_resolved_button = findViewById(R.id.bt_resolved_button);
        rvExceptionList = findViewById(R.id.rv_exception_list);
        checkboxLayout = findViewById(R.id.checkbox_Layout);
        cbSelectAll = findViewById(R.id.cb_select_all);
        bt_rejected_button.setOnClickListener(this);
        bt_resolved_button.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        tv_select_all_exception.setText(CommonUtility.getLabel("select_all_exceptions", getString(R.string.select_all_exceptions)));
        bt_rejected_button.setText(CommonUtility.getLabel("markRejected", getString(R.string.markRejected)));
        bt_resolved_button.setText(CommonUtility.getLabel("markResolved", getString(R.string.markResolved)));
    }

    /**
     * Also called after each successful update: it reloads the rows, replaces sortingList and
     * builds a new adapter, so the old adapter's flags and selection are dropped with it.
     */
    private void initData() {
        dataManager = DataManager.getInstance(this);
        exceptionEntityDAO = new ExceptionEntityDAO();
        sortingList = exceptionEntityDAO.getExceptionsInStage(orderLegState, "");
        LoggerUtility.e(TAG, "sendResult before responseData : ==> 000 " + sortingList.size());
        exceptionListAdapter = new ExceptionListAdapter(this, sortingList, exceptionListCallback);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvExceptionList.setLayoutManager(mLayoutManager);
        rvExceptionList.setAdapter(exceptionListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_rejected_button:
                showPopUp(raisedExceptionIds, false);
                break;
            case R.id.bt_resolved_button:
                showPopUp(raisedExceptionIds, true);
                break;
            case R.id.cb_select_all:
                // The box has already toggled when onClick runs, so isChecked gives the state the
                // user just chose.
                if (((CheckBox) view).isChecked()) {
                    // selectAll only sets the adapter's display flag; the ids themselves are
                    // collected below.
                    exceptionListAdapter.selectAll();
                    // Start from an empty selection so ids chosen one by one are not added twice
                    raisedExceptionIds.clear();
                    // Example: three rows with ids 5, 8 and 9 leave the list as [5, 8, 9],
                    // whatever was picked before.
                    for (ExceptionModel exceptionModels : sortingList) {
                        raisedExceptionIds.add(Long.valueOf(exceptionModels.getRaisedExceptionId()));
                    }
                    LoggerUtility.e(TAG, "Exception: sentData selectAll 000 => " + raisedExceptionIds.size());
                    LoggerUtility.e(TAG, "Exception: sentData selectAll 111 => " + raisedExceptionIds);

                } else {
                    // If sentData has run, the clear below also empties the adapter's list, since
                    // both fields hold the same object, so no row reads as checked on the rebind.
                    exceptionListAdapter.unSelectAll();
                    raisedExceptionIds.clear();
                    LoggerUtility.e(TAG, "Exception: sentData unSelectAll 000 => " + raisedExceptionIds.size());
                    LoggerUtility.e(TAG, "Exception: sentData unSelectAll 111 => " + raisedExceptionIds);

                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The dialog hands the ids and note back through onOKClick; the cancel path sends no request.
     */
    private void showPopUp(List<Long> exceptionIds, boolean isResolve) {
        AlertDialogs.showReasonsPopUp(this, exceptionIds, isResolve, new ResolveExceptionListener() {
            @Override
            public void onOKClick(boolean isResolved, List<Long> exceptionIds, String note) {
                makeResolveExceptionAPICall(isResolved, exceptionIds, note);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    public void makeResolveExceptionAPICall(Boolean isResolve, List<Long> exceptionIds, String note) {
        LoggerUtility.e(TAG, " makeResolveExceptionAPIcall:  isResolve :" + isResolve + " exceptionIds: ===>" + exceptionIds.toString() + " note: " + note);
        try {
            Uri.Builder builderAutoTrigger;
            // isResolve picks the status query value: true sends CLOSED, false sends REJECTED; the
            // rest of the request is the same.
            if (isResolve) {
                builderAutoTrigger = Uri.parse("https://api.example/ShipmentApp/exception/raised/status/update?status=CLOSED").buildUpon();
            } else {
                builderAutoTrigger = Uri.parse("https://api.example/ShipmentApp/exception/raised/status/update?status=REJECTED").buildUpon();
            }
            JSONObject resolveRejectJsonObject = new JSONObject();
            // putOpt skips a null value, so a null note leaves exceptionNotes out of the body
            // rather than sending it as null.
            resolveRejectJsonObject.putOpt("exceptionNotes", note);
            resolveRejectJsonObject.putOpt("ids", CommonUtility.getLongArray(exceptionIds));
            LoggerUtility.e(TAG, " makeResolveExceptionAPIcall:  Uri : " + builderAutoTrigger.toString());
            LoggerUtility.e(TAG, " makeResolveExceptionAPIcall:  resolveRejectJsonObject :" + resolveRejectJsonObject);
            // The PUT body looks like {"exceptionNotes": note, "ids": [5, 8]}; the callbacks run
            // later, so this method returns before the server answers.
            dataManager.jsonObjectRequestWithHeaders(Request.Method.PUT, builderAutoTrigger.toString(), resolveRejectJsonObject, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    LoggerUtility.e(TAG, "onSuccess: " + result.toString());
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Boolean statusString = false;
                    try {
                        // Only the presence of a status key is checked, not its value. Local rows
                        // are deleted before message is read, so if message is missing getString
                        // throws and the reset and reload below are skipped though the rows are
                        // already gone.
                        if (result.has("status")) {
                            statusString = exceptionEntityDAO.deleteById(exceptionIds);
                            LoggerUtility.i(TAG, "Delete Exception: " + statusString);
                            String message = result.getString("message");
                            // A new list here unlinks the activity from the old adapter's id list
                            // before initData replaces that adapter.
                            raisedExceptionIds = new ArrayList<>();
                            // setChecked does not fire the click listener, so this only clears the
                            // box without calling unSelectAll.
                            cbSelectAll.setChecked(false);
                            initData();

                        }
                    } catch (Exception e) {
                        LoggerUtility.e(TAG, "Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    LoggerUtility.e(TAG, "infoscan error : " + error.toString());
                    FirebaseCrashlytics.getInstance().log(error.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
        } catch (Exception e) {
            LoggerUtility.e(TAG, "Exception: " + e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Called by the adapter after every row checkbox click with its own list, which this field
     * then shares.
     */
    @Override
    public void sentData(List<Long> raisedExceptions) {
        LoggerUtility.e(TAG, "Exception: sentData 000 => " + raisedExceptions.size());
        LoggerUtility.e(TAG, "Exception: sentData 111 => " + raisedExceptions);
        raisedExceptionIds = raisedExceptions;
        // The box is ticked only when the count of selected ids equals the row count: with 4 rows,
        // 4 ids tick it, 3 or 0 clear it. setChecked does not trigger onClick, so the adapter's
        // select-all flag is left as it is.
        if (raisedExceptionIds.size() > 0) {
            if (raisedExceptionIds.size() == sortingList.size()) {
                cbSelectAll.setChecked(true);
            } else {
                cbSelectAll.setChecked(false);
            }
        } else {
            cbSelectAll.setChecked(false);
        }
    }
}
