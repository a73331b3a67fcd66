/*
 * Builds the outscan configuration form. It fetches six option lists in a fixed chain: manifest
 * type, outscan-by, service type, courier, branch, then DM. Each request starts the next one
 * whether it succeeds or fails, and every list is bound to an AutoCompleteTextView drop-down.
 * Picks are kept in selected_* fields shared across the class, and the outscan-by pick decides
 * which sections show. Picking a DM fetches that DM's trips into one more drop-down. The start
 * button checks the picks for the chosen mode, then opens BarcodeActivity with a bundle and a
 * ScanConfigData parcelable, and closes this screen.
 */
package com.norvalia.loginextapp.mile.ui.hubScanConfiguration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.BranchModel;
import com.norvalia.loginextapp.mile.loginextmodel.BranchModelResponse;
import com.norvalia.loginextapp.mile.loginextmodel.CourierListModel;
import com.norvalia.loginextapp.mile.loginextmodel.CourierListModelResponse;
import com.norvalia.loginextapp.mile.loginextmodel.DAListModel;
import com.norvalia.loginextapp.mile.loginextmodel.DAListModelResponse;
import com.norvalia.loginextapp.mile.loginextmodel.DmTripModel;
import com.norvalia.loginextapp.mile.loginextmodel.DmTripModelResponse;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModel;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModelResponse;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.utility.APIConstants;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.FirebaseStorageUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanConfigurationActivity extends AppCompatActivity implements IScanConfiContract.IScanConfiView {
    /**
     * Log tag for every LoggerUtility call in this class. It is also passed to
     * CommonUtility.errorHandling whenever a request fails.
     */
    private static final String TAG = ScanConfigurationActivity.class.getSimpleName();
    private Toolbar toolbar;
    /**
     * MODE and FROM start as "" and are replaced from the launch extras in onCreate. MODE is
     * passed on to BarcodeActivity and into ScanConfigData. REDIRECT_FROM is used as a bundle key,
     * and its value is this class's simple name.
     */
    private String MODE = "", REDIRECT_FROM = "REDIRECT_FROM", FROM = "";
    /**
     * Keys of the launch extras read in onCreate. They are reused as keys in the bundle handed to
     * BarcodeActivity, so both screens share the same names.
     */
    private static final String KEY_MODE = "MODE";
    private static final String KEY_FROM = "FROM";
    /**
     * The bundle gets TYPE, with the value BRANCH, only on the branch path of the start click.
     */
    private static final String TYPE = "type";
    private static final String BRANCH = "BRANCH";
    /**
     * Keys for the mode-specific extras. Each is written only when its selections pass the checks
     * in the start-click listener, so the receiving screen may find any of them missing.
     */
    private static final String SELECTED_SERVICETYPE = "selected_Servicetype";
    private static final String SELECTED_ORIGINBRANCH = "selected_originBranch";
    private static final String SELECTED_NEXTBRANCH = "selected_nextBranch";
    private static final String SELECTED_DALIST = "selected_daList";
    private static final String SELECTED_DATRIPLIST = "selected_daTripList";
    private static final String SELECTED_COURIER = "selected_courier";
    /**
     * Keys for extras put on every launch of BarcodeActivity, whatever the mode. MANIFESTCATEGORY
     * is also used as the label key for the category heading.
     */
    private static final String MANIFESTNAME = "manifestName";
    private static final String MANIFESTCATEGORY = "manifestCategory";
    private static final String MANIFESTTYPE = "manifestType";
    private static final String CANCELLEDORDERALLOWEDFL = "cancelledOrderAllowedFl";
    /**
     * Set in initData. Every request method goes through it, so none of them may run before
     * initData has run.
     */
    private DataManager dataManager;
    private JSONArray jsonArray;
    /**
     * Each selected_* field stays null until its drop-down item is picked. An unmatched outscan-by
     * pick clears the mode and a DM pick clears the trip. Origin and next branch hold the branch's
     * client node id as text, the trip holds the
     * trip id as text, and courier and DM hold names. destBranchCd starts as "" while
     * originBranchCd starts as null, so they differ when nothing was picked.
     */
    private String selected_manifestCategory, selected_outScanBy, selected_serviceType, selected_nextBranch, selected_daTripList,
            selected_daList, selected_originBranch, selected_courier, selected_mfId, destBranchCd = "", originBranchCd;
    /**
     * Labels resolved in initUILable. prepareLayout copies them into headings, hints and the
     * checkbox text, so they must be filled before it runs.
     */
    private String hint_mfId, hint_manifestCategory, hint_outScanBy, hint_serviceType, hint_originBranch, hint_nextBranch, hint_courier, hint_daList, hint_daTripList, hint_allowCancelledOrders;
    /**
     * One error text per drop-down. Each is shown or hidden by that drop-down's text watcher and
     * item-click listener, and its message is set only in afterTextChanged.
     */
    private TextView tv_error_mfId, tv_error_manifestCategory, tv_error_outScanBy, tv_error_serviceType, tv_error_originBranch, tv_error_nextBranch, tv_error_courier,
            tv_error_daList, tv_error_daTripList;
    /**
     * Each drop-down gets its adapter and listeners only when its dropDown* binder runs with a
     * non-null source list. Until then, tapping it opens nothing.
     */
    private AutoCompleteTextView atv_manifestCategory_dropdown, atv_outScanBy_dropdown, atv_serviceType_dropdown, atv_originBranch_dropdown, atv_nextBranch_dropdown, atv_courier_dropdown,
            atv_daList_dropdown, atv_daTripList_dropdown;
    /**
     * The outscan-by list is shown by getClientRefMasterDesc, while manifest type and service type
     * are shown by getClientRefMasterCd. These three lists are created empty in initData, and
     * their requests append to them with addAll.
     */
    private List<OutscanByModel> dropDown_ListMileManifestType, dropDown_ListoutscanBy, dropDown_serviceTypeList;
    /**
     * Starts empty in initData. The courier response then replaces it with its data list, which
     * may be null; in that case dropDownsCourier skips binding.
     */
    private List<CourierListModel> dropDown_courierList;
    /**
     * Feeds both the origin and the next-branch drop-downs. The branch response replaces it, and
     * if the reply has no data list it becomes null and neither branch field gets bound.
     */
    private List<BranchModel> dropDown_branchModelList;
    /**
     * Replaced by the DM response. Each entry supplies the shown name and the id used for that
     * DM's trip request.
     */
    private List<DAListModel> dropDown_daModelList;
    /**
     * Replaced by each trip response. Only dropDownDaTripList reads it, and prepareDropDownData
     * never binds it.
     */
    private List<DmTripModel> dmTripModelList;
    /**
     * Stays false until the checkbox is clicked. It is copied both into ScanConfigData and into
     * the CANCELLEDORDERALLOWEDFL extra on every launch.
     */
    private boolean isCancelledOrderAllowedFl;
    /**
     * Labelled with hint_allowCancelledOrders. Its click listener writes
     * isCancelledOrderAllowedFl.
     */
    private AppCompatCheckBox cb_selfassign;
    /**
     * Section containers toggled by the outscan-by pick. ll_default is set visible in every branch
     * of that pick; the other three depend on the code picked.
     */
    private LinearLayout ll_default, ll_Branch, ll_daList, ll_courier;
    /**
     * Made visible when a DM with an id above zero is picked, before that DM's trips arrive.
     */
    private FrameLayout fl_box_daTripList;
    /**
     * Free-text manifest id. It is read and trimmed only when the start button is clicked.
     */
    private EditText atv_mfId_dropdown;
    private TextInputLayout til_mfId, til_manifestCategory, til_outScanBy, til_serviceType, til_originBranch, til_nextBranch, til_courier, til_daList, til_daTripList;
    /**
     * Rebuilt on each start click that already has an outscan-by mode, even when the later
     * per-mode checks then reject the click.
     */
    private ScanConfigData scanConfigData;
    private TextView tv_mfId, tv_manifestCategory, tv_outScanBy, tv_serviceType, tv_originBranch, tv_nextBranch, tv_courier, tv_daList, tv_daTripList;
    private Button btn_start_scan;


    /**
     * Reads MODE and FROM from the extras, installs the toolbar as the action bar, then builds the
     * labels and layout before loading data. The order matters: initUILable calls
     * getSupportActionBar and finds the views, and initData's binders use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtility.e(TAG, "onCreate_ ");
        setContentView(R.layout.activity_scan_configuration);

        // Both values are read only when a MODE extra exists. FROM is then null if its extra is
        // missing, and with no MODE extra both keep "".
        if (getIntent().getExtras() != null && getIntent().getExtras().get(KEY_MODE) != null) {
            MODE = getIntent().getExtras().getString(KEY_MODE);
            FROM = getIntent().getExtras().getString(KEY_FROM);
        }

        toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar here, in initUILable and in onResume, which all
        // treat the toolbar as the action bar.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }

        // initUILable must run before initData, because the drop-down binders use views that
        // prepareLayout looks up.
        initUILable();
        initData();
    }

    /**
     * Sets the same localized title as initUILable each time the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoggerUtility.i(TAG, "onResume_ : ");
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(CommonUtility.getLabel("OutScan Configuration", getString(R.string.outScanConfiguration)));
    }

    /**
     * The up arrow closes this screen with finish, the same as back, instead of moving to a parent
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is handled by finishing directly, without calling super.
     */
    @Override
    public void onBackPressed() {
        LoggerUtility.e(TAG, "onBackPressed_ ");
        finish();
    }

    /**
     * Resolves each label through CommonUtility.getLabel, passing a key and a string resource as
     * the second argument. It then builds the layout and wires the checkbox and the start button.
     */
    void initUILable() {
        LoggerUtility.e(TAG, "initUILable_Start ");
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(CommonUtility.getLabel("OutScan Configuration", getString(R.string.outScanConfiguration)));

        // Unlike most labels here, the manifest id key is a literal rather than one of the class
        // constants.
        hint_mfId = CommonUtility.getLabel("manifestId", getString(R.string.manifestId));
        hint_manifestCategory = CommonUtility.getLabel(MANIFESTCATEGORY, getString(R.string.manifestCategory));
        hint_outScanBy = CommonUtility.getLabel("Out Scan By", getString(R.string.outScanBy));
        hint_serviceType = CommonUtility.getLabel("serviceType", getString(R.string.serviceType));
        hint_originBranch = CommonUtility.getLabel("originBranch", getString(R.string.originBranch));
        hint_nextBranch = CommonUtility.getLabel("nextBranch", getString(R.string.nextBranch));
        hint_courier = CommonUtility.getLabel("selectCourier", getString(R.string.selectCourier));
        hint_daList = CommonUtility.getLabel("selectDm", getString(R.string.selectDm));
        hint_daTripList = CommonUtility.getLabel("selectTrip", getString(R.string.selectDmTrip));
        hint_allowCancelledOrders = CommonUtility.getLabel("allowCancelledOrders", getString(R.string.allowCancelledOrders));

        // Must follow the hint assignments above, which it reads, and precede the listeners below,
        // because it looks up btn_start_scan and cb_selfassign.
        prepareLayout();

        // Joins two labels with a space, so the button reads the start label followed by the
        // outscan label.
        btn_start_scan.setText(CommonUtility.getLabel("start", getString(R.string.start)) + " " + CommonUtility.getLabel("outscan", getString(R.string.outscan)));

        cb_selfassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box state on every click, so the flag holds whatever the last click
                // left.
                isCancelledOrderAllowedFl = ((CheckBox) v).isChecked();
                LoggerUtility.e(TAG, "check box value  isCancelledOrderAllowedFl :" + isCancelledOrderAllowedFl);
            }
        });

        // The start click takes its mode only from a matched outscan-by pick. If that mode's
        // required picks are present, it builds ScanConfigData and the bundle, launches
        // BarcodeActivity and finishes. Otherwise it shows the select_proper_options message and
        // the screen stays open.
        btn_start_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtility.e(TAG, "initUILable_ scanIntent data : " + atv_mfId_dropdown.getText().toString().trim());

                // The id is not validated, so an empty field is passed on as "".
                selected_mfId = atv_mfId_dropdown.getText().toString().trim();
                LoggerUtility.e(TAG, "initUILable_ scanIntent data : mfId " + selected_mfId
                        + ", mc :  " + selected_manifestCategory + ", ob :  " + selected_outScanBy + ", st : " + selected_serviceType + ", ob : " + selected_originBranch + ", nb : " + selected_nextBranch + ", Co : " + selected_courier
                        + ", dAlist : " + selected_daList + ", originBranchCd : " + originBranchCd + ", destBranchCd : " + destBranchCd + ", isCancelledOrderAllowedFl : "
                        + isCancelledOrderAllowedFl + ", trip : " + selected_daTripList);

                // selected_outScanBy is non-null only after a pick whose code matches Order,
                // Branch, Courier or Trip. Before any pick it is null, and the final else shows
                // the message.
                if (selected_outScanBy != null && !selected_outScanBy.isEmpty()) {
                    // Every selected_* value goes in, including values from hidden sections and
                    // null for fields never picked. Switching mode does not clear earlier picks.
                    scanConfigData = new ScanConfigData(MODE, selected_mfId, selected_manifestCategory, selected_outScanBy, selected_serviceType, selected_originBranch, selected_nextBranch, selected_courier, selected_daList, selected_daTripList, isCancelledOrderAllowedFl);
                    // Branch names are added beside the node ids given to the constructor. With no
                    // branch picked, originBranchCd is null while destBranchCd is "".
                    scanConfigData.setOriginBranchCd(originBranchCd);
                    scanConfigData.setDestBranchCd(destBranchCd);

                    // Built from the application context. The bundle is attached to it only on the
                    // paths that actually launch.
                    Intent scanIntent = new Intent(getApplicationContext(), BarcodeActivity.class);
                    Bundle scanIntentData = new Bundle();
                    scanIntentData.putString(KEY_MODE, MODE);
                    // REDIRECT_FROM and KEY_FROM both carry this class's simple name, so the next
                    // screen can tell where it was opened from under either key.
                    scanIntentData.putString(REDIRECT_FROM, ScanConfigurationActivity.class.getSimpleName());
                    scanIntentData.putString(KEY_FROM, ScanConfigurationActivity.class.getSimpleName());
                    // The manifest id, category and outscan-by code are sent as separate extras as
                    // well as inside ScanConfigData.
                    scanIntentData.putString(MANIFESTNAME, selected_mfId);
                    scanIntentData.putString(MANIFESTCATEGORY, selected_manifestCategory);
                    scanIntentData.putString(MANIFESTTYPE, selected_outScanBy);
                    scanIntentData.putBoolean(CANCELLEDORDERALLOWEDFL, isCancelledOrderAllowedFl);
                    // Stored as a parcelable under "scanConfigData", with the branch names already
                    // set on it.
                    scanIntentData.putParcelable("scanConfigData", scanConfigData);

                    // Order mode needs nothing beyond the common extras. Calling finish after
                    // startActivity removes this screen from the back stack.
                    if (selected_outScanBy.equalsIgnoreCase("Order")) {
                        LoggerUtility.e(TAG, "initUILable_ scanIntent data : " + scanIntentData.toString());
                        scanIntent.putExtras(scanIntentData);
                        startActivity(scanIntent);
                        finish();

                    } else if (selected_outScanBy.equalsIgnoreCase("Branch") && selected_originBranch != null && selected_nextBranch != null) {
                        LoggerUtility.e(TAG, "initUILable_ scanIntent data : branch ");
                        // Only this path marks the bundle with TYPE set to BRANCH.
                        scanIntentData.putString(TYPE, BRANCH);
                        if (!selected_originBranch.isEmpty() && !selected_nextBranch.isEmpty()) {
                            scanIntentData.putString(SELECTED_ORIGINBRANCH, selected_originBranch);
                            scanIntentData.putString(SELECTED_NEXTBRANCH, selected_nextBranch);
                        } else {
                            showMsg(CommonUtility.getLabel("select_proper_options", getString(R.string.select_proper_options)));
                        }

                        // In branch mode the DM and trip are optional and are added only when both
                        // are set. A DM picked after the last trip pick leaves this block skipped.
                        if (selected_daList != null && selected_daTripList != null) {
                            if (!selected_daList.isEmpty() && !selected_daTripList.isEmpty()) {
                                scanIntentData.putString(SELECTED_DALIST, selected_daList);
                                scanIntentData.putString(SELECTED_DATRIPLIST, selected_daTripList);
                            } else {
                                showMsg(CommonUtility.getLabel("select_proper_options", getString(R.string.select_proper_options)));
                            }
                        }

                        // Service type is sent as its own extra only in branch mode. The other
                        // modes send it only inside ScanConfigData.
                        if (selected_serviceType != null && !selected_serviceType.isEmpty()) {
                            scanIntentData.putString(SELECTED_SERVICETYPE, selected_serviceType);
                        }

                        LoggerUtility.e(TAG, "initUILable_ scanIntent data : " + scanIntentData.toString());
                        scanIntent.putExtras(scanIntentData);
                        startActivity(scanIntent);
                        finish();

                    } else if (selected_outScanBy.equalsIgnoreCase("Trip") && selected_daList != null && selected_daTripList != null) {
                        LoggerUtility.e(TAG, "initUILable_ scanIntent data : trip ");
                        if (!selected_daList.isEmpty() && !selected_daTripList.isEmpty()) {
                            scanIntentData.putString(SELECTED_DALIST, selected_daList);
                            scanIntentData.putString(SELECTED_DATRIPLIST, selected_daTripList);
                            LoggerUtility.e(TAG, "initUILable_ scanIntent data : " + "trip " + scanIntentData.toString());
                            scanIntent.putExtras(scanIntentData);
                            startActivity(scanIntent);
                            finish();
                        } else {
                            showMsg(CommonUtility.getLabel("select_proper_options", getString(R.string.select_proper_options)));
                        }

                    } else if (selected_outScanBy.equalsIgnoreCase("Courier") && selected_courier != null) {
                        LoggerUtility.e(TAG, "initUILable_ scanIntent data : COURIER ");
                        if (!selected_courier.isEmpty()) {
                            scanIntentData.putString(SELECTED_COURIER, selected_courier);
                            LoggerUtility.e(TAG, "initUILable_ scanIntent data COURIER : " + scanIntentData.toString());
                            scanIntent.putExtras(scanIntentData);
                            startActivity(scanIntent);
                            finish();
                        } else {
                            showMsg(CommonUtility.getLabel("select_proper_options", getString(R.string.select_proper_options)));
                        }

                    } else {
                        showMsg(CommonUtility.getLabel("select_proper_options", getString(R.string.select_proper_options)));
                    }


                } else {
                    LoggerUtility.e(TAG, "initUILable_ scanIntent empty case  ");
                    // No outscan-by mode is set, so nothing is built and the message is shown.
                    showMsg(CommonUtility.getLabel("select_proper_options", getString(R.string.select_proper_options)));
                }
            }
        });
        LoggerUtility.e(TAG, "initUILable_End ");
    }

    /**
     * Looks up every container and field, copies the resolved labels into headings and hints, and
     * sets text sizes. It must run after the hint_* fields are filled.
     */
    void prepareLayout() {
        LoggerUtility.e(TAG, "prepareLayout_start ");
        ll_default = findViewById(R.id.ll_default);
        ll_Branch = findViewById(R.id.ll_Branch);
        ll_daList = findViewById(R.id.ll_daList);
        ll_courier = findViewById(R.id.ll_courier);
        fl_box_daTripList = findViewById(R.id.fl_box_daTripList);
        btn_start_scan = findViewById(R.id.btn_start_scan);
        cb_selfassign = findViewById(R.id.cb_selfassign);
        // The checkbox label comes from hint_allowCancelledOrders, which initUILable resolves
        // before this runs.
        cb_selfassign.setText(hint_allowCancelledOrders);


        atv_mfId_dropdown = findViewById(R.id.atv_mfId_dropdown);
        til_mfId = findViewById(R.id.til_mfId);
        tv_error_mfId = findViewById(R.id.tv_error_mfId);
        tv_mfId = findViewById(R.id.tv_mfId);
        // Each field has a group of four views: the input, its TextInputLayout, an error text and
        // a heading that takes the label.
        tv_mfId.setText(hint_mfId);

        atv_outScanBy_dropdown = findViewById(R.id.atv_outScanBy_dropdown);
        til_outScanBy = findViewById(R.id.til_outScanBy);
        tv_error_outScanBy = findViewById(R.id.tv_error_outScanBy);
        tv_outScanBy = findViewById(R.id.tv_outScanBy);
        tv_outScanBy.setText(hint_outScanBy);

        atv_manifestCategory_dropdown = findViewById(R.id.atv_manifestCategory_dropdown);
        til_manifestCategory = findViewById(R.id.til_manifestCategory);
        tv_error_manifestCategory = findViewById(R.id.tv_error_manifestCategory);
        tv_manifestCategory = findViewById(R.id.tv_manifestCategory);
        tv_manifestCategory.setText(hint_manifestCategory);
        // The manifest category, courier and DM headings are set to 12sp; the others keep their
        // layout size.
        tv_manifestCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        atv_serviceType_dropdown = findViewById(R.id.atv_serviceType_dropdown);
        til_serviceType = findViewById(R.id.til_serviceType);
        tv_error_serviceType = findViewById(R.id.tv_error_serviceType);
        tv_serviceType = findViewById(R.id.tv_serviceType);
        tv_serviceType.setText(hint_serviceType);

        atv_originBranch_dropdown = findViewById(R.id.atv_originBranch_dropdown);
        til_originBranch = findViewById(R.id.til_originBranch);
        tv_error_originBranch = findViewById(R.id.tv_error_originBranch);
        tv_originBranch = findViewById(R.id.tv_originBranch);
        // The origin and next-branch headings carry a "*" suffix; no other heading does.
        tv_originBranch.setText(hint_originBranch + "*");

        atv_nextBranch_dropdown = findViewById(R.id.atv_nextBranch_dropdown);
        til_nextBranch = findViewById(R.id.til_nextBranch);
        tv_error_nextBranch = findViewById(R.id.tv_error_nextBranch);
        tv_nextBranch = findViewById(R.id.tv_nextBranch);
        tv_nextBranch.setText(hint_nextBranch + "*");

        atv_courier_dropdown = findViewById(R.id.atv_courier_dropdown);
        til_courier = findViewById(R.id.til_courier);
        tv_error_courier = findViewById(R.id.tv_error_courier);
        tv_courier = findViewById(R.id.tv_courier);
        tv_courier.setText(hint_courier);
        tv_courier.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        atv_daList_dropdown = findViewById(R.id.atv_daList_dropdown);
        til_daList = findViewById(R.id.til_daList);
        tv_error_daList = findViewById(R.id.tv_error_daList);
        tv_daList = findViewById(R.id.tv_daList);
        tv_daList.setText(hint_daList);
        tv_daList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        atv_daTripList_dropdown = findViewById(R.id.atv_daTripList_dropdown);
        til_daTripList = findViewById(R.id.til_daTripList);
        tv_error_daTripList = findViewById(R.id.tv_error_daTripList);
        tv_daTripList = findViewById(R.id.tv_daTripList);
        tv_daTripList.setText(hint_daTripList);

        // The hints set here are cleared again by the focus, click and text listeners once a
        // binder has run.
        atv_mfId_dropdown.setHint(hint_mfId);
        atv_manifestCategory_dropdown.setHint(hint_manifestCategory);
        // Removing the key listener stops typing in the manifest category and outscan-by fields,
        // so their text changes only through list picks. The other drop-downs stay editable and
        // filter their list as the user types.
        atv_manifestCategory_dropdown.setKeyListener(null);
        atv_outScanBy_dropdown.setHint(hint_outScanBy);
        atv_outScanBy_dropdown.setKeyListener(null);
        atv_serviceType_dropdown.setHint(hint_serviceType);
        atv_originBranch_dropdown.setHint(hint_originBranch);
        atv_nextBranch_dropdown.setHint(hint_nextBranch);
        atv_courier_dropdown.setHint(hint_courier);
        atv_daList_dropdown.setHint(hint_daList);
        atv_daTripList_dropdown.setHint(hint_daTripList);

        LoggerUtility.e(TAG, "prepareLayout_ end");
    }

    /**
     * Creates empty lists so every binder finds a non-null list before any response. It then
     * starts the request chain and schedules the first binding pass.
     */
    void initData() {
        LoggerUtility.e(TAG, "initData_ ");
        // getInstance is given the application context, not the activity.
        dataManager = DataManager.getInstance(getApplicationContext());
        dropDown_ListoutscanBy = new ArrayList<>();
        dropDown_ListMileManifestType = new ArrayList<>();
        dropDown_serviceTypeList = new ArrayList<>();
        dropDown_courierList = new ArrayList<>();
        dropDown_branchModelList = new ArrayList<>();
        dropDown_daModelList = new ArrayList<>();
        dmTripModelList = new ArrayList<>();

        // Starts the chain. Each request is sent only from the previous one's callback, so the
        // requests run one after another, not in parallel.
        mileManifestTypeApiCall();

        // The API calls run as a chain; the drop downs are filled after a fixed delay and again
        // when the last link returns.
        final Handler handler = new Handler();
        // The no-argument Handler uses the looper of the thread running initData, here the main
        // thread, so the binders run on the UI thread. Lists that have not arrived by then are
        // bound empty; for example, a courier list of size 0 gives an empty drop-down.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoggerUtility.e(TAG, "initData_ pls wait ");

                // Logs the sizes of five of the lists so the timed pass can be compared with what
                // the requests have loaded.
                LoggerUtility.e(TAG, "initData_ : All_List " + " dropDown_ListoutscanBy : " + (dropDown_ListoutscanBy != null ? dropDown_ListoutscanBy.size() : "is null , ")
                        + ", dropDown_serviceTypeList : " + (dropDown_serviceTypeList != null ? dropDown_serviceTypeList.size() : " dropDown_serviceTypeList is null , ")
                        + ", courierList : " + (dropDown_courierList != null ? dropDown_courierList.size() : " dropDown_courierList is null , ")
                        + ", dropDown_branchModelList : " + (dropDown_branchModelList != null ? dropDown_branchModelList.size() : " dropDown_branchModelList is null , ")
                        + ", dropDown_daModelList : " + (dropDown_daModelList != null ? dropDown_daModelList.size() : " dropDown_daModelList is null , "));

                // Binds from the lists exactly as they stand at this moment.
                prepareDropDownData();
            }
        }, 3000);

        LoggerUtility.e(TAG, "initData_End ");
    }

    /**
     * Binds every drop-down except trips from the current lists. Running it again builds new
     * adapters and replaces each field's adapter and its click, focus and item-click listeners.
     */
    void prepareDropDownData() {
        LoggerUtility.e(TAG, "prepareDropDownData_ call start");
        // The order among these calls has no effect. Each binder reads only its own views and
        // source list, and the two branch binders only read their shared list.
        dropDownMileManifestTypeApiCall();
        dropDownOutScanBy();
        dropDownsServiceType();
        dropDownsOriginBranch();
        dropDownsNextBranch();
        dropDownsCourier();
        dropDownsDaList();
        LoggerUtility.e(TAG, "prepareDropDownData_ call end ");
    }

    /**
     * Shows a short toast. The start click uses it for every refusal.
     */
    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * First link in the chain. It GETs the manifest types, parses the JSON object with Gson and
     * appends its data to dropDown_ListMileManifestType. It then calls outScanByApiCall from both
     * the success and the error callback.
     */
    private void mileManifestTypeApiCall() {
        LoggerUtility.e(TAG, "mileManifestTypeApiCall_ Start ");
        jsonArray = new JSONArray();
        try {
            // The builder is made from APIConstants.MILEMANIFESTTYPE with no parameters added.
            final Uri.Builder builder = Uri.parse(APIConstants.MILEMANIFESTTYPE).buildUpon();
            LoggerUtility.e(TAG, "mileManifestTypeApiCall_ Request : " + builder.toString());
            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        try {
                            // Each response is appended to APICallLogs.txt as timestamp (dd MMM,
                            // yyyy HH:mm:ss) : URL : url : response : body. The inner try keeps a
                            // logging failure from stopping the parse.
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        Gson gson = new GsonBuilder().create();
                        // A null result throws here on toString. The outer catch logs it, and the
                        // chain still moves on.
                        OutscanByModelResponse data = gson.fromJson(result.toString(), OutscanByModelResponse.class);
                        LoggerUtility.e(TAG, "mileManifestTypeApiCall_ onSuccess: " + data.toString());
                        // If the reply has no data list, dropDown_ListMileManifestType is left as
                        // it was.
                        if (data.getData() != null) {
                            dropDown_ListMileManifestType.addAll(data.getData());
                        }
                        LoggerUtility.e(TAG, "mileManifestTypeApiCall_ onSuccess: dropDown_ListMileManifestType size : " + (dropDown_ListMileManifestType != null ? dropDown_ListMileManifestType.size() : "is null"));
                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "courierAPIcall_Exception : " + ex.toString());
                        ex.printStackTrace();
                    }
                    LoggerUtility.e(TAG, "mileManifestTypeApiCall_ calling outScanByApiCall : ");
                    // Placed outside the try, so a parse failure still advances the chain.
                    outScanByApiCall();
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "courierAPIcall_Exception: " + error.toString());
                    try {
                        // Errors are written to the same file in the same format, with " : Error :
                        // " in place of the response.
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    // The failed request is handed to CommonUtility.errorHandling and recorded in
                    // Crashlytics before the chain continues.
                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in courierAPIcall_ ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                    LoggerUtility.e(TAG, "mileManifestTypeApiCall_ Exception calling outScanByApiCall : ");
                    outScanByApiCall();
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "mileManifestTypeApiCall_ Exception: " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Second link. It GETs OUTSCANBY, whose body is a JSON array, appends its items to
     * dropDown_ListoutscanBy and calls serviceTypeApiCall from both callbacks.
     */
    private void outScanByApiCall() {
        LoggerUtility.e(TAG, "outScanByApiCall_Start ");
        jsonArray = new JSONArray();
        try {
            final Uri.Builder builder = Uri.parse(APIConstants.OUTSCANBY).buildUpon();
            LoggerUtility.e(TAG, "outScanByApiCall_Request : " + builder.toString());
            dataManager.jsonArrayObjectJSONArrayResRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonArrayCallBack() {
                @Override
                public void onSuccess(JSONArray result) {
                    try {
                        try {
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        JSONObject serviceTypeData = new JSONObject();
                        // Wraps the bare array as an object with a "data" member, so it fits
                        // OutscanByModelResponse, whose getData returns the items.
                        serviceTypeData.put("data", result);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                        // Jackson reads the wrapped text. For example, a body with two items
                        // becomes a response whose getData has two entries.
                        OutscanByModelResponse outscanByModelResponse = objectMapper.readValue(serviceTypeData.toString(), OutscanByModelResponse.class);
                        LoggerUtility.e(TAG, "outScanByApiCall_onSuccess: " + outscanByModelResponse.toString());
                        if (outscanByModelResponse.getData() != null) {
                            // Appends to the list created in initData. The courier, branch and DM
                            // requests replace their lists instead.
                            dropDown_ListoutscanBy.addAll(outscanByModelResponse.getData());
                        }
                        LoggerUtility.e(TAG, "outScanByApiCall_onSuccess: dropDown_ListoutscanBy size : " + (dropDown_ListoutscanBy != null ? dropDown_ListoutscanBy.size() : "is null"));
                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "outScanByApiCall_Exception : " + ex.toString());
                        ex.printStackTrace();

                    }
                    LoggerUtility.e(TAG, "outScanByApiCall_ onSuccess : calling serviceTypeApiCall ");
                    // Called after the try, so a failed parse still starts the service type
                    // request.
                    serviceTypeApiCall();
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "outScanByApiCall_Exception: " + error.toString());
                    try {
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in retrieveClientProperties ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                    LoggerUtility.e(TAG, "outScanByApiCall_Exception: calling serviceTypeApiCall ");
                    // The error callback takes the same next step as the success callback, so one
                    // failed list does not block the others.
                    serviceTypeApiCall();
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "outScanByApiCall_Exception: " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        LoggerUtility.e(TAG, "outScanByApiCall_End: from server outscanByModelList size : " + (dropDown_ListoutscanBy != null ? dropDown_ListoutscanBy.size() : "is null"));
    }

    /**
     * Third link. It GETs ServiceType_LIST (a JSON array), wraps and reads it like the outscan-by
     * list, appends to dropDown_serviceTypeList and then calls courierAPIcall either way.
     */
    private void serviceTypeApiCall() {
        LoggerUtility.e(TAG, "serviceTypeApiCall_Start ");
        jsonArray = new JSONArray();
        try {
            final Uri.Builder builder = Uri.parse(APIConstants.ServiceType_LIST).buildUpon();
            LoggerUtility.e(TAG, "serviceTypeApiCall_Request : " + builder.toString());
            dataManager.jsonArrayObjectJSONArrayResRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonArrayCallBack() {
                @Override
                public void onSuccess(JSONArray result) {
                    try {
                        try {
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        JSONObject serviceTypeData = new JSONObject();
                        serviceTypeData.put("data", result);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                        OutscanByModelResponse outscanByModelResponse = objectMapper.readValue(serviceTypeData.toString(), OutscanByModelResponse.class);
                        LoggerUtility.e(TAG, "serviceTypeApiCall_onSuccess: " + outscanByModelResponse.toString());
                        // getData is not null-checked here. A null data list throws inside addAll,
                        // the catch logs it, and courierAPIcall still runs.
                        dropDown_serviceTypeList.addAll(outscanByModelResponse.getData());
                        LoggerUtility.e(TAG, "serviceTypeApiCall_onSuccess: outscanByModelList size : " + (dropDown_serviceTypeList != null ? dropDown_serviceTypeList.size() : "is null"));
                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "serviceTypeApiCall_Exception : " + ex.toString());
                        ex.printStackTrace();

                    }
                    LoggerUtility.e(TAG, "serviceTypeApiCall_ onSuccess : calling courierAPIcall ");
                    // Courier comes next in the chain, before branch, even though branchAPIcall
                    // appears first in this class.
                    courierAPIcall();
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "serviceTypeApiCall_Exception: " + error.toString());
                    try {
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in serviceTypeApiCall_ ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                    LoggerUtility.e(TAG, "serviceTypeApiCall_ onSuccess : calling courierAPIcall ");
                    courierAPIcall();
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "outScanByApiCall_Exception: " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        LoggerUtility.e(TAG, "serviceTypeList: END dropDown_serviceTypeList size : " + (dropDown_serviceTypeList != null ? dropDown_serviceTypeList.size() : "is null"));
    }

    /**
     * Fifth link, called after courier. It GETs BRANCH_LIST, reads the wrapped array into
     * BranchModelResponse with Jackson, replaces dropDown_branchModelList and calls dmListAPICall
     * either way.
     */
    private void branchAPIcall() {
        LoggerUtility.e(TAG, "branchAPIcall Start  ");
        jsonArray = new JSONArray();
        try {
            final Uri.Builder builder = Uri.parse(APIConstants.BRANCH_LIST).buildUpon();
            LoggerUtility.e(TAG, "branchAPIcall_Request : " + builder.toString());
            dataManager.jsonArrayObjectJSONArrayResRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonArrayCallBack() {
                @Override
                public void onSuccess(JSONArray result) {
                    try {
                        try {
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        JSONObject brancheData = new JSONObject();
                        // Wrapped under "data" like the outscan-by reply, so
                        // BranchModelResponse.getData returns the branches.
                        brancheData.put("data", result);

                        //------------------- Json To Object.-- using Jackson Library ----------//
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

                        BranchModelResponse branchResponse = objectMapper.readValue(brancheData.toString(), BranchModelResponse.class);
                        LoggerUtility.e(TAG, "branchAPIcall_onSuccess: " + branchResponse.toString());
                        // Replaces the list. A null data list leaves the field null, and both
                        // branch binders then skip binding.
                        dropDown_branchModelList = branchResponse.getData();
                        LoggerUtility.e(TAG, "branchAPIcall_onSuccess: dropDown_branchModelList size : " + (dropDown_branchModelList != null ? dropDown_branchModelList.size() : " is null"));
                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "branchAPIcall_Exception : " + ex.toString());
                        ex.printStackTrace();
                    }
                    LoggerUtility.e(TAG, "branchAPIcall_onSuccess: calling dmListAPICall ");
                    // The DM list is requested last, and its callbacks end the chain.
                    dmListAPICall();
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "branchAPIcall_Exception: " + error.toString());
                    try {
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in branchAPIcall_ ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                    LoggerUtility.e(TAG, "branchAPIcall_Exception: calling dmListAPICall ");
                    dmListAPICall();
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "branchAPIcall_Exception: " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        LoggerUtility.e(TAG, "branchAPIcall_ END : dropDown_branchModelList size : " + (dropDown_branchModelList != null ? dropDown_branchModelList.size() : " is null"));
    }

    /**
     * Fourth link. It GETs Courier_LIST as a JSON object, parses it with Gson into
     * CourierListModelResponse, replaces dropDown_courierList and calls branchAPIcall either way.
     */
    private void courierAPIcall() {
        LoggerUtility.e(TAG, "courierAPIcall_Start ");
        jsonArray = new JSONArray();
        try {
            final Uri.Builder builder = Uri.parse(APIConstants.Courier_LIST).buildUpon();
            LoggerUtility.e(TAG, "courierAPIcall_Request : " + builder.toString());
            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        try {
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        Gson gson = new GsonBuilder().create();
                        // The body is already an object, so unlike the array endpoints it is
                        // parsed without wrapping.
                        CourierListModelResponse data = gson.fromJson(result.toString(), CourierListModelResponse.class);
                        LoggerUtility.e(TAG, "courierAPIcall_onSuccess: " + data.toString());
                        // Replaced rather than appended. A null data list leaves the field null,
                        // so dropDownsCourier binds nothing.
                        dropDown_courierList = data.getData();
                        LoggerUtility.e(TAG, "courierAPIcall_onSuccess: dropDown_courierList size : " + (dropDown_courierList != null ? dropDown_courierList.size() : " is null"));
                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "courierAPIcall_Exception : " + ex.toString());
                        ex.printStackTrace();
                    }
                    LoggerUtility.e(TAG, "courierAPIcall_ onSuccess : calling branchAPIcall() ");
                    branchAPIcall();
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "courierAPIcall_Exception: " + error.toString());
                    try {
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in courierAPIcall_ ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                    LoggerUtility.e(TAG, "courierAPIcall_ error : calling branchAPIcall() ");
                    branchAPIcall();
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "courierAPIcall_Exception: " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        LoggerUtility.e(TAG, "courierAPIcall_End:  size : " + (dropDown_courierList != null ? dropDown_courierList.size() : " is null"));
    }

    /**
     * Last link. It GETs DA_LIST as a JSON object, replaces dropDown_daModelList with the
     * Gson-parsed data and calls prepareDropDownData on success and on error, binding every
     * drop-down a second time.
     */
    private void dmListAPICall() {
        LoggerUtility.e(TAG, "dmListAPICall__Start ");
        jsonArray = new JSONArray();
        try {
            final Uri.Builder builder = Uri.parse(APIConstants.DA_LIST).buildUpon();
            LoggerUtility.e(TAG, "dmListAPICall__Request : " + builder.toString());
            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        try {
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        Gson gson = new GsonBuilder().create();
                        DAListModelResponse data = gson.fromJson(result.toString(), DAListModelResponse.class);
                        LoggerUtility.e(TAG, "dmListAPICall_ onSuccess: " + data.toString());
                        // A null data list leaves the field null, and dropDownsDaList then skips
                        // binding.
                        dropDown_daModelList = data.getData();
                        LoggerUtility.e(TAG, "dmListAPICall_ : onSuccess dropDown_daModelList size : " + (dropDown_daModelList != null ? dropDown_daModelList.size() : "is null"));
                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "dmListAPICall_ Exception : " + ex.toString());
                        ex.printStackTrace();
                    }
                    // The closing pass runs even if parsing failed, using whatever each list holds
                    // by now.
                    prepareDropDownData();
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "dmListAPICall_ Exception: error : " + error.toString());
                    try {
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in dmListAPICall_ ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                    // A failed DM request still triggers the closing pass, so the lists that did
                    // load are bound.
                    prepareDropDownData();
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "dmListAPICall_ Exception: " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        LoggerUtility.e(TAG, "dmListAPICall_: dropDown_daModelList size : " + (dropDown_daModelList != null ? dropDown_daModelList.size() : "is null"));
    }

    /**
     * Not part of the chain. It runs on each DM pick with an id above zero, fetches that DM's
     * trips and binds the trip drop-down from the response.
     */
    private void dmTripListAPICall(final long dmId) {
        LoggerUtility.e(TAG, " TripList_ Start ");
        jsonArray = new JSONArray();
        try {
            final Uri.Builder builder = Uri.parse(APIConstants.DA_LIST).buildUpon();
            // The DM id is added as the dmid query parameter. For example, dmId 57 appends
            // "dmid=57" to DA_LIST after "?", or after "&" if the URL already has a query.
            builder.appendQueryParameter("dmid", String.valueOf(dmId));
            LoggerUtility.e(TAG, "TripList_ api call  : " + builder.toString());
            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        try {
                            String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : response : " + (result != null ? result.toString() : "null");
                            FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        Gson gson = new GsonBuilder().create();
                        DmTripModelResponse data = gson.fromJson(result.toString(), DmTripModelResponse.class);
                        LoggerUtility.e(TAG, "TripList_ onSuccess: " + data.toString());
                        // Replaces dmTripModelList. The binding below is inside the try, so a
                        // parse failure leaves the trip drop-down with its previous adapter, if it
                        // had one.
                        dmTripModelList = data.getData();
                        LoggerUtility.e(TAG, "TripList_ : onSuccess dmTripModelList size : " + (dmTripModelList != null ? dmTripModelList.size() : "is null"));
                        LoggerUtility.e(TAG, "TripList_ calling dropDownDaTripList :");
                        // Bound here rather than through prepareDropDownData. When several DMs are
                        // picked in a row, each response rebinds, so the response that arrives
                        // last decides the list.
                        dropDownDaTripList();

                    } catch (Exception ex) {
                        LoggerUtility.e(TAG, "TripList_ Exception : " + ex.toString());
                        ex.printStackTrace();
                    }
                }

                // On error nothing is bound and nothing further is called. The trip box stays
                // visible with whatever list it already had.
                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, "TripList_ Exception: " + error.toString());
                    try {
                        String logData = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss") + " : URL : " + builder.toString() + " : Error : " + error.toString();
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanConfigurationActivity.this, logData, "APICallLogs.txt");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    CommonUtility.errorHandling(TAG, ScanConfigurationActivity.this, error);
                    FirebaseCrashlytics.getInstance().log("Error in TripList_ ");
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
        } catch (Exception ex) {
            LoggerUtility.e(TAG, "TripList_ Exception: "+ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        LoggerUtility.e(TAG, "TripList_: daModelList size : " + (dmTripModelList != null ? dmTripModelList.size() : "is null"));
    }

    /**
     * Binds the outscan-by drop-down. The user sees each option's description, while the code
     * behind it sets the mode and decides which sections show.
     */
    private void dropDownOutScanBy() {
        til_outScanBy.setVisibility(View.VISIBLE);
        tv_error_outScanBy.setVisibility(View.GONE);
        // Sets left gravity with horizontal clipping and a match-parent height. Every binder
        // repeats this setup for its own field.
        atv_outScanBy_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_outScanBy_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_outScanBy_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy list : " + (dropDown_ListoutscanBy != null ? dropDown_ListoutscanBy.size() : " is Null"));
        if (dropDown_ListoutscanBy != null) {
            LoggerUtility.e(TAG, "setoutScanByList_ : setoutScanByList : " + dropDown_ListoutscanBy.size());
            // dropdownValuesList and mapResources are final locals captured by the listeners
            // below, so each binding pass has its own pair.
            final List<String> dropdownValuesList = new ArrayList<>();
            // Keyed by the shown text. Two options with the same description share one key, and
            // the map keeps the later one, so picking either returns the later model.
            final Map<String, OutscanByModel> mapResources = new HashMap<>();
            for (OutscanByModel md : dropDown_ListoutscanBy) {
                final String resourceName = md.getClientRefMasterDesc();
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " setoutScanByList_ : dropdownValuesList " + dropdownValuesList.size());
            // Every binder uses the same single-line row layout for its list.
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_outScanBy_dropdown != null) {
                atv_outScanBy_dropdown.setAdapter(dropDownArrayAdapter);
                // Clearing the hint and calling showDropDown opens the whole list on focus or tap,
                // with no typed characters needed.
                atv_outScanBy_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_outScanBy_dropdown.setHint("");
                            atv_outScanBy_dropdown.showDropDown();
                        }
                    }
                });

                atv_outScanBy_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_outScanBy_dropdown.setHint("");
                        atv_outScanBy_dropdown.showDropDown();
                    }
                });

                atv_outScanBy_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_outScanBy.setVisibility(View.GONE);
                        til_outScanBy.setError(null);
                        atv_outScanBy_dropdown.setHint("");
                        // getItem takes the clicked row's text from the adapter, and the map turns
                        // that text back into its model.
                        final OutscanByModel outscanByModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        // The code, not the description, drives the switch below. For example, a
                        // row with code "BRANCH" matches "Branch" ignoring case, and
                        // selected_outScanBy keeps "BRANCH", which the start click also compares
                        // ignoring case.
                        String local = outscanByModel.getClientRefMasterCd();

                        LoggerUtility.e(TAG, "setOnItemClickListener: init selected_outScanBy : " + selected_outScanBy + " & Local is " + local);

                        // With the literal first, a null code falls through to the final else
                        // instead of throwing.
                        if ("Order".equalsIgnoreCase(local)) {
                            LoggerUtility.e(TAG, "setOnItemClickListener: default displayed rest is hide");
                            LoggerUtility.e(TAG, "setOnItemClickListener: before selected_outScanBy : " + selected_outScanBy + " & Local is " + local);
                            selected_outScanBy = local;
                            // Visibility by code: Order shows only ll_default, Branch adds
                            // ll_Branch and ll_daList, Courier adds ll_courier, and Trip adds
                            // ll_daList.
                            ll_default.setVisibility(View.VISIBLE);
                            ll_Branch.setVisibility(View.GONE);
                            ll_daList.setVisibility(View.GONE);
                            ll_courier.setVisibility(View.GONE);
                            LoggerUtility.e(TAG, "setOnItemClickListener: after selected_outScanBy : " + selected_outScanBy + " & Local is " + "");

                        } else if ("Branch".equalsIgnoreCase(local)) {
                            LoggerUtility.e(TAG, "setOnItemClickListener: default & ll_Branch && ll_daList displayed rest is hide" + " :  selected_outScanBy : " + selected_outScanBy);
                            LoggerUtility.e(TAG, "setOnItemClickListener: before selected_outScanBy : " + selected_outScanBy + " & Local is " + local);
                            selected_outScanBy = local;
                            ll_default.setVisibility(View.VISIBLE);
                            ll_Branch.setVisibility(View.VISIBLE);
                            ll_daList.setVisibility(View.VISIBLE);
                            ll_courier.setVisibility(View.GONE);
                            LoggerUtility.e(TAG, "setOnItemClickListener: after selected_outScanBy : " + selected_outScanBy + " & Local is " + "");

                        } else if ("Courier".equalsIgnoreCase(local)) {
                            LoggerUtility.e(TAG, "setOnItemClickListener: default & ll_courier displayed rest is hide" + " :  selected_outScanBy : " + selected_outScanBy);
                            LoggerUtility.e(TAG, "setOnItemClickListener: before selected_outScanBy : " + selected_outScanBy + " & Local is " + local);
                            selected_outScanBy = local;
                            ll_default.setVisibility(View.VISIBLE);
                            ll_Branch.setVisibility(View.GONE);
                            ll_daList.setVisibility(View.GONE);
                            ll_courier.setVisibility(View.VISIBLE);
                            LoggerUtility.e(TAG, "setOnItemClickListener: after selected_outScanBy : " + selected_outScanBy + " & Local is " + "");

                        } else if ("Trip".equalsIgnoreCase(local)) {
                            LoggerUtility.e(TAG, "setOnItemClickListener: default & ll_daList displayed rest is hide" + " :  selected_outScanBy : " + selected_outScanBy);
                            LoggerUtility.e(TAG, "setOnItemClickListener: before selected_outScanBy : " + selected_outScanBy + " & Local is " + local);
                            selected_outScanBy = local;
                            ll_default.setVisibility(View.VISIBLE);
                            ll_Branch.setVisibility(View.GONE);
                            ll_daList.setVisibility(View.VISIBLE);
                            ll_courier.setVisibility(View.GONE);
                            LoggerUtility.e(TAG, "setOnItemClickListener: after selected_outScanBy : " + selected_outScanBy + " & Local is " + "");
                        } else {
                            LoggerUtility.e(TAG, "setOnItemClickListener: nothing after selected_outScanBy : " + selected_outScanBy + " & Local is " + local);
                            // With the mode null the start click will not launch. Only ll_default
                            // stays visible.
                            selected_outScanBy = null;
                            ll_default.setVisibility(View.VISIBLE);
                            ll_Branch.setVisibility(View.GONE);
                            ll_daList.setVisibility(View.GONE);
                            ll_courier.setVisibility(View.GONE);
                        }
                    }
                });

                // onTextChanged shows the error text when the field is empty and hides it when it
                // has text.
                atv_outScanBy_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_outScanBy_dropdown.getText().toString().isEmpty()) {
                            tv_error_outScanBy.setVisibility(View.GONE);
                        } else {
                            tv_error_outScanBy.setVisibility(View.VISIBLE);
                            tv_error_outScanBy.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Whether or not the text matches a list entry, the select-from-list
                        // message is made visible here. For a list pick, AutoCompleteTextView sets
                        // the text first and calls the item-click listener afterwards, which hides
                        // the message again. So the message stays up only after text changes that
                        // are not picks.
                        atv_outScanBy_dropdown.setHint("");
                        String dropDownValue = atv_outScanBy_dropdown.getText().toString();
                        if (atv_outScanBy_dropdown != null && til_outScanBy != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_outScanBy.setVisibility(View.VISIBLE);
                                tv_error_outScanBy.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_outScanBy.setVisibility(View.VISIBLE);
                                tv_error_outScanBy.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Makes no request. It binds the manifest category drop-down from
     * dropDown_ListMileManifestType; rows show the code itself, and a pick stores that code in
     * selected_manifestCategory.
     */
    private void dropDownMileManifestTypeApiCall() {
        til_manifestCategory.setVisibility(View.VISIBLE);
        tv_error_manifestCategory.setVisibility(View.GONE);
        atv_manifestCategory_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_manifestCategory_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_manifestCategory_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy mm list : " + (dropDown_ListMileManifestType != null ? dropDown_ListMileManifestType.size() : " is Null"));
        if (dropDown_ListMileManifestType != null) {
            LoggerUtility.e(TAG, "setoutScanByList_ : setoutScanByList : " + dropDown_ListMileManifestType.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, OutscanByModel> mapResources = new HashMap<>();
            for (OutscanByModel md : dropDown_ListMileManifestType) {
                // The code is both the shown text and the map key, so duplicate codes collapse to
                // one model in the map.
                String resourceName = md.getClientRefMasterCd();
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " setoutScanByList_ : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_manifestCategory_dropdown != null) {
                atv_manifestCategory_dropdown.setAdapter(dropDownArrayAdapter);
                atv_manifestCategory_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_manifestCategory_dropdown.setHint("");
                            atv_manifestCategory_dropdown.showDropDown();
                        }
                    }
                });

                atv_manifestCategory_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_manifestCategory_dropdown.setHint("");
                        atv_manifestCategory_dropdown.showDropDown();
                    }
                });

                atv_manifestCategory_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_manifestCategory.setVisibility(View.GONE);
                        til_manifestCategory.setError(null);
                        atv_manifestCategory_dropdown.setHint("");
                        final OutscanByModel outscanByModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        // The manifest category is optional in every mode. It is sent in the
                        // MANIFESTCATEGORY extra and in ScanConfigData, and it stays set until
                        // another pick replaces it.
                        selected_manifestCategory = outscanByModel.getClientRefMasterCd();
                    }
                });

                // Same watcher as the outscan-by field. This field cannot be typed in either, so
                // its text changes come from picks.
                atv_manifestCategory_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_manifestCategory_dropdown.getText().toString().isEmpty()) {
                            tv_error_manifestCategory.setVisibility(View.GONE);
                        } else {
                            tv_error_manifestCategory.setVisibility(View.VISIBLE);
                            tv_error_manifestCategory.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_manifestCategory_dropdown.setHint("");
                        String dropDownValue = atv_manifestCategory_dropdown.getText().toString();
                        if (atv_manifestCategory_dropdown != null && til_manifestCategory != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_manifestCategory.setVisibility(View.VISIBLE);
                                tv_error_manifestCategory.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_manifestCategory.setVisibility(View.VISIBLE);
                                tv_error_manifestCategory.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds service type from dropDown_serviceTypeList, showing and storing getClientRefMasterCd
     * in the same way as manifest category.
     */
    private void dropDownsServiceType() {
        til_serviceType.setVisibility(View.VISIBLE);
        tv_error_serviceType.setVisibility(View.GONE);
        atv_serviceType_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_serviceType_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_serviceType_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownsServiceType mm list : " + (dropDown_serviceTypeList != null ? dropDown_serviceTypeList.size() : " is Null"));
        if (dropDown_serviceTypeList != null) {
            LoggerUtility.e(TAG, "setoutScanByList_ : setoutScanByList : " + dropDown_serviceTypeList.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, OutscanByModel> mapResources = new HashMap<>();
            for (OutscanByModel md : dropDown_serviceTypeList) {
                String resourceName = md.getClientRefMasterCd();
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " setoutScanByList_ : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_serviceType_dropdown != null) {
                atv_serviceType_dropdown.setAdapter(dropDownArrayAdapter);
                atv_serviceType_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_serviceType_dropdown.setHint("");
                            atv_serviceType_dropdown.showDropDown();
                        }
                    }
                });

                atv_serviceType_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_serviceType_dropdown.setHint("");
                        atv_serviceType_dropdown.showDropDown();
                    }
                });

                atv_serviceType_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_serviceType.setVisibility(View.GONE);
                        til_serviceType.setError(null);
                        atv_serviceType_dropdown.setHint("");
                        final OutscanByModel outscanByModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        // Typing in this editable field does not change selected_serviceType; only
                        // a pick from the list does.
                        selected_serviceType = outscanByModel.getClientRefMasterCd();
                    }
                });

                // Because this field accepts typing, an edit that matches no pick leaves the
                // message visible while the earlier pick stays stored.
                atv_serviceType_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_serviceType_dropdown.getText().toString().isEmpty()) {
                            tv_error_serviceType.setVisibility(View.GONE);
                        } else {
                            tv_error_serviceType.setVisibility(View.VISIBLE);
                            tv_error_serviceType.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_serviceType_dropdown.setHint("");
                        String dropDownValue = atv_serviceType_dropdown.getText().toString();
                        if (atv_serviceType_dropdown != null && til_serviceType != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_serviceType.setVisibility(View.VISIBLE);
                                tv_error_serviceType.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_serviceType.setVisibility(View.VISIBLE);
                                tv_error_serviceType.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds origin branch from dropDown_branchModelList by branch name. A pick stores the client
     * node id as text in selected_originBranch and the name in originBranchCd.
     */
    private void dropDownsOriginBranch() {
        til_originBranch.setVisibility(View.VISIBLE);
        tv_error_originBranch.setVisibility(View.GONE);
        atv_originBranch_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_originBranch_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_originBranch_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy mm list : " + (dropDown_branchModelList != null ? dropDown_branchModelList.size() : " is Null"));
        if (dropDown_branchModelList != null) {
            LoggerUtility.e(TAG, "setoutScanByList_ : setoutScanByList : " + dropDown_branchModelList.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, BranchModel> mapResources = new HashMap<>();
            for (BranchModel md : dropDown_branchModelList) {
                String resourceName = md.getName();
                // Two branches with the same name keep one map entry, the later one, so either row
                // resolves to that branch's node id.
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " setoutScanByList_ : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_originBranch_dropdown != null) {
                atv_originBranch_dropdown.setAdapter(dropDownArrayAdapter);
                atv_originBranch_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_originBranch_dropdown.setHint("");
                            atv_originBranch_dropdown.showDropDown();
                        }
                    }
                });

                atv_originBranch_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_originBranch_dropdown.setHint("");
                        atv_originBranch_dropdown.showDropDown();
                    }
                });

                atv_originBranch_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_originBranch.setVisibility(View.GONE);
                        til_originBranch.setError(null);
                        atv_originBranch_dropdown.setHint("");
                        final BranchModel branchModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        // For example, a branch named "North" with node id 12 gives
                        // selected_originBranch "12" and originBranchCd "North".
                        selected_originBranch = String.valueOf(branchModel.getClientNodeId());
                        originBranchCd = branchModel.getName();
                    }
                });

                // Typing here changes only the text and the error message. The stored origin
                // branch changes only when a list row is picked.
                atv_originBranch_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_originBranch_dropdown.getText().toString().isEmpty()) {
                            tv_error_originBranch.setVisibility(View.GONE);
                        } else {
                            tv_error_originBranch.setVisibility(View.VISIBLE);
                            tv_error_originBranch.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_originBranch_dropdown.setHint("");
                        String dropDownValue = atv_originBranch_dropdown.getText().toString();
                        if (atv_originBranch_dropdown != null && til_originBranch != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_originBranch.setVisibility(View.VISIBLE);
                                tv_error_originBranch.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_originBranch.setVisibility(View.VISIBLE);
                                tv_error_originBranch.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds next branch from the same branch list as origin. A pick stores the node id as text in
     * selected_nextBranch and the name in destBranchCd.
     */
    private void dropDownsNextBranch() {
        til_nextBranch.setVisibility(View.VISIBLE);
        tv_error_nextBranch.setVisibility(View.GONE);
        atv_nextBranch_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_nextBranch_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_nextBranch_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy mm list : " + (dropDown_branchModelList != null ? dropDown_branchModelList.size() : " is Null"));
        if (dropDown_branchModelList != null) {
            LoggerUtility.e(TAG, "set outScanByList_ : setoutScanByList : " + dropDown_branchModelList.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, BranchModel> mapResources = new HashMap<>();
            for (BranchModel md : dropDown_branchModelList) {
                String resourceName = md.getName();
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " set outScanByList_ : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_nextBranch_dropdown != null) {
                atv_nextBranch_dropdown.setAdapter(dropDownArrayAdapter);
                atv_nextBranch_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_nextBranch_dropdown.setHint("");
                            atv_nextBranch_dropdown.showDropDown();
                        }
                    }
                });

                atv_nextBranch_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_nextBranch_dropdown.setHint("");
                        atv_nextBranch_dropdown.showDropDown();
                    }
                });

                atv_nextBranch_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_nextBranch.setVisibility(View.GONE);
                        til_nextBranch.setError(null);
                        atv_nextBranch_dropdown.setHint("");
                        final BranchModel branchModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        selected_nextBranch = String.valueOf(branchModel.getClientNodeId());
                        // destBranchCd starts as "", so ScanConfigData gets "" rather than null
                        // until a next branch is picked.
                        destBranchCd = branchModel.getName();
                        LoggerUtility.e(TAG, "data Dest destBranchCd  : " + destBranchCd);
                        LoggerUtility.e(TAG, "data Dest selected_nextBranch  : " + selected_nextBranch);
                    }
                });

                // Same watcher as the origin field, with the same rule: edits alone leave the
                // stored next branch unchanged.
                atv_nextBranch_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_nextBranch_dropdown.getText().toString().isEmpty()) {
                            tv_error_nextBranch.setVisibility(View.GONE);
                        } else {
                            tv_error_nextBranch.setVisibility(View.VISIBLE);
                            tv_error_nextBranch.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_nextBranch_dropdown.setHint("");
                        String dropDownValue = atv_nextBranch_dropdown.getText().toString();
                        if (atv_nextBranch_dropdown != null && til_nextBranch != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_nextBranch.setVisibility(View.VISIBLE);
                                tv_error_nextBranch.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_nextBranch.setVisibility(View.VISIBLE);
                                tv_error_nextBranch.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds courier, skipping couriers whose name is null or empty, so the shown list can be
     * shorter than dropDown_courierList.
     */
    private void dropDownsCourier() {
        til_courier.setVisibility(View.VISIBLE);
        tv_error_courier.setVisibility(View.GONE);
        atv_courier_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_courier_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_courier_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy mm list : " + (dropDown_courierList != null ? dropDown_courierList.size() : " is Null"));
        if (dropDown_courierList != null) {
            LoggerUtility.e(TAG, "set _courier : setoutScanByList : " + dropDown_courierList.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, CourierListModel> mapResources = new HashMap<>();
            for (CourierListModel md : dropDown_courierList) {
                if (md.getName() != null && !md.getName().isEmpty()) {
                    String resourceName = md.getName();
                    // Names serve as keys, so couriers that share a name resolve to the later one.
                    mapResources.put(resourceName, md);
                    dropdownValuesList.add(resourceName);
                }
            }
            LoggerUtility.e(TAG, " set _courier : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_courier_dropdown != null) {
                atv_courier_dropdown.setAdapter(dropDownArrayAdapter);
                atv_courier_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_courier_dropdown.setHint("");
                            atv_courier_dropdown.showDropDown();
                        }
                    }
                });

                atv_courier_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_courier_dropdown.setHint("");
                        atv_courier_dropdown.showDropDown();
                    }
                });

                atv_courier_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_courier.setVisibility(View.GONE);
                        til_courier.setError(null);
                        atv_courier_dropdown.setHint("");
                        final CourierListModel courierListModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        // Stores the name, not an id. The name goes into the SELECTED_COURIER
                        // extra and into ScanConfigData.
                        selected_courier = courierListModel.getName();
                        LoggerUtility.e(TAG, "setOnItemClickListener: selected_courier :  " + selected_courier);
                    }
                });

                // Typing a courier name without picking it leaves selected_courier as the last
                // picked name, or null.
                atv_courier_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_courier_dropdown.getText().toString().isEmpty()) {
                            tv_error_courier.setVisibility(View.GONE);
                        } else {
                            tv_error_courier.setVisibility(View.VISIBLE);
                            tv_error_courier.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_courier_dropdown.setHint("");
                        String dropDownValue = atv_courier_dropdown.getText().toString();
                        if (atv_courier_dropdown != null && til_courier != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_courier.setVisibility(View.VISIBLE);
                                tv_error_courier.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_courier.setVisibility(View.VISIBLE);
                                tv_error_courier.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Binds the DM list by delivery medium name. A pick stores the name and may start a trip
     * request for that DM's id.
     */
    private void dropDownsDaList() {
        til_daList.setVisibility(View.VISIBLE);
        tv_error_daList.setVisibility(View.GONE);
        atv_daList_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_daList_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_daList_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy mm list : " + (dropDown_daModelList != null ? dropDown_daModelList.size() : " is Null"));
        if (dropDown_daModelList != null) {
            LoggerUtility.e(TAG, "set _daList : setoutScanByList : " + dropDown_daModelList.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, DAListModel> mapResources = new HashMap<>();
            for (DAListModel md : dropDown_daModelList) {
                // Names are the map keys, so DMs with the same name resolve to the later one and
                // its id.
                String resourceName = md.getDeliveryMediumName();
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " set _daList : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_daList_dropdown != null) {
                atv_daList_dropdown.setAdapter(dropDownArrayAdapter);
                atv_daList_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_daList_dropdown.setHint("");
                            atv_daList_dropdown.showDropDown();
                        }
                    }
                });

                atv_daList_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_daList_dropdown.setHint("");
                        atv_daList_dropdown.showDropDown();
                    }
                });

                atv_daList_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_daList.setVisibility(View.GONE);
                        til_daList.setError(null);
                        atv_daList_dropdown.setHint("");
                        final DAListModel daListModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        // Stores only the name. The id is used just for the trip request below.
                        selected_daList = daListModel.getDeliveryMediumName();
                        selected_daTripList = null;
                        long dmId = daListModel.getDeliveryMediumId();
                        // An id of 0 or below sends no trip request and leaves the trip box as it
                        // was. A trip picked under an earlier DM is cleared, so a new trip must be
                        // picked.
                        if (dmId > 0) {
                            LoggerUtility.e(TAG, "setOnItemClickListener: calling dmTripList API Call for dmId  :" + dmId + " selected_daList: " + selected_daList);
                            // The box is shown before the response arrives, so it can still list
                            // the previous DM's trips until the new list is bound.
                            fl_box_daTripList.setVisibility(View.VISIBLE);
                            dmTripListAPICall(dmId);
                        }
                    }
                });

                // Typing in the DM field neither changes selected_daList nor requests trips; only
                // a list pick does.
                atv_daList_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_daList_dropdown.getText().toString().isEmpty()) {
                            tv_error_daList.setVisibility(View.GONE);
                        } else {
                            tv_error_daList.setVisibility(View.VISIBLE);
                            tv_error_daList.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_daList_dropdown.setHint("");
                        String dropDownValue = atv_daList_dropdown.getText().toString();
                        if (atv_daList_dropdown != null && til_daList != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_daList.setVisibility(View.VISIBLE);
                                tv_error_daList.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_daList.setVisibility(View.VISIBLE);
                                tv_error_daList.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds trips from dmTripModelList and is called from the trip response. Rows show the trip
     * name, and a pick stores the trip id as text.
     */
    private void dropDownDaTripList() {
        LoggerUtility.e(TAG, "dropDownDaTripList_ inside :");
        til_daTripList.setVisibility(View.VISIBLE);
        tv_error_daTripList.setVisibility(View.GONE);
        atv_daTripList_dropdown.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = atv_daTripList_dropdown.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atv_daTripList_dropdown.setLayoutParams(layoutParams);
        LoggerUtility.e(TAG, " dropDownOutScanBy mm list : " + (dmTripModelList != null ? dmTripModelList.size() : " is Null"));
        if (dmTripModelList != null) {
            LoggerUtility.e(TAG, "set _daTripList : setoutScanByList : " + dmTripModelList.size());
            final List<String> dropdownValuesList = new ArrayList<>();
            final Map<String, DmTripModel> mapResources = new HashMap<>();
            for (DmTripModel md : dmTripModelList) {
                // Trips are keyed by name, so two trips with the same name resolve to the later
                // one's id.
                String resourceName = md.getName();
                mapResources.put(resourceName, md);
                dropdownValuesList.add(resourceName);
            }
            LoggerUtility.e(TAG, " set _daTripList : dropdownValuesList " + dropdownValuesList.size());
            final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(this, R.layout.custome_singleline_item, dropdownValuesList);
            if (atv_daTripList_dropdown != null) {
                // Each trip response sets a new adapter, so the list always reflects the last
                // response bound.
                atv_daTripList_dropdown.setAdapter(dropDownArrayAdapter);
                atv_daTripList_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            atv_daTripList_dropdown.setHint("");
                            atv_daTripList_dropdown.showDropDown();
                        }
                    }
                });

                atv_daTripList_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atv_daTripList_dropdown.setHint("");
                        atv_daTripList_dropdown.showDropDown();
                    }
                });

                atv_daTripList_dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                        tv_error_daTripList.setVisibility(View.GONE);
                        til_daTripList.setError(null);
                        atv_daTripList_dropdown.setHint("");
                        final DmTripModel dayatriModel = mapResources.get(dropDownArrayAdapter.getItem(position));
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + "DmTripModel " + dayatriModel.toString());
                        // For example, a trip with id 42 stores "42", which the start click passes
                        // under SELECTED_DATRIPLIST.
                        selected_daTripList = String.valueOf(dayatriModel.getId());
                    }
                });

                // Typing here does not change selected_daTripList; a trip counts for the start
                // click only once it is picked from the list.
                atv_daTripList_dropdown.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atv_daTripList_dropdown.getText().toString().isEmpty()) {
                            tv_error_daTripList.setVisibility(View.GONE);
                        } else {
                            tv_error_daTripList.setVisibility(View.VISIBLE);
                            tv_error_daTripList.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atv_daTripList_dropdown.setHint("");
                        String dropDownValue = atv_daTripList_dropdown.getText().toString();
                        if (atv_daTripList_dropdown != null && til_daTripList != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            if (dropDownValue != null && dropdownValuesList.contains(dropDownValue)) {
                                tv_error_daTripList.setVisibility(View.VISIBLE);
                                tv_error_daTripList.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            } else {
                                tv_error_daTripList.setVisibility(View.VISIBLE);
                                tv_error_daTripList.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            }
                        }
                    }
                });
            }
        }
    }
}
