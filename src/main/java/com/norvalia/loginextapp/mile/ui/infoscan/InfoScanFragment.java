/*
 * Shows a two-tab scan screen (orders first, raised exceptions second) under a header panel for
 * the current manifest or order, and lets the user raise a manifest exception code. Tapping the
 * scan area starts BarcodeActivity. Its result, together with the isManifest, isOrder and isAwb
 * flags kept in DataManager, decides which bean onResume passes to initData, which fills the
 * header and the tab counters. The tab header views are built by setTabViewName during
 * onViewCreated, so initData and updateCount must run after it. The raise-exception dialog offers
 * codes fetched in the background, accepts only an exact dropdown entry, and posts the chosen code
 * with the manifest id.
 */
package com.norvalia.loginextapp.mile.ui.infoscan;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.adapter.ViewPagerAdapter;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.customview.CustomViewPager;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderModel;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderResponse;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestBean;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.loginextmodel.RaisedExceptionListModel;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList.AdapterCommunicationCallback;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList.InfoScanListFragment;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.InfoScanAsyncTask;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoScanFragment extends Fragment implements AdapterCommunicationCallback {
    private static final String TAG = "InfoScanFragment";
    private static final String KEY_FROM = "FROM";
    private static final String KEY_MODE = "MODE";
    private static final String KEY_BESTCODE = "BESTCODE";
    private static final String KEY_REDIRECT_FROM = "REDIRECT_FROM";
    private static final String KEY_SCANEDCODE = "scannedCode";
    /**
     * Tab titles in adapter order: index 0 is the order tab and index 1 is the exceptions tab.
     * setTabViewName reads titles from this list only when it holds more than one entry. The list
     * is a field, so a second onViewCreated appends after the first two entries rather than
     * replacing them.
     */
    private List<String> fragmentNameList = new LinkedList<>();


    /**
     * Replaced on every initData call by the list that retrieveExceptionlistManifests returns.
     * That list is filled later by the network callback, so what the dialog offers depends on
     * whether the response has arrived when the dialog opens.
     */
    List<ExceptionCodeListOrderModel> exceptionCodeListOrderModelList;
    AlertDialog alertDialog = null;
    private String lbl_exception_stg = "";
    private BottomSheetBehavior behavior;
    /**
     * Code of the dropdown entry chosen most recently. It is set only by the item-click listener
     * in setResourcesList and is sent as exceptionCode when Save is pressed.
     */
    private String exceptionCode;
    private SearchView searchViewAction;
    private AutoCompleteTextView atvResources;
    private TextInputLayout tilResourceNo;
    private TextView tv_dialog_error;
    private RelativeLayout rl_exception_detail;
    private TextView tv_stage_key;
    private TextView tv_stage_val;
    private TextView tv_exception_msg_key;
    private TextView tv_exception_msg_val;
    private String ORDER_LABLE;
    private String EXCEPTION_LABLE = "";
    private String MODE;
    private String FROM;
    private String lbl_manifestId_key, lbl_noOfOrders_key, lbl_origin_key, lbl_destinetion_key, lbl_scanStatus_key;
    private String lbl_exception_msg;
    private String orderDetail_key_lable;
    private String REDIRECT_FROM;
    /**
     * Read from the arguments only when the screen is opened in INFOSCAN mode from MAIN. It stays
     * null otherwise, and onViewCreated then applies the default order labels.
     */
    private String detectedCode;
    /**
     * Total exception count, used as the denominator in the exception tab counter. It comes from
     * the arguments in onCreate, or from the scan result in onActivityResult, where it defaults to
     * 0 when the extra is absent.
     */
    private int mTotalExceptionCount;
    /**
     * Stays "" until initData shows a manifest. The save handler passes it to
     * raiseExceptionManifest, where it is parsed as a long.
     */
    private String strManifestID = "";
    /**
     * Message and stage of the selected exception code. The text watcher reuses them so the detail
     * panel keeps showing the last selection while the field is edited.
     */
    private String ex_msg;
    private String ex_stg;
    /**
     * Working copies of the flags stored in DataManager. They are reread in onCreate, onResume and
     * onActivityResult, so a local change such as the one at the end of the manifest branch in
     * initData lasts only until the next read.
     */
    private Boolean isManifest;
    private Boolean isOrder;
    private Boolean isAwb;
    private TextView tv_tap_to_sign;
    private Button saveButton;
    private Button cancelButton;
    private String modelType;
    private DataManager dm;
    TabLayout.Tab taborderList, tabExceptionList;
    TextView tvTitleOrder, tvTitleException, tvCountOrder, tvCountException;
    TextView manifestName, orderCount, origin, destinetion, hubScanStatus;
    TextView tv_key_1, tv_key_2, tv_key_3, tv_key_4, tv_key_5;
    LinearLayout llEmptyState, ll_manifest_info_3, ll_manifest_info_4;
    RelativeLayout rlScan;
    View viewExceptionList, vieworderList;
    Button btn_raise_exception;
    RelativeLayout rl_manifestDisplay;
    TextView tv_OrderDetail_key;
    OrderDetail orderBean;
    ManifestBean manifestBean;
    /**
     * Rows loaded from the DAOs in onCreate and again on each onResume. The scan tap clears both
     * lists before the scanner starts, and setTabViewName and initData turn their sizes into tab
     * counters.
     */
    List<OrderDetail> orderDetailList;
    List<RaisedExceptionListModel> raisedExceptionList;
    ManifestOrderDetailsDAO manifestOrderDetailsDAO;
    RaisedExceptionListDAO raisedExceptionListDAO;
    private String SCREEN_TITLE = "Infoscan";
    TextView tvStartScan;
    TextView tvtripName;
    /**
     * Built in initLabelsAndUI. The exception fragment serves as the target of the adapter
     * callbacks, and the order fragment receives the order bean in initData.
     */
    InfoScanListFragment exceptionListFragment, orderDetailAndListFragment;
    private CustomViewPager mViewPager;
    /**
     * Set true when a scan returns data, so that onResume keeps the beans from the scan instead of
     * reloading them from the arguments. Nothing shown sets it back to false once it is true, so
     * every later resume also skips the reload.
     */
    private Boolean fromActivityResult = false;
    /**
     * Order ids handed to the order list fragment. Bundle.getIntegerArrayList returns null when
     * the key is absent, so this can be null.
     */
    private ArrayList<Integer> manifestOrderIdsList = new ArrayList<>();
    TabLayout mTabLayout;

    /**
     * Stores only mode and source. The beans, the id list and the exception count that onCreate
     * reads come back null or 0 unless the caller adds them to the same argument bundle.
     */
    public static InfoScanFragment newInstance(String mode, String from) {
        LoggerUtility.e(TAG, "LifeCycle_InfoScanFragment newInstance ");
        InfoScanFragment fragment = new InfoScanFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MODE, mode);
        args.putString(KEY_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtility.e(TAG, "LifeCycle_onCreate InfoScanFragment ");
        // DataManager holds the screen-type flags and performs the network requests, so it must be
        // set here before onResume or any request runs.
        dm = DataManager.getInstance(getActivity());
        // Arguments must be present, and MODE and FROM must be non-null, because equalsIgnoreCase
        // is called on them below.
        MODE = getArguments().getString(KEY_MODE);
        FROM = getArguments().getString(KEY_FROM);
        manifestBean = getArguments().getParcelable("manifestBean");
        orderBean = getArguments().getParcelable("orderBean");
        manifestOrderIdsList = getArguments().getIntegerArrayList("manifestOrderIdsList");
        // Bundle.getInt returns 0 when the key is missing, which leaves the exception tab
        // denominator at 0.
        mTotalExceptionCount = getArguments().getInt("totalExceptionCount");
        isManifest = dm.readBoolean("isManifest");
        isOrder = dm.readBoolean("isOrder");
        isAwb = dm.readBoolean("isAwb");
        LoggerUtility.e(TAG, "InfoScanFragment  create  : isOrder : " + isOrder + " : isManifest : " + isManifest);

        REDIRECT_FROM = getArguments().getString(KEY_REDIRECT_FROM);
        // A scanned code is taken from the arguments only for the INFOSCAN-from-MAIN entry. Any
        // other combination leaves detectedCode null.
        if (MODE.equalsIgnoreCase("INFOSCAN") && FROM.equalsIgnoreCase("MAIN")) {
            detectedCode = getArguments().getString(KEY_SCANEDCODE);
        }
        raisedExceptionListDAO = new RaisedExceptionListDAO();
        manifestOrderDetailsDAO = new ManifestOrderDetailsDAO();
        // Both lists are read fully from their DAOs through the all-rows query. The same load is
        // repeated in onResume so counters reflect rows changed while the screen was away.
        orderDetailList = manifestOrderDetailsDAO.load(manifestOrderDetailsDAO, manifestOrderDetailsDAO.getAllQuery());
        raisedExceptionList = raisedExceptionListDAO.load(raisedExceptionListDAO, raisedExceptionListDAO.getAllQuery());

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LoggerUtility.e(TAG, "LifeCycle_onCreateView InfoScanFragment   ");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_info_scan, container, false);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoggerUtility.e(TAG, "LifeCycle_onViewCreated InfoScanFragment detectedCode   : " + detectedCode);

        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);


        rlScan = (RelativeLayout) view.findViewById(R.id.rlScan);
        rl_manifestDisplay = (RelativeLayout) view.findViewById(R.id.rl_manifestDisplay);
        tv_OrderDetail_key = (TextView) view.findViewById(R.id.tv_OrderDetail_key);
        ll_manifest_info_3 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_3);
        ll_manifest_info_4 = (LinearLayout) view.findViewById(R.id.ll_manifest_info_4);
        tv_key_1 = (TextView) view.findViewById(R.id.tv_key_1);
        tv_key_2 = (TextView) view.findViewById(R.id.tv_key_2);
        tv_key_3 = (TextView) view.findViewById(R.id.tv_key_3);
        tv_key_4 = (TextView) view.findViewById(R.id.tv_key_4);
        tv_key_5 = (TextView) view.findViewById(R.id.tv_key_5);
        manifestName = (TextView) view.findViewById(R.id.tv_value_1);
        orderCount = (TextView) view.findViewById(R.id.tv_value_2);
        origin = (TextView) view.findViewById(R.id.tv_value_3);
        destinetion = (TextView) view.findViewById(R.id.tv_value_4);
        hubScanStatus = (TextView) view.findViewById(R.id.tv_value_5);

        btn_raise_exception = (Button) view.findViewById(R.id.btn_raise_exception);

        CommonUtility.setFonts(getContext(), tv_key_1, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getContext(), tv_key_2, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getContext(), tv_key_3, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getContext(), tv_key_4, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getContext(), tv_key_5, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getContext(), btn_raise_exception, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getContext(), tv_OrderDetail_key, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);

        // initLabelsAndUI builds the adapter and calls setTabViewName, which creates tvTitleOrder,
        // tvCountOrder and tvCountException. The branch below and initData use those views, so
        // this call must come first.
        initLabelsAndUI();
        // Both null and "" count as no scanned code. In that case the header and order tab get the
        // plain order labels and the manifest panel is hidden; otherwise the code is only shown in
        // a toast.
        if (detectedCode == null || detectedCode.isEmpty()) {
            orderDetail_key_lable = CommonUtility.getLabel("order_details_screen", getContext().getResources().getString(R.string.order));
            tv_OrderDetail_key.setText(orderDetail_key_lable);

            tvTitleOrder.setText(CommonUtility.getLabel("order", getContext().getResources().getString(R.string.order)));


            rl_manifestDisplay.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), detectedCode, Toast.LENGTH_LONG).show();

        }
        // The first fill of the header and counters. onResume calls initData again right after
        // this, so it runs twice on the first display.
        initData();
    }

    /**
     * Wires the scan tap and the raise-exception button, resolves the header labels, then builds
     * the ViewPager with the order fragment at position 0 and the exception fragment at position
     * 1. setTabViewName relies on those two positions.
     */
    private void initLabelsAndUI() {
        rlScan.setOnClickListener(v -> {
            // Emptying the in-memory lists clears the counters' inputs until onResume reloads them
            // from the DAOs after the scanner returns.
            if (raisedExceptionList != null) {
                raisedExceptionList.clear();
            }

            if (orderDetailList != null) {
                orderDetailList.clear();
            }
            Intent barcodeReaderIntent = new Intent(getActivity(), BarcodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MODE, MODE);
            // The scanner receives this fragment's TAG as its redirect source, along with the
            // current mode.
            bundle.putString(KEY_REDIRECT_FROM, TAG);
            barcodeReaderIntent.putExtras(bundle);
            // This request code must equal the one tested in onActivityResult, or the scan result
            // is ignored.
            startActivityForResult(barcodeReaderIntent, 9991);

        });
        mViewPager.setPagingEnabled(false);

        // Each label is looked up through CommonUtility.getLabel with the string resource as
        // fallback text.
        ORDER_LABLE = CommonUtility.getLabel("order", getString(R.string.order));
        EXCEPTION_LABLE = CommonUtility.getLabel("Exceptions", getString(R.string.exceptions));
        lbl_manifestId_key = CommonUtility.getLabel("manifestId", getContext().getResources().getString(R.string.manifestId));
        lbl_noOfOrders_key = CommonUtility.getLabel("noOfOrders", getContext().getResources().getString(R.string.noOfOrders));
        lbl_origin_key = CommonUtility.getLabel("Origin", getContext().getResources().getString(R.string.origin));
        lbl_destinetion_key = CommonUtility.getLabel("Destination", getContext().getResources().getString(R.string.destination));
        lbl_scanStatus_key = CommonUtility.getLabel("Scan Status", getContext().getResources().getString(R.string.scanStatus));

        lbl_exception_msg = CommonUtility.getLabel("exceptionMessage", getContext().getResources().getString(R.string.exceptionMessage));
        lbl_exception_stg = CommonUtility.getLabel("exceptionStage", getContext().getResources().getString(R.string.exceptionStage));

        tv_key_1.setText(lbl_manifestId_key);
        tv_key_2.setText(lbl_noOfOrders_key);
        tv_key_3.setText(lbl_origin_key);
        tv_key_4.setText(lbl_destinetion_key);
        tv_key_5.setText(lbl_scanStatus_key);
        btn_raise_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e(TAG, "onCreateView: btn_raise_exception : setOnClickListener");
                LoggerUtility.e(TAG, "onCreateView: btn_raise_exception : exceptionCodeListOrderModelList " + exceptionCodeListOrderModelList.size());
                openRaiseExceptionDialog();
            }
        });

        // Without a context no adapter or tabs are built, and only a warning is logged.
        if (getContext() != null && getContext().getResources() != null) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            // An order screen passes the order bean to its list fragment, and a manifest screen
            // passes null. In both cases the manifest order count is the last argument when it is
            // positive, and 0 otherwise.
            if (isOrder) {
                Bundle bundle = new Bundle();
                LoggerUtility.e(TAG, "Main INFOSCAN isOrder : " + isOrder);
                bundle.putString("isOrder", String.valueOf(isOrder));
                bundle.putParcelable("orderBean", orderBean);

                if (manifestBean != null && manifestBean.getOrderCount() > 0) {
                    orderDetailAndListFragment = InfoScanListFragment.newInstance(this, CommonUtility.getLabel("order", getString(R.string.order)), SCREEN_TYPE.ORDER_LIST, orderBean, manifestOrderIdsList, 0, manifestBean.getOrderCount());

                } else {
                    orderDetailAndListFragment = InfoScanListFragment.newInstance(this, CommonUtility.getLabel("order", getString(R.string.order)), SCREEN_TYPE.ORDER_LIST, orderBean, manifestOrderIdsList, 0, 0);

                }
                // setArguments replaces any bundle the child fragment already holds with this one,
                // which carries isOrder as a string and the order bean.
                orderDetailAndListFragment.setArguments(bundle);
                fragmentNameList.add(CommonUtility.getLabel("order", getContext().getResources().getString(R.string.order)));
            } else {
                LoggerUtility.e(TAG, "Main INFOSCAN isOrder : " + isManifest);

                if (manifestBean != null && manifestBean.getOrderCount() > 0) {
                    orderDetailAndListFragment = InfoScanListFragment.newInstance(this, CommonUtility.getLabel("order", getString(R.string.order)), InfoScanFragment.SCREEN_TYPE.ORDER_LIST, null, manifestOrderIdsList, 0, manifestBean.getOrderCount());
                } else {
                    orderDetailAndListFragment = InfoScanListFragment.newInstance(this, CommonUtility.getLabel("order", getString(R.string.order)), InfoScanFragment.SCREEN_TYPE.ORDER_LIST, null, manifestOrderIdsList, 0, 0);
                }
                // A manifest screen titles tab 0 with the plural orders label, while an order
                // screen uses the singular label added above.
                fragmentNameList.add(CommonUtility.getLabel(NorvaliaConstants.ORDERS, getContext().getResources().getString(R.string.Orders)));

            }

            // Added first so it lands at position 0, which setTabViewName fetches as the order
            // tab.
            adapter.addFragment(orderDetailAndListFragment, CommonUtility.getLabel("order", getContext().getResources().getString(R.string.order)));


            LoggerUtility.e(TAG, "goToInfoScanScreen totalExceptionCount :  ****** 444444 =>" + mTotalExceptionCount);

            // The exception list gets the total exception count and no bean or id list. It sits at
            // position 1.
            exceptionListFragment = InfoScanListFragment.newInstance(this, CommonUtility.getLabel("Exceptions", getString(R.string.exceptions)), InfoScanFragment.SCREEN_TYPE.EXCEPTION_LIST, null, null, mTotalExceptionCount, 0);
            adapter.addFragment(exceptionListFragment, CommonUtility.getLabel("Exceptions", getContext().getResources().getString(R.string.exceptions)));
            fragmentNameList.add(CommonUtility.getLabel("Exceptions", getContext().getResources().getString(R.string.exceptions)));
            // With two pages and an offscreen limit of 1, the adapter keeps both child fragments
            // alive.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(adapter);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);

            // setupWithViewPager recreates the tabs from the adapter, so the custom tab views must
            // be set after this call. That is why setTabViewName follows.
            mTabLayout.setupWithViewPager(mViewPager);

            setTabViewName();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            LoggerUtility.w(TAG, "GetResources throwing NullPointer");
        }
        modelType = dm.readString("MODEL_TYPE");

        // The title is stored here and applied to the toolbar in onResume.
        SCREEN_TITLE = CommonUtility.getLabel("INFOSCAN", getString(R.string.infoscan));
        LoggerUtility.e(TAG, "onCreateView: " + "modelType" + modelType);

    }


    /**
     * Fills the header panel and the tab counters for whichever screen applies. Manifest data
     * takes priority, then order data. The third condition is exactly the case where neither of
     * those holds, so one branch runs on every call. It also starts a new fetch of exception codes
     * each time.
     */
    private void initData() {
        LoggerUtility.e(TAG, " initData()_isOrder " + isOrder + " isManifest : " + isManifest);
        LoggerUtility.e(TAG, " initData()_manifestBean " + (manifestBean != null) + " orderBean " + (orderBean != null));
        // The returned list is still empty at this point; the request callback adds the codes
        // later.
        exceptionCodeListOrderModelList = retrieveExceptionlistManifests();

        LoggerUtility.e(TAG, "initData: : exceptionCodeListOrderModelList " + exceptionCodeListOrderModelList.size());
        if (isManifest && manifestBean != null) {
            LoggerUtility.e(TAG, "manifestBean_initData(): : Manifest Show ");
            String orderCountHeading = "", exceptionCount = "";
            if (manifestBean != null && manifestBean.getOrderCount() > 0) {
                // A manifest with 10 orders shows " (10)" on the order tab. With a count of 0 the
                // earlier text is left in place.
                orderCountHeading = " (" + String.valueOf(manifestBean.getOrderCount()) + ")";
                tvCountOrder.setText(orderCountHeading);
            }

            if (raisedExceptionList != null && raisedExceptionList.size() > 0) {

                // Two raised exceptions out of a total of 5 give " (2/5)". An empty list leaves
                // "", which clears any old counter because setText runs unconditionally just
                // below.
                exceptionCount = " (" + String.valueOf(raisedExceptionList.size()) + "/" + String.valueOf(mTotalExceptionCount) + ")";
            }
            tvCountException.setText(exceptionCount);

            orderDetail_key_lable = CommonUtility.getLabel("manifest_details", getContext().getResources().getString(R.string.manifest_details));
            tv_OrderDetail_key.setText(orderDetail_key_lable);
            tv_OrderDetail_key.setTypeface(tv_OrderDetail_key.getTypeface(), Typeface.BOLD);
            rl_manifestDisplay.setVisibility(View.VISIBLE);
            // Saving the id here is what makes a later Save in the raise-exception dialog post
            // this manifest.
            strManifestID = String.valueOf(manifestBean.getManifestId());
            manifestName.setText(manifestBean.getManifestName());
            if (manifestBean != null && manifestBean.getOrderCount() > 0) {
                orderCount.setText(String.valueOf(manifestBean.getOrderCount()));
            }

            // Origin and destination rows are hidden first and shown only for a non-empty value,
            // so a previous manifest's value cannot remain visible.
            ll_manifest_info_3.setVisibility(View.GONE);
            if (manifestBean.getOrigin() != null && !manifestBean.getOrigin().isEmpty()) {
                ll_manifest_info_3.setVisibility(View.VISIBLE);
                origin.setText(manifestBean.getOrigin());
            }


            ll_manifest_info_4.setVisibility(View.GONE);
            if (manifestBean.getDestinetion() != null) {
                if (!manifestBean.getDestinetion().isEmpty()) {
                    ll_manifest_info_4.setVisibility(View.VISIBLE);
                    destinetion.setText(manifestBean.getDestinetion());
                }
            }
            // Switches the order child fragment to list mode, in case an earlier order scan had
            // put it in detail mode.
            orderDetailAndListFragment.setmScreen_type(SCREEN_TYPE.ORDER_LIST);
            hubScanStatus.setText(CommonUtility.toCamelCase(manifestBean.getHubScanStatus()));
            // Only this field is cleared. DataManager still holds true, so the next onResume or
            // scan result restores it.
            isManifest = false;
        } else if (isOrder && orderBean != null) {
            LoggerUtility.e(TAG, "OrderDetail_initData() orderBean inside isOrder : " + isOrder);

            String exceptionCount = "";
            // An order screen shows no count on the order tab. The exception counter is updated
            // only when exceptions exist, otherwise its previous text stays.
            tvCountOrder.setText("");


            if (raisedExceptionList != null && raisedExceptionList.size() > 0) {

                exceptionCount = " (" + String.valueOf(raisedExceptionList.size()) + "/" + String.valueOf(mTotalExceptionCount) + ")";
                tvCountException.setText(exceptionCount);
                LoggerUtility.e(TAG, "OrderDetail_initData orderBean  --> : exceptionCount : " + exceptionCount);
            }
            orderDetail_key_lable = CommonUtility.getLabel("order_details_screen", getContext().getResources().getString(R.string.order));
            tv_OrderDetail_key.setText(orderDetail_key_lable);
            tv_OrderDetail_key.setTypeface(tv_OrderDetail_key.getTypeface(), Typeface.BOLD);
            rl_manifestDisplay.setVisibility(View.GONE);
            LoggerUtility.e(TAG, "OrderDetail_orderBean  --> : orderDetailAndListFragment : " + (orderDetailAndListFragment != null));


            // The child fragment exists only if initLabelsAndUI got a context. Once it does, it
            // switches to ORDER_DETAIL mode for this bean.
            if (orderBean != null && orderDetailAndListFragment != null) {
                LoggerUtility.e(TAG, "OrderDetail_orderBean  --> : isManifest : " + isManifest + " isOrder : " + isOrder);
                orderDetailAndListFragment.setOrderDetailBean(orderBean, SCREEN_TYPE.ORDER_DETAIL, isManifest, isOrder);
            }
        } else if ((!isManifest || manifestBean == null) && (!isOrder || orderBean == null)) {
            LoggerUtility.e(TAG, " initData()_emptyState : ");
            orderDetail_key_lable = CommonUtility.getLabel("order_details_screen", getContext().getResources().getString(R.string.order));
            tv_OrderDetail_key.setText(orderDetail_key_lable);
            tv_OrderDetail_key.setTypeface(tv_OrderDetail_key.getTypeface(), Typeface.BOLD);
            rl_manifestDisplay.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a fresh custom view for each of the two tabs and rebuilds the title and count
     * TextViews that initData and updateCount later write to. It must run after
     * setupWithViewPager, because getTabAt returns the tabs that call created.
     */
    public void setTabViewName() {

        String orderCount = "", exceptionCount = "";
        // Three loaded order rows for a manifest of 10 orders give " (3/10)". No manifest, or an
        // order count of 0, leaves the counter empty.
        if (orderDetailList != null && orderDetailList.size() > 0) {
            if (manifestBean != null && manifestBean.getOrderCount() > 0) {
                orderCount = " (" + String.valueOf(orderDetailList.size()) + "/" + String.valueOf(manifestBean.getOrderCount()) + ")";
            }

        }
        // Three raised exceptions with a total of 8 give " (3/8)"; an empty list gives "".
        if (raisedExceptionList != null && raisedExceptionList.size() > 0) {

            exceptionCount = " (" + String.valueOf(raisedExceptionList.size()) + "/" + String.valueOf(mTotalExceptionCount) + ")";
        }

        LoggerUtility.e(TAG, "setTabViewName_orderCount : " + orderCount + " exceptionCount : " + exceptionCount);
        LoggerUtility.e(TAG, "setTabViewName_fragmentNameList : " + fragmentNameList.toString());

        taborderList = mTabLayout.getTabAt(0);
        vieworderList = getLayoutInflater().inflate(R.layout.tab_layout, null);
        tvTitleOrder = (TextView) vieworderList.findViewById(R.id.tv_tabHeader);
        // Both tab titles come from fragmentNameList only when it has at least two entries;
        // otherwise fixed labels are used.
        if (fragmentNameList != null && fragmentNameList.size() > 1) {
            tvTitleOrder.setText(fragmentNameList.get(0));
        } else {
            tvTitleOrder.setText(CommonUtility.getLabel("order", getContext().getResources().getString(R.string.order)));
        }

        tvTitleOrder.setTextColor(getActivity().getResources().getColor(R.color.black));
        CommonUtility.setFonts(getContext(), tvTitleOrder, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        tvCountOrder = (TextView) vieworderList.findViewById(R.id.tv_count);
        tvCountOrder.setText(orderCount);
        CommonUtility.setFonts(getContext(), tvCountOrder, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        tvCountOrder.setTextColor(getActivity().getResources().getColor(R.color.black));

        // Attaching the new view replaces the tab's default title display, so the count sits next
        // to the title.
        taborderList.setCustomView(vieworderList);

        tabExceptionList = mTabLayout.getTabAt(1);
        viewExceptionList = getLayoutInflater().inflate(R.layout.tab_layout, null);
        tvTitleException = (TextView) viewExceptionList.findViewById(R.id.tv_tabHeader);
        tvTitleException.setTextColor(getActivity().getResources().getColor(R.color.black));
        CommonUtility.setFonts(getContext(), tvTitleException, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        if (fragmentNameList != null && fragmentNameList.size() > 1) {
            tvTitleException.setText(fragmentNameList.get(1));
        } else {
            tvTitleException.setText(CommonUtility.getLabel("Exceptions", getContext().getResources().getString(R.string.exceptions)));
        }
        tvCountException = (TextView) viewExceptionList.findViewById(R.id.tv_count);
        CommonUtility.setFonts(getContext(), tvCountException, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);
        tvCountException.setTextColor(getActivity().getResources().getColor(R.color.black));
        tvCountException.setText(exceptionCount);
        tabExceptionList.setCustomView(viewExceptionList);

    }

    /**
     * Rereads the mode, the flags and both DAO lists, then calls initData so the screen matches
     * what a scan or another screen changed. Any exception here, including a host activity that is
     * not MainActivity, is caught and only logged.
     */
    @Override
    public void onResume() {
        LoggerUtility.e(TAG, "LifeCycle_onResume ");
        super.onResume();
        try {
            // getArguments is checked here, but the bean reload below still calls it without a
            // check.
            if (getArguments() != null) {
                MODE = getArguments().getString(KEY_MODE);
                FROM = getArguments().getString(KEY_FROM);
            }
            // Runs after onActivityResult when returning from the scanner, so the flags written
            // there or by showEmptyState are the ones read.
            isManifest = dm.readBoolean("isManifest");
            isOrder = dm.readBoolean("isOrder");
            isAwb = dm.readBoolean("isAwb");
            LoggerUtility.e(TAG, "onResume_fromActivityResult :" + fromActivityResult);
            // Without a scan result, the beans come from the original arguments. After a scan they
            // keep the values onActivityResult took from the returned intent.
            if (!fromActivityResult) {
                manifestBean = getArguments().getParcelable("manifestBean");
                orderBean = getArguments().getParcelable("orderBean");
                fromActivityResult = false;
            }
            LoggerUtility.e(TAG, "onResume isManifest : " + isManifest + " isOrder : " + isOrder);
            LoggerUtility.e(TAG, "onResume_orderBean" + (orderBean != null) + "_manifestBean " + (manifestBean != null));
            // The lists are reloaded because the scan tap cleared them and the scanner may have
            // stored new rows.
            orderDetailList = manifestOrderDetailsDAO.load(manifestOrderDetailsDAO, manifestOrderDetailsDAO.getAllQuery());
            raisedExceptionList = raisedExceptionListDAO.load(raisedExceptionListDAO, raisedExceptionListDAO.getAllQuery());
            LoggerUtility.e(TAG, "onResume_orderDetailList: " + (orderDetailList != null) + " onResume_raisedExceptionList:  " + (raisedExceptionList != null));
            initData();

            // Set toolbar title
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        } catch (Exception e) {
            // The handler logs only e.getMessage(), so an exception without a message logs null.
            LoggerUtility.e(TAG, e.getMessage());
        }
    }

    /**
     * Callback from a child list fragment. It does nothing until initLabelsAndUI has created the
     * exception fragment.
     */
    @Override
    public void updateAdapter() {
        LoggerUtility.e(TAG, "updateAdapter_exceptionListFragment : " + (exceptionListFragment != null));
        if (exceptionListFragment != null) {
            exceptionListFragment.updateListAdapter();
        }

    }

    /**
     * Passes the screen type on to the exception fragment. Like updateAdapter, it is a no-op
     * before that fragment exists.
     */
    @Override
    public void updateExceptionListDetails(SCREEN_TYPE screen_type) {
        LoggerUtility.e(TAG, "updateAdapter_exceptionListFragment : " + (exceptionListFragment != null));
        if (exceptionListFragment != null) {
            exceptionListFragment.updateExceptionListDetails(screen_type);
        }

    }


    /**
     * Takes the scanner's result before onResume runs. A returned intent supplies the bean
     * matching the stored flags and the exception total. No intent clears the flags so that
     * onResume lands in the empty state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerUtility.e(TAG, "LifeCycle_onActivityResult ");

        // Only the request started from the scan tap is handled; other request codes pass through
        // unchanged.
        if (requestCode == 9991) {

            if (data != null) {
                fromActivityResult = true;
                isManifest = dm.readBoolean("isManifest");
                isOrder = dm.readBoolean("isOrder");
                isAwb = dm.readBoolean("isAwb");
                // The flags decide which extra is read. If both are false, neither bean changes.
                if (isManifest) {
                    manifestBean = data.getParcelableExtra("manifestBean");
                    LoggerUtility.e(TAG, "onActivityResult_manifestBean : " + (manifestBean != null));
                } else if (isOrder) {
                    orderBean = data.getParcelableExtra("orderBean");
                    LoggerUtility.e(TAG, "onActivityResult_orderBean : " + (orderBean != null));
                }
                // The default of 0 applies when the scanner sends no total.
                mTotalExceptionCount = data.getIntExtra("totalExceptionCount", 0);
                LoggerUtility.e(TAG, "InfoScanFragment totalExceptionCount :  ****** 33333444444 =>" + mTotalExceptionCount);
                LoggerUtility.e(TAG, "onActivityResult_code : " + data.getStringExtra("scannedCode") + "onActivityResult_scanSource : " + data.getStringExtra("scanSource"));
                LoggerUtility.e(TAG, "onActivityResult_scanSource : " + "isManifest " + isManifest + " and isOrder " + isOrder);
            } else {
                // With no intent the stored flags become false, so the next onResume reads false
                // and initData takes the empty-state branch.
                showEmptyState();
            }

        }
    }


    /**
     * Builds and shows the non-cancelable raise-exception dialog. It fills the code dropdown from
     * the current exception code list and wires Save to post the chosen code for strManifestID,
     * and Cancel to close it.
     */
    private void openRaiseExceptionDialog() {
        String dialogHeader = CommonUtility.getLabel("Raise Exceptionl", getString(R.string.raise_exception));
        String hint = CommonUtility.getLabel("searchName", getString(R.string.searchName_Code));
        String subHeader = CommonUtility.getLabel("searchName", getString(R.string.name_Code));
        // Requires the fragment to be attached, because the dialog needs a context. Otherwise it
        // returns without showing anything.
        if (isAdded()) {
            // setCancelable(false) means back or an outside tap does not close it; only Cancel or
            // Save dismisses it.
            alertDialog = new AlertDialog.Builder(getContext()).setTitle(dialogHeader).setCancelable(false).create();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_exception_code, null);
            atvResources = (AutoCompleteTextView) view.findViewById(R.id.atv_dropdown);
            tilResourceNo = (TextInputLayout) view.findViewById(R.id.tv_heading_dropdown);
            tilResourceNo.setVisibility(View.VISIBLE);
            TextView tv_dialog_heading = (TextView) view.findViewById(R.id.tv_dialog_heading);
            tv_dialog_heading.setVisibility(View.GONE);
            tv_dialog_heading.setText(dialogHeader);
            tv_dialog_error = (TextView) view.findViewById(R.id.tv_dialog_error);
            rl_exception_detail = (RelativeLayout) view.findViewById(R.id.rl_exception_detail);
            // The stage and message panel stays hidden until a valid code enables Save; see
            // enableSaveButton.
            rl_exception_detail.setVisibility(View.GONE);

            tv_stage_key = (TextView) view.findViewById(R.id.tv_stage_key);
            tv_stage_val = (TextView) view.findViewById(R.id.tv_stage_val);
            tv_exception_msg_key = (TextView) view.findViewById(R.id.tv_exception_msg_key);
            tv_exception_msg_val = (TextView) view.findViewById(R.id.tv_exception_msg_val);

            tv_stage_key.setText(lbl_exception_stg);
            tv_exception_msg_key.setText(lbl_exception_msg);
            tv_dialog_error.setVisibility(View.GONE);
            tv_tap_to_sign = (TextView) view.findViewById(R.id.tv_tap_to_sign);
            tv_tap_to_sign.setText(subHeader);
            atvResources.setGravity(11);
            ViewGroup.LayoutParams params = atvResources.getLayoutParams();
            params.height = ViewGroup.LayoutParams.FILL_PARENT;
            atvResources.setLayoutParams(params);
            atvResources.setHint(hint);
            alertDialog.setView(view);
            LoggerUtility.e(TAG, "openRaiseExceptionDialog : " + "exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
            // The dropdown copies whatever codes have arrived by now. If the fetch has not
            // finished, the list is empty and stays so for this dialog.
            setResourcesList(exceptionCodeListOrderModelList);
            CommonUtility.setFonts(getContext(), view, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
            saveButton = view.findViewById(R.id.button_save);
            cancelButton = view.findViewById(R.id.button_cancel);
            saveButton.setText(CommonUtility.getLabel("save", getContext().getString(R.string.save)));
            cancelButton.setText(CommonUtility.getLabel("cancel", getContext().getString(R.string.dialog_cancel)));
            // A freshly inflated field is empty, so Save starts disabled.
            if (!atvResources.getText().toString().isEmpty()) {
                enableSaveButton();
            } else {
                disableSaveButton();
            }
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtility.e(TAG, "saveButton saveButton before : " + "moduleName  " + exceptionCode + " strManifestID : " + strManifestID);
                    // The module name is always "Manifests" and the id is strManifestID.
                    // raiseExceptionManifest dismisses the dialog itself.
                    raiseExceptionManifest(exceptionCode, "Manifests", strManifestID);
                    LoggerUtility.e(TAG, "saveButton after : " + "moduleName  " + exceptionCode + " strManifestID : " + strManifestID);

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
            // The window attributes are copied and applied after show so that the dialog spans the
            // full screen width while its height wraps its content.
            WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
            lWindowParams.copyFrom(alertDialog.getWindow().getAttributes());
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.show();
            alertDialog.getWindow().setAttributes(lWindowParams);

        } else {
            return;
        }
    }


    /**
     * Clears both flags in memory and in DataManager, so later reads in onResume and
     * onActivityResult also see false.
     */
    public void showEmptyState() {

        isManifest = false;
        isOrder = false;

        LoggerUtility.e(TAG, "showEmptyState_isManifest " + isManifest + " and isOrder " + isOrder);
        dm.writeBoolean("isManifest", isManifest);
        dm.writeBoolean("isOrder", isOrder);

    }

    /**
     * Save is enabled together with showing the stage and message panel, so details are visible
     * whenever Save can be pressed.
     */
    public void enableSaveButton() {
        saveButton.setEnabled(true);
        rl_exception_detail.setVisibility(View.VISIBLE);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    /**
     * The reverse of enableSaveButton: Save is disabled and the detail panel is hidden together.
     */
    public void disableSaveButton() {
        saveButton.setEnabled(false);
        rl_exception_detail.setVisibility(View.GONE);
        saveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorLightGrey));
    }

    /**
     * Turns each code into a "code : name" entry, maps each entry back to its model, and wires the
     * field so that only an exact entry enables Save. A null list returns before any listener is
     * attached.
     */
    private void setResourcesList(List<ExceptionCodeListOrderModel> exceptionCodeListOrderModelList) {
        if (exceptionCodeListOrderModelList == null)
            return;
        LoggerUtility.e(TAG, "openRaiseExceptionDia : " + "exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
        String dropDownValue;
        List<String> dropdownValuesList = new ArrayList<>();
        Map<String, ExceptionCodeListOrderModel> resourceMap = new HashMap<String, ExceptionCodeListOrderModel>();
        for (ExceptionCodeListOrderModel result : exceptionCodeListOrderModelList) {
            LoggerUtility.e(TAG, "openRaiseExceptionDialog : " + "exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
            String exception_code = result.getExceptionCode();
            String exception_code_nm = result.getExceptionName();
            // A model with code A1 and name Late becomes "A1 : Late". A null code or name appears
            // as the text "null".
            dropDownValue = exception_code + " : " + exception_code_nm;
            // Two models that produce the same text keep the later one in the map, while the
            // dropdown lists the entry twice.
            resourceMap.put(dropDownValue, result);
            dropdownValuesList.add(dropDownValue);
        }
        LoggerUtility.e(TAG, " setResourcesList : " + "dropdownValuesList " + dropdownValuesList.size());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custome_singleline_item, dropdownValuesList);
        if (atvResources != null) {
            atvResources.setAdapter(adapter);
            // Focusing or tapping the field clears the hint and opens the full list, so a code can
            // be picked without typing.
            atvResources.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        atvResources.setHint("");
                        atvResources.showDropDown();
                    }
                }
            });
            atvResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    atvResources.setHint("");
                    atvResources.showDropDown();
                }
            });
            // AutoCompleteTextView writes the chosen text into the field before calling this
            // listener, so the watchers below have already run with the previous ex_stg and
            // ex_msg. This listener then replaces them with the chosen entry's values.
            atvResources.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LoggerUtility.e(TAG, "setOnItemClickListener: " + adapter.getItem(position));
                    tv_dialog_error.setVisibility(View.GONE);
                    tilResourceNo.setError(null);
                    atvResources.setHint("");
                    if (!atvResources.getText().toString().isEmpty()) {
                        enableSaveButton();
                    } else {
                        disableSaveButton();
                    }
                    // The map key is the displayed entry, so the lookup returns the model that
                    // produced it.
                    ExceptionCodeListOrderModel resource = resourceMap.get(adapter.getItem(position));
                    exceptionCode = resource.getExceptionCode();
                    // A two-item stage list such as [A, B] becomes the text "[A, B]", which the
                    // next step trims to "A, B".
                    ex_stg = resource.getExceptionStage().toString();
                    // strip the surrounding brackets of the stage list text
                    ex_stg = ex_stg.substring(1, ex_stg.length() - 1);

                    ex_msg = resource.getExceptionMessage();
                    tv_stage_val.setText(ex_stg);
                    // An empty or missing message is shown as " -- ".
                    tv_exception_msg_val.setText(ex_msg != null && !ex_msg.isEmpty() ? ex_msg : " -- ");
                    LoggerUtility.e(TAG, "setOnItemClickListener: " + "ex_msg  " + ex_msg + " ex_stg : " + ex_stg);
                    LoggerUtility.e(TAG, "setOnItemClickListener: " + "moduleName  " + exceptionCode + " exceptionCode : " + strManifestID);
                }
            });
            // For each edit, onTextChanged runs before afterTextChanged. The afterTextChanged
            // check for an exact dropdown entry therefore has the last word on whether Save is
            // enabled.
            atvResources.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text enables Save here for the moment, and afterTextChanged
                    // may then disable it again.
                    if (!atvResources.getText().toString().isEmpty()) {

                        enableSaveButton();
                        tv_stage_val.setText(ex_stg);
                        tv_exception_msg_val.setText(ex_msg != null && !ex_msg.isEmpty() ? ex_msg : " -- ");
                    } else {
                        // Empty text shows the error line and disables Save.
                        tv_dialog_error.setVisibility(View.VISIBLE);
                        tv_dialog_error.setError(null);
                        disableSaveButton();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed text must equal a dropdown entry exactly. List.contains uses
                    // equals, so different letter case or extra spaces fail and Save stays
                    // disabled.
                    atvResources.setHint("");
                    String dropDownValue = atvResources.getText().toString();
                    if (atvResources != null && tilResourceNo != null) {
                        LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + (dropdownValuesList.contains(dropDownValue)));
                        if (dropDownValue == null || !dropdownValuesList.contains(dropDownValue)) {
                            disableSaveButton();
                            tv_dialog_error.setVisibility(View.VISIBLE);
                            tv_dialog_error.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                        } else {
                            // An exact match re-enables Save and shows the stored stage and
                            // message, which belong to the last clicked entry rather than to the
                            // matched text.
                            enableSaveButton();
                            tv_dialog_error.setVisibility(View.GONE);
                            tv_dialog_error.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                            LoggerUtility.e(TAG, "afterTextChanged: " + "inside ex_msg : " + ex_msg + "ex_stg :" + ex_stg);
                            tv_stage_val.setText(ex_stg);
                            tv_exception_msg_val.setText(ex_msg != null && !ex_msg.isEmpty() ? ex_msg : " -- ");


                        }
                    }

                }
            });
        }

    }


    /**
     * Posts a JSON body of the form {"moduleIds":[id],"moduleName":...,"exceptionCode":...} and
     * dismisses the dialog right after queuing the request, without waiting for the reply. A reply
     * with a status key starts InfoScanAsyncTask for the current manifest and shows the server
     * message.
     */
    private void raiseExceptionManifest(String exceptionCode, String moduleName, String strManifestID) {

        LoggerUtility.e(TAG, "raiseException  : " + "moduleName  " + moduleName + " exceptionCode : " + exceptionCode + " strManifestID : " + strManifestID);

        try {
            Uri uri = Uri.parse("https://products.app-backend.example/ShipmentApp/exception/raise").buildUpon().build();
            JSONArray jsonArray = new JSONArray();
            // strManifestID "12345" becomes the single element 12345. If no manifest has been
            // shown it is "", so Long.valueOf throws; the catch below logs and records it, and no
            // request is sent.
            jsonArray.put(Long.valueOf(strManifestID));
            LoggerUtility.e(TAG, " raiseException array : " + jsonArray.toString());
            JSONObject raiseExceptionJsonObject = new JSONObject();
            raiseExceptionJsonObject.putOpt("moduleIds", jsonArray);
            raiseExceptionJsonObject.putOpt("moduleName", moduleName);
            raiseExceptionJsonObject.putOpt("exceptionCode", exceptionCode);

            LoggerUtility.e(TAG, " raiseExceptionManifest:  " + "Uri : " + uri.toString());
            LoggerUtility.e(TAG, " raiseExceptionManifest:  " + "raiseExceptionJsonObject :" + raiseExceptionJsonObject.toString());
            // The two callbacks run later, after this method has returned and the dialog has
            // closed.
            dm.jsonObjectRequestWithHeaders(Request.Method.POST, uri.toString(), raiseExceptionJsonObject, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject raiseExceptionsJsonObject) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Boolean reverseOD = false;
                    try {
                        // A reply without a status key is ignored: no refresh and no toast.
                        if (raiseExceptionsJsonObject.has("status")) {
                            LoggerUtility.e(TAG, "raiseExceptionManifest_onSuccess  : " + raiseExceptionsJsonObject.getString("message"));
                            LoggerUtility.e(TAG, "raiseExceptionManifest_onSuccess  : " + String.valueOf(isManifest));
                            LoggerUtility.e(TAG, "raiseExceptionManifest_onSuccess  : " + (manifestBean != null));


                            String message = raiseExceptionsJsonObject.getString("message");
                            if (manifestBean != null) {
                                LoggerUtility.e(TAG, "raiseExceptionManifest_onSuccess : " + manifestBean.getManifestName());
                                // The task receives this fragment and the manifest name, but only
                                // when a manifest bean is present.
                                new InfoScanAsyncTask(getContext(), "SELF", manifestBean.getManifestName(), InfoScanFragment.this).execute(manifestBean.getManifestName());
                            }
                            // The toast shows the reply's message field. getString throws when
                            // that field is missing, and the catch below logs and records it.
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        LoggerUtility.e(TAG, "raiseExceptionManifest Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    try {
                        volleyError.printStackTrace();
                        LoggerUtility.e(TAG, "raiseExceptionOrders  error : " + volleyError.getMessage());
                        // The error's message text is parsed as JSON. If it is null or not JSON,
                        // the constructor throws, the catch below logs and records it, and no
                        // toast appears.
                        JSONObject errObject = new JSONObject(volleyError.getMessage());
                        String errorResponseMessage = errObject.getString("message");
                        LoggerUtility.e(TAG, "raiseExceptionOrders Error Response -> _errorResponseMessage " + errorResponseMessage);
                        Toast.makeText(getContext(), errorResponseMessage, Toast.LENGTH_LONG).show();
                        FirebaseCrashlytics.getInstance().log(volleyError.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(volleyError);
                    } catch (Exception e) {
                        LoggerUtility.e(TAG, "raiseExceptionOrders error Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            });
        } catch (Exception e) {
            LoggerUtility.e(TAG, "raiseExceptionManifest error Exception: " + e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The dialog closes whether or not the request was queued, so a failed parse also closes
        // it.
        alertDialog.dismiss();

    }

    // Fetches the manual exception codes for manifests; the returned list is filled asynchronously
    private List<ExceptionCodeListOrderModel> retrieveExceptionlistManifests() {
        // The same list object is returned to the caller and filled later by onSuccess, so the
        // caller sees the items appear in place once the response arrives.
        List<ExceptionCodeListOrderModel> exceptionListOrderModelCodeList = new ArrayList<ExceptionCodeListOrderModel>();
        LoggerUtility.e(TAG, " retrieveExceptionlistManifests save : ");
        // Without a connection the user gets a toast and an empty list, and no request is made.
        if (!CommonUtility.isInternetAvailable(getContext())) {
            Toast.makeText(getContext(), "Check your internet connection!", Toast.LENGTH_SHORT).show();
            return exceptionListOrderModelCodeList;
        } else {
            // Only codes for the Manifests module are requested.
            String url = "https://products.app-backend.example/ClientApp/exception/manual/list?module=Manifests";
            LoggerUtility.e(TAG, " retrieveExceptionlistDetails save : " + url);
            // fetch response from server
            dm.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResponse) {
                    Gson gson = new GsonBuilder().create();
                    try {
                        // The JSON reply is mapped onto ExceptionCodeListOrderResponse with Gson,
                        // and each data item becomes one model.
                        ExceptionCodeListOrderResponse exceptionCodeListOrderResponse = gson.fromJson(jsonResponse.toString(), ExceptionCodeListOrderResponse.class);
                        if (exceptionCodeListOrderResponse.getData() != null) {
                            for (ExceptionCodeListOrderResponse.DataItem exceptionCodeListOrderResponseData : exceptionCodeListOrderResponse.getData()) {
                                // The active flag, stage and applies-to fields are turned into
                                // strings. A null in any of them throws, and the catch keeps the
                                // items added before that point.
                                ExceptionCodeListOrderModel exceptionCodeListOrderModel = new ExceptionCodeListOrderModel(exceptionCodeListOrderResponseData.getExceptionType(), exceptionCodeListOrderResponseData.getExceptionGroupId(), exceptionCodeListOrderResponseData.getIsActiveFl().toString(), exceptionCodeListOrderResponseData.getExceptionMode(), exceptionCodeListOrderResponseData.getExceptionStage().toString(), exceptionCodeListOrderResponseData.getExceptionAppliesTo().toString(), exceptionCodeListOrderResponseData.getExceptionCode(), exceptionCodeListOrderResponseData.getExceptionMessage(), exceptionCodeListOrderResponseData.getExceptionName());
                                exceptionListOrderModelCodeList.add(exceptionCodeListOrderModel);
                            }
                            LoggerUtility.e(TAG, " exceptionListOrderModelCodeList size  : " + exceptionListOrderModelCodeList.size());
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
                    // A failed request is only logged and recorded, so the list stays empty.
                    error.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(error.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });

        }
        return exceptionListOrderModelCodeList;
    }

    /**
     * Rewrites one tab counter. whichTab is matched case-insensitively against the names
     * EXCEPTION_LIST, ORDER_LIST and ORDER_DETAIL, and any other value changes nothing. It writes
     * to the tab views, so it must not run before setTabViewName.
     */
    public void updateCount(int exceptionCount, int totalItems, String whichTab) {
        LoggerUtility.e(TAG, "updateCount()  count : " + exceptionCount + " whichTab " + whichTab);
        LoggerUtility.e(TAG, "updateCount()  count : " + totalItems + " whichTab " + whichTab);

        // The exception counter shows the real total only above 500 items. 4 of 600 gives "
        // (4/600)", 4 of 200 gives " (4/4)", and 0 gives "".
        if (whichTab.equalsIgnoreCase("EXCEPTION_LIST")) {
            String exceptionCount1 = "";
            if (exceptionCount > 0) {
                if (totalItems > 500) {
                    exceptionCount1 = " (" + String.valueOf(exceptionCount) + "/" + String.valueOf(totalItems) + ")";
                } else {
                    exceptionCount1 = " (" + String.valueOf(exceptionCount) + "/" + String.valueOf(exceptionCount) + ")";
                }
            }
            LoggerUtility.e(TAG, "updateCount()  exceptionCount :-" + exceptionCount1 + "-whichTab " + whichTab);
            tvCountException.setText(exceptionCount1);
        } else if (whichTab.equalsIgnoreCase("ORDER_LIST")) {
            String orderCount = "";
            // Three of 10 gives " (3/10)" and 0 gives "". The tab title also switches to the
            // plural orders label.
            if (exceptionCount > 0) {
                orderCount = " (" + String.valueOf(exceptionCount) + "/" + String.valueOf(totalItems) + ")";
            }
            tvTitleOrder.setText(CommonUtility.getLabel(NorvaliaConstants.ORDERS, getContext().getResources().getString(R.string.Orders)));
            LoggerUtility.e(TAG, "updateCount()  orderCount :" + orderCount + ", whichTab " + whichTab);
            tvCountOrder.setText(orderCount);
        } else if (whichTab.equalsIgnoreCase("ORDER_DETAIL")) {
            LoggerUtility.e(TAG, "updateCount()  orderCount :, whichTab " + whichTab);
            // Detail mode restores the singular order labels and hides the manifest panel, with no
            // counter change.
            tvTitleOrder.setText(CommonUtility.getLabel("order", getContext().getResources().getString(R.string.order)));
            orderDetail_key_lable = CommonUtility.getLabel("order_details_screen", getContext().getResources().getString(R.string.order));
            tv_OrderDetail_key.setText(orderDetail_key_lable);
            tv_OrderDetail_key.setTypeface(tv_OrderDetail_key.getTypeface(), Typeface.BOLD);
            rl_manifestDisplay.setVisibility(View.GONE);
        }
    }


    @Override
    public void openRaiseExceptionDialog(OrderDetail orderBean) {

    }

    @Override
    public void showPopUp(RaisedExceptionListModel raisedExceptionListModel, Boolean isDeliveredEsignFl) {

    }

    /**
     * Tells the child list fragments which view to show. The constant names are also the whichTab
     * strings that updateCount matches.
     */
    public enum SCREEN_TYPE {
        ORDER_DETAIL,
        ORDER_LIST,
        EXCEPTION_LIST
    }
}
