/*
 * Shows what an info scan loaded inside a parent InfoScanFragment: a list of raised exceptions, a
 * list of orders, or one order's detail card, chosen by mScreen_type. The screens read two local
 * tables through RaisedExceptionListDAO and ManifestOrderDetailsDAO. The paged order-id and
 * order-detail requests write those tables, resolving an exception rescans through
 * getInfoScanDetails, and raising one starts an InfoScanAsyncTask. After a write, updateData or
 * updateListAdapter reloads the tables, rebinds the adapters and reports counts through the
 * parent's updateCount. Scan flags, totals and the last scanned code live in DataManager, while
 * the parent sits in a static field set by newInstance. The expected order is newInstance, an
 * optional setOrderDetailBean before the view exists, then onViewCreated running initData,
 * initUIandLable and dataSetup, followed by updateData on every onResume.
 */
package com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.ExceptionCodeListOrderDAO;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.interfaces.ResolveExceptionListener;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderModel;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderResponse;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionListItem;
import com.norvalia.loginextapp.mile.loginextmodel.InfoScanResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListItem;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderAndExceptionListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.loginextmodel.RaisedExceptionListModel;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanFragment;
import com.norvalia.loginextapp.mile.utility.APIConstants;
import com.norvalia.loginextapp.mile.utility.AlertDialogs;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.InfoScanAsyncTask;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both list adapters are built with this fragment as their AdapterCommunicationCallback. The
 * overriding methods here (showPopUp, openRaiseExceptionDialog, updateAdapter and
 * updateExceptionListDetails) are its entry points for row actions and list reloads.
 */
