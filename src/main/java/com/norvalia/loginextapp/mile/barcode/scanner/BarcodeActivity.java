/*
 * Turns codes from a hardware scanner's broadcast into in- or out-scan records or into info-scan
 * lookups, depending on the MODE extra read in onCreate. The broadcast receiver is registered in
 * onResume and unregistered in onPause, so scans are delivered only while the screen is in front.
 * onScanResult trims each code and either starts InOutScanAsyncTask or calls infoScan. The task's
 * answer comes back through sendResult, which may ask the user to pick an order (chooseOrder) and
 * to confirm raised exceptions (checkExceptions) before store writes one row and recounts the
 * Review button. Info-scan fetches the code's details over Volley, writes flags and counts through
 * DataManager and rows through the DAOs, then finishes with the manifest or order as the activity
 * result.
 */
package com.norvalia.loginextapp.mile.barcode.scanner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.BaseActivity;
import com.norvalia.loginextapp.mile.activity.ScanActivity;
import com.norvalia.loginextapp.mile.commonUtils.InScanOutScanRadioAdapter;
import com.norvalia.loginextapp.mile.dao.ExceptionEntityDAO;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.interfaces.InfraredScannerResultListener;
import com.norvalia.loginextapp.mile.interfaces.ShowExceptionDialogOkClickListener;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionModel;
import com.norvalia.loginextapp.mile.loginextmodel.InfoScanResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListItem;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestOrderListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderAndExceptionListModel;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.loginextmodel.ScanNewResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.receivers.ScanResultReceiver;
import com.norvalia.loginextapp.mile.ui.infoscan.RadioAdapter;
import com.norvalia.loginextapp.mile.utility.APIConstants;
import com.norvalia.loginextapp.mile.utility.AlertDialogs;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.InOutScanAsyncTask;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The scanner screen. Codes come from the device's scanner as the broadcast
 * NorvaliaConstants.SCAN_ACTION (code in ZEBRA_INTENTDATA). In- and out-scan codes go to the
 * server through InOutScanAsyncTask; each accepted order or manifest is stored in
 * TABLE_SCANNED_ORDERS (SCAN_STATUS = MODE, TIMESTAMP in ms) for the review (ScanActivity), which
 * the Review button opens. An info-scan code is looked up and handed back to InfoScanFragment.
 */
public class BarcodeActivity extends BaseActivity implements InfraredScannerResultListener, ScanResultReceiver {

