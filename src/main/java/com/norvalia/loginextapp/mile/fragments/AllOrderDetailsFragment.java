/*
 * Shows in-transit orders as clustered markers on a Google map and, when a marker is tapped, fills
 * a bottom sheet with that order's details. Once MapFragment reports the map ready, mapReady sets
 * up a ClusterManager with DriverRenderer, and loadAllDriverList fetches up to 1000 orders, adds
 * the located ones as cluster items and zooms the camera to them. A marker tap stores the item in
 * resource, highlights its marker and runs getAllData, which loads the card structure through
 * loadStructure or goes straight to loadDetails. loadDetails flattens the order JSON into
 * dataDynamic. setupDynamicData then builds one table row per permitted card field, or, when rows
 * already exist, bindCardData rewrites them in place by view tag.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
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
 * Map fragment that also acts as the listener for clusters, cluster items and their info windows;
 * mapReady registers it with the ClusterManager. Its view, bottom sheet and map objects are fields
 * set in onCreateView, onViewCreated and mapReady, so later callbacks rely on those having run
 * first.
 */
public class AllOrderDetailsFragment extends MapFragment implements
        ClusterManager.OnClusterClickListener, ClusterManager.OnClusterInfoWindowClickListener,
        ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener {

    private static final String TAG = AllOrderDetailsFragment.class.getSimpleName();
    /**
     * Holds the order markers. It is created in mapReady and also handed to DriverRenderer, so it
     * must exist before the renderer is built.
     */
    private ClusterManager<AllOrderDetailsModel.DataBean.ResultsBean> mClusterManager;
    private DataManager dataManager;
    private BottomSheetBehavior bottomSheetBh;
    private Handler loadDataHandler;
    /**
     * Static, so one value is shared by every instance; onCreate clears it and then reads it from
     * the arguments.
     */
    public static String whichFragment;
    private List<AllOrderDetailsModel.DataBean> resourceList;
    protected static final int REFRESH_INTERVALL = 1500; // 1500 milli seconds
    private ProgressBar progressBar, progressBarForFragment, mainProgressBar;
    /**
     * The marker currently shown with the selected icon; cluster and item clicks put it back to
     * the plain icon before anything else changes.
     */
    private Marker previousMarker;
    private TextView countDrivers, tv_available_label;
    private DriverRenderer driverRenderer;
    /**
     * The same algorithm object that is passed to the ClusterManager; zoomCameraLevel reads its
     * items to fit the camera.
     */
    private Algorithm<AllOrderDetailsModel.DataBean.ResultsBean> clusterManagerAlgorithm;
    private ScrollView scrollDynamic;
    private View viewTint;
    /**
     * Order picked by the last item click. loadDetails builds its request URL from this item's
     * shipment id, so it must be set before getAllData runs.
     */
    private AllOrderDetailsModel.DataBean.ResultsBean resource;
    //staticDriver data   view holder ----------------------
    private boolean isSuperClient;
    private EditText phoneNumberedit;
    private Button cancelButton, saveButton;
    private String phonenumberl;
    private ImageView arrowUpDown;
    private BottomSheetBehavior behavior;
    private View tintView, view, bottomSheet;
    private MarkerOptions marker;
    private TableLayout tableLayout;
    /**
     * Field definitions from the "card1" part of the structure response, keyed by data field name;
     * this is the only card map that gets filled and drawn.
     */
    Map<String, DynamicJsonStructure> cardMap1;
    Map<String, DynamicJsonStructure> cardMap2;
    Map<String, DynamicJsonStructure> cardMap3;
    Map<String, DynamicJsonStructure> headerMap;
    /**
     * Flat key-to-value view of the selected order's details. It is replaced with a new map on
     * every successful loadDetails response and is read by both row builders.
     */
    private Map<String, Object> dataDynamic = null;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    /**
     * Read by getAllData to decide whether the structure is fetched before the details;
     * onClusterItemClick also checks it to delay the fetch by 750 ms.
     */
    private boolean isStructureCalled = false;
    private boolean bottomSheetIsExpanded = false;
    private Bundle savedInstanceState;
    private Bundle savedInstance;
    private final String capacityInUnits = "capacityInUnits";
    private final String capacityInWeight = "capacityInWeight";
    private final String capacityInVolume = "capacityInVolume";
    /**
     * Row padding in dp; setupDynamicData turns it into pixels using the screen density.
     */
    private final static float GESTURE_THRESHOLD_DP = 16.0f;

    /**
     * Empty constructor
     */
    public AllOrderDetailsFragment() {
    }


    /**
     * Puts the mode string into the arguments bundle, which the framework keeps when it re-creates
     * the fragment; onCreate copies it into the static field.
     */
    public static Fragment newInstance(String whichFragment) {
        LoggerUtility.e(TAG, "/////////////////newInstance: ");
        AllOrderDetailsFragment fragment = new AllOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("whichFragment", whichFragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called when the fragment is create. Initialize the instances
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, so a value left by an earlier instance is not kept when this one has no
        // arguments.
        whichFragment = null;
        LoggerUtility.e(TAG, "onCreate: whichFragment" + whichFragment);
        if (getArguments() != null)
            whichFragment = getArguments().getString("whichFragment");

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.savedInstance = savedInstanceState;
        // Detaches any earlier view from its parent before a freshly inflated one replaces it in
        // the field.
        if (this.view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.view);
            }
        }
        // An InflateException is swallowed. The field then keeps its earlier value, which is null
        // on first creation, and that value is what setFonts receives and what the method returns.
        try {
            view = inflater.inflate(R.layout.fragment_all_order_details, container, false);
        } catch (InflateException e) {
        }

        CommonUtility.setFonts(getContext(), this.view, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);

        return this.view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sheet is looked up inside the coordinator layout because BottomSheetBehavior.from
        // needs a child of a CoordinatorLayout that carries the behavior.
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.content_main_driver_map_details);
        bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet_driver_detail);
        bottomSheetBh = BottomSheetBehavior.from(bottomSheet);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        // Starts collapsed; onClusterItemClick expands the sheet only from this collapsed state.
        bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
        dataManager = DataManager.getInstance(getContext());
        scrollDynamic = view.findViewById(R.id.sv_dynamic_content);
        scrollDynamic.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.progress_bar);
        // progress_bar_main is looked up twice, so progressBarForFragment and mainProgressBar
        // refer to the same view, and hiding either one hides both.
        progressBarForFragment = view.findViewById(R.id.progress_bar_main);
        progressBarForFragment.setVisibility(View.GONE);
        // The callback ignores state changes and slides. Sheet state is driven by the tint click
        // handler and the cluster callbacks.
        bottomSheetBh.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mainProgressBar = view.findViewById(R.id.progress_bar_main);
        countDrivers = view.findViewById(R.id.tv_available_drivers);
        tv_available_label = view.findViewById(R.id.tv_available_label);
        // Builds the heading from CommonUtility.getLabel for the INTRANSIT and ORDERS keys,
        // followed by ": "; loadAllDriverList writes the count into the view next to it.
        String inTransitLabel = CommonUtility.getLabel("INTRANSIT", getString(R.string.status_intransit));
        String orderLabel = CommonUtility.getLabel(NorvaliaConstants.ORDERS, getString(R.string.orders));
        tv_available_label.setText("" + inTransitLabel + " " + orderLabel + ": ");

        // The tint overlay appears together with the sheet on an item click. Tapping it collapses
        // an expanded sheet and hides both overlay and sheet; the next item click makes them
        // visible again.
        viewTint = view.findViewById(R.id.view_tint_mode);
        viewTint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The map may become ready after the fragment has left its activity, when getContext and
        // getActivity return null.
        if (!isAdded()) {
            return;
        }
        dataManager = DataManager.getInstance(getActivity());
        // The ClusterManager needs the map, so it is made here rather than in onViewCreated.
        mClusterManager = new ClusterManager<>(getContext(), getMap());
        NonHierarchicalDistanceBasedAlgorithm nonHierarchicalDistanceBasedAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<>();

        clusterManagerAlgorithm = nonHierarchicalDistanceBasedAlgorithm;
        mClusterManager.setAlgorithm(clusterManagerAlgorithm);


        // The renderer must be made after mClusterManager, because its constructor passes that
        // field to DefaultClusterRenderer.
        driverRenderer = new DriverRenderer();


        mClusterManager.setRenderer(driverRenderer);

        // The map's marker and info-window clicks go to the ClusterManager, which dispatches them
        // to the listeners set on this fragment below. This class's own onMarkerClick is therefore
        // not the map's listener.
        getMap().setOnMarkerClickListener(mClusterManager);
        getMap().setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        // The spinner stays up until the order request returns, on either the success or the error
        // path.
        mainProgressBar.setVisibility(View.VISIBLE);
        if (getMap() != null) {
            loadAllDriverList();
        }

    }


    /**
     * Fetches in-transit orders, at most 1000, and puts each one with a non-zero latitude on the
     * map as a cluster item. The counter counts every result, so five results with two at latitude
     * 0 read 5 while only three markers are placed.
     */
    private void loadAllDriverList() {
        LoggerUtility.e(TAG, "loadAllDriverList: map list" + "https://products.example/ShipmentApp/mobile/shipment/gettrackedorders" + "?limit=1000" + "&status=INTRANSIT");
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, "https://products.example/ShipmentApp/mobile/shipment/gettrackedorders" + "?limit=1000" + "&status=INTRANSIT", null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // A local Gson that keeps nulls; it leaves the gson field untouched.
                Gson gson = gsonBuilder.serializeNulls().create();
                AllOrderDetailsModel allOrderDetailsModel = gson.fromJson(result.toString(), AllOrderDetailsModel.class);
                resourceList = new ArrayList<>();
                int readyDriverCount = 0;
                // This is the status field of the body, not the HTTP code. Any value other than
                // 200 shows the server's message instead.
                if (allOrderDetailsModel.getStatus() == 200) {
                    if (allOrderDetailsModel.getData() != null && allOrderDetailsModel.getData().getResults().size() > 0) {
                        for (int dr = 0; dr < allOrderDetailsModel.getData().getResults().size(); dr++) {
                            AllOrderDetailsModel.DataBean.ResultsBean resrc = allOrderDetailsModel.getData().getResults().get(dr);
                            readyDriverCount += 1;
                            // The new item holds only the shipment id, position and status. This
                            // is the object that onClusterItemClick later casts back, so
                            // loadDetails can use only the shipment id from it.
                            AllOrderDetailsModel.DataBean.ResultsBean driverItem = new AllOrderDetailsModel.DataBean.ResultsBean(resrc.getShipmentId(), new LatLng(resrc.getLatitude(), resrc.getLongitude()), resrc.getStatus());
                            // A latitude of exactly 0 is treated as having no location; such
                            // orders are counted but not added to the map.
                            if (!(resrc.getLatitude() == 0)) {
                                mClusterManager.addItem(driverItem);
                            }
                            // Re-clusters after each result, so n results trigger n clustering
                            // passes.
                            mClusterManager.cluster();
                        }
                        if (getContext() != null) {
                            // Tells the user that orders without a location are left off the map.
                            Toast.makeText(getContext(), CommonUtility.getLabel("only_those_orders", getString(R.string.only_those_orders_which_have_location_available_are_shown)), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        zoomCameraLevel();
                    }
                } else {
                    if (isAdded()) {
                        Toast.makeText(getContext(), allOrderDetailsModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                mainProgressBar.setVisibility(View.GONE);
                // Concatenating with "" turns the int into text; passing an int straight to
                // setText would be read as a string resource id.
                countDrivers.setText("" + readyDriverCount);
                // Runs on every success path, so the camera fits whatever items were added.
                zoomCameraLevel();
            }

            @Override
            public void onError(VolleyError error) {
                mainProgressBar.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getActivity(), error);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops a getAllData call still waiting from onClusterItemClick, so it cannot run against
        // views that are gone.
        if (loadDataHandler != null) {
            loadDataHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void zoomCameraLevel() {
        // Fits the camera to every item the algorithm holds, which are the items loadAllDriverList
        // added.
        Collection<AllOrderDetailsModel.DataBean.ResultsBean> markerCollection = clusterManagerAlgorithm.getItems();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (AllOrderDetailsModel.DataBean.ResultsBean marker : markerCollection) {
            builder.include(marker.getPosition());
        }
        try {
            // Fits the bounds into the map's own size, 30 px in from each edge. An empty builder
            // makes build() throw, which lands in the catch.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
            getMap().animateCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a group collapses an open sheet and returns the last selected marker to the plain
     * icon. Returning false leaves the click unconsumed, so the map still applies its default
     * marker-click handling.
     */
    @Override
    public boolean onClusterClick(Cluster cluster) {
        if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (previousMarker != null) {
            previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
        }
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster cluster) {

    }

    /**
     * Moves the highlight from the previous marker to the tapped one, keeps the tapped item in
     * resource, opens the sheet and starts loading details. getMarker receives the item itself, so
     * DefaultClusterRenderer's lookup by item is used, not the cluster overload in DriverRenderer.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {


        // This spinner is hidden by loadDetails, on both success and error.
        progressBar.setVisibility(View.VISIBLE);
        viewTint.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);

        if (previousMarker != null) {
            previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
        }
        previousMarker = driverRenderer.getMarker((AllOrderDetailsModel.DataBean.ResultsBean) clusterItem);
        previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.available_selected));

        // Must be set before getAllData runs, because loadDetails reads the shipment id from it.
        resource = (AllOrderDetailsModel.DataBean.ResultsBean) clusterItem;


        if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBh.setState(BottomSheetBehavior.STATE_EXPANDED);
        }


        // While isStructureCalled is false, the request is posted to this thread's looper 750 ms
        // later instead of running now; onDestroyView removes it if the view goes first.
        if (!isStructureCalled) {
            loadDataHandler = new Handler();
            loadDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAllData();
                }
            }, 750);
        } else {
            getAllData();
        }
        // Returning false leaves the marker click unconsumed, so the map's default marker handling
        // also runs.
        return false;
    }

    /**
     * Picks the next request. When isStructureCalled is false it fetches the card structure, which
     * chains into loadDetails; otherwise it fetches the details alone.
     */
    private void getAllData() {
        if (!isStructureCalled) {
            loadStructure();


        } else {
            loadDetails();

        }
    }

    /**
     * Fetches the card layout definition, parses its "card1" object into cardMap1, then calls
     * loadDetails, so rows are built only after the structure they depend on exists.
     */
    private void loadStructure() {
        LoggerUtility.e(TAG, "loadStructure - " + NorvaliaConstants.ALL_ORDER_DETAIL_MOB_STRUCTURE);
        // On success loadDetails hides this spinner later; on error it is hidden here.
        progressBarForFragment.setVisibility(View.VISIBLE);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.ALL_ORDER_DETAIL_MOB_STRUCTURE, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                LoggerUtility.i(TAG, result.toString());
                LoggerUtility.e(TAG, "onSuccess: response" + result.toString());

                gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                gson = gsonBuilder.create();

                JSONObject card1Json = null;

                try {
                    // The cast requires "card1" to be a JSON object. If get throws, the exception
                    // is printed and card1Json stays null.
                    card1Json = (JSONObject) result.get("card1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoggerUtility.e(TAG, "loadStructure  Card1 " + card1Json.toString());

                // TypeToken keeps the generic Map type at runtime, so Gson produces
                // DynamicJsonStructure values rather than plain maps.
                Type type = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                // cardMap1 is replaced on every successful structure load, and the order of its
                // entries decides the row order in setupDynamicData.
                cardMap1 = gson.fromJson(card1Json.toString(), type);
                loadDetails();
            }

            @Override
            public void onError(VolleyError error) {
                progressBarForFragment.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getContext(), error);
                LoggerUtility.i(TAG, "onError   ** loadStructure ** - " + error.toString());
                error.printStackTrace();
            }
        });
    }

    /**
     * Requests the selected shipment's details, flattens the "data" object into a new dataDynamic
     * and draws the card. All three progress bars are hidden once the response is handled, whether
     * it succeeded or failed.
     */
    private void loadDetails() {
        // The shipment id is appended directly to the details base URL; no separator is added
        // here.
        String shipmentDetailUrl = NorvaliaConstants.ORDER_DETAILS + resource.getShipmentId();
        LoggerUtility.e(TAG, "loadDetails: " + shipmentDetailUrl);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, shipmentDetailUrl, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                LoggerUtility.e(TAG, "onSuccess: loadDetails " + result.toString());
                gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
                // A new map each time, so values from a previously selected order never carry over
                // to this one.
                dataDynamic = new HashMap<>();
                try {

                    // Reading status through String.valueOf accepts a JSON number or numeric text:
                    // both 200 and "200" pass.
                    int status = Integer.parseInt(String.valueOf(result.get("status")));
                    if (status == 200) {
                        // getJSONObject throws a JSONException when "data" is missing or is not an
                        // object, and that exception lands in the catch below.
                        JSONObject data = result.getJSONObject("data");
                        if (data != null) {
                            LoggerUtility.e(TAG, "onSuccess: data" + data.toString());
                            jsonString2Map(data.toString(), dataDynamic);
                            progressBar.setVisibility(View.GONE);
                            // Drawing happens only after dataDynamic is filled, because both row
                            // builders read from it.
                            createDynamicCard();
                        } else {
                            Toast.makeText(getContext(), "No data retrieved!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoggerUtility.e(TAG, "onSuccess:loadDetails" + e.toString());
                }
                // Runs after the try/catch on every success response, including a non-200 status
                // or a JSON error.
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

    /**
     * Draws card 1 into its table. bindCardData also calls this to rebuild the card after it has
     * cleared the table.
     */
    private void createDynamicCard() {
        LoggerUtility.e(TAG, "createDynamicCard:");
        setupDynamicData(R.id.table_layout_driveralldetails_card, cardMap1, R.id.ll_table_content);
    }

    /**
     * Rows are built once per inflated view and then rebound, or rebuilt when the needed progress
     * view is missing. Each label and value view
     * carries a tag derived from the field key, and bindCardData finds the view by that tag.
     */
    private void setupDynamicData(int tableLayoutId, Map<String, DynamicJsonStructure> cardMap, int llTableContentId) {
        // The tableLayout field is reassigned on every call, so it always points at the last card
        // drawn.
        tableLayout = (TableLayout) view.findViewById(tableLayoutId);
        ViewGroup parent = (ViewGroup) view.findViewById(llTableContentId);
        boolean isRowsCreated = false;

        // Any child already in the table means rows were built for an earlier order, so later
        // selections are rebound instead of rebuilt.
        if (tableLayout != null && tableLayout.getChildAt(0) != null) {
            isRowsCreated = true;
            LoggerUtility.e(TAG, "setupDynamicData: table created done");
        } // checking if rows are created or not

        final float scale = getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels, rounding to nearest. At density 2.0 this gives 16 × 2 + 0.5 =
        // 32.5, cast to 32 px; at density 1.5 it gives 24.5, cast to 24.
        int padding = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);

        if (isRowsCreated) { // binding
            LoggerUtility.e(TAG, "setupDynamicData: table created");
            bindCardData(tableLayout, cardMap);
            return;
        } else { //populate the details

            // Rows follow cardMap's iteration order. Entries whose permission flag is false get no
            // row, and bindCardData skips them the same way, so both passes agree on which tags
            // exist.
            for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {
                String key = entry.getKey();
                DynamicJsonStructure value = cardMap.get(key);
                if (value.isPermission()) {
                    TableRow tbRow = new TableRow(getContext()); // row create  table row
                    // Tags are the lookup keys for rebinding. For the key "speed" the label is
                    // tagged "widget_label_speed" and the value view "widget_value_speed".
                    tbRow.setTag("row_" + key);


                    TextView labelField = new TextView(getContext());
                    Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");
                    labelField.setTag("widget_label_" + key);
                    labelField.setTypeface(face);

                    // For packageValue the label depends on paymentType. A case-insensitive match
                    // with the prepaid or COD string resource shows that label; any other present
                    // value leaves the label without text; a missing or "null" paymentType falls
                    // back to the structure's label.
                    if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("packageValue")) {
                        if (dataDynamic.get("paymentType") != null && !dataDynamic.get("paymentType").toString().trim().equalsIgnoreCase("null")) {

                            String payment = dataDynamic.get("paymentType").toString().trim();
                            LoggerUtility.e(TAG, "setupDynamicData: payment: " + payment);
                            if (!TextUtils.isEmpty(payment) && payment.equalsIgnoreCase(getString(R.string.payment_prepaid))) {
                                labelField.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                            } else if (!TextUtils.isEmpty(payment) && payment.equalsIgnoreCase(getString(R.string.payment_cod))) {
                                labelField.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                            }
                        } else {
                            labelField.setText(value.getLabel());
                        }
                    } else {
                        labelField.setText(value.getLabel());
                    }


                    labelField.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
                    // getDimension returns pixels, so dividing by density gives a
                    // density-independent number that is then applied as sp. A 28 px dimension on
                    // a density-2 screen becomes 14 sp.
                    labelField.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_dynamic) / scale);
                    labelField.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    labelField.setPadding(padding, padding, 0, 0);

                    tbRow.addView(labelField);

                    // A missing value, the text "null" (JSON nulls print that way) and empty text
                    // all become "-". The branches below treat "-" as no value.
                    Object data = dataDynamic.get(key);

                    if (data == null) {
                        data = new String("-");
                    } else if (data.toString().trim().equalsIgnoreCase("null")) {
                        data = new String("-");
                    } else if (data.toString().equalsIgnoreCase("")) {
                        data = new String("-");
                    }

                    LayoutInflater inflater = getLayoutInflater();
                    // The progressBar value may arrive as an Integer or a Double percentage; a
                    // Double is cut toward zero.
                    if (value.getFieldType().equalsIgnoreCase("progressBar")) {
                        // A real value is cast to Number, so it has to be numeric. The text beside
                        // the bar shows the raw value, so 42.7 fills the bar to 42 and reads
                        // "42.7%".
                        if (!data.toString().equalsIgnoreCase("-")) {
                            LinearLayout llProgressView = (LinearLayout) inflater.inflate(R.layout.layout_progress_bar, null);
                            TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            params.gravity = Gravity.BOTTOM;
                            // This single tag is used whatever the key, and bindCardData looks for
                            // exactly this tag to decide whether a bar row already exists.
                            llProgressView.setTag("ll_custom_bar");
                            llProgressView.setLayoutParams(params);

                            ProgressBar progressBar = llProgressView.findViewById(R.id.progressBar);
                            progressBar.setProgress(((Number) data).intValue());
                            progressBar.setProgress(((Number) data).intValue());
                            progressBar.setTag("widget_value_bar_" + key);
                            progressBar.setVisibility(View.VISIBLE);
                            Drawable progressBarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal);
                            progressBar.setProgressDrawable(progressBarDrawable);
                            LinearLayout.LayoutParams progressBarLLParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                            progressBarLLParams.gravity = Gravity.CENTER_VERTICAL;
                            progressBar.setLayoutParams(progressBarLLParams);

                            TextView progressInfoView = llProgressView.findViewById(R.id.tv_percentage);
                            progressInfoView.setText(data + "%");
                            LinearLayout.LayoutParams progressInfoViewLLParams = (LinearLayout.LayoutParams) progressInfoView.getLayoutParams();
                            progressInfoViewLLParams.gravity = Gravity.CENTER_VERTICAL;
                            progressInfoView.setLayoutParams(progressInfoViewLLParams);

                            tbRow.addView(llProgressView);
                        } else {
                            // With no value, a plain "-" text view tagged
                            // "widget_value_bar_default" takes the bar's place. bindCardData
                            // rebuilds the card when the view it needs is the one that was not
                            // built.
                            TextView progressInfoView = new TextView(getContext());
                            progressInfoView.setTypeface(face);
                            progressInfoView.setTag("widget_value_bar_default");
                            progressInfoView.setText("-");
                            progressInfoView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            tbRow.addView(progressInfoView);
                        }
                    } else if (!TextUtils.isEmpty(value.getFieldType()) && value.getFieldType().equalsIgnoreCase("Date")) {
                        // Date values are whole milliseconds in decimal text, passed through
                        // Long.parseLong and formatted as day/month/year with a 12-hour time.
                        AutoResizeTextView detailsView = new AutoResizeTextView(getContext());
                        detailsView.setTypeface(face);
                        detailsView.setMaxLines(1);
                        detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        TableRow.LayoutParams dateparams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                        detailsView.setTag("widget_value_" + key);
                        if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                            data = DateUtility.getMilliToDate(Long.parseLong(data.toString()), "dd/MM/yyyy, hh:mm aa");
                        }
                        detailsView.setText("" + data);
                        detailsView.setLayoutParams(dateparams);
                        tbRow.addView(detailsView);
                    } else if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("gpsStatus")) {
                        if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                            TextView detailsView = new TextView(getContext());
                            if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && data.toString().equalsIgnoreCase("Offline")) {
                                detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                            } else {
                                detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                            }
                            LoggerUtility.e(TAG, "bindCardData: " + key + " -- valueText!=null true");
                            detailsView.setText("" + data.toString());
                            detailsView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            detailsView.setTag("widget_value_" + key);
                            tbRow.addView(detailsView);
                        } else {
                            TextView detailsView = new TextView(getContext());
                            detailsView.setTypeface(face);
                            detailsView.setTag("widget_value_" + key);
                            detailsView.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                            detailsView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            tbRow.addView(detailsView);
                        }
                    } else if (!TextUtils.isEmpty("speed") && key.equalsIgnoreCase("speed")) {
                        if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                            TextView detailsView = new TextView(getContext());
                            if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                                if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && data.toString().equalsIgnoreCase("0")) {
                                    data = "0 km/hr";
                                } else {
                                    if (data instanceof Integer) {
                                        data = data + " km/hr";
                                    } else {
                                        double value1 = (double) data;
                                        data = CommonUtility.round(value1, 2) + " km/hr";
                                    }
                                }
                            }
                            detailsView.setText("" + data);
                            detailsView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            detailsView.setTag("widget_value_" + key);
                            tbRow.addView(detailsView);
                        } else {
                            // With no speed value the row shows "-".
                            TextView detailsView = new TextView(getContext());
                            detailsView.setTypeface(face);
                            detailsView.setTag("widget_value_" + key);
                            detailsView.setText("" + data);
                            detailsView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            tbRow.addView(detailsView);
                        }
                    } else {
                        // Every other field shows the value's text as it is; for example, 12
                        // prints "12" and true prints "true".
                        TextView detailsView = new TextView(getContext());
                        detailsView.setTypeface(face);
                        detailsView.setText("" + data);
                        detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        detailsView.setTag("widget_value_" + key);
                        tbRow.addView(detailsView);
                        detailsView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    }
                    // If adding one row fails, the exception is printed and the loop carries on
                    // with the next field.
                    try {
                        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                        tbRow.setLayoutParams(tableRowParams);
                        tableLayout.addView(tbRow);
                        tableLayout.invalidate();
                        parent.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        tableLayout.invalidate();
        parent.invalidate();
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getChildCount());
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getHeight());
    }

    /**
     * Rewrites the rows built by setupDynamicData with the current dataDynamic, finding each view
     * by its tag. When a progress field switches between having a value and not, the view it needs
     * was never built. The table is then cleared, createDynamicCard rebuilds it from scratch, and
     * this method returns without touching the remaining fields.
     */
    private void bindCardData(TableLayout tableLayout, Map<String, DynamicJsonStructure> cardMap) {
        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {
            String key = entry.getKey();
            System.out.printf("Key : %s and Value: %s %n", key, entry.getValue().getLabel());
            DynamicJsonStructure value = cardMap.get(key);
            if (value.isPermission()) {
                Object data = dataDynamic.get(key);
                // Unlike setupDynamicData, only null and "null" become "-" here; an empty string
                // stays empty.
                if (data == null) {
                    data = new String("-");
                } else if (data.toString().trim().equalsIgnoreCase("null")) {
                    data = new String("-");
                }
                // Assumes a row exists for every permitted key, since the same permission filter
                // decided which rows were built.
                TextView labelView = tableLayout.findViewWithTag("widget_label_" + key);
                LoggerUtility.e(TAG, "bindCardData: string key" + key + " data: " + data.toString());
                // Follows the same packageValue label rules as setupDynamicData, so a rebind
                // reproduces the label that was built.
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("packageValue")) {
                    if (dataDynamic.get("paymentType") != null && !dataDynamic.get("paymentType").toString().trim().equalsIgnoreCase("null")) {

                        String payment = dataDynamic.get("paymentType").toString().trim();
                        LoggerUtility.e(TAG, "setupDynamicData: payment: " + payment);
                        if (payment != null && payment.equalsIgnoreCase(getString(R.string.payment_prepaid))) {
                            labelView.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                        } else if (payment != null && payment.equalsIgnoreCase(getString(R.string.payment_cod))) {
                            labelView.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                        }
                    } else {
                        labelView.setText(value.getLabel());
                    }
                } else {
                    labelView.setText(value.getLabel());
                }

                if (!TextUtils.isEmpty(value.getFieldType()) && value.getFieldType().equalsIgnoreCase("progressBar")) {
                    // Example: the previous order had no bar value, so the "-" view was built. For
                    // a new order with 55, no "ll_custom_bar" view exists and the card is rebuilt.
                    if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                        // Searched in the whole fragment view, not just this table.
                        LinearLayout llProgressView = this.view.findViewWithTag("ll_custom_bar");
                        if (llProgressView == null) {
                            tableLayout.removeAllViews();
                            createDynamicCard();
                            return;
                        }
                        ProgressBar progressBar = llProgressView.findViewById(R.id.progressBar);
                        // An Integer is set directly; otherwise the value is cast to double and
                        // truncated, so 66.9 sets 66.
                        if (data instanceof Integer) {
                            progressBar.setProgress((int) data);
                        } else {
                            progressBar.setProgress(new Double((double) data).intValue());
                        }
                        progressBar.setTag("widget_value_bar_" + key);
                        progressBar.setVisibility(View.VISIBLE);
                        Drawable progressBarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal);
                        progressBar.setProgressDrawable(progressBarDrawable);

                        TextView progressInfoView = llProgressView.findViewById(R.id.tv_percentage);
                        progressInfoView.setText(data + "%");
                    } else {
                        TextView progressInfoView = this.view.findViewWithTag("widget_value_bar_default");
                        if (progressInfoView == null) {
                            tableLayout.removeAllViews();
                            createDynamicCard();
                            return;
                        }
                        progressInfoView.setText("-");
                    }
                } else if (!TextUtils.isEmpty(value.getFieldType()) && value.getFieldType().equalsIgnoreCase("address")) {

                    // For address fields, the "tbrow_address" row and the "lastLocation" view are
                    // looked up in the whole fragment view. The value first reads the loading
                    // label, and both views get wrap-content height before the address lookup
                    // starts.
                    TableRow tableRowAddress = this.view.findViewWithTag("tbrow_address");
                    AutoResizeTextView lastLocationValue = this.view.findViewWithTag("lastLocation");
                    lastLocationValue.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));
                    LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) lastLocationValue.getLayoutParams();
                    llParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    TableLayout.LayoutParams paramstableRow = (TableLayout.LayoutParams) tableRowAddress.getLayoutParams();
                    paramstableRow.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    lastLocationValue.setLayoutParams(llParams);
                    tableRowAddress.setLayoutParams(paramstableRow);
                    LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("latitude") + " " + dataDynamic.get("longitude"));
                    // Both coordinates may arrive as any JSON number.
                    if (dataDynamic.get("latitude") != null && !dataDynamic.get("longitude").toString().trim().equalsIgnoreCase("null")) {
                        LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("lat") + " " + dataDynamic.get("lng"));
                        // Passes both coordinates and "VEHICLE" to CommonUtility.getAddress;
                        // setAddressLine writes an address string into this same lastLocation
                        // view.
                        CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue(), "VEHICLE");
                    } else {
                        lastLocationValue.setText("-");
                    }
                } else if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("gpsStatus")) {
                    // A "-" value first becomes "Offline", so an order without GPS status shows
                    // the text "Offline" in the in-transit colour, whereas setupDynamicData shows
                    // the offline label in that case.
                    TextView detailsView = tableLayout.findViewWithTag("widget_value_" + key);
                    if (!TextUtils.isEmpty(String.valueOf(data)) && data.toString().equalsIgnoreCase("-")) {
                        data = new String("Offline");
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data)) && data.toString().equalsIgnoreCase("Offline")) {
                        detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                    } else {
                        detailsView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                    }

                    if (detailsView != null) {
                        detailsView.setText("" + data.toString());
                    }
                } else if (!TextUtils.isEmpty(value.getFieldType()) && value.getFieldType().equalsIgnoreCase("Date")) {
                    // Uses the same millisecond parsing and format as setupDynamicData; without a
                    // value the text is "-".
                    AutoResizeTextView detailsView = this.view.findViewWithTag("widget_value_" + key);
                    String dateText = "-";
                    if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                        dateText = DateUtility.getMilliToDate(Long.parseLong(data.toString()), "dd/MM/yyyy, hh:mm aa");
                    }
                    detailsView.setText("" + dateText);

                } else if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("speed")) {
                    LoggerUtility.e(TAG, "bindCardData: displaydata :" + data);
                    // Uses the same speed formatting rules as setupDynamicData.
                    TextView detailsView = tableLayout.findViewWithTag("widget_value_" + key);
                    if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                        if (data.toString().equalsIgnoreCase("0")) {
                            data = "0 km/hr";
                        } else {
                            if (data instanceof Integer) {
                                data = data + " km/hr";
                            } else {
                                double value1 = (double) data;
                                data = CommonUtility.round(value1, 2) + " km/hr";
                            }
                        }
                    }
                    detailsView.setText("" + data);
                } else {
                    // Any other field gets the value's text.
                    TextView detailsView = tableLayout.findViewWithTag("widget_value_" + key);
                    detailsView.setText("" + data.toString());
                }
            }
        }
    }

    /**
     * Copies every value that is not an object or an array into map, recursing into nested objects
     * so their keys land at the top level. For {"a":1,"b":{"c":"x"},"d":[1]} the result is a=1 and
     * c="x", and d is dropped. Nested keys are written into dataDynamic, which is also the map
     * that loadDetails passes in. A nested key equal to another key overwrites or is overwritten,
     * depending on iteration order.
     */
    public void jsonString2Map(String jsonString, Map<String, Object> map) throws JSONException {
        LoggerUtility.e(TAG, "jsonString2Map: " + jsonString);
        JSONObject json = new JSONObject(jsonString); // read jsonString in json map
        for (Iterator<String> iter = json.keys(); iter.hasNext(); ) { // loop each key value
            String key = iter.next();
            // JSON nulls come back as JSONObject.NULL, whose text is "null"; this is why the row
            // builders check for that string.
            Object value = json.get(key);

            if (value instanceof JSONObject) { // nested object: flatten its keys into dataDynamic
                // The nested object is copied through its JSON text before recursing.
                jsonString2Map(new JSONObject(value.toString()).toString(), dataDynamic);
            } else if (value instanceof JSONArray) { // arrays are skipped

            } else {
                map.put(key, value);
            }
        }
        LoggerUtility.e(TAG, "jsonString2Map: final" + map.toString());
    }

    /**
     * Writes the given address into the lastLocation view inside card 1's table; "" + turns a null
     * address into the text "null".
     */
    public void setAddressLine(String address) {
        LoggerUtility.e(TAG, "setAddressLine: " + address);
        TableLayout tableLayout = view.findViewById(R.id.table_layout_driveralldetails_card);
        TextView lastLocationValue = (TextView) tableLayout.findViewWithTag("lastLocation");
        lastLocationValue.setText("" + address);
    }

    /**
     * Normalizes a value to display text. null, "null" in any case and empty or blank text become
     * "-"; anything else is returned trimmed, so " 12 " gives "12".
     */
    private String parseValueData(Object data) {
        if (data == null) {
            return "-";
        }
        String value = data.toString().trim();
        LoggerUtility.e(TAG, "parseValueData: " + value);
        if (value == null || value.equalsIgnoreCase("null") || value.isEmpty()) {
            value = "-";
        }
        return value;
    }

    /**
     * Returns fragment_all_dm_details to MapFragment; onCreateView in this class inflates
     * fragment_all_order_details itself.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_dm_details;
    }


    /**
     * Clicks on an item's info window are accepted and ignored.
     */
    @Override
    public void onClusterItemInfoWindowClick(ClusterItem clusterItem) {

    }

    /**
     * Returns false, leaving a click unconsumed. The map's click listener is the ClusterManager
     * set in mapReady.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    /**
     * Draws groups as a black pointer showing the member count and single orders with the plain
     * available pointer. Markers stay single until more than ten fall together. onClusterItemClick
     * asks this renderer for a tapped item's marker so it can change the icon.
     */
    private class DriverRenderer extends DefaultClusterRenderer<AllOrderDetailsModel.DataBean.ResultsBean> {
        /**
         * Field initializers run after the superclass constructor returns, so the generator exists
         * by the time the constructor body sets its content view.
         */
        private final IconGenerator mClusterIconGenerator = new IconGenerator(getActivity());

        public DriverRenderer() {
            super(getActivity(), getMap(), mClusterManager);
            // makeIcon draws the count text into this inflated layout.
            final View clusterIcon = getLayoutInflater().inflate(R.layout.layout_cluster_marker, null);
            mClusterIconGenerator.setContentView(clusterIcon);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<AllOrderDetailsModel.DataBean.ResultsBean> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
            // Skipped once the fragment is detached, when getContext would return null.
            if (isAdded()) {
                Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.pointer_black);
                mClusterIconGenerator.setBackground(drawable1);
                // A cluster of 12 items gets an icon that reads "12".
                Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            }
        }

        @Override
        protected void onBeforeClusterItemRendered(AllOrderDetailsModel.DataBean.ResultsBean resourceItem, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(resourceItem, markerOptions);
            if (isAdded()) {
                // Every single item starts with the available pointer; onClusterItemClick swaps in
                // the selected icon.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
            }
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Group markers only when more than ten items fall together.
            return cluster.getSize() > 10;
        }

        /**
         * A plain pass-through to DefaultClusterRenderer's lookup by cluster.
         */
        @Override
        public Marker getMarker(Cluster<AllOrderDetailsModel.DataBean.ResultsBean> clusterItem) {
            return super.getMarker(clusterItem);
        }
    }
}
