/*
 * Shows one order on a map with a bottom sheet of detail cards whose layout the server describes.
 * When the view is created, one GET fetches a structure of five maps (header and card1 to card4)
 * that give each field's type, label and permission. Only after that succeeds does a second GET
 * fetch the order itself. Its JSON is flattened into dataDynamic, a map of field names to plain
 * values. setData draws the location marker, and createDynamicCard fills the title, the status and
 * type card, and three tables. Rows in those tables are found again through view tags so a later
 * pass can refresh them, and callingMethod reads the same map to build a dial dialog.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DynamicJsonStructure;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.utility.AutoResizeTextView;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets getMap() from MapFragment and registers itself as the marker click listener in setData, so
 * tapping the order marker opens the bottom sheet.
 */
public class OrderDetailsFragment extends MapFragment implements GoogleMap.OnMarkerClickListener {

    /**
     * The Tag field.
     */
    private static final String TAG = "OrderDetailsFragment";
    /**
     * The Data dynamic.
     */
    Map<String, Object> dataDynamic = null;
    /**
     * Field definitions keyed by JSON field name, built from the structure response. headerMap
     * feeds the title, cardMap1 feeds the status and type card, and cardMap2 to cardMap4 feed the
     * three tables. They are null until loadOrderStructure succeeds, and the render methods read
     * them without a null check.
     */
    Map<String, DynamicJsonStructure> headerMap;
    Map<String, DynamicJsonStructure> cardMap1;
    Map<String, DynamicJsonStructure> cardMap2;
    Map<String, DynamicJsonStructure> cardMap3;
    Map<String, DynamicJsonStructure> cardMap4;
    private DataManager dataManager = null;
    /**
     * Both are rebuilt inside each network callback before use, so no configuration carries over
     * from one response to the next.
     */
    private GsonBuilder gsonBuilder;
    private Gson gson;
    /**
     * Read from the DETAILS_ID argument and appended to the details URL.
     */
    private long orderId;
    private String orderName;
    private View view;
    /**
     * Built once per view as the client's date pattern plus a time part, and passed to
     * DateUtility.getMilliToDate for every Date field.
     */
    private String DATE_FORMAT;
    /**
     * Kept only so setupDynamicData can pass it to getLayoutInflater when it inflates the progress
     * bar row.
     */
    private Bundle savedInstance;
    /**
     * Rebuilt on every setData call, and set only when both coordinates parsed.
     */
    private MarkerOptions marker;

    /**
     * Controls the sheet's collapsed and expanded states, and its callback keeps
     * bottomSheetIsExpanded in sync.
     */
    private BottomSheetBehavior behavior;
    private TextView orderStatus, orderType;
    private TableLayout tableLayout;
    private ImageView arrowUpDown;
    /**
     * Overlay that is visible only while the sheet is expanded; tapping it collapses the sheet.
     */
    private View tintView;
    private ProgressBar progressBar;
    /**
     * Written only by the bottom sheet callback, so it reflects the sheet's settled state rather
     * than a state that has only been requested.
     */
    private boolean bottomSheetIsExpanded = false;
    /**
     * Read from stored preferences; when true, the call dialog also shows the delivery medium
     * contact.
     */
    private boolean isSuperClient;

    /**
     * Used as the left and top padding of each table label, in dp, converted to pixels in
     * setupDynamicData.
     */
    private static final float GESTURE_THRESHOLD_DP = 16.0f;

    @Override
    protected void mapReady() {
        //not using this function
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment takes part in menu preparation and onPrepareOptionsMenu runs.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because every later findViewById and findViewWithTag runs
        // against it.
        view = inflater.inflate(R.layout.fragment_order_details, container, false);
        savedInstance = savedInstanceState;
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //initializing widgets components
        initializingUIElements();

        // The client date property is read at this point, so a change to it takes effect the next
        // time the view is created.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";

        dataManager = DataManager.getInstance(getContext());
        // The fragment must be created with arguments holding a long DETAILS_ID and a
        // resourceNumber string; getArguments() is used without a null check.
        orderId = getArguments().getLong("DETAILS_ID");
        orderName = getArguments().getString("resourceNumber");
        LoggerUtility.e(TAG, "onViewCreated: orderId:" + orderId);
        isSuperClient = dataManager.readBoolean("IS_SUPER_CLIENT");
        LoggerUtility.e(TAG, "onCreate: orderId:- " + orderId);
        // Must come after initializingUIElements, because loading shows progressBar and the
        // callbacks hide it.
        loadOrderStructure();
    }