    private static final String TAG = "BarcodeActivity";
    /**
     * Passed to InOutScanAsyncTask and put into the info-scan result as "scanSource", marking the
     * code as coming from the hardware scanner.
     */
    private static final String SCAN_SOURCE = "SCANNER";
    /**
     * Stays empty when the intent has no extras. An empty mode is neither INSCAN, OUTSCAN nor
     * INFOSCAN, so the Review button is hidden and scans still go to InOutScanAsyncTask with that
     * empty mode.
     */
    private String MODE = "";
    /**
     * Null when the extra is absent; handed unchanged to every InOutScanAsyncTask and to the
     * review screen.
     */
    private ScanConfigData scanConfigData;
    /**
     * Created once in onCreate and reused by every onResume/onPause pair.
     */
    private InfraredScanResultBroadcastReceiver infraredScanResultBroadcastReceiver;
    private ScannedOrderDAO scannedOrderDAO;
    private ExceptionEntityDAO exceptionEntityDAO;
    private RaisedExceptionListDAO raisedExceptionListDAO;
    private ManifestOrderDetailsDAO manifestOrderDetailsDAO;
    private DataManager dataManager;
    private TextView tvScannedCode, tvScanResult;
    private Button btnReview;
    /**
     * Shared by all callbacks, both for parsing responses and for converting one model class into
     * another by a round trip through JSON.
     */
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without extras, MODE keeps its empty default and scanConfigData stays null.
        if (getIntent().getExtras() != null) {
            MODE = getIntent().getExtras().getString("MODE", "");
            scanConfigData = getIntent().getExtras().getParcelable("scanConfigData");
        }
        scannedOrderDAO = new ScannedOrderDAO();
        exceptionEntityDAO = new ExceptionEntityDAO();
        raisedExceptionListDAO = new RaisedExceptionListDAO();
        manifestOrderDetailsDAO = new ManifestOrderDetailsDAO();
        dataManager = DataManager.getInstance(this);
        tvScannedCode = findViewById(R.id.tv_scanned_code);
        tvScanResult = findViewById(R.id.tv_scan_result);
        btnReview = findViewById(R.id.btn_review);
        // The lowercased mode is the label key and the raw mode is the fallback text, for example
        // "inscan" with fallback "INSCAN".
        getSupportActionBar().setTitle(CommonUtility.getLabel(MODE.toLowerCase(), MODE));
        // Only in- and out-scans store rows for review, so only they show the button with its
        // count.
        if (MODE.equalsIgnoreCase("INSCAN") || MODE.equalsIgnoreCase("OUTSCAN")) {
            btnReview.setOnClickListener(v -> review());
            updateReviewButton();
        } else {
            btnReview.setVisibility(View.GONE);
        }
        // Built here but only listening once onResume registers it.
        infraredScanResultBroadcastReceiver = new InfraredScanResultBroadcastReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(NorvaliaConstants.SCAN_ACTION);
        // The scanner is another app, so its broadcast is let in.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(infraredScanResultBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(infraredScanResultBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; while paused, scans are not delivered to this
        // screen.
        unregisterReceiver(infraredScanResultBroadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just finishes, returning to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScanResult(Intent scannedIntent) {
        String code = scannedIntent.getStringExtra(NorvaliaConstants.ZEBRA_INTENTDATA);
        LoggerUtility.i(TAG, "onScanResult: " + code);
        // Null or blank scans are dropped, leaving the previous code and result on screen.
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        // Surrounding whitespace or a trailing newline from the scanner is removed, so " ABC123\n"
        // is shown and sent as "ABC123".
        code = code.trim();
        tvScannedCode.setText(code);
        // Clears the last result so an earlier order number is not shown while the new scan is
        // pending.
        tvScanResult.setText("");
        if (MODE.equalsIgnoreCase("INFOSCAN")) {
            infoScan(code);
            return;
        }
        // A new random UUID is made for every scan; the code is passed both to the constructor and
        // to execute.
        new InOutScanAsyncTask(this, this, scanConfigData, MODE, code, SCAN_SOURCE, UUID.randomUUID()).execute(code);
    }

    /**
     * The answer to one scan: shipID carries the code, message the mode (see InOutScanAsyncTask).
     * Without a data bean the scan was refused (scanStatus holds the server's message).
     */
    @Override
    public void sendResult(ScanNewResponseModel.DataBean dataBean, ScannedOrderModel scannedData, String shipID,
                           String clientTxnId, String message, UUID receiverID) {
        // scannedData must be non-null on this path, since its status text is what the user sees.
        if (dataBean == null) {
            tvScanResult.setText(scannedData.getScanStatus());
            return;
        }
        List<ScanNewResponseModel.DataAwb> awbList = dataBean.getAwb();
        List<ScanNewResponseModel.CrateData> crateList = dataBean.getCrate();
        // Branch order matters: with no manifest and no order, more than one AWB or more than one
        // crate opens the picker. For example, one AWB with three crates still opens the picker
        // because the crate list has more than one entry.
        if (dataBean.getManifest() == null && dataBean.getOrder() == null
                && ((awbList != null && awbList.size() > 1) || (crateList != null && crateList.size() > 1))) {
            chooseOrder(dataBean, awbList, crateList);
        } else if (dataBean.getManifest() == null && dataBean.getOrder() == null && awbList != null && awbList.size() == 1) {
            checkExceptions(dataBean, awbList.get(0));
        } else if (dataBean.getManifest() == null && dataBean.getOrder() == null && crateList != null && crateList.size() == 1) {
            checkExceptions(dataBean, crateList.get(0));
        } else {
            // Covers a manifest, an order, or empty lists; getOrder() may be null here, and store
            // then relies on the manifest or stores nothing.
            checkExceptions(dataBean, dataBean.getOrder());
        }
    }

    /**
     * A code that matches several orders (AWB or crate): the user picks one.
     */
    private void chooseOrder(ScanNewResponseModel.DataBean dataBean, List<ScanNewResponseModel.DataAwb> awbList,
                             List<ScanNewResponseModel.CrateData> crateList) {
        // The list is built in code and is the dialog's only view.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(recyclerView)
                .setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), null).create();
        // The adapter receives both lists; its callback reports the tapped row's position.
        recyclerView.setAdapter(new InScanOutScanRadioAdapter(this, awbList, crateList, dataBean, position -> {
            dialog.dismiss();
            // The position indexes the AWB list whenever it has entries, and only otherwise the
            // crate list.
            checkExceptions(dataBean, awbList != null && awbList.size() > 0 ? awbList.get(position) : crateList.get(position));
        }));
        dialog.show();
    }

    /**
     * An order or manifest with raised exceptions is kept only when the user continues.
     */
    private void checkExceptions(ScanNewResponseModel.DataBean dataBean, Object order) {
        // No raised exceptions means no confirmation: the row is stored at once.
        if (dataBean.getExceptionList() == null || dataBean.getExceptionList().isEmpty()) {
            store(dataBean, order);
            return;
        }
        List<ExceptionModel> exceptionModels = new ArrayList<>();
        for (ScanNewResponseModel.ExceptionList e : dataBean.getExceptionList()) {
            // Every server exception is copied into an ExceptionModel tagged with the current
            // mode.
            exceptionModels.add(new ExceptionModel(e.getCreatedOnDt(), e.getRaisedExceptionId(), e.getModuleName(), e.getModuleId(),
                    e.getOrderNo(), e.getManifestId(), e.getModuleStatus(), e.getExceptionGroupId(), e.getExceptionCode(),
                    e.getExceptionName(), e.getExceptionMessage(), e.getExceptionStage(), e.getExceptionType(),
                    e.getExceptionStatus(), e.getCreatedByUserName(), MODE));
        }
        // Saved before the user answers, so the exceptions are kept even if the dialog is
        // cancelled.
        exceptionEntityDAO.saveExceptionData(exceptionModels);
        AlertDialogs.ShowExceptionAlertDialog(this, exceptionModels, MODE, new ShowExceptionDialogOkClickListener() {
            @Override
            public void onOKClick() {
                store(dataBean, order);
            }

            @Override
            public void onCancelled() {
                // Cancelling stores nothing; clearing the text leaves the screen ready for the
                // next scan.
                tvScanResult.setText("");
            }
        });
    }

    /**
     * Stores the scanned manifest, or else the order (Order, DataAwb or CrateData: the same keys),
     * as the review screen reads it.
     */
    private void store(ScanNewResponseModel.DataBean dataBean, Object scanned) {
        ScannedOrderModel row = new ScannedOrderModel();
        ScanNewResponseModel.ManifestData manifest = dataBean.getManifest();
        // A manifest wins: when present, the scanned order argument is ignored.
        if (manifest != null) {
            row.setManifestId(manifest.getManifestId());
            row.setManifestName(manifest.getManifestName());
            row.setManifestType(manifest.getManifestType());
            row.setOrderCount(manifest.getOrderCount());
            row.setTotalCrates(manifest.getTotalCrates());
            row.setPackageStatusCd(manifest.getPackageStatusCd());
            row.setTripId(manifest.getTripId());
            row.setTripName(manifest.getTripName());
            row.setOriginAddress(manifest.getOriginAddress());
            row.setDestinationAddress(manifest.getDestinationAddress());
            tvScanResult.setText(manifest.getManifestName());
        } else if (scanned != null) {
            // Serialising and reparsing maps Order, DataAwb or CrateData onto Order by matching
            // JSON keys; keys the source lacks stay at their defaults.
            ScanNewResponseModel.Order order = gson.fromJson(gson.toJson(scanned), ScanNewResponseModel.Order.class);
            row.setShipmentId(order.getShipmentId());
            row.setOrderId(order.getOrderId());
            row.setOrderNo(order.getOrderNo());
            row.setAwbNo(order.getAwbNumber());
            row.setPackageStatusCd(order.getPackageStatusCd());
            row.setTripId(order.getTripId());
            row.setTripName(order.getTripName());
            row.setOriginAddress(order.getOriginAddress());
            row.setDestinationAddress(order.getDestinationAddress());
            row.setTotalCrates(order.getTotalCrates());
            row.setPackageWeight(order.getPackageWeight());
            row.setPackageVolume(order.getPackageVolume());
            tvScanResult.setText(order.getOrderNo());
        } else {
            // Neither a manifest nor an order: nothing is saved and the Review count is left
            // unchanged.
            return;
        }
        // The mode becomes the row's status, so updateReviewButton's per-mode query finds it; the
        // timestamp is epoch milliseconds stored as text.
        row.setScanStatus(MODE);
        row.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // saveAll is given a one-element list, so each accepted scan adds a single row.
        scannedOrderDAO.saveAll(scannedOrderDAO, ScannedOrderDAO.TABLE_NAME, Collections.singletonList(row));
        // Recounts from the table so the label includes the row just saved.
        updateReviewButton();
    }

    /**
     * Info-scan: looks the code up, stores what InfoScanFragment reads (the flags, the exceptions,
     * the manifest's orders or the order, the counts) and hands the manifest or order back. An
     * unknown code returns nothing, which the fragment shows as its empty state.
     */
    private void infoScan(final String code) {
        // Both tables are emptied before the request, so a failed or empty lookup does not leave
        // the previous code's exceptions or orders for the fragment.
        raisedExceptionListDAO.delete(RaisedExceptionListDAO.TABLE_NAME, null, null);
        manifestOrderDetailsDAO.delete(ManifestOrderDetailsDAO.TABLE_NAME, null, null);
        // Uri.Builder percent-encodes the code, so "A B" is sent as scanIdentifier=A%20B.
        String url = Uri.parse(APIConstants.INFOSCAN).buildUpon().appendQueryParameter("scanIdentifier", code).build().toString();
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                InfoScanResponseModel.DetaBean bean = gson.fromJson(response.toString(), InfoScanResponseModel.class).getData();
                // An absent or empty "data" object counts as not found: all three flags are
                // cleared and the screen finishes without setResult, so the caller gets
                // RESULT_CANCELED with no intent.
                if (bean == null || response.optJSONObject("data") == null || response.optJSONObject("data").length() == 0) {
                    dataManager.writeBoolean("isManifest", false);
                    dataManager.writeBoolean("isOrder", false);
                    dataManager.writeBoolean("isAwb", false);
                    finish();
                    return;
                }
                // Written before branching, so every result that is found carries the code and the
                // exception total.
                dataManager.writeString("scannedCode", code);
                dataManager.writeInt("totalExceptionCount", bean.getTotalExceptionCount());
                if (bean.getExceptionList() != null) {
                    raisedExceptionListDAO.saveExceptionData(bean.getExceptionList());
                }
                // Precedence is manifest, then order, then a single AWB, then several AWBs. If
                // none applies, no result is set and the screen stays open.
                if (bean.getManifest() != null) {
                    dataManager.writeInt("totalOrdersCount", bean.getManifest().getOrderCount());
                    manifestOrders(bean, code);
                } else if (bean.getOrder() != null) {
                    returnOrder(bean, bean.getOrder(), false, code);
                } else if (bean.getAwb() != null && bean.getAwb().size() == 1) {
                    // A single AWB is turned into an OrderDetail through a Gson round trip and
                    // flagged as an AWB.
                    returnOrder(bean, gson.fromJson(gson.toJson(bean.getAwb().get(0)), OrderDetail.class), true, code);
                } else if (bean.getAwb() != null && bean.getAwb().size() > 1) {
                    RecyclerView recyclerView = new RecyclerView(BarcodeActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(BarcodeActivity.this));
                    AlertDialog dialog = new AlertDialog.Builder(BarcodeActivity.this).setView(recyclerView)
                            .setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), null).create();
                    // Several AWBs open a picker; the chosen row is converted the same way as a
                    // single AWB.
                    recyclerView.setAdapter(new RadioAdapter(BarcodeActivity.this, bean.getAwb(), position -> {
                        dialog.dismiss();
                        returnOrder(bean, gson.fromJson(gson.toJson(bean.getAwb().get(position)), OrderDetail.class), true, code);
                    }));
                    dialog.show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure no result is set and the screen stays open for another scan.
                CommonUtility.errorHandling(TAG, BarcodeActivity.this, error);
            }
        });
    }

    /** The order (or AWB) scanned: its row for the order tab, and the order itself to the fragment. */
    private void returnOrder(InfoScanResponseModel.DetaBean bean, OrderDetail order, boolean isAwb, String code) {
        // A one-row list so the order tab has the scanned order to show.
        manifestOrderDetailsDAO.saveAllData(Collections.singletonList(order));
        dataManager.writeBoolean("isManifest", false);
        dataManager.writeBoolean("isOrder", true);
        dataManager.writeBoolean("isAwb", isAwb);
        // The fragment reads the order, the exception total, the code and the source from these
        // extras.
        setResult(RESULT_OK, new Intent().putExtra("orderBean", order).putExtra("totalExceptionCount", bean.getTotalExceptionCount())
                .putExtra("scannedCode", code).putExtra("scanSource", SCAN_SOURCE));
        finish();
    }

    /**
     * A manifest: its orders are fetched in pages of 500 ids (the page's orders, then their
     * details) and stored before the manifest is handed back; their exceptions came with the
     * manifest's.
     */
    private void manifestOrders(final InfoScanResponseModel.DetaBean bean, final String code) {
        // The manifest's id list is preferred; otherwise the shipment ids of its order list are
        // used; with neither, there are no ids.
        List<Integer> ids = new ArrayList<>();
        if (bean.getManifestOrderIdsList() != null) {
            ids.addAll(bean.getManifestOrderIdsList());
        } else if (bean.getManifestOrderList() != null) {
            for (ManifestOrderListItem item : bean.getManifestOrderList()) {
                ids.add(item.getShipmentId());
            }
        }
        final List<List<Integer>> pages = new ArrayList<>();
        // Pages of at most 500 ids: 1203 ids give pages [0,500), [500,1000) and [1000,1203), three
        // in all. The subList views stay valid because ids is not changed afterwards.
        for (int first = 0; first < ids.size(); first += 500) {
            pages.add(ids.subList(first, Math.min(first + 500, ids.size())));
        }
        // The counter lives in a one-element array because the lambda can only capture effectively
        // final variables; each page ends in exactly one done.run() on every success or error
        // branch.
        final int[] left = {pages.size()};
        final Runnable done = () -> {
            // The result is set only when the last page reports. Because "<= 0" is used, the empty
            // case (0 becomes -1) also finishes. Failed pages still count, so the manifest is
            // returned with their orders missing.
            if (--left[0] <= 0) {
                dataManager.writeBoolean("isManifest", true);
                dataManager.writeBoolean("isOrder", false);
                dataManager.writeBoolean("isAwb", false);
                setResult(RESULT_OK, new Intent().putExtra("manifestBean", bean.getManifest()).putExtra("totalExceptionCount", bean.getTotalExceptionCount())
                        .putExtra("scannedCode", code).putExtra("scanSource", SCAN_SOURCE));
                finish();
            }
        };
        if (pages.isEmpty()) {
            // Without ids, the manifest is returned at once and no request is made.
            done.run();
        }
        for (List<Integer> page : pages) {
            dataManager.jsonObjectRequestWithArrayRequest(Request.Method.POST, APIConstants.INFO_SCAN_DETAILS_BY_SHIPMENTS, new JSONArray(page), new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    OrderAndExceptionListModel.DetaBean data = gson.fromJson(response.toString(), OrderAndExceptionListModel.class).getData();
                    if (data == null || data.getManifestOrderList() == null) {
                        done.run();
                        return;
                    }
                    JSONArray shipmentIds = new JSONArray();
                    for (ManifestOrderListItem item : data.getManifestOrderList()) {
                        // The second request uses the shipment ids returned by the first, sent as
                        // longs.
                        shipmentIds.put((long) item.getShipmentId());
                    }
                    dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.POST, APIConstants.GET_BULCK_ORDER_DETAIL, shipmentIds, new DataManager.VolleyJsonArrayCallBack() {
                        @Override
                        public void onSuccess(JSONArray result) {
                            // Only the first object of the array response is read, and its orders
                            // are stored for the manifest's order tab.
                            ManifestOrderListModel orders = gson.fromJson(result.optJSONObject(0).toString(), ManifestOrderListModel.class);
                            if (orders.getData() != null) {
                                manifestOrderDetailsDAO.saveAllData(orders.getData());
                            }
                            done.run();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            done.run();
                        }
                    });
                }

                @Override
                public void onError(VolleyError error) {
                    done.run();
                }
            });
        }
    }

    private void updateReviewButton() {
        // Counts the stored rows whose status is this mode.
        int count = scannedOrderDAO.load(scannedOrderDAO, ScannedOrderDAO.getAllOrders(MODE)).size();
        // The label reads, for example, "Review (3)" after three accepted scans.
        btnReview.setText(CommonUtility.getLabel("Review", getString(R.string.review)) + " (" + count + ")");
    }

    /**
     * On to the review of the scanned rows, with the mode and the out-scan configuration.
     */
    private void review() {
        // The mode and out-scan configuration go to the review screen, and finish() removes this
        // one from the back stack, so going back from the review skips it.
        Intent intent = new Intent(this, ScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("MODE", MODE);
        bundle.putParcelable("scanConfigData", scanConfigData);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
