/*
 * Shows one vehicle's details as a map marker, a bottom-sheet status card and a table of fields
 * that the server defines. Once the view exists, it reads the vehicle id and number from the
 * fragment arguments and requests a field structure split into header, card1 and card2 maps. Only
 * when that succeeds does it request the vehicle data, which jsonString2Map flattens into the
 * shared dataDynamic map. setData then places the marker, and createDynamicCard sets the title,
 * the status text and the active switch, and either builds the table rows on the first load or
 * rewrites the existing rows on later loads. Flipping the switch by hand sends a PUT that changes
 * the active flag and then reloads the data; the bottomSheetIsExpanded flag keeps the sheet, an
 * arrow icon and a tint overlay in step.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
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
 * Also serves as the marker-click listener for the map returned by getMap(). setData registers it
 * on each data load, so a tap on the vehicle marker can open the bottom sheet.
 */
public class VehicleDetailsFragment extends MapFragment implements GoogleMap.OnMarkerClickListener{

    private static final String TAG = "VehicleDetailsFragment";

    /**
     * Root view inflated in onCreateView; every findViewById and findViewWithTag lookup in this
     * class starts from it or from a table inside it.
     */
    private View view;

    /**
     * Read from the "DETAILS_ID" argument; used as the path segment of the details request and as
     * the vehicleId field of the status-change payload.
     */
    private long vehicleId;
    private Context context;
    /**
     * Built in onViewCreated as the client's date pattern followed by " hh:mm aa" (12-hour clock
     * with AM/PM marker). For example, a property value of "dd/MM/yyyy" gives "dd/MM/yyyy hh:mm
     * aa". Used to format Date fields in both table paths.
     */
    private String DATE_FORMAT;

    /**
     * Shown when the structure request starts and hidden once details are parsed or a request
     * fails, so it spans both chained requests.
     */
    private ProgressBar progressBar;

    private DataManager dataManager;
    /**
     * Rebuilt on every setData call; stays null when the response has no usable coordinates, and a
     * marker is added only in that non-null case.
     */
    private MarkerOptions marker;
    private TextView vehicleStatus;
    private SwitchCompat switchActiveInactive;

    /**
     * Drives the bottom sheet; set in initializingUIElements and used by the arrow, the tint
     * overlay and marker clicks to expand or collapse it.
     */
    private BottomSheetBehavior behavior;
    /**
     * Mirrors whether the sheet is fully expanded; the state callback writes it and the click
     * handlers read it to decide which way to toggle.
     */
    private boolean bottomSheetIsExpanded = false;
    private ImageView arrowUpDown;
    /**
     * Overlay shown while the sheet is expanded; tapping it collapses the sheet and hides the
     * overlay.
     */
    private View tintView;
    private Bundle savedInstance;

    /**
     * Recreated inside each response callback; the structure parse uses a builder with
     * serializeNulls, the details parse a default one.
     */
    private GsonBuilder gsonBuilder;

    private Gson gson;
    /**
     * Holds the table most recently looked up by setupDynamicData; bindCardData receives it as a
     * parameter.
     */
    private TableLayout tableLayout;
    private String vehicleNumber;

    /**
     * Field structure keyed by data key, filled from the "header", "card1" and "card2" objects of
     * the structure response. headerMap drives the title, cardMap1 the status text and switch, and
     * cardMap2 the table rows. Every rendering method reads these, so they must be set before any
     * details response is handled.
     */
    Map<String, DynamicJsonStructure> headerMap;
    Map<String, DynamicJsonStructure> cardMap1;
    Map<String, DynamicJsonStructure> cardMap2;

    /**
     * Flat key-to-value view of the latest details response; null until the first successful
     * response and replaced by a new map on each one. Values keep their JSON types (String,
     * Integer, Long, Double, Boolean or JSONObject.NULL), which the rendering code casts on.
     */
    Map<String, Object> dataDynamic = null;

    /**
     * Row label padding in dp, turned into pixels in setupDynamicData. At density 2.0 it gives
     * (int)(16 * 2.0 + 0.5) = 32 px.
     */
    private static final float GESTURE_THRESHOLD_DP = 16.0f;

    /**
     * Keys that appear both in the structure map and in dataDynamic; the capacity row joins the
     * three values into one text.
     */
    private final String capacityInUnits = "capacityInUnits";
    private final String capacityInWeight = "capacityInWeight";
    private final String capacityInVolume = "capacityInVolume";

    public VehicleDetailsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can hide the menu items this screen
        // does not use.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_vehicle_details, container, false);
        savedInstance = savedInstanceState;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before loadVehicleStructure, which shows progressBar and would otherwise find
        // the field unset.
        initializingUIElements();

