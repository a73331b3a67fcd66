/*
 * Shows every available delivery medium as a clustered marker on a Google map, and fills a bottom
 * sheet with a table of details when one marker is tapped. mapReady sets up the ClusterManager and
 * its renderer, then loadAllDriverList fetches the list, adds each item that has a latitude and
 * fits the camera around them. A tap stores the item in resource, highlights its marker and runs
 * getAllData. loadStructure parses the card1 field layout into cardMap1 and then calls
 * loadDetails, which flattens the medium's first result into dataDynamic and builds the card.
 * setupDynamicData creates one tagged row per permitted field on the first pass; bindCardData
 * later finds those widgets by the same tags to rewrite them, and addresses arrive separately
 * through setAddressLine.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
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
import com.norvalia.loginextapp.mile.activity.AllDMDetailsActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DynamicJsonStructure;
import com.norvalia.loginextapp.mile.loginextmodel.ResourceMapModel;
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
 * The fragment is itself the listener for cluster, cluster item and info window clicks. mapReady
 * registers it with the ClusterManager, and the map's own marker and info window clicks are handed
 * to that manager.
 */
public class AllDMDetailsFragment extends MapFragment implements
        ClusterManager.OnClusterClickListener,
        ClusterManager.OnClusterInfoWindowClickListener,
        ClusterManager.OnClusterItemClickListener,
        ClusterManager.OnClusterItemInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener {

    private static final String TAG = "AllDMDetailsFragment";
    protected static final int REFRESH_INTERVALL = 1500;


    /**
     * Root view inflated in onCreateView. setupDynamicData, bindCardData and setAddressLine look
     * up tables and tagged widgets under it, so those methods need onCreateView to have run first.
     */
    private View view;
    private TableLayout tableLayout;
    private Bundle savedInstanceState;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    /**
     * Of these maps, only cardMap1 is filled, by loadStructure. It maps each field key of the card
     * to its definition (label, type, permission, editability), and its iteration order is the
     * order in which rows are built.
     */
    Map<String, DynamicJsonStructure> headerMap, cardMap1, cardMap2, cardMap3;

    /**
     * Created in mapReady. loadAllDriverList adds items to it and calls cluster on it, so the list
     * must not load before mapReady has assigned it.
     */
    private ClusterManager<ResourceMapModel.DataBean.ResultsBean> mClusterManager;
    private DataManager dataManager;

    private TextView countDrivers, lblText;
    /**
     * The item tapped last. onClusterItemClick sets it before calling getAllData because
     * loadDetails builds its request from this item's deliveryMediumId.
     */
    private ResourceMapModel.DataBean.ResultsBean resource;

    /**
     * Kept as a field so that zoomCameraLevel can read back every item handed to the cluster
     * manager and build the camera bounds from them.
     */
    private Algorithm<ResourceMapModel.DataBean.ResultsBean> clusterManagerAlgorithm;

    private DriverRenderer driverRenderer;
    /**
     * Marker drawn with the selected icon. The next item click, or any cluster click, sets it back
     * to pointer_available before anything else is highlighted.
     */
    private Marker previousMarker;
    private List<ResourceMapModel.DataBean> resourceList;
    private View viewTint;
    private View bottomSheet;
    private BottomSheetBehavior bottomSheetBh;
    /**
     * progressBar is the spinner in the bottom sheet. mainProgressBar is looked up by the same
     * progress_bar_main id as progressBarForFragment, so in this layout showing or hiding one
     * changes the other.
     */
    private ProgressBar progressBar, mainProgressBar;
    private ProgressBar progressBarForFragment;
    private ScrollView scrollDynamic;
    private Handler loadDataHandler;
    /**
     * Flat key-to-value map of the selected medium's details, rebuilt by each successful
     * loadDetails call. It stays null until the first details response arrives.
     */
    private Map<String, Object> dataDynamic = null;
    /**
     * Set in onViewCreated from stored labels. onResume writes it into the host's action bar, and
     * it is also part of the count label's text.
     */
    private String SCREEN_TITLE;
    /**
     * Padding for the label cells, in dp. setupDynamicData converts it as 16 × density + 0.5,
     * truncated. At density 2.0 that is 32.5, giving 32 px; at density 1.5 it is 24.5, giving 24
     * px.
     */
    private static final float GESTURE_THRESHOLD_DP = 16.0f;
    /**
     * Chooses between the two paths of getAllData. While false, a marker tap waits 750 ms and then
     * fetches the structure before the details. When true, the tap fetches only the details, at
     * once.
     */
    private boolean isStructureCalled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_dm_details;
    }

    /**
     * Inflates the layout without attaching it to container, since the fragment system adds the
     * returned view itself. It keeps savedInstanceState and the root in fields for later lookups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    /**
     * Keys of the three capacity parts. The same key is looked up in cardMap, where the field's
     * label serves as the unit text, and in dataDynamic, where the number is found.
     */
    private final String capacityInUnits = "capacityInUnits";
    private final String capacityInWeight = "capacityInWeight";
    private final String capacityInVolume = "capacityInVolume";

    /**
     * Binds the bottom sheet, progress bars, tint overlay and count label. It sets the screen
     * title before lblText is built, because the label text includes that title.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity returns null while the fragment is detached, so the title is only set when a
        // host exists.
        if (getActivity() != null) {
            getActivity().setTitle("Delivery boys");
        }

        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.content_main_driver_map_details);

        bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet_driver_detail);
        // The sheet starts collapsed. onClusterItemClick makes it visible and expands it; the tint
        // overlay collapses and hides it again.
        bottomSheetBh = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);

        dataManager = DataManager.getInstance(getContext());

        // A tracker build titles the screen through CommonUtility.getLabel with the stored
        // LOGIN_LOGOUT value and the sales_force string. Any other build uses the stored "Delivery
        // Medium" string as it is.
        if (dataManager.readBoolean("is_tracker_app")) {
            SCREEN_TITLE = CommonUtility.getLabel(dataManager.readString("LOGIN_LOGOUT"),
                    getString(R.string.sales_force));
        } else {
            SCREEN_TITLE = dataManager.readString("Delivery Medium");
        }

        scrollDynamic = view.findViewById(R.id.sv_dynamic_content);
        scrollDynamic.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.progress_bar);

        // Hidden at start. loadStructure shows it while the card structure loads, and the error
        // handlers and loadDetails hide it again.
        progressBarForFragment = view.findViewById(R.id.progress_bar_main);
        progressBarForFragment.setVisibility(View.GONE);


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

        lblText = view.findViewById(R.id.lblText);

        // The text is the available-status label, a space, the screen title and a colon. With the
        // label "Available" and the title "Riders", for example, it reads "Available Riders:".
        lblText.setText(CommonUtility.getLabel("available",
                getString(R.string.status_available)) + " " + SCREEN_TITLE + ":");

        // The tint covers the map while the sheet is open. A tap on it collapses an expanded
        // sheet, then hides both the tint and the sheet, which ends the detail view.
        viewTint = view.findViewById(R.id.view_tint_mode);
        viewTint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                viewTint.setVisibility(View.GONE);
                // INVISIBLE hides the sheet but keeps its place in the layout. onClusterItemClick
                // turns it back to VISIBLE on the next tap.
                bottomSheet.setVisibility(View.INVISIBLE);
            }
        });

        CommonUtility.setFonts(getActivity(), countDrivers, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(getActivity(), lblText, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);


    }

    /**
     * Builds the clustering layer on top of getMap() and starts the first driver load. Nothing
     * runs unless the fragment is attached, because the context, the activity and the layouts are
     * all needed.
     */
    @Override
    protected void mapReady() {

        // Initialize the manager with the context and the map.

        LoggerUtility.e(TAG, "mapreadycalled");
        if (isAdded()) {
            dataManager = DataManager.getInstance(getActivity());

            mClusterManager = new ClusterManager<ResourceMapModel.DataBean.ResultsBean>(getContext(), getMap());

            // The non-hierarchical distance-based algorithm groups items that lie close together
            // on screen. It is kept in clusterManagerAlgorithm so that zoomCameraLevel can list
            // the items again later.
            clusterManagerAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
            mClusterManager.setAlgorithm(clusterManagerAlgorithm);

            // The DriverRenderer constructor passes mClusterManager to its superclass, so it has
            // to be created after the manager is assigned and before it is set as the renderer.
            driverRenderer = new DriverRenderer();
            mClusterManager.setRenderer(driverRenderer);

            getMap().setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                }
            });

            // Point the map's listeners at the listeners implemented by the cluster
            // manager.
            getMap().setOnMarkerClickListener(mClusterManager);
            getMap().setOnInfoWindowClickListener(mClusterManager);
            // From here on, clusters, items and info windows report to this fragment. Because the
            // map's marker click listener is the cluster manager, this class's own onMarkerClick
            // is not the map's listener after these lines.
            mClusterManager.setOnClusterClickListener(this);
            mClusterManager.setOnClusterInfoWindowClickListener(this);
            mClusterManager.setOnClusterItemInfoWindowClickListener(this);
            mClusterManager.setOnClusterItemClickListener(this);

            // The spinner stays up until the available-list request answers. Both onSuccess and
            // onError in loadAllDriverList hide it.
            mainProgressBar.setVisibility(View.VISIBLE);
            if (getMap() != null) {
                loadAllDriverList();
            }
        }
    }

    /**
     * Returning false leaves the click unconsumed, so the map's default marker handling (centring
     * the camera, showing any info window) still takes place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Fetches the available delivery mediums with a GET. It turns each result into a map item,
     * updates the driver count and fits the camera to whatever was added.
     */
    private void loadAllDriverList() {

        LoggerUtility.e(TAG, "loadAllDriverList: map listhttps://server.example/DeliveryMediumApp/deliverymedium/fmlm/available");
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, "https://server.example/DeliveryMediumApp/deliverymedium/fmlm/available", null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                Gson mGson = new GsonBuilder().serializeNulls().create();
                // Gson fills ResourceMapModel from the body text. The serializeNulls option set on
                // the builder only affects output, not this parse.
                ResourceMapModel resourceMapModel = mGson.fromJson(response.toString(), ResourceMapModel.class);

                resourceList = new ArrayList<>();
                int countOfData = 0;
                // This is the status field inside the JSON body, not the HTTP code. Any other
                // value shows the server's message as a toast.
                if (resourceMapModel.getStatus() == 200) {

                    // With no data object or an empty results list, no item is added. The camera
                    // fit here then has no points to include.
                    if (resourceMapModel.getData() != null && resourceMapModel.getData().getResults().size() > 0) {
                        for (int i = 0; i < resourceMapModel.getData().getResults().size(); i++) {
                            ResourceMapModel.DataBean.ResultsBean resultsBean = resourceMapModel.getData().getResults().get(i);
                            // Every result is counted, including those without a location. With 5
                            // results of which 2 have latitude 0, the label shows 5 while only 3
                            // markers are added.
                            countOfData++;

                            // A new item is made from the result's id, a LatLng of its latitude
                            // and longitude, and its status code. This is the object the cluster
                            // manager and the click handlers receive.
                            ResourceMapModel.DataBean.ResultsBean resources = new ResourceMapModel.DataBean.ResultsBean(resultsBean.getDeliveryMediumId(), new LatLng(resultsBean.getLat(), resultsBean.getLng()), resultsBean.getStatusCd());

                            // only drivers with a known location are put on the map
                            if (resultsBean.getLat() != 0) {
                                LoggerUtility.e(TAG, "onSuccess: lat long" + resources.getLat());
                                // Only the latitude is tested, so a result with latitude 0 is left
                                // off the map whatever its longitude is.
                                mClusterManager.addItem(resources);
                            }
                            // Clustering is requested after each result, so the clusters are
                            // recomputed with the items added so far on every pass of the loop.
                            mClusterManager.cluster();


                        }
                        // Shown once after the loop, and only when the results list was not empty.
                        // It tells the user why the marker count can be lower than the driver
                        // count.
                        Toast.makeText(getContext(), CommonUtility.getLabel(NorvaliaConstants.only_those_delivery_boys, getString(R.string.only_those_delivery_boys_with_last_location_available_are_displayed)), Toast.LENGTH_LONG).show();


                    } else {
                        zoomCameraLevel();

                    }

                } else {
                    // The toast needs a context, so it is only shown while the fragment is still
                    // attached.
                    if (isAdded()) {
                        Toast.makeText(getContext(), resourceMapModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Whatever the status, the spinner is hidden, the count label is set (0 when
                // nothing came back) and the camera is fitted to the current items.
                mainProgressBar.setVisibility(View.GONE);
                countDrivers.setText(countOfData + "");
                zoomCameraLevel();
            }


            @Override
            public void onError(VolleyError volleyError) {
                // On a network or server error the spinner is hidden and
                // CommonUtility.errorHandling deals with the VolleyError. The count and the camera
                // stay as they were.
                mainProgressBar.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getActivity(), volleyError);
            }
        });

    }

    /**
     * Sets the action bar title every time the fragment resumes. onViewCreated runs earlier in the
     * lifecycle, so SCREEN_TITLE is already set by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((AllDMDetailsActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        }
    }


    /**
     * Fits the camera around every item the cluster algorithm holds. For items at (10, 20) and
     * (12, 25), the bounds run from south-west (10, 20) to north-east (12, 25), and the map zooms
     * to show that box 30 px in from each edge.
     */
    private void zoomCameraLevel() {

        Collection<ResourceMapModel.DataBean.ResultsBean> itemList = clusterManagerAlgorithm.getItems();
        LatLngBounds.Builder builder1 = new LatLngBounds.Builder();

        for (ResourceMapModel.DataBean.ResultsBean item : itemList) {
            builder1.include(item.getPosition());
        }

        int padding = 30;
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, for
        // example when no driver has a location. The catch only prints the trace, and the camera
        // stays where it was.
        try {
            // Fits the bounds into the map's own size, 30 px in from each edge.
            CameraUpdate latLngBounds = CameraUpdateFactory.newLatLngBounds(builder1.build(), padding);
            getMap().animateCamera(latLngBounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cluster tap ends any detail view: an expanded sheet collapses and the highlighted marker
     * goes back to the normal icon. Returning false lets the default click handling run.
     */
    @Override
    public boolean onClusterClick(Cluster cluster) {

        if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBh.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        if (previousMarker != null) {
            // previousMarker keeps its reference after this reset, so the next item click resets
            // the same marker again, which does no harm.
            previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
        }

        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster cluster) {
    }

    /**
     * Opens the detail view for one marker: it shows the sheet, the tint and the spinner, swaps
     * the highlight to the tapped marker and starts the structure and details fetch.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {

        progressBar.setVisibility(View.VISIBLE);
        viewTint.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);

        if (previousMarker != null) {

            // Un-highlights the earlier selection first, so that only one marker shows the
            // selected icon at a time.
            previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));

        }

        // The renderer gives back the Marker it drew for this item, which is the one whose icon
        // can be changed. The item itself is kept in resource for the details request.
        previousMarker = driverRenderer.getMarker((ResourceMapModel.DataBean.ResultsBean) clusterItem);
        previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.available_selected));
        resource = (ResourceMapModel.DataBean.ResultsBean) clusterItem;
        if (bottomSheetBh.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBh.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // On the structure path the fetch is posted with a 750 ms delay through a Handler on the
        // calling thread's looper. On the other path getAllData runs straight away.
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

        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs after the sheet opens.
        return false;
    }

    /**
     * Both paths end in loadDetails: loadStructure calls it from its success handler, so the
     * details are only built once cardMap1 exists.
     */
    private void getAllData() {
        if (!isStructureCalled) {
            loadStructure();
        } else {
            loadDetails();
        }
    }

    /**
     * Loads the card structure and then the details of the selected delivery medium.
     */
    private void loadStructure() {
        LoggerUtility.e(TAG, "loadStructure - " + NorvaliaConstants.ALL_DELIVERY_MEDIUM_DETAIL_MOB_STRUCTURE);
        // This spinner stays visible through both requests. loadStructure's error handler hides
        // it, and otherwise loadDetails hides it when it finishes.
        progressBarForFragment.setVisibility(View.VISIBLE);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.ALL_DELIVERY_MEDIUM_DETAIL_MOB_STRUCTURE, null, new DataManager.VolleyJsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.i(TAG, response.toString());
                LoggerUtility.e(TAG, "onSuccess: response" + response.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();

                JSONObject jsoncard1 = null;
                try {
                    // card1 holds the field definitions for the single card this screen shows.
                    // JSONObject.get returns Object, hence the cast.
                    jsoncard1 = (JSONObject) response.get("card1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LoggerUtility.e(TAG, "loadStructure  Card1 " + jsoncard1.toString());

                // Generic types are erased at runtime, so the TypeToken gives Gson the full
                // Map<String, DynamicJsonStructure> type. Without it the values would not be built
                // as DynamicJsonStructure. Gson backs such a map with LinkedTreeMap, which keeps
                // the JSON key order, so rows appear in the server's order.
                Type mapType = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                cardMap1 = gson.fromJson(jsoncard1.toString(), mapType);
                // The details request starts only after cardMap1 is assigned, because
                // createDynamicCard reads it as soon as the details arrive.
                loadDetails();
            }

            @Override
            public void onError(VolleyError volleyError) {

                // On failure both spinners are hidden and the details request is never sent. The
                // sheet stays open with whatever table it had before.
                progressBarForFragment.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                CommonUtility.errorHandling(TAG, getContext(), volleyError);
                LoggerUtility.i(TAG, "onError   ** loadStructure ** - " + volleyError.toString());
                volleyError.printStackTrace();


            }
        });

    }

    /**
     * Loads the details of the selected delivery medium and builds the card from them.
     */
    private void loadDetails() {
        // The selected item's deliveryMediumId goes in the query string as deliveryMediumMasterId,
        // and the POST itself carries no body.
        String url = "https://server.example/DeliveryMediumApp/deliverymedium/fmlm/list?deliveryMediumMasterId=" + resource.getDeliveryMediumId();
        LoggerUtility.e(TAG, "loadDetails: " + url);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, url, null, new DataManager.VolleyJsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "onSuccess: loadDetails " + response.toString());
                gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();


                // A fresh empty map replaces the previous medium's values before parsing. Keys
                // missing from this response therefore show as "-" rather than the old medium's
                // data.
                dataDynamic = new HashMap<>();
                try {

                    // String.valueOf then parseInt accepts the status whether the JSON holds the
                    // number 200 or the text "200".
                    int status = Integer.parseInt(String.valueOf(response.get("status")));

                    if (status == 200) {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray resScheduleJS = data.getJSONArray("results");

                        // Only the first result is shown. On an empty results array, org.json
                        // throws JSONException here; the catch below logs it, and the spinners are
                        // still hidden afterwards.
                        JSONObject driverObj = (JSONObject) resScheduleJS.get(0);
                        if (driverObj != null) {
                            LoggerUtility.e(TAG, "onSuccess: data" + driverObj.toString());
                            // jsonString2Map flattens the driver object into dataDynamic,
                            // including any nested objects. createDynamicCard then builds or
                            // rebinds the table from cardMap1 and that map.
                            jsonString2Map(driverObj.toString(), dataDynamic);
                            createDynamicCard();
                        } else {
                            Toast.makeText(getContext(), "No data retrieved!", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoggerUtility.e(TAG, "onSuccess:loadDetails" + e.toString());

                }

                // Runs after success and after a caught JSONException, so every spinner is hidden
                // once the details request has answered.
                progressBarForFragment.setVisibility(View.GONE);
                mainProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onError(VolleyError volleyError) {

                progressBarForFragment.setVisibility(View.GONE);
                mainProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                CommonUtility.errorHandling(TAG, getContext(), volleyError);
                LoggerUtility.i(TAG, "onError   ** loadDetails ** - " + volleyError.toString());
                volleyError.printStackTrace();


            }
        });
    }

    /**
     * This function is used to create dynamic card
     */
    private void createDynamicCard() {
        // The screen has one card: the definitions in cardMap1 go into the
        // table_layout_driveralldetails_card table inside the ll_table_content group.
        LoggerUtility.e(TAG, "createDynamicCard:");
        setupDynamicData(R.id.table_layout_driveralldetails_card, cardMap1, R.id.ll_table_content);

    }

    /**
     * Builds the table rows of the card the first time, afterwards only rebinds their values.
     */
    private void setupDynamicData(int id_table_layout, Map<String, DynamicJsonStructure> cardMap, int cardId) {

        // Both views are looked up under the fragment root. tableLayout is kept in the field, and
        // group is only invalidated after rows are added.
        tableLayout = view.findViewById(id_table_layout);
        ViewGroup group = view.findViewById(cardId);
        LoggerUtility.e(TAG, "setupDynamicData: cardMap  - " + cardMap.toString());
        boolean isTableCreated = false;
        // A table that already has a first child counts as built. In that case only the values are
        // rewritten, through bindCardData, instead of adding a second set of rows.
        if (tableLayout != null && (tableLayout.getChildAt(0) != null)) {
            LoggerUtility.e(TAG, "setupDynamicData: table created done");
            isTableCreated = true;
        }

        // values on runtime
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);



        if (isTableCreated) {
            LoggerUtility.e(TAG, "setupDynamicData: table created");
            bindCardData(tableLayout, cardMap);
        } else {
            for (Map.Entry<String, DynamicJsonStructure> stringDynamicJsonStructureEntry : cardMap.entrySet()) {

                String myKey = ((Map.Entry<String, DynamicJsonStructure>) stringDynamicJsonStructureEntry).getKey();
                DynamicJsonStructure dynamicJsonStructure = cardMap.get(myKey);
                LoggerUtility.e(TAG, "setupDynamicData: myKey " + myKey +
                        " Name - " + dynamicJsonStructure.getFieldName() + " \nType  " +
                        dynamicJsonStructure.getFieldType() + " \nType  " + dynamicJsonStructure.getLabel());

                // Fields whose permission flag is off get no row at all. bindCardData skips the
                // same fields, so the two methods stay in step.
                if (dynamicJsonStructure.isPermission()) {

                    LoggerUtility.e(TAG, "setupDynamicData: myKey " + myKey);

                    TableRow tableRow = new TableRow(getContext());
                    // Rows and widgets are tagged row_<key>, widget_label_<key> and
                    // widget_value_<key>, plus a few fixed tags for the special types.
                    // bindCardData finds them by these exact strings, so any tag change has to be
                    // made in both methods.
                    tableRow.setTag("row_" + myKey);

                    TextView textLabel = new TextView(getContext());

                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");

                    textLabel.setTag("widget_label_" + myKey);
                    textLabel.setTypeface(typeface);
                    if (myKey.equalsIgnoreCase("packageValue")) {
                        textLabel.setText(packageValueLabel());
                    } else {
                        textLabel.setText(dynamicJsonStructure.getLabel());
                    }
                    textLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
                    // getDimension returns pixels, so dividing by density gives back the dp
                    // number, which is then applied as sp. A 14 dp dimension at density 2 gives 28
                    // px, then 14, so the label is 14 sp.
                    textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_dynamic) / scale);
                    // Width 0 with weight 0.5 gives the label and its value cell half of the row
                    // each, whatever the text length.
                    textLabel.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                    textLabel.setPadding(dpAsPixels, dpAsPixels, 0, 0);
                    tableRow.addView(textLabel);

                    Object myDisplayData = dataDynamic.get(myKey);

                    LoggerUtility.e(TAG, "setupDynamicData: " + myDisplayData + " myDisplayData == null " + (myDisplayData == null) + " myDisplayData == \"null\" " + (myDisplayData == "null") + dynamicJsonStructure.getFieldType() + myKey);

                    // Three cases all become "-": a missing key, a value whose text is "null"
                    // (JSONObject.NULL prints as "null"), and an empty string. Later branches then
                    // test for "-" to mean "no value".
                    if (myDisplayData == null) {
                        myDisplayData = new String("-");
                    } else if ((myDisplayData != null) && (myDisplayData.toString().trim().equalsIgnoreCase("null"))) {
                        myDisplayData = new String("-");
                    } else if ((myDisplayData != null) && (myDisplayData.toString().equalsIgnoreCase(""))) {
                        myDisplayData = new String("-");
                    }
                    LayoutInflater standardInflater = LayoutInflater.from(getActivity().getBaseContext());
                    // A progressBar field with no value gets a plain "-" text tagged
                    // widget_value_bar_default. With a value it gets the inflated bar layout
                    // tagged ll_custom_bar; bindCardData rebuilds the card when the widget it
                    // needs is missing.
                    if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {
                        if (myDisplayData.toString().equalsIgnoreCase("-")) {

                            TextView textValue = new TextView(getContext());

                            textValue.setTypeface(typeface);
                            textValue.setTag("widget_value_bar_default");
                            textValue.setText("-");
                            textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                            tableRow.addView(textValue);

                        } else {


                            LinearLayout myLayout = (LinearLayout) standardInflater.inflate(R.layout.layout_progress_bar, null);
                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            layoutParams.gravity = Gravity.BOTTOM;
                            myLayout.setTag("ll_custom_bar");
                            myLayout.setLayoutParams(layoutParams);


                            ProgressBar progressBar = myLayout.findViewById(R.id.progressBar);
                            // The value must be numeric here. intValue truncates, so 72.6 sets the
                            // bar to 72, while the text next to it shows "72.6%".
                            progressBar.setProgress(((Number) myDisplayData).intValue());
                            progressBar.setProgress(((Number) myDisplayData).intValue());

                            progressBar.setTag("widget_value_bar_" + myKey);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));

                            LinearLayout.LayoutParams paramsProgress = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                            paramsProgress.gravity = Gravity.CENTER_VERTICAL;
                            progressBar.setLayoutParams(paramsProgress);

                            TextView textViewPercentage = myLayout.findViewById(R.id.tv_percentage);
                            textViewPercentage.setText(myDisplayData + "%");

                            LinearLayout.LayoutParams paramsPercentage = (LinearLayout.LayoutParams) textViewPercentage.getLayoutParams();
                            paramsPercentage.gravity = Gravity.CENTER_VERTICAL;
                            textViewPercentage.setLayoutParams(paramsPercentage);

                            tableRow.addView(myLayout);
                        }

                    } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                        AutoResizeTextView textValue = new AutoResizeTextView(getContext());
                        textValue.setTypeface(typeface);
                        textValue.setMaxLines(1);
                        textValue.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorTextLLLightGrey));
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);

                        textValue.setTag("widget_value_" + myKey);
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            // Long.parseLong needs the text form of a whole number. A value such
                            // as "1.5E12" or any other non-integer text throws
                            // NumberFormatException.
                            myDisplayData = DateUtility.getMilliToDate(Long.parseLong(myDisplayData.toString()), "dd/MM/yyyy, hh:mm aa");
                        }
                        textValue.setText(myDisplayData + "");
                        textValue.setLayoutParams(layoutParams);

                        tableRow.addView(textValue);

                    } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {
                        AutoResizeTextView textAddress = new AutoResizeTextView(getContext());
                        textAddress.setTypeface(typeface);
                        textAddress.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorTextLLLightGrey));
                        TableRow.LayoutParams layoutParams;

                        // No latitude, or a longitude whose text is "null", shows "-" at normal
                        // height. Otherwise the cell shows the loading label at a fixed 60 dp
                        // height until an address arrives.
                        if (dataDynamic.get("lat") == null ||
                                (dataDynamic.get("lng").toString().trim().equalsIgnoreCase("null"))) {
                            layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            textAddress.setText("-");
                        } else {
                            textAddress.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));
                            layoutParams = new TableRow.LayoutParams(0,
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                                            getResources().getDisplayMetrics()), 0.5f);
                            // the address is filled in later through setAddressLine
                            if ((dataDynamic.get("lat") instanceof Integer) && (dataDynamic.get("lng") instanceof Integer))
                                CommonUtility.getAddress(getContext(), Integer.valueOf(dataDynamic.get("lat").toString()), Integer.valueOf(dataDynamic.get("lng").toString()), "DELIVERYMEDIUM");

                            else if ((dataDynamic.get("lat") instanceof Double) && (dataDynamic.get("lng") instanceof Double))
                                CommonUtility.getAddress(getContext(), Double.valueOf(dataDynamic.get("lat").toString()), Double.valueOf(dataDynamic.get("lng").toString()), "DELIVERYMEDIUM");

                        }
                        // setAddressLine and bindCardData find this cell by the lastLocation tag.
                        // The row's tag is then changed from row_<key> to tbrow_address so
                        // bindCardData can reset its height.
                        textAddress.setTag("lastLocation");

                        textAddress.setLayoutParams(layoutParams);
                        tableRow.addView(textAddress);
                        tableRow.setTag("tbrow_address");

                    } else if (myKey.equalsIgnoreCase("gpsStatus")) {
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {

                            TextView valueText = new TextView(getContext());
                            if (myDisplayData.toString().equalsIgnoreCase("Offline")) {
                                valueText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorIntransitStatus));
                            } else
                                valueText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorAvailableStatus));

                            LoggerUtility.e(TAG, "bindCardData: " + myKey + " -- valueText!=null true");
                            valueText.setText(myDisplayData.toString());
                            valueText.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                            valueText.setTypeface(typeface);
                            valueText.setTag("widget_value_" + myKey);
                            tableRow.addView(valueText);

                        } else {

                            TextView textValue = new TextView(getContext());

                            textValue.setTypeface(typeface);
                            textValue.setTag("widget_value_" + myKey);
                            textValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            textValue.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorIntransitStatus));
                            textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));

                            tableRow.addView(textValue);

                        }

                    } else if (myKey.equalsIgnoreCase("speed")) {

                        // A present speed gets the unit label added. "0" becomes "0 " plus the
                        // unit, an Integer keeps its digits, and any other value is cast to double
                        // and rounded to 2 places by CommonUtility.round. A missing speed shows
                        // "-".
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {

                            TextView textValue = new TextView(getContext());
                            if (!myDisplayData.toString().equalsIgnoreCase("-")) {

                                if (myDisplayData.toString().equalsIgnoreCase("0")) {
                                    myDisplayData = "0 " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                } else if (myDisplayData instanceof Integer)
                                    myDisplayData = myDisplayData + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                else
                                    myDisplayData = CommonUtility.round((double) myDisplayData, 2) + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                            }
                            textValue.setText("" + myDisplayData);

                            textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                            textValue.setTypeface(typeface);
                            textValue.setTag("widget_value_" + myKey);
                            tableRow.addView(textValue);
                        } else {
                            TextView textValue = new TextView(getContext());
                            textValue.setTypeface(typeface);
                            textValue.setTag("widget_value_" + myKey);
                            textValue.setText("" + myDisplayData);
                            textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));

                            tableRow.addView(textValue);
                        }

                    } else if (myKey.equalsIgnoreCase("orderNo")) {

                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            TextView textValue = new TextView(getContext());
                            textValue.setMaxLines(2);
                            textValue.setTypeface(typeface);
                            textValue.setText("" + myDisplayData);
                            textValue.setLayoutParams(new TableRow.LayoutParams(0,
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                                            getResources().getDisplayMetrics()), 0.5f));

                            textValue.setTag("widget_value_" + myKey);

                            tableRow.addView(textValue);
                        } else {

                            TextView textValue = new TextView(getContext());

                            textValue.setTypeface(typeface);
                            textValue.setTag("widget_value_" + myKey);
                            textValue.setText("" + myDisplayData);
                            textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));

                            tableRow.addView(textValue);
                        }

                    } else if (myKey.equalsIgnoreCase("capacity")) {
                        // The three parts are joined as units, weight, volume. Each part appears
                        // only if its key is in cardMap, and missing numbers show "-". With 10
                        // units labelled "units", 250 labelled "kg" and no volume key, the cell
                        // reads "10 units 250 kg ".
                        String capacityUnits = "", capacityVolume = "", capacityWeight_kg = "";

                        if (cardMap.get(capacityInUnits) != null) {
                            DynamicJsonStructure units = cardMap.get(capacityInUnits);
                            String unitSign = "-";
                            if (units != null) {
                                unitSign = parseValueData(units.getLabel());
                                LoggerUtility.e(TAG, "setupDynamicData: capacity :" + units.getLabel());
                            } else
                                LoggerUtility.e(TAG, "setupDynamicData: units is null ******************* ");
                            capacityUnits = parseValueData(dataDynamic.get(capacityInUnits)) + " " + unitSign + " ";
                        }

                        if (cardMap.get(capacityInVolume) != null) {
                            DynamicJsonStructure volume = cardMap.get(capacityInVolume);
                            String volumeSign = "-";
                            if (volume != null) {
                                volumeSign = parseValueData(volume.getLabel());

                                LoggerUtility.e(TAG, "setupDynamicData: capacity :" + volume.getLabel());
                            } else
                                LoggerUtility.e(TAG, "setupDynamicData: volume is null ******************* ");
                            capacityVolume = parseValueData(dataDynamic.get(capacityInVolume)) + " " + volumeSign + " ";
                        }

                        if (cardMap.get(capacityInWeight) != null) {
                            DynamicJsonStructure wt = cardMap.get(capacityInWeight);
                            String weightSign = "-";
                            if (wt != null) {
                                weightSign = parseValueData(wt.getLabel());
                                LoggerUtility.e(TAG, "setupDynamicData: capacity :" + wt.getLabel());
                            } else
                                LoggerUtility.e(TAG, "setupDynamicData: wt is null ******************* ");
                            capacityWeight_kg = parseValueData(dataDynamic.get(capacityInWeight)) + " " + weightSign + " ";
                        }


                        TextView textValue = new TextView(getContext());
                        textValue.setTypeface(typeface);
                        textValue.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorTextLLLightGrey));
                        textValue.setTag("widget_value_capacity");
                        tableRow.addView(textValue);
                        LoggerUtility.e(TAG, "setupDynamicData: capacityUnits " + capacityUnits
                                + " capacityWeight_kg " + capacityWeight_kg + " capacityVolume_cc " + capacityVolume);
                        textValue.setText(capacityUnits + capacityWeight_kg + capacityVolume);

                        textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));

                    } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") &&
                            dynamicJsonStructure.getFieldName().equalsIgnoreCase("EditableTextView")) {
                        LoggerUtility.e(TAG, "setupDynamicData:  ********CONTACT******** myDisplayData - " + myDisplayData);
                        LinearLayout myLayout = (LinearLayout) standardInflater.inflate(R.layout.layout_dynamic_editable_textview, null);
                        if (myDisplayData != null && !myDisplayData.toString().equalsIgnoreCase("-")) {

                            final String mobileNumber = myDisplayData.toString().trim();
                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            layoutParams.gravity = Gravity.BOTTOM;
                            myLayout.setTag("layout_dynamic_editale_text");
                            myLayout.setLayoutParams(layoutParams);

                            TextView textViewValue = myLayout.findViewById(R.id.tv_editable_text);
                            textViewValue.setText(mobileNumber);

                            if (dynamicJsonStructure.isEditable()) {
                                ImageView imgView = myLayout.findViewById(R.id.imageview_editable_icon);

                                myLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                ImageView imgView = myLayout.findViewById(R.id.imageview_editable_icon);
                                imgView.setVisibility(View.GONE);
                                myLayout.setOnClickListener(null);
                            }
                            tableRow.addView(myLayout);
                        } else {
                            // Without a value, the field gets a plain "-" text tagged
                            // widget_value_<key> instead of the inflated layout. bindCardData
                            // checks for both widgets for this reason.
                            TextView textValue = new TextView(getContext());
                            textValue.setTag("widget_value_" + myKey);
                            textValue.setText("-");
                            textValue.setTypeface(typeface);
                            textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                            tableRow.addView(textValue);
                        }
                    } else {
                        // Any other field type shows the value's text as it is; missing or null
                        // values have already become "-".
                        TextView textValue = new TextView(getContext());
                        textValue.setTypeface(typeface);
                        textValue.setText("" + myDisplayData);
                        textValue.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorTextLLLightGrey));

                        textValue.setTag("widget_value_" + myKey);

                        tableRow.addView(textValue);
                        textValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));

                    }

                    try {
                        // Each row is added as soon as it is built, so the rows keep cardMap's
                        // iteration order. An exception while adding one row is printed and the
                        // loop moves on to the next field.
                        tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0, 1.0f));
                        tableLayout.addView(tableRow);

                        tableLayout.invalidate();
                        group.invalidate();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }
        tableLayout.invalidate();
        group.invalidate();
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getChildCount());
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getHeight());

    }

    /**
     * The packageValue label for the medium's paymentType: the prepaid label, the COD label, or
     * no text when the type matches neither.
     */
    private String packageValueLabel() {
        // paymentType is compared, ignoring case, with the localized prepaid and COD strings. So
        // the server value has to match the device language's wording for a label to appear.
        Object paymentType = dataDynamic.get("paymentType");
        if (paymentType != null && paymentType.toString().equalsIgnoreCase(getString(R.string.payment_prepaid))) {
            return CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid));
        } else if (paymentType != null && paymentType.toString().equalsIgnoreCase(getString(R.string.payment_cod))) {
            return CommonUtility.getLabel("COD", getString(R.string.payment_cod));
        }
        return "";
    }

    /**
     * Rewrites the widgets built by setupDynamicData with the values of the current dataDynamic,
     * finding each one by its tag. Where a widget that the value needs is missing, it rebuilds the
     * whole card instead.
     */
    private void bindCardData(TableLayout table, Map<String, DynamicJsonStructure> cardMap) {

        // Rewrites the widgets in place, in cardMap order. Any field whose needed widget is
        // missing triggers a full rebuild, after which the loop stops.
        for (Map.Entry<String, DynamicJsonStructure> stringDynamicJsonStructureEntry : cardMap.entrySet()) {

            String myKey = ((Map.Entry<String, DynamicJsonStructure>) stringDynamicJsonStructureEntry).getKey();
            DynamicJsonStructure dynamicJsonStructure = cardMap.get(myKey);
            if (dynamicJsonStructure.isPermission()) {

                Object myDisplayData = dataDynamic.get(myKey);
                // Unlike setupDynamicData, an empty string is not turned into "-" here. An empty
                // value therefore shows as a blank cell after a rebind, where the first build
                // showed "-".
                if (myDisplayData == null) {
                    myDisplayData = new String("-");
                } else if ((myDisplayData != null) && (myDisplayData.toString().trim().equalsIgnoreCase("null"))) {
                    myDisplayData = new String("-");
                }

                // The label is rewritten too, because packageValue's label depends on the current
                // medium's paymentType.
                TextView textLabel = table.findViewWithTag("widget_label_" + myKey);
                LoggerUtility.e(TAG, "bindCardData: string key - " + myKey + " data: " + myDisplayData.toString());

                if (myKey.equalsIgnoreCase("packageValue")) {
                    textLabel.setText(packageValueLabel());
                } else {
                    textLabel.setText(dynamicJsonStructure.getLabel());
                }

                if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {

                    if (myDisplayData == null || myDisplayData.toString().equalsIgnoreCase("-")) {
                        TextView textValue = (TextView) view.findViewWithTag("widget_value_bar_default");
                        // A missing widget means the first build chose the other form. For
                        // example, the first medium had no progress value and this one has a
                        // number. Clearing the table makes createDynamicCard see an empty table
                        // and build it afresh; the return stops this pass because the rebuild
                        // already covered every field.
                        if (textValue == null) {
                            table.removeAllViews();
                            createDynamicCard();
                            return;
                        }
                        textValue.setText("-");

                    } else {

                        LinearLayout layout = view.findViewWithTag("ll_custom_bar");
                        if (layout == null) {
                            table.removeAllViews();
                            createDynamicCard();
                            return;
                        }

                        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
                        // An Integer is used as it is; any other value is cast to Double and
                        // truncated, so 45.9 sets 45. The percentage text shows the raw value,
                        // "45.9%".
                        if (myDisplayData instanceof Integer)
                            progressBar.setProgress((Integer) myDisplayData);
                        else
                            progressBar.setProgress((new Double((Double) myDisplayData).intValue()));

                        progressBar.setTag("widget_value_bar_" + myKey);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));

                        TextView textViewPercentage = layout.findViewById(R.id.tv_percentage);
                        textViewPercentage.setText(myDisplayData + "%");
                    }

                } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {

                    // The address row and cell are found by the tags set in setupDynamicData.
                    // Their heights go back to wrap content, dropping the fixed 60 dp, before the
                    // loading text is shown.
                    TableRow row = (TableRow) view.findViewWithTag("tbrow_address");

                    AutoResizeTextView textAddress = (AutoResizeTextView) view.findViewWithTag("lastLocation");

                    textAddress.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));

                    // TableRow.LayoutParams extends LinearLayout.LayoutParams, and TableLayout
                    // turns a row's params into TableLayout.LayoutParams when the row is added,
                    // which is why both casts hold.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textAddress.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    TableLayout.LayoutParams paramsRow = (TableLayout.LayoutParams) row.getLayoutParams();
                    paramsRow.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    textAddress.setLayoutParams(params);
                    row.setLayoutParams(paramsRow);


                    LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("lat") + " " + dataDynamic.get("lng"));
                    // Same rule as the first build: no latitude, or a longitude whose text is
                    // "null", shows "-". Only a matching Integer or Double pair starts an address
                    // lookup, which later replaces the loading text.
                    if ((dataDynamic.get("lat") == null)
                            || (dataDynamic.get("lng").toString().trim().equalsIgnoreCase("null"))) {
                        textAddress.setText("-");
                    } else {
                        LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("lat") + " " + dataDynamic.get("lng"));

                        if ((dataDynamic.get("lat") instanceof Integer) && (dataDynamic.get("lng") instanceof Integer))
                            CommonUtility.getAddress(getContext(), Integer.valueOf(dataDynamic.get("lat").toString()), Integer.valueOf(dataDynamic.get("lng").toString()), "DELIVERYMEDIUM");

                        else if ((dataDynamic.get("lat") instanceof Double) && (dataDynamic.get("lng") instanceof Double))
                            CommonUtility.getAddress(getContext(), Double.valueOf(dataDynamic.get("lat").toString()), Double.valueOf(dataDynamic.get("lng").toString()), "DELIVERYMEDIUM");

                    }

                } else if (myKey.equalsIgnoreCase("gpsStatus")) {


                    TextView valueText = table.findViewWithTag("widget_value_" + myKey);
                    // A missing status becomes the literal word "Offline" here and is coloured as
                    // offline. The first build instead shows the offline label from
                    // CommonUtility.getLabel.
                    if (myDisplayData.toString().equalsIgnoreCase("-"))
                        myDisplayData = new String("Offline");
                    if (myDisplayData.toString().equalsIgnoreCase("Offline"))
                        valueText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorIntransitStatus));
                    else
                        valueText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorAvailableStatus));

                    if (valueText != null) {
                        valueText.setText(myDisplayData.toString());
                    }

                } else if ((myDisplayData != null) && dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {

                    // The cell is the AutoResizeTextView that setupDynamicData created for Date
                    // fields. The same millisecond parsing and format apply.
                    AutoResizeTextView textValue = ((AutoResizeTextView) view.findViewWithTag("widget_value_" + myKey));
                    if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                        myDisplayData = DateUtility.getMilliToDate(Long.parseLong(myDisplayData.toString()), "dd/MM/yyyy, hh:mm aa");
                    }
                    textValue.setText("" + myDisplayData);


                } else if (myKey.equalsIgnoreCase("orderNo")) {

                    TextView textValue = (table.findViewWithTag("widget_value_" + myKey));
                    textValue.setText("" + myDisplayData);

                } else if (myKey.equalsIgnoreCase("speed")) {
                    LoggerUtility.e(TAG, "bindCardData: displaydata :" + myDisplayData);
                    TextView textValue = ((TextView) table.findViewWithTag("widget_value_" + myKey));

                    // Same speed formatting as the first build: "0" and Integer values get the
                    // unit label added, other values are rounded to 2 places, and "-" is left as
                    // it is.
                    if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                        if (myDisplayData.toString().equalsIgnoreCase("0")) {
                            myDisplayData = "0 " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        } else if (myDisplayData instanceof Integer)
                            myDisplayData = myDisplayData + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        else
                            myDisplayData = CommonUtility.round((double) myDisplayData, 2) + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                    }

                    textValue.setText("" + myDisplayData);

                } else if (myKey.equalsIgnoreCase("capacity")) {
                    // Rebuilds the same units, weight, volume string as setupDynamicData and
                    // writes it into the single cell tagged widget_value_capacity.
                    String capacityUnits = "", capacityVolume = "", capacityWeight_kg = "";
                    if (cardMap.get(capacityInUnits) != null) {
                        DynamicJsonStructure units = cardMap.get(capacityInUnits);
                        String unitSign = "-";
                        if (units != null) {
                            unitSign = parseValueData(units.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + units.getLabel());
                        } else
                            LoggerUtility.e(TAG, "setupDynamicData: units is null ******************* ");

                        capacityUnits = parseValueData(dataDynamic.get(capacityInUnits)) + " " + unitSign + " ";
                    }

                    if (cardMap.get(capacityInVolume) != null) {
                        DynamicJsonStructure volume = cardMap.get(capacityInVolume);
                        String volumeSign = "-";
                        if (volume != null) {
                            volumeSign = parseValueData(volume.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + volume.getLabel());
                        } else
                            LoggerUtility.e(TAG, "setupDynamicData: volume is null ******************* ");

                        capacityVolume = parseValueData(dataDynamic.get(capacityInVolume)) + " " + volumeSign + " ";
                    }

                    if (cardMap.get(capacityInWeight) != null) {
                        DynamicJsonStructure wt = cardMap.get(capacityInWeight);
                        String weightSign = "-";
                        if (wt != null) {

                            weightSign = parseValueData(wt.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + wt.getLabel());
                        } else
                            LoggerUtility.e(TAG, "setupDynamicData: wt is null ******************* ");

                        capacityWeight_kg = parseValueData(dataDynamic.get(capacityInWeight)) + " " + weightSign + " ";
                    }

                    LoggerUtility.e(TAG, "bindCardData: capacityUnits " + capacityUnits
                            + " capacityWeight_kg " + capacityWeight_kg + " capacityVolume_cc " + capacityVolume);

                    TextView textValue = (table.findViewWithTag("widget_value_capacity"));

                    textValue.setText(capacityUnits + capacityWeight_kg + capacityVolume);

                } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") &&
                        dynamicJsonStructure.getFieldName().equalsIgnoreCase("EditableTextView")) {
                    LoggerUtility.e(TAG, "setupDynamicData:  ********CONTACT******** myDisplayData - " + myDisplayData);

                    LinearLayout myLayout = view.findViewWithTag("layout_dynamic_editale_text");
                    if (myDisplayData != null && !myDisplayData.toString().equalsIgnoreCase("-")) {
                        // A value with no inflated layout means the first build drew the plain "-"
                        // text. Clearing the table and building again swaps in the layout, and the
                        // return ends this pass.
                        if (myLayout == null) {
                            table.removeAllViews();
                            createDynamicCard();
                            return;
                        }

                        final String mobileNumber = myDisplayData.toString().trim();

                        TextView textViewValue = myLayout.findViewById(R.id.tv_editable_text);
                        textViewValue.setText(mobileNumber);

                        if (dynamicJsonStructure.isEditable()) {
                            ImageView imgView = myLayout.findViewById(R.id.imageview_editable_icon);

                            myLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            ImageView imgView = myLayout.findViewById(R.id.imageview_editable_icon);
                            imgView.setVisibility(View.GONE);
                            myLayout.setOnClickListener(null);
                        }
                    } else {
                        // With no value, the cell found is either the plain text from a build
                        // without a value, or the inflated layout's text when the first build had
                        // one. Both end up showing "-".
                        TextView textValue = view.findViewWithTag("widget_value_" + myKey);
                        if (textValue == null)
                            textValue = myLayout.findViewById(R.id.tv_editable_text);
                        textValue.setText("-");
                    }
                } else {
                    // Any other field: the value text is written into the widget_value_<key> cell
                    // that the first build created.
                    TextView textValue = (table.findViewWithTag("widget_value_" + myKey));
                    textValue.setText(myDisplayData.toString());
                }
            }
        }

    }


    /**
     * Copies every scalar of the JSON object into mapData under its own key. Nested objects are
     * flattened into dataDynamic, so {"id":1,"loc":{"lat":12.9,"lng":77.6}} gives the keys id, lat
     * and lng at one level. When a nested key equals an outer one, whichever comes later in
     * iteration order overwrites the other.
     */
    public void jsonString2Map(String strJson, Map<String, Object> mapData) throws JSONException {
        LoggerUtility.e(TAG, "jsonString2Map: " + strJson);
        JSONObject json = new JSONObject(strJson);
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            // JSON nulls arrive as JSONObject.NULL, whose text is "null". setupDynamicData and
            // bindCardData both turn that text into "-".
            Object value = json.get(key);

            // nested objects are flattened into dataDynamic, arrays are skipped
            if (value instanceof JSONObject) {

                // The nested object is turned into text and parsed again, and its keys go into
                // dataDynamic even when another map was passed as mapData.
                jsonString2Map(new JSONObject(value.toString()).toString(), dataDynamic);
            } else if (value instanceof JSONArray) {
            } else
                mapData.put(key, value);
        }
        LoggerUtility.e(TAG, "jsonString2Map: final" + mapData.toString());
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem clusterItem) {
    }


    /**
     * Draws single drivers with the available pointer and groups with a black pin showing the
     * count. It reads getActivity, getMap and mClusterManager from the fragment, so it is only
     * built in mapReady once those exist.
     */
    private class DriverRenderer extends DefaultClusterRenderer<ResourceMapModel.DataBean.ResultsBean> {

        /**
         * Field initializers run before the constructor body, so the generator exists when the
         * constructor sets its content to the inflated cluster marker layout.
         */
        private final IconGenerator mClusterIconGenerator = new IconGenerator(getActivity());

        public DriverRenderer() {
            super(getActivity(), getMap(), mClusterManager);

            View multiProfile = getLayoutInflater().inflate(R.layout.layout_cluster_marker, null);
            mClusterIconGenerator.setContentView(multiProfile);


        }


        @Override
        protected void onBeforeClusterItemRendered(ResourceMapModel.DataBean.ResultsBean resources, MarkerOptions markerOptions) {

            // The superclass fills in the default options first. The icon set next replaces its
            // default marker icon.
            super.onBeforeClusterItemRendered(resources, markerOptions);


            // Fetching a drawable resource needs an attached fragment, so a detached fragment
            // keeps the default icon.
            if (isAdded()) {

                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));

            }

        }

        @Override
        protected void onBeforeClusterRendered(Cluster<ResourceMapModel.DataBean.ResultsBean> cluster, MarkerOptions markerOptions) {
            // Draws the cluster icon with the number of markers it holds.
            super.onBeforeClusterRendered(cluster, markerOptions);
            if (isAdded()) {
                Drawable clusterIcon;
                clusterIcon = ContextCompat.getDrawable(getContext(), R.drawable.pointer_black);
                mClusterIconGenerator.setBackground(clusterIcon);
                // The number drawn is the cluster's size as text: a group of 14 drivers shows "14"
                // on the pointer_black background.
                BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon((String.valueOf(cluster.getSize()))));
                markerOptions.icon(markerDescriptor);
            }

        }


        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Only groups of more than ten markers are drawn as a cluster
            return cluster.getSize() > 10;
        }

        @Override
        public Marker getMarker(Cluster<ResourceMapModel.DataBean.ResultsBean> cluster) {
            return super.getMarker(cluster);
        }
    }

    /**
     * Writes the looked-up address into the cell tagged lastLocation. The cell is looked up where
     * this runs, so the host calls it on the main thread, once the card that holds the cell is built.
     */
    public void setAddressLine(String strAddress) {
        LoggerUtility.e(TAG, "setAddressLine: " + strAddress);

        // The table and the lastLocation cell are looked up on the calling thread, before any
        // switch to the UI thread. Only the setText call is posted.
        TableLayout layout = view.findViewById(R.id.table_layout_driveralldetails_card);
        final TextView textAddress = layout.findViewWithTag("lastLocation");

        LoggerUtility.e(TAG, "setAddressLine: textAddress - is null " + (textAddress == null));
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise. In the posted case the log line below can still print the old text.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textAddress.setText("" + strAddress);
            }
        });
        LoggerUtility.e(TAG, "setAddressLine: textAddress - gettext " + textAddress.getText());
    }

    /**
     * Turns any value into display text: null, the text "null" and blank text all become "-", and
     * anything else is trimmed. So "  12 " gives "12", and an empty string gives "-".
     */
    private String parseValueData(Object objectValue) {
        String finalStr;

        if (objectValue == null) {
            finalStr = "-";
        } else {
            finalStr = objectValue.toString().trim();
            LoggerUtility.e(TAG, "parseValueData: " + finalStr);
            if (finalStr == null || finalStr.equalsIgnoreCase("null") || finalStr.isEmpty()) {
                finalStr = "-";
            }
        }
        return finalStr;
    }
}
