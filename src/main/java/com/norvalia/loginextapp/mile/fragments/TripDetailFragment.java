/*
 * Shows one trip as a map marker plus a bottom sheet of detail rows whose layout is described by
 * the server rather than fixed in XML. onViewCreated reads the trip arguments and starts a
 * two-step chain: loadTripStructure fetches the field descriptions for a header and three cards
 * into maps, and only then does loadTripDetails fetch the trip record, flatten it into
 * dataDynamic, place the marker through setData and fill the sheet through createDynamicCard. Each
 * table is built once by setupDynamicData; later reloads go through bindCardData, which finds the
 * earlier views by the string tags the builder gave them, so both methods must agree on every tag.
 * Editable rows open a dialog that fills resourceResponse either from a dropdown (vehicle,
 * delivery medium) or from typed text (trip name). saveResource sends that request and, on status
 * 200, reloads the details so the rows refresh.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DynamicJsonStructure;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.loginextmodel.LookupResourcesModel;
import com.norvalia.loginextapp.mile.loginextmodel.UpdateResRequestModel;
import com.norvalia.loginextapp.mile.utility.AutoResizeTextView;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MapFragment, which supplies getMap and calls getLayoutId and mapReady. The fragment is
 * also its own marker click listener, so tapping the trip marker toggles the bottom sheet.
 */
public class TripDetailFragment extends MapFragment implements GoogleMap.OnMarkerClickListener {

    private static final String TAG = "TripDetailFragment";
    /**
     * Used as a 16dp cell padding, not as a gesture threshold; setupDynamicData converts it to
     * pixels with the screen density.
     */
    private static final float GESTURE_THRESHOLD_DP = 16.0f;

    DataManager dataManager;
    private View view;
    BottomSheetBehavior behavior;
    /**
     * Each map goes from a field key to its description (label, fieldType, permission, editable).
     * The names are offset from the views: cardMap2 fills table_layout_card_1 and cardMap3 fills
     * table_layout_card_2, while cardMap1 only drives the status text.
     */
    Map<String, DynamicJsonStructure> headerMap, cardMap1, cardMap2, cardMap3;
    Bundle savedInstance;
    Gson gson;
    /**
     * Flat key-to-value view of the current trip record, filled by jsonString2Map. It stays null
     * until the first details response and is replaced by a new map on each reload, so values from
     * an earlier load never linger. A JSON null is stored as JSONObject.NULL, whose text is
     * "null", which is why the readers below compare against that string.
     */
    Map<String, Object> dataDynamic = null;
    GsonBuilder gsonBuilder;
    TableLayout tableLayout;

    LayoutInflater inflater;
    ImageView arrowUpDown;
    View tintView;
    private ProgressBar progressBar;
    private View loadingView;
    /**
     * Keeps bottomSheetIsExpanded, the arrow icon and the tint overlay in step with the sheet's
     * real state, including drags the user makes by hand.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            LoggerUtility.e("onStateChanged", "onStateChanged:" + newState);
            // Only the settled expanded state counts as expanded; dragging, settling, collapsed
            // and hidden all clear the flag and show the up arrow.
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
    };
    /**
     * Read by the arrow, the tint and onMarkerClick to decide whether a tap should expand or
     * collapse. It is written only by the callback above.
     */
    private boolean bottomSheetIsExpanded = false;
    /**
     * Pattern for every Date field. onViewCreated builds it once from the client's date format
     * property with an hour, minute and marker suffix added.
     */
    private String DATE_FORMAT;
    private long startTripDateLong;
    private long endTripDateLong;
    private MonthAdapter.CalendarDay startDay;
    private MonthAdapter.CalendarDay endDay;
    private MonthAdapter.CalendarDay cal;
    private String tripName, tripIDString;
    private TextView tripStatus;
    private TextView tripStatusTextView;
    /**
     * Trip key from the DETAILS_ID argument. It is used in the details request, in each update
     * body and when opening the order list.
     */
    private long tripId;
    private String routeName;
    /**
     * Defaults to -1 when the argument is absent. It is copied unchanged into each update request
     * along with routeName.
     */
    private long routePlanningId;
    private SwitchCompat switchActiveInactive;
    private AutoCompleteTextView atvResources;
    private TextInputLayout tilResourceNo;
    /**
     * The update request being built by the open edit dialog. openAlertBox replaces it, a dropdown
     * choice or the trip-name save fills its trips list, and Cancel sets it to null.
     */
    private UpdateResRequestModel resourceResponse;
    /**
     * These three keys are looked up in both maps: in the structure map for the unit label and in
     * dataDynamic for the numeric value.
     */
    private final String capacityInUnits = "unitsCapacity";
    private final String capacityInWeight = "weightCapacity";
    private final String capacityInVolume = "volumeCapacity";


    public TripDetailFragment() {
        // Required empty public constructor
    }


    /*******************************************************************
     *  Lifecycle Method
     *******************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_trip_detail, container, false);
        // The inflater is kept because setupDynamicData later inflates the progress-bar and
        // editable-text row layouts outside this call.
        this.inflater = inflater;
        this.savedInstance = savedInstanceState;

        return view;
    }

    @Override
    public void onViewCreated(View someView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(someView, savedInstanceState);

        // Guards against a view callback arriving while the fragment is not attached, when
        // getContext and getArguments would not be usable.
        if (isAdded()) {
            // Must run before the requests below, because loadTripStructure shows progressBar
            // straight away and later callbacks use behavior, loadingView and tintView.
            initializingUIElements();

            // The client property gives only the date part. Appending the time pattern means the
            // same DATE_FORMAT serves every Date row in both the build and refresh paths.
            DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
            dataManager = DataManager.getInstance(getContext());

            // getArguments must be non-null here. Missing long keys read as 0, so a fragment
            // started without DETAILS_ID would request trip 0.
            tripId = getArguments().getLong("DETAILS_ID");
            tripName = getArguments().getString("resourceNumber");

            startTripDateLong = getArguments().getLong("start_date");
            endTripDateLong = getArguments().getLong("end_date");

            routeName = getArguments().getString("MILK_RUN");
            // The explicit -1 default lets an absent route plan be told apart from a real id of 0
            // in the update request.
            routePlanningId = getArguments().getLong("ROUTE_PLANNING_ID", -1);

            LoggerUtility.e(TAG, "onCreate: Trip ID:- " + tripId + "startTripDateLong" + startTripDateLong + "endTripDateLong" + endTripDateLong);

            // Starts the chain; details are requested only from inside the structure callback, so
            // the cards are never drawn without their field maps.
            loadTripStructure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the argument name first. setUpHeader may later replace it with the server's
        // tripName, or clear it when permission is missing.
        getActivity().setTitle(tripName);
        NorvaliaApplication.getInstance().trackScreenView("Trip Details Fragment");

    }

    /*******************************************************************
     *  Main Methods
     *******************************************************************/