    /**
     * Finds the sheet's views, starts the tint and spinner hidden, and wires the three controls.
     * The arrow and the tint only request a new sheet state, and the callback below then records
     * it.
     */
    private void initializingUIElements() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_content_order);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet_order);
        arrowUpDown = (ImageView) coordinatorLayout.findViewById(R.id.scroll_indicator_up_down);
        tintView = view.findViewById(R.id.view_tint_mode);
        tintView.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progress_bar_main);
        progressBar.setVisibility(View.GONE);
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Every state other than EXPANDED, including dragging and settling, is treated as
        // collapsed: the tint is hidden and the arrow points up.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LoggerUtility.e("onStateChanged", "onStateChanged:" + newState);
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetIsExpanded = true;
                    arrowUpDown.setImageResource(R.drawable.down_arrow);
                    tintView.setVisibility(View.VISIBLE);

                } else {
                    tintView.setVisibility(View.GONE);
                    bottomSheetIsExpanded = false;
                    arrowUpDown.setImageResource(R.drawable.up_arrow);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LoggerUtility.e("onSlide", "onSlide");
            }
        });

        // Toggles from the last settled state. The tint is shown at once, so it does not wait for
        // the expand animation.
        arrowUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bottomSheetIsExpanded) {
                    tintView.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    tintView.setVisibility(View.GONE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // A tap outside the sheet collapses it only if it is open, and always hides the tint.
        tintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetIsExpanded) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                tintView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Hides three items that this screen does not use. findItem is called without a null check, so
     * the menu must contain all three ids.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem itemAll = menu.findItem(R.id.action_all_trips);
        itemAll.setVisible(false);
        MenuItem itemSearch = menu.findItem(R.id.action_search_trips);
        itemSearch.setVisible(false);
        MenuItem calendarFilter = menu.findItem(R.id.action_calendar_filter);
        calendarFilter.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Load order structure.
     */
    private void loadOrderStructure() {
        LoggerUtility.i(TAG, "loadOrderStructure - " + NorvaliaConstants.ORDER_DETAIL_STRUCTURE);
        // The spinner stays visible through both requests. This callback hides it only on failure;
        // on success it is hidden in loadOrderDetails.
        progressBar.setVisibility(View.VISIBLE);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.ORDER_DETAIL_STRUCTURE, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.i(TAG, response.toString());
                LoggerUtility.e(TAG, "onSuccess: response" + response.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                JSONObject headerJson = null;
                JSONObject card1Json = null;
                JSONObject card2Json = null;
                JSONObject card3Json = null;
                JSONObject card4Json = null;
                // All five keys must be present. A missing one throws JSONException, hides the
                // spinner and stops here, so no details request is made.
                try {
                    headerJson = (JSONObject) response.get("header");
                    card1Json = (JSONObject) response.get("card1");
                    card2Json = (JSONObject) response.get("card2");
                    card3Json = (JSONObject) response.get("card3");
                    card4Json = (JSONObject) response.get("card4");
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                LoggerUtility.e(TAG, "loadOrderStructure  Header" + " " + headerJson.toString());
                LoggerUtility.e(TAG, "loadOrderStructure  Card1" + " " + card1Json.toString());
                LoggerUtility.e(TAG, "loadOrderStructure  Card2" + card2Json.toString());
                LoggerUtility.e(TAG, "loadOrderStructure  Card3" + card3Json.toString());
                LoggerUtility.e(TAG, "loadOrderStructure  Card4" + card4Json.toString());
                // Each card is a JSON object of field name to definition, so a TypeToken is needed
                // to keep the generic Map type for Gson.
                Type headerType = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type card1MapType = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type card2MapType = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type card3MapType = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type card4MapType = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                // Gson converts each object's string form into a map of definitions that the
                // render methods iterate.
                headerMap = gson.fromJson(headerJson.toString(), headerType);
                cardMap1 = gson.fromJson(card1Json.toString(), card1MapType);
                cardMap2 = gson.fromJson(card2Json.toString(), card2MapType);
                cardMap3 = gson.fromJson(card3Json.toString(), card3MapType);
                cardMap4 = gson.fromJson(card4Json.toString(), card4MapType);
                // Chained here so the details are rendered only once every structure map exists.
                loadOrderDetails(orderId);
            }

            @Override
            public void onError(VolleyError error) {
                // A failed structure load shows the shared error handling, and the details are
                // never requested.
                progressBar.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getContext(), error);
                LoggerUtility.i(TAG, "onError   ** loadOrderStructure ** - " + error.toString());
                error.printStackTrace();
            }
        });

    }

    /**
     * Load req details.
     *
     * @param order the order
     */