public class InfoScanListFragment extends Fragment implements AdapterCommunicationCallback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG = "InfoScanListFragment";
    /**
     * Static, so every instance shares one parent reference and each newInstance call replaces it.
     * Count updates and the exception refresh after an order-detail load all go through it.
     * onDestroy nulls it only under the conditions it checks.
     */
    private static InfoScanFragment infoScanFragment;
    private String mParam1;
    private String mParam2;
    private String From;
    private RecyclerView recyclerView;
    InfoScanOrderListAdapter infoScanOrderListAdapter;
    InfoScanExceptionListAdapter infoScanExceptionListAdapter;
    RaisedExceptionListDAO raisedExceptionListDAO;
    private DataManager dataManager;
    ManifestOrderDetailsDAO manifestOrderDetailsDAO;
    /**
     * Table snapshots the lists display. Each reload reassigns them from a fresh DAO load and
     * hands the new list to the adapter through notifyDataUpdate.
     */
    List<RaisedExceptionListModel> raisedExceptionList;
    List<OrderDetail> orderDetailList;
    /**
     * The order shown on the detail card. It is assigned only by setOrderDetailBean, so the
     * ORDER_DETAIL paths, which call toString on it, need that call to have happened first.
     */
    OrderDetail orderDetailBean;
    private OrderDetail orderBean;
    /**
     * Selects which screen dataSetup and updateData build. It starts from the TYPE argument,
     * initData turns it into ORDER_DETAIL when the order flag is set and a bean was given, and
     * setOrderDetailBean or setmScreen_type can overwrite it. A null value sends updateData into
     * its fallback branch.
     */
    InfoScanFragment.SCREEN_TYPE mScreen_type;
    /**
     * Boxed flags read from DataManager in initData and again in every onResume. They are unboxed
     * in if tests, so they must be read before onViewCreated checks them. They decide whether the
     * detail card shows and which identifier the rescan after raising an exception uses.
     */
    Boolean isOrder;
    Boolean isManifest;
    Boolean isAwb;
    Boolean isSaved;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Scroll paging gate, true while a page is outstanding. It starts true and turns false only
     * once the adapter's item count exceeds mPreviousTotal. The first request therefore waits
     * until rows are present, and each later one waits until the row count has grown again.
     */
    private boolean mLoading = true;
    private int mPreviousTotal = 0, apiCount;
    private LinearLayout ll_parent_orderDetails, llEmptyState;
    private FrameLayout loadingLayout;
    /**
     * Bound in initUIandLable to the numbered key and value ids of the layout; setOrderUIAndData
     * fills them.
     */
    TextView orderNO_key, shipper_key, orderType_key, branchName_key,
            orderState_key, delayStatus_key, manifestId_key, crateCount_key,
            actualStartTime_key, actualArrivalTime_key, name_key,
            address_key, startTime_key, endTime_key, cod_key,
            scanStatus_key, serviceType_key, orderStatusValue, serviceTypeValue, orderStatus_key, tripname_key, awb_key,
            orderCancellationAllowed_key, partialDeliveryAllowed_key, salesReturnAllowed_key, paymentType_key;
    TextView orderNO_value, shipper_value, orderType_value, branchName_value,
            orderState_value, delayStatus_value, manifestId_value, crateId_value,
            actualStartTime_value, actualArrivalTime_value, scanStatus_value, awb_value, tripName_value,
            name, address, startTime, endTime, cod,
            orderCancellationAllowed, partialDeliveryAllowed, salesReturnAllowed, paymentType;
    private String DATE_FORMAT;
    /**
     * Label texts resolved afresh in every setOrderUIAndData call and then set on the key views.
     */
    String lbl_orderNO_key, lbl_shipper_key, lbl_orderType_key, lbl_branchName_key,
            lbl_orderState_key, lbl_delayStatus_key, lbl_manifestId_key, lbl_crateCount_key,
            lbl_actualStartTime_key, lbl_actualArrivalTime_key, lbl_name_key,
            lbl_address_key, lbl_startTime_key, lbl_endTime_key, lbl_amount_key,
            lbl_scanStatus_key, lbl_awb_key, lbl_tripName_key,
            lbl_orderCancellationAllowed_key, lbl_partialDeliveryAllowed_key, lbl_salesReturnAllowed_key,
            lbl_OrderStatus_key, lbl_ServiceType_key, lbl_paymentType_key;
    /**
     * The code chosen in the raise-exception dropdown. The item click listener sets it and the
     * Save click reads it, so it keeps the last pick across dialogs.
     */
    private String exceptionCode;
    private RelativeLayout rl_exception_detail;
    private TextView tv_dialog_error, tv_tap_to_sign, tvtripName, tvNoComments, tv_stage_key, tv_stage_val, tv_exception_msg_key, tv_exception_msg_val;
    private Button save, cancel;
    private AutoCompleteTextView atvResources;
    Button atvsaveButton, atvcancelButton, btn_raise_exception_od;
    /**
     * Message and stage text of the last picked exception code, shown in the dialog's detail
     * panel. The text watcher copies them back into the panel whenever the typed text is a valid
     * entry.
     */
    private String ex_msg, ex_stg;
    private TextInputLayout tilResourceNo;
    /**
     * Exception codes for the raise dialog. initData and every onResume replace it with a new,
     * initially empty list from retrieveExceptionlistOrder.
     */
    List<ExceptionCodeListOrderModel> exceptionCodeListOrderModelList;
    private String moduleName;
    String lbl_exception_msg, lbl_exception_stg = "";
    private ImageView emptyPlaceholder;
    /**
     * The raise-exception dialog built last. openRaiseExceptionDialog replaces it, and it is
     * dismissed by Cancel or right after raiseExceptionOrders queues its request.
     */
    AlertDialog alertDialog = null;
    boolean isOrderDetailView = false;
    /**
     * Maps a page index to a run of up to 500 manifest order ids, filled in dataSetup. The runs
     * are subList views of manifestOrderIdsList, so that list must not be structurally changed
     * while the map is in use.
     */
    private HashMap<Integer, List<Integer>> hashMap = new HashMap<>();
    /**
     * Shipment ids of all orders in the manifest, taken from the manifestOrderListIds argument. It
     * stays empty when that argument is missing, which leaves scroll paging off.
     */
    private ArrayList<Integer> manifestOrderIdsList = new ArrayList<>();
    /**
     * Both start at zero. totalExceptionCount comes from a positive argument or a positive scan
     * total and feeds updateListAdapter. totalOrderCount comes from a positive argument or the
     * manifest's order count.
     */
    private int totalExceptionCount, totalOrderCount = 0;
    /**
     * Key of the next hashMap page to request. It advances only in the pagination success
     * callback, so a failed request leaves it unchanged and the next trigger asks for the same
     * page.
     */
    private int paginationAPICallCount = 0;
    private int shipmentId;
    List<ExceptionListItem> exceptionListItemList = null;
    List<ManifestOrderListItem> manifestOrderListItemList = null;
    /**
     * Scratch list of shipment ids reused for every order-detail request, cleared and refilled by
     * each caller. makeRequestAPIForOrderDetails copies the ids into a JSON array before
     * returning, so refilling the list later does not alter a request already sent.
     */
    List<Integer> shipmentIds = new ArrayList<>();
    private String strManifestID = "";
    Boolean isSingleOrder = false;


    public InfoScanListFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the child with its arguments and stores the parent in the static field, replacing any
     * earlier parent. screen_type must be non-null because equals is called on it. The order bean
     * goes into the bundle only for screens other than EXCEPTION_LIST, and a null id list is
     * stored as null, which onCreate then ignores.
     */
    public static InfoScanListFragment newInstance(InfoScanFragment infoScanFragmentMain, String whichDashboard,
                                                   InfoScanFragment.SCREEN_TYPE screen_type, OrderDetail orderDetailBean,
                                                   ArrayList<Integer> manifestOrderListIds,
                                                   int totalExceptionCount, int totalOrderCount
    ) {
        infoScanFragment = infoScanFragmentMain;
        LoggerUtility.e("InfoScanListFragment", "create  : whichDashboard : " + whichDashboard + " : screen_type : " + screen_type);
        InfoScanListFragment childfragment = new InfoScanListFragment();
        Bundle args = new Bundle();
        args.putString("whichDashboard", whichDashboard);
        args.putSerializable("TYPE", screen_type);
        if (!screen_type.equals(InfoScanFragment.SCREEN_TYPE.EXCEPTION_LIST)) {
            LoggerUtility.e("InfoScanListFragment", "create  : whichDashboard : " + (orderDetailBean != null));
            args.putParcelable("orderDetailBean", orderDetailBean);
        }
        args.putIntegerArrayList("manifestOrderListIds", manifestOrderListIds);
        args.putInt("totalExceptionCount", totalExceptionCount);
        args.putInt("totalOrderCount", totalOrderCount);
        childfragment.setArguments(args);
        return childfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so the positive checks below keep both counts
        // at their zero defaults unless a real total was passed.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (getArguments().getString("whichDashboard") != null) {
                From = getArguments().getString("whichDashboard");

            }
            // The screen type can still change afterwards, for example when initData switches it
            // to ORDER_DETAIL before the view is filled.
            mScreen_type = (InfoScanFragment.SCREEN_TYPE) getArguments().getSerializable("TYPE");
            if (getArguments().getIntegerArrayList("manifestOrderListIds") != null) {
                manifestOrderIdsList = getArguments().getIntegerArrayList("manifestOrderListIds");
                LoggerUtility.e(TAG, " manifestOrderListIds.size " + manifestOrderIdsList.size());
            }
            if (getArguments().getInt("totalExceptionCount") > 0) {
                totalExceptionCount = getArguments().getInt("totalExceptionCount");
            }
            if (getArguments().getInt("totalOrderCount") > 0) {
                totalOrderCount = getArguments().getInt("totalOrderCount");
            }
        }


        LoggerUtility.e(TAG, "create  : From : " + From + " : mScreen_type : " + mScreen_type + " : orderDetailBean : " + (orderDetailBean != null));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_scan_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. initData must load the tables and flags before the flag test below,
        // and initUIandLable must bind the RecyclerView and empty-state views before dataSetup
        // reads or sets them.
        super.onViewCreated(view, savedInstanceState);

        // Appends a 12-hour clock with an AM/PM marker to the client's date pattern, in the usual
        // date-pattern letters. setOrderUIAndData formats every timestamp on the detail card with
        // it.
        this.DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_exceptionList);
        ll_parent_orderDetails = view.findViewById(R.id.ll_parent_orderDetails);
        llEmptyState = view.findViewById(R.id.llEmptyState);
        initData();
        initUIandLable(view);
        // Only manifest or order scans fill a list or card at creation. With both flags false no
        // adapter is attached and the empty state is shown; updateData in onResume can still fill
        // the screen later.
        if (isOrder || isManifest) {
            LoggerUtility.e(TAG, "onViewCreated  : isOrder : " + isOrder);
            LoggerUtility.e(TAG, "InfoScanOrderListAdapter : llEmptyState.setVisibility gone 207 : ");
            dataSetup();
            llEmptyState.setVisibility(View.GONE);

        } else {
            LoggerUtility.e(TAG, "InfoScanListFragment : llEmptyState : VISIBLE");
            llEmptyState.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Loads both local tables in full, reads the three scan flags and starts the exception-code
     * fetch, whose list comes back at once and fills later. If setOrderDetailBean ran before the
     * view existed and the order flag is set, the screen becomes ORDER_DETAIL whatever TYPE was
     * passed. For example, TYPE ORDER_LIST plus a bean and isOrder true shows the detail card.
     */
    public void initData() {
        dataManager = DataManager.getInstance(getContext());
        raisedExceptionListDAO = new RaisedExceptionListDAO();
        manifestOrderDetailsDAO = new ManifestOrderDetailsDAO();
        orderDetailList = manifestOrderDetailsDAO.load(manifestOrderDetailsDAO, manifestOrderDetailsDAO.getAllQuery());
        raisedExceptionList = raisedExceptionListDAO.load(raisedExceptionListDAO, raisedExceptionListDAO.getAllQuery());
        isManifest = dataManager.readBoolean("isManifest");
        isOrder = dataManager.readBoolean("isOrder");
        isAwb = dataManager.readBoolean("isAwb");
        exceptionCodeListOrderModelList = retrieveExceptionlistOrder();
        LoggerUtility.e(TAG, "create  : isManifest : " + isManifest + " : isOrder : " + isOrder);
        if (isOrder && orderDetailBean != null) {
            LoggerUtility.e(TAG, "OrderDetail_initData()  : ORDER_DETAIL :orderDetailBean : " + (orderDetailBean != null));
            mScreen_type = InfoScanFragment.SCREEN_TYPE.ORDER_DETAIL;
        }
    }

    /**
     * Binds the numbered key and value views to named fields. The numbering does not follow field
     * order: tv_key_11 is scan status, tv_key_12 trip name and tv_key_13 AWB. It also configures
     * the RecyclerView and reads the two labels the raise dialog uses later.
     */
    public void initUIandLable(View view) {
        loadingLayout = view.findViewById(R.id.barcode_loadingLayout);
        orderNO_key = view.findViewById(R.id.tv_key_1);
        manifestId_key = view.findViewById(R.id.tv_key_2);
        orderType_key = view.findViewById(R.id.tv_key_3);
        scanStatus_key = view.findViewById(R.id.tv_key_11);
        orderState_key = view.findViewById(R.id.tv_key_4);
        shipper_key = view.findViewById(R.id.tv_key_5);
        delayStatus_key = view.findViewById(R.id.tv_key_6);
        branchName_key = view.findViewById(R.id.tv_key_7);
        crateCount_key = view.findViewById(R.id.tv_key_8);
        actualStartTime_key = view.findViewById(R.id.tv_key_9);
        actualArrivalTime_key = view.findViewById(R.id.tv_key_10);
        awb_key = view.findViewById(R.id.tv_key_13);
        tripname_key = view.findViewById(R.id.tv_key_12);
        orderStatus_key = view.findViewById(R.id.tv_key_14);
        serviceType_key = view.findViewById(R.id.tv_key_15);
        orderStatusValue = view.findViewById(R.id.tv_value_14);
        serviceTypeValue = view.findViewById(R.id.tv_value_15);


        orderNO_value = view.findViewById(R.id.tv_value_1);
        manifestId_value = view.findViewById(R.id.tv_value_2);
        orderType_value = view.findViewById(R.id.tv_value_3);
        scanStatus_value = view.findViewById(R.id.tv_value_11);
        orderState_value = view.findViewById(R.id.tv_value_4);
        shipper_value = view.findViewById(R.id.tv_value_5);
        delayStatus_value = view.findViewById(R.id.tv_value_6);
        branchName_value = view.findViewById(R.id.tv_value_7);
        crateId_value = view.findViewById(R.id.tv_value_8);
        actualStartTime_value = view.findViewById(R.id.tv_value_9);
        actualArrivalTime_value = view.findViewById(R.id.tv_value_10);
        awb_value = view.findViewById(R.id.tv_value_13);
        tripName_value = view.findViewById(R.id.tv_value_12);

        // customer details
        name_key = view.findViewById(R.id.tv_c2_key_1);
        address_key = view.findViewById(R.id.tv_c2_key_2);
        startTime_key = view.findViewById(R.id.tv_c2_key_3);
        endTime_key = view.findViewById(R.id.tv_c2_key_4);
        paymentType_key = view.findViewById(R.id.tv_c2_key_5);
        cod_key = view.findViewById(R.id.tv_c2_key_6);

        name = view.findViewById(R.id.tv_c2_value_1);
        address = view.findViewById(R.id.tv_c2_value_2);
        startTime = view.findViewById(R.id.tv_c2_value_3);
        endTime = view.findViewById(R.id.tv_c2_value_4);
        paymentType = view.findViewById(R.id.tv_c2_value_5);
        cod = view.findViewById(R.id.tv_c2_value_6);
        // customer instructions
        orderCancellationAllowed_key = view.findViewById(R.id.tv_c3_key_1);
        partialDeliveryAllowed_key = view.findViewById(R.id.tv_c3_key_2);
        salesReturnAllowed_key = view.findViewById(R.id.tv_c3_key_3);


        orderCancellationAllowed = view.findViewById(R.id.tv_c3_value_1);
        partialDeliveryAllowed = view.findViewById(R.id.tv_c3_value_2);
        salesReturnAllowed = view.findViewById(R.id.tv_c3_value_3);
        btn_raise_exception_od = view.findViewById(R.id.btn_raise_exception_od);

        // The scroll listener added in dataSetup casts the layout manager to LinearLayoutManager
        // to get the first visible position, so this must stay a LinearLayoutManager.
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVisibility(View.VISIBLE);
        LoggerUtility.e(TAG, "InfoScanOrderListAdapter : llEmptyState.setVisibility gone 401  : ");
        llEmptyState.setVisibility(View.GONE);


        // Read once here and shown by openRaiseExceptionDialog as the stage and message headings,
        // so this method must run before the first dialog opens.
        lbl_exception_msg = CommonUtility.getLabel("exceptionMessage", getContext().getResources().getString(R.string.exceptionMessage));
        lbl_exception_stg = CommonUtility.getLabel("exceptionStage", getContext().getResources().getString(R.string.exceptionStage));
        LoggerUtility.e(TAG, "InfoScanListFragment : calling dataSetup() : mScreen_type :" + mScreen_type);


    }

    /**
     * Fills the order detail card from one bean: labels, grey value colours, then values. The bean
     * must be non-null, and so must its order type, package status and service type, because
     * isEmpty is called on them. Other fields fall back to " - " only where a null test is
     * written. The method also rebinds the raise-exception button to this bean.
     */
    public void setOrderUIAndData(OrderDetail orderDetailBean) {
        LoggerUtility.e(TAG, "InfoScanListFragment : setOrderUIAndData : orderDetailBean : " + orderDetailBean.toString());

        lbl_orderNO_key = CommonUtility.getLabel("orderNumber", getContext().getResources().getString(R.string.order));
        lbl_shipper_key = CommonUtility.getLabel("shipper", getContext().getResources().getString(R.string.shipper_key));
        lbl_orderType_key = CommonUtility.getLabel("orderType", getContext().getResources().getString(R.string.orderType));
        lbl_branchName_key = CommonUtility.getLabel("branchName", getContext().getResources().getString(R.string.branchName));
        lbl_orderState_key = CommonUtility.getLabel("orderState", getContext().getResources().getString(R.string.orderState));
        lbl_delayStatus_key = CommonUtility.getLabel("Delay Status", getContext().getResources().getString(R.string.delayStatus));
        lbl_manifestId_key = CommonUtility.getLabel("manifestId", getContext().getResources().getString(R.string.manifestId));
        lbl_crateCount_key = CommonUtility.getLabel("crateCount", getContext().getResources().getString(R.string.crateCount));
        lbl_actualStartTime_key = CommonUtility.getLabel("Actual Start Time", getContext().getResources().getString(R.string.actualStarTime));
        lbl_actualArrivalTime_key = CommonUtility.getLabel("Actual Arrival Time", getContext().getResources().getString(R.string.actualArrivalTime));
        lbl_scanStatus_key = CommonUtility.getLabel("Scan Status", getContext().getResources().getString(R.string.scanStatus));

        // customer details
        lbl_name_key = CommonUtility.getLabel("name", getContext().getResources().getString(R.string.name));
        lbl_address_key = CommonUtility.getLabel("address", getContext().getResources().getString(R.string.customer_address));
        lbl_startTime_key = CommonUtility.getLabel("startTime", getContext().getResources().getString(R.string.startTime));
        lbl_endTime_key = CommonUtility.getLabel("endTime", getContext().getResources().getString(R.string.endTime));


        lbl_awb_key = CommonUtility.getLabel("AWB Number", getContext().getResources().getString(R.string.awb_number));
        lbl_tripName_key = CommonUtility.getLabel("Trip Name", getContext().getResources().getString(R.string.tripName));
        lbl_OrderStatus_key = CommonUtility.getLabel("attemptOrderStatus", getContext().getResources().getString(R.string.orderStatus));
        lbl_ServiceType_key = CommonUtility.getLabel("serviceType", getContext().getResources().getString(R.string.serviceType));

        // Payment  Details
        lbl_amount_key = CommonUtility.getLabel("Payment_Amount", getContext().getResources().getString(R.string.amount));
        lbl_paymentType_key = CommonUtility.getLabel("Payment_Type", getContext().getResources().getString(R.string.paymentType));
        // customer instructions
        lbl_orderCancellationAllowed_key = CommonUtility.getLabel("orderCancellationAllowed", getContext().getResources().getString(R.string.orderCancellationAllowed));
        lbl_partialDeliveryAllowed_key = CommonUtility.getLabel("partialDeliveryAllowed", getContext().getResources().getString(R.string.partialDeliveryAllowed));
        lbl_salesReturnAllowed_key = CommonUtility.getLabel("salesReturnAllowed", getContext().getResources().getString(R.string.salesReturnAllowed));
        orderNO_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        shipper_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        orderType_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        branchName_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        orderState_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        delayStatus_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        manifestId_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        awb_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        tripName_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        crateId_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        actualStartTime_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        actualArrivalTime_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        // customer details
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        address.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        startTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        endTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        cod.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        // customer instructions
        orderCancellationAllowed.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        partialDeliveryAllowed.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        salesReturnAllowed.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        scanStatus_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        paymentType.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));

        orderStatusValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
        serviceTypeValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));


        // All four times are formatted up front, but the card shows start and end only when the
        // millisecond value is above zero. For example, getStartDt() of 0 shows " - " instead of a
        // formatted date. The time-window values are shown as formatted, with no such test.
        String startDt = DateUtility.getMilliToDate(orderDetailBean.getStartDt(), DATE_FORMAT);
        String endDt = DateUtility.getMilliToDate(orderDetailBean.getEndDt(), DATE_FORMAT);

        String startTimeWindow = DateUtility.getMilliToDate(orderDetailBean.getStartTimeWindow(), DATE_FORMAT);
        String endTimeWindow = DateUtility.getMilliToDate(orderDetailBean.getEndTimeWindow(), DATE_FORMAT);
        LoggerUtility.e(TAG, "orderDetailBean startDt : " + startDt);
        LoggerUtility.e(TAG, "orderDetailBean endDt : " + endDt);
        // Kept in the shipmentId field; the button below reads the id from the bean itself.
        shipmentId = orderDetailBean.getShipmentId();
        orderNO_value.setText(orderDetailBean.getOrderNo());
        shipper_value.setText(orderDetailBean.getClientName());

        // An empty code shows " - " and anything else goes through toCamelCase; package status and
        // service type below follow the same pattern.
        orderType_value.setText(orderDetailBean.getShipmentOrderTypeCd().isEmpty() ? " - " : CommonUtility.toCamelCase(orderDetailBean.getShipmentOrderTypeCd()));

        branchName_value.setText(orderDetailBean.getBranchName());
        orderState_value.setText(CommonUtility.toCamelCase(orderDetailBean.getOrderState()));

        delayStatus_value.setText(CommonUtility.toCamelCase(orderDetailBean.getDelayStatus()));
        manifestId_value.setText(orderDetailBean.getManifestId() != null ? orderDetailBean.getManifestId() : " - ");
        crateId_value.setText(String.valueOf(orderDetailBean.getTotalCrates()));
        actualStartTime_value.setText(orderDetailBean.getStartDt() > 0 ? startDt : " - ");
        actualArrivalTime_value.setText(orderDetailBean.getEndDt() > 0 ? endDt : " - ");
        scanStatus_value.setText(orderDetailBean.getHubScanStatus() != null ? CommonUtility.toCamelCase(orderDetailBean.getHubScanStatus()) : " - ");
        awb_value.setText(orderDetailBean.getAwbNumber() != null ? orderDetailBean.getAwbNumber() : " - ");
        tripName_value.setText(orderDetailBean.getTripName() != null ? orderDetailBean.getTripName() : " - ");
        orderStatusValue.setText(orderDetailBean.getPackageStatusCd().isEmpty() ? " - " : CommonUtility.toCamelCase(orderDetailBean.getPackageStatusCd()));
        serviceTypeValue.setText(!orderDetailBean.getServiceType().isEmpty() ? CommonUtility.toCamelCase(orderDetailBean.getServiceType()) : " - ");

        orderNO_key.setText(lbl_orderNO_key);
        shipper_key.setText(lbl_shipper_key);
        orderType_key.setText(lbl_orderType_key);
        branchName_key.setText(lbl_branchName_key);
        orderState_key.setText(lbl_orderState_key);
        delayStatus_key.setText(lbl_delayStatus_key);
        manifestId_key.setText(lbl_manifestId_key);
        crateCount_key.setText(lbl_crateCount_key);
        actualStartTime_key.setText(lbl_actualStartTime_key);
        actualArrivalTime_key.setText(lbl_actualArrivalTime_key);
        scanStatus_key.setText(lbl_scanStatus_key);

        awb_key.setText(lbl_awb_key);
        tripname_key.setText(lbl_tripName_key);

        // customer details
        name_key.setText(CommonUtility.getLabel("Name", getContext().getResources().getString(R.string.name)));
        address_key.setText(CommonUtility.getLabel("address", getContext().getResources().getString(R.string.customer_address)));
        startTime_key.setText(lbl_startTime_key);
        endTime_key.setText(lbl_endTime_key);
        cod_key.setText(lbl_amount_key);
        paymentType_key.setText(lbl_paymentType_key);

        orderStatus_key.setText(lbl_OrderStatus_key);
        serviceType_key.setText(lbl_ServiceType_key);

        name.setText(orderDetailBean.getClientName());
        address.setText(orderDetailBean.getCustomerAddress());
        startTime.setText(startTimeWindow);
        endTime.setText(endTimeWindow);
        // The amount shows the base currency property, one space, then String.valueOf of the
        // package value.
        String currency = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_BASECURRENCY);
        cod.setText(currency + " " + String.valueOf(orderDetailBean.getPackageValue()));
        paymentType.setText(orderDetailBean.getPaymentType() == null ? " - " : String.valueOf(orderDetailBean.getPaymentType()));

        orderCancellationAllowed_key.setText(lbl_orderCancellationAllowed_key);
        partialDeliveryAllowed_key.setText(lbl_partialDeliveryAllowed_key);
        salesReturnAllowed_key.setText(lbl_salesReturnAllowed_key);
        // Each flag gets a two-space prefix. String concatenation turns a null flag into the text
        // null.
        String cancel = "  " + orderDetailBean.getIsCancelAllowedFl();
        String del = "  " + orderDetailBean.getIsPartialDeliveryAllowedFl();
        String salesReturn = "  " + orderDetailBean.getIsReturnAllowedFl();
        orderCancellationAllowed.setText(cancel);
        partialDeliveryAllowed.setText(del);
        salesReturnAllowed.setText(salesReturn);

        // setOnClickListener replaces the previous listener, so after each refresh the button
        // raises an exception for the bean from this latest call.
        btn_raise_exception_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtility.e(TAG, "InfoScanListFragment :btn_raise_exception_od : shipmentId " + orderDetailBean.getShipmentId());
                openRaiseExceptionDialog(orderDetailBean);

            }
        });


    }


    /**
     * First fill after the view is created, branching on mScreen_type. Only the ORDER_LIST branch
     * re-reads its table and sets up scroll paging. The ORDER_DETAIL branch draws straight from
     * orderDetailBean, which must have been set.
     */
    private void dataSetup() {
        LoggerUtility.e(TAG, "InfoScanListFragment : dataSetup() : mScreen_type :" + mScreen_type);
        if (mScreen_type != null) {
            if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.EXCEPTION_LIST)) {
                // The adapters are built with getActivity(), so a detached fragment skips the list
                // entirely.
                if (getActivity() != null && isAdded()) {
                    LoggerUtility.e(TAG, "InfoScanExceptionListAdapter : EXCEPTION_LIST : " + (raisedExceptionList != null));
                    // An empty table only hides the RecyclerView here.
                    if (raisedExceptionList != null && raisedExceptionList.size() > 0) {
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter : llEmptyState.setVisibility gone 421 : ");
                        llEmptyState.setVisibility(View.GONE);
                        LoggerUtility.e(TAG, "InfoScanExceptionListAdapter : EXCEPTION_LIST : raisedExceptionList : " + raisedExceptionList.size());
                        infoScanExceptionListAdapter = new InfoScanExceptionListAdapter(getActivity(), this, raisedExceptionList);
                        recyclerView.setAdapter(infoScanExceptionListAdapter);
                    } else {
                        LoggerUtility.e(TAG, "InfoScanExceptionListAdapter : EXCEPTION_LIST : raisedExceptionList else : ");
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            } else if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.ORDER_LIST)) {
                if (getActivity() != null && isAdded()) {
                    // Re-read even though initData loaded it moments earlier, so the list reflects
                    // the table as it stands now.
                    orderDetailList = manifestOrderDetailsDAO.load(manifestOrderDetailsDAO, manifestOrderDetailsDAO.getAllQuery());
                    LoggerUtility.e(TAG, "InfoScanOrderListAdapter : ORDER_LIST : orderDetailList : " + (orderDetailList != null));
                    if (orderDetailList != null && orderDetailList.size() > 0) {
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter : llEmptyState.setVisibility gone 436 : ");
                        llEmptyState.setVisibility(View.GONE);
                        LoggerUtility.e(TAG, "send InfoScanOrderListAdapter :ORDER_LIST  orderDetailList : " + orderDetailList.size());
                        infoScanOrderListAdapter = new InfoScanOrderListAdapter(getActivity(), this, orderDetailList);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(infoScanOrderListAdapter);
                    } else {
                        LoggerUtility.e(TAG, "paginationAPICallInfoScanOrderListAdapter : llEmptyState.setVisibility visible else : ");
                        llEmptyState.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // Paging runs only when a manifest id list came in as an argument. Without
                    // one, the list shows only what the table already holds.
                    if (manifestOrderIdsList.size() > 0) {
                        List<Integer> shipmentList = new ArrayList<>();
                        // split the manifest order ids into pages of 500 ids
                        int paginationAPICallcount = (manifestOrderIdsList.size()) / 500;
                        int remindercount = (manifestOrderIdsList.size()) % 500;
                        LoggerUtility.e(TAG, "paginationAPICallcount ==> " + paginationAPICallcount + " remainder ==>" + remindercount);
                        if (remindercount != 0) {
                            if (remindercount < 500) {
                                paginationAPICallcount = paginationAPICallcount + 1;
                            }
                        }
                        LoggerUtility.e(TAG, "paginationAPICallcount ==> " + paginationAPICallcount);
                        // Page count covers indexes [count * 500, count * 500 + 500), and the last
                        // page is cut at the list size. With 1203 ids, page 2 is subList(1000,
                        // 1203) because 1500 is not below 1203.
                        for (int count = 0; count <= paginationAPICallcount - 1; count++) {
                            int limitCount = 500;
                            int firstPosition = count * limitCount;
                            int lastposition = firstPosition + limitCount;
                            if (lastposition < manifestOrderIdsList.size()) {
                                hashMap.put(count, manifestOrderIdsList.subList(firstPosition, lastposition));
                            } else {
                                hashMap.put(count, manifestOrderIdsList.subList(firstPosition, manifestOrderIdsList.size()));
                            }

                            System.out.println("paginationAPICall firstPosition ==> " + firstPosition);
                            System.out.println("paginationAPICall lastposition ==> " + lastposition);
                        }
                        // Added once per created view. Each scroll event checks whether the user
                        // is near the end and, if no page is outstanding, sends the next page of
                        // ids.
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int visibleItemCount = recyclerView.getChildCount();
                                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                if (mLoading) {
                                    // Clears the gate once the adapter holds more rows than at the
                                    // last request, and records that count as the new baseline.
                                    if (totalItemCount > mPreviousTotal) {
                                        mLoading = false;
                                        mPreviousTotal = totalItemCount;
                                    }
                                }
                                int visibleThreshold = 5;
                                // Fires when the rows not on screen are at most the first visible
                                // position plus five. Example: 30 rows, 10 on screen, first
                                // visible 16 gives 30 - 10 = 20 and 16 + 5 = 21, so the next page
                                // is sent and mLoading is set true again.
                                if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition + visibleThreshold)) {
                                    LoggerUtility.e(TAG, "InfoScanListFragment : paginationAPICall :");
                                    LoggerUtility.e(TAG, "InfoScanListFragment : paginationAPICall : totalItemCount ==>" + totalItemCount + "visibleItemCount ==>" + visibleItemCount);
                                    // Walks the map for the entry whose key equals
                                    // paginationAPICallCount and copies its ids into shipmentList.
                                    // The request then reads that copy, not the subList view.
                                    for (Map.Entry<Integer, List<Integer>> entry : hashMap.entrySet()) {
                                        if (entry.getKey() == paginationAPICallCount) {
                                            LoggerUtility.e(TAG, "paginationAPICall lastposition ==> KEY " + entry.getKey() + " VALUE => " + entry.getValue());
                                            shipmentList.clear();
                                            shipmentList.addAll(entry.getValue());
                                        }
                                    }

                                    OrderDetailsPaginationAPICall(shipmentList);
                                    mLoading = true;
                                }

                            }


                        });
                    }
                }

            } else if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.ORDER_DETAIL)) {
                // Draws the card straight from orderDetailBean; unlike the list branches, this one
                // does not check that the fragment is attached.
                LoggerUtility.e(TAG, "InfoScanListFragment : getContext : ORDER_DETAIL :");
                ll_parent_orderDetails.setVisibility(View.VISIBLE);
                LoggerUtility.e(TAG, "InfoScanListFragment : setOrderUIAndData 1 : orderDetailBean : " + orderDetailBean.toString());
                setOrderUIAndData(orderDetailBean);
            }
        }

    }

    /**
     * Posts one page of shipment ids as a JSON array; the reply carries that page's exceptions and
     * manifest orders. Exceptions are saved straight to the table. The orders' shipment ids go to
     * makeRequestAPIForOrderDetails, which stores full order rows and refreshes the screens.
     * Failures while building the request are logged and reported to Crashlytics.
     */
    private void OrderDetailsPaginationAPICall(List<Integer> shipmentList) {
        LoggerUtility.e(TAG, " paginationAPICall");
        final JSONArray object = new JSONArray();
        try {
            String infoScanDetailsParam = APIConstants.INFO_SCAN_DETAILS_BY_SHIPMENTS;

            // The builder adds no parameters, so the request goes to the constant's address
            // unchanged.
            Uri.Builder builder = Uri.parse(infoScanDetailsParam).buildUpon();
            for (Integer shipmentId : shipmentList) {
                object.put(shipmentId.intValue());
            }
            LoggerUtility.e(TAG, " paginationAPICall: Uri : " + builder.toString());


            LoggerUtility.e(TAG, " paginationAPICall : request => " + object);
            dataManager.jsonObjectRequestWithArrayRequest(Request.Method.POST, builder.toString()
                    , object, new DataManager.VolleyJsonCallBack() {
                        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
                        Gson gson = gsonBuilder.create();
                        OrderAndExceptionListModel orderAndExceptionListModel;

                        @Override
                        public void onSuccess(JSONObject response) {
                            LoggerUtility.e(TAG, "paginationAPICall: object ==>  " + response);
                            // Advanced before parsing, so this page counts as done even if the
                            // parsing below throws; only onError leaves the counter where it was.
                            paginationAPICallCount = paginationAPICallCount + 1;
                            orderAndExceptionListModel = gson.fromJson(response.toString(), OrderAndExceptionListModel.class);
                            OrderAndExceptionListModel.DetaBean detaBean = orderAndExceptionListModel.getData();
                            List<ExceptionListItem> exceptionList = new ArrayList<>();
                            LoggerUtility.e(TAG, "paginationAPICall: " + detaBean.getExceptionList());
                            LoggerUtility.e(TAG, "paginationAPICall: " + detaBean.getManifestOrderList());
                            // A null exception list saves nothing. A null order list skips the
                            // detail request, so no screen refresh runs for that page.
                            if (detaBean.getExceptionList() != null) {
                                exceptionList = detaBean.getExceptionList();
                                boolean isSavedException = raisedExceptionListDAO.saveExceptionData(exceptionList);
                                LoggerUtility.e(TAG, "paginationAPICall: isSavedException ==> " + isSavedException);
                            }
                            if (detaBean.getManifestOrderList() != null) {
                                // Rebuilds the shared scratch list from this page's orders before
                                // the detail request.
                                shipmentIds.clear();
                                for (ManifestOrderListItem manifestOrderListItem : detaBean.getManifestOrderList()) {
                                    shipmentIds.add(manifestOrderListItem.getShipmentId());
                                }
                                makeRequestAPIForOrderDetails(shipmentIds);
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
     * Fetches full order rows for the given shipment ids and stores them. The reply is a JSON
     * array whose first object is read as a ManifestOrderListModel. Only status 200 with non-null
     * data stores rows, refreshes this screen and asks the parent to refresh its exception list.
     * An empty reply array makes getJSONObject(0) throw, which is caught and logged.
     */
    public void makeRequestAPIForOrderDetails(List<Integer> shipmentIds) {
        LoggerUtility.e(TAG, "makeRequestAPIForOrderDetails shipmentIds :  " + shipmentIds.size());
        final JSONArray jsonArray = new JSONArray();
        if (shipmentIds != null) {
            try {

                String infoScanDetailsParam = "https://api.example/ShipmentApp/shipment/scan/get/details";
                Uri.Builder builder = Uri.parse(infoScanDetailsParam).buildUpon();

                for (Integer shipmentId : shipmentIds) {
                    // Each id is widened to long for the JSON array. The array is complete before
                    // the request is queued, so later changes to the caller's list do not reach
                    // it.
                    jsonArray.put((long) shipmentId);
                }
                LoggerUtility.e(TAG, "makeRequestAPIForOrderDetails Request : " + builder.toString());
                LoggerUtility.e(TAG, "makeRequestAPIForOrderDetails Request : " + jsonArray.toString());
                dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, builder.toString(), jsonArray, new DataManager.VolleyJsonArrayCallBack() {
                    @Override
                    public void onSuccess(JSONArray response) {
                        Gson gson = new GsonBuilder().create();
                        ManifestOrderListModel manifestOrderListModel;
                        try {

                            manifestOrderListModel = gson.fromJson(response.getJSONObject(0).toString(), ManifestOrderListModel.class);
                            if (manifestOrderListModel.getStatus() == 200 && manifestOrderListModel.getData() != null) {
                                List<OrderDetail> orderBeanList = manifestOrderListModel.getData();
                                // Stores every non-empty result, the order branch's single
                                // order too.
                                if (orderBeanList != null && orderBeanList.size() > 0) {
                                    // isSaved keeps the result of the last save and stays
                                    // unchanged when the returned list is empty.
                                    isSaved = manifestOrderDetailsDAO.saveAllData(orderBeanList);
                                    LoggerUtility.e(TAG, "makeRequestAPIForOrderDetails if  isSaved " + isSaved);
                                }
                                LoggerUtility.e(TAG, "makeRequestAPIForOrderDetails onSuccess " + orderBeanList.size() + " isSaved " + isSaved);
                                LoggerUtility.e(TAG, "makeRequestAPIForOrderDetails orderDetailList " + orderDetailList.size());
                                // updateData reloads whichever screen this fragment shows. The
                                // parent's updateExceptionListDetails is then called with
                                // EXCEPTION_LIST so the exception side refreshes too.
                                updateData();
                                infoScanFragment.updateExceptionListDetails(InfoScanFragment.SCREEN_TYPE.EXCEPTION_LIST);

                            }
                        } catch (Exception e) {
                            LoggerUtility.e(TAG, "makeRequestAPIForOrderdetails Exception: " + e.toString());
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);

                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                        LoggerUtility.e(TAG, "makeRequestAPIForOrderdetails Request : object : " + error.getMessage());
                    }
                });

            } catch (Exception e) {
                LoggerUtility.e(TAG, "makeRequestAPIForOrderdetails Exception: " + e.toString());
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);

            }
        }
    }


    @Override
    public void showPopUp(RaisedExceptionListModel obj, Boolean isResolve) {
        List<Long> exceptionIdsList = new ArrayList<>();
        long exceptionId = obj.raisedExceptionId;
        exceptionIdsList.add(exceptionId);

        AlertDialogs.showReasonsPopUp(getContext(), exceptionIdsList, isResolve, new ResolveExceptionListener() {
            @Override
            public void onOKClick(boolean isResolve, List<Long> exceptionIds, String note) {
                makeResolveExceptionAPIcall(isResolve, exceptionIds, note);
            }

            @Override
            public void onCancelled() {

            }

        });

    }

    /**
     * Sends the resolve or reject as a PUT whose address carries the status: CLOSED for resolve,
     * REJECTED otherwise. isResolve is unboxed, so a null value throws and lands in the outer
     * catch. A reply with a status field triggers a rescan of the last scanned code, then a toast
     * of the reply's message.
     */
    public void makeResolveExceptionAPIcall(Boolean isResolve, List<Long> exceptionIds, String note) {
        LoggerUtility.e(TAG, " makeResolveExceptionAPIcall:  isResolve :" + isResolve + " exceptionIds: " + exceptionIds.toString() + " note: " + note);
        try {
            Uri.Builder builder = null;
            if (isResolve) {
                String exceptionResolvedParam = "https://api.example/ShipmentApp/exception/raised/status/update?status=CLOSED";
                builder = Uri.parse(exceptionResolvedParam).buildUpon();
            } else {
                String exceptionRejectedParam = "https://api.example/ShipmentApp/exception/raised/status/update?status=REJECTED";
                builder = Uri.parse(exceptionRejectedParam).buildUpon();
            }
            JSONObject resolveRejectJsonObject = new JSONObject();
            // putOpt skips a key whose value is null, so a null note is left out of the body.
            resolveRejectJsonObject.putOpt("exceptionNotes", note);
            resolveRejectJsonObject.putOpt("ids", CommonUtility.getLongArray(exceptionIds));
            LoggerUtility.e(TAG, " makeResolveExceptionAPIcall:  Uri : " + builder.toString());
            LoggerUtility.e(TAG, " makeResolveExceptionAPIcall:  resolveRejectJsonObject :" + resolveRejectJsonObject);
            dataManager.jsonObjectRequestWithHeaders(Request.Method.PUT, builder.toString(), resolveRejectJsonObject, new DataManager.VolleyJsonCallBack() {

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Any reply containing status counts, whatever its value. The rescan
                        // starts before the message is read, so a reply without a message still
                        // refreshes the data and only the toast is lost to the catch.
                        if (response.has("status")) {
                            LoggerUtility.e(TAG, "exceptionIds : " + exceptionIds.toString());

                            // getInfoScanDetails wipes both tables and reloads them from the scan,
                            // using the code stored by the last scan that returned data. The
                            // MANUAL source is only logged there.
                            getInfoScanDetails(dataManager.readString("scannedCode"), "MANUAL");
                            String message = response.getString("message");
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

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
     * Called from outside to show one order. It stores the bean and the screen type and marks
     * isSingleOrder, but does not redraw. initData picks the bean up if the view does not exist
     * yet; otherwise the next updateData does. The bean must be non-null because toString is
     * called on it, and the two flag arguments are only logged.
     */
    public void setOrderDetailBean(OrderDetail orderDetailBean, InfoScanFragment.SCREEN_TYPE ex_list_type, Boolean isManifest_, Boolean isOrder_) {
        LoggerUtility.e(TAG, "OrderDetail_setOrderDetailBean:  orderDetailBean : " + (orderDetailBean != null));
        LoggerUtility.e(TAG, "OrderDetail_setOrderDetailBean:  mScreen_type : " + ex_list_type);
        LoggerUtility.e(TAG, "OrderDetail_setOrderDetailBean:  isManifest : " + isManifest_ + " isOrder : " + isOrder_);
        LoggerUtility.e(TAG, "OrderDetail_setOrderUIAndData : orderDetailBean : " + orderDetailBean.toString());
        mScreen_type = ex_list_type;
        this.orderDetailBean = orderDetailBean;
        isSingleOrder = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        isManifest = dataManager.readBoolean("isManifest");
        isOrder = dataManager.readBoolean("isOrder");
        isAwb = dataManager.readBoolean("isAwb");
        LoggerUtility.e(TAG, " onResume isSingleOrder : " + isSingleOrder);
        LoggerUtility.e(TAG, " onResume isManifest : " + isManifest + " isOrder : " + isOrder);
        LoggerUtility.e(TAG, " onResume() :before  mScreen_type :" + mScreen_type);
        exceptionCodeListOrderModelList = retrieveExceptionlistOrder();
        LoggerUtility.e(TAG, " onResume() :after  mScreen_type :" + mScreen_type + " exceptionCodeListOrderModelList ==> " + exceptionCodeListOrderModelList);

        LoggerUtility.e(TAG, " onResume() :after  mScreen_type :" + mScreen_type);
        updateData();

    }

    /**
     * Changes the screen type only; nothing redraws until updateData runs, for example on the next
     * onResume.
     */
    public void setmScreen_type(InfoScanFragment.SCREEN_TYPE mScreen_type) {
        LoggerUtility.e(TAG, " onResume() :setmScreen_type  mScreen_type :" + mScreen_type);
        this.mScreen_type = mScreen_type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (infoScanFragment != null && infoScanFragment == getParentFragment()
                && (infoScanFragment.isRemoving() || (getActivity() != null && getActivity().isFinishing()))) {
            infoScanFragment = null;
        }
    }

    /**
     * Reloads the table for the current screen, reports shown and total counts to the parent, and
     * rebinds the list, reusing an existing adapter through notifyDataUpdate. Totals come from the
     * DataManager keys totalExceptionCount and totalOrdersCount, written during scans. Any
     * exception, such as a null parent or flag, is caught and only logged, leaving the screen as
     * it was.
     */
    private void updateData() {
        try {
            LoggerUtility.e(TAG, "InfoScanListFragment : updateData() : mScreen_type :" + mScreen_type);
            if (mScreen_type != null) {
                if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.EXCEPTION_LIST)) {
                    raisedExceptionList.clear();
                    raisedExceptionList = raisedExceptionListDAO.load(raisedExceptionListDAO, raisedExceptionListDAO.getAllQuery());
                    LoggerUtility.e(TAG, "InfoScanListFragment :  infoScanFragment.updateCount : raisedExceptionList :" + (raisedExceptionList != null));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                    // The first argument is the number of rows loaded locally, the second the
                    // total stored for the scan, and the third names the screen.
                    infoScanFragment.updateCount(raisedExceptionList.size(), dataManager.readInt("totalExceptionCount"), "EXCEPTION_LIST");
                    if (raisedExceptionList != null && raisedExceptionList.size() > 0) {
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter : llEmptyState.setVisibility gone  704 : ");
                        llEmptyState.setVisibility(View.GONE);
                        LoggerUtility.e(TAG, "InfoScanListFragment :  updateData() : raisedExceptionList :" + raisedExceptionList.size());
                        recyclerView.setVisibility(View.VISIBLE);
                        if (infoScanExceptionListAdapter == null) {
                            LoggerUtility.e(TAG, "InfoScanListFragment :  infoScanExceptionListAdapter if :" + raisedExceptionList.size());
                            infoScanExceptionListAdapter = new InfoScanExceptionListAdapter(getActivity(), this, raisedExceptionList);
                            recyclerView.setAdapter(infoScanExceptionListAdapter);
                        } else {
                            LoggerUtility.e(TAG, "InfoScanListFragment :  infoScanExceptionListAdapter els :" + raisedExceptionList.size());
                            infoScanExceptionListAdapter.notifyDataUpdate(raisedExceptionList);
                        }
                    } else {
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter updateData() : EXCEPTION_LIST else : llEmptyState visible ");
                        // An empty table also reports zero shown, in a second call after the one
                        // above.
                        infoScanFragment.updateCount(0, dataManager.readInt("totalExceptionCount"), "EXCEPTION_LIST");
                        recyclerView.setVisibility(View.GONE);
                        llEmptyState.setVisibility(View.VISIBLE);
                    }
                } else if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.ORDER_LIST)) {
                    LoggerUtility.e(TAG, "updateData()  ORDER_LIST :  (orderDetailList != null) before : " + (orderDetailList != null));
                    orderDetailList.clear();
                    ll_parent_orderDetails.setVisibility(View.GONE);
                    orderDetailList = manifestOrderDetailsDAO.load(manifestOrderDetailsDAO, manifestOrderDetailsDAO.getAllQuery());
                    LoggerUtility.e(TAG, "updateData()  ORDER_LIST :  (orderDetailList != null) after : " + (orderDetailList != null));
                    LoggerUtility.e(TAG, "updateData()  ORDER_LIST :  (orderDetailList != null) after : " + orderDetailList.size());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                    infoScanFragment.updateCount(orderDetailList.size(), dataManager.readInt("totalOrdersCount"), "ORDER_LIST");
                    if (orderDetailList != null && orderDetailList.size() > 0) {
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter : llEmptyState.setVisibility gone 725 : ");
                        llEmptyState.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        LoggerUtility.e(TAG, " updateData() : orderDetailList : " + orderDetailList.size());
                        if (infoScanOrderListAdapter == null) {
                            infoScanOrderListAdapter = new InfoScanOrderListAdapter(getActivity(), this, orderDetailList);
                            recyclerView.setAdapter(infoScanOrderListAdapter);
                        } else {
                            infoScanOrderListAdapter.notifyDataUpdate(orderDetailList);
                        }
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
                    } else {
                        LoggerUtility.e(TAG, "InfoScanOrderListAdapter updateData() : ORDER_LIST else : llEmptyState visible ");
                        infoScanFragment.updateCount(0, dataManager.readInt("totalOrdersCount"), "ORDER_DETAIL");
                        recyclerView.setVisibility(View.GONE);
                        llEmptyState.setVisibility(View.VISIBLE);
                    }

                } else if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.ORDER_DETAIL)) {
                    // The detail card shows only when the order flag is set. Its count is the size
                    // of orderDetailList as last loaded, which this branch does not reload.
                    if (isOrder) {
                        LoggerUtility.e(TAG, "OrderDetail_updateData()  : ORDER_DETAIL :");
                        ll_parent_orderDetails.setVisibility(View.VISIBLE);
                        llEmptyState.setVisibility(View.GONE);
                        infoScanFragment.updateCount(orderDetailList.size(), dataManager.readInt("totalOrdersCount"), "ORDER_DETAIL");
                        LoggerUtility.e(TAG, "OrderDetail_updateData()  : ORDER_DETAIL orderDetailBean : " + orderDetailBean.toString());
                        setOrderUIAndData(orderDetailBean);
                    } else {
                        LoggerUtility.e(TAG, "OrderDetail_updateData()  : ORDER_DETAIL else : llEmptyState visible ");
                        infoScanFragment.updateCount(0, dataManager.readInt("totalOrdersCount"), "ORDER_DETAIL");
                        recyclerView.setVisibility(View.GONE);
                        llEmptyState.setVisibility(View.VISIBLE);
                        ll_parent_orderDetails.setVisibility(View.GONE);
                    }
                }
            } else {

                // No screen type: reports zero and shows the empty state, while also making the
                // detail container visible.
                LoggerUtility.e(TAG, "InfoScanListFragment : updateData() : mScreen_type : else ");
                LoggerUtility.e(TAG, "InfoScanOrderListAdapter updateData() : else : llEmptyState visible ");
                infoScanFragment.updateCount(0, dataManager.readInt("totalOrdersCount"), "ORDER_DETAIL");
                ll_parent_orderDetails.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                llEmptyState.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            LoggerUtility.e(TAG, "updateData() : error" + e.getMessage());


        }

    }

    @Override
    public void openRaiseExceptionDialog(OrderDetail model) {

        String raiseExceptionLabel = CommonUtility.getLabel("Raise Exceptionl", getString(R.string.raise_exception));
        String selectResourcesHint = CommonUtility.getLabel("searchName", getString(R.string.searchName_Code));
        String tap_to_sign = CommonUtility.getLabel("searchName", getString(R.string.name_Code));
        new ExceptionCodeListOrderDAO();
        LoggerUtility.e(TAG, "openRaiseExceptionDialog_exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
        // A detached fragment has no context for the dialog, so it returns without showing one.
        if (!isAdded())
            return;

        // Not cancellable, so only the Cancel button or a save closes it.
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(raiseExceptionLabel)
                .setCancelable(false).create();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_edit_exception_code, null);
        atvResources = view.findViewById(R.id.atv_dropdown);
        tilResourceNo = view.findViewById(R.id.tv_heading_dropdown);
        TextView tv_dialog_heading = view.findViewById(R.id.tv_dialog_heading);
        tv_dialog_error = view.findViewById(R.id.tv_dialog_error);
        tv_tap_to_sign = view.findViewById(R.id.tv_tap_to_sign);
        tv_tap_to_sign.setText(tap_to_sign);
        tv_dialog_error.setVisibility(View.GONE);
        atvResources.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);

        rl_exception_detail = view.findViewById(R.id.rl_exception_detail);
        // Stays hidden until a valid pick enables Save, because dropDownenableSaveButton is what
        // reveals it.
        rl_exception_detail.setVisibility(View.GONE);

        tv_stage_key = view.findViewById(R.id.tv_stage_key);
        tv_stage_val = view.findViewById(R.id.tv_stage_val);
        tv_exception_msg_key = view.findViewById(R.id.tv_exception_msg_key);
        tv_exception_msg_val = view.findViewById(R.id.tv_exception_msg_val);

        tv_stage_key.setText(lbl_exception_stg);
        tv_exception_msg_key.setText(lbl_exception_msg);


        ViewGroup.LayoutParams params = atvResources.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        atvResources.setLayoutParams(params);

        atvResources.setHint(selectResourcesHint);


        alertDialog.setView(view);

        tv_dialog_heading.setVisibility(View.GONE);
        tv_dialog_heading.setText(raiseExceptionLabel);
        tilResourceNo.setVisibility(View.VISIBLE);
        LoggerUtility.e(TAG, "openRaiseExceptionDialog_setResourcesList exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
        // Must come after the views above are bound, because its listeners write to
        // tv_dialog_error, tilResourceNo and the stage and message values.
        setResourcesList(exceptionCodeListOrderModelList);
        CommonUtility.setFonts(getContext(), view, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        atvsaveButton = view.findViewById(R.id.button_save);
        atvcancelButton = view.findViewById(R.id.button_cancel);
        atvsaveButton.setText(CommonUtility.getLabel("save", getContext().getString(R.string.save)));
        atvcancelButton.setText(CommonUtility.getLabel("cancel", getContext().getString(R.string.dialog_cancel)));

        // Save starts enabled only if the inflated field already holds text. These calls need
        // atvsaveButton and rl_exception_detail, which are bound above.
        if (!atvResources.getText().toString().isEmpty()) {
            dropDownenableSaveButton();
        } else {
            dropDowndisableSaveButton();
        }
        atvsaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the exceptionCode field at click time, which the dropdown's item click
                // sets.
                LoggerUtility.e(TAG, "openRaiseExceptionDialog_saveButton saveButton before : exceptionCode  " + exceptionCode + " shipmentId : " + model.getShipmentId());
                raiseExceptionOrders(exceptionCode, "Orders", model);
                LoggerUtility.e(TAG, "openRaiseExceptionDialog_saveButton after : exceptionCode  " + exceptionCode + " shipmentId : " + model.getShipmentId());
            }
        });
        atvcancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
        // Copies the showing dialog's window attributes, widens it to full width, and wraps the
        // height to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().setAttributes(lp);


    }

    @Override
    public void updateAdapter() {
        // Adapter callback; the reload itself lives in updateListAdapter.
        updateListAdapter();

    }

    /**
     * Exception-list version of updateData. It reloads the exception table and rebinds the list,
     * but reports the total from the totalExceptionCount field rather than DataManager. It does
     * nothing on the other screens.
     */
    public void updateListAdapter() {
        LoggerUtility.e(TAG, "InfoScanListFragment : updateAdapter() :" + mScreen_type);
        if (mScreen_type != null) {
            if (mScreen_type.equals(InfoScanFragment.SCREEN_TYPE.EXCEPTION_LIST)) {
                // raisedExceptionList must be non-null here, since it is cleared before the reload
                // replaces it.
                raisedExceptionList.clear();
                raisedExceptionList = raisedExceptionListDAO.load(raisedExceptionListDAO, raisedExceptionListDAO.getAllQuery());
                LoggerUtility.e(TAG, "InfoScanListFragment :  infoScanFragment.updateCount : raisedExceptionList :" + (raisedExceptionList != null));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
                infoScanFragment.updateCount(raisedExceptionList.size(), totalExceptionCount, "EXCEPTION_LIST");
                if (raisedExceptionList != null && raisedExceptionList.size() > 0) {
                    LoggerUtility.e(TAG, "InfoScanOrderListAdapter :updateAdapter llEmptyState.setVisibility gone  704 : ");
                    llEmptyState.setVisibility(View.GONE);
                    LoggerUtility.e(TAG, "InfoScanListFragment :  updateAdapter() : raisedExceptionList :" + raisedExceptionList.size());
                    recyclerView.setVisibility(View.VISIBLE);
                    if (infoScanExceptionListAdapter == null) {
                        LoggerUtility.e(TAG, "InfoScanListFragment : updateAdapter infoScanExceptionListAdapter if :" + raisedExceptionList.size());
                        infoScanExceptionListAdapter = new InfoScanExceptionListAdapter(getActivity(), this, raisedExceptionList);
                        recyclerView.setAdapter(infoScanExceptionListAdapter);
                    } else {
                        LoggerUtility.e(TAG, "InfoScanListFragment :  infoScanExceptionListAdapter els :" + raisedExceptionList.size());
                        infoScanExceptionListAdapter.notifyDataUpdate(raisedExceptionList);
                    }
                } else {
                    LoggerUtility.e(TAG, "InfoScanOrderListAdapter updateAdapter() : EXCEPTION_LIST else : llEmptyState visible ");
                    infoScanFragment.updateCount(0, totalExceptionCount, "EXCEPTION_LIST");
                    recyclerView.setVisibility(View.GONE);
                    llEmptyState.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Turns the exception codes into dropdown strings of the form code : name, keeps a map from
     * each string back to its model, and wires the field's listeners. A null list leaves the field
     * with no adapter or listeners. Two codes with the same string both appear in the list, but
     * the map keeps only the later model, so picking either uses that one.
     */
    private void setResourcesList(List<ExceptionCodeListOrderModel> exceptionCodeListOrderModelList) {
        if (exceptionCodeListOrderModelList != null) {
            LoggerUtility.e(TAG, "openRaiseExceptionDialog_openRaiseExceptionDialog : exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
            List<String> dropdownValuesList = new ArrayList<String>();
            final Map<String, ExceptionCodeListOrderModel> mapResources = new HashMap<String, ExceptionCodeListOrderModel>();
            for (ExceptionCodeListOrderModel code : exceptionCodeListOrderModelList) {
                LoggerUtility.e(TAG, "openRaiseExceptionDialog : exceptionCodeListOrderModelList : " + exceptionCodeListOrderModelList.size());
                // Example: code E1 named Damaged gives "E1 : Damaged". The text watcher compares
                // typed text against these exact strings.
                String dropdownValue = code.getExceptionCode() + " : " + code.getExceptionName();
                mapResources.put(dropdownValue, code);
                dropdownValuesList.add(dropdownValue);
            }
            LoggerUtility.e(TAG, " setResourcesList : dropdownValuesList " + dropdownValuesList.size());
            ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(getContext(),
                    R.layout.custome_singleline_item, dropdownValuesList);
            if (null != atvResources) {
                atvResources.setAdapter(dropDownArrayAdapter);
                // Focus and click both clear the hint and open the full list, so the user can pick
                // without typing.
                atvResources.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            atvResources.setHint("");
                            atvResources.showDropDown();
                        }
                    }
                });
                atvResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        atvResources.setHint("");
                        atvResources.showDropDown();
                    }
                });
                // A pick stores the model's code, name, stage and message in fields for the Save
                // click and the text watcher, and fills the detail panel.
                atvResources.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LoggerUtility.e(TAG, "setOnItemClickListener: " + (String) dropDownArrayAdapter.getItem(position));
                        tv_dialog_error.setVisibility(View.GONE);
                        tilResourceNo.setError(null);
                        atvResources.setHint("");
                        if (!atvResources.getText().toString().isEmpty()) {
                            dropDownenableSaveButton();
                        } else {
                            dropDowndisableSaveButton();
                        }
                        // Looks up the item's string in the map. Every list entry was also put in
                        // the map, so the lookup finds a model.
                        ExceptionCodeListOrderModel exceptionCodeListOrderModel1 = mapResources.get((String) dropDownArrayAdapter.getItem(position));
                        moduleName = exceptionCodeListOrderModel1.getExceptionName();
                        exceptionCode = exceptionCodeListOrderModel1.getExceptionCode();
                        // strip the surrounding brackets of the stage list text
                        ex_stg = exceptionCodeListOrderModel1.getExceptionStage().toString();
                        // Example: stage text "[A, B]" becomes "A, B". Text shorter than two
                        // characters makes substring throw.
                        ex_stg = ex_stg.substring(1, ex_stg.length() - 1);
                        ex_msg = exceptionCodeListOrderModel1.getExceptionMessage();
                        tv_stage_val.setText(ex_stg);
                        tv_exception_msg_val.setText(ex_msg != null && !ex_msg.isEmpty() ? ex_msg : " -- ");
                        LoggerUtility.e(TAG, "setOnItemClickListener: ex_msg  " + ex_msg + " ex_stg : " + ex_stg);

                        LoggerUtility.e(TAG, "setOnItemClickListener: moduleName  " + moduleName + " strManifestID : " + strManifestID + " exceptionCode : " + exceptionCode);

                    }
                });
                // For each edit, onTextChanged runs before afterTextChanged, so afterTextChanged's
                // exact-match check sets the final Save state. Typing a partial entry such as E1
                // first enables Save, then disables it and shows the select-from-list error.
                atvResources.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!atvResources.getText().toString().isEmpty()) {
                            dropDownenableSaveButton();
                            LoggerUtility.e(TAG, "afterTextChanged: inside ex_msg : " + ex_msg + "ex_stg :" + ex_stg);
                            tv_stage_val.setText(ex_stg);
                            tv_exception_msg_val.setText(ex_msg != null && !ex_msg.isEmpty() ? ex_msg : " -- ");
                        } else {
                            // Empty text shows the error view and disables Save; afterTextChanged
                            // then sets the error text, because the empty string is not in the
                            // list.
                            tv_dialog_error.setVisibility(View.VISIBLE);
                            tv_dialog_error.setError(null);
                            dropDowndisableSaveButton();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        atvResources.setHint("");
                        String dropDownValue = atvResources.getText().toString();
                        if (atvResources != null && tilResourceNo != null) {
                            LoggerUtility.e(TAG, "afterTextChanged: " + dropDownValue + " dropDownValue " + dropdownValuesList.contains(dropDownValue));
                            // Exact, case-sensitive match against the built strings; anything else
                            // keeps Save disabled.
                            if (dropDownValue != null && !dropdownValuesList.contains(dropDownValue)) {
                                dropDowndisableSaveButton();
                                tv_dialog_error.setVisibility(View.VISIBLE);
                                tv_dialog_error.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));

                            } else {
                                dropDownenableSaveButton();
                                tv_dialog_error.setVisibility(View.GONE);
                                tv_dialog_error.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                                LoggerUtility.e(TAG, "afterTextChanged: inside ex_msg : " + ex_msg + "ex_stg :" + ex_stg);
                                tv_stage_val.setText(ex_stg);
                                tv_exception_msg_val.setText(ex_msg != null && !ex_msg.isEmpty() ? ex_msg : " -- ");
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Enabling also reveals the stage and message panel; disabling leaves the panel as it is.
     */
    public void dropDownenableSaveButton() {
        atvsaveButton.setEnabled(true);
        atvsaveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        rl_exception_detail.setVisibility(View.VISIBLE);
    }

    public void dropDowndisableSaveButton() {
        atvsaveButton.setEnabled(false);
        atvsaveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));

    }


    /**
     * Posts one exception for one order and, on a reply with a status field, starts a rescan so
     * the lists show it. The body carries the order id (or the shipment id when the order id is
     * not positive), the module name and the code. The dialog is dismissed once the request is
     * queued, before any reply.
     */
    private void raiseExceptionOrders(String exceptionCode, String moduleName, OrderDetail model) {
        LoggerUtility.e(TAG, "raiseExceptionOrders  : exceptionCode  " + exceptionCode + " moduleName : " + moduleName + " shipmentId : " + model.getShipmentId());
        LoggerUtility.e(TAG, "raiseExceptionOrders  : exceptionCode  " + exceptionCode + " moduleName : " + moduleName + " shipmentId : " + model.getShipmentId());
        try {
            String raiseExceptionparam = "https://api.example/ShipmentApp/exception/raise";
            Uri.Builder builder = Uri.parse(raiseExceptionparam).buildUpon();

            JSONArray array = new JSONArray();
            // Example: orderId 0 with shipmentId 42 sends moduleIds [42].
            if (model.getOrderId() > 0) {
                array.put(model.getOrderId());
            } else {
                array.put(model.getShipmentId());
            }

            LoggerUtility.e(TAG, " raiseExceptionOrders array : " + (array.toString()));


            JSONObject raiseExceptionJsonObject = new JSONObject();
            // putOpt leaves out any key whose value is null, so a null exceptionCode is sent
            // without that field.
            raiseExceptionJsonObject.putOpt("moduleIds", array);
            raiseExceptionJsonObject.putOpt("moduleName", moduleName);
            raiseExceptionJsonObject.putOpt("exceptionCode", exceptionCode);

            LoggerUtility.e(TAG, " raiseExceptionOrders:  Uri : " + builder.toString());
            LoggerUtility.e(TAG, " raiseExceptionOrders:  raiseExceptionJsonObject :" + raiseExceptionJsonObject.toString());
            dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, builder.toString(), raiseExceptionJsonObject, new DataManager.VolleyJsonCallBack() {

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.has("status")) {
                            LoggerUtility.e(TAG, "raiseExceptionOrders  : " + response.getString("message"));
                            String message = response.getString("message");

                            // Flags are checked in the order manifest, order, AWB, so a scan that
                            // set both the manifest and order flags rescans by manifest id. For
                            // orders, orderNoMM is used when it is non-empty, otherwise the order
                            // number.
                            if (isManifest) {
                                LoggerUtility.e(TAG, "OrderDetail_InfoScanAsyncTask  : isManifest : " + model.getManifestId());
                                InfoScanAsyncTask infoScanAsyncTask = new InfoScanAsyncTask(getContext(), "SELF", model.getManifestId(), infoScanFragment);
                                infoScanAsyncTask.execute(model.getManifestId());
                            } else if (isOrder) {
                                LoggerUtility.e(TAG, "OrderDetail_InfoScanAsyncTask  : ORDER_DETAIL :");
                                if (model.getOrderNoMM() != null && !model.getOrderNoMM().isEmpty()) {
                                    LoggerUtility.e(TAG, "OrderDetail_InfoScanAsyncTask  : ORDER_DETAIL : " + model.getOrderNoMM());
                                    InfoScanAsyncTask infoScanAsyncTask = new InfoScanAsyncTask(getContext(), "SELF", model.getOrderNoMM(), infoScanFragment);
                                    infoScanAsyncTask.execute(model.getOrderNoMM());
                                } else {
                                    LoggerUtility.e(TAG, "OrderDetail_InfoScanAsyncTask  : ORDER_DETAIL : " + model.getOrderNo());
                                    InfoScanAsyncTask infoScanAsyncTask = new InfoScanAsyncTask(getContext(), "SELF", model.getOrderNo(), infoScanFragment);
                                    infoScanAsyncTask.execute(model.getOrderNo());
                                }
                            } else if (isAwb) {
                                LoggerUtility.e(TAG, "OrderDetail_InfoScanAsyncTask  : ORDER_DETAIL with isAwb: " + model.getAwbNumber());
                                InfoScanAsyncTask infoScanAsyncTask = new InfoScanAsyncTask(getContext(), "SELF", model.getAwbNumber(), infoScanFragment);
                                infoScanAsyncTask.execute(model.getAwbNumber());
                            }
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        LoggerUtility.e(TAG, "raiseExceptionOrders Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    try {
                        error.printStackTrace();
                        LoggerUtility.e(TAG, "raiseExceptionOrders  error : " + error.getMessage());
                        // The error message is read as JSON with a message field. If it is not
                        // JSON, the constructor throws and the inner catch only logs, so no toast
                        // appears.
                        JSONObject jsonObj = new JSONObject(error.getMessage());
                        String _errorResponseMessage = jsonObj.getString("message");
                        LoggerUtility.e(TAG, "raiseExceptionOrders Error Response -> _errorResponseMessage " + _errorResponseMessage);
                        Toast.makeText(getContext(), _errorResponseMessage, Toast.LENGTH_LONG).show();

                        FirebaseCrashlytics.getInstance().log(error.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(error);
                    } catch (Exception e) {
                        LoggerUtility.e(TAG, "raiseExceptionOrders error Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                }
            });
        } catch (Exception e) {
            LoggerUtility.e(TAG, "raiseExceptionOrders error Exception: " + e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);

        }

        // Runs as soon as the request is queued, so the dialog closes whether or not the raise
        // later succeeds. It also closes when building the request threw.
        alertDialog.dismiss();
    }


    /**
     * Fetches the manual exception codes for orders. Without a connection it shows a toast and
     * returns an empty list. Callers get the list object back at once, and a reader such as
     * openRaiseExceptionDialog sees only what it holds at that moment.
     */
    private List<ExceptionCodeListOrderModel> retrieveExceptionlistOrder() {
        final List<ExceptionCodeListOrderModel> exceptionListOrderModelCodeList = new ArrayList<>();
        LoggerUtility.e(TAG, " retrieveExceptionlistOrder save : ");

        if (!CommonUtility.isInternetAvailable(getContext())) {
            Toast.makeText(getContext(), "Check your internet connection!", Toast.LENGTH_SHORT).show();
        } else {
            String exceptionListOrderparam = "https://api.example/ClientApp/exception/manual/list?module=Orders";
            LoggerUtility.e(TAG, " retrieveExceptionlistOrder save : " + exceptionListOrderparam);
            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, exceptionListOrderparam, null, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    Gson gson = new GsonBuilder().create();
                    ExceptionCodeListOrderResponse rootObj;
                    try {
                        rootObj = gson.fromJson(response.toString(), ExceptionCodeListOrderResponse.class);
                        // fills the returned list once the response arrives
                        if (rootObj.getData() != null) {
                            for (ExceptionCodeListOrderResponse.DataItem dataItem : rootObj.getData()) {
                                // Several fields go through toString, so a null active flag, stage
                                // or applies-to value throws. The catch then keeps the items
                                // already added and drops the rest.
                                ExceptionCodeListOrderModel exceptionCodeListOrderModel = new ExceptionCodeListOrderModel(dataItem.getExceptionType(),
                                        dataItem.getExceptionGroupId(),
                                        dataItem.getIsActiveFl().toString(),
                                        dataItem.getExceptionMode(),
                                        dataItem.getExceptionStage().toString(),
                                        dataItem.getExceptionAppliesTo().toString(),
                                        dataItem.getExceptionCode(),
                                        dataItem.getExceptionMessage(),
                                        dataItem.getExceptionName());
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
                    error.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(error.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });


        }
        return exceptionListOrderModelCodeList;

    }


    @Override
    public void updateExceptionListDetails(InfoScanFragment.SCREEN_TYPE update_type) {
        raisedExceptionList.clear();
        raisedExceptionList = raisedExceptionListDAO.load(raisedExceptionListDAO, raisedExceptionListDAO.getAllQuery());
        LoggerUtility.e(TAG, "updateRaisedExceptionList: 111111==> " + raisedExceptionList.size());
        LoggerUtility.e(TAG, "totalExceptionCount *********** 1111111 => " + totalExceptionCount);
        if (raisedExceptionList != null && raisedExceptionList.size() > 0) {
            infoScanFragment.updateCount(raisedExceptionList.size(), dataManager.readInt("totalExceptionCount"), "EXCEPTION_LIST");
            infoScanExceptionListAdapter.notifyDataUpdate(raisedExceptionList);
            LoggerUtility.e(TAG, "updateRaisedExceptionList : 444444==>:EXCEPTION_LIST");
        }

    }


    /**
     * Posted through runOnUiThread, so it can be called off the main thread, but getActivity()
     * must be non-null.
     */
    private void showLoader() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoggerUtility.e(TAG, "showLoader : ");
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Sets the visibility directly, unlike showLoader, so it must run on the main thread.
     */
    private void hideLoader() {
        LoggerUtility.e(TAG, "hideLoader ");
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Rescans a code. It wipes local data, sends the scan look-up, and from the reply saves
     * exceptions, sets flags and totals, and requests full order rows for the shipments found;
     * those rows then refresh the screens. The loader shows at the start and hides once the reply
     * is handled, before the order-detail request finishes.
     */
    private void getInfoScanDetails(final String code, String source) {
        showLoader();
        String displayValue = code;
        String scanSource = source;
        LoggerUtility.e(TAG, "getInfoscanDetails : displayValue : " + displayValue);
        LoggerUtility.e(TAG, "getInfoscanDetails : scanSource : " + scanSource);

        // Building Request URI
        String infoScanParam = "https://api.example/ShipmentApp/shipment/scan/infoscan";
        Uri.Builder builder = Uri.parse(infoScanParam).buildUpon();
        // appendQueryParameter encodes the code, so codes with spaces or symbols reach the server
        // intact.
        builder.appendQueryParameter("scanIdentifier", displayValue);

        LoggerUtility.e(TAG, " getInfoscanDetails  Request : " + builder.toString());


        try {
            // Both local tables are wiped and the scan flags and exception count reset before the request goes
            // out. If the response fails or carries no data, the tables stay empty.
            boolean isDel1 = raisedExceptionListDAO.delete(RaisedExceptionListDAO.TABLE_NAME, null, null);//delete all the exception list
            boolean isDel2 = manifestOrderDetailsDAO.delete(ManifestOrderDetailsDAO.TABLE_NAME, null, null); // delete all the manifest list
            LoggerUtility.e(TAG, " getInfoscanDetails delete  raisedExceptionListDAO : " + isDel1 + " manifestOrderDetailsDAO isDel2 : " + isDel2);
            dataManager.writeBoolean("isManifest", false);
            dataManager.writeBoolean("isOrder", false);
            dataManager.writeBoolean("isAwb", false);
            dataManager.writeInt("totalExceptionCount", 0);
            dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, builder.toString(), null, new DataManager.VolleyJsonCallBack() {
                GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
                Gson gson = gsonBuilder.create();
                InfoScanResponseModel responseModel;
                List<OrderDetail> orderDetailList = new ArrayList<>();

                @Override
                public void onSuccess(JSONObject response) {
                    try {

                        responseModel = gson.fromJson(response.toString(), InfoScanResponseModel.class);

                        InfoScanResponseModel.DetaBean bean = responseModel.getData();

                        // The reply must carry a non-empty data object; a missing data key or an
                        // empty {} only hides the loader. If data is present but not an object,
                        // optJSONObject returns null and the resulting exception is caught.
                        if (response.has("data") && !response.optJSONObject("data").toString().isEmpty() && !response.optJSONObject("data").toString().equalsIgnoreCase("{}")) {

                            // A zero or missing total keeps the previous totalExceptionCount and
                            // the zero stored before the request.
                            if (bean.getTotalExceptionCount() > 0) {
                                totalExceptionCount = bean.getTotalExceptionCount();
                                dataManager.writeInt("totalExceptionCount", totalExceptionCount);
                                LoggerUtility.e(TAG, "totalExceptionCount *********** 00000000 bean.getTotalExceptionCount() => " + totalExceptionCount);
                            }
                            // Stored only after a reply with data, so a scan that returns nothing
                            // keeps the previous code for the next resolve.
                            dataManager.writeString("scannedCode", displayValue);
                            // The flags of what this look-up loads, as the scanner writes them:
                            // a manifest, else an order (an AWB when no order came).
                            dataManager.writeBoolean("isManifest", bean.getManifest() != null);
                            dataManager.writeBoolean("isOrder", bean.getManifest() == null);
                            dataManager.writeBoolean("isAwb", bean.getManifest() == null && bean.getOrder() == null);

                            // Branch order decides what loads: AWB plus order first, then
                            // manifest, then order, then an AWB whose first entry has an
                            // orderNoMM. For example, a reply with a manifest and an order but no
                            // AWB takes the manifest branch. The AWB branches read only entry 0,
                            // so an empty AWB list throws and is caught.
                            if (bean.getAwb() != null && bean.getOrder() != null) {
                                shipmentIds.clear();
                                shipmentIds.add(bean.getAwb().get(0).getShipmentId());
                                if (bean.getExceptionList() != null) {
                                    exceptionListItemList = bean.getExceptionList();
                                    raisedExceptionListDAO.saveExceptionData(exceptionListItemList);

                                }
                                // CALLING API TO GET ORDER DETAILS
                                makeRequestAPIForOrderDetails(shipmentIds);

                            } else if (bean.getManifest() != null) {
                                // totalOrdersCount is the key updateData reads for the order
                                // total.
                                totalOrderCount = bean.getManifest().getOrderCount();
                                dataManager.writeInt("totalOrdersCount", bean.getManifest().getOrderCount());
                                LoggerUtility.e(TAG, "totalOrderCount *********** 11111111 => " + totalOrderCount);
                                if (bean.getExceptionList() != null) {
                                    exceptionListItemList = bean.getExceptionList();
                                    boolean isSaves = raisedExceptionListDAO.saveExceptionData(exceptionListItemList);
                                    LoggerUtility.e(TAG, "getInfoscanDetails_isSave : " + isSaves);
                                }
                                // Only a manifest with an order list triggers the detail request;
                                // without one, only the exceptions are stored.
                                if (bean.getManifestOrderList() != null) {
                                    manifestOrderListItemList = bean.getManifestOrderList();
                                    LoggerUtility.e(TAG, "getInfoscanDetails_bean.getManifestOrderList() : " + bean.getManifestOrderList().size());
                                    shipmentIds.clear();
                                    for (ManifestOrderListItem manifestOrderListItem : manifestOrderListItemList) {
                                        shipmentIds.add(manifestOrderListItem.getShipmentId());
                                    }
                                    LoggerUtility.e(TAG, "getInfoscanDetails_Inside Manifest  shipmentIds() : " + shipmentIds.size());
                                    makeRequestAPIForOrderDetails(shipmentIds);
                                }
                            } else if (bean.getOrder() != null) {
                                // orderBean is assigned only here.
                                orderBean = bean.getOrder();
                                shipmentIds.clear();
                                shipmentIds.add(bean.getOrder().getShipmentId());

                                if (bean.getExceptionList() != null) {
                                    exceptionListItemList = bean.getExceptionList();
                                    raisedExceptionListDAO.saveExceptionData(exceptionListItemList);
                                }
                                makeRequestAPIForOrderDetails(shipmentIds);

                            } else if (bean.getAwb() != null && bean.getAwb().get(0).getOrderNoMM() != null && !bean.getAwb().get(0).getOrderNoMM().isEmpty()) {
                                shipmentIds.clear();
                                shipmentIds.add(bean.getAwb().get(0).getShipmentId());
                                if (bean.getExceptionList() != null) {
                                    exceptionListItemList = bean.getExceptionList();
                                    raisedExceptionListDAO.saveExceptionData(exceptionListItemList);
                                }

                                // CALLING API TO GET ORDER DETAILS
                                makeRequestAPIForOrderDetails(shipmentIds);

                            }

                            // Hidden as soon as the detail request is queued, not when it
                            // completes.
                            hideLoader();
                        } else {
                            hideLoader();
                            LoggerUtility.e(TAG, "getInfoscanDetails_onSuccess: els 02");
                        }

                    } catch (Exception e) {
                        hideLoader();
                        LoggerUtility.e(TAG, "Exception: " + e.toString());
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    LoggerUtility.e(TAG, "getInfoscanDetails error : " + error.toString());
                    hideLoader();
                    FirebaseCrashlytics.getInstance().log(error.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
        } catch (Exception e) {
            // Failures while wiping the tables or queuing the request are only printed.
            e.printStackTrace();
        }
    }


}