    private void loadTripStructure() {
        LoggerUtility.e(TAG, "loadTripStructure - https://products.fleetapp.example/LoginApp/framework/structure?modelName=TRIPS&pageName=TRIP_MOB&sectionName=TRIP_DETAIL_MILE_MOB");
        // The spinner stays up across both requests; only the details callback, or an error in
        // either step, hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The structure response must hold the four objects header, card1, card2 and card3, each
        // mapping a field key to its description.
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, "https://products.fleetapp.example/LoginApp/framework/structure?modelName=TRIPS&pageName=TRIP_MOB&sectionName=TRIP_DETAIL_MILE_MOB", null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                LoggerUtility.e(TAG, response.toString());
                LoggerUtility.e(TAG, "onSuccess: response" + response.toString());
                // serializeNulls affects only writing JSON, so it has no effect on the fromJson
                // calls below. The instance is also kept in the gson field.
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                JSONObject jsonObjectHeader = null, jsonObjectCard1 = null, jsonObjectCard2 = null, jsonObjectCard3 = null;
                // All four sections are required. If any is missing, the JSONException path hides
                // the spinner and returns, so the trip details are never requested and the sheet
                // stays empty.
                try {
                    jsonObjectHeader = (JSONObject) response.get("header");
                    jsonObjectCard1 = (JSONObject) response.get("card1");
                    jsonObjectCard2 = (JSONObject) response.get("card2");
                    jsonObjectCard3 = (JSONObject) response.get("card3");
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                LoggerUtility.e(TAG, "loadTripStructure  Header " + jsonObjectHeader.toString());

                LoggerUtility.e(TAG, "loadTripStructure  Card1 " + jsonObjectCard1.toString());


                LoggerUtility.e(TAG, "loadTripStructure  Card2" + jsonObjectCard2.toString());


                LoggerUtility.e(TAG, "loadTripStructure  Card3" + jsonObjectCard3.toString());

                // The four tokens describe the same type, Map of String to DynamicJsonStructure.
                // Rows are later created in the iteration order of the resulting maps.
                Type dataSet = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type dataSet2 = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type dataSet3 = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();
                Type dataSet4 = new TypeToken<Map<String, DynamicJsonStructure>>() {
                }.getType();


                headerMap = gson.fromJson(jsonObjectHeader.toString(), dataSet);
                cardMap1 = gson.fromJson(jsonObjectCard1.toString(), dataSet2);
                cardMap2 = gson.fromJson(jsonObjectCard2.toString(), dataSet3);
                cardMap3 = gson.fromJson(jsonObjectCard3.toString(), dataSet4);

                LoggerUtility.e(TAG, "########################");
                for (Map.Entry<String, DynamicJsonStructure> entry : cardMap3.entrySet()) {
                    System.out.printf("Key : %s and Value: %s %n", entry.getKey(), entry.getValue().getLabel());
                }


                // Details are fetched only after the four maps exist, because createDynamicCard
                // and bindCardData iterate them.
                loadTripDetails(tripId);

            }

            @Override
            public void onError(VolleyError error) {
                LoggerUtility.e(TAG, "onError   ** loadTripStructure ** - " + error.toString());
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getContext(), error);

            }
        });
    }

    /**
     * Called on first load and again after each successful save. On the second and later calls the
     * tables already have rows, so setupDynamicData switches to bindCardData instead of
     * rebuilding.
     */
    private void loadTripDetails(long tripId) {

        progressBar.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        String tripDetailUrl = "https://products.fleetapp.example/TripApp/trip/lmfm/mobile/get?tripId=" + tripId;
        LoggerUtility.e(TAG, "loadTripDetails: trip url" + tripDetailUrl);


        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, tripDetailUrl, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                // The response can arrive after the user has left the screen. Without this check
                // getContext and the view lookups below would run on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                LoggerUtility.e(TAG, "onSuccess - response   --  " + response.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                LoggerUtility.e(TAG, "onSuccess: ");
                try {
                    // Reading the status through String.valueOf accepts both a numeric 200 and the
                    // string "200"; any other status shows the server's message.
                    if (Integer.parseInt(String.valueOf(response.get("status"))) == 200) {
                        // A fresh map on each load means a key dropped by the server shows as "-"
                        // on refresh instead of keeping its old value.
                        dataDynamic = new HashMap<>();
                        JSONArray jsonArray = response.getJSONArray("data");

                        // Only the first record of the data array is shown. An empty array makes
                        // get(0) throw JSONException, which ends in the no-data toast below.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        if (jsonObject != null) {
                            LoggerUtility.e(TAG, "onSuccess: data" + jsonObject.toString());
                            // Flattens nested objects so that fields such as lat, lng, tripStatus
                            // and the card keys can all be read by a single key.
                            jsonString2Map(jsonObject.toString(), dataDynamic);

                            // setData runs first so the marker and camera update before the tables
                            // are built; both steps read the same dataDynamic.
                            setData();

                            createDynamicCard();
                        } else {
                            Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED",getString(R.string.no_data_retrieved)), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A missing message key throws JSONException and falls to the catch, which
                        // shows the generic no-data toast instead.
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED",getString(R.string.no_data_retrieved)), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError error) {

                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                CommonUtility.errorHandling(TAG, getActivity(), error);


            }
        });

    }

    /**
     * Clears all markers first, so a reload after a save replaces the trip marker instead of
     * adding a second one. The fragment registers itself again as the marker listener on each
     * call.
     */
    private void setData() {

        // getMap comes from MapFragment and must be non-null by the time the details response
        // arrives.
        getMap().clear();
        getMap().setOnMarkerClickListener(this);

        LatLng latLng = null;
        // Both coordinates must be present and must not be JSON null, which shows up as
        // JSONObject.NULL with the text "null". Otherwise latLng stays null and no marker is
        // drawn.
        if (dataDynamic != null && dataDynamic.containsKey("lat")
                && dataDynamic.containsKey("lng") && dataDynamic.get("lat") != null
                && dataDynamic.get("lng") != null && !dataDynamic.get("lng").toString().trim().equalsIgnoreCase("null")
                && !dataDynamic.get("lat").toString().trim().equalsIgnoreCase("null")) {
            LoggerUtility.e(TAG, "setData: + lat " + dataDynamic.get("lat") + " lng " + dataDynamic.get("lng"));
            // org.json gives Integer for whole numbers and Double otherwise, so a coordinate such
            // as 19 arrives as Integer. Both are read as Number, so either type is accepted for
            // each.
            if (dataDynamic.get("lat") instanceof Double)
                latLng = new LatLng(((Number) dataDynamic.get("lat")).doubleValue(), ((Number) dataDynamic.get("lng")).doubleValue());
            else {
                LoggerUtility.e(TAG, "setData: integer2");
                latLng = new LatLng(((Number) dataDynamic.get("lat")).doubleValue(), ((Number) dataDynamic.get("lng")).doubleValue());
            }


        }
        MarkerOptions markerOptions = null;

        if (latLng != null) {
            markerOptions = new MarkerOptions().position(latLng);
        }
        // Gives three outcomes: a missing key leaves "", a Java null or JSON null becomes "-", and
        // any other value keeps its text. For example "INTRANSIT" stays "INTRANSIT".
        String tripStatus = "";

        if (dataDynamic != null && dataDynamic.containsKey("tripStatus")) {
            tripStatus = String.valueOf(dataDynamic.get("tripStatus"));
        }

        if (dataDynamic != null && dataDynamic.containsKey("tripStatus") && dataDynamic.get("tripStatus") == null) {
            tripStatus = "-";
        }

        if (dataDynamic != null && dataDynamic.containsKey("tripStatus")
                && dataDynamic.get("tripStatus").toString().trim().equalsIgnoreCase("null")) {
            tripStatus = "-";
        }

        //If the status and the location are known
        if (!TextUtils.isEmpty(tripStatus) && !tripStatus.equalsIgnoreCase("-") && latLng != null) {

            // Matching ignores case: "AVAILABLE" picks the available pointer, "InTransit" the
            // in-transit pointer, and any other status, such as "NOTSTARTED", the generic
            // current-location pointer.
            if (tripStatus.equalsIgnoreCase("Available")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
            } else if (tripStatus.equalsIgnoreCase("intransit")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_intransit));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer_current_location));
            }

            getMap().addMarker(markerOptions);
            // Zoom level 6 is fixed. The camera jumps straight to the point without animating.
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6));

        } else {
            // Reached when either the location or the status is unknown, so a trip with
            // coordinates but no status also gets no marker and shows the no-location toast.
            if (isAdded()) {
                Toast.makeText(getContext(), CommonUtility.getLabel("NO_LOCATION_RETIEVED",getString(R.string.no_location_retrieved)), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Looks up the sheet, arrow, tint, spinner and loading views once from the inflated layout and
     * attaches the sheet behavior. Every method that touches these fields relies on this running
     * first.
     */
    private void initializingUIElements() {

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_content_trips);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet_trips);
        arrowUpDown = (ImageView) coordinatorLayout.findViewById(R.id.scroll_indicator_up_down);
        tintView = (View) view.findViewById(R.id.view_tint_mode);
        loadingView = view.findViewById(R.id.loading_view);
        tintView.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_main);
        progressBar.setVisibility(View.GONE);

        // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet_trips is a
        // direct child of a CoordinatorLayout that has this behavior in its layout params.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(bottomSheetCallback);

        // The tint is switched at once for quick feedback, while the flag itself changes only when
        // the state callback reports the new settled state.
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
        // Tapping the dimmed area collapses an expanded sheet and always hides the tint, even if
        // the sheet was already collapsing.
        tintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bottomSheetIsExpanded) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                tintView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Without this call onCreateOptionsMenu below would never run and the all-trips action
        // would keep whatever state the activity gave it.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LoggerUtility.i(TAG, "onCreateOptionsMenu: ");
        // Both ids must already be in the menu the host activity inflated; findItem returns null
        // for a missing id and the calls that follow would fail.
        MenuItem item = menu.findItem(R.id.action_all_trips);
        MenuItem calendarItem = menu.findItem(R.id.action_calendar_filter);
        calendarItem.setVisible(false);
        item.setShowAsAction(2);
        item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        LoggerUtility.i(TAG, "onOptionsItemSelected: action_call" + tripId);
        switch (item.getItemId()) {

            // Consumes Up without doing anything, so no superclass or default handling runs for
            // it.
            case android.R.id.home:
                LoggerUtility.e(TAG, "home: home" + tripId);

                return true;
            // Opens DetailActivity for this trip, passing the id twice (as a string under the
            // TRIP_ID constant and as a long under DETAILS_ID), along with the name and date range
            // this fragment received. DETAIL_TYPE names the screen that the activity should show.
            case R.id.action_all_trips:
                new AllSingleTripsDetailsFragment();
                new Bundle();
                tripIDString = Long.toString(tripId);
                LoggerUtility.e(TAG, "trip ID " + tripId);
                Intent intent = new Intent(getContext(), DetailActivity.class);
                LoggerUtility.e(TAG, "onClick: details id : ");
                intent.putExtra(NorvaliaConstants.TRIP_ID, tripIDString);
                intent.putExtra("DETAILS_ID", tripId);
                intent.putExtra("resourceNumber", tripName);
                intent.putExtra("DETAIL_TYPE", "All Single Trips Detail");
                intent.putExtra("start_date", startTripDateLong);
                intent.putExtra("end_date", endTripDateLong);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The order matters only for the title and status text; the two table calls are independent
     * and each decides on its own whether to build or refresh.
     */
    private void createDynamicCard() {

        LoggerUtility.e(TAG, "createDynamicCard:");
        setUpHeader();
        setUpCard1();

        // Tables are named for their position on screen, so card2's fields go into the first table
        // and card3's into the second.
        setupDynamicData(R.id.table_layout_card_1, cardMap2, R.id.ll_table_content_card_1);
        setupDynamicData(R.id.table_layout_card_2, cardMap3, R.id.ll_table_content_card_2);

    }

    /**
     * Of all header fields, only a text field keyed tripName has any effect: with permission it
     * becomes the activity title, and without permission the title is cleared.
     */
    private void setUpHeader() {
        LoggerUtility.e(TAG, "setUpHeader: " + headerMap.toString());
        for (Map.Entry<String, DynamicJsonStructure> entry : headerMap.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure dynamicJsonStructure = headerMap.get(myKey);
            LoggerUtility.e(TAG, "setUpHeader: " + myKey);
            if (!TextUtils.isEmpty(dynamicJsonStructure.getFieldType()) && dynamicJsonStructure.getFieldType().equalsIgnoreCase("text")) {
                if (!TextUtils.isEmpty(myKey) && myKey.equalsIgnoreCase("tripName")) {
                    if (dynamicJsonStructure.isPermission()) {
                        Object data = dataDynamic.get(myKey);
                        LoggerUtility.e(TAG, "header: " + data);
                        // Only a missing key gives "--". A JSON null is JSONObject.NULL, which is
                        // not Java null, so its text "null" becomes the title.
                        if (data == null) {
                            data = new String("--");
                        }
                        if (isAdded()) {
                            getActivity().setTitle(data + "");
                        }
                    } else {
                        if (isAdded() && getActivity() != null) {
                            getActivity().setTitle("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the trip status text from card1 when card1 lists a permitted text field named
     * tripStatus. Without permission the view is hidden, and if card1 has no such field the view
     * is left as the layout defines it.
     */
    private void setUpCard1() {

        tripStatusTextView = view.findViewById(R.id.tv_trip_status);
        CommonUtility.setFonts(getActivity(), tripStatusTextView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        view.findViewById(R.id.placeholder);

        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap1.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure dynamicJsonStructure = cardMap1.get(myKey);
            if (!TextUtils.isEmpty(dynamicJsonStructure.getFieldType()) && dynamicJsonStructure.getFieldType().equalsIgnoreCase("text")) {
                if (!TextUtils.isEmpty(myKey) && myKey.equalsIgnoreCase("tripStatus")) {
                    if (dynamicJsonStructure.isPermission()) {
                        Object data = dataDynamic.get(myKey);
                        LoggerUtility.e(TAG, "setUpCard1: " + data);
                        if (data == null) {
                            data = new String("-");
                        }
                        String displayData = String.valueOf(data);
                        // The raw status is used both as the label key and as its fallback, then
                        // upper-cased. For example "intransit" with no translated label is shown
                        // as "INTRANSIT".
                        tripStatusTextView.setText(CommonUtility.getLabel(displayData,displayData).toUpperCase());
                    } else {
                        tripStatusTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds a flat map from a JSON object. Scalars are stored under their own keys, nested
     * objects are walked recursively into the same top level, and arrays are dropped. For example
     * {"tripName":"T1","vehicle":{"vehicleNo":"V9"},"stops":[1]} gives tripName=T1 and
     * vehicleNo=V9. A nested key with the same name as an outer key overwrites whichever of the
     * two was stored first.
     */
    public void jsonString2Map(String jsonStr, Map<String, Object> dataDynamic) throws JSONException {
        LoggerUtility.e(TAG, "jsonString2Map: " + jsonStr);
        JSONObject jObject = new JSONObject(jsonStr);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            // org.json hands back Integer, Long, Double, Boolean, String or JSONObject.NULL here.
            // Those values are stored as they are, which is why callers cast to Number or compare
            // the text with "null".
            Object value = jObject.get(key);
            if (value instanceof JSONObject) {
                JSONObject value1 = new JSONObject(value.toString());
                // Nested values go into the dataDynamic field and not into the parameter. From
                // loadTripDetails the two are the same map, so the result is one flat map.
                jsonString2Map(value1.toString(), this.dataDynamic);
            } else if (value instanceof JSONArray) {
                // arrays are skipped
            } else {
                // A later value for an existing key replaces the earlier one.
                dataDynamic.put(key, value);
            }
        }
        LoggerUtility.e(TAG, "jsonString2Map: final" + dataDynamic.toString());
    }

    /**
     * Refresh path for a table that setupDynamicData has already built. The views are found by the
     * tags the builder set, so every permitted key here must have had a row built for it; a key
     * that gained permission since the first load would find no label view. Field types are
     * handled in the same order as in setupDynamicData so each key lands in the same branch.
     */
    private void bindCardData(TableLayout table_layout, Map<String, DynamicJsonStructure> dynamicJsonStructureMap) {
        for (Map.Entry<String, DynamicJsonStructure> entry : dynamicJsonStructureMap.entrySet()) {
            String myKey = entry.getKey();
            System.out.printf("Key : %s and Value: %s %n", myKey, entry.getValue().getLabel());

            DynamicJsonStructure dynamicJsonStructure = dynamicJsonStructureMap.get(myKey);
            if (dynamicJsonStructure.isPermission()) {
                Object data = dataDynamic.get(myKey);
                // Missing keys and JSON nulls both show as "-", which the branches below treat as
                // "no value".
                if (data == null) {
                    data = new String("-");
                } else {
                    if (data.toString().trim().equalsIgnoreCase("null")) {
                        data = new String("-");
                    }
                }

                // Labels are set again so that a changed structure label shows on refresh.
                TextView label = (TextView) table_layout.findViewWithTag("widget_label_" + myKey);

                LoggerUtility.e(TAG, "bindCardData: string key" + myKey + " data: " + data.toString());
                label.setText(dynamicJsonStructure.getLabel());

                // A numeric value moves the single bar tagged ll_custom_bar. The percentage text
                // shows the raw value, so 72.6 gives a bar at 72 and the text "72.6%".
                if (!TextUtils.isEmpty(dynamicJsonStructure.getFieldType()) && dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {
                    if (!TextUtils.isEmpty(String.valueOf(data)) && !data.toString().equalsIgnoreCase("null") && !data.toString().equalsIgnoreCase("-")) {
                        LinearLayout ll = (LinearLayout) view.findViewWithTag("ll_custom_bar");
                        ProgressBar progressBar = (ProgressBar) ll.findViewById(R.id.progressBar);
                        // Any non-Integer value is cast to double, so the value must be an Integer
                        // or a Double; Double.intValue truncates toward zero.
                        if (data instanceof Integer) {
                            progressBar.setProgress((int) data);
                        } else {
                            progressBar.setProgress(new Double((double) data).intValue());
                        }
                        progressBar.setTag("widget_value_bar_" + myKey);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
                        TextView label2 = (TextView) ll.findViewById(R.id.tv_percentage);
                        label2.setText(data + "%");


                    } else {
                        // Targets the placeholder that setupDynamicData creates when the first
                        // load had no progress value, otherwise the percentage text of the bar.
                        TextView view = (TextView) this.view.findViewWithTag("widget_value_bar_default");
                        if (view == null) {
                            LinearLayout ll = (LinearLayout) this.view.findViewWithTag("ll_custom_bar");
                            ((ProgressBar) ll.findViewById(R.id.progressBar)).setProgress(0);
                            view = (TextView) ll.findViewById(R.id.tv_percentage);
                        }
                        view.setText("-");
                    }


                } else if (!TextUtils.isEmpty(dynamicJsonStructure.getFieldType()) && dynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {

                    // The address row gets its height reset to wrap content; the build path gave
                    // it a fixed 60dp while loading. The loading text is shown again, and the
                    // lookup started below runs without waiting for a result.
                    TableRow row = (TableRow) this.view.findViewWithTag("tbrow_address");
                    AutoResizeTextView address = (AutoResizeTextView) this.view.findViewWithTag("lastLocation");
                    address.setText(CommonUtility.getLabel("LOADING",getString(R.string.loading)));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) address.getLayoutParams();
                    // Both params objects are changed in place and then set again with
                    // setLayoutParams, which asks for a new layout pass.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    TableLayout.LayoutParams paramsLinear = (TableLayout.LayoutParams) row.getLayoutParams();
                    paramsLinear.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    address.setLayoutParams(params);
                    row.setLayoutParams(paramsLinear);
                    // Coordinates are read as Number, so Integer and Double are both accepted.
                    if (dataDynamic != null && dataDynamic.containsKey("lat")
                            && dataDynamic.containsKey("lng") && dataDynamic.get("lat") != null
                            && !dataDynamic.get("lng").toString().trim().equalsIgnoreCase("null")) {

                        // The final argument is passed through unchanged as the request's source
                        // tag. setAddressLine is the method here that replaces the loading text
                        // with a resolved address.
                        CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("lat")).doubleValue(), ((Number) dataDynamic.get("lng")).doubleValue(), "TRIP");

                    } else {
                        address.setText("-");
                    }

                } else if (!TextUtils.isEmpty(myKey) && myKey.equalsIgnoreCase("gpsStatus")) {

                    // Only online, offline and IDLE (any case) change the text and color here. Any
                    // other value leaves the previous text, unlike the build path, which falls
                    // back to offline.
                    TextView gpsStatus = (TextView) table_layout.findViewWithTag("widget_value_" + myKey);
                    String gpsStatusValue = data.toString();

                    if (gpsStatusValue != null) {
                        if ("online".equalsIgnoreCase(gpsStatusValue)) {
                            gpsStatus.setText(CommonUtility.getLabel("online",getString(R.string.online_label)));
                            gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));

                        } else if ("offline".equalsIgnoreCase(gpsStatusValue)) {
                            gpsStatus.setText(CommonUtility.getLabel("offline",getString(R.string.offline_label)));
                            gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                        } else if ("IDLE".equalsIgnoreCase(gpsStatusValue)) {
                            gpsStatus.setText(CommonUtility.getLabel("IDLE",getString(R.string.idle_label)));
                            gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));

                        }
                    }

                } else if (data != null && dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                    // Looked up from the whole fragment view, not from this table, so a Date key
                    // must be unique across both cards. The value is read as epoch milliseconds
                    // through Long.parseLong.
                    AutoResizeTextView date = (AutoResizeTextView) view.findViewWithTag("widget_value_" + myKey);
                    String displayData = "-";
                    if (!data.toString().equalsIgnoreCase("-")) {
                        displayData = DateUtility.getMilliToDate(Long.parseLong(data.toString()), DATE_FORMAT);

                    }

                    date.setText("" + displayData);
                } else if (!TextUtils.isEmpty(myKey) && myKey.equalsIgnoreCase("capacity")) {
                    // Joins up to three parts in the order units, weight, volume. Each part
                    // appears only if its key is in this card's structure, and it takes its unit
                    // text from that field's label and its number from the data. For example
                    // unitsCapacity=10 labelled "Units", weightCapacity=500 labelled "Kg" and no
                    // volume field gives "10 Units 500 Kg ". A missing number shows as "-".
                    LoggerUtility.e(TAG, "bindCardData: capacity :" + myKey);

                    //Units Logic
                    String parsedUnitsValue = "";
                    if (dynamicJsonStructureMap.get(capacityInUnits) != null) {
                        DynamicJsonStructure dynamicJsonStructureUnits = dynamicJsonStructureMap.get(capacityInUnits);
                        String units = "-";
                        if (dynamicJsonStructureUnits != null) {

                            units = parseValueData(dynamicJsonStructureUnits.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + dynamicJsonStructureUnits.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: units is null ******************* ");
                        }

                        Object unitsData = dataDynamic.get(capacityInUnits);

                        String parsedUnitData = parseValueData(unitsData);

                        parsedUnitsValue = parsedUnitData + " " + units + " ";
                    }

                    //Volume Logic
                    String parsedVolumeValue = "";
                    if (dynamicJsonStructureMap.get(capacityInVolume) != null) {
                        DynamicJsonStructure dynamicJsonStructureVolume = dynamicJsonStructureMap.get(capacityInVolume);
                        String volume = "-";
                        if (dynamicJsonStructureVolume != null) {

                            volume = parseValueData(dynamicJsonStructureVolume.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + dynamicJsonStructureVolume.getLabel());

                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: volume is null ******************* ");
                        }

                        Object volumeData = dataDynamic.get(capacityInVolume);

                        String parsedVolumeData = parseValueData(volumeData);

                        parsedVolumeValue = parsedVolumeData + " " + volume + " ";
                    }

                    //Weight Logic
                    String parsedWeightValue = "";
                    if (dynamicJsonStructureMap.get(capacityInWeight) != null) {
                        DynamicJsonStructure dynamicJsonStructureWeight = dynamicJsonStructureMap.get(capacityInWeight);

                        String weight = "-";
                        if (dynamicJsonStructureWeight != null) {
                            weight = parseValueData(dynamicJsonStructureWeight.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + dynamicJsonStructureWeight.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: wt is null ******************* ");
                        }

                        Object weightData = dataDynamic.get(capacityInWeight);

                        String parsedWeightData = parseValueData(weightData);

                        parsedWeightValue = parsedWeightData + " " + weight + " ";
                    }

                    TextView capacityValue = (TextView) table_layout.findViewWithTag("widget_value_capacity");
                    capacityValue.setText(parsedUnitsValue + parsedWeightValue + parsedVolumeValue);
                } else if (!TextUtils.isEmpty(myKey) && myKey.equalsIgnoreCase("speed")) {
                    // Empty when there is no value. "0" gives "0" plus the unit label, an Integer
                    // such as 42 gives "42" plus the unit, and any other value is cast to double
                    // and rounded to two places by CommonUtility.round.
                    LoggerUtility.e(TAG, "bindCardData: displaydata :" + data);
                    TextView speed = (TextView) table_layout.findViewWithTag("widget_value_" + myKey);
                    speed.setText("" + String.valueOf(!TextUtils.isEmpty(String.valueOf(data))
                            && !data.toString().equalsIgnoreCase("null")
                            && !data.toString().equalsIgnoreCase("-") ?
                            data.toString().equalsIgnoreCase("0") ? "0 "
                                    + CommonUtility.getLabel("speed_unit_label",getString(R.string.km_hr_label))
                                    : (data instanceof Integer) ? data + " " + CommonUtility.getLabel("speed_unit_label",getString(R.string.km_hr_label))
                                    : CommonUtility.round((double) data, 2)
                                    + " " + CommonUtility.getLabel("speed_unit_label",getString(R.string.km_hr_label)) : ""));
                } else if (myKey.equalsIgnoreCase("vehicleNo") || myKey.equalsIgnoreCase("deliveryMediumName") || myKey.equalsIgnoreCase("tripName")) {
                    // Refreshes the text of the vehicle, delivery medium or trip name row. The tag
                    // prefix must match the one setupDynamicData set, spelling included, or the
                    // lookup returns null.
                    LoggerUtility.e(TAG, "setupDynamicData:  ********CONTACT******** myDisplayData - " + data);

                    LinearLayout llTextView = (LinearLayout) view.findViewWithTag("layout_dynamic_editale_text" + myKey);

                    String editableText = data.toString().trim();

                    TextView textView = llTextView.findViewById(R.id.tv_editable_text);
                    textView.setText(editableText);
                    CommonUtility.setFonts(getActivity(), textView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                    // Editing is offered only while the field is editable and the trip status is
                    // NOTSTARTED. A reload after the status moves on hides the icon and removes
                    // the click listener.
                    if (dynamicJsonStructure.isEditable() && dataDynamic != null
                            && dataDynamic.containsKey("tripStatus") && String.valueOf(dataDynamic.get("tripStatus")).equalsIgnoreCase("NOTSTARTED")) {
                        ImageView ivView = llTextView.findViewById(R.id.imageview_editable_icon);
                        ivView.setImageResource(R.drawable.call_edit);
                        llTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoggerUtility.e(TAG, "onClick: ");
                                String dialogTitle = null;
                                String entityType = null;
                                // Maps the field to the dialog mode: vehicleNo gives VEHICLE and
                                // deliveryMediumName gives DELIVERYBOY, both used as the lookup
                                // type, while tripName passes the key itself, which openAlertBox
                                // treats as free text.
                                if (myKey.equalsIgnoreCase("vehicleNo")) {
                                    dialogTitle = CommonUtility.getLabel(NorvaliaConstants.select_vehicle_no,getString(R.string.select_vehicle_no));
                                    entityType = "VEHICLE";
                                } else if (myKey.equalsIgnoreCase("deliveryMediumName")) {
                                    dialogTitle = CommonUtility.getLabel(NorvaliaConstants.select_delivery_medium, getString(R.string.select_delivery_medium));
                                    entityType = "DELIVERYBOY";
                                }else if(myKey.equalsIgnoreCase("tripName")){
                                    dialogTitle =CommonUtility.getLabel("Edit",getContext().getString(R.string.Edit))+ " "+dynamicJsonStructure.getLabel();
                                    entityType =myKey;
                                }
                                openAlertBox(dialogTitle, entityType);
                            }
                        });
                    } else {
                        // Clearing the listener matters on refresh, because a listener set on an
                        // earlier load would otherwise stay active.
                        ImageView ivView = llTextView.findViewById(R.id.imageview_editable_icon);
                        ivView.setVisibility(View.GONE);
                        llTextView.setOnClickListener(null);
                    }
                } else {
                    // Any other field is shown as plain text, with "-" standing for missing or
                    // JSON-null values.
                    TextView value = (TextView) table_layout.findViewWithTag("widget_value_" + myKey);
                    value.setText(data.toString());
                }


            }
        }
    }

    /**
     * Builds one table from a field map, one row per permitted field, each with a label cell and a
     * value cell split evenly by weight. A table that already has a child is treated as built and
     * only has its values refreshed. The tableLayout field is overwritten on each call, so after
     * createDynamicCard it refers to the second table.
     */
    private void setupDynamicData(int tableLayoutId, final Map<String, DynamicJsonStructure> dynamicJsonStructureMap, int linearTableId) {
        tableLayout = (TableLayout) view.findViewById(tableLayoutId);
        ViewGroup ll_table_content_card_1 = (ViewGroup) view.findViewById(linearTableId);
        boolean dataFilled = false;
        if (tableLayout != null) {
            // Any existing child counts as built, so the first successful load fixes which rows
            // exist for the life of this view.
            if (tableLayout.getChildAt(0) != null) {
                dataFilled = true;
                LoggerUtility.e(TAG, "setupDynamicData: table created done");
            }
        }
        float scale = getResources().getDisplayMetrics().density;
        float padding = GESTURE_THRESHOLD_DP;
        // Converts dp to whole pixels with rounding: at density 2.75, 16 × 2.75 + 0.5 = 44.5,
        // which becomes 44px.
        int padding_in_pixel = (int) (padding * scale + 0.5f);
        // Rows already exist: only refresh their values
        if (dataFilled) {
            LoggerUtility.e(TAG, "setupDynamicData: table created");
            bindCardData(tableLayout, dynamicJsonStructureMap);
            return;

        }
        for (Map.Entry<String, DynamicJsonStructure> entry : dynamicJsonStructureMap.entrySet()) {
            String myKey = entry.getKey();

            DynamicJsonStructure dynamicJsonStructure = dynamicJsonStructureMap.get(myKey);
            // Fields without permission get no row at all, and bindCardData skips the same keys,
            // so they stay absent on refresh too.
            if (dynamicJsonStructure.isPermission()) {
                TableRow row = new TableRow(getContext());
                row.setTag("row_" + myKey);
                TextView label = new TextView(getContext());
                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");
                label.setTag("widget_label_" + myKey);
                CommonUtility.setFonts(getActivity(), label, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                label.setText(dynamicJsonStructure.getLabel());
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
                // getDimension returns pixels, and dividing by density turns that back into a dp
                // number applied as sp. For example 28px at density 2 gives 14sp.
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_dynamic) / scale);
                // Width 0 with weight 0.5 gives the label half the row; each value cell below uses
                // the same params so the two columns line up.
                label.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                label.setPadding(padding_in_pixel, padding_in_pixel, 0, 0);
                row.addView(label);
                Object data = dataDynamic.get(myKey);


                // The order count label turns green and is tappable to open this trip's order
                // list.
                if(myKey.equalsIgnoreCase("orderCount")){
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.custom_text_green));
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(label.getText());
                    // The image span covers the label's last character, so that character is drawn
                    // as the list icon. This needs a non-empty label, because an empty one gives a
                    // start index of -1.
                    builder.setSpan(new ImageSpan(getContext(), R.drawable.open_orderlist_icon),builder.length()-1, builder.length(), 0);
                    label.setText(builder);
                    label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openOrderListForTrip();
                        }
                    });
                }


                LoggerUtility.e(TAG, "setupDynamicData: " + data + " " + (data == null) + "" + (data == "null") + dynamicJsonStructure.getFieldType() + myKey);
                // Normalizes missing and JSON-null values to "-" before any branch runs, so each
                // branch only has to check for "-".
                if (data == null) {
                    data = new String("-");
                } else if (data != null && data.toString().trim().equalsIgnoreCase("null")) {
                    data = new String("-");
                }
                // Field types are compared ignoring case and are expected to be present;
                // progressBar, address and Date are chosen by type, while capacity, gpsStatus,
                // speed and the editable fields are chosen by key.
                if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("progressBar")) {

                    // A real value must be a Number. The bar and its text both show the truncated
                    // integer, so 45.8 gives 45 and "45%".
                    if (!data.toString().equalsIgnoreCase("-")) {

                        // Inflated with no parent, so the layout's own root params are not
                        // applied; the code sets TableRow params on it explicitly just below.
                        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_progress_bar, null);
                        ll.setTag("ll_custom_bar");

                        TableRow.LayoutParams customParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        customParams.gravity = Gravity.BOTTOM;
                        ll.setLayoutParams(customParams);

                        ProgressBar progressBar = (ProgressBar) ll.findViewById(R.id.progressBar);
                        progressBar.setProgress(((Number) data).intValue());
                        int progressValuse = ((Number) data).intValue();
                        progressBar.setProgress((int) progressValuse);
                        progressBar.setTag("widget_value_bar_" + myKey);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        progressBar.setLayoutParams(lp);

                        TextView label2 = (TextView) ll.findViewById(R.id.tv_percentage);
                        label2.setText(progressValuse + "%");
                        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) label2.getLayoutParams();
                        lp2.gravity = Gravity.CENTER_VERTICAL;
                        label2.setLayoutParams(lp2);

                        row.addView(ll);
                    } else {
                        // With no value, a plain "-" cell tagged widget_value_bar_default takes
                        // the place of the bar, and bindCardData writes to that cell on refresh.
                        TextView value = new TextView(getContext());
                        value.setTypeface(myFont);
                        value.setTag("widget_value_bar_default");
                        value.setText("-");
                        value.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                        row.addView(value);
                    }


                } else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("address")) {

                    // The address cell is tagged lastLocation so that setAddressLine and
                    // bindCardData can find it later.
                    AutoResizeTextView value = new AutoResizeTextView(getContext());
                    value.setTypeface(myFont);
                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));

                    TableRow.LayoutParams customParams;
                    // Only lat being non-null and lng not being the text "null" are checked. When
                    // they pass, a lookup starts and the cell shows the loading text at a fixed
                    // height.
                    if (dataDynamic.get("lat") != null
                            && !dataDynamic.get("lng").toString().trim().equalsIgnoreCase("null")) {
                        value.setText(CommonUtility.getLabel("LOADING",getString(R.string.loading)));
                        // 60dp becomes pixels through the display metrics, for example 120px at
                        // density 2, which keeps room for a multi-line address while it loads.
                        customParams = new TableRow.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()), 0.5f);
                        CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("lat")).doubleValue(), ((Number) dataDynamic.get("lng")).doubleValue(), "TRIP");

                    } else {
                        value.setText("-");
                        customParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                    }
                    value.setTag("lastLocation");
                    value.setLayoutParams(customParams);
                    row.addView(value);
                    // The row's tag is replaced with tbrow_address, which is the tag bindCardData
                    // uses to reset the row height.
                    row.setTag("tbrow_address");

                }else if (myKey.equalsIgnoreCase("capacity")) {
                    // Same units, weight, volume assembly as the refresh path; the cell is tagged
                    // widget_value_capacity so bindCardData can rewrite it.
                    LoggerUtility.e(TAG, "setupDynamicData: capacity :" + myKey);

                    //Units Logic
                    String parsedUnitsValue = "";
                    if (dynamicJsonStructureMap.get(capacityInUnits) != null) {
                        DynamicJsonStructure dynamicJsonStructureUnits = dynamicJsonStructureMap.get(capacityInUnits);
                        String units = "-";
                        if (dynamicJsonStructureUnits != null) {

                            units = parseValueData(dynamicJsonStructureUnits.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + dynamicJsonStructureUnits.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: units is null ******************* ");
                        }

                        Object unitsData = dataDynamic.get(capacityInUnits);

                        String parsedUnitData = parseValueData(unitsData);

                        parsedUnitsValue = parsedUnitData + " " + units + " ";
                    }

                    //Volume Logic
                    String parsedVolumeValue = "";
                    if (dynamicJsonStructureMap.get(capacityInVolume) != null) {
                        DynamicJsonStructure dynamicJsonStructureVolume = dynamicJsonStructureMap.get(capacityInVolume);
                        String volume = "-";
                        if (dynamicJsonStructureVolume != null) {

                            volume = parseValueData(dynamicJsonStructureVolume.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + dynamicJsonStructureVolume.getLabel());

                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: volume is null ******************* ");
                        }

                        Object volumeData = dataDynamic.get(capacityInVolume);

                        String parsedVolumeData = parseValueData(volumeData);

                        parsedVolumeValue = parsedVolumeData + " " + volume + " ";
                    }

                    //Weight Logic
                    String parsedWeightValue = "";
                    if (dynamicJsonStructureMap.get(capacityInWeight) != null) {
                        DynamicJsonStructure dynamicJsonStructureWeight = dynamicJsonStructureMap.get(capacityInWeight);

                        String weight = "-";
                        if (dynamicJsonStructureWeight != null) {
                            weight = parseValueData(dynamicJsonStructureWeight.getLabel());
                            LoggerUtility.e(TAG, "setupDynamicData: capacity :" + dynamicJsonStructureWeight.getLabel());
                        } else {
                            LoggerUtility.e(TAG, "setupDynamicData: wt is null ******************* ");
                        }

                        Object weightData = dataDynamic.get(capacityInWeight);

                        String parsedWeightData = parseValueData(weightData);

                        parsedWeightValue = parsedWeightData + " " + weight + " ";
                    }

                    TextView capacityValue = new TextView(getContext());
                    capacityValue.setTypeface(myFont);
                    capacityValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                    capacityValue.setTag("widget_value_capacity");
                    row.addView(capacityValue);
                    // Parts end with a space, so the joined text keeps a trailing blank.
                    capacityValue.setText(  parsedUnitsValue + parsedWeightValue + parsedVolumeValue);
                    capacityValue.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                }
                else if (dynamicJsonStructure.getFieldType().equalsIgnoreCase("Date")) {
                    // Date values are kept to one line.
                    AutoResizeTextView value = new AutoResizeTextView(getContext());
                    value.setTypeface(myFont);
                    value.setMaxLines(1);
                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                    TableRow.LayoutParams customParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                    value.setTag("widget_value_" + myKey);
                    String displayData = "-";


                    if (!data.toString().equalsIgnoreCase("-")) {
                        // The value must be whole epoch milliseconds in text form; it is parsed
                        // with Long.parseLong and formatted with DATE_FORMAT.
                        displayData = DateUtility.getMilliToDate(Long.parseLong(data.toString()), DATE_FORMAT);
                    }

                    value.setText("" + displayData);
                    value.setLayoutParams(customParams);
                    row.addView(value);

                } else if (myKey.equalsIgnoreCase("gpsStatus")) {

                    // Known statuses get their own label and color. Any other non-empty value
                    // falls back to the offline label, and a missing value shows the offline label
                    // in colorIntransitStatus.
                    if (!data.toString().equalsIgnoreCase("-")) {
                        TextView gpsStatus = new TextView(getContext());
                        String gpsStatusValue = data.toString();

                        if (gpsStatusValue != null) {
                            if ("online".equalsIgnoreCase(gpsStatusValue)) {
                                gpsStatus.setText(CommonUtility.getLabel("online",getString(R.string.online_label)));
                                gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));

                            } else if ("offline".equalsIgnoreCase(gpsStatusValue)) {
                                gpsStatus.setText(CommonUtility.getLabel("offline",getString(R.string.offline_label)));
                                gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                            } else if ("IDLE".equalsIgnoreCase(gpsStatusValue)) {
                                gpsStatus.setText(CommonUtility.getLabel("IDLE",getString(R.string.idle_label)));
                                gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));

                            } else {
                                gpsStatus.setText(CommonUtility.getLabel("offline",getString(R.string.offline_label)));
                                gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                            }

                        }

                        gpsStatus.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                        gpsStatus.setTypeface(myFont);
                        gpsStatus.setTag("widget_value_" + myKey);
                        row.addView(gpsStatus);
                    } else {
                        // Tagged like the valued cell so bindCardData can update it once a status
                        // arrives.
                        TextView gpsStatus = new TextView(getContext());
                        gpsStatus.setTypeface(myFont);
                        gpsStatus.setTag("widget_value_" + myKey);
                        gpsStatus.setText(CommonUtility.getLabel("offline",getString(R.string.offline_label)));
                        gpsStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                        gpsStatus.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                        row.addView(gpsStatus);
                    }


                } else if (myKey.equalsIgnoreCase("speed")) {
                    // The value text follows the same rules as bindCardData's speed branch; a
                    // missing value shows "-".
                    if (!data.toString().equalsIgnoreCase("-")) {
                        TextView speed = new TextView(getContext());
                        String displayData = "-";
                        if(!data.toString().equalsIgnoreCase("-")){
                            displayData= data.toString().equalsIgnoreCase("0") ? "0 "
                                    + CommonUtility.getLabel("speed_unit_label",getString(R.string.km_hr_label))
                                    : (data instanceof Integer) ? data + " " + CommonUtility.getLabel("speed_unit_label",getString(R.string.km_hr_label))
                                    : CommonUtility.round((double) data, 2)
                                    + " " + CommonUtility.getLabel("speed_unit_label",getString(R.string.km_hr_label));
                        }

                        speed.setText("" + displayData);
                        speed.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                        speed.setTag("widget_value_" + myKey);
                        row.addView(speed);
                    } else {
                        // With no value the text is just "-", since data was normalized above.
                        TextView speed = new TextView(getContext());
                        speed.setTypeface(myFont);
                        speed.setTag("widget_value_" + myKey);
                        speed.setText("" + data);
                        speed.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                        row.addView(speed);
                    }


                } else if (myKey.equalsIgnoreCase("vehicleNo") || myKey.equalsIgnoreCase("deliveryMediumName") || myKey.equalsIgnoreCase("tripName")) {
                    // Builds the inflated text-plus-icon cell for vehicle, delivery medium or trip
                    // name. Whether it is editable follows the same rule as in bindCardData.
                    LoggerUtility.e(TAG, "setupDynamicData:  ********Vehicle No******** myDisplayData - " + data);

                    LinearLayout llTextView = (LinearLayout) inflater.inflate(R.layout.layout_dynamic_editable_textview, null);

                    String editableText = data.toString().trim();

                    TableRow.LayoutParams customParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                    customParams.gravity = Gravity.BOTTOM;
                    // bindCardData finds this cell by this exact tag, so changing it here means
                    // changing it there as well.
                    llTextView.setTag("layout_dynamic_editale_text" + myKey);
                    llTextView.setLayoutParams(customParams);

                    TextView textView = llTextView.findViewById(R.id.tv_editable_text);
                    textView.setText(editableText);
                    CommonUtility.setFonts(getActivity(), textView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
                    // Editable only before the trip starts; the click records an analytics event
                    // and then opens the edit dialog for this field.
                    if (dynamicJsonStructure.isEditable() && dataDynamic != null
                            && dataDynamic.containsKey("tripStatus") && String.valueOf(dataDynamic.get("tripStatus")).equalsIgnoreCase("NOTSTARTED")) {
                        ImageView ivView = llTextView.findViewById(R.id.imageview_editable_icon);
                        ivView.setImageResource(R.drawable.call_edit);
                        llTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NorvaliaApplication.getInstance().trackEvent("Event", " Vehicle Number Edit", "features");

                                String dialogTitle = null;
                                String entityType = null;
                                if (myKey.equalsIgnoreCase("vehicleNo")) {
                                    dialogTitle = CommonUtility.getLabel(NorvaliaConstants.select_vehicle_no,getString(R.string.select_vehicle_no));
                                    entityType = "VEHICLE";
                                } else if (myKey.equalsIgnoreCase("deliveryMediumName")) {
                                    dialogTitle = CommonUtility.getLabel(NorvaliaConstants.select_delivery_medium, getString(R.string.select_delivery_medium));
                                    entityType = "DELIVERYBOY";
                                }else if(myKey.equalsIgnoreCase("tripName")){
                                    dialogTitle = CommonUtility.getLabel("Edit",getContext().getString(R.string.Edit))+ " "+dynamicJsonStructure.getLabel();
                                    entityType =myKey;
                                }
                                openAlertBox(dialogTitle, entityType);
                            }
                        });
                    } else {
                        ImageView ivView = llTextView.findViewById(R.id.imageview_editable_icon);
                        ivView.setVisibility(View.GONE);
                        llTextView.setOnClickListener(null);
                    }


                    row.addView(llTextView);


                } else {
                    // Any field not matched above becomes plain grey text tagged widget_value_
                    // plus the key.
                    TextView value = new TextView(getContext());
                    value.setTypeface(myFont);
                    value.setText("" + data);
                    value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                    value.setTag("widget_value_" + myKey);
                    row.addView(value);
                    value.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                }

                // A row that fails to attach is logged and skipped while the remaining fields
                // still get rows.
                try {
                    row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                    tableLayout.addView(row);
                    tableLayout.invalidate();
                    ll_table_content_card_1.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        tableLayout.invalidate();
        ll_table_content_card_1.invalidate();
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getChildCount());
        LoggerUtility.e(TAG, "setupDynamicData: rowwwww " + tableLayout.getHeight());
    }

    /**
     * Turns a label or value into display text: null, the text "null" (which is how
     * JSONObject.NULL prints) and blank all give "-", and anything else is trimmed. For example "
     * 12 " gives "12".
     */
    private String parseValueData(Object unitsData) {
        if (unitsData == null)
            return "-";
        String parsedUnitData = unitsData.toString().trim();
        LoggerUtility.e(TAG, "parseValueData: " + parsedUnitData);
        if (parsedUnitData != null && !parsedUnitData.equalsIgnoreCase("null") && !parsedUnitData.isEmpty())
            return parsedUnitData;
        else {
            return "-";
        }

    }

    /**
     * Writes a resolved address into the "lastLocation" view. That view must sit inside
     * table_layout_card_2, the table of card3. A null argument is shown as the text "null" because of the string
     * concatenation.
     */
    public void setAddressLine(String addressLine) {

        TableLayout layout = (TableLayout) view.findViewById(R.id.table_layout_card_2);
        // Only views under table_layout_card_2 are searched, so an address row in the other table
        // would not be updated here.
        TextView lastLocation = (TextView) layout.findViewWithTag("lastLocation");
        lastLocation.setText(addressLine + "");
    }

    /**
     * Gives MapFragment the same layout resource that onCreateView inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_detail;
    }

    /**
     * Nothing is done when the map becomes ready; the marker is placed by setData once the details
     * have loaded.
     */
    @Override
    protected void mapReady() {

    }

    /**
     * Tapping the marker toggles the sheet in the same way as the arrow does, based on the current
     * flag.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (!bottomSheetIsExpanded) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            tintView.setVisibility(View.VISIBLE);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            tintView.setVisibility(View.INVISIBLE);
        }

        // Returning false lets the map also run its default marker behavior, moving the camera to
        // the marker and showing its info window.
        return false;
    }

    /**
     * The edit dialog currently open. saveResource dismisses it on success or shows it again on a
     * 409.
     */
    AlertDialog alertDialog = null;

    /**
     * Builds the edit dialog for one field. tripName shows only a text input, while VEHICLE and
     * DELIVERYBOY show a dropdown filled asynchronously by loadResourceList. Save checks the input
     * for the mode and, if it passes, sends resourceResponse through saveResource.
     */
    private void openAlertBox(String dialogHeading, final String resourceType) {
        if (!isAdded())
            return;
        // Not cancelable, so the dialog closes only through Save or Cancel.
        alertDialog = new AlertDialog.Builder(getContext()).setTitle(dialogHeading).setCancelable(false).create();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_vehicle_no, null);
        atvResources = dialogView.findViewById(R.id.atv_dropdown);
        tilResourceNo = dialogView.findViewById(R.id.tv_heading_dropdown);
        TextView tvDialogHeading = dialogView.findViewById(R.id.tv_dialog_heading);
        tvDialogHeading.setVisibility(View.GONE);
        // The view with id tv_dialog_error serves as the trip name input, and saveResource later
        // puts a 409 message on this same view.
        final TextView tvtripName = dialogView.findViewById(R.id.tv_dialog_error);
        tvDialogHeading.setText(dialogHeading);
        ProgressBar progressBar = dialogView.findViewById(R.id.vehicle_loader);
        Drawable dropdownArrow = AppCompatResources.getDrawable(getContext(), R.drawable.dropdown);
        atvResources.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownArrow, null);
        alertDialog.setView(dialogView);

        // A new request for each dialog, so a selection from an earlier dialog is never sent by
        // mistake.
        resourceResponse = new UpdateResRequestModel();
        // Trip name mode hides the dropdown and its spinner; the other modes start the lookup at
        // once and show the spinner until it returns.
        if (resourceType.equalsIgnoreCase("tripName")) {
            tilResourceNo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            tilResourceNo.setVisibility(View.VISIBLE);
            loadResourceList(progressBar, resourceType);
        }
        CommonUtility.setFonts(getContext(), dialogView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);

        Button buttonSave = dialogView.findViewById(R.id.button_save);
        Button buttonCancel = dialogView.findViewById(R.id.button_cancel);


        buttonSave.setText(CommonUtility.getLabel("save",getContext().getString(R.string.save)));
        buttonCancel.setText(CommonUtility.getLabel("cancel",getContext().getString(R.string.dialog_cancel)));
        // The validation message follows the mode; any mode other than the two resource types is
        // treated as the trip name case.
        String errorMessage;
        if("VEHICLE".equalsIgnoreCase(resourceType)){
            errorMessage = CommonUtility.getLabel("please_select_a_vehicle",getString(R.string.please_select_a_vehicle));
        }else if("DELIVERYBOY".equalsIgnoreCase(resourceType)){
            errorMessage = CommonUtility.getLabel("please_select_a_db",getString(R.string.please_select_a_db));
        }else{
            errorMessage = CommonUtility.getLabel("please_enter_trip_name",getString(R.string.please_enter_trip_name));
        }
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoggerUtility.e(TAG, "onClick: on save pressed: " + resourceResponse.toString());


                // The update is sent unless validation fails
                boolean callApi = true;
                // A non-empty name builds a request with a single trip entry holding this tripId
                // and the new name, plus the route fields. An empty name shows an error on the
                // input and sends nothing.
                if(resourceType.equalsIgnoreCase("tripName")){
                    if (!TextUtils.isEmpty(tvtripName.getText().toString())) {

                        resourceResponse.setMilkRun(routeName);
                        resourceResponse.setRoutePlanningId(routePlanningId);
                        List<UpdateResRequestModel.TripsBean> listTripsBeen = new ArrayList<>();
                        UpdateResRequestModel.TripsBean tripsBean = new UpdateResRequestModel.TripsBean();
                        tripsBean.setTripId(tripId);
                        tripsBean.setTripName(tvtripName.getText().toString());
                        listTripsBeen.add(tripsBean);
                        resourceResponse.setTrips(listTripsBeen);
                    }else{
                            tvtripName.setError(errorMessage);
                            tvtripName.setFocusable(true);
                            callApi = false;
                    }

                }else {
                    // A resource save needs a dropdown choice, since only onItemClick fills the
                    // trips list. The chosen type's id must also be set; otherwise the field shows
                    // an error.
                    if (resourceResponse != null && resourceResponse.getTrips() != null && resourceResponse.getTrips().size() > 0) {
                        if ("VEHICLE".equalsIgnoreCase(resourceType)) {
                            if (resourceResponse.getTrips().get(0).getVehicleId() != null) {
                                alertDialog.dismiss();
                            } else {
                                tilResourceNo.setError(errorMessage);
                                callApi = false;
                            }
                        } else if ("DELIVERYBOY".equalsIgnoreCase(resourceType)) {
                            if (resourceResponse.getTrips().get(0).getDeliveryMediumId() != null) {
                                alertDialog.dismiss();
                            } else {
                                tilResourceNo.setError(errorMessage);
                                callApi = false;
                            }
                        } else {
                            // A mode other than VEHICLE or DELIVERYBOY with a filled trips list
                            // sends nothing.
                            callApi = false;
                        }
                    } else {
                        tilResourceNo.setError(errorMessage);
                        callApi = false;
                    }
                }


                // The sheet collapses before the request so the loading view is visible; the
                // dialog object is kept so that a 409 can bring it back.
                if (callApi) {
                    alertDialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    saveResource(tvtripName);
                }

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the request means nothing from this dialog can be sent after Cancel.
                resourceResponse = null;
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

        // The window attributes are read after the first show and then widened to full width with
        // wrapped height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().setAttributes(lp);

    }

    /**
     * Sends resourceResponse as a one-element JSON array by PUT. On success it shows the server
     * message and reloads the trip; on a 409 it reopens the dialog with the message on the given
     * view.
     */
    private void saveResource(final TextView textView) {

        progressBar.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        String updateResourceUrl = "https://products.fleetapp.example/TripApp/trip/lmfm/update";
        LoggerUtility.e(TAG, "saveResource: " + updateResourceUrl);

        // NON_NULL leaves out every property that is null, so only the fields set for this edit
        // are sent: a vehicle change carries the vehicle id and number but no delivery medium
        // fields. INDENT_OUTPUT only changes whitespace.
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.INDENT_OUTPUT);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            JSONArray jsonArray = new JSONArray();
            // Jackson writes the bean to text, and org.json parses it back so it can go into the
            // array the request helper expects.
            jsonArray.put(new JSONObject(mapper.writeValueAsString(resourceResponse)));
            LoggerUtility.e(TAG, "onClick: " + jsonArray.toString());

            dataManager.jsonArrayObjectRequestWithHeadersJsonObjectRes(Request.Method.PUT, updateResourceUrl, jsonArray, new DataManager.VolleyJsonArrayCallBack() {
                @Override
                public void onSuccess(JSONArray response) {

                    LoggerUtility.e(TAG, "onSuccess: " + response.toString());


                    try {
                        Gson gson = new GsonBuilder().create();
                        // Only the first element of the response array is read, as the result for
                        // the single update sent.
                        JSONResponseObjectModel jsonResponseObjectModel = gson.fromJson(response.get(0).toString(), JSONResponseObjectModel.class);
                        progressBar.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        // hasError takes priority over the status. Without an error, 200 refreshes
                        // and 409 reopens the dialog; any other status just hides the loaders.
                        if (jsonResponseObjectModel.isHasError()) {

                            Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            if (jsonResponseObjectModel.getStatus() == 200) {

                                Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_LONG).show();

                                if(alertDialog!=null&&alertDialog.isShowing()) {
                                    alertDialog.dismiss();

                                }
                                // Reloading goes through bindCardData, so the edited value and the
                                // edit icon's visibility both update in place.
                                loadTripDetails(tripId);
                            }
                            else if (jsonResponseObjectModel.getStatus() == 409) {

                                progressBar.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                // The same dialog object is shown again, so the user sees their
                                // input along with the conflict message.
                                alertDialog.show();
                                if(alertDialog!=null&&alertDialog.isShowing()){
                                    textView.setError( jsonResponseObjectModel.getMessage());
                                }


                            }
                        }
                    } catch (Exception e) {
                        // A response that cannot be parsed is only logged; since the loaders are
                        // hidden only after a successful parse, they stay visible in that case.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(VolleyError error) {

                    progressBar.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    CommonUtility.errorHandling(TAG, getContext(), error);

                }
            });
        } catch (Exception e) {
            // If serialization fails, no request is sent and the exception is only logged.
            e.printStackTrace();
        }
    }


    /**
     * Fetches the names and ids of the chosen resource type for the dropdown. The spinner passed
     * in is the dialog's own, not the fragment's progressBar field.
     */
    private void loadResourceList(final ProgressBar progressBar, final String resourceType) {


        // The type is appended as it is, so VEHICLE or DELIVERYBOY becomes the query value.
        StringBuffer resourceUrl = new StringBuffer("https://products.fleetapp.example/LookupApp/lookup/mobile/resource?type=");
        resourceUrl.append(resourceType);
        LoggerUtility.e(TAG, "loadResourceList: " + resourceUrl.toString());

        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, resourceUrl.toString(), null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                LoggerUtility.e(TAG, "onSuccess: " + response.toString());
                ObjectMapper mapper = new ObjectMapper();
                mapper.enable(SerializationFeature.INDENT_OUTPUT);
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                try {
                    // The mapper's output settings do not affect readValue. A parse failure is
                    // only logged, and the dialog spinner keeps turning.
                    LookupResourcesModel resourcesModel = mapper.readValue(response.toString(), LookupResourcesModel.class);
                    if (!resourcesModel.isHasError()) {
                        progressBar.setVisibility(View.GONE);
                        List<LookupResourcesModel.DataBean> dataBeanList = resourcesModel.getData();
                        setResourcesList(dataBeanList, resourceType);
                    } else {
                        // On a server error the dialog spinner stays visible and the dropdown
                        // stays empty.
                        Toast.makeText(getContext(), resourcesModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    LoggerUtility.e(TAG, "onSuccess: loadResourceList - " + resourcesModel.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    /**
     * Fills the dropdown of the most recently opened dialog, since atvResources always refers to
     * that dialog's field. A null list leaves the dropdown empty.
     */
    private void setResourcesList(List<LookupResourcesModel.DataBean> dataBeanList, final String resourceType) {
        if (dataBeanList == null) {
            return;
        }

        final List<String> dropDownValue = new ArrayList<>();
        // Names map to ids for use when a name is picked. If two resources share a name, both
        // appear in the list but the later id wins, so either choice sends that id.
        final Map<String, Long> resourceIdMap = new HashMap<>();
        for (LookupResourcesModel.DataBean dataBean : dataBeanList) {
            resourceIdMap.put(dataBean.getName(), dataBean.getId());
            dropDownValue.add(dataBean.getName());
        }


        final ArrayAdapter<String> dropdownArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, dropDownValue);
        if (atvResources != null) {
            atvResources.setAdapter(dropdownArrayAdapter);
            // Opens the list straight away; the focus and click listeners reopen it so the full
            // list stays reachable.
            atvResources.showDropDown();

            atvResources.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        atvResources.showDropDown();
                    }
                }
            });

            atvResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    atvResources.showDropDown();
                }
            });
            atvResources.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    LoggerUtility.e(TAG, "setOnItemClickListener: " + dropdownArrayAdapter.getItem(position));
                    tilResourceNo.setError(null);
                    // The picked name always has a map entry, because the list and the map were
                    // filled from the same beans.
                    long resourceId = resourceIdMap.get(dropdownArrayAdapter.getItem(position));
                    LoggerUtility.e(TAG, "setOnItemClickListener:resourceId " + resourceId);
                    resourceResponse.setMilkRun(routeName);
                    resourceResponse.setRoutePlanningId(routePlanningId);
                    // Each pick replaces the trips list with a single new entry, so only the last
                    // choice is sent. Ids are stored as strings, and the vehicle or delivery
                    // medium fields are chosen by type.
                    List<UpdateResRequestModel.TripsBean> listTripsBeen = new ArrayList<>();
                    UpdateResRequestModel.TripsBean tripsBean = new UpdateResRequestModel.TripsBean();
                    if ("VEHICLE".equalsIgnoreCase(resourceType)) {
                        tripsBean.setVehicleId(String.valueOf(resourceId));
                        tripsBean.setVehicleNo(dropdownArrayAdapter.getItem(position).trim());
                    } else {
                        tripsBean.setDeliveryMediumId(String.valueOf(resourceId));
                        tripsBean.setDeliveryMediumName(dropdownArrayAdapter.getItem(position).trim());
                    }

                    tripsBean.setTripId(tripId);
                    listTripsBeen.add(tripsBean);
                    resourceResponse.setTrips(listTripsBeen);
                    LoggerUtility.e(TAG, "on selected model" + resourceResponse.toString());

                }
            });

            // Typing only changes the error state; an exact, case-sensitive match to a list name
            // clears the error, but the request is filled only by picking an item, so Save still
            // needs a pick.
            atvResources.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    tilResourceNo.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the whole field text rather than the Editable passed in; both hold the
                    // same text.
                    String value = atvResources.getText().toString();
                    if (atvResources != null && tilResourceNo != null) {

                        LoggerUtility.e(TAG, "afterTextChanged: " + value + " dropDownValue " + dropDownValue.contains(value));
                        if (value != null && dropDownValue.contains(value)) {
                            tilResourceNo.setError(null);
                        } else {
                            tilResourceNo.setError(CommonUtility.getLabel("please_select_from_list",getString(R.string.please_select_from_list)));
                        }


                    }
                }
            });
        }
    }

    /**
     * Opens MainActivity with a marker extra and this trip's id as a string, so that the activity
     * can show the orders for this trip.
     */
    private void openOrderListForTrip() {
        Intent intentCheckStatus = new Intent(getActivity(), MainActivity.class);
        intentCheckStatus.putExtra("fromTripScreen", "fromTripScreen");
        intentCheckStatus.putExtra("TRIP_ID_FOR_ORDER", Long.toString(tripId));
        startActivity(intentCheckStatus);

    }
}