// Order detail WebService Calling
    private void loadOrderDetails(long order) {
        // The order id is appended straight to the base path; for example, with id 1234 the path
        // ends in 1234.
        String url = NorvaliaConstants.ORDER_DETAILS + order;
        LoggerUtility.e(TAG, "loadOrderDetails: " + url);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                LoggerUtility.e(TAG, "onSuccess: loadOrderDetails " + response.toString());

                gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
                // A fresh map for each response, so fields from an earlier load never linger.
                dataDynamic = new HashMap<>();
                JSONObject data;
                try {

                    // String.valueOf lets status be either a JSON number or a numeric string; for
                    // example, 200 and "200" both pass.
                    if (response.has("status") && Integer.parseInt(String.valueOf(response.get("status"))) == 200) {
                        data = response.getJSONObject("data");
                        if (data != null) {
                            LoggerUtility.e(TAG, "onSuccess: data" + data.toString());
                            // Flattens nested objects into dataDynamic, which becomes the only
                            // source the render methods read.
                            jsonString2Map(data.toString(), dataDynamic);
                            progressBar.setVisibility(View.GONE);
                            //set Order data
                            if (isAdded()) {
                                // Callbacks arrive asynchronously. The isAdded guard skips
                                // rendering once the fragment is detached, since getString and the
                                // views need an attached host.
                                setData();
                                createDynamicCard();
                            }
                        } else {
                            Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED", getString(R.string.no_data_retrieved)), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        // A non-200 status shows the server's message field; getString throws if
                        // that key is absent, and the catch below only hides the spinner.
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Tries to read the error message as a JSON body in the JSONResponseObjectModel
                // shape. Any parse or cast failure is printed and swallowed, so the generic
                // handling below still runs.
                if (error != null) {
                    try {
                        gsonBuilder = new GsonBuilder().serializeNulls();
                        gson = gsonBuilder.create();
                        JSONObject errorJson = new JSONObject(error.getMessage());
                        LoggerUtility.e(TAG, "onError: " + errorJson.toString());
                        JSONResponseObjectModel jsonResponseObjectModel = gson.fromJson(errorJson.toString(), JSONResponseObjectModel.class);
                        // Only a status of 500 shows the server's message, and only while
                        // attached; other statuses are just logged here.
                        if (jsonResponseObjectModel.getStatus() == 500) {
                            if(isAdded()) {
                                Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        LoggerUtility.e(TAG, "onError: " + jsonResponseObjectModel.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs after the optional 500 toast, so both messages can appear for one failure.
                CommonUtility.errorHandling(TAG, getContext(), error);
                LoggerUtility.i(TAG, "onError   ** loadOrderDetails ** - " + error.toString());
                error.printStackTrace();
            }
        });

    }

    /**
     * Json string to map.
     *
     * @param JsonStr     string String
     * @param dynamicData Map
     * @throws JSONException throws Exception
     */
    public void jsonString2Map(String JsonStr, Map<String, Object> dynamicData) throws JSONException {
        // Walks the object's keys and copies scalar values into the map. Nested objects are
        // flattened by recursing into dataDynamic, so their keys sit beside top-level keys, and a
        // later key with the same name overwrites an earlier one. Arrays are dropped.
        LoggerUtility.e(TAG, "jsonString2Map: " + JsonStr);
        JSONObject jObj = new JSONObject(JsonStr);
        Iterator<?> keys = jObj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = null;
            if (jObj.has(key)) {
                value = jObj.get(key);
            }
            // A nested object is re-parsed from its string form and its fields are merged flat.
            // For example, {"a":{"b":1}} yields b=1 and no entry for a.
            if (value != null && value instanceof JSONObject) {
                jsonString2Map(new JSONObject(value.toString()).toString(), dataDynamic);
            } else if (value instanceof JSONArray) {
                // arrays are skipped
            } else {
                // JSON null arrives as JSONObject.NULL rather than Java null, and its text is
                // "null". That is why render code treats the text "null" as missing.
                dynamicData.put(key, value);
            }
        }
        LoggerUtility.e(TAG, "jsonString2Map: final" + dynamicData.toString());

    }

    // Map Detail

    private void setData() {
        // Clears the map and adds a single marker. A marker is added only when both coordinates
        // hold real values and package_status_cd holds a real value; otherwise a "no location"
        // toast is shown.
        LatLng latLng = null;
        try {
            // Removes any marker left by an earlier load before the new one is added.
            getMap().clear();
            getMap().setOnMarkerClickListener(this);
            //live data

            if (dataDynamic.containsKey("latitude") && dataDynamic.containsKey("longitude") && dataDynamic.get("latitude") != null && dataDynamic.get("longitude") != null &&
                    !dataDynamic.get("longitude").toString().trim().equalsIgnoreCase("null") && !dataDynamic.get("latitude").toString().trim().equalsIgnoreCase("null")) {
                // Reached only when both keys exist and neither value is null or the text "null".
                // Each value must be a Number, or the cast throws into the catch below.
                if (dataDynamic.get("latitude") instanceof Double) {
                    // org.json parses whole-number coordinates as Integer (19 rather than 19.5),
                    // so both types are handled. Each coordinate is read as a Number, so the two
                    // may differ in numeric type.
                    latLng = new LatLng(((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue());
                } else {
                    LoggerUtility.e(TAG, "setData: integer2");
                    latLng = new LatLng(((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue());
                }
            }
            // Reset so that a failed coordinate parse leaves no marker from a previous call.
            marker = null;
            if (latLng != null) {
                marker = new MarkerOptions().position((latLng));
            }
            // Starts as a plain object whose text is not "-", so only an absent, null or "null"
            // status switches it to the "-" sentinel.
            Object latData = new Object();
            if (dataDynamic.containsKey("package_status_cd")) {
                if (dataDynamic.get("package_status_cd") == null) {
                    latData = "-";
                }
                if (dataDynamic.get("package_status_cd") != null && dataDynamic.get("package_status_cd").toString().trim().equalsIgnoreCase("null")) {
                    latData = "-";
                }
            } else {
                latData = "-";
            }

            // For example, coordinates 19.0 and 72.8 with status DELIVERED add the pin at zoom 6,
            // while the same coordinates with no status show the toast instead.
            if (!latData.toString().equalsIgnoreCase("-") && latLng != null) {
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer_current_location));
                getMap().addMarker(marker);
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6));
            } else {
                if (isAdded()) {
                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_LOCATION_RETIEVED", getString(R.string.no_location_retrieved)), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, such as a non-numeric coordinate, is reported to Crashlytics
            // instead of crashing the screen.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Opens the sheet and shows the tint when a marker is tapped, and logs an analytics event only
     * when the sheet was closed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LoggerUtility.e(TAG, "onMarkerClick: " + marker);
        if (!bottomSheetIsExpanded) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            NorvaliaApplication.getInstance().trackEvent("Event", " Order Map on Marker Click", "features");
            tintView.setVisibility(View.VISIBLE);
        }
        // Returning false lets the map also run its default marker behaviour.
        return false;
    }

    /**
     * The card maps are shifted by one against the layouts: cardMap2 fills card_1, cardMap3 fills
     * card_2 and cardMap4 fills card_3. cardMap1 feeds the status and type views.
     */
    private void createDynamicCard() {
        LoggerUtility.e(TAG, "createDynamicCard:");
        setUpHeader();
        setUpCard1();
        setupDynamicData(R.id.table_layout_card_1, cardMap2, R.id.ll_table_content_card_1);
        setupDynamicData(R.id.table_layout_card_2, cardMap3, R.id.ll_table_content_card_2);
        setupDynamicData(R.id.table_layout_card_3, cardMap4, R.id.ll_table_content_card_3);
    }

    @Override
    public void onResume() {
        // The title is reset to the resourceNumber argument each time the fragment resumes;
        // setUpHeader sets it from the loaded data.
        super.onResume();
        //set title of activity
        getActivity().setTitle(orderName);
        //tracking screen view
        NorvaliaApplication.getInstance().trackScreenView("Order Details Fragment");
    }

    /**
     * Only the orderNo entry with field type text is acted on. With permission, the title becomes
     * the order number, or "-" when it is absent; without permission, the title is cleared. Other
     * header entries are ignored.
     */
    private void setUpHeader() {//set name in headerview
        LoggerUtility.e(TAG, "setUpHeader: " + headerMap.toString());
        for (Map.Entry<String, DynamicJsonStructure> entry : headerMap.entrySet()) {
            String keyString = entry.getKey();
            DynamicJsonStructure dynamicJsonStructure = headerMap.get(keyString);
            LoggerUtility.e(TAG, "setUpHeader: " + keyString);
            if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") && keyString.equalsIgnoreCase("orderNo")) {
                if (dynamicJsonStructure.isPermission()) {
                    Object retriveValue = dataDynamic.get(keyString);
                    LoggerUtility.e(TAG, "setUpCard1: " + retriveValue);
                    Object displayData = retriveValue;
                    if (retriveValue == null) {
                        displayData = new String("-");
                    }
                    if (isAdded() && getActivity() != null)
                        getActivity().setTitle(displayData + "");
                }else{
                    if (isAdded() && getActivity() != null)
                        getActivity().setTitle("");
                }
            }

        }
    }

    /**
     * Fills the status and type labels and toggles the placeholder view from cardMap1. An entry
     * without permission hides its view instead of filling it.
     */
    private void setUpCard1() {//set order status and order type
        LoggerUtility.e(TAG, "setUpCard1: " + cardMap1.toString());
        orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        orderType = (TextView) view.findViewById(R.id.tv_order_type);
        View view1 = view.findViewById(R.id.placeholder);
        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap1.entrySet()) {
            String keyString = entry.getKey();

            DynamicJsonStructure dynamicJsonStructure = cardMap1.get(keyString);
            LoggerUtility.e(TAG, "setUpCard1: " + keyString);
            Object retriveValue = dataDynamic.get(keyString);
            Object displayData = retriveValue;
            // A missing value and JSON null (text "null") both become "-", so later string
            // comparisons never meet Java null.
            if (displayData == null) {
                displayData = new String("-");
            } else if (displayData.toString().trim().equalsIgnoreCase("null")) {
                displayData = new String("-");
            }
            if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") && keyString.equalsIgnoreCase("package_status_cd")) {
                if (dynamicJsonStructure.isPermission()) {
                    LoggerUtility.e(TAG, "setUpCard1: " + displayData);
                    // Known status codes are matched case-insensitively to localised labels. An
                    // unrecognised code, or "-", leaves the status text as it was.
                    if ("DELIVERED".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("DELIVERED", getString(R.string.status_delivered)));
                    } else if ("NOTDELIVERED".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("NOTDELIVERED", getString(R.string.status_attempted_delivery)));
                    } else if ("NOTPICKEDUP".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("NOTPICKEDUP", getString(R.string.status_attempted_pickup)));
                    } else if ("NOTDISPATCHED".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("NOTDISPATCHED", getString(R.string.status_not_dispatched)));
                    } else if ("CANCELLED".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("CANCELLED", getString(R.string.status_cancelled)));
                    } else if ("PICKEDUP".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("PICKEDUP", getString(R.string.status_pickedup)));
                    } else if ("INTRANSIT".equalsIgnoreCase(displayData.toString())) {
                        orderStatus.setText(CommonUtility.getLabel("INTRANSIT", getString(R.string.status_intransit)));
                    }
                } else {
                    orderStatus.setVisibility(View.GONE);
                }
            } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") && keyString.equalsIgnoreCase("shipmentOrderTypeCd")) {
                if (dynamicJsonStructure.isPermission()) {
                    LoggerUtility.e(TAG, "setUpCard1: shipmentOrderTypeCd in " + displayData);
                    // Only "DELIVER" maps to the delivery label. Every other value, including "-",
                    // shows the pickup label.
                    String data = displayData.toString().equalsIgnoreCase("DELIVER") ? CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG)) : CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG));
                    orderType.setText(data + "");
                } else {
                    orderType.setVisibility(View.GONE);
                }
            }
            else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("view")) {
                // Any field of type view toggles the same placeholder, so the last such entry in
                // iteration order decides its visibility.
                if (dynamicJsonStructure.isPermission()) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refreshes rows that setupDynamicData built earlier. Each permitted field's label and value
     * views are found by the tags "widget_label_" and "widget_value_" plus the key, so both
     * methods must build tags the same way.
     */
    private void bindCardData(TableLayout mTableLayout, Map<String, DynamicJsonStructure> cardMap) {
        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {

            String keyString = entry.getKey();
            // Writes each key and label to standard output as well as to the logger.
            System.out.printf("Key : %s and Value: %s %n", keyString, entry.getValue().getLabel());
            DynamicJsonStructure dynamicJsonStructure = cardMap.get(keyString);
            if (dynamicJsonStructure.isPermission()) {
                Object retriveValue = dataDynamic.get(keyString);
                Object displayData = retriveValue;
                TextView myTableLebel,myTableValue;

                // Turns a missing value or JSON null into "-" before any branch reads it.
                if (displayData == null) {
                    displayData = new String("-");
                }else if(displayData != null && displayData.toString().trim().equalsIgnoreCase("null") ){
                        displayData = new String("-");
                }

                // The label view must exist with this tag; a permitted field that gained
                // permission after the rows were built has no row, and setText would then fail.
                myTableLebel = mTableLayout.findViewWithTag("widget_label_" + keyString);
                LoggerUtility.e(TAG, "bindCardData: string key"+keyString + " data: "+ displayData.toString());
                // For packageValue, the label shows the payment type when it matches the prepaid
                // or COD string. A present but unmatched type keeps the previous label, and an
                // absent type uses the structure label.
                if(keyString.equalsIgnoreCase("packageValue")){
                    if (dataDynamic.get("paymentType") != null && !dataDynamic.get("paymentType").toString().trim().equalsIgnoreCase("null")) {
                        String getValue = dataDynamic.get("paymentType").toString().trim();
                        LoggerUtility.e(TAG, "setupDynamicData: payment: "+getValue);
                        if(getValue!=null && getValue.equalsIgnoreCase(getString(R.string.payment_prepaid))){
                            myTableLebel.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                        }else if(getValue!=null && getValue.equalsIgnoreCase(getString(R.string.payment_cod))){
                            myTableLebel.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                        }
                    }else{
                        myTableLebel.setText(dynamicJsonStructure.getLabel());
                    }
                }else{
                    myTableLebel.setText(dynamicJsonStructure.getLabel());
                }
                // The bar is found by the shared tag "ll_custom_bar", so only one progress field
                // per screen can be refreshed. A value of "-" writes "-" into the default
                // placeholder instead.
                if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {
                    if (displayData != null && !displayData.toString().equalsIgnoreCase("-")) {
                        LinearLayout layoutProgressBar = (LinearLayout) view.findViewWithTag("ll_custom_bar");
                        final ProgressBar mProgress = (ProgressBar) layoutProgressBar.findViewById(R.id.progressBar);
                        if (displayData instanceof Integer) {
                            mProgress.setProgress((Integer) displayData);
                        } else {
                            mProgress.setProgress(new Double((Double) displayData).intValue());
                        }
                        mProgress.setTag("widget_value_bar_" + keyString);
                        mProgress.setVisibility(View.VISIBLE);
                        mProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
                        TextView txtPercent = (TextView) layoutProgressBar.findViewById(R.id.tv_percentage);
                        txtPercent.setText(displayData + "%");
                    } else {
                        myTableValue = view.findViewWithTag("widget_value_bar_default");
                        myTableValue.setText("-");
                    }
                } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {
                    // Finds the address row by its tags within the root view and resets both
                    // heights to wrap content so longer text fits. It shows "Loading" and starts
                    // the reverse lookup through CommonUtility.getAddress; this method does not
                    // write the lookup's result.
                    TableRow tbRowAddress = (TableRow) view.findViewWithTag("tbrow_address");
                    AutoResizeTextView locationAddress = view.findViewWithTag("lastLocation");
                    locationAddress.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));
                    LinearLayout.LayoutParams locationParams = (LinearLayout.LayoutParams) locationAddress.getLayoutParams();
                    locationParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    TableLayout.LayoutParams addressRowParams = (TableLayout.LayoutParams) tbRowAddress.getLayoutParams();
                    addressRowParams.height = TableLayout.LayoutParams.WRAP_CONTENT;
                    locationAddress.setLayoutParams(locationParams);
                    tbRowAddress.setLayoutParams(addressRowParams);
                    LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("latitude") + " " + dataDynamic.get("longitude"));
                    // Needs latitude present and longitude not JSON null; both are cast to Number
                    // for the lookup.
                    if (dataDynamic.get("latitude") != null && !dataDynamic.get("longitude").toString().trim().equalsIgnoreCase("null")) {
                        LoggerUtility.e(TAG, "bindCardData: lat long " + dataDynamic.get("lat") + " " + dataDynamic.get("lng"));
                        CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue(), "VEHICLE");


                    } else {
                        locationAddress.setText("-");
                    }
                } else if (keyString.equalsIgnoreCase("gpsStatus")) {
                    // A missing status counts as Offline. IDLE, offline and online get their own
                    // labels and colours, and any other value shows the offline label.
                    myTableValue = (TextView) mTableLayout.findViewWithTag("widget_value_" + keyString);
                    if (displayData.toString().equalsIgnoreCase("-")) {
                        displayData = new String("Offline");
                    }
                    if ("IDLE".equalsIgnoreCase(displayData.toString())) {
                        myTableValue.setText(CommonUtility.getLabel("IDLE", getString(R.string.idle_label)));
                        myTableValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));
                    } else if ("offline".equalsIgnoreCase(displayData.toString())) {
                        myTableValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                        myTableValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                    } else if ("online".equalsIgnoreCase(displayData.toString())) {
                        myTableValue.setText(CommonUtility.getLabel("online", getString(R.string.online_label)));
                        myTableValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                    } else {
                        myTableValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                        myTableValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                    }
                } else if (displayData != null && dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                    // Date values are epoch milliseconds and must parse as a long; "-" is shown as
                    // is.
                    AutoResizeTextView myTableDateData = (AutoResizeTextView) view.findViewWithTag("widget_value_" + keyString);
                    Object displayDataTemp = displayData;
                    if (displayDataTemp.toString().equalsIgnoreCase("-")) {
                        displayDataTemp = "-";
                    } else {
                        displayDataTemp = DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), DATE_FORMAT);
                    }
                    myTableDateData.setText(displayDataTemp + "");

                } else if (keyString.equalsIgnoreCase("packageValue")) {
                   // Shows the client's base currency, two spaces, then the amount.
                   myTableValue = (TextView) mTableLayout.findViewWithTag("widget_value_" + keyString);
                   myTableValue.setText(CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_BASECURRENCY) +""+ "  "+ displayData);
                } else if (keyString.equalsIgnoreCase("speed")) {
                    LoggerUtility.e(TAG, "bindCardData: displaydata :" + displayData);
                    // Speed gets the unit label: "0" becomes 0 plus the unit, an Integer is
                    // appended as is, and any other value is cast to Double and rounded to two
                    // places. "-" is shown unchanged.
                    myTableValue = (TextView) mTableLayout.findViewWithTag("widget_value_" + keyString);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        if (displayData.toString().equalsIgnoreCase("0")) {
                            displayData = "0" + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        } else {
                            if (displayData instanceof Integer)
                                displayData = ((Integer) displayData) + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                            else
                                displayData = (CommonUtility.round((Double) displayData, 2)) + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));

                        }

                    }
                    myTableValue.setText(displayData + "");
                } else {
                    // Every other field writes the text of its value into the view tagged
                    // widget_value_ plus the key.
                    TextView dynamicData = (TextView) mTableLayout.findViewWithTag("widget_value_" + keyString);

                    dynamicData.setText(displayData.toString());
                }

            }
        }
    }

    /**
     * Setup data.
     *
     * @param mytableId  the mytable id
     * @param cardMap    the card map
     * @param myLayoutId the my layout id
     */
