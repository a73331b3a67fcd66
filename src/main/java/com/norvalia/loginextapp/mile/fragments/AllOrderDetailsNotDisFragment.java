/*
 * Shows the orders that are not yet dispatched as clustered markers on a map, and opens a
 * bottom-sheet detail card when a single marker is tapped. Once the map is ready, mapReady wires a
 * ClusterManager to the map and loadAllDriverList fetches the order list; the DrawClusters task
 * adds each located order to the cluster manager, then sets the count and fits the camera. Tapping
 * an order marker stores it in resource, highlights its marker and runs loadStructure, then
 * loadDetails. The card layout goes into cardMap1 and the order's fields are flattened into
 * dataDynamic. setupDynamicData builds the table rows from both maps the first time and
 * bindCardData refreshes them afterwards, so loadDetails needs resource set and the card code
 * needs cardMap1 and dataDynamic filled.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.AllOrderDetailsModel;
import com.norvalia.loginextapp.mile.loginextmodel.DynamicJsonStructure;
import com.norvalia.loginextapp.mile.utility.AutoResizeTextView;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment implements the cluster and marker listener interfaces so that mapReady can register
 * it directly with the ClusterManager. Only onClusterClick and onClusterItemClick do any work. The
 * info-window callbacks are empty, and onMarkerClick only returns false.
 */
