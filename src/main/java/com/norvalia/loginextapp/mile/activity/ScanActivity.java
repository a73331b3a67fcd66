/*
 * Shows the scans held in the local scanned-order store as tabbed lists: orders and manifests,
 * plus trips in out scan mode only. The user can remove selected rows or post the remaining rows
 * to the server to complete an in scan or an out scan. onCreate reads MODE from the intent, then
 * initView builds the tabs and the header count. Each OutScanListFragment reports selections
 * through onOrderSelected, which stores the chosen ids in a per-tab list and relabels the single
 * bottom button. onClick then deletes those ids, leaves delete mode or submits, depending on the
 * lists and the button's tag, and a 200 reply clears the store and closes the screen.
 */
package com.norvalia.loginextapp.mile.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.InScanOrderAdapter;
import com.norvalia.loginextapp.mile.adapter.ViewPagerAdapter;
import com.norvalia.loginextapp.mile.customview.CustomViewPager;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.fragments.OutScanListFragment;
import com.norvalia.loginextapp.mile.fragments.OutScanListFragment.OUTSCAN;
import com.norvalia.loginextapp.mile.loginextmodel.CompleteInScanResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.FirebaseStorageUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity plays three listener roles: it handles taps on the bottom button, takes selection
 * and count callbacks from the tab fragments, and receives search text from the toolbar
 * SearchView. Most of its handlers branch first on MODE and then on outscanMode or the current tab
 * index.
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener, OutScanListFragment.OrderSelectedListener, SearchView.OnQueryTextListener {
    public static final String TAG = "ScanActivity";
    Toolbar toolbar;
    /**
     * gson is rebuilt from gsonBuilder inside each success callback just before parsing, so it
     * stays null until the first server reply arrives.
     */
    private Gson gson;
    private GsonBuilder gsonBuilder;
    private Button btn_complete_scan;
    private RecyclerView rv_inScan;
    private TextView tv_orders_inScan;
    /**
     * Holds INSCAN or OUTSCAN from the launching intent and is compared case-insensitively almost
     * everywhere. It chooses the tab set, the button labels and which submit path runs. The intent
     * must supply it, because onCreate calls equalsIgnoreCase on it without a null check.
     */
    private String MODE;
    private LinearLayout ll_inScan;
    private RelativeLayout rl_outScan;
    /**
     * Every read of and delete from the scanned-order store goes through this DAO, which onCreate
     * creates before initView needs it.
     */
    private ScannedOrderDAO scannedOrderDAO;
    private DataManager dataManager;
    /**
     * Both lists are filled by getDataForInScan or getDataForOutScan. The order list drives the
     * header count, and submitInScanData sends both lists.
     */
    private ArrayList<ScannedOrderModel> scannedOrderModelsList;
    private ArrayList<ScannedOrderModel> scannedManifestModelsList;
    /**
     * Only the home action reads this adapter, and only in INSCAN mode; when it is null, home
     * falls back to onBackPressed.
     */
    private InScanOrderAdapter inScanOrderAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the tab last chosen through the TabLayout listener: 0 for orders, 1 for manifests,
     * 2 for trips. The delete menu action reads it. It starts at 0 to match the first tab, which
     * the listener does not report.
     */
    private int position = 0;
    /**
     * True while the search box holds text. updateButtonState reads it so the complete button
     * stays hidden during a search unless rows are selected.
     */
    private boolean isSearch;
    /**
     * Saved by onCreateOptionsMenu so updateButtonState can change the icon of the item at index
     * 1. That method therefore relies on the options menu already being created.
     */
    private Menu menu;
    /**
     * Container of the bottom button. It is hidden while searching and shown again when the search
     * clears or delete mode begins.
     */
    private LinearLayout layoutCompleteButton;
    /**
     * Tab titles kept in the same order as the fragments added to the adapter, so indexes 0, 1 and
     * 2 match tab positions. setTabViewName and setTabViewCount read titles from it by index.
     */
    private List<String> fragmentNameList = new LinkedList<>();
    /**
     * Sent as useExistingId in every out scan request. Only the captureManifestId dialog changes
     * it, so a later direct request from the same screen carries the last choice made there.
     */
    private boolean useExistingId = false;
    //TabLayout
    TabLayout mTabLayout;
    /**
     * Tab handles and their inflated custom views. setTabViewName fills them and setTabViewCount
     * refreshes them; the trip pair is filled only when three tabs exist.
     */
    TabLayout.Tab tabOutScanOrder, tabOutScanManifest, tabOutScanTrip;
    View viewOutScanOrder, viewOutScanManifest, viewOutScanTrip;
    private CustomViewPager mViewPager;
    //Tabs Fragments
    private OutScanListFragment outScanListFragment;
    /**
     * Every tab is an OutScanListFragment, told apart by the OUTSCAN value it was created with.
     * tripListFragment stays null in INSCAN because no trip tab is built there.
     */
    private OutScanListFragment manifestListFragment;
    private OutScanListFragment tripListFragment;
    /**
     * Decides which list the button, back and home actions work on. It is set to ORDER when the
     * tabs are built, then updated by tab selection and by each fragment's onOrderSelected
     * callback.
     */
    OUTSCAN outscanMode;
    /**
     * Assigned the first time the search item is selected; the close-button listener uses it to
     * collapse the view.
     */
    private SearchView searchView;
    /**
     * These strings are the manifestType values compared in submitOutScanByOrderData. ORDER is the
     * default, and a case-insensitive match on BRANCH decides whether metaData is added.
     */
    private String ORDER = "ORDER";
    private String BRANCH = "BRANCH";
    private String TRIP = "TRIP";
    private String COURIER = "COURIER";

    /**
     * Ids currently selected in each tab. updateButtonState replaces each list whole, and onClick
     * clears a list after a successful delete. initView creates them empty so size() works before
     * any selection.
     */
    ArrayList<Long> selectedOutscanTripIds;
    ArrayList<Long> selectedOutscanShipmentIds;
    ArrayList<Long> selectedOutScanManifestIds;

    //Scan ConfigData
    private ScanConfigData scanConfigData;

    /**
     * Order matters here. The toolbar is found before setSupportActionBar, and MODE is read before
     * initView because initView branches on it. scanConfigData is only read from the extras in
     * OUTSCAN mode, so in INSCAN it stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        initializeVariables();
        setSupportActionBar(toolbar);
        CommonUtility.setFonts(this, toolbar, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        getSupportActionBar().setTitle(CommonUtility.getLabel("Review", getString(R.string.review)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The DAO, the DataManager singleton and the GsonBuilder must exist before initView, which
        // reads the store right away, and before any request callback uses them.
        scannedOrderDAO = new ScannedOrderDAO();
        dataManager = DataManager.getInstance(this);
        gsonBuilder = new GsonBuilder();

        // Both lookups guard against missing extras. If the MODE key is absent, MODE stays null
        // and the equalsIgnoreCase call below throws.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("MODE") != null) {
            MODE = getIntent().getExtras().getString("MODE");
        }

        if (MODE.equalsIgnoreCase("OUTSCAN")) {
            // The config may be absent. Every later use of scanConfigData checks it for null, and
            // submitOutScanByOrderData then falls back to defaults.
            scanConfigData = getIntent().getExtras().getParcelable("scanConfigData");
            LoggerUtility.e(TAG, " scanConfigData is not null : " + (scanConfigData == null ? false : true));
            if (scanConfigData != null) {
                LoggerUtility.e(TAG, " scanConfigData is null : " + scanConfigData.toString());
            }
        }

        LoggerUtility.i(TAG, "MODE : " + MODE);

        initView();
    }

    /**
     * Function to initialize all the variables declared globally.
     */
    private void initializeVariables() {
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Binds the views. For either mode it shows the tabbed layout, hides the in-scan list
     * container, gives each selection list a fresh empty ArrayList, builds the tabs and loads the
     * header count. For any other MODE value only the button is bound and no tabs are created.
     */
    private void initView() {
        btn_complete_scan = findViewById(R.id.btn_complete_scan);
        ll_inScan = findViewById(R.id.ll_inScan);
        rl_outScan = findViewById(R.id.rl_outScan);
        rv_inScan = findViewById(R.id.rv_inScan);
        tv_orders_inScan = findViewById(R.id.tv_orders_in_scan);
        mViewPager = findViewById(R.id.pager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        btn_complete_scan.setTypeface(CommonUtility.getDefaultTextStyle(this));
        btn_complete_scan.setOnClickListener(this);
        layoutCompleteButton = findViewById(R.id.layout_complete_button);

        if (MODE != null && MODE.equalsIgnoreCase("INSCAN")) {
            btn_complete_scan.setText(CommonUtility.getLabel("Complete In Scanning", getString(R.string.complete_in_scanning)));
            ll_inScan.setVisibility(View.GONE);
            rl_outScan.setVisibility(View.VISIBLE);
            selectedOutscanShipmentIds = new ArrayList<>();
            selectedOutscanTripIds = new ArrayList<>();
            selectedOutScanManifestIds = new ArrayList<>();
            initializeOutScanUI(MODE);
            // Loads the stored rows for this mode into the two list fields and sets the header
            // text from the order count.
            getDataForInScan();
        } else if (MODE != null && MODE.equalsIgnoreCase("OUTSCAN")) {
            btn_complete_scan.setText(CommonUtility.getLabel("Complete Out Scanning", getString(R.string.complete_out_scanning)));
            ll_inScan.setVisibility(View.GONE);
            rl_outScan.setVisibility(View.VISIBLE);
            selectedOutscanShipmentIds = new ArrayList<>();
            selectedOutscanTripIds = new ArrayList<>();
            selectedOutScanManifestIds = new ArrayList<>();
            initializeOutScanUI(MODE);
            getDataForOutScan();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.scan_menu, menu);
        // Kept for updateButtonState, which swaps the icon of the item at index 1 between the two
        // delete drawables.
        this.menu = menu;
        return true;
    }

    /**
     * Back first clears the current tab's selection, and only a press with nothing selected closes
     * the screen. In INSCAN the TRIP case does nothing, since that mode builds only the order and
     * manifest tabs.
     */
    @Override
    public void onBackPressed() {
        if (MODE.equalsIgnoreCase("INSCAN")) {
            switch (outscanMode) {
                case ORDER:
                    if (outScanListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                        outScanListFragment.resetSelectedCount(outscanMode);
                    } else {
                        finish();
                    }
                    break;
                case MANIFEST:
                    if (manifestListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                        manifestListFragment.resetSelectedCount(outscanMode);
                    } else {
                        finish();
                    }
                    break;
                case TRIP:
                    break;
            }
        } else {
            switch (outscanMode) {
                case ORDER:
                    if (outScanListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                        outScanListFragment.resetSelectedCount(outscanMode);
                    } else {
                        finish();
                    }
                    break;
                case MANIFEST:
                    if (manifestListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                        manifestListFragment.resetSelectedCount(outscanMode);
                    } else {
                        finish();
                    }
                    break;
                case TRIP:
                    if (tripListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                        tripListFragment.resetSelectedCount(outscanMode);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Handles three items. Search wires up the SearchView, home repeats the back rules, and delete
     * enters delete mode on the current tab. Any other item goes to the superclass, and its result
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isEnabled = true;
        switch (item.getItemId()) {
            // This setup runs each time the search item is selected, replacing the close-button
            // and query listeners on the same SearchView.
            case R.id.action_search_scan:
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                searchView = (SearchView) item.getActionView();
                searchView.setQueryHint(CommonUtility.getLabel(NorvaliaConstants.Search, getString(R.string.search)));
                // The text field is looked up by AppCompat's internal id so its text and hint can
                // be drawn in white on the toolbar.
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
                searchAutoComplete.setTextColor(ContextCompat.getColor(this, R.color.white));
                searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.white));
                // The close button gets a custom icon and its own listener. That listener clears
                // the filter on whichever tab the pager shows, then collapses the view.
                ImageView searchIconClose = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
                searchIconClose.setImageResource(R.drawable.close_dialogue_box);
                searchIconClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MODE.equalsIgnoreCase("INSCAN")) {
                            if (mViewPager != null) {
                                // The fragment is picked from the pager's current item rather than
                                // the position field; index 2 is handled only in the OUTSCAN
                                // branch.
                                int position = mViewPager.getCurrentItem();
                                switch (position) {
                                    /*fragment index 0*/
                                    case 0:
                                        outScanListFragment.onSearchClosed(OUTSCAN.ORDER);
                                        break;
                                    /*fragment index 1*/
                                    case 1:
                                        manifestListFragment.onSearchClosed(OUTSCAN.MANIFEST);
                                        break;
                                }
                            }
                        } else if (MODE.equalsIgnoreCase("OUTSCAN")) {
                            if (mViewPager != null) {
                                int position = mViewPager.getCurrentItem();
                                switch (position) {
                                    /*fragment index 0*/
                                    case 0:
                                        outScanListFragment.onSearchClosed(OUTSCAN.ORDER);
                                        break;
                                    /*fragment index 1*/
                                    case 1:
                                        manifestListFragment.onSearchClosed(OUTSCAN.MANIFEST);
                                        break;
                                    /*fragment index 2*/
                                    case 2:
                                        tripListFragment.onSearchClosed(OUTSCAN.TRIP);
                                        break;

                                }
                            }
                        }/*Check if the searchview is not iconified then only do iconfied*/
                        if (!searchView.isIconified()) {
                            searchView.setIconified(true);
                        }
                    }
                });
                searchView.setOnQueryTextListener(ScanActivity.this);
                // The submit arrow is shrunk to zero width and hidden, so filtering happens only
                // through onQueryTextChange as the text changes.
                ImageView searchIconGo = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_go_btn);
                ViewGroup.LayoutParams params = searchIconGo.getLayoutParams();
                params.width = 0;
                searchIconGo.setLayoutParams(params);
                searchIconGo.invalidate();
                searchIconGo.setVisibility(View.GONE);
                break;
            // In INSCAN, home goes through inScanOrderAdapter when one is set, clearing a
            // selection before it closes; otherwise it defers to onBackPressed. In OUTSCAN it
            // applies the per-tab rule of onBackPressed directly.
            case android.R.id.home:
                if (MODE.equalsIgnoreCase("INSCAN")) {
                    if (inScanOrderAdapter != null) {
                        if (inScanOrderAdapter.getSelectedOrdersCount() > 0) {
                            inScanOrderAdapter.clearSelection();
                        } else {
                            finish();
                        }
                    } else {
                        onBackPressed();
                    }
                } else {
                    switch (outscanMode) {
                        case ORDER:
                            if (outScanListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                                outScanListFragment.resetSelectedCount(outscanMode);
                            } else {
                                finish();
                            }
                            break;
                        case MANIFEST:
                            if (manifestListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                                manifestListFragment.resetSelectedCount(outscanMode);
                            } else {
                                finish();
                            }
                            break;
                        case TRIP:
                            if (tripListFragment.getSelectedOrdersCount(outscanMode) > 0) {
                                tripListFragment.resetSelectedCount(outscanMode);
                            } else {
                                finish();
                            }
                            break;
                    }
                }
                isEnabled = true;
                break;
            // Enters delete mode only when the current tab has no selection. The bottom button is
            // shown as a cancel button and tagged so onClick can tell a cancel tap from a submit
            // tap, and the fragment is told to allow selection. When rows are already selected,
            // only the icon is set and nothing else changes.
            case R.id.action_delete_scan_order:
                item.setIcon(R.drawable.ic_delete);
                // A switch on a String matches case-sensitively, unlike the equalsIgnoreCase
                // checks elsewhere, so only the exact upper-case values enter these cases.
                switch (MODE) {
                    case "INSCAN":
                        // The tab index comes from the position field. INSCAN has no trip tab, so
                        // it has no case 2.
                        switch (position) {
                            case 0:
                                if (outScanListFragment.getSelectedOrdersCount(OUTSCAN.ORDER) == 0) {
                                    layoutCompleteButton.setVisibility(View.VISIBLE);
                                    btn_complete_scan.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
                                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_cancel));
                                    // The tag names the tab. onClick compares it with the same
                                    // literal, ignoring case, to leave delete mode instead of
                                    // submitting.
                                    btn_complete_scan.setTag("CancelOutScanOrders");
                                    outScanListFragment.onDeleteClick(true, OUTSCAN.ORDER);
                                }
                                break;
                            case 1:
                                if (manifestListFragment.getSelectedOrdersCount(OUTSCAN.MANIFEST) == 0) {
                                    layoutCompleteButton.setVisibility(View.VISIBLE);
                                    btn_complete_scan.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
                                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_cancel));
                                    btn_complete_scan.setTag("CancelOutScanManifest");
                                    manifestListFragment.onDeleteClick(true, OUTSCAN.MANIFEST);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case "OUTSCAN":
                        switch (position) {
                            case 0:
                                if (outScanListFragment.getSelectedOrdersCount(OUTSCAN.ORDER) == 0) {
                                    layoutCompleteButton.setVisibility(View.VISIBLE);
                                    btn_complete_scan.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
                                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_cancel));
                                    btn_complete_scan.setTag("CancelOutScanOrders");
                                    outScanListFragment.onDeleteClick(true, OUTSCAN.ORDER);
                                }
                                break;
                            case 1:
                                if (manifestListFragment.getSelectedOrdersCount(OUTSCAN.MANIFEST) == 0) {
                                    layoutCompleteButton.setVisibility(View.VISIBLE);
                                    btn_complete_scan.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
                                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_cancel));
                                    btn_complete_scan.setTag("CancelOutScanManifest");
                                    manifestListFragment.onDeleteClick(true, OUTSCAN.MANIFEST);
                                }
                                break;
                            case 2:
                                if (tripListFragment.getSelectedOrdersCount(OUTSCAN.TRIP) == 0) {
                                    layoutCompleteButton.setVisibility(View.VISIBLE);
                                    btn_complete_scan.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));
                                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_cancel));
                                    btn_complete_scan.setTag("CancelTrips");
                                    tripListFragment.onDeleteClick(true, OUTSCAN.TRIP);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
                isEnabled = true;
                break;
            default:
                isEnabled = super.onOptionsItemSelected(item);
                break;
        }
        return isEnabled;
    }

    /**
     * Only the bottom button is handled, and the rule is the same on every tab. A non-empty
     * selection deletes those ids from the store. An empty selection with the matching cancel tag
     * leaves delete mode. Otherwise every scanned row is submitted through the in scan, out scan
     * by order or trip route.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete_scan:
                // With a null outscanMode the tap does nothing. initializeOutScanUI sets it for
                // both valid modes.
                if (MODE != null && MODE.equalsIgnoreCase("INSCAN")) {
                    if (outscanMode != null) {
                        switch (outscanMode) {
                            case ORDER:
                                if (selectedOutscanShipmentIds.size() > 0) {
                                    // Joins the selected ids with commas for an SQL IN list. For
                                    // ids 12, 15 and 20 the selection becomes SHIPMENT_ID IN
                                    // (12,15,20). The list is non-empty here, so the IN list
                                    // always has at least one value.
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < selectedOutscanShipmentIds.size(); i++) {
                                        if (i == selectedOutscanShipmentIds.size() - 1) {
                                            stringBuilder.append(selectedOutscanShipmentIds.get(i));
                                        } else {
                                            stringBuilder.append(selectedOutscanShipmentIds.get(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    // Only a successful delete clears the selection, turns off
                                    // delete mode in the fragment and restores the button through
                                    // updateButtonState(false). If the delete fails, the selection
                                    // and the button stay as they are.
                                    if (scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, ScannedOrderDAO.SHIPMENT_ID + " IN (" + stringBuilder.toString() + ")", null)) {
                                        selectedOutscanShipmentIds.clear();
                                        outScanListFragment.onDeleteClick(false, OUTSCAN.ORDER);
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    }
                                } else {
                                    // Nothing is selected here. The cancel tag set by the delete
                                    // menu action makes this tap end delete mode; without it the
                                    // tap submits.
                                    if (btn_complete_scan.getTag() != null && btn_complete_scan.getTag().toString().equalsIgnoreCase("CancelOutScanOrders")) {
                                        btn_complete_scan.setTag("");
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    } else {
                                        submitInScanData();
                                    }
                                }
                                break;
                            case MANIFEST:
                                // Manifest rows are removed through the SHIPMENT_ID column as
                                // well, using the ids the manifest fragment reported.
                                if (selectedOutScanManifestIds.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < selectedOutScanManifestIds.size(); i++) {
                                        if (i == selectedOutScanManifestIds.size() - 1) {
                                            stringBuilder.append(selectedOutScanManifestIds.get(i));
                                        } else {
                                            stringBuilder.append(selectedOutScanManifestIds.get(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    if (scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, ScannedOrderDAO.SHIPMENT_ID + " IN (" + stringBuilder.toString() + ")", null)) {
                                        selectedOutScanManifestIds.clear();
                                        manifestListFragment.onDeleteClick(false, OUTSCAN.MANIFEST);
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    }
                                } else {
                                    if (btn_complete_scan.getTag() != null && btn_complete_scan.getTag().toString().equalsIgnoreCase("CancelOutScanManifest")) {
                                        btn_complete_scan.setTag("");
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    } else {
                                        // Both in-scan tabs send the same request, built from
                                        // every stored row of this MODE rather than from the
                                        // visible tab.
                                        submitInScanData();
                                    }
                                }
                                break;
                        }
                    }
                } else if (MODE != null && MODE.equalsIgnoreCase("OUTSCAN")) {
                    if (outscanMode != null) {
                        switch (outscanMode) {
                            case ORDER:
                                if (selectedOutscanShipmentIds.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < selectedOutscanShipmentIds.size(); i++) {
                                        if (i == selectedOutscanShipmentIds.size() - 1) {
                                            stringBuilder.append(selectedOutscanShipmentIds.get(i));
                                        } else {
                                            stringBuilder.append(selectedOutscanShipmentIds.get(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    if (scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, ScannedOrderDAO.SHIPMENT_ID + " IN (" + stringBuilder.toString() + ")", null)) {
                                        selectedOutscanShipmentIds.clear();
                                        outScanListFragment.onDeleteClick(false, OUTSCAN.ORDER);
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    }
                                } else {
                                    if (btn_complete_scan.getTag() != null && btn_complete_scan.getTag().toString().equalsIgnoreCase("CancelOutScanOrders")) {
                                        btn_complete_scan.setTag("");
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    } else {
                                        // Out scan by order sends both orders and manifests, so
                                        // the order tab and the manifest tab both use it.
                                        submitOutScanByOrderData();
                                    }
                                }
                                break;
                            case MANIFEST:
                                if (selectedOutScanManifestIds.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < selectedOutScanManifestIds.size(); i++) {
                                        if (i == selectedOutScanManifestIds.size() - 1) {
                                            stringBuilder.append(selectedOutScanManifestIds.get(i));
                                        } else {
                                            stringBuilder.append(selectedOutScanManifestIds.get(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    if (scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, ScannedOrderDAO.SHIPMENT_ID + " IN (" + stringBuilder.toString() + ")", null)) {
                                        selectedOutScanManifestIds.clear();
                                        manifestListFragment.onDeleteClick(false, OUTSCAN.MANIFEST);
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    }
                                } else {
                                    if (btn_complete_scan.getTag() != null && btn_complete_scan.getTag().toString().equalsIgnoreCase("CancelOutScanManifest")) {
                                        btn_complete_scan.setTag("");
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    } else {
                                        submitOutScanByOrderData();
                                    }
                                }
                                break;
                            case TRIP:
                                if (selectedOutscanTripIds.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < selectedOutscanTripIds.size(); i++) {
                                        if (i == selectedOutscanTripIds.size() - 1) {
                                            stringBuilder.append(selectedOutscanTripIds.get(i));
                                        } else {
                                            stringBuilder.append(selectedOutscanTripIds.get(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    // Trip removal filters on the TRIP_ID column, so every stored
                                    // row carrying one of the selected trip ids is deleted.
                                    if (scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, ScannedOrderDAO.TRIP_ID + " IN (" + stringBuilder.toString() + ")", null)) {
                                        selectedOutscanTripIds.clear();
                                        tripListFragment.onDeleteClick(false, OUTSCAN.TRIP);
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    }
                                } else {
                                    if (btn_complete_scan.getTag() != null && btn_complete_scan.getTag().toString().equalsIgnoreCase("CancelTrips")) {
                                        btn_complete_scan.setTag("");
                                        ArrayList<Long> arrayList = new ArrayList<Long>();
                                        updateButtonState(false, arrayList);
                                    } else {
                                        // With nothing selected on the trip tab, the submit goes
                                        // through initiateOutScanByTrip.
                                        initiateOutScanByTrip();
                                    }
                                }
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Groups the scanned rows of this MODE by trip id, both as counts and as row lists, then calls
     * submitOutScanByOrderData once, as that request already covers every trip. For example, rows
     * with trip ids 7, 7 and 9 give counts {7=2, 9=1} and one call. The keys are the raw getTripId() values, so
     * a null trip id forms its own group in the HashMap.
     */
    private void initiateOutScanByTrip() {
        // Both maps are filled in the same loop with the same getTripId() keys, so they always
        // hold the same key set.
        Map<Object, Integer> selectedTripWithCount = new HashMap<>();
        Map<Object, List<ScannedOrderModel>> selectedTripWithOrderList = new HashMap<>();
        // Reads every stored row of this MODE. A null result skips the whole method, and an empty
        // list sends nothing.
        ArrayList<ScannedOrderModel> selectedList = scannedOrderDAO.getOrdersByScanType(MODE);
        if (selectedList != null) {
            try {
                if (selectedList.size() > 0) {
                    for (ScannedOrderModel scannedOrderModel : selectedList) {
                        if (selectedTripWithCount.containsKey(scannedOrderModel.getTripId())) {
                            int previousKeyCount = selectedTripWithCount.get(scannedOrderModel.getTripId());
                            selectedTripWithCount.put(scannedOrderModel.getTripId(), (previousKeyCount + 1));
                        } else {
                            selectedTripWithCount.put(scannedOrderModel.getTripId(), 1);
                        }
                        if (selectedTripWithOrderList.containsKey(scannedOrderModel.getTripId())) {
                            List<ScannedOrderModel> previousOrderList = selectedTripWithOrderList.get(scannedOrderModel.getTripId());
                            previousOrderList.add(scannedOrderModel);
                            selectedTripWithOrderList.put(scannedOrderModel.getTripId(), previousOrderList);
                        } else {
                            List<ScannedOrderModel> orderList = new LinkedList<>();
                            orderList.add(scannedOrderModel);
                            selectedTripWithOrderList.put(scannedOrderModel.getTripId(), orderList);
                        }
                    }

                    // Since the maps share keys, the first entry always matches and the break
                    // stops the loop after one submit.
                    for (Map.Entry<Object, Integer> entry : selectedTripWithCount.entrySet()) {
                        if (selectedTripWithOrderList.containsKey(entry.getKey())) {
                            submitOutScanByOrderData();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from grouping or submitting is only logged; the user sees no
                // message.
                LoggerUtility.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Builds the pager's tabs in a fixed order: orders at 0, manifests at 1, and trips at 2 when
     * mode is OUTSCAN. This activity is registered as each fragment's selection listener.
     * fragmentNameList is appended in step with the adapter so titles line up by index.
     */
    private void initializeOutScanUI(String mode) {
        //Disable Scrolling of ViewPager by swipe
        mViewPager.setPagingEnabled(false);
        if (getResources() != null) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            outScanListFragment = OutScanListFragment.newInstance(OUTSCAN.ORDER, MODE);
            adapter.addFragment(outScanListFragment, CommonUtility.getLabel("Orders", getResources().getString(R.string.orders)));
            fragmentNameList.add(CommonUtility.getLabel("Orders", getResources().getString(R.string.orders)));
            outScanListFragment.setOnOrderSelectedListener(this);
            // The tab listener below fires only on later changes, so the starting mode is set here
            // to match tab 0.
            outscanMode = OUTSCAN.ORDER;

            manifestListFragment = OutScanListFragment.newInstance(OUTSCAN.MANIFEST, MODE);
            adapter.addFragment(manifestListFragment, CommonUtility.getLabel("manifests", getResources().getString(R.string.manifests)));
            fragmentNameList.add(CommonUtility.getLabel("manifests", getResources().getString(R.string.manifests)));
            manifestListFragment.setOnOrderSelectedListener(this);

            if (mode != null && mode.equalsIgnoreCase("OUTSCAN")) {
                //Add "Trip" tab for OUTSCAN
                tripListFragment = OutScanListFragment.newInstance(OUTSCAN.TRIP, MODE);
                adapter.addFragment(tripListFragment, CommonUtility.getLabel("Trips", getResources().getString(R.string.trips)));
                fragmentNameList.add(CommonUtility.getLabel("Trips", getResources().getString(R.string.trips)));
                tripListFragment.setOnOrderSelectedListener(this);
                // An offscreen limit of at least the page count minus one keeps every tab's
                // fragment alive. notifyFragment and the back, home and delete actions depend on
                // that, since they call fragments that are not on screen.
                mViewPager.setOffscreenPageLimit(3);

            } else {
                mViewPager.setOffscreenPageLimit(2);
            }

            mViewPager.setAdapter(adapter);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            // setupWithViewPager creates one tab per adapter page. setTabViewName must therefore
            // run after it to find those tabs.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Mirrors the tab index into position and outscanMode. The indexes are fixed
                    // by the order in which the fragments were added above, and index 2 occurs
                    // only in OUTSCAN.
                    position = tab.getPosition();
                    LoggerUtility.e(TAG, "position : " + position);
                    if (position == 0) {
                        outscanMode = OUTSCAN.ORDER;
                    }
                    if (position == 1) {
                        outscanMode = OUTSCAN.MANIFEST;
                    }
                    if (position == 2) {
                        outscanMode = OUTSCAN.TRIP;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            setTabViewName();
        }
    }

    /**
     * Both lists must be non-null, because size() is called on them without a check. When there
     * are 0 orders the header text is left unchanged. submitInScanData loads the lists here again
     * before it sends them.
     */
    private void getDataForInScan() {
        scannedOrderModelsList = scannedOrderDAO.getOrdersByScanType(MODE);
        scannedManifestModelsList = scannedOrderDAO.getManifestsByScanType(MODE);

        tv_orders_inScan.setTypeface(CommonUtility.getTypeface(this, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM));
        // Exactly one row gets the singular label and more rows get the plural. For example, 3
        // rows give 3 followed by the Orders In Scan label.
        if (scannedOrderModelsList.size() == 1) {
            tv_orders_inScan.setText(scannedOrderModelsList.size() + " " + CommonUtility.getLabel("Order In Scan", getString(R.string.order_in_scan)));
        } else if (scannedOrderModelsList.size() > 1) {
            tv_orders_inScan.setText(scannedOrderModelsList.size() + " " + CommonUtility.getLabel("Orders In Scan", getString(R.string.orders_in_scan)));
        }
    }

    /**
     * Works like getDataForInScan but uses the out scan labels. Only the order count feeds the
     * header, a count of 0 leaves the text unchanged, and the DAO results must be non-null.
     */
    private void getDataForOutScan() {
        scannedOrderModelsList = scannedOrderDAO.getOrdersByScanType(MODE);
        scannedManifestModelsList = scannedOrderDAO.getManifestsByScanType(MODE);

        tv_orders_inScan.setTypeface(CommonUtility.getTypeface(this, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM));
        if (scannedOrderModelsList.size() == 1) {
            tv_orders_inScan.setText(scannedOrderModelsList.size() + " " + CommonUtility.getLabel("Order Out Scan", getString(R.string.order_out_scan)));
        } else if (scannedOrderModelsList.size() > 1) {
            tv_orders_inScan.setText(scannedOrderModelsList.size() + " " + CommonUtility.getLabel("Orders Out Scan", getString(R.string.orders_out_scan)));
        }

    }

    /**
     * Reloads both lists so the request reflects the store at the moment of the tap, then posts
     * them. Each array takes getShipmentId() of its rows. For order rows with ids 4 and 5 and one
     * manifest row with id 9, the body is {"shipmentIds":[4,5],"manifestIds":[9]}.
     */
    private void submitInScanData() {
        getDataForInScan();
        try {
            JSONObject requestObject = new JSONObject();
            JSONArray requestArrayOrders = new JSONArray();
            JSONArray requestArrayManifests = new JSONArray();
            if (scannedOrderModelsList != null) {
                if (scannedOrderModelsList.size() > 0) {
                    for (int i = 0; i < scannedOrderModelsList.size(); i++) {
                        requestArrayOrders.put(scannedOrderModelsList.get(i).getShipmentId());
                    }
                }
            }

            if (scannedManifestModelsList != null) {
                if (scannedManifestModelsList.size() > 0) {
                    for (int i = 0; i < scannedManifestModelsList.size(); i++) {
                        requestArrayManifests.put(scannedManifestModelsList.get(i).getShipmentId());
                    }
                }
            }
            requestObject.put("shipmentIds", requestArrayOrders);
            requestObject.put("manifestIds", requestArrayManifests);
            LoggerUtility.e(TAG, "requestArray : requestArrayOrders " + requestArrayOrders.toString() + " requestArrayManifests " + requestArrayManifests.toString());

            // The progress dialog is hidden in both callbacks. A 200 status also clears the store
            // and closes the screen.
            showProgressDialog();
            dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.COMPLETE_IN_SCAN_NEW_API, requestObject, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject object) {
                    // Appends the time, endpoint, request and raw response to APICallLogs.txt. A
                    // failure while writing goes to Crashlytics and does not stop the response
                    // handling below.
                    try {
                        //TO write response into file
                        String dateInMillis = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss");
                        String urlCall = NorvaliaConstants.COMPLETE_IN_SCAN_NEW_API;
                        String fileRequest = requestObject.toString();
                        String data = dateInMillis + " : URL : " + urlCall + " : Request : " + fileRequest + " : response : " + (object != null ? object.toString() : "null");
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanActivity.this, data, "APICallLogs.txt");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(exception.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                    LoggerUtility.e(TAG, "object : " + object.toString());
                    gson = gsonBuilder.create();
                    try {
                        CompleteInScanResponseModel completeInScanResponseModel = gson.fromJson(object.toString(), CompleteInScanResponseModel.class);
                        if (completeInScanResponseModel != null) {
                            // Any status other than 200 leaves the screen and the stored rows in
                            // place and shows only the server message.
                            if (completeInScanResponseModel.getStatus() == 200) {
                                hideProgressDialog();
                                Toast.makeText(ScanActivity.this, completeInScanResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                // No selection is passed here, unlike the id-filtered deletes in
                                // onClick.
                                scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, null, null);
                                tv_orders_inScan.setText(CommonUtility.getLabel("Orders In Scan", getString(R.string.orders_in_scan)));
                                finish();
                            } else {
                                hideProgressDialog();
                                Toast.makeText(ScanActivity.this, completeInScanResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // On error the stored rows are kept and the screen stays open. The error is
                    // written to the log file and to Crashlytics before the progress dialog is
                    // hidden.
                    LoggerUtility.e(TAG, error.getMessage());
                    try {
                        //TO write response into file
                        String dateInMillis = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss");
                        String urlCall = NorvaliaConstants.COMPLETE_IN_SCAN_NEW_API;
                        String fileError = error.toString();
                        String data = dateInMillis + " : URL : " + urlCall + " : Error : " + fileError;
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanActivity.this, data, "APICallLogs.txt");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(exception.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                    FirebaseCrashlytics.getInstance().log(error.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                    hideProgressDialog();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*Builds the out scan request from all scanned orders and manifests*/
    private void submitOutScanByOrderData() {
        // Splits every stored row of this MODE by manifest name. Rows with a name go to
        // childManifestIds and the rest go to shipmentIds, each by getShipmentId().
        try {
            // manifestType starts as ORDER, and the upper-cased out-scan-by value from
            // scanConfigData replaces it when present. manifestName stays empty unless
            // scanConfigData names a manifest id.
            String manifestType = ORDER;
            String manifestName = "";
            String selctedManifestNumber = "";
            String selectedScanType = "";

            JSONArray requestShipmentIdArray = new JSONArray();
            JSONArray requestManifestIdArray = new JSONArray();
            JSONObject requestObject = new JSONObject();
            JSONObject metaDataObject = new JSONObject();
            // A null result from the DAO fails at the size() call below and ends in the catch
            // block, so nothing is sent.
            List<ScannedOrderModel> selectedOrderList = scannedOrderDAO.load(scannedOrderDAO, ScannedOrderDAO.getAllOrders(MODE));
            LoggerUtility.e(TAG, " submitOutScanByOrderData selectedList : " + selectedOrderList.size());
            LoggerUtility.e(TAG, " submitOutScanByOrderData selectedList : " + selectedOrderList.toString());

            for (ScannedOrderModel order : selectedOrderList) {
                // A row counts as a manifest when getManifestName() is neither null nor empty.
                if (!(order.getManifestName() == null || order.getManifestName().isEmpty())) {
                    requestManifestIdArray.put(order.getShipmentId());
                    // The manifest name and scan status are copied from the first row that has a
                    // manifest name. They are used only when that row is the only manifest row.
                    if (requestManifestIdArray.length() == 1) {
                        selctedManifestNumber = order.getManifestName();
                        selectedScanType = order.getScanStatus();
                    }
                } else {
                    requestShipmentIdArray.put(order.getShipmentId());
                }
            }

            LoggerUtility.e(TAG, " submitOutScanByOrderData manifestType : " + manifestType);
            LoggerUtility.e(TAG, " submitOutScanByOrderData requestManifestIdArray : " + requestManifestIdArray.toString());
            LoggerUtility.e(TAG, " submitOutScanByOrderData orderList : " + requestShipmentIdArray.toString());

            if (scanConfigData != null) {
                if (!(scanConfigData.getSelected_mfId() == null || scanConfigData.getSelected_mfId().isEmpty())) {
                    manifestName = scanConfigData.getSelected_mfId();
                }

                if (!(scanConfigData.getSelected_outScanBy() == null || scanConfigData.getSelected_outScanBy().isEmpty())) {
                    manifestType = scanConfigData.getSelected_outScanBy().toUpperCase();
                }
            }

            LoggerUtility.e(TAG, " submitOutScanByOrderData captureManifestId : useExistingId : " + useExistingId + " manifestName : " + manifestName);

            if (scanConfigData != null) {
                LoggerUtility.e(TAG, " scanConfigData  : " + scanConfigData.toString());
                // Whether cancelled orders may be included comes from the config; without config
                // it is sent as false.
                requestObject.put("cancelledOrderAllowedFl", scanConfigData.isCancelledOrderAllowedFl());
                requestObject.put("manifestType", manifestType);
                requestObject.put("shipmentIds", requestShipmentIdArray);
                requestObject.put("childManifestIds", requestManifestIdArray);
                // Only the BRANCH type adds a metaData object, copied field by field from
                // scanConfigData.
                if (BRANCH.equalsIgnoreCase(manifestType)) {
                    metaDataObject.put("originBranchCd", scanConfigData.getOriginBranchCd());
                    metaDataObject.put("destBranchCd", scanConfigData.getDestBranchCd());
                    metaDataObject.put("serviceTypeCd", scanConfigData.getSelected_serviceType());
                    metaDataObject.put("bagNum", scanConfigData.getBagNum());
                    metaDataObject.put("manifestWght", scanConfigData.getManifestWght());
                    metaDataObject.put("manifestVol", scanConfigData.getManifestVol());
                    metaDataObject.put("totalOrders", scanConfigData.getTotalOrders());
                    metaDataObject.put("totalCrates", scanConfigData.getTotalCrates());
                    requestObject.put("metaData", metaDataObject);
                }
            } else {
                requestObject.put("cancelledOrderAllowedFl", false);
                requestObject.put("manifestType", manifestType);
                requestObject.put("shipmentIds", requestShipmentIdArray);
                requestObject.put("childManifestIds", requestManifestIdArray);
            }
            // The dialog is shown only when no manifest id was configured, exactly one manifest
            // row was scanned and that row's status is not OUTSCANNED. For example, one named
            // manifest row with another status plus two plain orders opens captureManifestId with
            // that name, while two manifest rows skip the dialog.
            if (manifestName.isEmpty() && requestManifestIdArray.length() == 1 && !(selectedScanType.equalsIgnoreCase("OUTSCANNED"))) {
                requestObject.put("hubScanStatus", selectedScanType);
                captureManifestId(requestObject, selctedManifestNumber);
            } else {
                // Otherwise the request is sent right away as OUTSCANNED, with the configured
                // manifestName, which may be empty, and the current useExistingId.
                requestObject.put("hubScanStatus", "OUTSCANNED");
                requestObject.put("manifestName", manifestName);
                requestObject.put("useExistingId", useExistingId);
                LoggerUtility.e(TAG, "requestObject : " + requestObject.toString());
                makeOutScanRequest(requestObject);
            }

        } catch (Exception e) {
            // JSON errors and DAO failures are only logged; no request is made and no message is
            // shown.
            LoggerUtility.e(TAG, e.getMessage());
        }
    }

    /*Asks whether to reuse the single scanned manifest's name before sending the out scan request*/
    private void captureManifestId(JSONObject requestObject, String selctedManifestNumber) {
        try {
            // The dialog cannot be closed by back or by touching outside it, so it closes only
            // through its buttons.
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_options_dialog_layout);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rgManifestName);
            RadioButton radioButtonManual = (RadioButton) dialog.findViewById(R.id.rbManualManifest);
            EditText message = (EditText) dialog.findViewById(R.id.etMessage);
            TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_button);
            TextView okButton = (TextView) dialog.findViewById(R.id.apply_button);
            title.setText(CommonUtility.getLabel("manifest_name", getString(R.string.manifest_name)) + " ?");
            message.setHint(CommonUtility.getLabel("manifest_name", getString(R.string.manifest_name)));
            okButton.setText(CommonUtility.getLabel("save", getString(R.string.save)));
            cancelButton.setText(CommonUtility.getLabel("cancel", getString(R.string.CANCEL)));

            // The free-text field stays hidden, so the name choice is made only through the radio
            // group.
            message.setVisibility(View.GONE);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If neither radio button is checked, the tap does nothing and the dialog
                    // stays open.
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // The manual choice sends an empty manifestName with useExistingId false. The
                    // auto choice sends the scanned manifest's name with useExistingId true.
                    // Either value is also kept in the field for later requests.
                    if (selectedId == R.id.rbManualManifest) {
                        useExistingId = false;
                        try {
                            requestObject.put("manifestName", "");
                            requestObject.put("useExistingId", useExistingId);
                            makeOutScanRequest(requestObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else if (selectedId == R.id.rbAutoManifest) {
                        useExistingId = true;
                        try {
                            requestObject.put("manifestName", selctedManifestNumber);
                            requestObject.put("useExistingId", useExistingId);
                            makeOutScanRequest(requestObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                }
            });

            // Cancel closes the dialog without sending, and the scanned rows remain in the store.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is reported to Crashlytics and nothing is
            // sent.
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Posts the finished out scan body and handles the reply the same way submitInScanData does.
     * The reply is logged to a file; a 200 status clears the store and closes the screen, and any
     * other status shows the server message.
     */
    private void makeOutScanRequest(JSONObject requestObject) {
        try {
            LoggerUtility.e(TAG, "makeOutScanRequest_ requestObject : " + requestObject.toString());
            showProgressDialog();
            // The endpoint literal is repeated in both callbacks for the log lines, so all three
            // copies must change together.
            dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, "https://api.example/ShipmentApp/shipment/scan/create", requestObject, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject object) {
                    try {
                        //TO write response into file
                        String dateInMillis = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss");
                        String urlCall = "https://api.example/ShipmentApp/shipment/scan/create";
                        String fileRequest = requestObject.toString();
                        String data = dateInMillis + " : URL : " + urlCall + " : Request : " + fileRequest + " : response : " + (object != null ? object.toString() : "null");
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanActivity.this, data, "APICallLogs.txt");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(exception.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                    LoggerUtility.e(TAG, "makeOutScanRequest_ object : " + object.toString());
                    gson = gsonBuilder.create();
                    try {
                        CompleteInScanResponseModel completeInScanResponseModel = gson.fromJson(object.toString(), CompleteInScanResponseModel.class);
                        if (completeInScanResponseModel != null) {
                            if (completeInScanResponseModel.getStatus() == 200) {
                                hideProgressDialog();
                                Toast.makeText(ScanActivity.this, completeInScanResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, null, null);
                                tv_orders_inScan.setText(CommonUtility.getLabel("Orders In Scan", getString(R.string.orders_in_scan)));
                                finish();
                            } else {
                                hideProgressDialog();
                                Toast.makeText(ScanActivity.this, completeInScanResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    LoggerUtility.e(TAG, error.getMessage());
                    try {
                        //TO write response into file
                        String dateInMillis = DateUtility.getMilliToDate(System.currentTimeMillis(), "dd MMM, yyyy HH:mm:ss");
                        String urlCall = "https://api.example/ShipmentApp/shipment/scan/create";
                        String fileError = error.toString();
                        String data = dateInMillis + " : URL : " + urlCall + " : Error : " + fileError;
                        FirebaseStorageUtility.getInstance().writeDataToFile(ScanActivity.this, data, "APICallLogs.txt");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(exception.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                    FirebaseCrashlytics.getInstance().log(error.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            LoggerUtility.e(TAG, e.getMessage());
        }
    }

    /**
     * Keeps the bottom button in step with the selection on the tab named by outscanMode. With
     * selected true, the passed list itself is stored, not copied, and the button becomes a remove
     * action; 3 selected orders give Remove 3 Orders. With selected false, the list is not stored
     * and the button, tag, tab list and menu icon return to their idle state.
     */
    public void updateButtonState(boolean selected, ArrayList<Long> shipmentIds) {
        if (selected) {
            menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_delete));
            // A search hides the button, so during a search it is shown again only once something
            // is selected.
            if (isSearch && shipmentIds.size() > 0) {
                layoutCompleteButton.setVisibility(View.VISIBLE);
            }
            // The INSCAN branch below has no TRIP case because that mode builds no trip tab.
            if (MODE.equalsIgnoreCase("OUTSCAN")) {
                switch (outscanMode) {
                    case ORDER:
                        selectedOutscanShipmentIds = shipmentIds;
                        btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_remove_scan));
                        btn_complete_scan.setText(CommonUtility.getLabel("Remove", getString(R.string.Remove)) + " " + selectedOutscanShipmentIds.size() + " " + CommonUtility.getLabel("Orders", getString(R.string.orders)));
                        break;
                    case MANIFEST:
                        selectedOutScanManifestIds = shipmentIds;
                        btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_remove_scan));
                        btn_complete_scan.setText(CommonUtility.getLabel("Remove", getString(R.string.Remove)) + " " + selectedOutScanManifestIds.size() + " " + CommonUtility.getLabel("manifests", getString(R.string.manifests)));
                        break;
                    case TRIP:
                        selectedOutscanTripIds = shipmentIds;
                        btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_remove_scan));
                        btn_complete_scan.setText(CommonUtility.getLabel("Remove", getString(R.string.Remove)) + " " + selectedOutscanTripIds.size() + " " + CommonUtility.getLabel("Trips", getString(R.string.trips)));
                        break;
                }

            } else {
                /*MODE == INSCAN*/
                switch (outscanMode) {
                    case ORDER:
                        selectedOutscanShipmentIds = shipmentIds;
                        btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_remove_scan));
                        btn_complete_scan.setText(CommonUtility.getLabel("Remove", getString(R.string.Remove)) + " " + selectedOutscanShipmentIds.size() + " " + CommonUtility.getLabel("Orders", getString(R.string.orders)));
                        break;
                    case MANIFEST:
                        selectedOutScanManifestIds = shipmentIds;
                        btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_remove_scan));
                        btn_complete_scan.setText(CommonUtility.getLabel("Remove", getString(R.string.Remove)) + " " + selectedOutScanManifestIds.size() + " " + CommonUtility.getLabel("manifests", getString(R.string.manifests)));
                        break;
                }

            }
        } else {
            // Clearing the tag makes the next tap with nothing selected submit instead of cancel.
            btn_complete_scan.setTag("");
            switch (MODE) {
                case "INSCAN":
                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_complete_scan));
                    btn_complete_scan.setText(CommonUtility.getLabel("Complete In Scanning", getString(R.string.complete_in_scanning)));

                    // The current tab's fragment is told to reset its list after a delete or
                    // cancel.
                    switch (outscanMode) {
                        case ORDER:
                            outScanListFragment.resetOutScanOrderTripList(outscanMode);
                            break;
                        case MANIFEST:
                            manifestListFragment.resetOutScanOrderTripList(outscanMode);
                            break;
                    }
                    // The button stays hidden during a search and reappears otherwise.
                    if (isSearch) {
                        layoutCompleteButton.setVisibility(View.GONE);
                    } else {
                        layoutCompleteButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case "OUTSCAN":
                    btn_complete_scan.setBackground(getResources().getDrawable(R.drawable.button_complete_scan));
                    btn_complete_scan.setText(CommonUtility.getLabel("Complete Out Scanning", getString(R.string.complete_out_scanning)));
                    switch (outscanMode) {
                        case ORDER:
                            outScanListFragment.resetOutScanOrderTripList(outscanMode);
                            break;
                        case MANIFEST:
                            manifestListFragment.resetOutScanOrderTripList(outscanMode);
                            break;
                        case TRIP:
                            tripListFragment.resetOutScanOrderTripList(outscanMode);
                            break;
                    }
                    if (isSearch) {
                        layoutCompleteButton.setVisibility(View.GONE);
                    } else {
                        layoutCompleteButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Restores the idle delete icon; while rows are selected the item shows ic_delete
            // instead.
            menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_delete_for_menu));
        }
    }


    /**
     * Fragment callback. The reporting fragment's mode replaces outscanMode before the button is
     * updated, so the ids land in that fragment's list even if the pager shows another tab.
     */
    @Override
    public void onOrderSelected(boolean selected, ArrayList<Long> shipmentIds, OUTSCAN OUTSCANMODE) {
        outscanMode = OUTSCANMODE;
        updateButtonState(selected, shipmentIds);
    }

    /**
     * When one tab's data changes, the adapters of the other tabs are refreshed: the one other tab
     * in INSCAN, the other two in OUTSCAN. Only the OUTSCAN branch touches tripListFragment, which
     * exists only in that mode.
     */
    @Override
    public void notifyFragment(OUTSCAN fromTo) {
        if (MODE.equalsIgnoreCase("INSCAN")) {
            switch (fromTo) {
                case ORDER:
                    manifestListFragment.notifyAdapter(OUTSCAN.MANIFEST);
                    break;
                case MANIFEST:
                    outScanListFragment.notifyAdapter(OUTSCAN.ORDER);
                    break;
            }
        } else {
            switch (fromTo) {
                case ORDER:
                    tripListFragment.notifyAdapter(OUTSCAN.TRIP);
                    manifestListFragment.notifyAdapter(OUTSCAN.MANIFEST);
                    break;
                case MANIFEST:
                    tripListFragment.notifyAdapter(OUTSCAN.TRIP);
                    outScanListFragment.notifyAdapter(OUTSCAN.ORDER);
                    break;
                case TRIP:
                    outScanListFragment.notifyAdapter(OUTSCAN.ORDER);
                    manifestListFragment.notifyAdapter(OUTSCAN.MANIFEST);
                    break;
            }
        }
    }


    /**
     * Returning false leaves submit handling to the SearchView. The filtering happens on each text
     * change instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Non-empty text marks a search, hides the complete button and filters the tab the pager
     * shows. Empty text ends the search, shows the button again and restores that tab's full list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (MODE.equalsIgnoreCase("INSCAN")) {
            if (mViewPager != null) {
                if (!TextUtils.isEmpty(newText)) {
                    isSearch = true;
                    layoutCompleteButton.setVisibility(View.GONE);
                    int position = mViewPager.getCurrentItem();
                    switch (position) {
                        case 0:
                            outScanListFragment.handleQueryChange(newText, OUTSCAN.ORDER);
                            break;
                        case 1:
                            manifestListFragment.handleQueryChange(newText, OUTSCAN.MANIFEST);
                            break;
                    }
                } else {
                    isSearch = false;
                    layoutCompleteButton.setVisibility(View.VISIBLE);
                    int position = mViewPager.getCurrentItem();
                    switch (position) {
                        case 0:
                            outScanListFragment.onSearchClosed(OUTSCAN.ORDER);
                            break;
                        case 1:
                            manifestListFragment.onSearchClosed(OUTSCAN.MANIFEST);
                            break;
                    }
                }
            }
        } else if (MODE.equalsIgnoreCase("OUTSCAN")) {
            if (mViewPager != null) {
                if (!TextUtils.isEmpty(newText)) {
                    isSearch = true;
                    layoutCompleteButton.setVisibility(View.GONE);
                    int position = mViewPager.getCurrentItem();
                    switch (position) {
                        case 0:
                            outScanListFragment.handleQueryChange(newText, OUTSCAN.ORDER);
                            break;
                        case 1:
                            manifestListFragment.handleQueryChange(newText, OUTSCAN.MANIFEST);
                            break;
                        case 2:
                            tripListFragment.handleQueryChange(newText, OUTSCAN.TRIP);
                            break;
                    }
                } else {
                    isSearch = false;
                    layoutCompleteButton.setVisibility(View.VISIBLE);
                    int position = mViewPager.getCurrentItem();
                    switch (position) {
                        case 0:
                            outScanListFragment.onSearchClosed(OUTSCAN.ORDER);
                            break;
                        case 1:
                            manifestListFragment.onSearchClosed(OUTSCAN.MANIFEST);
                            break;
                        case 2:
                            tripListFragment.onSearchClosed(OUTSCAN.TRIP);
                            break;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Public hook that replaces the header with a search result count. One result gives the
     * singular Order Found label, two or more give the number with the plural label, and an empty
     * list gives the No Orders Found label. A null list leaves the text unchanged.
     */
    public void updateSearchData(ArrayList<ScannedOrderModel> searchOrderList) {
        if (searchOrderList != null) {
            if (searchOrderList.size() > 0) {
                if (searchOrderList.size() == 1) {
                    tv_orders_inScan.setText(searchOrderList.size() + " " + CommonUtility.getLabel("Order Found", getString(R.string.order_found)));
                } else if (searchOrderList.size() > 1) {
                    tv_orders_inScan.setText(searchOrderList.size() + " " + CommonUtility.getLabel("Orders Found", getString(R.string.orders_found)));
                }
            } else {
                tv_orders_inScan.setText(CommonUtility.getLabel("No Orders Found", getString(R.string.no_orders_found)));
            }
        }
    }

    /**
     * Gives each tab a custom view with its title from fragmentNameList and an empty count field.
     * The page count selects the two-tab or three-tab layout, and any other count leaves the tabs
     * untouched. setTabViewCount later edits these same views, so it depends on this having run.
     */
    @SuppressLint("SetTextI18n")
    public void setTabViewName() {
        // The count is 2 in INSCAN and 3 in OUTSCAN, as built by initializeOutScanUI.
        int numberOfTabs = mViewPager.getAdapter().getCount();
        switch (numberOfTabs) {
            case 2: {
                tabOutScanOrder = mTabLayout.getTabAt(0);
                viewOutScanOrder = getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                TextView tabNameOne = (TextView) viewOutScanOrder.findViewById(R.id.tv_title);
                tabNameOne.setText(fragmentNameList.get(0));
                TextView tempTabCountOne = (TextView) viewOutScanOrder.findViewById(R.id.tvCount);
                tempTabCountOne.setText("");
                tabOutScanOrder.setCustomView(viewOutScanOrder);

                tabOutScanManifest = mTabLayout.getTabAt(1);
                viewOutScanManifest = getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                TextView tabNameTwo = (TextView) viewOutScanManifest.findViewById(R.id.tv_title);
                tabNameTwo.setText(fragmentNameList.get(1));
                TextView tempTabCountTwo = (TextView) viewOutScanManifest.findViewById(R.id.tvCount);
                tempTabCountTwo.setText("");
                tabOutScanManifest.setCustomView(viewOutScanManifest);
                break;
            }
            case 3: {
                /*OutScan order*/
                tabOutScanOrder = mTabLayout.getTabAt(0);
                viewOutScanOrder = getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                TextView tabNameOne = (TextView) viewOutScanOrder.findViewById(R.id.tv_title);
                tabNameOne.setText(fragmentNameList.get(0));
                TextView tempTabCountOne = (TextView) viewOutScanOrder.findViewById(R.id.tvCount);
                tempTabCountOne.setText("");
                tabOutScanOrder.setCustomView(viewOutScanOrder);

                /*OutScan manifest*/
                tabOutScanManifest = mTabLayout.getTabAt(1);
                viewOutScanManifest = getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                TextView tabNameTwo = (TextView) viewOutScanManifest.findViewById(R.id.tv_title);
                tabNameTwo.setText(fragmentNameList.get(1));
                TextView tempTabCountTwo = (TextView) viewOutScanManifest.findViewById(R.id.tvCount);
                tempTabCountTwo.setText("");
                tabOutScanManifest.setCustomView(viewOutScanManifest);

                /*OutScan Trip*/
                tabOutScanTrip = mTabLayout.getTabAt(2);
                viewOutScanTrip = getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                TextView tabNameThree = (TextView) viewOutScanTrip.findViewById(R.id.tv_title);
                tabNameThree.setText(fragmentNameList.get(2));
                TextView tempTabCountThree = (TextView) viewOutScanTrip.findViewById(R.id.tvCount);
                tempTabCountThree.setText("");
                tabOutScanTrip.setCustomView(viewOutScanTrip);
                break;
            }
        }
    }

    /**
     * Posts the update through runOnUiThread so callers on other threads can change tab labels.
     * tabType is compared with the raw resource strings for orders, manifests and trips, not with
     * the CommonUtility labels, to choose the tab.
     */
    @Override
    public void setTabViewCount(final String tabType, final int count) {
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Any exception, such as a tab with no custom view, is printed and otherwise
                // ignored.
                try {
                    int numberOfTabs = mViewPager.getAdapter().getCount();
                    switch (numberOfTabs) {
                        // With two tabs, the count is folded into the title: 4 orders give
                        // order(4) using the order label. A count of 0 or 1 shows the label alone.
                        case 2:
                            if (tabType.equalsIgnoreCase(getResources().getString(R.string.orders))) {
                                LoggerUtility.e(TAG, "viewOutScanManifest  Count orders ===>" + " " + count);
                                tabOutScanOrder = mTabLayout.getTabAt(0);
                                viewOutScanOrder = tabOutScanOrder.getCustomView();
                                String order = CommonUtility.getLabel("order", getString(R.string.order));
                                if (count > 1) {
                                    TextView tabName = (TextView) viewOutScanOrder.findViewById(R.id.tv_title);
                                    tabName.setText(order + "(" + count + ")");

                                } else {
                                    TextView tabName = (TextView) viewOutScanOrder.findViewById(R.id.tv_title);
                                    tabName.setText(order);
                                }
                                tabOutScanOrder.setCustomView(viewOutScanOrder);
                            }
                            if (tabType.equalsIgnoreCase(getResources().getString(R.string.manifests))) {
                                LoggerUtility.e(TAG, "viewOutScanManifest  Count manifests ===>" + " " + count);
                                tabOutScanManifest = mTabLayout.getTabAt(1);
                                viewOutScanManifest = tabOutScanManifest.getCustomView();
                                String order = CommonUtility.getLabel("manifest", getString(R.string.manifest));
                                if (count > 1) {
                                    TextView tabName = (TextView) viewOutScanManifest.findViewById(R.id.tv_title);
                                    tabName.setText(order + "(" + count + ")");
                                } else {
                                    TextView tabName = (TextView) viewOutScanManifest.findViewById(R.id.tv_title);
                                    tabName.setText(order);
                                }
                                tabOutScanManifest.setCustomView(viewOutScanManifest);
                            }
                            break;
                        // With three tabs, the title is reset from fragmentNameList and the count
                        // goes in tvCount, so 4 gives (4). Exactly 1 shows (1) with the singular
                        // label as the title, and 0 or less clears the count.
                        case 3:
                            if (tabType.equalsIgnoreCase(getResources().getString(R.string.orders))) {
                                tabOutScanOrder = mTabLayout.getTabAt(0);
                                viewOutScanOrder = tabOutScanOrder.getCustomView();
                                ((TextView) viewOutScanOrder.findViewById(R.id.tv_title)).setText(fragmentNameList.get(0));
                                if (count > 1) {
                                    TextView tempTabCountOne = (TextView) viewOutScanOrder.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("(" + count + ")");
                                } else if (count == 1) {
                                    TextView tempTabCountOne = (TextView) viewOutScanOrder.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("(" + count + ")");
                                    TextView tabName = (TextView) viewOutScanOrder.findViewById(R.id.tv_title);
                                    tabName.setText(CommonUtility.getLabel("order", getString(R.string.order)));
                                } else {
                                    TextView tempTabCountOne = (TextView) viewOutScanOrder.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("");
                                }
                                tabOutScanOrder.setCustomView(viewOutScanOrder);
                            }
                            if (tabType.equalsIgnoreCase(getResources().getString(R.string.manifests))) {
                                tabOutScanManifest = mTabLayout.getTabAt(1);
                                viewOutScanManifest = tabOutScanManifest.getCustomView();
                                ((TextView) viewOutScanManifest.findViewById(R.id.tv_title)).setText(fragmentNameList.get(1));
                                if (count > 1) {
                                    TextView tempTabCountOne = (TextView) viewOutScanManifest.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("(" + count + ")");
                                } else if (count == 1) {
                                    TextView tempTabCountOne = (TextView) viewOutScanManifest.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("(" + count + ")");
                                    TextView tabName = (TextView) viewOutScanManifest.findViewById(R.id.tv_title);
                                    tabName.setText(CommonUtility.getLabel("manifest", getString(R.string.manifest)));
                                } else {
                                    TextView tempTabCountOne = (TextView) viewOutScanManifest.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("");
                                }
                                tabOutScanManifest.setCustomView(viewOutScanManifest);
                            }
                            if (tabType.equalsIgnoreCase(getResources().getString(R.string.trips))) {
                                tabOutScanTrip = mTabLayout.getTabAt(2);
                                viewOutScanTrip = tabOutScanTrip.getCustomView();
                                ((TextView) viewOutScanTrip.findViewById(R.id.tv_title)).setText(fragmentNameList.get(2));
                                if (count > 1) {
                                    TextView tempTabCountOne = (TextView) viewOutScanTrip.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("(" + count + ")");
                                } else if (count == 1) {
                                    TextView tempTabCountOne = (TextView) viewOutScanTrip.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("(" + count + ")");
                                    TextView tabName = (TextView) viewOutScanTrip.findViewById(R.id.tv_title);
                                    // The trip tab uses its own singular label resource for a
                                    // count of 1.
                                    tabName.setText(CommonUtility.getLabel("Trip", getString(R.string.single_trip_label)));
                                } else {
                                    TextView tempTabCountOne = (TextView) viewOutScanTrip.findViewById(R.id.tvCount);
                                    tempTabCountOne.setText("");
                                }
                                tabOutScanTrip.setCustomView(viewOutScanTrip);
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
