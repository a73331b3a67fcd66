/*
 * Shows a date-filtered list of scanned shipments in one of two modes, read from the fragment
 * arguments, and in outscan mode lets the user act on selected manifests. The mode picks the list
 * endpoint, the adapter and the menu. A swipe, a resume or a new range from the date picker each
 * rerun makeRequest, which POSTs the range and hands the parsed results to the adapter. The
 * outscan adapter reports selections back through getSelectedItemData, which stores them and
 * reveals the Print and Mark-as-handover buttons. Printing runs from a template dialog fed by
 * fetchManifestTemplate, through makeRequestForPdf and showWebview, to createWebPagePrint after a
 * fixed delay, while handover PUTs the manifest numbers and reloads. Both the print path and a
 * successful handover end by clearing the adapter selection and hiding the buttons again.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvalia.loginextapp.mile.BuildConfig;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.adapter.InscannedOrderListAdapter;
import com.norvalia.loginextapp.mile.adapter.OutscannedOrderListAdapter;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.dao.ExceptionEntityDAO;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.interfaces.OnPrintClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.InscannedOrderListResponse;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestLableResponse;
import com.norvalia.loginextapp.mile.loginextmodel.ManifetPDFResponse;
import com.norvalia.loginextapp.mile.loginextmodel.OutscannedOrderListResponse;
import com.norvalia.loginextapp.mile.ui.hubScanConfiguration.ScanConfigurationActivity;
import com.norvalia.loginextapp.mile.utility.APIConstants;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both callbacks itself. The date picker calls onDateRangeSelected through
 * setTargetFragment, and the outscan adapter calls getSelectedItemData through the
 * onPrintClickListener it is built with.
 */
public class ScannedOrderListFragment extends Fragment implements DateRangePickerDialogFragment.onRangeSelected, OnPrintClickListener {


    /**
     * Argument keys written by newInstance. KEY_MODE is also reused as the extra name when
     * starting BarcodeActivity and ScanConfigurationActivity, so those screens receive the mode
     * under the same key.
     */
    private static final String KEY_MODE = "MODE";
    private static final String KEY_FROM = "FROM";

    private DataManager dataManager;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private TextInputLayout tilResourceNo;

    /**
     * MODE is compared case-insensitively with "INSCAN" and "OUTSCAN" in many places, so
     * newInstance must be given a non-null mode or the first equalsIgnoreCase call throws.
     * SCREEN_TITLE is set in onViewCreated and applied to the action bar in onResume.
     */
    private String MODE, FROM, SCREEN_TITLE;
    private static final String TAG = "ScannedOrderList";

    private LinearLayoutManager linearLayoutManager;

    private InscannedOrderListAdapter inscanAdapter;
    private OutscannedOrderListAdapter outscanAdapter;
    private ScannedOrderDAO scannedOrderDAO;
    private ExceptionEntityDAO exceptionEntityDAO;
    private RaisedExceptionListDAO raisedExceptionListDAO;
    private ManifestOrderDetailsDAO manifestOrderDetailsDAO;

    private FrameLayout loadingLayout;
    private ProgressBar pbLoader;
    private RecyclerView rvScannedOrder;
    private SwipeRefreshLayout srlScannedLayout;
    private EditText etValueCalendarView;
    /**
     * Both calendars start at the current instant. onViewCreated moves fromCalendar back seven
     * days, and makeRequest snaps both to whole-day bounds in place before each request.
     */
    private Calendar toCalendar = Calendar.getInstance();
    private Calendar fromCalendar = Calendar.getInstance();

    private LinearLayout llButton;
    private Button buttonPrint;
    private Button buttonMarkHandover;
    private OnPrintClickListener onPrintClickListener;
    /**
     * Starts as an empty list from onCreate. It is replaced by getSelectedItemData only when the
     * adapter reports a non-empty selection. An empty report hides the buttons but keeps the
     * previous list here.
     */
    private ArrayList<OutscannedOrderListResponse.DataBean.ResultsBean> selectedOrdersForPrint;
    /**
     * Manifest ids used by the print dialog's OK button. The field stays null until the adapter
     * first reports a non-empty selection.
     */
    ArrayList<Long> selectedOrders;

    private WebView webView;

    /**
     * Template names filled by fetchManifestTemplate and shown in the print dialog. isFavHtmlTemp
     * holds the name of a template flagged as favourite; if several are flagged, the last one in
     * the response wins. templateName is the name the OK button sends.
     */
    private ArrayList<String> manifestLabelTemplateList;
    private String templateName;
    private String isFavHtmlTemp;


    private AutoCompleteTextView atvResources;
    private TextView tv_stage_key;
    private TextView tv_stage_val;
    private RelativeLayout rl_exception_detail;
    private TextView tvtripName;
    private TextView tv_exception_msg_key;
    private TextView tv_exception_msg_val;
    private TextView tv_dialog_error;
    private TextView tv_tap_to_sign;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Rebuilt on every openRaiseExceptionDialog call. The OK and Cancel handlers dismiss whichever
     * dialog was built last.
     */
    AlertDialog alertDialog = null;