public class AllOrderDetailsNotDisFragment extends MapFragment implements ClusterManager.OnClusterClickListener,
    ClusterManager.OnClusterInfoWindowClickListener, ClusterManager.OnClusterItemClickListener,
    ClusterManager.OnClusterItemInfoWindowClickListener, GoogleMap.OnMarkerClickListener {
  private static final String TAG = "AllOrderDetailsFragment";
  /**
   * This field is static, so every instance shares it; onCreate overwrites it, and the most
   * recently created fragment's argument is the one kept.
   */
  public static String whichFragment;
  private final String capacityInUnits = "capacityInUnits";
  private final String capacityInWeight = "capacityInWeight";
  private final String capacityInVolume = "capacityInVolume";
  /**
   * loadStructure fills cardMap1 from the "card1" object of the structure response. Each key is a
   * field name in the order details, and its value carries the label, the permission flag and the
   * field type that drive one table row.
   */
  Map<String, DynamicJsonStructure> cardMap1, cardMap2, cardMap3, headerMap;
  /**
   * This holds the parsed order-list response. DrawClusters reads its results on a background
   * thread after loadAllDriverList stores it.
   */
  AllOrderDetailsModel resourceMapModel;
  /**
   * This is the padding, in dp, for each card label's left and top edges; setupDynamicData
   * converts it to pixels with the screen density.
   */
  private static final float GESTURE_THRESHOLD_DP = 16.0f;
  private DriverRenderer driverRenderer;
  private DataManager dataManager;
  private List<AllOrderDetailsModel.DataBean> resourceList;
  private MarkerOptions marker;
  private View view;
  private Bundle savedInstance;
  private View bottomSheet;
  private Gson gson;
  private GsonBuilder gsonBuilder;
  private ImageView arrowUpDown;
  private Button saveButton, cancelButton;
  private ProgressBar progressBar, progressBarForFragment;
  /**
   * The flat map of the selected order's detail fields. loadDetails replaces it on every
   * successful response, and it stays null until the first details arrive.
   */
  private Map<String, Object> dataDynamic = null;
  private TableLayout tableLayout;
  /**
   * isStructureCalled decides whether a marker tap first fetches the card structure, after a 750
   * ms delay, or goes straight to the order details.
   */
  private boolean isStructureCalled = false, bottomSheetIsExpanded = false;
  private boolean isSuperClient;
  private ScrollView scrollDynamic;
  private TextView deliveryMediumAttendance, deliveryMediumStatus;
  private EditText phoneNumberedit;
  private String phonenumberl;
  /**
   * The marker currently drawn with the selected icon. It is reset to the normal pointer icon when
   * another item or a cluster is tapped.
   */
  private Marker previousMarker;
  private Bundle savedInstanceState;
  /**
   * The order whose marker was tapped last. loadDetails builds its request URL from this order's
   * shipment id.
   */
  private AllOrderDetailsModel.DataBean.ResultsBean resource;
  private View tintView;
  private BottomSheetBehavior behavior, bottomSheetBh;
  private Handler loadDataHandler;
  private View viewTint;
  private ProgressBar mainProgressBar;
  private TextView countDrivers, tv_available_label;
  /**
   * The cluster manager holds one item per located order. mapReady creates it, and it must exist
   * before DriverRenderer is built or DrawClusters adds items.
   */
  private ClusterManager<AllOrderDetailsModel.DataBean.ResultsBean> mClusterManager;
  protected static final int REFRESH_INTERVALL = 1500;

  /**
   * The clustering algorithm is kept in a field so that zoomCameraLevel can read back every item
   * added, whether or not the item is currently clustered.
   */
  private Algorithm<AllOrderDetailsModel.DataBean.ResultsBean> clusterManagerAlgorithm;

  public AllOrderDetailsNotDisFragment() {
  }

  /**
   * The screen name is passed through the arguments bundle, so it survives re-creation of the
   * fragment; onCreate reads it back into the static field.
   */
  public static Fragment newInstance(String whichFragment) {
    LoggerUtility.e(TAG,"/////////////////newInstance: ");
    AllOrderDetailsNotDisFragment returnFragment = new AllOrderDetailsNotDisFragment();
    Bundle bundle = new Bundle();
    bundle.putString("whichFragment", whichFragment);
    returnFragment.setArguments(bundle);
    return returnFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The static field is cleared first, so a fragment created without arguments does not keep an
    // earlier instance's value.
    whichFragment = null;
    LoggerUtility.e(TAG,"onCreate: whichFragment" +whichFragment);
    if (getArguments() != null) {
      whichFragment = getArguments().getString("whichFragment");
    }
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If a view from an earlier onCreateView is still attached, it is detached from its parent
    // before a new one is inflated, so the old view is not left inside the new container.
    savedInstance = savedInstanceState;
    if (view != null) {
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
        parent.removeView(view);
      }
    }
    try {
      // An InflateException is swallowed, and view then keeps its previous value (null on first
      // creation) when it is passed to setFonts and returned.
      view = inflater.inflate(R.layout.fragment_all_order_details, container, false);
    } catch (InflateException e) {
    }
    CommonUtility.setFonts(getContext(), view, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    CoordinatorLayout coordinatorLayout = view.findViewById(R.id.content_main_driver_map_details);
    bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet_driver_detail);
    // The sheet starts collapsed. onClusterItemClick expands it, and the tint click handler
    // collapses it again.
    bottomSheetBh = BottomSheetBehavior.from(bottomSheet);

    Toolbar myToolbar = view.findViewById(R.id.toolbar);
    myToolbar.setVisibility(View.GONE);
    bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
    dataManager = DataManager.getInstance(getContext());

    scrollDynamic = view.findViewById(R.id.sv_dynamic_content);
    scrollDynamic.setVisibility(View.VISIBLE);
    progressBar = view.findViewById(R.id.progress_bar);
    progressBarForFragment = view.findViewById(R.id.progress_bar_main);
    progressBarForFragment.setVisibility(View.GONE);

    // Both callbacks are empty, so sliding or dragging the sheet has no side effects here.
    bottomSheetBh.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View v, int newState) {
      }

      @Override
      public void onSlide(View v, float slideOffset) {
      }
    });

    mainProgressBar = view.findViewById(R.id.progress_bar_main);
    countDrivers = view.findViewById(R.id.tv_available_drivers);
    tv_available_label = view.findViewById(R.id.tv_available_label);
    // The header reads as the not-dispatched label, a space, the orders label and a colon. Each
    // label comes from CommonUtility.getLabel, with a string resource as its second argument.
    tv_available_label.setText(CommonUtility.getLabel(NorvaliaConstants.NOT_DISPATCHED,
        getString(R.string.not_dipatched)) + " " + CommonUtility.getLabel(NorvaliaConstants.ORDERS,
        getString(R.string.orders)) + ": ");
    viewTint = view.findViewById(R.id.view_tint_mode);
    // Tapping the tint dismisses the detail card: the sheet collapses if it is expanded, the tint
    // disappears and the sheet becomes invisible. onClusterItemClick shows both again.
    viewTint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        viewTint.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.INVISIBLE);
      }
    });
  }

  @Override
  protected void mapReady() {
    LoggerUtility.e(TAG, "mapreadycalled");
    // The isAdded check keeps the fragment from building map objects or touching resources after
    // it has been detached.
    if(isAdded()) {
      dataManager = DataManager.getInstance(getActivity());
      // The map's marker and info-window clicks go to the ClusterManager first. It then calls back
      // this fragment's cluster and cluster-item listeners, depending on whether the tapped marker
      // is a cluster or a single order.
      mClusterManager = new ClusterManager<>(getContext(), getMap());
      clusterManagerAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
      mClusterManager.setAlgorithm(clusterManagerAlgorithm);
      driverRenderer = new DriverRenderer();
      mClusterManager.setRenderer(driverRenderer);
      getMap().setOnMarkerClickListener(mClusterManager);
      getMap().setOnInfoWindowClickListener(mClusterManager);
      mClusterManager.setOnClusterClickListener(this);
      mClusterManager.setOnClusterInfoWindowClickListener(this);
      mClusterManager.setOnClusterItemInfoWindowClickListener(this);
      mClusterManager.setOnClusterItemClickListener(this);
      mainProgressBar.setVisibility(View.VISIBLE);
      // The order list is loaded only once a map exists, because the cluster manager and
      // zoomCameraLevel both draw on it.
      if (getMap() != null) {
        loadAllDriverList();
      }
    }
  }

  /* loads the not dispatched orders and plots them on the map */

  private void loadAllDriverList() {
    LoggerUtility.e(TAG,"loadAllDriverList: map list" +
        "https://orders.example/ShipmentApp/mobile/shipment/gettrackedorders?limit=1000&status=NOTDISPATCHED");
    // One GET request asks for up to 1000 orders with the not-dispatched status. The callback runs
    // on the main thread through DataManager's Volley callback.
    dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, "https://orders.example/ShipmentApp/mobile/shipment/gettrackedorders?limit=1000&status=NOTDISPATCHED", null,
        new DataManager.VolleyJsonCallBack() {
          @Override
          public void onSuccess(JSONObject result) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // The whole response is parsed into AllOrderDetailsModel. DrawClusters reads this
            // field later rather than taking the list as a parameter.
            resourceMapModel = gson.fromJson(result.toString(), AllOrderDetailsModel.class);
            resourceList = new ArrayList();
            // A status of 200 inside the body means success. Any other status shows the server's
            // message as a toast, provided the fragment is still attached.
            if(resourceMapModel.getStatus() == 200) {
              if (resourceMapModel.getData() != null && resourceMapModel.getData().getResults().size() > 0) {
                  // The markers are added on a background thread, and the location-only notice is
                  // shown at the same time. Orders without a latitude never reach the map.
                  new DrawClusters(getActivity()).execute("");
                if(getContext()!=null) {
                  Toast.makeText(getContext(), CommonUtility.getLabel("only_those_orders",
                      getString(R.string.only_those_orders_which_have_location_available_are_shown)),
                      Toast.LENGTH_LONG).show();
                }
              }else{
                // With an empty result list nothing is added, so zoomCameraLevel finds no items
                // and leaves the camera where it is.
                zoomCameraLevel();
              }
              } else {
              if(isAdded()) {
                Toast.makeText(getContext(), resourceMapModel.getMessage(), Toast.LENGTH_SHORT).show();
              }
              }
            // These steps run after every parsed response. The count shows "0" straight away, and
            // when DrawClusters is running, its onPostExecute later replaces the count and zooms
            // again.
            mainProgressBar.setVisibility(View.GONE);
              countDrivers.setText("0");
              zoomCameraLevel();
          }

          @Override
          public void onError(VolleyError error) {
            // On a network or HTTP error, only the main spinner is hidden and the error is passed
            // to CommonUtility.errorHandling; the map stays empty.
            mainProgressBar.setVisibility(View.GONE);
            CommonUtility.errorHandling(TAG, getActivity(), error);
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Fits the camera to every item held by the clustering algorithm, 30 px in from each edge of the
   * map. With no items, builder.build() throws IllegalStateException; that is caught, so the camera
   * stays where it is.
   */
  private void zoomCameraLevel() {
    Collection<AllOrderDetailsModel.DataBean.ResultsBean> items = clusterManagerAlgorithm.getItems();

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (AllOrderDetailsModel.DataBean.ResultsBean markerResource : items) {
      builder.include(markerResource.getPosition());
    }
    try {

      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
      getMap().animateCamera(cameraUpdate);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_all_dm_details;
  }

  @Override
  public boolean onClusterClick(Cluster cluster) {
    // Tapping a cluster closes an open detail card and turns the selected marker back to the
    // normal icon.
    if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    if (previousMarker != null) {
      previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
    }
    // Returning false leaves the map's default marker-click behaviour in place for clusters.
    return false;
  }

  @Override
  public void onClusterInfoWindowClick(Cluster cluster) {

  }

  @Override
  public boolean onClusterItemClick(ClusterItem clusterItem) {
    // The spinner, tint and sheet are shown before any data arrives, so the user sees loading
    // feedback while the requests run.
    progressBar.setVisibility(View.VISIBLE);
    viewTint.setVisibility(View.VISIBLE);
    bottomSheet.setVisibility(View.VISIBLE);
    if (previousMarker != null) {
      previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
    }
    // The old selection is reset first and then the new marker gets the selected icon, so at most
    // one marker shows as selected.
    previousMarker = driverRenderer.getMarker((AllOrderDetailsModel.DataBean.ResultsBean) clusterItem);
    previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.available_selected));
    resource = (AllOrderDetailsModel.DataBean.ResultsBean) clusterItem;
    if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      bottomSheetBh.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    // Without a loaded structure, getAllData runs after 750 ms on the main thread. Otherwise it
    // runs at once and goes straight to loadDetails.
    if (!isStructureCalled) {
      loadDataHandler = new Handler();
      loadDataHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          getAllData();
        }
      }, 750L);
    } else {
      getAllData();
    }
    // Returning false keeps the map's default click handling for the single marker as well.
    return false;
  }

  @Override
  public void onClusterItemInfoWindowClick(ClusterItem clusterItem) {

  }

  /**
   * This is the single entry for loading the card. It fetches the structure first only when
   * isStructureCalled is false, and loadStructure itself chains into loadDetails.
   */
  private void getAllData() {
    if (!isStructureCalled) {
      loadStructure();
    } else {
      loadDetails();
    }
  }

  private void loadStructure() {
    LoggerUtility.e(TAG, "loadStructure - " + NorvaliaConstants.ALL_ORDER_DETAIL_MOB_STRUCTURE);
    progressBarForFragment.setVisibility(View.VISIBLE);
    // The structure request fetches the card layout definition. The details request starts only
    // after the layout has been parsed.
    dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.ALL_ORDER_DETAIL_MOB_STRUCTURE, null,

        new DataManager.VolleyJsonCallBack() {
          @Override
          public void onSuccess(JSONObject result) {
            LoggerUtility.i(TAG, result.toString());

            LoggerUtility.e(TAG, "onSuccess: response" + result.toString());
            gsonBuilder = new GsonBuilder().serializeNulls();
            gson = gsonBuilder.create();

            JSONObject card1;
            try {
              // Only the "card1" object of the structure response is used. If that key is missing,
              // card1 ends up null.
              card1 = (JSONObject) result.get("card1");
            } catch (JSONException e) {
              e.printStackTrace();
              card1 = null;
            }

            LoggerUtility.e(TAG, "loadStructure  Card1 " + card1.toString());

            // A TypeToken is needed because Gson cannot see the generic Map<String,
            // DynamicJsonStructure> type at runtime. Gson builds such maps in the JSON's own key
            // order, which later becomes the row order.
            Type typdef = new TypeToken<Map<String, DynamicJsonStructure>>() {
            }.getType();
            cardMap1 = gson.fromJson(card1.toString(), typdef);

            // Chaining the details request here ensures that cardMap1 is filled before
            // setupDynamicData reads it.
            loadDetails();
          }

          @Override
          public void onError(VolleyError error) {
            // On failure only the fragment spinner is hidden. No details request is made, so the
            // card stays as it was.
            progressBarForFragment.setVisibility(View.GONE);
            CommonUtility.errorHandling(TAG, getContext(), error);
            LoggerUtility.i(TAG, "onError   ** loadStructure ** - " + error.toString());
            error.printStackTrace();
          }
        });
  }

  private void loadDetails() {
    // The URL is the ORDER_DETAILS constant followed by the tapped order's shipment id, so
    // resource must be set by a marker tap before this runs.
    String currentUrl = NorvaliaConstants.ORDER_DETAILS + resource.getShipmentId();
    LoggerUtility.e(TAG, "loadDetails: " + currentUrl);
    dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, currentUrl,
        null,
        new DataManager.VolleyJsonCallBack() {
          @Override
          public void onSuccess(JSONObject result) {

            LoggerUtility.e(TAG, "onSuccess: loadDetails " + result.toString());
            gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
            // A new map is made for each response, so fields from an earlier order do not carry
            // over into this one.
            dataDynamic = new HashMap<String, Object>();
            try {
              // Passing the status through String.valueOf and parseInt accepts both a numeric 200
              // and the text "200". A non-numeric status would throw NumberFormatException, which
              // this catch block does not handle.
              if (Integer.parseInt(String.valueOf(result.get("status"))) == 200) {
                JSONObject object = result.getJSONObject("data");
                if (object != null) {
                  LoggerUtility.e(TAG, "onSuccess: data" + object.toString());
                  // The "data" object is flattened into dataDynamic and the card is then built or
                  // rebound. On a non-200 status the server's message is shown instead.
                  jsonString2Map(object.toString(), dataDynamic);
                  progressBar.setVisibility(View.GONE);
                  createDynamicCard();
                } else {
                  Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED", getString(R.string.no_data_retrieved)), Toast.LENGTH_SHORT).show();
                }
              } else {
                Toast.makeText(getContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
              }
            } catch (JSONException e) {
              e.printStackTrace();
              LoggerUtility.e(TAG, "onSuccess:loadDetails" + e.toString());
            }
            // All three spinners are hidden after every parsed response, whether it succeeded,
            // failed or threw a JSONException, so none keeps spinning.
            progressBarForFragment.setVisibility(View.GONE);
            mainProgressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
          }

          @Override
          public void onError(VolleyError error) {
            progressBarForFragment.setVisibility(View.GONE);
            mainProgressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            CommonUtility.errorHandling(TAG, getContext(), error);
            LoggerUtility.i(TAG, "onError   ** loadDetails ** - " + error.toString());
            error.printStackTrace();
          }
        });
  }

  private void createDynamicCard() {
    LoggerUtility.e(TAG, "createDynamicCard:");
    // The card is built into the table_layout_driveralldetails_card table inside ll_table_content,
    // using the card1 structure and the current dataDynamic.
    setupDynamicData(R.id.table_layout_driveralldetails_card, cardMap1,R.id.ll_table_content);
  }

  /**
   * Builds the card table, then normally only rebinds it. If the table already has a child, the rows
   * exist from an earlier order and bindCardData updates them through their tags. The tags "row_",
   * "widget_label_", "widget_value_", "widget_value_bar_default" and "ll_custom_bar" are how the
   * two methods find each other's views.
   */
  private void setupDynamicData(int tableLayout, Map<String, DynamicJsonStructure> cardMap,int contentId) {
    this.tableLayout = view.findViewById(tableLayout);
    boolean dynamicLayoutExist = false;
    ViewGroup container = view.findViewById(contentId);
    // Existing rows are detected by the table having a first child, which it only has after an
    // earlier build of this card.
    if (this.tableLayout != null && this.tableLayout.getChildAt(0) != null) {
      dynamicLayoutExist = true;
      LoggerUtility.e(TAG, "setupDynamicData: table created done");
    }
    final float scale = getResources().getDisplayMetrics().density;
    // The dp value is turned into whole pixels with rounding. For example, at density 2.0, 16 ×
    // 2.0 + 0.5 = 32.5, which truncates to 32 px; at density 1.5 it is 24.5, giving 24 px.
    int iconPadding = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);

    if (dynamicLayoutExist) {
      LoggerUtility.e(TAG, "setupDynamicData: table created");
      bindCardData(this.tableLayout, cardMap);
    } else {
      // Rows are added in the structure map's iteration order. Entries whose permission flag is
      // false get no row at all.
      for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {
        String key = entry.getKey();
        DynamicJsonStructure dynamicJsonStructure = cardMap.get(key);

        if (dynamicJsonStructure.isPermission()) {
          Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");
          TableRow tableRow;
          tableRow = new TableRow(getContext());
          tableRow.setTag("row_" + key);

          // tripName rows get no label cell. Further down, the tripName branch adds no value cell
          // either, so such a row is added with no cells.
          if (!key.equalsIgnoreCase("tripName")) {
            TextView txtLabel = new TextView(getContext());
            txtLabel.setTag("widget_label_" + key);
            txtLabel.setTypeface(custom_font);

            // For packageValue the label depends on paymentType. A prepaid or COD value, compared
            // case-insensitively with the string resources, picks that label; any other value
            // leaves the label text unset; a missing or "null" paymentType falls back to the
            // structure's label.
            if (key.equalsIgnoreCase("packageValue")) {
              if (dataDynamic.get("paymentType") != null && !dataDynamic.get("paymentType").toString().trim().equalsIgnoreCase("null")) {

                String payment = dataDynamic.get("paymentType").toString().trim();
                LoggerUtility.e(TAG, "setupDynamicData: payment: " + payment);
                if (payment != null && payment.equalsIgnoreCase(getString(R.string.payment_prepaid))) {
                  txtLabel.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                } else if (payment != null && payment.equalsIgnoreCase(getString(R.string.payment_cod))) {
                  txtLabel.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                }
              } else {
                txtLabel.setText(dynamicJsonStructure.getLabel());

              }
            } else {
              txtLabel.setText(dynamicJsonStructure.getLabel());
            }

            txtLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
            // getDimension returns pixels, so dividing by the density gives back the dp number,
            // which is then used as sp. For example, 28 px at density 2.0 becomes 14 sp.
            txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_dynamic) / scale);

            // Width 0 with weight 0.5 for both the label and the value cell splits each row's
            // width evenly between the two.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
            txtLabel.setLayoutParams(params);
            txtLabel.setPadding(iconPadding, iconPadding, 0, 0);
            tableRow.addView(txtLabel);
          }


          Object displayData = dataDynamic.get(key);

          LoggerUtility.e(TAG, "setupDynamicData: " + displayData + " " + (displayData == null) + ""
              + "" + (displayData == "null") + dynamicJsonStructure.getFieldType() + key + "");

          // A missing value, a JSON null (whose text is "null") and an empty string all display as
          // "-". Later branches test for "-" to pick their empty layout.
          if (displayData == null) {
            displayData = new String("-");
          } else if (displayData != null && displayData.toString().trim().equalsIgnoreCase("null")) {
            displayData = new String("-");
          } else if (displayData != null && displayData.toString().equalsIgnoreCase("")) {
            displayData = new String("-");
          }

          LayoutInflater layoutInflater = getLayoutInflater();
          // create bar
          if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {

            if (!(displayData).toString().equalsIgnoreCase("-")) {
              LinearLayout rowBILayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_progress_bar, null);

              LinearLayout.LayoutParams
                  layoutParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);

              layoutParams1.gravity = Gravity.BOTTOM;

              rowBILayout.setTag("ll_custom_bar");
              rowBILayout.setLayoutParams(layoutParams1);
              ProgressBar myProgressBar = rowBILayout.findViewById(R.id.progressBar);
              // The value must be a Number here, and intValue truncates it; for example, 45.7 sets
              // the bar to 45 while the percentage text still reads "45.7%".
              myProgressBar.setProgress(((Number) displayData).intValue());
              myProgressBar.setProgress(((Number) displayData).intValue());
              myProgressBar.setTag("widget_value_bar_" + key);
              myProgressBar.setVisibility(View.VISIBLE);
              myProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
              LinearLayout.LayoutParams layoutParams111 = (LinearLayout.LayoutParams) myProgressBar.getLayoutParams();
              layoutParams111.gravity = Gravity.CENTER_VERTICAL;
              myProgressBar.setLayoutParams(layoutParams111);

              TextView progressPercentage = rowBILayout.findViewById(R.id.tv_percentage);

              progressPercentage.setText(displayData + "%");

              LinearLayout.LayoutParams layoutParamstxt = (LinearLayout.LayoutParams) progressPercentage.getLayoutParams();
              layoutParamstxt.gravity = Gravity.CENTER_VERTICAL;
              progressPercentage.setLayoutParams(layoutParamstxt);
              tableRow.addView(rowBILayout);
            } else {
              // The placeholder tag has no key in it, so only one such default cell can be found
              // by tag across the whole card.
              TextView progressText = new TextView(getContext());
              progressText.setTypeface(custom_font);
              progressText.setTag("widget_value_bar_default");
              progressText.setText("-");
              TableRow.LayoutParams progressParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
              progressText.setLayoutParams(progressParam);
              tableRow.addView(progressText);
            }
          } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
            // A Date value is taken as epoch milliseconds and shown as day/month/year with a
            // 12-hour time and an AM/PM marker. "-" is left as it is.
            AutoResizeTextView txtWidgetValue = new AutoResizeTextView(getContext());
            txtWidgetValue.setTypeface(custom_font);
            txtWidgetValue.setMaxLines(1);
            txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
            TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
            txtWidgetValue.setTag("widget_value_" + key);
            if (!displayData.toString().equalsIgnoreCase("-")) {
              displayData = DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), "dd/MM/yyyy, hh:mm aa");
            }

            txtWidgetValue.setText("" + displayData);
            txtWidgetValue.setLayoutParams(params1);
            tableRow.addView(txtWidgetValue);

          } else if (key.equalsIgnoreCase("gpsStatus")) {
            if (!displayData.toString().equalsIgnoreCase("-")) {
              TextView txtWidgetValue = new TextView(getContext());
              if (displayData.toString().equalsIgnoreCase("Offline")) {
                txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
              } else {
                txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
              }

              LoggerUtility.e(TAG, "bindCardData: " + key + " -- valueText!=null true");
              txtWidgetValue.setText(displayData.toString());
              TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
              txtWidgetValue.setLayoutParams(params2);
              txtWidgetValue.setTag("widget_value_" + key);
              tableRow.addView(txtWidgetValue);
            } else {
              TextView txtWidgetValue = new TextView(getContext());
              txtWidgetValue.setTypeface(custom_font);
              txtWidgetValue.setTag("widget_value_" + key);
              txtWidgetValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
              txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
              TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
              txtWidgetValue.setLayoutParams(params2);
              tableRow.addView(txtWidgetValue);
            }

          } else if (key.equalsIgnoreCase("speed")) {

            // A speed of "0" gets the unit label appended straight away. Other Integer values are
            // shown whole with the unit. Anything else is cast to Double and passed to
            // CommonUtility.round with 2 before the unit is added.
            if (!displayData.toString().equalsIgnoreCase("-")) {
              TextView txtWidgetValue = new TextView(getContext());
              if (!displayData.toString().equalsIgnoreCase("-")) {
                if (displayData.toString().equalsIgnoreCase("0")) {
                  displayData = "0" + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                } else if (displayData instanceof Integer) {
                  displayData = displayData + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                } else {
                  displayData = CommonUtility.round((Double) displayData, 2) + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                }
              }

              txtWidgetValue.setText("" + displayData);
              TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
              txtWidgetValue.setLayoutParams(params2);
              txtWidgetValue.setTag("widget_value_" + key);
              tableRow.addView(txtWidgetValue);
            } else {
              TextView txtWidgetValue = new TextView(getContext());
              txtWidgetValue.setTypeface(custom_font);
              txtWidgetValue.setTag("widget_value_" + key);
              txtWidgetValue.setText("" + displayData);
              TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
              txtWidgetValue.setLayoutParams(params2);
              tableRow.addView(txtWidgetValue);
            }

          } else if (key.equalsIgnoreCase("tripName")) {
            LoggerUtility.e(TAG, "setupDynamicData: tripname");
          } else {
            LoggerUtility.e(TAG, "setupDynamicData: else part");

            TextView txtWidgetValue = new TextView(getContext());
            txtWidgetValue.setTypeface(custom_font);
            txtWidgetValue.setText("" + displayData);
            txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
            txtWidgetValue.setTag("widget_value_" + key);
            tableRow.addView(txtWidgetValue);
            TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
            txtWidgetValue.setLayoutParams(params3);
          }
          try {
            // Every row fills the table width with weight 1. A failure while adding one row is
            // logged, and the loop goes on with the next entry.
            tableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f));
            this.tableLayout.addView(tableRow);
            this.tableLayout.invalidate();
            container.invalidate();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      this.tableLayout.invalidate();
      container.invalidate();
      LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + this.tableLayout.getChildCount());
      LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + this.tableLayout.getHeight());
    }
  }

  /**
   * This method refreshes rows that setupDynamicData built earlier, finding each cell by its tag.
   * If the progress-bar layout needed now differs from the one that was built, the table is
   * cleared and rebuilt.
   */
  private void bindCardData(TableLayout tableLayout, Map<String, DynamicJsonStructure> cardMap) {
    for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {
      String key = entry.getKey();
      System.out.printf("Key : %s and Value: %s %n", key, entry.getValue().getLabel());
      DynamicJsonStructure allParametersDynamicJsonStructure = cardMap.get(key);

      // Only permitted entries are touched, which matches the rows setupDynamicData created. Here
      // only a missing value or the text "null" becomes "-".
      if (allParametersDynamicJsonStructure.isPermission()) {
        Object displayData = dataDynamic.get(key);
        if (displayData == null) {
          displayData = new String("-");
        } else if (displayData != null && displayData.toString().trim().equalsIgnoreCase("null")) {
          displayData = new String("-");
        }
        if (!key.equalsIgnoreCase("tripname")) {
          // Each label is looked up by its "widget_label_" tag and updated with the same
          // packageValue and paymentType rules used when the row was built.
          TextView txtWidgetLabel = (TextView) tableLayout.findViewWithTag("widget_label_" + key);

          LoggerUtility.e(TAG, "bindCardData: string key" + key + " data: " + displayData.toString());

          if (key.equalsIgnoreCase("packageValue")) {
            if (dataDynamic.get("paymentType") != null && !dataDynamic.get("paymentType").toString().trim().equalsIgnoreCase("null")) {

              String payment = dataDynamic.get("paymentType").toString().trim();
              LoggerUtility.e(TAG, "setupDynamicData: payment: " + payment);
              if (payment != null && payment.equalsIgnoreCase(getString(R.string.payment_prepaid))) {
                txtWidgetLabel.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
              } else if (payment != null && payment.equalsIgnoreCase(getString(R.string.payment_cod))) {
                txtWidgetLabel.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
              }
            } else {
              txtWidgetLabel.setText(allParametersDynamicJsonStructure.getLabel());

            }
          } else {
            txtWidgetLabel.setText(allParametersDynamicJsonStructure.getLabel());
          }
        }
        if (allParametersDynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {
          if (!(displayData == null) && !(displayData).toString().equalsIgnoreCase("-")) {
            // If the card was first built with the "-" placeholder, no bar layout exists. The
            // table is then cleared and rebuilt from this order's data, and the return ends this
            // pass because the rebuild covered every row.
            LinearLayout rowBILayout = view.findViewWithTag("ll_custom_bar");
            if (rowBILayout == null) {
              tableLayout.removeAllViews();
              setupDynamicData(tableLayout.getId(), cardMap, R.id.ll_table_content);
              return;
            }
            ProgressBar myProgressBar = rowBILayout.findViewById(R.id.progressBar);
            if (displayData instanceof Integer) {
              myProgressBar.setProgress((Integer) displayData);
            } else {
              // A value that is not an Integer is cast to double and truncated, so for example
              // 67.9 sets the bar to 67.
              double pValue = (double) displayData;
              Integer progressValue = (Integer) new Double(pValue).intValue();
              myProgressBar.setProgress(progressValue);
            }
            myProgressBar.setTag("widget_value_bar_" + key);
            myProgressBar.setVisibility(View.VISIBLE);
            myProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
            TextView progressPercentage = rowBILayout.findViewById(R.id.tv_percentage);
            progressPercentage.setText(displayData + "%");
          } else {
            // This is the reverse case: the card was first built with a bar and no placeholder
            // text exists, so the table is rebuilt to show "-".
            TextView progressText = view.findViewWithTag("widget_value_bar_default");
            if (progressText == null) {
              tableLayout.removeAllViews();
              setupDynamicData(tableLayout.getId(), cardMap, R.id.ll_table_content);
              return;
            }
            progressText.setText("-");
          }
        } else if (allParametersDynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {
          // For field type "address", a loading text is shown first. The row and the lastLocation
          // text are switched to wrap-content height so that a multi-line address can fit.
          TableRow tbr = view.findViewWithTag("tbrow_address");

          AutoResizeTextView txtWidgetValue = view.findViewWithTag("lastLocation");
          txtWidgetValue.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtWidgetValue.getLayoutParams();
          params.height = TableRow.LayoutParams.WRAP_CONTENT;
          TableLayout.LayoutParams tableParams = (TableLayout.LayoutParams) tbr.getLayoutParams();
          tableParams.height = TableRow.LayoutParams.WRAP_CONTENT;
          txtWidgetValue.setLayoutParams(params);
          tbr.setLayoutParams(tableParams);
          LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("latitude") + " " + dataDynamic.get("longitude"));
          // A location lookup starts only when latitude is present and longitude is not "null".
          // setAddressLine is the method that writes an address into the same lastLocation view.
          if (dataDynamic.get("latitude") != null &&
              !dataDynamic.get("longitude").toString().trim().equalsIgnoreCase("null")) {
            LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("lat") + " " + dataDynamic.get("lng"));
            CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("latitude")).doubleValue(),
                ((Number) dataDynamic.get("longitude")).doubleValue(), "VEHICLE");
          } else {
            txtWidgetValue.setText("-");
          }
        } else {


          if (key.equalsIgnoreCase("gpsStatus")) {
            TextView txtWidgetValue = tableLayout.findViewWithTag("widget_value_" + key);
            // A missing GPS status is shown as the text "Offline" in the in-transit colour. Unlike
            // the first build, the localized label is not used here.
            if (displayData.toString().equalsIgnoreCase("-")) {
              displayData = new String("Offline");
            }
            if (displayData.toString().equalsIgnoreCase("Offline")) {
              txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
            } else {
              txtWidgetValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
            }
            if (txtWidgetValue != null) {
              txtWidgetValue.setText(displayData.toString());
            }
          } else if ((displayData != null && allParametersDynamicJsonStructure.getFieldType().equalsIgnoreCase("Date"))) {
            AutoResizeTextView txtWidgetValue = view.findViewWithTag("widget_value_" + key);
            if (!displayData.toString().equalsIgnoreCase("-")) {
              displayData = DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), "dd/MM/yyyy, hh:mm aa");
            }
            txtWidgetValue.setText("" + displayData);
          } else if (key.equalsIgnoreCase("speed")) {
            LoggerUtility.e(TAG, "bindCardData: displaydata :" + displayData);
            TextView txtWidgetValue = tableLayout.findViewWithTag("widget_value_" + key);
            if (!displayData.toString().equalsIgnoreCase("-")) {
              if (displayData.toString().equalsIgnoreCase("0")) {
                displayData = "0" + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
              } else if (displayData instanceof Integer) {
                displayData = displayData + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
              } else {
                displayData = CommonUtility.round((Double) displayData, 2) + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
              }
            }

            txtWidgetValue.setText("" + displayData);
          } else if (key.equalsIgnoreCase("tripName")) {
            // trip name has no value widget
          } else {
            // Any other field type just replaces the text of the cell tagged "widget_value_" plus
            // the key.
            TextView txtWidgetValue = tableLayout.findViewWithTag("widget_value_" + key);
            txtWidgetValue.setText(displayData.toString());
          }
        }
      }
    }
  }

  /**
   * This flattens a JSON object into key-value pairs, and nested objects are read recursively. For
   * example, {"a":1,"b":{"c":2},"d":[3]} gives a=1 and c=2, with d dropped. When a key appears at
   * more than one level, the value put last replaces the earlier one.
   */
  public void jsonString2Map(String str, Map<String, Object> ret) throws JSONException {
    LoggerUtility.e(TAG, "jsonString2Map: " + str);
    JSONObject json = new JSONObject(str);

    for (Iterator keyIter = json.keys(); keyIter.hasNext(); ) {

      String key = (String) keyIter.next();

      Object value = json.get(key);

      // Recursive calls always write into the dataDynamic field, not into ret, so nested keys land
      // in dataDynamic even when a different map is passed in.
      if (value instanceof JSONObject) {
        // nested objects are flattened into dataDynamic
        jsonString2Map(new JSONObject(value.toString()).toString(), dataDynamic);
      } else if (value instanceof JSONArray) {
        // arrays are skipped
      } else {
        // A JSON null is stored as JSONObject.NULL, whose text is "null". That is why the card
        // code compares toString() with "null".
        ret.put(key, value);
      }
    }

    LoggerUtility.e(TAG, "jsonString2Map: final" + ret.toString());
  }

  /**
   * The text is written into the view tagged lastLocation inside the detail table, replacing the
   * loading text that bindCardData shows for address fields.
   */
  public void setAddressLine(String addressLine) {
    LoggerUtility.e(TAG, "setAddressLine: " + addressLine);
    TableLayout tableLayout = view.findViewById(R.id.table_layout_driveralldetails_card);
    TextView tv_lastLcoation = tableLayout.findViewWithTag("lastLocation");
    tv_lastLcoation.setText("" + addressLine);
  }

  /**
   * Returns "-" for null, for the text "null" in any letter case, and for text that is empty after
   * trimming; any other value comes back trimmed, so for example " 42 " becomes "42".
   */
  private String parseValueData(Object dataValue) {
    if (dataValue == null) {
      return "-";
    } else {

      String txtValue = dataValue.toString().trim();
      LoggerUtility.e(TAG, "parseValueData: " + txtValue);

      if (txtValue == null || txtValue.equalsIgnoreCase("null") || txtValue.isEmpty()) {
        return "-";
      } else {
        return txtValue;
      }
    }
  }

  /**
   * Returning false keeps the map's default behaviour for any marker click that reaches this
   * listener.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    return false;
  }

  /**
   * This task adds the fetched orders to the cluster manager on a background thread. It reclusters
   * on the main thread after each order, then shows the count and fits the camera.
   */
  public class DrawClusters extends AsyncTask<String, String, String> {

    Context context;
    /**
     * count goes up once per result, including results whose latitude is 0.0 and which are
     * therefore never added to the map.
     */
    int count = 0;

    public DrawClusters(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
      resourceList = new ArrayList();
      // A new ResultsBean is made per order with just the shipment id, position and status, so
      // marker taps carry only these fields into resource.
      for (int i = 0; i < resourceMapModel.getData().getResults().size(); i++) {
        AllOrderDetailsModel.DataBean.ResultsBean resultsBean = resourceMapModel.getData().getResults().get(i);
        count++;
        AllOrderDetailsModel.DataBean.ResultsBean b = new AllOrderDetailsModel.DataBean.ResultsBean(resultsBean.getShipmentId(),
            new LatLng(resultsBean.getLatitude(), resultsBean.getLongitude()), resultsBean.getStatus());
        // Orders with a latitude of exactly 0.0 are left off the map. The location-only toast in
        // loadAllDriverList refers to these.
        if (resultsBean.getLatitude() != 0.0)
          mClusterManager.addItem(b);
        // Progress is published once per order, so the map reclusters after each item; 1000 orders
        // lead to up to 1000 cluster() calls on the main thread.
        publishProgress();
      }
      return "";
    }

    @Override
    protected void onProgressUpdate(String... values) {
      super.onProgressUpdate(values);
      // cluster() runs here because onProgressUpdate executes on the main thread, where the map
      // may be updated.
      mClusterManager.cluster();
    }

    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
      mainProgressBar.setVisibility(View.GONE);
      // This runs after every item has been added, so the count replaces the "0" set in
      // loadAllDriverList, and zoomCameraLevel sees the full set of items.
      countDrivers.setText(count + "");
      zoomCameraLevel();
    }
  }

  /**
   * The renderer draws single orders with the available pointer. Clusters get a black pointer
   * background with the cluster size written on it.
   */
  private class DriverRenderer extends DefaultClusterRenderer<AllOrderDetailsModel.DataBean.ResultsBean> {
    /**
     * The icon generator is created once per renderer and reused for every cluster icon, with only
     * the text changing each time.
     */
    private final IconGenerator mClusterIconGenerator = new IconGenerator(getActivity());

    public DriverRenderer() {
      super(getActivity(), getMap(), mClusterManager);
      // The cluster marker layout is set as the generator's content once, so makeIcon only has to
      // supply the size text.
      mClusterIconGenerator.setContentView(getLayoutInflater().inflate(R.layout.layout_cluster_marker, null));
    }


    @Override
    protected void onBeforeClusterItemRendered(AllOrderDetailsModel.DataBean.ResultsBean resources, MarkerOptions markerOptions) {
      super.onBeforeClusterItemRendered(resources, markerOptions);
      if(isAdded()) {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
      }
    }


    @Override
    protected void onBeforeClusterRendered(Cluster<AllOrderDetailsModel.DataBean.ResultsBean> cluster, MarkerOptions markerOptions) {
      super.onBeforeClusterRendered(cluster, markerOptions);
      if(isAdded()) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.pointer_black);
        mClusterIconGenerator.setBackground(drawable);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
            mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize())))
        );
      }
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
      // A group becomes a cluster only above ten items. Ten or fewer nearby orders still appear as
      // separate markers, while eleven appear as one cluster marker labelled "11".
      return cluster.getSize() > 10;
    }

    @Override
    public Marker getMarker(Cluster<AllOrderDetailsModel.DataBean.ResultsBean> cluster) {
      return super.getMarker(cluster);
    }

  }
}