// Dynamic data showing
    private void setupDynamicData(int mytableId, Map<String, DynamicJsonStructure> cardMap, int myLayoutId) {

        // Builds one table row per permitted field, or only refreshes the values when the table
        // already has children. Each row holds a label column and a value column, both half-width,
        // and the row is tagged so bindCardData can find it again.
        tableLayout = (TableLayout) view.findViewById(mytableId);
        ViewGroup table = (ViewGroup) view.findViewById(myLayoutId);
        boolean checkTable;

        // A table whose first child exists is treated as already built. On a second load the rows
        // are reused and not duplicated.
        checkTable = (tableLayout != null && (tableLayout.getChildAt(0) != null));
        if (checkTable) {
            LoggerUtility.e(TAG, "setupDynamicData: table created done");
        }
        float scale = getResources().getDisplayMetrics().density;
        // Converts 16dp to pixels, rounding to the nearest pixel. For example, density 2.0 gives
        // 32.5, which becomes 32, and density 1.5 gives 24.5, which becomes 24.
        final int padding = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);

        if (checkTable) {
            // rows already exist, only refresh their values
            LoggerUtility.e(TAG, "setupDynamicData: table created");
            bindCardData(tableLayout, cardMap);
            return;
        } else {
            for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {
                String keyString = entry.getKey();
                DynamicJsonStructure dynamicJsonStructure = cardMap.get(keyString);

                // Fields without permission get no row at all, so bindCardData must find no view
                // for them either.
                if (dynamicJsonStructure.isPermission()) {
                    TableRow tr_head = new TableRow(getContext());
                    tr_head.setTag("row_" + keyString);
                    TextView myTableValue = new TextView(getContext());
                    // table column label
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");
                    // These tags are the contract with bindCardData; renaming one breaks the
                    // refresh path.
                    myTableValue.setTag("widget_label_" + keyString);
                    myTableValue.setTypeface(myTypeface);
                    // Same payment-type label rule as in bindCardData. A paymentType that matches
                    // neither string leaves this new label empty.
                    if (keyString.equalsIgnoreCase("packageValue")) {
                        if (dataDynamic.get("paymentType") != null && !dataDynamic.get("paymentType").toString().trim().equalsIgnoreCase("null")) {
                            String getValue = dataDynamic.get("paymentType").toString().trim();
                            LoggerUtility.e(TAG, "setupDynamicData: payment: "+getValue);
                            if(getValue!=null && getValue.equalsIgnoreCase(getString(R.string.payment_prepaid))){
                                myTableValue.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                            }else if(getValue!=null && getValue.equalsIgnoreCase(getString(R.string.payment_cod))){
                                myTableValue.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                            }
                        }else{
                            myTableValue.setText(dynamicJsonStructure.getLabel());
                        }
                    }else{
                        myTableValue.setText(dynamicJsonStructure.getLabel());
                    }

                    myTableValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
                    float sizeOfText = getResources().getDimension(R.dimen.text_size_dynamic);
                    // getDimension returns pixels, so dividing by density gives dp, which is then
                    // applied as sp. For example, a 14dp dimension at density 2.0 is 28px, giving
                    // 14sp.
                    myTableValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOfText / scale);

                    // A width of 0 with weight 0.5 gives each column half the row, whatever its
                    // text length.
                    TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                    myTableValue.setLayoutParams(params);

                    myTableValue.setPadding(padding, padding, 0, 0);
                    tr_head.addView(myTableValue);
                    Object data = dataDynamic.get(keyString);
                    Object displayData = data;
                    LoggerUtility.e(TAG, "setupDynamicData: " + data + " " + (data == null) + "" + (data == "null") + dynamicJsonStructure.getFieldType() + keyString);

                    // Unlike bindCardData, an empty string also becomes "-" here.
                    if (displayData == null) {
                        displayData = new String("-");
                    } else if (displayData != null && displayData.toString().trim().equalsIgnoreCase("null")) {
                        displayData = new String("-");
                    }else if (displayData != null && displayData.toString().equalsIgnoreCase("")) {
                        displayData = new String("-");
                    }

                    // Used only to inflate the progress bar layout for progressBar fields.
                    LayoutInflater inflater = getLayoutInflater(savedInstance);
                    if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {

                        // A real value inflates the bar layout tagged "ll_custom_bar" and shows
                        // the number with a percent sign. For example, 75 gives a bar at 75 and
                        // the text "75%". The value must be a Number, or the cast throws.
                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            LinearLayout layoutProgressBar = (LinearLayout) inflater.inflate(R.layout.layout_progress_bar, null);
                            final TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            params1.gravity = Gravity.BOTTOM;
                            layoutProgressBar.setTag("ll_custom_bar");
                            layoutProgressBar.setLayoutParams(params1);
                            final ProgressBar mProgress = (ProgressBar) layoutProgressBar.findViewById(R.id.progressBar);
                            // The progress value is read as a JSON number, and a decimal value is
                            // truncated for the bar.
                            mProgress.setProgress(((Number) displayData).intValue());
                            mProgress.setProgress(((Number) displayData).intValue());
                            mProgress.setTag("widget_value_bar_" + keyString);
                            mProgress.setVisibility(View.VISIBLE);
                            mProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
                            LinearLayout.LayoutParams mProgressParams = (LinearLayout.LayoutParams) mProgress.getLayoutParams();
                            mProgressParams.gravity = Gravity.CENTER_VERTICAL;
                            mProgress.setLayoutParams(mProgressParams);
                            TextView txtPercent = (TextView) layoutProgressBar.findViewById(R.id.tv_percentage);
                            txtPercent.setText(displayData + "%");
                            LinearLayout.LayoutParams txtPercentParams = (LinearLayout.LayoutParams) txtPercent.getLayoutParams();
                            txtPercentParams.gravity = Gravity.CENTER_VERTICAL;
                            txtPercent.setLayoutParams(txtPercentParams);
                            tr_head.addView(layoutProgressBar);
                        } else {
                            //Creating a columns.
                            TextView dynamicData = new TextView(getContext());
                            // The "-" case gets a plain text cell with the shared default tag,
                            // which bindCardData writes when a refresh finds no value.
                            dynamicData.setTypeface(myTypeface);
                            dynamicData.setTag("widget_value_bar_default");
                            dynamicData.setText("-");
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            dynamicData.setLayoutParams(params2);
                            tr_head.addView(dynamicData);
                        }
                    } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                        // A single-line auto-resizing cell, so a long formatted date shrinks
                        // instead of wrapping.
                        AutoResizeTextView dynamicData = new AutoResizeTextView(getContext());
                        dynamicData.setTypeface(myTypeface);
                        dynamicData.setMaxLines(1);

                        dynamicData.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                        dynamicData.setTag("widget_value_" + keyString);

                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            displayData = DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), DATE_FORMAT);
                        }
                        dynamicData.setText(displayData + "");
                        dynamicData.setLayoutParams(params2);
                        tr_head.addView(dynamicData);
                    } else if (keyString.equalsIgnoreCase("gpsStatus")) {
                        // A real status gets a label and colour from online, offline and IDLE,
                        // with any other value shown as offline. A missing status is built
                        // directly as an offline cell.
                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            TextView myTableDynamicValue = new TextView(getContext());
                            String getValue = displayData.toString();

                            if (getValue != null) {
                                if ("online".equalsIgnoreCase(getValue)) {
                                    myTableDynamicValue.setText(CommonUtility.getLabel("online", getString(R.string.online_label)));
                                    myTableDynamicValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                                } else if ("offline".equalsIgnoreCase(getValue)) {
                                    myTableDynamicValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                                    myTableDynamicValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                                } else if ("IDLE".equalsIgnoreCase(getValue)) {
                                    myTableDynamicValue.setText(CommonUtility.getLabel("IDLE", getString(R.string.idle_label)));
                                    myTableDynamicValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));
                                } else {
                                    myTableDynamicValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                                    myTableDynamicValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                                }
                            }
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            myTableDynamicValue.setLayoutParams(params2);
                            myTableDynamicValue.setTypeface(myTypeface);
                            myTableDynamicValue.setTag("widget_value_" + keyString);
                            tr_head.addView(myTableDynamicValue);
                        } else {
                            TextView myTableDynamicValue = new TextView(getContext());
                            myTableDynamicValue.setTypeface(myTypeface);
                            myTableDynamicValue.setTag("widget_value_" + keyString);
                            myTableDynamicValue.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            myTableDynamicValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            myTableDynamicValue.setLayoutParams(params2);
                            tr_head.addView(myTableDynamicValue);
                        }
                    } else if (keyString.equalsIgnoreCase("speed")) {
                        // Uses the same unit rules as bindCardData: "0" plus the unit, an Integer
                        // appended as is, otherwise a Double rounded to two places. "-" becomes a
                        // plain cell.
                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            TextView myDynamicValue = new TextView(getContext());

                            if (!displayData.toString().equalsIgnoreCase("-")) {
                                if (displayData.toString().equalsIgnoreCase("0")) {
                                    displayData = "0" + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                } else {
                                    if (displayData instanceof Integer)
                                        displayData = ((Integer) displayData) + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                    else
                                        displayData = (CommonUtility.round((Double) displayData, 2)) + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));

                                }

                            }
                            myDynamicValue.setText(displayData + "");
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            myDynamicValue.setLayoutParams(params2);
                            myDynamicValue.setTag("widget_value_" + keyString);
                            tr_head.addView(myDynamicValue);
                        } else {
                            TextView dynamicData = new TextView(getContext());
                            dynamicData.setTypeface(myTypeface);
                            dynamicData.setTag("widget_value_" + keyString);
                            dynamicData.setText(displayData + "");
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            dynamicData.setLayoutParams(params2);
                            tr_head.addView(dynamicData);
                        }
                    }
                    else if (keyString.equalsIgnoreCase("packageValue")) {
                        // A present amount is shown after the base currency with one space, in a
                        // cell with a fixed 50dp height. "-" gets a wrap-content cell.
                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            TextView dynamicData = new TextView(getContext());

                            dynamicData.setText(CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_BASECURRENCY) +" "+ displayData);
                            String dpTxt = "50";
                            // Converts 50dp to pixels with the screen metrics; for example,
                            // density 2.0 gives 100px.
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(dpTxt), getResources().getDisplayMetrics());
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, px, 0.5f);
                            dynamicData.setLayoutParams(params2);
                            dynamicData.setTag("widget_value_" + keyString);
                            tr_head.addView(dynamicData);
                        }else{
                            TextView dynamicData = new TextView(getContext());
                            dynamicData.setTypeface(myTypeface);
                            dynamicData.setTag("widget_value_" + keyString);
                            dynamicData.setText(displayData + "");
                            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            dynamicData.setLayoutParams(params2);
                            tr_head.addView(dynamicData);
                        }
                    }
                    else {
                        // Any other field shows its value through the label lookup, with the value
                        // itself as both key and fallback, so a code with a localised label is
                        // translated.
                        LoggerUtility.e(TAG, "myDisplayData " + displayData);
                        TextView dynamicData = new TextView(getContext());
                        CommonUtility.setFonts(getActivity(), dynamicData, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                        // DELAYED in any case is looked up under the lower-case key "delayed";
                        // every other value uses its own text as the key.
                        if ((displayData + "").equalsIgnoreCase("DELAYED")) {
                            dynamicData.setText(CommonUtility.getLabel("delayed", displayData + ""));
                        } else {
                            dynamicData.setText(CommonUtility.getLabel(displayData + "", displayData + ""));
                        }
                        dynamicData.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        dynamicData.setTag("widget_value_" + keyString);
                        tr_head.addView(dynamicData);
                        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                        dynamicData.setLayoutParams(params2);
                    }

                    try {
                        // The row fills the table's width. Failures while adding it are printed
                        // and skipped, so the remaining rows are still built.
                        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0, 1f);
                        tr_head.setLayoutParams(rowParams);
                        tableLayout.addView(tr_head);
                        tableLayout.invalidate();
                        table.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Asks both the table and its container to redraw after all rows are added.
        tableLayout.invalidate();
        table.invalidate();
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getChildCount());
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getHeight());

    }


    /**
     * Calling method.
     */
    public void callingMethod() {
        // dataDynamic is null before the details load and empty if the data had no scalar fields;
        // either case shows a toast instead of the dialog.
        if (dataDynamic != null && dataDynamic.size() > 0) {
            showCallDialog();
        } else {
            Toast.makeText(getContext(), CommonUtility.getLabel("DATA_NOT_LOADED_YET", getString(R.string.data_is_not_loaded_yet)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a dialog with the customer's and the delivery medium's name and number. Tapping a row
     * opens the dialer with that number, or shows a toast when there is none, and then closes the
     * dialog.
     */
    private void showCallDialog() {
        LayoutInflater inflaterCall = LayoutInflater.from(getContext());
        final View callLayout = inflaterCall.inflate(R.layout.layout_popup_call, null);
        final AlertDialog callDialog = new AlertDialog.Builder(getContext()).create();
        callDialog.setView(callLayout);
        TextView customerName = (TextView) callLayout.findViewById(R.id.tv_customer_name);
        TextView customerNumber = (TextView) callLayout.findViewById(R.id.tv_customer_no);
        TextView customerHeader = (TextView) callLayout.findViewById(R.id.tv_customer_header);
        TextView dbName = (TextView) callLayout.findViewById(R.id.tv_db_name);
        TextView dbNumber = (TextView) callLayout.findViewById(R.id.tv_db_no);
        TextView dbHeader = (TextView) callLayout.findViewById(R.id.tv_db_header);
        LinearLayout linearLayoutCustomer = (LinearLayout) callLayout.findViewById(R.id.ll_customer_no);
        LinearLayout linearLayoutDeliveryMedium = (LinearLayout) callLayout.findViewById(R.id.ll_db_no);

        customerHeader.setText(CommonUtility.getLabel("customer", getString(R.string.customer)));
        // The delivery medium heading comes from a stored string, not from the order data.
        dbHeader.setText(dataManager.readString("Delivery Medium"));
        String customerPhonenumber = null;
        String customerNameAlert = null;
        String dbName_;
        String dbPhonenumber = null;
        String db_name = null;
        // String.valueOf turns JSON null into "null", which the check further down filters out; an
        // empty value is skipped here.
        if (dataDynamic.get("customerPhoneNumber") != null && !(String.valueOf(dataDynamic.get("customerPhoneNumber"))).isEmpty()) {
            customerPhonenumber = String.valueOf(dataDynamic.get("customerPhoneNumber"));
        }
        // Only a real String name is used. JSON null or a number leaves the name unset, so "- -"
        // is shown.
        if (dataDynamic.get("customerName") instanceof String) {
            customerNameAlert = (String) dataDynamic.get("customerName");
        }
        // String.valueOf never returns null, so this is always assigned; an absent number becomes
        // the text "null", which the display check below treats as missing.
        if (String.valueOf(dataDynamic.get("dmphoneNumber")) != null) {
            dbPhonenumber = String.valueOf(dataDynamic.get("dmphoneNumber"));
        }
        if (dataDynamic.get("deliveryMediumMasterName") != null) {
            db_name = dataDynamic.get("deliveryMediumMasterName").toString();
        }
        if (customerNameAlert != null) customerName.setText(customerNameAlert);
        else customerName.setText("- -");
        if (customerPhonenumber != null && !customerPhonenumber.trim().equalsIgnoreCase("null")) {
            customerNumber.setText(customerPhonenumber);
        } else {
            customerNumber.setText(" - - ");
        }
        if (db_name != null && !db_name.trim().equalsIgnoreCase("null")) {
            dbName.setText(db_name);
        } else {
            dbName.setText("- -");
        }
        if (dbPhonenumber != null && !dbPhonenumber.trim().equalsIgnoreCase("null")) {
            dbName_ = "" + dbPhonenumber;

            dbNumber.setText(dbName_);
        } else dbNumber.setText("- -");
        // Only super clients see the delivery medium section; others see only the customer row.
        if (isSuperClient) {
            dbHeader.setVisibility(View.VISIBLE);
            linearLayoutDeliveryMedium.setVisibility(View.VISIBLE);
        } else {

            dbHeader.setVisibility(View.GONE);
            linearLayoutDeliveryMedium.setVisibility(View.GONE);
        }
        // Copied into a final local so the click listener can capture it.
        final String finalCustPhonenumber = customerPhonenumber;
        linearLayoutCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e(TAG, "onClick is called" + finalCustPhonenumber);
                // Guards against the placeholder and the "null" text, so the dialer gets only a
                // real number.
                if (finalCustPhonenumber != null && !finalCustPhonenumber.equalsIgnoreCase("- -") && !finalCustPhonenumber.equalsIgnoreCase("null")) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent myIntent1 = new Intent(Intent.ACTION_DIAL);
                    NorvaliaApplication.getInstance().trackEvent("Event", " Calling Customer from Order Details", "features");
                    myIntent1.setData(Uri.parse("tel:" + finalCustPhonenumber));
                    getContext().startActivity(myIntent1);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after either outcome.
                callDialog.dismiss();
            }
        });
        final String finalDbPhonenumber = dbPhonenumber;
        linearLayoutDeliveryMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerUtility.e(TAG, "onClick is called" + finalDbPhonenumber);
                if (finalDbPhonenumber != null && !finalDbPhonenumber.equalsIgnoreCase("- -") && !finalDbPhonenumber.equalsIgnoreCase("null")) {
                    Intent myIntent1 = new Intent(Intent.ACTION_DIAL);
                    NorvaliaApplication.getInstance().trackEvent("Event", " Calling Delivery Medium from Order Details", "features");
                    myIntent1.setData(Uri.parse("tel:" + finalDbPhonenumber));
                    getContext().startActivity(myIntent1);
                } else {
                    Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
                }
                callDialog.dismiss();
            }
        });
        // The dialog is shown only after both rows and their listeners are set up.
        callDialog.show();
    }

}