        dataManager = DataManager.getInstance(getContext());
        context = getContext();
        // getArguments() must be non-null and should carry these keys; Bundle returns 0 for a
        // missing long and null for a missing string.
        vehicleId = getArguments().getLong("DETAILS_ID");
        vehicleNumber = getArguments().getString("resourceNumber");
        LoggerUtility.e(TAG, "onViewCreated: vehicleId:" + vehicleId);
        LoggerUtility.e(TAG, "onViewCreated: vehicleNumber" + vehicleNumber);
        // Date values in the table are formatted with this pattern, so it must be set before the
        // details response arrives.
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
        LoggerUtility.e(TAG, "onCreate: vehicleId:- " + vehicleId);
        // Starts the request chain: structure first, then details from inside its success
        // callback.
        loadVehicleStructure();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the number passed in the arguments; setUpHeader may later replace it with the
        // server value, "-" or an empty title.
        getActivity().setTitle(vehicleNumber);
        NorvaliaApplication.getInstance().trackScreenView("Vehicle Details Fragment");
    }

    /**
     * This method is used to initialize all the UI elements of this layout.
     */
    private void initializingUIElements() {

        CoordinatorLayout mainView = view.findViewById(R.id.main_content_vehicle);
        View bottomSheet = mainView.findViewById(R.id.bottom_sheet_vehicle);
        arrowUpDown = mainView.findViewById(R.id.scroll_indicator_up_down);

        tintView = view.findViewById(R.id.view_tint_mode);
        tintView.setVisibility(View.GONE);
        //progress bar implemented here
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_main);
        progressBar.setVisibility(View.GONE);

        // The callback keeps the flag, arrow icon and tint in step with every state change,
        // whether it comes from a drag, the arrow, the tint or a marker click.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LoggerUtility.e("onStateChanged", "onStateChanged:" + newState);

                // 3 is BottomSheetBehavior.STATE_EXPANDED; collapsed, dragging, settling and
                // hidden all count as not expanded, so the flag is false during a drag even if the
                // sheet started expanded.
                if (newState == 3) {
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
        // Toggles by the flag and sets the tint at once; the state callback later sets the arrow
        // icon and confirms the flag.
        arrowUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bottomSheetIsExpanded) {
                    tintView.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else{
                    tintView.setVisibility(View.GONE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // Collapses only if currently expanded, but hides the overlay in either case.
        tintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomSheetIsExpanded){
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                tintView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Hides three actions that the shared options menu shows on other screens and that do not
        // apply to a single vehicle.
        MenuItem item1 = menu.findItem(R.id.action_all_trips);
        item1.setVisible(false);

        MenuItem item2 = menu.findItem(R.id.action_search_trips);
        item2.setVisible(false);

        MenuItem item3 = menu.findItem(R.id.action_calendar_filter);
        item3.setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Use to fetch the structure of vehicle details which hit only once
     */
    private void loadVehicleStructure() {
        // Requests the field structure for the mobile vehicle detail section; its header, card1
        // and card2 objects decide which fields are shown and with what labels and types.
        String url = "https://products.example/LoginApp/framework/structure?modelName=&pageName=VEHICLE_MOB&sectionName=VEHICLE_DETAIL_MILE_MOB";
        LoggerUtility.i(TAG, "loadVehicleStructure - " + url);

        // Stays visible until the details response is handled, because the success path goes
        // straight on to loadVehicleDetails.
        progressBar.setVisibility(View.VISIBLE);

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                JSONObject header = null;
                JSONObject card1 = null;
                JSONObject card2 = null;

                LoggerUtility.i(TAG, response.toString());
                LoggerUtility.e(TAG, "onSuccess: response" + response.toString());

                gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                gson = gsonBuilder.create();

                // JSONObject.get throws JSONException for a missing key; the catch only prints it,
                // leaving later variables null.
                try {
                    header = (JSONObject) response.get("header");
                    card1 = (JSONObject) response.get("card1");
                    card2 = (JSONObject) response.get("card2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LoggerUtility.e(TAG, "loadVehicleStructure  Header " + header.toString());
                LoggerUtility.e(TAG, "loadVehicleStructure  Card1 " + card1.toString());
                LoggerUtility.e(TAG, "loadVehicleStructure  Card2" + card2.toString());

                // TypeToken keeps the generic Map<String, DynamicJsonStructure> type at runtime,
                // so Gson builds DynamicJsonStructure values instead of generic maps. The three
                // tokens describe the same type.
                Type final_type1 = new TypeToken<Map<String, DynamicJsonStructure>>(){}.getType();
                Type final_type2 = new TypeToken<Map<String, DynamicJsonStructure>>(){}.getType();
                Type final_type3 = new TypeToken<Map<String, DynamicJsonStructure>>(){}.getType();

                // For a Map target Gson builds a map that keeps the JSON key order, and that order
                // becomes the order of the table rows created later.
                headerMap = gson.fromJson(header.toString(), final_type1);
                cardMap1 = gson.fromJson(card1.toString(), final_type2);
                cardMap2 = gson.fromJson(card2.toString(), final_type3);

                // Called only after all three maps are assigned, because rendering the details
                // reads them.
                loadVehicleDetails(vehicleId);

            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getContext(), error);
                LoggerUtility.i(TAG, "onError   ** loadVehicleStructure ** - "+error.toString());
                error.printStackTrace();
            }
        });
    }

    /*
    * Use to get data for all dynamic cards
    * */
    private void loadVehicleDetails(long vehicleId) {

        // The vehicle id is the last path segment. A fixed path_param_url query parameter is added
        // with the builder, and fetchType=TRIP is appended by string joining. That join relies on
        // the builder output already holding a "?" from the first parameter.
        Uri uri = Uri.parse("https://products.example/VehicleApp/vehicle/fmlm/" + vehicleId);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("path_param_url", "1729");
        String url = builder.toString() + "&fetchType=" + "TRIP";

        LoggerUtility.e(TAG,"loadVehicleDetails: "+url);

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response can arrive after the fragment is detached; getString and the view
                // work below need an attached fragment, so the callback returns early then.
                if (!isAdded()) return;
                LoggerUtility.e(TAG,"onSuccess: loadVehicleDetails "+response.toString());
                gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();

                // A fresh map per load means keys from an earlier response do not survive into the
                // new rendering.
                dataDynamic = new HashMap<>();

                try {
                    // The status may come as a number or a string; String.valueOf and then
                    // parseInt accepts both, so 200 and "200" pass alike.
                    if (Integer.parseInt(String.valueOf(response.get("status"))) == 200) {
                        // getJSONObject throws JSONException when "data" is missing or is not an
                        // object, which the catch below turns into the no-data toast.
                        JSONObject data = response.getJSONObject("data");

                        if(data!=null){
                            LoggerUtility.e(TAG,"onSuccess: data"+data.toString());
                            // Flattening must finish before setData and createDynamicCard, since
                            // both read only dataDynamic.
                            jsonString2Map(data.toString(),dataDynamic);
                            progressBar.setVisibility(View.GONE);
                            // The map marker is placed first, then the header, card and table are
                            // built or rebound.
                            setData();
                            createDynamicCard();
                        }else {
                            Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED", getString(R.string.no_data_retrieved)),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For any status other than 200 the server's message is shown and no view
                        // is updated.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), response.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Any JSON parse problem leaves the previous views as they were and shows the
                    // generic no-data message.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED", getString(R.string.no_data_retrieved)),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Hides the spinner first so that it does not stay visible whatever the error
                // parsing below does.
                progressBar.setVisibility(View.GONE);

                if (error != null) {
                    try {
                        gsonBuilder = new GsonBuilder();
                        gsonBuilder.serializeNulls();
                        gson = gsonBuilder.create();
                        // Treats the error message as a JSON body; a message that is not JSON
                        // throws here and is caught, skipping straight to generic handling.
                        JSONObject obj = new JSONObject(error.getMessage());
                        LoggerUtility.e(TAG,"onError: "+obj.toString());

                        JSONResponseObjectModel jsonResponseObjectModel = gson.fromJson(obj.toString(), JSONResponseObjectModel.class);

                        // Only a 500 status in the body shows the server message, and only while
                        // the fragment is attached.
                        if (jsonResponseObjectModel.getStatus() == 500) {
                            if (isAdded())
                                Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        LoggerUtility.e(TAG,"onError: "+jsonResponseObjectModel.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The shared error handler runs for every error, after any server message has been
                // shown.
                CommonUtility.errorHandling(TAG, getContext(), error);
                LoggerUtility.i(TAG, "onError   ** loadVehicleDetails ** - "+error.toString());
                error.printStackTrace();
            }
        });
    }


    /**
     * Flattens a JSON object into key-value pairs. Nested objects are walked recursively and their
     * keys land at the top level of dataDynamic, arrays are dropped, and when a key appears at
     * several levels the value written last wins. JSON null is stored as JSONObject.NULL, whose
     * toString is "null", which is why the callers compare against "null" text. Example:
     * {"speed":40,"loc":{"latitude":12.5,"longitude":77.1},"trips":[1]} yields speed=40,
     * latitude=12.5, longitude=77.1.
     */
    public void jsonString2Map(String jsStr, Map<String, Object> map) throws JSONException {
        //A map instance referred as "map" is retrieved from parameter
        LoggerUtility.e(TAG,"jsonString2Map: "+jsStr);
        //json string is converted to json object.
        JSONObject json = new JSONObject(jsStr);
        //all the keys of json object is retrieved.
        Iterator < String > keys = json.keys();
        //json object keys are iterated.
        while(keys.hasNext()) {
            //current key from iterator
            String key = keys.next();
            //value of the current key
            Object value = json.get(key);
            //if the value is an instance of json object then it's a children
            if (value instanceof JSONObject) {
                //as we found a children key, we have to repeat this process
                jsonString2Map(new JSONObject(value.toString()).toString(), dataDynamic);
            } else if (value instanceof JSONArray) {
                //json arrays are skipped
            } else {
                //if the value is not an instance of json object then it's a pure value
                if (value instanceof String) {
                    //putting {key,value} pair into map
                    map.put(key, (String) value);
                } else {
                    //putting {key,value} pair into map
                    map.put(key, value);
                }
            }
        }
        LoggerUtility.e(TAG,"jsonString2Map: final" + map.toString());
    }


    /**
     * Use to display the data of the vehicle on Map
     */
    private void setData() {

        // The whole method runs inside a catch of Exception, so a failed cast or map call only
        // prints a stack trace and the card rendering that follows still runs.
        try {
            // Clearing first stops marker copies from piling up when the data is reloaded after a
            // status change; this fragment is registered as the marker-click listener here.
            getMap().clear();
            getMap().setOnMarkerClickListener(this);
            LatLng location = null;
            // A location is built only when both coordinates exist and neither is JSON null.
            // Whole-number coordinates arrive as Integer and take the else branch; both branches
            // go through Number.doubleValue, so 19 becomes 19.0.
            if (dataDynamic.get("latitude")!= null && dataDynamic.get("longitude")!= null && !dataDynamic.get("longitude").toString().trim().equalsIgnoreCase("null") && !dataDynamic.get("latitude").toString().trim().equalsIgnoreCase("null")) {
                if (dataDynamic.get("latitude")instanceof Double)
                    location = new LatLng(((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue());
                else {
                    LoggerUtility.e(TAG, "setData: integer2");
                    location = new LatLng(((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue());
                }
            }

            marker = null;
            if(location!=null)
                marker = new MarkerOptions().position(location);

            // The status becomes "-" when it is missing or JSON null; the next line handles the
            // null-text case.
            String status_data = dataDynamic.get("status") != null ? dataDynamic.get("status").toString() : "-";
            status_data = dataDynamic.get("status") != null && dataDynamic.get("status").toString().trim().equalsIgnoreCase("null") ? "-" : status_data;

            // A marker needs both a real status and a location. The camera jumps to it at zoom
            // level 6 without animation.
            if (!status_data.equalsIgnoreCase("-") && location != null) {
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer_current_location));
                getMap().addMarker(marker);
                // For zooming automatically to the location of the marker
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(location, 6f));
            } else if (isAdded()) {
                // Shown when either the status or the location is missing; the check keeps
                // getString from running on a detached fragment.
                Toast.makeText(getContext(), CommonUtility.getLabel("NO_LOCATION_RETIEVED", getString(R.string.no_location_retrieved)), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is to handle the marker click. When we click on any marker from the map this method check the status of the Fragment
     * i.e Expanded or Collapsed. If it is in Expanded state the click event of Marker is being ignored and vice versa.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LoggerUtility.e(TAG, "onMarkerClick: "+marker);
        NorvaliaApplication.getInstance().trackEvent("Event", " Vehicle Detail Marker Click ", "features");

        // Returning false lets the map run its default marker behaviour (moving the camera to the
        // marker and showing its info window) after the sheet is opened.
        if (!bottomSheetIsExpanded) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            tintView.setVisibility(View.VISIBLE);
        }

        return false;
    }

    /**
     * Nothing happens when the map becomes ready; the map is used only once details arrive, in
     * setData.
     */
    @Override
    protected void mapReady() {

    }

    /**
     * Use to create dynamic cards
     */
    private void createDynamicCard() {
        // Runs in this order on each details load: the title from headerMap, the status card from
        // cardMap1, then the cardMap2 fields in the table with id table_layout_card_1.
        LoggerUtility.e(TAG,"createDynamicCard:");
        setUpHeader();
        setUpCard1();
        setupDynamicData(R.id.table_layout_card_1, cardMap2, R.id.ll_table_content_card_1);
    }

    /**
     * Only a header entry of field type "text" with key vehicleNumber changes anything: with
     * permission the title shows the data value ("-" when missing), without it the title is
     * cleared. Other header entries are logged and skipped.
     */
    private void setUpHeader() {
        LoggerUtility.e(TAG,"setUpHeader: "+headerMap.toString());
        for (Map.Entry<String, DynamicJsonStructure> entry : headerMap.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure dynamicJsonStructure = headerMap.get(myKey);
            LoggerUtility.e(TAG, "setUpHeader: "+myKey);
            if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") && myKey.equalsIgnoreCase("vehicleNumber")) {


                if (dynamicJsonStructure.isPermission()) {
                    Object displayData = dataDynamic.get(myKey);
                    LoggerUtility.e(TAG, "setUpCard1: "+displayData);

                    displayData = displayData == null ? new String("-") : displayData;
                    // The activity may already be gone when a late response is handled, so the
                    // title is set only while the fragment is attached.
                    if(isAdded() && getActivity() != null) {
                        getActivity().setTitle(displayData + "");
                    }
                }else {
                    if(isAdded() && getActivity() != null) {
                        getActivity().setTitle("");
                    }
                }

            }
        }
    }

    /**
     * Used to get JSON to change the status of vehicle
     *
     * @param isActiveFl - isActiveFl true if vehicle is active
     * @return - JSONARRAY
     */
    private JSONArray getChangeVehicleStatusJSON(boolean isActiveFl) {

        // Produces a one-element array such as [{"vehicleId":42,"isActiveFl":true}], which is the
        // body of the PUT request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleId", vehicleId);
            jsonObject.put("isActiveFl", isActiveFl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        return jsonArray;
    }

    /**
     * Used to change the status of vehicle
     * isActiveFl - isActiveFl true if vehicle is active
     */
    private void changeVehicleStatus(boolean isActiveFl) {

        // Sends the new active flag and then reloads the vehicle data, so the switch and status
        // text show the value the server holds whatever the outcome.
        LoggerUtility.e(TAG, "changeVehicleStatus: isActive "+isActiveFl);
        JSONArray vehicleStatusJSON = getChangeVehicleStatusJSON(isActiveFl);
        LoggerUtility.e(TAG, "changeVehicleStatus: vehicleStatusJSON ******* "+vehicleStatusJSON.toString());

        String url = "https://products.example/VehicleApp/vehicle/fmlm/update/active";
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, url, vehicleStatusJSON, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray response) {
                LoggerUtility.e(TAG, "jsonArrayObjectRequestWithHeaders " + response.toString());
                JSONObject dataObj = new JSONObject();

                // An empty or null response shows nothing and triggers no reload, so the switch
                // keeps its new position.
                if (response != null && response.length() > 0) {
                    try {
                        dataObj = (JSONObject) response.get(0);

                        // Only the first element of the response array is read; a 200 status shows
                        // the success label, and any other status shows the server message.
                        if (dataObj.getInt("status") == 200) {
                            Toast.makeText(getContext(), CommonUtility.getLabel("vehicle_status_has_been_changed", getString(R.string.vehicle_status_has_been_changed)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), dataObj.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        // Reloads even after a non-200 status, so a rejected change puts the
                        // switch back to the server value.
                        loadVehicleDetails(vehicleId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                // After a failed request the reload likewise returns the switch to its stored
                // position, then the shared error handling runs.
                loadVehicleDetails(vehicleId);
                CommonUtility.errorHandling(TAG, getContext(), error);

            }
        });
    }

    /**
     * Use to bind vehicle status to the vehicle details screen.
     */
    private void setUpCard1() {

        LoggerUtility.e(TAG, "setUpCard1: "+cardMap1.toString());
        // Views are looked up on every call, which happens once per details load.
        vehicleStatus = view.findViewById(R.id.tv_vehicle_status);

        switchActiveInactive = view.findViewById(R.id.switch_active_inactive);
        // setOnCheckedChangeListener keeps a single listener, so registering it again on each
        // reload replaces the old one instead of stacking copies.
        switchActiveInactive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NorvaliaApplication.getInstance().trackEvent("Event", "Vehicle Active/Inactive", "features");
                LoggerUtility.e(TAG, "onCheckedChanged: isChecked - " + isChecked);
                // setChecked from code below also fires this listener. Only a touch leaves the
                // switch pressed, so a programmatic update after a reload does not send another
                // PUT.
                if (switchActiveInactive.isPressed()) {
                    changeVehicleStatus(isChecked);
                }
            }
        });

        // Two entries are acted on: a "switch" entry keyed isActiveFl and a "text" entry keyed
        // status; any other cardMap1 entry is ignored.
        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap1.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure dynamicJsonStructure = cardMap1.get(myKey);

            LoggerUtility.e(TAG, "setUpCard1: "+myKey);
            Object displayData = dataDynamic.get(myKey);
            // Missing and JSON-null values are both shown as "-".
            displayData = displayData == null ? new String("-") : displayData;
            displayData = displayData != null && displayData.toString().trim().equalsIgnoreCase("null") ? new String("-") : displayData;
            
            if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("switch") && myKey.equalsIgnoreCase("isActiveFl")) {
                if (dynamicJsonStructure.isPermission()) {
                    switchActiveInactive.setVisibility(View.VISIBLE);
                    // A "-" value leaves the switch where it was; any other value is cast to
                    // Boolean, so the server must send a JSON boolean here.
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        if ((Boolean) displayData) {
                            switchActiveInactive.setChecked(true);
                        } else {
                            switchActiveInactive.setChecked(false);
                        }
                    }

                    // Adding "" turns the label into text; a null label would appear as "null".
                    switchActiveInactive.setText(dynamicJsonStructure.getLabel() + "");
                } else {
                    switchActiveInactive.setVisibility(View.GONE);
                }
            } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("text") && myKey.equalsIgnoreCase("status")) {
                if (dynamicJsonStructure.isPermission()) {
                    LoggerUtility.e(TAG, "setUpCard1: "+displayData);

                    String status = displayData.toString();
                    // Each known status maps to a server label key with a local string fallback;
                    // an unknown status leaves the previous text in place.
                    if ("available".equalsIgnoreCase(status)) {
                        vehicleStatus.setText(CommonUtility.getLabel("available", getString(R.string.status_available)));
                    } else if ("INTRANSIT".equalsIgnoreCase(status)) {
                        vehicleStatus.setText(CommonUtility.getLabel("INTRANSIT", getString(R.string.status_available)));
                    } else if ("active".equalsIgnoreCase(status)) {
                        vehicleStatus.setText(CommonUtility.getLabel("active", getString(R.string.status_active)));
                    } else if ("inactive".equalsIgnoreCase(status)) {
                        vehicleStatus.setText(CommonUtility.getLabel("inactive", getString(R.string.status_inactive)));
                    }
                } else {
                    vehicleStatus.setVisibility(View.GONE);
                }

                // Runs whether or not the status text is permitted. An in-transit vehicle cannot
                // be toggled, and every other value, "-" included, enables the switch.
                if ("INTRANSIT".equalsIgnoreCase(displayData.toString())) {
                    switchActiveInactive.setEnabled(false);
                } else {
                    switchActiveInactive.setEnabled(true);
                }

            }

        }
    }

    /**
     * Use to bind dynamic data with dynamic view
     *
     * @param tableLayout - tableLayout
     * @param cardMap     - Map<String, DynamicJsonStructure>
     */
    private void bindCardData(TableLayout tableLayout, Map<String, DynamicJsonStructure> cardMap) {

        // Used once rows exist: each permitted field's existing views are found by the tags
        // setupDynamicData gave them ("widget_label_<key>", "widget_value_<key>", "ll_custom_bar"
        // and so on) and given fresh text. Fields without permission are skipped because no row
        // was built for them.
        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {

            String key = entry.getKey();

            DynamicJsonStructure dynamicJsonStructure = cardMap.get(key);

            if (dynamicJsonStructure.isPermission()) {
                Object displayData = dataDynamic.get(key);
                displayData = displayData == null ? new String("-") : displayData;
                // Same normalisation as in setUpCard1: a missing or JSON-null value becomes "-".
                displayData = displayData != null && displayData.toString().trim().equalsIgnoreCase("null") ? new String("-") : displayData;

                TextView label = tableLayout.findViewWithTag("widget_label_" + key);
                LoggerUtility.e(TAG, "bindCardData: string key" + key + " data: " + displayData.toString());
                label.setText(dynamicJsonStructure.getLabel());

                // Progress fields were built either as a "-" text view or as an inflated bar
                // layout, depending on the first value; each branch here updates only the form it
                // finds and skips the row when that view is absent.
                if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {

                    if (displayData == null || displayData.toString().equalsIgnoreCase("-")) {
                        TextView tvPercentageDefault = view.findViewWithTag("widget_value_bar_default");
                        if (tvPercentageDefault != null)
                            tvPercentageDefault.setText("-");
                    } else {
                        LinearLayout ll_progress_bar = (LinearLayout) view.findViewWithTag("ll_custom_bar");
                        if (ll_progress_bar == null)
                            continue;
                        ProgressBar progressBar = ll_progress_bar.findViewById(R.id.progressBar);
                        // An Integer is used as it is; any other value is treated as Double and
                        // truncated, so 72.9 sets progress 72 while the label reads "72.9%".
                        if (displayData instanceof Integer)
                            progressBar.setProgress((Integer) displayData);
                        else {
                            progressBar.setProgress(new Double((Double) displayData).intValue());
                        }
                        progressBar.setTag("widget_value_bar_" + key);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.custom_progress_bar_horizontal));
                        TextView tvPercentage = ll_progress_bar.findViewById(R.id.tv_percentage);
                        tvPercentage.setText(displayData + "%");
                    }

                    continue;
                } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {
                    TableRow trAddress = view.findViewWithTag("tbrow_address");
                    AutoResizeTextView tvLastLocation = view.findViewWithTag("lastLocation");
                    tvLastLocation.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));
                    LinearLayout.LayoutParams tvparams = (LinearLayout.LayoutParams) tvLastLocation.getLayoutParams();
                    tvparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    TableLayout.LayoutParams trParams = (TableLayout.LayoutParams) trAddress.getLayoutParams();
                    trParams.height = TableLayout.LayoutParams.WRAP_CONTENT;
                    tvLastLocation.setLayoutParams(tvparams);
                    trAddress.setLayoutParams(trParams);

                    LoggerUtility.e(TAG, "bindCardData: lat long "+dataDynamic.get("latitude")+" "+dataDynamic.get("longitude"));
                    if (dataDynamic.get("latitude") != null && dataDynamic.get("longitude") != null && !dataDynamic.get("longitude").toString().trim().equalsIgnoreCase("null")) {
                        LoggerUtility.e(TAG, "bindCardData: lat long "+dataDynamic.get("lat")+" "+dataDynamic.get("lng"));
                        CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue(), "VEHICLE");
                    } else {
                        tvLastLocation.setText("-");

                    }

                    continue;
                } else if (key.equalsIgnoreCase("gpsStatus")) {

                    TextView gpsValueText = tableLayout.findViewWithTag("widget_value_" + key);
                    String status_data = displayData.toString();
                    if (status_data != null) {
                        if ("online".equalsIgnoreCase(status_data)) {
                            gpsValueText.setText(CommonUtility.getLabel("online", getString(R.string.online_label)));
                            gpsValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                        } else if ("offline".equalsIgnoreCase(status_data)) {
                            gpsValueText.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            gpsValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                        } else if ("IDLE".equalsIgnoreCase(status_data)) {
                            gpsValueText.setText(CommonUtility.getLabel("IDLE", getString(R.string.idle_label)));
                            gpsValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));
                        } else {
                            gpsValueText.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            gpsValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                        }
                    }
                    continue;
                } else if (displayData != null && dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                    AutoResizeTextView valueText = this.view.findViewWithTag("widget_value_" + key);
                    displayData = displayData.toString().equalsIgnoreCase("-") ? "-" : DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), DATE_FORMAT);
                    valueText.setText("" + displayData);
                    continue;
                } else if (key.equalsIgnoreCase("speed")) {
                    LoggerUtility.e(TAG, "bindCardData: displaydata :" + displayData);

                    TextView valueText = tableLayout.findViewWithTag("widget_value_" + key);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        if (displayData.toString().equalsIgnoreCase("0"))
                            displayData = "0" + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        else if (displayData instanceof Integer)
                            displayData = displayData + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        else
                            displayData = CommonUtility.round(((Double) displayData).doubleValue(), 2) + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                    }
                    valueText.setText("" + displayData);
                    continue;
                } else if (key.equalsIgnoreCase("capacity")) {
                    LoggerUtility.e(TAG, "bindCardData: capacity :" + key);

                    // Fetching capacity UNITS
                    String capacityUnits = "";
                    if(cardMap.get(capacityInUnits) != null) {
                        DynamicJsonStructure tempMap = cardMap.get(capacityInUnits);
                        String units = "-";
                        if (tempMap != null) {
                            units = CommonUtility.parseValueData(tempMap.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + tempMap.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: units is null ******************* ");
                        }

                        capacityUnits = CommonUtility.parseValueData(dataDynamic.get(capacityInUnits)) + " " + units + " ";
                    }

                    // Fetching Capacity VOLUME (volumeMetric)
                    String capacityVolume_cc = "";
                    if(cardMap.get(capacityInVolume) != null) {
                        DynamicJsonStructure tempMap = cardMap.get(capacityInVolume);
                        String volume = "-";
                        if (tempMap != null) {
                            volume = CommonUtility.parseValueData(tempMap.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + tempMap.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: volume is null ******************* ");
                        }

                        capacityVolume_cc = CommonUtility.unitConversion("volume", CommonUtility.parseValueData(dataDynamic.get(capacityInVolume))) + " " + volume + " ";
                    }

                    // Fetching capacity WEIGHT (weightMetric)
                    String capacityWeight_kg = "";
                    if(cardMap.get(capacityInWeight) != null) {
                        DynamicJsonStructure tempMap = cardMap.get(capacityInWeight);
                        String weight = "-";
                        if (tempMap != null) {
                            weight = CommonUtility.parseValueData(tempMap.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + tempMap.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: wt is null ******************* ");
                        }

                        capacityWeight_kg = CommonUtility.unitConversion("weight", CommonUtility.parseValueData(dataDynamic.get(capacityInWeight))) + " " + weight + " ";
                    }
                    LoggerUtility.e(TAG, "bindCardData: capacityUnits "+capacityUnits+" capacityWeight_kg "+capacityWeight_kg+" capacityVolume_cc "+capacityVolume_cc);

                    //Setting Capacity
                    TextView valueText = (TextView) tableLayout.findViewWithTag("widget_value_capacity");
                    valueText.setText(capacityUnits + capacityWeight_kg + capacityVolume_cc);

                } else {
                    TextView valueText = tableLayout.findViewWithTag("widget_value_" + key);
                    valueText.setText(displayData.toString());
                }
            }
        }
    }


    /**
     * Used to create the dynamic card stored in map cardMap.
     * This method create a table and binds data with the label but before that it checks card type and style of label and values
     * according to it label and value dose set.
     * If the table already has rows, only the data is bound again.
     */
    private void setupDynamicData(int tableId, Map<String, DynamicJsonStructure> cardMap, int cardId) {

        // The table reference is stored in the field before the first-or-later check below.
        tableLayout = view.findViewById(tableId);
        ViewGroup cardLayout = (ViewGroup) view.findViewById(cardId);
        LoggerUtility.e(TAG, "setupDynamicData: cardMap  - "+cardMap.toString());
        boolean isTableCreated = false;
        // A table that already has a child row counts as built, so reloads (for example after a
        // status toggle) only rebind data instead of adding duplicate rows.
        if (tableLayout != null) {
            if (tableLayout.getChildAt(0) != null) {
                isTableCreated = true;
                LoggerUtility.e(TAG, "setupDynamicData: table created done");
            }
        } else {
            isTableCreated = false;
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts the 16 dp padding to pixels, rounding to the nearest integer.
        int paddingLeftTop = (int) (GESTURE_THRESHOLD_DP * density + 0.5f);

        if (!isTableCreated) {
            // Rows follow the key order of cardMap, and only fields with permission get a row.
            for (Map.Entry<String, DynamicJsonStructure> entry : cardMap.entrySet()) {
                String myKey = entry.getKey();
                DynamicJsonStructure dynamicJsonStructure = cardMap.get(myKey);
                LoggerUtility.e(TAG, "setupDynamicData: myKey " + myKey
                        + " Name - " + dynamicJsonStructure.getFieldName()
                        + " \nType  " + dynamicJsonStructure.getFieldType()
                        + " \nType  " + dynamicJsonStructure.getLabel());

                // checking permission
                if(dynamicJsonStructure.isPermission()) {
                    LoggerUtility.e(TAG, "setupDynamicData: myKey " + myKey);

                    //creating square Table rows for each value of the table layout
                    TableRow tr = new TableRow(getContext());
                    // The row and its children get tags so bindCardData can find them on later
                    // loads.
                    tr.setTag("row_" + myKey);

                    //set properties of first column of all rows and then name of row added into tablerow
                    TextView key = new TextView(getContext());
                    // The label font is loaded from the app's assets for each row and is used for
                    // the value view as well.
                    Typeface dynamicTypeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");

                    key.setTag("widget_label_" + myKey);
                    key.setTypeface(dynamicTypeFace);
                    // The packageValue label depends on paymentType, matched against the local
                    // prepaid and COD strings; any other mode, or a missing one, leaves the label
                    // empty.
                    if (myKey.equalsIgnoreCase("packageValue")) {
                        Object paymentType = dataDynamic.get("paymentType");
                        String paymentMode = paymentType != null ? paymentType.toString() : null;
                        if (paymentMode != null && paymentMode.equalsIgnoreCase(getString(R.string.payment_prepaid))) {
                            key.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                        } else if (paymentMode != null && paymentMode.equalsIgnoreCase(getString(R.string.payment_cod))) {
                            key.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                        }
                    } else {
                        key.setText(dynamicJsonStructure.getLabel());
                    }
                    key.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
                    // getDimension returns pixels; dividing by density gives the dp value, which
                    // is then applied as sp. A 14dp dimension at density 2 gives 28 / 2 = 14 sp.
                    float textSize = getResources().getDimension(R.dimen.text_size_dynamic) / density;
                    key.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    // Width 0 with weight 0.5 makes the label and value columns share the row
                    // width equally.
                    key.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    key.setPadding(paddingLeftTop, paddingLeftTop, 0, 0);
                    tr.addView(key);

                    //set properties of second column of all rows and then get the data according to row into tablerow
                    Object displayData = dataDynamic.get(myKey);
                    LoggerUtility.e(TAG, "setupDynamicData: "+displayData+" myDisplayData == null "+ (displayData == null)+ " myDisplayData == \"null\" "+(displayData == "null")+dynamicJsonStructure.getFieldType()+myKey);
                    // Missing values, JSON null and empty strings all become "-" before any
                    // type-specific formatting.
                    displayData = displayData == null ? new String("-") : displayData;
                    displayData = displayData != null && displayData.toString().trim().equalsIgnoreCase("null") ? new String("-") : displayData;
                    displayData = displayData != null && displayData.toString().equalsIgnoreCase("") ? new String("-") : displayData;

                    LayoutInflater vi = LayoutInflater.from(getActivity().getBaseContext());

                    /**
                     * Progress bar
                     */
                    if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {

                        if (displayData.toString().equalsIgnoreCase("-")) {
                            TextView value = new TextView(getContext());
                            value.setTypeface(dynamicTypeFace);
                            value.setTag("widget_value_bar_default");
                            value.setText("-");
                            value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            tr.addView(value);
                        } else {
                            // The inflated layout is tagged ll_custom_bar so bindCardData can find
                            // it later; its view progressBar shadows the field of the same name.
                            LinearLayout ll_progress_bar = (LinearLayout) vi.inflate(R.layout.layout_progress_bar, null);

                            TableRow.LayoutParams trparams = new TableRow.LayoutParams(0,
                                    TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                            trparams.gravity = Gravity.BOTTOM;
                            ll_progress_bar.setTag("ll_custom_bar");
                            ll_progress_bar.setLayoutParams(trparams);

                            ProgressBar progressBar = ll_progress_bar.findViewById(R.id.progressBar);
                            progressBar.setProgress(((Number) displayData).intValue());
                            progressBar.setProgress(((Number) displayData).intValue());
                            progressBar.setTag("widget_value_bar_" + myKey);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
                            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                            param.gravity = Gravity.CENTER_VERTICAL;
                            progressBar.setLayoutParams(param);

                            TextView tvPercentage = ll_progress_bar.findViewById(R.id.tv_percentage);
                            tvPercentage.setText(displayData + "%");
                            LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvPercentage.getLayoutParams();
                            textParam.gravity = Gravity.CENTER_VERTICAL;
                            tvPercentage.setLayoutParams(textParam);

                            tr.addView(ll_progress_bar);
                        }

                    } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                        // Date values are parsed as epoch milliseconds from their text and
                        // formatted with DATE_FORMAT; the view shows a single line and can shrink
                        // its text to fit.
                        AutoResizeTextView value = new AutoResizeTextView(getContext());
                        value.setTypeface(dynamicTypeFace);
                        value.setMaxLines(1);
                        value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        TableRow.LayoutParams trparam = new TableRow.LayoutParams(0,
                                TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                        value.setTag("widget_value_" + myKey);
                        displayData = displayData.toString().equalsIgnoreCase("-") ? "-" : DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), DATE_FORMAT);
                        value.setText("" + displayData);
                        value.setLayoutParams(trparam);
                        tr.addView(value);
                    } else if (myKey.equalsIgnoreCase("gpsStatus")) {
                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            TextView value = new TextView(getContext());
                            String status_data = displayData.toString();
                            if (status_data != null) {
                                if ("online".equalsIgnoreCase(status_data)) {
                                    value.setText(CommonUtility.getLabel("online", getString(R.string.online_label)));
                                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                                } else if ("offline".equalsIgnoreCase(status_data)) {
                                    value.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                                } else if ("IDLE".equalsIgnoreCase(status_data)) {
                                    value.setText(CommonUtility.getLabel("IDLE", getString(R.string.idle_label)));
                                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));
                                } else {
                                    value.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                                }
                            }
                            value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            value.setTypeface(dynamicTypeFace);
                            value.setTag("widget_value_" + myKey);
                            tr.addView(value);
                        } else {
                            TextView value = new TextView(getContext());
                            value.setTypeface(dynamicTypeFace);
                            value.setTag("widget_value_" + myKey);
                            value.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                            value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            tr.addView(value);
                        }
                    } else if (myKey.equalsIgnoreCase("speed")) {
                        // Speed rows format the value as bindCardData does, with the unit label; a
                        // "-" value is shown as it is.
                        if (!displayData.toString().equalsIgnoreCase("-")) {
                            TextView value = new TextView(getContext());
                            if (!displayData.toString().equalsIgnoreCase("-")) {
                                if (displayData.toString().equalsIgnoreCase("0"))
                                    displayData = "0" + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                else if (displayData instanceof Integer)
                                    displayData = displayData + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                else
                                    displayData = CommonUtility.round(((Double) displayData).doubleValue(), 2) + " " + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                            }
                            value.setText("" + displayData);
                            value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            value.setTypeface(dynamicTypeFace);
                            value.setTag("widget_value_" + myKey);
                            tr.addView(value);
                        } else {
                            TextView value = new TextView(getContext());
                            value.setTypeface(dynamicTypeFace);
                            value.setTag("widget_value_" + myKey);
                            value.setText("" + displayData);
                            value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            tr.addView(value);
                        }
                    } else if (myKey.equalsIgnoreCase("capacity")) {

                        // Fetching capacity UNITS
                        String capacityUnits = "";
                        if(cardMap.get(capacityInUnits) != null) {
                            DynamicJsonStructure tempMap = cardMap.get(capacityInUnits);
                            String units = "-";
                            if (tempMap != null) {
                                units = CommonUtility.parseValueData(tempMap.getLabel());
                                LoggerUtility.e(TAG, "setupDynamicData: capacity :" + tempMap.getLabel());
                            } else {
                                LoggerUtility.e(TAG, "setupDynamicData: units is null ******************* ");
                            }

                            capacityUnits = CommonUtility.parseValueData(dataDynamic.get(capacityInUnits)) + " " + units + " ";
                        }

                        // Fetching Capacity VOLUME (volumeMetric)
                        String capacityVolume_cc = "";
                        if(cardMap.get(capacityInVolume) != null) {
                            DynamicJsonStructure tempMap = cardMap.get(capacityInVolume);
                            String volume = "-";
                            if (tempMap != null) {
                                volume = CommonUtility.parseValueData(tempMap.getLabel());
                                LoggerUtility.e(TAG, "setupDynamicData: capacity :" + tempMap.getLabel());
                            } else {
                                LoggerUtility.e(TAG, "setupDynamicData: volume is null ******************* ");
                            }

                            capacityVolume_cc = CommonUtility.unitConversion("volume", CommonUtility.parseValueData(dataDynamic.get(capacityInVolume))) + " " + volume + " ";
                        }

                        // Fetching capacity WEIGHT (weightMetric)
                        String capacityWeight_kg = "";
                        if(cardMap.get(capacityInWeight) != null) {
                            DynamicJsonStructure tempMap = cardMap.get(capacityInWeight);
                            String weight = "-";
                            if (tempMap != null) {
                                weight = CommonUtility.parseValueData(tempMap.getLabel());
                                LoggerUtility.e(TAG, "setupDynamicData: capacity :" + tempMap.getLabel());
                            } else {
                                LoggerUtility.e(TAG, "setupDynamicData: wt is null ******************* ");
                            }

                            capacityWeight_kg = CommonUtility.unitConversion("weight", CommonUtility.parseValueData(dataDynamic.get(capacityInWeight))) + " " + weight + " ";
                        }


                        AutoResizeTextView value = new AutoResizeTextView(getContext());
                        value.setTypeface(dynamicTypeFace);
                        value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        value.setTag("widget_value_capacity");
                        value.setLines(2);
                        tr.addView(value);

                        LoggerUtility.e(TAG, "setupDynamicData: capacityUnits "+capacityUnits+" capacityWeight_kg "+capacityWeight_kg+" capacityVolume_cc "+capacityVolume_cc);
                        value.setText(capacityUnits + capacityWeight_kg + capacityVolume_cc);
                        int unit = TypedValue.COMPLEX_UNIT_DIP;
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        value.setLayoutParams(new TableRow.LayoutParams(0, (int) TypedValue.applyDimension(unit, 45f, metrics), 0.5f));

                    } else {
                        // Any other field is plain text tagged widget_value_<key> in the value
                        // colour.
                        TextView value = new TextView(getContext());
                        value.setTypeface(dynamicTypeFace);
                        value.setText("" + displayData);
                        value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        value.setTag("widget_value_" + myKey);
                        tr.addView(value);
                        value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    }

                    //adding row to table layout
                    try {
                        // Errors while adding a row are caught, so the rows after it are still
                        // added.
                        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0, 1f));
                        tableLayout.addView(tr);
                        tableLayout.invalidate();
                        cardLayout.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Invalidating after the loop makes the table and card redraw with all the new rows.
            tableLayout.invalidate();
            cardLayout.invalidate();
            LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getChildCount());
            LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getHeight());
        } else {
            LoggerUtility.e(TAG, "setupDynamicData: table created");
            // Rows already exist, so only their labels and values are refreshed in place.
            bindCardData(tableLayout, cardMap);
        }
    }

}