    /**
     * Packs mode and source into the arguments bundle, so onCreate and onResume can read them back
     * after the fragment is recreated.
     */
    public static ScannedOrderListFragment newInstance(String mode, String from) {
        ScannedOrderListFragment fragment = new ScannedOrderListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MODE, mode);
        args.putString(KEY_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments are read here, before onViewCreated, because onViewCreated branches on MODE at
     * once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            MODE = getArguments().getString(KEY_MODE);
            FROM = getArguments().getString(KEY_FROM);

        }
        // The fragment passes itself as the print-click listener, and this reference is what the
        // outscan adapter receives when it is first created.
        onPrintClickListener = this;
        selectedOrdersForPrint = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // setHasOptionsMenu above is what makes onCreateOptionsMenu and onOptionsItemSelected run
        // for this fragment.
        return inflater.inflate(R.layout.fragment_scanned_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the builder is made here. Each response handler calls gsonBuilder.create() and
        // stores the result in the shared gson field.
        gsonBuilder = new GsonBuilder();
        dataManager = DataManager.getInstance(getContext());
        scannedOrderDAO = new ScannedOrderDAO();
        raisedExceptionListDAO = new RaisedExceptionListDAO();
        manifestOrderDetailsDAO = new ManifestOrderDetailsDAO();
        exceptionEntityDAO = new ExceptionEntityDAO();
        RelativeLayout rlScan = view.findViewById(R.id.rlScan);
        TextView tvStartScan = view.findViewById(R.id.tvStartScan);
        loadingLayout = view.findViewById(R.id.loadingLayout_scan);
        srlScannedLayout = view.findViewById(R.id.srlScannedLayout);
        rvScannedOrder = view.findViewById(R.id.rvScannedOrder);
        etValueCalendarView = view.findViewById(R.id.etValueCalendarView);
        pbLoader = view.findViewById(R.id.pbLoader);

        llButton = view.findViewById(R.id.ll_button);

        buttonPrint = view.findViewById(R.id.button_print);
        buttonMarkHandover = view.findViewById(R.id.button_mark_handover);

        webView = (WebView) view.findViewById(R.id.webview);


        // In inscan mode the action buttons and web view are hidden for good. In outscan mode the
        // buttons get their labels and half opacity, but their container llButton stays GONE until
        // getSelectedItemData sees a non-empty selection.
        if (MODE.equalsIgnoreCase("INSCAN")) {
            tvStartScan.setText(CommonUtility.getLabel("start", getString(R.string.start))+" "+
                    CommonUtility.getLabel("inscan", getString(R.string.inscan)));
            SCREEN_TITLE = dataManager.readString("In Scan");
            llButton.setVisibility(View.GONE);

            buttonPrint.setVisibility(View.GONE);
            buttonMarkHandover.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {

            tvStartScan.setText(CommonUtility.getLabel("start", getString(R.string.start))+" "+
                    CommonUtility.getLabel("outscan", getString(R.string.outscan)));
            SCREEN_TITLE = dataManager.readString("Out Scan");
            llButton.setVisibility(View.GONE);

            buttonPrint.setVisibility(View.VISIBLE);
            buttonMarkHandover.setVisibility(View.VISIBLE);
            buttonPrint.setText(CommonUtility.getLabel("print", getString(R.string.print)));
            buttonMarkHandover.setText(CommonUtility.getLabel("mark_as_handover", getString(R.string.mark_as_handover)));
            buttonPrint.setAlpha(0.5f);
            buttonPrint.setClickable(false);
            buttonMarkHandover.setAlpha(0.5f);
            buttonMarkHandover.setClickable(false);
            webView.setVisibility(View.GONE);
        }


        // Print does not print directly. It opens the template-picker dialog, and the print
        // request starts only from that dialog's OK button.
        buttonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtility.i(TAG, "buttonPrint: 11 ");
                LoggerUtility.i(TAG, "buttonPrint: 22 "+selectedOrdersForPrint);

                LoggerUtility.i(TAG, "buttonPrint_ : openRaiseExceptionDialog ");
                openRaiseExceptionDialog();
            }
        });

        // Handover sends the full result beans, not the ids in selectedOrders.
        // makeRequestForHandover extracts each bean's manifest number itself.
        buttonMarkHandover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtility.i(TAG, "buttonMarkHandover: 11 ");
                LoggerUtility.i(TAG, "buttonMarkHandover: 22 "+selectedOrdersForPrint);
                if (selectedOrdersForPrint != null) {
                    LoggerUtility.i(TAG, "buttonMarkHandover: selectedOrdersForPrint : " + selectedOrdersForPrint.size());

                    makeRequestForHandover(selectedOrdersForPrint);
                }
            }
        });

        // Before the scanner starts, delete is called with no selection on each of the four local
        // tables, so every scan session begins from cleared tables. The current mode is forwarded
        // so the scanner knows which flow it is in.
        rlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannedOrderDAO.delete(ScannedOrderDAO.TABLE_NAME, null, null);
                raisedExceptionListDAO.delete(RaisedExceptionListDAO.TABLE_NAME, null, null);
                manifestOrderDetailsDAO.delete(ManifestOrderDetailsDAO.TABLE_NAME, null, null);
                exceptionEntityDAO.delete(ExceptionEntityDAO.TABLE_NAME, null, null);

                Intent intent = new Intent(getActivity(), BarcodeActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putString(KEY_MODE, MODE);
                intent.putExtras(mbundle);
                startActivity(intent);

            }
        });


        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int, so the default
        // range is the last seven days. The times of day are trimmed later by setStartTime and
        // setEndTime.
        fromCalendar.setTimeInMillis((System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000));
        toCalendar.setTimeInMillis(System.currentTimeMillis());

        setDateRange();

        etValueCalendarView.setTypeface(CommonUtility.getDefaultTextStyle(getActivity()));
        // Removing the key listener stops typing into the field, so the range can only change
        // through the picker dialog opened by the click below.
        etValueCalendarView.setKeyListener(null);

        etValueCalendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setTargetFragment wires the dialog's result back to onDateRangeSelected here.
                // The request code 1 is not read anywhere in this fragment.
                DialogFragment uploadDialogFragment = DateRangePickerDialogFragment.newInstance(
                        fromCalendar, toCalendar);
                uploadDialogFragment.setTargetFragment(ScannedOrderListFragment.this, 1);
                uploadDialogFragment.show(getFragmentManager(), "");
            }
        });




        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvScannedOrder.setLayoutManager(linearLayoutManager);
        rvScannedOrder.setItemAnimator(new DefaultItemAnimator());

        // The spinner turned on here is turned off in both the success and error callbacks of
        // makeRequest.
        srlScannedLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlScannedLayout.setRefreshing(true);

                makeRequest();
            }
        });
        // Templates are fetched once per view creation. fetchManifestTemplate assigns an empty
        // list synchronously, so the dialog never sees a null list, only an empty one until the
        // response arrives.
        fetchManifestTemplate();
    }

    /**
     * Receives the string returned in the PDF endpoint's data field and renders it as HTML. Base64
     * with the "base64" encoding argument makes loadData pass the markup through unchanged, so
     * characters such as '#' or '%' are not read as URL syntax.
     */
    public void showWebview(final String html){
        LoggerUtility.e("ScannedOrderList", "showWebview_:  loadPdfUrl :  " + html);
        showLoader();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Remote debugging of web contents is switched on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        // Each zoomIn call enlarges the page a step before it is handed to the print framework.
        webView.zoomIn();
        webView.zoomIn();
        String encodedHtml = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
        webView.loadData(encodedHtml, "text/html", "base64");

        LoggerUtility.e("ScannedOrderList", "showWebview_:  encodedHtml  :  " + html);

        // give the WebView time to render the page before printing it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 6 s after loading starts, whether or not the page has finished. A
                // fragment that is no longer attached prints nothing, because createWebPagePrint
                // reads getContext().
                hideLoader();
                if (isAdded()) {
                    createWebPagePrint(webView);
                }
            }
        }, 6000);

    }


    /**
     * Hands the WebView's content to the system print framework as an A4 job named after the app.
     * print() returns once the job is queued, so the status checks below only show a toast if the
     * job has already completed or failed by then.
     */
    public void createWebPagePrint(WebView webView) {

        LoggerUtility.e(TAG, "createWebPagePrint_  ");

        PrintManager printManager = (PrintManager) getContext().getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = getString(R.string.app_name) + " Document";

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);

        PrintJob printJob = printManager.print(jobName, printAdapter, builder.build());

        if (printJob.isCompleted()) {
            Toast.makeText(getContext(), "print_complete", Toast.LENGTH_LONG).show();
        } else if (printJob.isFailed()) {
            Toast.makeText(getContext(), "print_failed", Toast.LENGTH_LONG).show();
        }

        LoggerUtility.e("ScannedOrderList", "createWebPagePrint_ end  ");

        // After printing, the selection is cleared and the buttons are hidden, so the same
        // manifests are not reprinted by accident. The same reset sequence appears in onResume and
        // after a successful handover.
        if (outscanAdapter != null) {
            LoggerUtility.i(TAG, "createWebPagePrint_ : resetSelectionandnotifyDataSet  11 ");
            outscanAdapter.resetSelectionandnotifyDataSet();
            llButton.setVisibility(View.GONE);
            buttonPrint.setAlpha(0.5f);
            buttonPrint.setClickable(false);
            buttonMarkHandover.setAlpha(0.5f);
            buttonMarkHandover.setClickable(false);
        }
    }


    /**
     * Toggles the full-screen loading overlay, which covers the page while showWebview waits
     * before printing.
     */
    private void showLoader(){
        LoggerUtility.e(TAG, "showLoader ");
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoader(){
        LoggerUtility.e(TAG, "hideLoader ");
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Runs again on return from the scanner or configuration screen. It clears any stale
     * selection, reloads the list and sets the title. Any exception here, including a host
     * activity that is not MainActivity, is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            LoggerUtility.i(TAG, "onResume : 11 ");

            if (getArguments() != null) {
                MODE = getArguments().getString(KEY_MODE);
                FROM = getArguments().getString(KEY_FROM);
            }
            if (outscanAdapter != null) {
                LoggerUtility.i(TAG, "onResume : resetSelectionandnotifyDataSet  11 ");
                outscanAdapter.resetSelectionandnotifyDataSet();
                llButton.setVisibility(View.GONE);
                buttonPrint.setAlpha(0.5f);
                buttonPrint.setClickable(false);
                buttonMarkHandover.setAlpha(0.5f);
                buttonMarkHandover.setClickable(false);
            }

            makeRequest();
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        } catch (Exception e) {
            LoggerUtility.e(TAG, e.getMessage());
        }
    }

    /**
     * Replaces the fragment's calendar references with the dialog's, then refreshes the label and
     * reloads. makeRequest snaps the new calendars to whole days.
     */
    @Override
    public void onDateRangeSelected(Calendar fromCalendar, Calendar toCalendar) {
        this.fromCalendar = fromCalendar;
        this.toCalendar = toCalendar;
        setDateRange();
        makeRequest();
    }

    /**
     * This fragment inflates no menu of its own, so action_scan_configuration must already be in
     * the host's menu. It is forced visible only in outscan mode, with a tooltip on API 26 and
     * above.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        if (MODE.equalsIgnoreCase("OUTSCAN")) {
            MenuItem configuration = menu.findItem(R.id.action_scan_configuration);
            configuration.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            configuration.setVisible(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LoggerUtility.e(TAG, "setTooltipText : ");
                configuration.setTooltipText("Outscan Configuration");
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always returns false, even after starting the configuration screen, so the host activity
     * still gets to handle the selected item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MODE.equalsIgnoreCase("OUTSCAN")) {
            if (item.getItemId() == R.id.action_scan_configuration) {
                Intent intent = new Intent(getActivity(), ScanConfigurationActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putString(KEY_MODE, MODE);
                intent.putExtras(mbundle);
                startActivity(intent);
                LoggerUtility.e(TAG, "onOptionsItemSelected: startactivty");
            }
        }
        return false;
    }

    /**
     * Any mode other than INSCAN uses the manifests endpoint. The response is parsed only for
     * INSCAN or OUTSCAN, so any other mode leaves the list as it is.
     */
    private void makeRequest() {
        pbLoader.setVisibility(View.VISIBLE);

        Uri.Builder builder;
        if (MODE.equalsIgnoreCase("INSCAN")) {
            builder = Uri.parse("https://products.shipping.example/ShipmentApp/shipment/scan/list/v2").buildUpon();
        } else {
            builder = Uri.parse("https://products.shipping.example/ShipmentApp/shipment/scan/manifests").buildUpon();
        }

        // Both calendars are changed in place, e.g. a from time of 14:25:10 becomes 00:00:00 and a
        // to time of 09:03:00 becomes 23:59:59 on the same day. Milliseconds are left untouched,
        // and the format below drops them anyway.
        setStartTime();
        setEndTime();

        builder.appendQueryParameter("dataFetchMode", "DATA");
        // The bounds are sent in UTC. In a UTC+5:30 zone, for example, local midnight is sent as
        // 18:30:00Z on the previous day.
        builder.appendQueryParameter("startDateFilter", DateUtility.getDateInUTCForDate(fromCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        builder.appendQueryParameter("endDateFilter", DateUtility.getDateInUTCForDate(toCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        builder.appendQueryParameter("hubScanStatus", "ALL");

        String finalUrl = builder.build().toString();
        LoggerUtility.e(TAG, "makeRequest: URL: " + finalUrl);


        // POST with a null body: the whole filter travels in the query string built above.
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, finalUrl, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                if (srlScannedLayout.isRefreshing()) {
                    srlScannedLayout.setRefreshing(false);
                }
                pbLoader.setVisibility(View.GONE);
                LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                // A parse failure below is caught and only printed, so the previous list stays on
                // screen; the spinner has already been hidden above.
                gson = gsonBuilder.create();


                try {

                    if (MODE.equalsIgnoreCase("INSCAN")) {
                        InscannedOrderListResponse inscannedResponse = gson.fromJson(response.toString(), InscannedOrderListResponse.class);
                        // A missing result list leaves whatever list is already shown; an empty one
                        // empties it. The adapter is re-attached on each response and then given
                        // the new results.
                        if (inscannedResponse != null && inscannedResponse.getData().getResults() != null) {
                            if (inscanAdapter != null) {
                                rvScannedOrder.setAdapter(inscanAdapter);
                                inscanAdapter.notifyOfDatasetChange(inscannedResponse.getData().getResults());
                            } else {
                                inscanAdapter = new InscannedOrderListAdapter(getContext(), inscannedResponse.getData().getResults());
                                rvScannedOrder.setAdapter(inscanAdapter);
                            }
                        }
                    } else if (MODE.equalsIgnoreCase("OUTSCAN")) {

                        // Same handling as inscan, with an extra null check on getData(). The
                        // first outscan adapter is built with onPrintClickListener so that
                        // selections flow back to getSelectedItemData.
                        OutscannedOrderListResponse outscannedResponse = gson.fromJson(response.toString(), OutscannedOrderListResponse.class);
                        if (outscannedResponse != null && outscannedResponse.getData() != null &&
                                outscannedResponse.getData().getResults() != null) {

                            if (outscanAdapter != null) {
                                rvScannedOrder.setAdapter(outscanAdapter);
                                outscanAdapter.notifyOfDatasetChange(outscannedResponse.getData().getResults());
                            } else {
                                outscanAdapter = new OutscannedOrderListAdapter(getContext(),
                                        outscannedResponse.getData().getResults() , onPrintClickListener);
                                rvScannedOrder.setAdapter(outscanAdapter);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                pbLoader.setVisibility(View.GONE);
                if (srlScannedLayout.isRefreshing()) {
                    srlScannedLayout.setRefreshing(false);
                }
                error.printStackTrace();
                CommonUtility.errorHandling(TAG,getContext(), error);
            }
        });
    }


    /**
     * Fetches the manifest label templates with a GET. The list is replaced before the request is
     * sent, so a failed or partial parse leaves only the names added before the exception.
     */
    private void fetchManifestTemplate() {

        Uri.Builder builder = Uri.parse(APIConstants.MANIFESTLABEL_Templates).buildUpon();

        String finalUrl = builder.build().toString();
        LoggerUtility.e(TAG, "fetchManifestTemplate_: URL: " + finalUrl);

        manifestLabelTemplateList = new ArrayList<>();

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, finalUrl, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "fetchManifestTemplate_onSuccess: " + response.toString());

                gson = gsonBuilder.create();
                try {

                    ManifestLableResponse manifestLableResponse = gson.fromJson(response.toString(), ManifestLableResponse.class);

                    // A null data array throws here and is caught below, which leaves the list
                    // empty and isFavHtmlTemp unchanged.
                    for (ManifestLableResponse.DataBean resultsBean : manifestLableResponse.getData()) {
                        manifestLabelTemplateList.add(resultsBean.getName());

                        if (resultsBean.isFavouriteFl()){
                            isFavHtmlTemp = resultsBean.getName();
                        }
                    }

                    LoggerUtility.e(TAG, "fetchManifestTemplate_: manifestListOftemplate " + (manifestLabelTemplateList != null ? manifestLabelTemplateList.toString() : " is null"));
                    LoggerUtility.e(TAG, "fetchManifestTemplate_:  end ");


                } catch (Exception ex) {
                    ex.printStackTrace();

                    LoggerUtility.e(TAG, "fetchManifestTemplate_onSuccess: " + ex.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();

                LoggerUtility.e(TAG, "fetchManifestTemplate_onSuccess: " + error.getMessage());
                CommonUtility.errorHandling(TAG,getContext(), error);
            }
        });


    }

    /**
     * Shows the range as "from - to", each date formatted with the client's configured date-format
     * property.
     */
    void setDateRange() {
        etValueCalendarView.setText(String.format("%s - %s", DateUtility.getDisplayDateFormat(fromCalendar, CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT)),
                DateUtility.getDisplayDateFormat(toCalendar, CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT))));
    }

    /**
     * Moves the end bound to the last second of its day, so the whole final day is inside the
     * filter.
     */
    private void setEndTime() {
        toCalendar.set(Calendar.HOUR_OF_DAY, 23);
        toCalendar.set(Calendar.MINUTE, 59);
        toCalendar.set(Calendar.SECOND, 59);
    }

    /**
     * Moves the start bound to the first second of its day, so the whole first day is inside the
     * filter.
     */
    private void setStartTime() {
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
    }

    /**
     * Called by the outscan adapter with the ids and beans of the checked rows. A non-empty
     * selection stores both lists and reveals the buttons at full opacity; an empty one only hides
     * and dims them.
     */
    @Override
    public void getSelectedItemData(ArrayList<Long> selectedOrders,
                                    ArrayList<OutscannedOrderListResponse.DataBean.ResultsBean> selectedOrdersForPrint) {
        LoggerUtility.e(TAG, "getSelectedItemData: 1111"+selectedOrders);
        LoggerUtility.e(TAG, "getSelectedItemData: 2222"+selectedOrdersForPrint);
        if (selectedOrders.size()>0){
            llButton.setVisibility(View.VISIBLE);
            this.selectedOrders = selectedOrders;
            this.selectedOrdersForPrint = selectedOrdersForPrint;
            buttonPrint.setAlpha(1.0f);
            buttonPrint.setClickable(true);
            buttonMarkHandover.setAlpha(1.0f);
            buttonMarkHandover.setClickable(true);
        }else {
            llButton.setVisibility(View.GONE);
            buttonPrint.setAlpha(0.5f);
            buttonPrint.setClickable(false);
            buttonMarkHandover.setAlpha(0.5f);
            buttonMarkHandover.setClickable(false);
        }
        LoggerUtility.e(TAG, "getSelectedItemData: 1111"+ this.selectedOrders);
    }

    /**
     * Builds the template-picker dialog that the Print button opens. The field is prefilled with
     * the favourite template, and templateName is preset to it, so OK works without the user
     * choosing anything.
     */
    private void openRaiseExceptionDialog() {
        try {
            String dialogTitle = CommonUtility.getLabel("printManifestLabel", getString(R.string.printManifestLabel));
            String resourceHeading = CommonUtility.getLabel("manifestLabelTemplate", getString(R.string.manifestLabelTemplate));

            alertDialog = new AlertDialog.Builder(getContext()).setTitle(dialogTitle).setCancelable(false).create();


            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialogView = inflater.inflate(R.layout.dialog_edit_exception_code, null);


            atvResources = (AutoCompleteTextView) dialogView.findViewById(R.id.atv_dropdown);
            tilResourceNo = (TextInputLayout) dialogView.findViewById(R.id.tv_heading_dropdown);
            tilResourceNo.setVisibility(View.VISIBLE);

            TextView tv_dialog_heading = (TextView) dialogView.findViewById(R.id.tv_dialog_heading);
            tv_dialog_heading.setVisibility(View.GONE);
            tv_dialog_heading.setText(dialogTitle);

            tv_dialog_error = (TextView) dialogView.findViewById(R.id.tv_dialog_error);
            tv_dialog_error.setVisibility(View.GONE);
            rl_exception_detail = (RelativeLayout) dialogView.findViewById(R.id.rl_exception_detail);
            rl_exception_detail.setVisibility(View.GONE);

            tv_tap_to_sign = (TextView) dialogView.findViewById(R.id.tv_tap_to_sign);

            tv_tap_to_sign.setText(resourceHeading);

            atvResources.setGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
            ViewGroup.LayoutParams params1 = atvResources.getLayoutParams();
            params1.height = LinearLayout.LayoutParams.MATCH_PARENT;
            atvResources.setLayoutParams(params1);
            atvResources.setHint(resourceHeading);
            // With no key listener the field cannot be typed into, so in practice its text changes
            // only by picking from the dropdown.
            atvResources.setKeyListener(null);
            atvResources.setText(isFavHtmlTemp);
            templateName = isFavHtmlTemp;

            alertDialog.setView(dialogView);



        LoggerUtility.e(TAG, "openRaiseExceptionDialog : exceptionCodeListOrderModelList : " + manifestLabelTemplateList.size());


            // The text was set above, before this call registers the TextWatcher, so the prefill
            // triggers no watcher. That is why the save button's state is set explicitly a few
            // lines below.
            setResourcesList(manifestLabelTemplateList);



            CommonUtility.setFonts(getContext(), dialogView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);

            // The listeners registered in setResourcesList call enable/disableSaveButton, which
            // read this field. It is assigned here, before any user input can fire them.
            saveButton = (Button) dialogView.findViewById(R.id.button_save);
            cancelButton = (Button) dialogView.findViewById(R.id.button_cancel);

            saveButton.setText(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)));
            cancelButton.setText(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)));

            if (!atvResources.getText().toString().isEmpty()) {
                enableSaveButton();
            } else {
                disableSaveButton();
            }

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        LoggerUtility.e(TAG, "saveButton : templateName  " + templateName);
                        LoggerUtility.e(TAG, "saveButton : selectedOrders  " + selectedOrders);

                        // Needs both a template and at least one selected manifest id. The dialog
                        // closes either way, and only the first case starts the PDF request.
                        if (templateName != null && selectedOrders.size() > 0) {

                            makeRequestForPdf(templateName, selectedOrders);
                            alertDialog.dismiss();
                        } else {
                            LoggerUtility.e(TAG, "saveButton : alertDialog dismiss ");

                            alertDialog.dismiss();
                        }

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
            // The current window attributes are copied after show() and written back with
            // MATCH_PARENT width, which stretches the dialog across the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            alertDialog.show();
            alertDialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {
            // Any failure while building the dialog is logged and sent to Crashlytics, and no
            // dialog is shown.
            LoggerUtility.e(TAG, "openRaiseExceptionDialog Exception  : " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Binds the template names to the dropdown and keeps the OK button in step with the field.
     * Focus or a tap opens the full list, and a pick sets templateName.
     */
    private void setResourcesList(final ArrayList<String> manifestLabelTemplateList) {
        try {
                if (manifestLabelTemplateList != null) {
                    LoggerUtility.e(TAG, "openRaiseExceptionDia : manifestLabelTemplateList : " + manifestLabelTemplateList.size());
                    LoggerUtility.e(TAG, " setResourcesList : dropdownValuesList "+manifestLabelTemplateList.size());

                    final ArrayAdapter<String> dropDownArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.custome_singleline_item, manifestLabelTemplateList);

                    if (atvResources != null) {
                        atvResources.setAdapter(dropDownArrayAdapter);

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
                            public void onClick(View view) {
                                atvResources.setHint("");

                                atvResources.showDropDown();
                            }
                        });

                        // The picked name is read back from the adapter by position, and that
                        // becomes templateName for the OK button.
                        atvResources.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                LoggerUtility.e(TAG, "setOnItemClickListener: " + dropDownArrayAdapter.getItem(position));
                                tv_dialog_error.setVisibility(View.GONE);
                                tilResourceNo.setError(null);
                                atvResources.setHint("");

                                if (!atvResources.getText().toString().isEmpty()) {
                                    enableSaveButton();
                                } else {
                                    disableSaveButton();
                                }

                                templateName = dropDownArrayAdapter.getItem(position);
                                LoggerUtility.e(TAG, "setOnItemClickListener: templateName  " + templateName);

                            }
                        });
                        atvResources.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // An empty field shows the error view and disables save;
                                // afterTextChanged below then sets the final state.
                                if (!(atvResources.getText().toString().isEmpty())) {
                                    enableSaveButton();
                                } else {
                                    tv_dialog_error.setVisibility(View.VISIBLE);
                                    tv_dialog_error.setError(null);
                                    disableSaveButton();
                                }
                            }

                            // This runs after onTextChanged, so the save button ends in the state
                            // set here. Save is enabled only when the text equals a template name
                            // exactly (List.contains, case-sensitive), and the "select from
                            // list" label shows only while it is not.
                            @Override
                            public void afterTextChanged(Editable s) {
                                atvResources.setHint("");
                                String dropDownString = atvResources.getText().toString();
                                if (atvResources != null && tilResourceNo != null) {
                                    LoggerUtility.e(TAG, "afterTextChanged: " + dropDownString + " dropDownValue " + manifestLabelTemplateList.contains(dropDownString));
                                    if (dropDownString != null && manifestLabelTemplateList.contains(dropDownString)) {
                                        enableSaveButton();
                                        tv_dialog_error.setVisibility(View.GONE);
                                        tv_dialog_error.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                                    } else {
                                        disableSaveButton();
                                        tv_dialog_error.setVisibility(View.VISIBLE);
                                        tv_dialog_error.setText(CommonUtility.getLabel("please_select_from_list", getString(R.string.please_select_code_from_list)));
                                    }
                                }
                            }
                        });
                    }
                }

        } catch (Exception ex) {
            LoggerUtility.e(TAG, "setResourcesList Exception  : " + ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Enabling also restores the accent colour, so the state is visible as well as enforced.
     */
    public void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    /**
     * Disabling also hides the exception-detail block and greys the text. That block belongs to
     * the shared dialog layout and is not used by this dialog.
     */
    public void disableSaveButton() {
        saveButton.setEnabled(false);
        rl_exception_detail.setVisibility(View.GONE);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
    }


    /**
     * POSTs the ids as {"manifestId": [...]} with the template name in the query, e.g. ids 101 and
     * 102 give {"manifestId":[101,102]}. The response's data string is passed to showWebview as
     * HTML. A null or empty string ends the flow silently, with the selection still set.
     */
    public void makeRequestForPdf(String temp, List<Long> orderIds) {

        try {

            Uri.Builder builder = Uri.parse(APIConstants.GET_MANIFESTLABEL_PDF).buildUpon();
            builder.appendQueryParameter("templateName", temp);

            String url = builder.build().toString();
            LoggerUtility.e(TAG, "makeRequestForPdf_: URL: " + url);

            JSONObject object = new JSONObject();
            object.put("manifestId",new JSONArray(orderIds));

            LoggerUtility.e(TAG, "makeRequestForPdf_: request: " + object.toString());

            dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, url, object, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {

                    LoggerUtility.e(TAG, "makeRequestForPdf_onSuccess: " + response.toString());

                    gson = gsonBuilder.create();

                    try {

                        String loadPdfUrl = gson.fromJson(response.toString(), ManifetPDFResponse.class).getData();
                        if (loadPdfUrl != null && !(loadPdfUrl.isEmpty())) {
                            LoggerUtility.e(TAG, "makeRequestForPdf_:  call webView To print real PDF ");
                            showWebview(loadPdfUrl);
                        }

                        LoggerUtility.e(TAG, "makeRequestForPdf_:  end ");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LoggerUtility.e(TAG, "makeRequestForPdf_ onSuccess Exception: " + ex.getMessage());
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    CommonUtility.errorHandling(TAG,getContext(), error);
                    // The error is reported twice: once by errorHandling and once as a short toast
                    // of the Volley message.
                    LoggerUtility.e(TAG, "makeRequestForPdf_ onSuccess Exception: " + error.getMessage());
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtility.e(TAG, " makeRequestForPdf_ Exception " + e.getMessage());
        }
    }


    /**
     * Collects one manifest number per selected bean and PUTs them as a bare JSON array, e.g.
     * [5001,5002]. An empty selection skips the request and reaches the final branch, which shows
     * the handover-failed message.
     */
    public void makeRequestForHandover(ArrayList<OutscannedOrderListResponse.DataBean.ResultsBean> selectedOrdersForHandover) {
        try {

            LoggerUtility.e(TAG, "makeRequestForHandover: start : ");

            ArrayList<Long> listHandoverManifest = new ArrayList<>();
            for (OutscannedOrderListResponse.DataBean.ResultsBean manifest : selectedOrdersForHandover){
                listHandoverManifest.add(manifest.getManifestNo());
            }

            LoggerUtility.e(TAG, "makeRequestForHandover: listHandoverManifest : " + listHandoverManifest.size());
            if (listHandoverManifest.size()>0) {

                String url = Uri.parse(APIConstants.MARKASHANDOVER).buildUpon().build().toString();
                LoggerUtility.e(TAG, "makeRequestForHandover: URL: " + url);

                JSONArray jsonArr = new JSONArray(listHandoverManifest);
                LoggerUtility.e(TAG, "makeRequestForHandover: request: " + jsonArr);


                dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, url, jsonArr, new DataManager.VolleyJsonArrayCallBack() {
                    @Override
                    public void onSuccess(JSONArray response) {
                        LoggerUtility.e(TAG, "makeRequestForHandover onSuccess : " + response.toString());
                        try {
                            // Only the first element of the response array is read. Its message is
                            // shown, then the selection is cleared and the list reloaded to show
                            // the new states.
                            JSONObject obj = (JSONObject) response.get(0);

                            // Uses the shared gson field, which is created by an earlier response
                            // handler such as the list load that had to succeed before any
                            // manifest could be selected.
                            JSONResponseObjectModel jsonResponseObjectModel = gson.fromJson(String.valueOf(obj), JSONResponseObjectModel.class);
                            LoggerUtility.e(TAG, "onSuccess: " + jsonResponseObjectModel.toString());
                            LoggerUtility.e(TAG, "onSuccess: data  " + jsonResponseObjectModel.getMessage());
                            showMessage(jsonResponseObjectModel.getMessage());

                            if (outscanAdapter!=null) {
                                outscanAdapter.resetSelectionandnotifyDataSet();
                                llButton.setVisibility(View.GONE);
                                buttonPrint.setAlpha(0.5f);
                                buttonPrint.setClickable(false);
                                buttonMarkHandover.setAlpha(0.5f);
                                buttonMarkHandover.setClickable(false);
                            }
                            makeRequest();

                            listHandoverManifest.clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            LoggerUtility.e(TAG, "onSuccess:  Exception "+ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                        LoggerUtility.e(TAG, "onSuccess:  Exception "+error.getMessage());
                        showMessage(error.getMessage());
                    }
                });
            } else if (!selectedOrdersForHandover.isEmpty() && selectedOrdersForHandover.size()>1) {
                LoggerUtility.e(TAG, "onSuccess:  el if  already_handover");
                showMessage(CommonUtility.getLabel("already_handover", getString(R.string.already_handover)));
            }else {
                LoggerUtility.e(TAG, "onSuccess:  el el  handover_failed");
                showMessage(CommonUtility.getLabel("Manifest  mark Handedover failed" , getString(R.string.handover_failed)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtility.e(TAG, " makeRequestForHandover_ 2 Exception " + e.getMessage());
        }
    }

    /**
     * Short toast used for handover results and errors. A null message from a Volley error is
     * passed through unchanged.
     */
    private void showMessage(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }


}
