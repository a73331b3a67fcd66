/*
 * Shows one delivery medium's details: a map marker at its position and a bottom sheet of cards
 * whose rows are described by a layout structure fetched from the server. onCreateView calls
 * loadStructure, which parses four sections (header and three cards) into maps from field key to
 * DynamicJsonStructure and then calls loadDetails. loadDetails flattens the first result record
 * into the shared dataDynamic map, and setData and createDynamicCard both read that map.
 * setupDynamicData builds the card rows once and tags each view. Toggling the active or attendance
 * switch, or saving a new phone number, calls loadDetails again, and those refreshes go through
 * bindCardData, which finds the existing views by their tags instead of adding rows.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.utility.LoggerUtility.e;
import static com.norvalia.loginextapp.mile.utility.LoggerUtility.i;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.DynamicJsonStructure;
import com.norvalia.loginextapp.mile.loginextmodel.JSONResponseObjectModel;
import com.norvalia.loginextapp.mile.loginextmodel.PhoneNumberEditModel;
import com.norvalia.loginextapp.mile.utility.AutoResizeTextView;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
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
 * Extends MapFragment, whose getMap supplies the map that setData draws on. It also acts as the
 * map's marker click listener, so tapping the marker expands or collapses the bottom sheet.
 */
public class DeliveryMediumDetailFragment extends MapFragment implements GoogleMap.OnMarkerClickListener {
    private static final String TAG = "DeliveryMediumDetailFragment";
    /**
     * Row padding in dp, converted to pixels in setupDynamicData by rounding density times 16. For
     * example, at density 2.0 this gives 16 * 2.0 + 0.5 = 32.5, which truncates to 32 px.
     */
    private static final float GESTURE_THRESHOLD_DP = 16.0f;
    /**
     * Static, so it is shared by every instance of this fragment. It starts from the
     * "resourceNumber" argument, is replaced by the header's name field once details load, and
     * onResume uses it as the activity title.
     */
    private static String deliveryMediumName;
    /**
     * These three keys are looked up both in the card structure map and in dataDynamic when the
     * combined capacity row is composed.
     */
    private final String capacityInUnits = "capacityInUnits";
    private final String capacityInWeight = "capacityInWeight";
    private final String capacityInVolume = "capacityInVolume";
    /**
     * Filled by loadStructure from the "header", "card1", "card2" and "card3" sections. card1
     * drives the two switches and the status text; card2 and card3 drive the rows of the first and
     * second tables.
     */
    Map<String, DynamicJsonStructure> cardMap1, cardMap2, cardMap3, headerMap;
    /**
     * Flattened field values of the current delivery medium. It stays null until the first
     * successful details load and is replaced with a new map on every load.
     */
    Map<String, Object> dataDynamic = null;
    private View view;
    private TableLayout tableLayout;
    private MarkerOptions marker;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private BottomSheetBehavior behavior;
    /**
     * Master id read from the "DETAILS_ID" argument. It goes into the details request and into
     * every update payload.
     */
    private long dmDetailId = 0;
    private boolean isSuperClient;
    /**
     * Mirrors the bottom sheet state as reported by its callback. The arrow, the tint overlay and
     * marker clicks read it to decide whether to expand or collapse.
     */
    private boolean bottomSheetIsExpanded = false;
    private String phonenumberl;
    private DataManager dataManager;
    private TextView deliveryMediumStatus;
    private TextView deliveryMediumAttendance;
    private SwitchCompat switchActiveInactive;
    private EditText phoneNumberedit;
    private Button cancelButton, saveButton;
    /**
     * Region code read from stored "COUNTRY_CODE" and used as the default region when a phone
     * number is validated; a null value makes validateNumber return false.
     */
    private String countryCode;
    private SwitchCompat switchAttendance;
    private View tintView;
    private ImageView arrowUpDown;
    /**
     * Static date pattern made of the client's date format property followed by " hh:mm aa", a
     * 12-hour time with an AM/PM marker. Date rows format epoch milliseconds with it.
     */
    private static String DATE_FORMAT;
    private AlertDialog alertDialog;
    private ProgressBar progressBarForFragment;

    /**
     * Callers must set arguments holding "DETAILS_ID" and "resourceNumber", because onCreateView
     * and onViewCreated call getArguments without a null check.
     */
    public static DeliveryMediumDetailFragment newInstance() {
        DeliveryMediumDetailFragment deliveryMediumDetailFragment = new DeliveryMediumDetailFragment();
        return deliveryMediumDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can hide the host's trip menu items on
        // this screen.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout must be inflated and stored in view first, because initializingUIElements and
        // every later lookup search inside it.
        view = layoutInflater.inflate(R.layout.fragment_deliverymedium_detail, viewGroup, false);
        initializingUIElements();
        // For example, a client date format property of "dd/MM/yyyy" gives "dd/MM/yyyy hh:mm aa".
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) + " hh:mm aa";
        dataManager = DataManager.getInstance(getContext());
        countryCode = dataManager.readString("COUNTRY_CODE");
        dmDetailId = getArguments().getLong("DETAILS_ID");
        deliveryMediumName = getArguments().getString("resourceNumber");
        e(TAG, "onViewCreated: deliveryMediumName:" + deliveryMediumName);
        isSuperClient = dataManager.readBoolean("IS_SUPER_CLIENT");
        e(TAG, "onCreate: dmDetailId:- " + dmDetailId);
        // Starts the load chain: the structure request first, then the details request from its
        // success callback. The progress bar stays visible until the details response is handled.
        loadStructure();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same argument and DataManager instance a second time; the values match those
        // already set in onCreateView.
        dmDetailId = getArguments().getLong("DETAILS_ID");
        dataManager = DataManager.getInstance(getContext());
    }

    /**
     * Connects the bottom sheet, the arrow and the tint overlay. The tint is a scrim shown while
     * the sheet is expanded, and tapping it collapses the sheet.
     */
    private void initializingUIElements() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_content_dm);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet_dm);
        arrowUpDown = (ImageView) coordinatorLayout.findViewById(R.id.scroll_indicator_up_down);
        tintView = view.findViewById(R.id.view_tint_mode);
        tintView.setVisibility(View.GONE);
        progressBarForFragment = (ProgressBar) view.findViewById(R.id.progress_bar_main);
        progressBarForFragment.setVisibility(View.GONE);
        CommonUtility.setFonts(getContext(), view, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        // BottomSheetBehavior.from requires the sheet view to be a child of the CoordinatorLayout
        // that carries a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                e("onStateChanged", "onStateChanged:" + newState);
                // Every state other than expanded, including dragging and settling, counts as not
                // expanded. As a result, the flag turns false as soon as the user starts dragging
                // an expanded sheet.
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
                e("onSlide", "onSlide");
            }
        });
        arrowUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle trusts the flag rather than asking the behavior for its state. The
                // tint is changed immediately, and the state callback sets it again once the new
                // state is reached.
                if (!bottomSheetIsExpanded) {
                    tintView.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    tintView.setVisibility(View.GONE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        tintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tint is hidden even when the flag is already false, so a stray tint is
                // always cleared by one tap.
                if (bottomSheetIsExpanded) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                tintView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * GETs the card layout structure; this is the only route from fragment creation to the first
     * loadDetails call.
     */
    private void loadStructure() {
        i(TAG, "loadStructure - " + NorvaliaConstants.DELIVERY_MEDIUM_DETAILS_STRUCTURE);
        progressBarForFragment.setVisibility(View.VISIBLE);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, NorvaliaConstants.DELIVERY_MEDIUM_DETAILS_STRUCTURE, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                i(TAG, jsonObject.toString());
                e(TAG, "onSuccess: response" + jsonObject.toString());
                gsonBuilder = new GsonBuilder().serializeNulls();
                gson = gsonBuilder.create();
                JSONObject card1Object = null, card2Object = null, card3Object = null, headerObject = null;
                try {
                    // All four sections are read before any of them is parsed; JSONObject.get
                    // throws JSONException for a missing key, and that exception is caught here.
                    headerObject = (JSONObject) jsonObject.get("header");
                    card1Object = (JSONObject) jsonObject.get("card1");
                    card2Object = (JSONObject) jsonObject.get("card2");
                    card3Object = (JSONObject) jsonObject.get("card3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Gson fills each map in the order its keys appear in the JSON, and the card rows
                // are later added in that iteration order.
                Type head = new TypeToken<Map<String, DynamicJsonStructure>>() {}.getType();
                Type card1 = new TypeToken<Map<String, DynamicJsonStructure>>() {}.getType();
                Type card2 = new TypeToken<Map<String, DynamicJsonStructure>>() {}.getType();
                Type card3 = new TypeToken<Map<String, DynamicJsonStructure>>() {}.getType();
                headerMap = gson.fromJson(headerObject.toString(), head);
                cardMap1 = gson.fromJson(card1Object.toString(), card1);
                cardMap2 = gson.fromJson(card2Object.toString(), card2);
                cardMap3 = gson.fromJson(card3Object.toString(), card3);
                // Runs only after all four structure maps are assigned, because createDynamicCard
                // iterates them once details arrive.
                loadDetails();
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On failure no details request is made, so the screen keeps only the map and the
                // empty sheet.
                progressBarForFragment.setVisibility(View.GONE);
                try {
                    if (null != volleyError) {
                        gsonBuilder = new GsonBuilder().serializeNulls();
                        gson = gsonBuilder.create();
                        // Tries to read the error text as an ErrorBean for logging only; any parse
                        // failure is caught and has no effect on the flow.
                        JSONResponseObjectModel.ErrorBean errorBean = gson.fromJson(volleyError.toString(), JSONResponseObjectModel.ErrorBean.class);
                        e(TAG, "onError: " + errorBean.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonUtility.errorHandling(TAG, getContext(), volleyError);
                i(TAG, "onError   ** loadStructure ** - " + volleyError.toString());
                volleyError.printStackTrace();
            }
        });
    }

    private void loadDetails() {
        // The query string carries dmDetailId; with an id of 42 it ends in
        // deliveryMediumMasterId=42.
        String url = "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/list?deliveryMediumMasterId=" + dmDetailId;
        e(TAG, "loadDetails: " + url);
        dataManager.jsonObjectRequestWithHeaders(Request.Method.POST, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                e(TAG, "onSuccess: loadDetails " + jsonObject.toString());
                // If the fragment was detached while the request ran, it stops here, before calls
                // such as getString and getContext that need an attached fragment.
                if (!isAdded()) {
                    progressBarForFragment.setVisibility(View.GONE);
                    return;
                }
                gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
                // A new map on every load keeps keys from an earlier response from surviving into
                // this one.
                dataDynamic = new HashMap<>();
                JSONObject data;
                try {
                    // String.valueOf followed by parseInt accepts a status sent as the number 200
                    // or as the string "200".
                    if (Integer.parseInt(String.valueOf(jsonObject.get("status"))) == 200) {
                        // Only the first result is shown. An empty results array gives null from
                        // optJSONObject and leads to the no-data toast, while a missing "data" or
                        // "results" key throws JSONException, which is caught below.
                        data = jsonObject.getJSONObject("data").getJSONArray("results").optJSONObject(0);
                        if (data != null) {
                            e(TAG, "onSuccess: data" + data.toString());
                            // Flattening must finish before setData and createDynamicCard run,
                            // since both read dataDynamic.
                            jsonString2Map(data.toString(), dataDynamic);
                            setData();
                            createDynamicCard();
                        } else {
                            Toast.makeText(getContext(), CommonUtility.getLabel("NO_DATA_RETRIEVED", getString(R.string.no_data_retrieved)), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a success, a toast or a caught JSONException, so each of these
                // paths hides the progress bar.
                progressBarForFragment.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressBarForFragment.setVisibility(View.GONE);
                try {
                    if (null != volleyError) {
                        gsonBuilder = new GsonBuilder().serializeNulls();
                        gson = gsonBuilder.create();
                        // The error message is expected to be a JSON body; when it is not, the
                        // constructor throws and the general catch below skips the toast.
                        JSONObject jsonObject = new JSONObject(volleyError.getMessage());
                        e(TAG, "onError: " + jsonObject.toString());
                        JSONResponseObjectModel jsonResponseObjectModel = gson.fromJson(jsonObject.toString(), JSONResponseObjectModel.class);
                        // Only a status of 500 in the error body shows the server's message; other
                        // statuses are logged and passed to errorHandling.
                        if (jsonResponseObjectModel.getStatus() == 500 && isAdded()) {
                            Toast.makeText(getContext(), jsonResponseObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        e(TAG, "onError: " + jsonResponseObjectModel.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonUtility.errorHandling(TAG, getContext(), volleyError);
                i(TAG, "onError   ** loadDetails ** - " + volleyError.getMessage());
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * Clears the map first so that a reload replaces the old marker instead of adding a second
     * one.
     */
    private void setData() {
        getMap().clear();
        getMap().setOnMarkerClickListener(this);
        LatLng originLatLng = null;
        // Both lat and lng must be present and must not print as "null"; org.json stores JSON
        // nulls as JSONObject.NULL, whose toString is "null", so this test rejects them.
        if (dataDynamic.get("lat") != null && dataDynamic.get("lng") != null && !dataDynamic.get("lng").toString().trim().equalsIgnoreCase("null")
                && !dataDynamic.get("lat").toString().trim().equalsIgnoreCase("null")) {
            // org.json yields an Integer for whole-number coordinates (for example 19) and a
            // Double for fractional ones (for example 19.07). Each is read as a Number, so lat and
            // lng may differ in type.
            if (dataDynamic.get("lat") instanceof Double) {
                originLatLng = new LatLng(((Number) dataDynamic.get("lat")).doubleValue(),
                        ((Number) dataDynamic.get("lng")).doubleValue());
            } else {
                e(TAG, "setData: integer2");
                originLatLng = new LatLng(((Number) dataDynamic.get("lat")).doubleValue(),
                        ((Number) dataDynamic.get("lng")).doubleValue());
            }
        }
        // Reset on every call, so a response without coordinates leaves no marker from an earlier
        // load.
        marker = null;
        if (null != originLatLng) {
            marker = (new MarkerOptions()).position(originLatLng);
        }
        e(TAG, "setData: (null != originLatLng) " + (null != originLatLng));
        if (null != originLatLng) {
            e(TAG, "setData: originLatLng: " + originLatLng);
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer_current_location));
            getMap().addMarker(marker);
            // The camera jumps without animation to zoom level 6 centred on the marker.
            getMap().moveCamera((CameraUpdateFactory.newLatLngZoom(originLatLng, 6.0f)));
        } else {
            // Checked because getString and getContext need the fragment to be attached.
            if (isAdded()) {
                Toast.makeText(getContext(), CommonUtility.getLabel("NO_LOCATION_RETIEVED", getString(R.string.no_data_retrieved)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flattens a JSON object into key/value pairs. Scalars, JSONObject.NULL included, are stored
     * under their key; nested objects are flattened recursively; arrays are dropped. For example,
     * {"a":1,"b":{"c":2},"d":[3]} yields a=1 and c=2. A nested key with the same name as an outer
     * key overwrites it or is overwritten, depending on iteration order.
     */
    public void jsonString2Map(String jsonString, Map<String, Object> objMap) throws JSONException {
        e(TAG, "jsonString2Map: " + jsonString);
        JSONObject jObject = new JSONObject(jsonString);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jObject.get(key);
            System.out.print("\n Key : " + key);
            System.out.print("\n value : " + value.toString());
            if (value instanceof JSONObject) {
                // Recursion writes into the dataDynamic field, not into objMap; the only caller
                // passes dataDynamic, so both name the same map.
                jsonString2Map((new JSONObject(value.toString())).toString(), dataDynamic);
            } else if (value instanceof JSONArray) {
                // arrays are not flattened into the map
            } else {
                // Values keep their org.json types (Boolean, Integer, Long, Double, String or
                // JSONObject.NULL), and the rendering code casts them on that basis.
                objMap.put(key, value);
            }
        }
        e(TAG, "jsonString2Map: final" + objMap.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the static name, which after a details load holds the header name rather than the
        // argument value.
        if (null != getActivity())
            getActivity().setTitle(deliveryMediumName);
        NorvaliaApplication.getInstance().trackScreenView("Delivery Medium Details Fragment");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each of these ids must exist in the menu the host inflates, because the result of
        // findItem is used without a null check.
        menu.findItem(R.id.action_all_trips).setVisible(false);
        menu.findItem(R.id.action_search_trips).setVisible(false);
        menu.findItem(R.id.action_calendar_filter).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Order matters: the header sets the title, card1 sets the switches and status, and then card2
     * fills the first table and card3 the second. Note the shift from card numbers to table ids.
     */
    private void createDynamicCard() {
        e(TAG, "createDynamicCard:");
        setUpHeader();
        setUpCard1();
        setupDynamicData(R.id.table_layout_card_1, cardMap2, R.id.ll_table_content_card_1);
        setupDynamicData(R.id.table_layout_card_2, cardMap3, R.id.ll_table_content_card_2);
    }

    /**
     * Only the text entry keyed "deliveryMediumMasterName" affects anything. With permission, its
     * value (or "-") becomes the title and deliveryMediumName; without permission, the title is
     * cleared.
     */
    private void setUpHeader() {
        e(TAG, "setUpHeader: " + headerMap.toString());
        for (Map.Entry<String, DynamicJsonStructure> entry : headerMap.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure structure = headerMap.get(myKey);
            e(TAG, "setUpHeader: " + myKey);
            if (structure.getFieldType().equalsIgnoreCase("text") && myKey.equalsIgnoreCase("deliveryMediumMasterName")) {
                if (structure.isPermission()) {
                    Object displaydata = dataDynamic.get(myKey);
                    e(TAG, "setUpCard1: " + displaydata);
                    if (displaydata == null) {
                        displaydata = new String("-");
                    }
                    deliveryMediumName = displaydata.toString();
                    if (isAdded() && null != getActivity()) {
                        getActivity().setTitle(displaydata + "");
                    }
                    // Gives the same string as the assignment above, since displaydata + "" and
                    // toString agree for these values.
                    deliveryMediumName = displaydata + "";
                } else if (isAdded() && null != getActivity()) {
                    getActivity().setTitle("");
                }
            }
        }
    }

    /**
     * Runs on every details load. Setting a listener replaces the previous one, so the switches
     * never hold more than one listener each.
     */
    private void setUpCard1() {
        Typeface tf1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");
        e(TAG, "setUpCard1: " + cardMap1.toString());
        deliveryMediumStatus = (TextView) view.findViewById(R.id.tv_dm_status);
        deliveryMediumAttendance = (TextView) view.findViewById(R.id.tv_attendance);
        View placeholder = view.findViewById(R.id.placeholder);
        switchActiveInactive = (SwitchCompat) view.findViewById(R.id.switch_active_inactive);
        switchAttendance = (SwitchCompat) view.findViewById(R.id.switch_attendance);
        switchActiveInactive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isAppViewActivate) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium Active/Inactive", "features");
                e(TAG, "onCheckedChanged: isChecked - " + isAppViewActivate);
                // setChecked calls made while binding below also fire this listener. The isPressed
                // check limits server updates to changes the user makes by touch.
                if (switchActiveInactive.isPressed()) {
                    changeDBStatus(isAppViewActivate);
                }
            }
        });
        switchAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isAppViewActivate) {
                NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium Attendance", "features");
                if (switchAttendance.isPressed()) {
                    changeDBAttendance(isAppViewActivate);
                }
            }
        });
        for (Map.Entry<String, DynamicJsonStructure> entry : cardMap1.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure structure = cardMap1.get(myKey);
            e(TAG, "setUpCard1: " + myKey);
            Object displayData = dataDynamic.get(myKey);
            // A missing key and a JSON null both become "-", which the branches below treat as no
            // value.
            if (displayData == null) {
                displayData = new String("-");
            } else if (displayData.toString().trim().equalsIgnoreCase("null")) {
                displayData = new String("-");
            }
            if (structure.getFieldType().equalsIgnoreCase("switch") && myKey.equalsIgnoreCase("isActiveFl")) {
                e(TAG, "setUpCard1: switch " + myKey);
                if (structure.isPermission()) {
                    switchActiveInactive.setVisibility(View.VISIBLE);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        // The cast needs a Boolean; JSON true and false arrive as Boolean from
                        // org.json. With "-", the switch keeps its current checked state.
                        if ((boolean) displayData) {
                            switchActiveInactive.setChecked(true);
                        } else {
                            switchActiveInactive.setChecked(false);
                        }
                    }
                    switchActiveInactive.setText(structure.getLabel() + "");
                } else {
                    switchActiveInactive.setVisibility(View.GONE);
                }
                switchActiveInactive.setTypeface(tf1);
            } else if (structure.getFieldType().equalsIgnoreCase("switch") && myKey.equalsIgnoreCase("isAttandanceFl")) {
                e(TAG, "setUpCard1: switch " + myKey);
                deliveryMediumAttendance.setText(structure.getLabel());
                deliveryMediumAttendance.setTypeface(tf1);
                if (structure.isPermission()) {
                    switchAttendance.setVisibility(View.VISIBLE);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        if ((boolean) displayData) {
                            switchAttendance.setChecked(true);
                        } else {
                            switchAttendance.setChecked(false);
                        }
                    }
                } else {
                    switchAttendance.setVisibility(View.GONE);
                }
            } else if (structure.getFieldType().equalsIgnoreCase("text") && myKey.equalsIgnoreCase("statusCd")) {
                if (structure.isPermission()) {
                    deliveryMediumAttendance.setTypeface(tf1);
                    // The status text is set only for the eight listed codes, compared without
                    // regard to case. Any other code, "-" included, leaves the previous text in
                    // place.
                    String status = displayData.toString();
                    if (null != status) {
                        if ("active".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("active".toLowerCase(), getString(R.string.status_active)));
                        } else if ("inactive".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("inactive".toLowerCase(), getString(R.string.status_inactive)));
                        } else if ("online".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("online".toLowerCase(), getString(R.string.online_label)));
                        } else if ("offline".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("offline".toLowerCase(), getString(R.string.offline_label)));
                        } else if ("IDLE".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("IDLE".toLowerCase(), getString(R.string.idle_label)));
                        } else if ("available".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("available".toLowerCase(), getString(R.string.status_available)));
                        } else if ("Absent".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("Absent", getString(R.string.status_absent)));
                        } else if ("INTRANSIT".equalsIgnoreCase(status)) {
                            deliveryMediumStatus.setText(CommonUtility.getLabel("INTRANSIT", getString(R.string.status_intransit)));
                        }
                    }
                } else {
                    deliveryMediumStatus.setVisibility(View.GONE);
                }
                // These enable rules apply whether or not the status text is permitted. INTRANSIT
                // disables both switches; available and Absent enable both; inactive enables only
                // the active switch. Any other status enables the active switch and leaves the
                // attendance switch as it was.
                String status = displayData.toString();
                if ("INTRANSIT".equalsIgnoreCase(status)) {
                    switchActiveInactive.setEnabled(false);
                    switchAttendance.setEnabled(false);
                } else if ("available".equalsIgnoreCase(status) || "Absent".equalsIgnoreCase(status)) {
                    switchActiveInactive.setEnabled(true);
                    switchAttendance.setEnabled(true);
                } else if ("inactive".equalsIgnoreCase(status)) {
                    switchActiveInactive.setEnabled(true);
                    switchAttendance.setEnabled(false);
                } else {
                    switchActiveInactive.setEnabled(true);
                }
            } else if (structure.getFieldType().equalsIgnoreCase("switch") && myKey.equalsIgnoreCase("isActiveFl")) {
                e(TAG, "setUpCard1: switch " + myKey);
                if (structure.isPermission()) {
                    switchActiveInactive.setVisibility(View.VISIBLE);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        if ((boolean) displayData) {
                            switchActiveInactive.setChecked(true);
                        } else {
                            switchActiveInactive.setChecked(false);
                        }
                    }
                    switchActiveInactive.setText(structure.getLabel() + "");
                } else {
                    switchActiveInactive.setVisibility(View.GONE);
                }
            } else if (structure.getFieldType().equalsIgnoreCase("view")) {
                if (structure.isPermission()) {
                    placeholder.setVisibility(View.VISIBLE);
                } else {
                    placeholder.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends a PUT of a one-element array. The success message appears only for status 200, but any
     * non-empty response, like any error, triggers a reload so the switch shows the server's value
     * again.
     */
    private void changeDBAttendance(boolean isActive) {
        e(TAG, "changeDBAttendance: isActive " + isActive);
        JSONArray jsonObject = getDMAttendanceJSON(isActive);
        e(TAG, "changeDBAttendance: JSON ******* " + jsonObject.toString() + "URL" + "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/mark");
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/mark", jsonObject, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray response) {
                e(TAG, "jsonArrayObjectRequestWithHeaders " + response.toString());
                JSONObject behindRetResponseObject = new JSONObject();
                // A null or empty array triggers neither a toast nor a reload, so the switch stays
                // where the user left it.
                if (null != response && response.length() > 0) {
                    try {
                        behindRetResponseObject = (JSONObject) response.get(0);
                        if (behindRetResponseObject.getInt("status") == 200) {
                            if (isAdded()) {
                                Toast.makeText(getContext(), behindRetResponseObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        loadDetails();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadDetails();
                error.printStackTrace();
                e(TAG, "onError " + error.toString());
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    /**
     * Same flow as changeDBAttendance, but for the active flag. Here the error path does not
     * reload, so after a failure the switch keeps the user's position.
     */
    private void changeDBStatus(boolean isChecked) {
        e(TAG, "changeDBStatus: isChecked " + isChecked);
        JSONArray jsonObject = getDMStatusJSON(isChecked);
        e(TAG, "changeDBStatus: JSON ******* " + jsonObject.toString() + " URL " + "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/active");
        dataManager.jsonArrayObjectRequestWithHeaders(Request.Method.PUT, "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/active", jsonObject, new DataManager.VolleyJsonArrayCallBack() {
            @Override
            public void onSuccess(JSONArray response) {
                e(TAG, "jsonArrayObjectRequestWithHeaders " + response.toString());
                JSONObject behindRetResponseObject = new JSONObject();
                if (null != response && response.length() > 0) {
                    try {
                        behindRetResponseObject = (JSONObject) response.get(0);
                        if (behindRetResponseObject.getInt("status") == 200) {
                            if (isAdded()) {
                                Toast.makeText(getContext(), behindRetResponseObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        loadDetails();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                e(TAG, "onError " + error.toString());
                CommonUtility.errorHandling(TAG, getContext(), error);
            }
        });
    }

    /**
     * Builds one TableRow per permitted key on the first call. Views are tagged "row_<key>",
     * "widget_label_<key>" and "widget_value_<key>", plus a few fixed tags. Any later call on a
     * table that already has children hands off to bindCardData, which looks the views up by those
     * tags.
     */
    private void setupDynamicData(int tableLayoutId, Map<String, DynamicJsonStructure> dynamicJsonStructureMap, int linearLayoutId) {
        tableLayout = (TableLayout) view.findViewById(tableLayoutId);
        ViewGroup linearLayout = (ViewGroup) view.findViewById(linearLayoutId);
        e(TAG, "setupDynamicData: cardMap  - " + dynamicJsonStructureMap.toString());
        boolean isTableCreatedBefore = false;
        // Any child at index 0 counts as already built, so rows are never added twice and the key
        // set is fixed by the first load.
        if (null != tableLayout && null != tableLayout.getChildAt(0)) {
            e(TAG, "setupDynamicData: table created done");
            isTableCreatedBefore = true;
        }
        float THRESHOLD_DP = DeliveryMediumDetailFragment.GESTURE_THRESHOLD_DP;
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (THRESHOLD_DP * scale + 0.5f);
        if (isTableCreatedBefore) {
            e(TAG, "setupDynamicData: table created");
            bindCardData(tableLayout, dynamicJsonStructureMap);
        } else {
            for (Map.Entry<String, DynamicJsonStructure> entry : dynamicJsonStructureMap.entrySet()) {
                String myKey = entry.getKey();
                DynamicJsonStructure structure = dynamicJsonStructureMap.get(myKey);
                e(TAG, "setupDynamicData: myKey " + myKey + " Name - " + structure.getFieldName() + " \nType  " + structure.getFieldType() + " \nType  " + structure.getLabel());
                // Keys without permission get no row; bindCardData skips the same keys, so it
                // never looks for their views.
                if (structure.isPermission()) {
                    e(TAG, "setupDynamicData: myKey " + myKey);
                    TableRow tableRow = new TableRow(getContext());
                    tableRow.setTag("row_" + myKey);
                    TextView dynamicCardLabel = new TextView(getContext());
                    Typeface tf1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRoundedBook.ttf");
                    dynamicCardLabel.setTag("widget_label_" + myKey);
                    dynamicCardLabel.setTypeface(tf1);
                    // The packageValue label follows paymentType compared with the prepaid and COD
                    // string resources. If neither matches, the label stays empty.
                    if (myKey.equalsIgnoreCase("packageValue")) {
                        if (null != dataDynamic.get("paymentType") && dataDynamic.get("paymentType").toString().equalsIgnoreCase(getString(R.string.payment_prepaid))) {
                            dynamicCardLabel.setText(CommonUtility.getLabel("PREPAID", getString(R.string.payment_prepaid)));
                        } else if (null != dataDynamic.get("paymentType") && dataDynamic.get("paymentType").toString().equalsIgnoreCase(getString(R.string.payment_cod))) {
                            dynamicCardLabel.setText(CommonUtility.getLabel("COD", getString(R.string.payment_cod)));
                        }
                    } else {
                        dynamicCardLabel.setText(structure.getLabel());
                    }
                    dynamicCardLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLightGrey));
                    // getDimension returns pixels, and dividing by density turns that into a dp
                    // figure that is then applied as sp. For example, 28 px at density 2.0 becomes
                    // 14 sp.
                    dynamicCardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) getResources().getDimension(R.dimen.text_size_dynamic) / scale);
                    // Zero width with weight 0.5 gives the label and the value half of the row
                    // each.
                    TableRow.LayoutParams rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                    dynamicCardLabel.setLayoutParams(rowLayoutParam);
                    dynamicCardLabel.setPadding(pixels, pixels, 0, 0);
                    tableRow.addView(dynamicCardLabel);
                    Object myDisplayData = dataDynamic.get(myKey);
                    e(TAG, "setupDynamicData: " + myDisplayData + " myDisplayData == null " + (myDisplayData == null) + " myDisplayData == \"null\" " + (myDisplayData == "null") + structure.getFieldType() + myKey);
                    // A missing value, a JSON null and an empty string all become "-";
                    // bindCardData does not map the empty string.
                    if (myDisplayData == null) {
                        myDisplayData = new String("-");
                    } else if (null != myDisplayData && myDisplayData.toString().trim().equalsIgnoreCase("null")) {
                        myDisplayData = new String("-");
                    } else if (null != myDisplayData && myDisplayData.toString().equalsIgnoreCase("")) {
                        myDisplayData = new String("-");
                    }
                    LayoutInflater inflater = LayoutInflater.from(getActivity().getBaseContext());
                    // The first match wins, in this order: progressBar type, Date type, then the
                    // keys networkStatus, speed, orderNo and capacity, then editable text, and
                    // finally plain text.
                    if (structure.getFieldType().equalsIgnoreCase("progressBar")) {
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            LinearLayout linearLayoutCustomBar = (LinearLayout) inflater.inflate(R.layout.layout_progress_bar, null);
                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            layoutParams.gravity = Gravity.BOTTOM;
                            // The tag has no key in it, so bindCardData finds this bar layout by
                            // the fixed tag alone.
                            linearLayoutCustomBar.setTag("ll_custom_bar");
                            linearLayoutCustomBar.setLayoutParams(layoutParams);
                            final ProgressBar progressBar = (ProgressBar) linearLayoutCustomBar.findViewById(R.id.progressBar);
                            Log.e(TAG, "setupDynamicData: 000000 " + myDisplayData);
                            // Only Integer values move the bar; a Double such as 45.5 leaves the
                            // bar at the layout's initial progress while the text reads "45.5%".
                            if (myDisplayData instanceof Integer)
                                progressBar.setProgress((Integer) myDisplayData);
                            if (myDisplayData instanceof Integer) {
                                progressBar.setProgress((Integer) myDisplayData);
                            }
                            progressBar.setTag("widget_value_bar_" + myKey);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                            progressBar.setLayoutParams(layoutParams2);
                            final TextView percentage = (TextView) linearLayoutCustomBar.findViewById(R.id.tv_percentage);
                            percentage.setText(myDisplayData + "%");
                            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) percentage.getLayoutParams();
                            parms.gravity = (Gravity.CENTER_VERTICAL);
                            percentage.setLayoutParams(parms);
                            tableRow.addView(linearLayoutCustomBar);
                        } else {
                            TextView customTextView = new TextView(getContext());
                            customTextView.setTypeface(tf1);
                            // The fixed tag lets bindCardData find this placeholder text when no
                            // bar layout was created.
                            customTextView.setTag("widget_value_bar_default");
                            customTextView.setText("-");
                            rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            customTextView.setLayoutParams(rowLayoutParam);
                            tableRow.addView(customTextView);
                        }
                    } else if (structure.getFieldType().equalsIgnoreCase("Date")) {
                        final AutoResizeTextView orderTextView = new AutoResizeTextView(getContext());
                        orderTextView.setTypeface(tf1);
                        orderTextView.setMaxLines(1);
                        orderTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        orderTextView.setTag("widget_value_" + myKey);
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            // The value is read as epoch milliseconds and must be whole-number
                            // text for Long.parseLong; "-" is shown unchanged.
                            myDisplayData = DateUtility.getMilliToDate(Long.parseLong(myDisplayData.toString()), DATE_FORMAT);
                        }
                        orderTextView.setText(myDisplayData + "");
                        orderTextView.setLayoutParams(layoutParams);
                        tableRow.addView(orderTextView);
                    } else if (myKey.equalsIgnoreCase("networkStatus")) {
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            final TextView lastPingTime = new TextView(getContext());
                            String status = myDisplayData.toString();
                            if (null != status) {
                                if ("online".equalsIgnoreCase(status)) {
                                    lastPingTime.setText(CommonUtility.getLabel("online", getString(R.string.online_label)));
                                    lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                                } else if ("offline".equalsIgnoreCase(status)) {
                                    lastPingTime.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                                    lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                                } else if ("IDLE".equalsIgnoreCase(status)) {
                                    lastPingTime.setText(CommonUtility.getLabel("IDLE", getString(R.string.idle_label)));
                                    lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));
                                } else {
                                    lastPingTime.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                                    lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                                }
                            }
                            rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            lastPingTime.setLayoutParams(rowLayoutParam);
                            lastPingTime.setTypeface(tf1);
                            lastPingTime.setTag("widget_value_" + myKey);
                            tableRow.addView(lastPingTime);
                        } else {
                            TextView textView = new TextView(getContext());
                            textView.setTypeface(tf1);
                            textView.setTag("widget_value_" + myKey);
                            textView.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                            rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            textView.setLayoutParams(rowLayoutParam);
                            tableRow.addView(textView);
                        }
                    } else if (myKey.equalsIgnoreCase("speed")) {
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            final TextView speed = new TextView(getContext());
                            if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                                if (myDisplayData.toString().equalsIgnoreCase("0")) {
                                    myDisplayData = "0" + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                } else if (myDisplayData instanceof Integer) {
                                    myDisplayData = myDisplayData + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                } else {
                                    myDisplayData = CommonUtility.round((double) myDisplayData, 2) + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                                }
                            }
                            speed.setText(myDisplayData + "");
                            rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            speed.setLayoutParams(rowLayoutParam);
                            speed.setTypeface(tf1);
                            speed.setTag("widget_value_" + myKey);
                            tableRow.addView(speed);
                        } else {
                            final TextView speed = new TextView(getContext());
                            speed.setTypeface(tf1);
                            speed.setTag("widget_value_" + myKey);
                            speed.setText(myDisplayData + "");
                            rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            speed.setLayoutParams(rowLayoutParam);
                            tableRow.addView(speed);
                        }
                    } else if (myKey.equalsIgnoreCase("orderNo")) {
                        if (!myDisplayData.toString().equalsIgnoreCase("-")) {
                            final TextView orderNo = new TextView(getContext());
                            orderNo.setMaxLines(2);
                            orderNo.setTypeface(tf1);
                            orderNo.setText(myDisplayData + "");
                            // Fixed at 50 dp high, with at most two lines, so a long order list
                            // cannot stretch the row.
                            rowLayoutParam = new TableRow.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), 0.5f);
                            orderNo.setLayoutParams(rowLayoutParam);
                            orderNo.setTag("widget_value_" + myKey);
                            tableRow.addView(orderNo);
                        } else {
                            final TextView speed = new TextView(getContext());
                            speed.setTypeface(tf1);
                            speed.setTag("widget_value_" + myKey);
                            speed.setText(myDisplayData + "");
                            rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            speed.setLayoutParams(rowLayoutParam);
                            tableRow.addView(speed);
                        }
                    } else if (myKey.equalsIgnoreCase("capacity")) {
                        String capacityUnits = "";
                        String capacityWeight = "";
                        String capacityVolume = "";
                        if (null != dynamicJsonStructureMap.get(capacityInUnits)) {
                            DynamicJsonStructure structure1 = dynamicJsonStructureMap.get(capacityInUnits);
                            String units;
                            if (null != structure1) {
                                units = parseValueData(structure1.getLabel());
                                e(TAG, "setupDynamicData: capacity :" + structure1.getLabel());
                            } else {
                                units = "-";
                                e(TAG, "setupDynamicData: units is null ******************* ");
                            }
                            capacityUnits = parseValueData(dataDynamic.get(capacityInUnits)) + " " + units + " ";
                        }
                        if (null != dynamicJsonStructureMap.get(capacityInVolume)) {
                            DynamicJsonStructure structure1 = dynamicJsonStructureMap.get(capacityInVolume);
                            String units;
                            if (null != structure1) {
                                units = parseValueData(structure1.getLabel());
                                e(TAG, "setupDynamicData: capacity :" + structure1.getLabel());
                            } else {
                                units = "-";
                                e(TAG, "setupDynamicData: volume is null ******************* ");
                            }
                            capacityVolume = CommonUtility.unitConversion("volume", parseValueData(dataDynamic.get(capacityInVolume))) + " " + units + " ";
                        }
                        if (null != dynamicJsonStructureMap.get(capacityInWeight)) {
                            DynamicJsonStructure structure1 = dynamicJsonStructureMap.get(capacityInWeight);
                            String units;
                            if (null != structure1) {
                                units = parseValueData(structure1.getLabel());
                                e(TAG, "setupDynamicData: capacity :" + structure1.getLabel());
                            } else {
                                units = "-";
                                e(TAG, "setupDynamicData: wt is null ******************* ");
                            }
                            capacityWeight = CommonUtility.unitConversion("weight", parseValueData(dataDynamic.get(capacityInWeight))) + " " + units + " ";
                        }
                        final AutoResizeTextView capacityTextView = new AutoResizeTextView(getContext());
                        capacityTextView.setTypeface(tf1);
                        capacityTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        capacityTextView.setTag("widget_value_capacity");
                        capacityTextView.setLines(2);
                        // The composed text may fill two lines, and the row height is fixed at 45
                        // dp just below.
                        tableRow.addView(capacityTextView);
                        e(TAG, "setupDynamicData: capacityUnits " + capacityUnits + " capacityWeight_kg " + capacityWeight + " capacityVolume_cc " + capacityVolume);
                        capacityTextView.setText(capacityUnits + capacityWeight + capacityVolume);
                        rowLayoutParam = new TableRow.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()), 0.5f);
                        capacityTextView.setLayoutParams(rowLayoutParam);
                    } else if (structure.getFieldType().equalsIgnoreCase("text") && structure.getFieldName().equalsIgnoreCase("EditableTextView")) {
                        e(TAG, "setupDynamicData:  ********CONTACT******** myDisplayData - " + myDisplayData);
                        LinearLayout linearLayoutDynamicEditableText = (LinearLayout) inflater.inflate(R.layout.layout_dynamic_editable_textview, null);
                        if (myDisplayData != null && !myDisplayData.toString().equalsIgnoreCase("-")) {
                            final String phoneNumber = myDisplayData.toString().trim();
                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                            layoutParams.gravity = Gravity.BOTTOM;
                            // Fixed tag without the key, which bindCardData uses to find this
                            // layout on refresh.
                            linearLayoutDynamicEditableText.setTag("layout_dynamic_editale_text");
                            linearLayoutDynamicEditableText.setLayoutParams(layoutParams);
                            TextView textView = (TextView) linearLayoutDynamicEditableText.findViewById(R.id.tv_editable_text);
                            textView.setText(phoneNumber);
                            if (structure.isEditable() && dataDynamic.get("statusCd") != null && !"INTRANSIT".equalsIgnoreCase(dataDynamic.get("statusCd").toString())) {
                                ImageView imageView = (ImageView) linearLayoutDynamicEditableText.findViewById(R.id.imageview_editable_icon);
                                linearLayoutDynamicEditableText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium Edit Phone Number", "features");
                                        openAlertBox(phoneNumber);
                                    }
                                });

                            } else {
                                ImageView imageView = (ImageView) linearLayoutDynamicEditableText.findViewById(R.id.imageview_editable_icon);
                                imageView.setVisibility(View.GONE);
                                linearLayoutDynamicEditableText.setOnClickListener(null);
                            }
                            tableRow.addView(linearLayoutDynamicEditableText);
                        } else {
                            // Without a number, a plain "-" view tagged by key is used;
                            // bindCardData then updates it as plain text, with no edit action.
                            TextView textView = new TextView(getContext());
                            textView.setTag("widget_value_" + myKey);
                            textView.setText("-");
                            textView.setTypeface(tf1);
                            tableRow.addView(textView);
                        }
                    } else {
                        TextView textView = new TextView(getContext());
                        textView.setTypeface(tf1);
                        textView.setText(myDisplayData + "");
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLLLightGrey));
                        textView.setTag("widget_value_" + myKey);
                        tableRow.addView(textView);
                        rowLayoutParam = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        textView.setLayoutParams(rowLayoutParam);
                    }
                    // An exception while attaching a row is logged, and the loop moves on to the
                    // next key.
                    try {
                        tableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        tableLayout.addView(tableRow);
                        tableLayout.invalidate();
                        linearLayout.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tableLayout.invalidate();
            linearLayout.invalidate();
            e(TAG, "setupDynamicData: rowwwww " + tableLayout.getChildCount());
            e(TAG, "setupDynamicData: rowwwww " + tableLayout.getHeight());
        }
    }

    /**
     * Normalises a value for display: null, "null" in any case, and blank text become "-";
     * anything else is trimmed, so "  12 " becomes "12".
     */
    private String parseValueData(Object value) {
        String result = null;
        if (value == null) {
            result = "-";
        } else {
            result = value.toString().trim();
            e(TAG, "parseValueData: " + result);
            if (result == null || result.equalsIgnoreCase("null") || result.isEmpty()) {
                result = "-";
            }
        }
        return result;
    }

    /**
     * Refresh path: rewrites the views that setupDynamicData created for the same structure map,
     * using fresh dataDynamic values. It never adds or removes rows.
     */
    private void bindCardData(TableLayout tableLayout, Map<String, DynamicJsonStructure> dynamicJsonStructureMap) {
        for (Map.Entry<String, DynamicJsonStructure> entry : dynamicJsonStructureMap.entrySet()) {
            String myKey = entry.getKey();
            DynamicJsonStructure structure = dynamicJsonStructureMap.get(myKey);
            if (structure.isPermission()) {
                Object displayData = dataDynamic.get(myKey);
                if (displayData == null) {
                    displayData = new String("-");
                } else if (null != displayData && displayData.toString().trim().equalsIgnoreCase("null")) {
                    displayData = new String("-");
                }
                // Every refresh resets the label to the structure label, which also replaces the
                // prepaid or COD label first given to packageValue.
                TextView textView = (TextView) tableLayout.findViewWithTag("widget_label_" + myKey);
                e(TAG, "bindCardData: string key" + myKey + " data: " + displayData.toString());
                textView.setText(structure.getLabel());
                if (structure.getFieldType().equalsIgnoreCase("progressBar")) {
                    // Three cases: if a bar exists and has a value, the value is shown; if a bar
                    // exists but has no value, progress goes to 0 and the text to "-"; if no bar
                    // was built, the fixed placeholder text is updated.
                    LinearLayout linearLayout = (LinearLayout) view.findViewWithTag("ll_custom_bar");
                    if (null != displayData && !displayData.toString().equalsIgnoreCase("-") && null != linearLayout) {
                        final ProgressBar progressBar = (ProgressBar) linearLayout.findViewById(R.id.progressBar);
                        if (displayData instanceof Integer) {
                            progressBar.setProgress((int) displayData);
                        } else {
                            // A non-Integer value is cast to double and truncated, so 45.9 gives
                            // progress 45.
                            progressBar.setProgress(new Double((double) displayData).intValue());
                        }
                        progressBar.setTag("widget_value_bar_" + myKey);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_bar_horizontal));
                        final TextView percentage = (TextView) linearLayout.findViewById(R.id.tv_percentage);
                        percentage.setText(displayData + "%");
                    } else if (null != linearLayout) {
                        ((ProgressBar) linearLayout.findViewById(R.id.progressBar)).setProgress(0);
                        ((TextView) linearLayout.findViewById(R.id.tv_percentage)).setText("-");
                    } else {
                        TextView customTextView = (TextView) view.findViewWithTag("widget_value_bar_default");
                        customTextView.setText(displayData.toString().equalsIgnoreCase("-") ? "-" : displayData + "%");
                    }
                } else if (structure.getFieldType().equalsIgnoreCase("address")) {
                    // Sets the loading label and the row heights; the address text itself comes
                    // from CommonUtility.getAddress, which receives the coordinates and the
                    // "VEHICLE" kind.
                    TableRow tableRowAddress = (TableRow) view.findViewWithTag("tbrow_address");
                    final AutoResizeTextView lastLocation = (AutoResizeTextView) view.findViewWithTag("lastLocation");
                    lastLocation.setText(CommonUtility.getLabel("LOADING", getString(R.string.loading)));
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lastLocation.getLayoutParams();
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    TableLayout.LayoutParams tableLayoutParams = (TableLayout.LayoutParams) tableRowAddress.getLayoutParams();
                    tableLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lastLocation.setLayoutParams(layoutParams2);
                    tableRowAddress.setLayoutParams(tableLayoutParams);
                    e(TAG, "bindCardData: lat long " + dataDynamic.get("latitude") + " " + dataDynamic.get("longitude"));
                    // The address row reads latitude and longitude, which are separate keys from
                    // the lat and lng used for the map marker. Both must be numbers of any numeric
                    // type.
                    if (dataDynamic.get("latitude") instanceof Number && dataDynamic.get("longitude") instanceof Number) {
                        e(TAG, "bindCardData: lat long " + dataDynamic.get("lat") + " " + dataDynamic.get("lng"));
                        CommonUtility.getAddress(getContext(), ((Number) dataDynamic.get("latitude")).doubleValue(), ((Number) dataDynamic.get("longitude")).doubleValue(), "VEHICLE");
                    } else {
                        lastLocation.setText("-");
                    }
                } else if (myKey.equalsIgnoreCase("networkStatus")) {
                    TextView lastPingTime = (TextView) tableLayout.findViewWithTag("widget_value_" + myKey);
                    String status = displayData.toString();
                    if (null != status) {
                        if ("online".equalsIgnoreCase(status)) {
                            lastPingTime.setText(CommonUtility.getLabel("online", getString(R.string.online_label)));
                            lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIntransitStatus));
                        } else if ("offline".equalsIgnoreCase(status)) {
                            lastPingTime.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                        } else if ("IDLE".equalsIgnoreCase(status)) {
                            lastPingTime.setText(CommonUtility.getLabel("IDLE", getString(R.string.idle_label)));
                            lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorIdle));
                        } else {
                            lastPingTime.setText(CommonUtility.getLabel("offline", getString(R.string.offline_label)));
                            lastPingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAvailableStatus));
                        }
                    }
                } else if (null != displayData && structure.getFieldType().equalsIgnoreCase("Date")) {
                    AutoResizeTextView autoResizeTextViewDate = (AutoResizeTextView) view.findViewWithTag("widget_value_" + myKey);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        displayData = DateUtility.getMilliToDate(Long.parseLong(displayData.toString()), DATE_FORMAT);
                    }
                    autoResizeTextViewDate.setText(displayData + "");
                } else if (myKey.equalsIgnoreCase("orderNo")) {
                    TextView orderNo = (TextView) tableLayout.findViewWithTag("widget_value_" + myKey);
                    orderNo.setText(displayData + "");
                } else if (myKey.equalsIgnoreCase("speed")) {
                    e(TAG, "bindCardData: displaydata :" + displayData);
                    TextView speed = (TextView) tableLayout.findViewWithTag("widget_value_" + myKey);
                    if (!displayData.toString().equalsIgnoreCase("-")) {
                        if (displayData.toString().equalsIgnoreCase("0")) {
                            displayData = "0" + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        } else if (displayData instanceof Integer) {
                            displayData = displayData + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        } else {
                            displayData = CommonUtility.round((double) displayData, 2) + CommonUtility.getLabel("speed_unit_label", getString(R.string.km_hr_label));
                        }
                    }
                    speed.setText(displayData + "");
                } else if (myKey.equalsIgnoreCase("capacity")) {
                    e(TAG, "bindCardData: capacity :" + myKey);
                    String capacityUnits = "";
                    String capacityWeight = "";
                    String capacityVolume = "";
                    if (null != dynamicJsonStructureMap.get(capacityInUnits)) {
                        DynamicJsonStructure structure1 = dynamicJsonStructureMap.get(capacityInUnits);
                        String units;
                        if (null != structure1) {
                            units = parseValueData(structure1.getLabel());
                            e(TAG, "setupDynamicData: capacity :" + structure1.getLabel());
                        } else {
                            units = "-";
                            e(TAG, "setupDynamicData: units is null ******************* ");
                        }
                        capacityUnits = parseValueData(dataDynamic.get(capacityInUnits)) + " " + units + " ";
                    }
                    if (null != dynamicJsonStructureMap.get(capacityInVolume)) {
                        DynamicJsonStructure structure1 = dynamicJsonStructureMap.get(capacityInVolume);
                        String units;
                        if (null != structure1) {
                            units = parseValueData(structure1.getLabel());
                            e(TAG, "setupDynamicData: capacity :" + structure1.getLabel());
                        } else {
                            units = "-";
                            e(TAG, "setupDynamicData: volume is null ******************* ");
                        }
                        capacityVolume = CommonUtility.unitConversion("volume", parseValueData(dataDynamic.get(capacityInVolume))) + " " + units + " ";
                    }
                    if (null != dynamicJsonStructureMap.get(capacityInWeight)) {
                        DynamicJsonStructure structure1 = dynamicJsonStructureMap.get(capacityInWeight);
                        String units;
                        if (null != structure1) {
                            units = parseValueData(structure1.getLabel());
                            e(TAG, "setupDynamicData: capacity :" + structure1.getLabel());
                        } else {
                            units = "-";
                            e(TAG, "setupDynamicData: wt is null ******************* ");
                        }
                        capacityWeight = CommonUtility.unitConversion("weight", parseValueData(dataDynamic.get(capacityInWeight))) + " " + units + " ";
                    }
                    TextView capacityTextViewRefresh = (TextView) tableLayout.findViewWithTag("widget_value_capacity");
                    e(TAG, "bindCardData: capacityUnits " + capacityUnits + " capacityWeight_kg " + capacityWeight + " capacityVolume_cc " + capacityVolume);
                    capacityTextViewRefresh.setText(capacityUnits + capacityWeight + capacityVolume);
                } else if (structure.getFieldType().equalsIgnoreCase("text") && structure.getFieldName().equalsIgnoreCase("EditableTextView")) {
                    e(TAG, "setupDynamicData:  ********CONTACT******** myDisplayData - " + displayData);
                    LinearLayout linearLayoutDynamicEditableTextRefresh = (LinearLayout) view.findViewWithTag("layout_dynamic_editale_text");
                    if (displayData != null && !displayData.toString().equalsIgnoreCase("-") && null != linearLayoutDynamicEditableTextRefresh) {
                        final String phoneNumber = displayData.toString().trim();
                        textView = (TextView) linearLayoutDynamicEditableTextRefresh.findViewById(R.id.tv_editable_text);
                        textView.setText(phoneNumber);
                        // On refresh the same isEditable and INTRANSIT conditions apply as when
                        // the row is first built.
                        if (structure.isEditable() && dataDynamic.get("statusCd") != null && !"INTRANSIT".equalsIgnoreCase(dataDynamic.get("statusCd").toString())) {
                            ImageView imageView = (ImageView) linearLayoutDynamicEditableTextRefresh.findViewById(R.id.imageview_editable_icon);
                            imageView.setVisibility(View.VISIBLE);
                            linearLayoutDynamicEditableTextRefresh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAlertBox(phoneNumber);
                                }
                            });
                        } else {
                            ImageView imageView = (ImageView) linearLayoutDynamicEditableTextRefresh.findViewById(R.id.imageview_editable_icon);
                            imageView.setVisibility(View.GONE);
                            linearLayoutDynamicEditableTextRefresh.setOnClickListener(null);
                        }
                    } else if (null != linearLayoutDynamicEditableTextRefresh) {
                        textView = (TextView) linearLayoutDynamicEditableTextRefresh.findViewById(R.id.tv_editable_text);
                        textView.setText("-");
                        linearLayoutDynamicEditableTextRefresh.findViewById(R.id.imageview_editable_icon).setVisibility(View.GONE);
                        linearLayoutDynamicEditableTextRefresh.setOnClickListener(null);
                    } else {
                        // Reached when the first build had no number and so created a plain text
                        // view; a number that arrives later shows there without an edit action.
                        textView = (TextView) view.findViewWithTag("widget_value_" + myKey);
                        textView.setText(displayData.toString());
                    }
                } else {
                    textView = (TextView) tableLayout.findViewWithTag("widget_value_" + myKey);
                    textView.setText(displayData.toString());
                }
            }
        }
    }

    /**
     * Opens a non-cancelable dialog for editing the number. Save is enabled while the text is
     * non-empty, and both the Save button and the keyboard Done action call savePhoneNumber. After
     * showing, the window is widened to the full screen width.
     */
    private void openAlertBox(String phoneNumber) {
        alertDialog = new AlertDialog.Builder(getContext()).setCancelable(false).create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dailog_edit_phonenumber, null);
        alertDialog.setView(view);
        phoneNumberedit = (EditText) view.findViewById(R.id.editPhoneNumber);
        phoneNumberedit.setText(phoneNumber);
        // Places the cursor after the existing number.
        phoneNumberedit.setSelection(phoneNumberedit.getText().length());
        TextView textView = (TextView) view.findViewById(R.id.tv_edit_phone);
        textView.setText(CommonUtility.getLabel(NorvaliaConstants.edit_phone_number, getContext().getString(R.string.edit_phone_number)));
        saveButton = (Button) view.findViewById(R.id.button_save);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        saveButton.setText(CommonUtility.getLabel("save", getContext().getString(R.string.save)));
        cancelButton.setText(CommonUtility.getLabel("cancel", getContext().getString(R.string.dialog_cancel)));
        phoneNumberedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled state changes only on edits, so until the first keystroke Save keeps
                // whatever state the layout gives it.
                if (!phoneNumberedit.getText().toString().isEmpty()) {
                    enableSaveButton();

                } else {
                    disableSaveButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!phoneNumberedit.getText().toString().isEmpty()) {
                    phonenumberl = phoneNumberedit.getText().toString();
                }
            }
        });
        phoneNumberedit.setOnEditorActionListener(new TextView.OnEditorActionListener()

        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done with empty text shows an error instead of saving. Returning true consumes
                // the action, so the keyboard does not handle Done itself.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!phoneNumberedit.getText().toString().isEmpty()) {
                        savePhoneNumber();
                    } else {
                        phoneNumberedit.setError(CommonUtility.getLabel("phone_number_is_invalid", getString(R.string.phone_number_is_invalid)));
                    }
                    return true;
                }
                return false;
            }
        });
        saveButton.setOnClickListener(new

                                              View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      e(TAG, "onClick: on save pressed: ");
                                                      savePhoneNumber();
                                                  }
                                              });

        cancelButton.setOnClickListener(new

                                                View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog.dismiss();
                                                    }
                                                }

        );

        alertDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().

                setAttributes(lp);

    }

    /**
     * Validates the entered number against countryCode. If valid, it closes the dialog and PUTs
     * the master id, client id and number. If invalid, it shows a toast and leaves the dialog open
     * for correction.
     */
    private void savePhoneNumber() {
        phonenumberl = phoneNumberedit.getText().toString();
        Boolean isValidCountry = validateNumber(phonenumberl, countryCode);
        phoneNumberedit.setTypeface(CommonUtility.getDefaultTextStyle(getContext())); //We are Setting the EditText to Default Type Face
        if (isValidCountry) {
            JSONObject behindRetJsonObjectUpdate = new JSONObject();
            try {
                behindRetJsonObjectUpdate.put(NorvaliaConstants.DELIVERY_MEDIUM_MASTER_ID, dmDetailId);
                behindRetJsonObjectUpdate.put(NorvaliaConstants.CLIENT_ID, dataManager.readInt("clientId"));
                behindRetJsonObjectUpdate.put(NorvaliaConstants.PHONE_NUMBER, phonenumberl);
            } catch (Exception e) {

            }
            alertDialog.dismiss();
            e(TAG, "Json Request" + behindRetJsonObjectUpdate.toString());
            e(TAG, "Json URL" + "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/mobile/update/phonenumber");
            dataManager.jsonObjectRequestWithHeaders(Request.Method.PUT, "https://api.example/DeliveryMediumApp/deliverymedium/fmlm/mobile/update/phonenumber", behindRetJsonObjectUpdate, new DataManager.VolleyJsonCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    e(TAG, "onSuccess: is called");
                    PhoneNumberEditModel phoneNumberEditModels = new GsonBuilder().create().fromJson(jsonObject.toString(), PhoneNumberEditModel.class);
                    // Status 400 in a successful response is a rejection from the server: its
                    // message is shown and no reload happens. Any other status reloads the details
                    // so the row shows the stored number.
                    if (phoneNumberEditModels.getStatus() == 400) {
                        e(TAG, "onSuccess: Phone Number Already Exist In System");
                        if (null != getActivity())
                            Toast.makeText(getActivity().getBaseContext(), phoneNumberEditModels.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        e(TAG, "onSuccess: Phone Number Updated Successfully");
                        if (null != getActivity()) {
                            NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium phone number edit success", "features");
                            Toast.makeText(getActivity().getBaseContext(), phoneNumberEditModels.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        loadDetails();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    e(TAG, "error: is called" + volleyError.toString());
                    // Reloads on failure too, so the row shows the server's number rather than the
                    // one the user typed.
                    loadDetails();
                    CommonUtility.errorHandling(TAG, getActivity(), volleyError);
                }
            });
        } else {
            Toast.makeText(getActivity().getBaseContext(), CommonUtility.getLabel("Not_a_valid_phone_number_for_this_region", getString(R.string.not_a_valid_phone_number_for_this_region)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses with countrycode as the default region and returns the result of isValidNumber. A
     * number written with a leading "+" carries its own country code, so the region is not used
     * for it. A null region or a parse failure gives false.
     */
    public static Boolean validateNumber(String phoneNumber, String countrycode) {
        boolean isValid = false;
        e(TAG, "validateNumber: " + countrycode);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        if (countrycode != null) {
            e(TAG, "validateNumber: inside the loop " + countrycode);
            try {
                Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneNumber, countrycode);
                isValid = phoneUtil.isValidNumber(numberProto);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }
        }
        return (isValid);
    }

    /**
     * Opens the dialer for the loaded phone number. String.valueOf turns both a missing key and a
     * JSON null into "null", which the check below rejects. ACTION_DIAL fills in the number
     * without placing the call.
     */
    public void callingMethod() {
        String phoneNumber = null != dataDynamic ? String.valueOf(dataDynamic.get("phoneNumber")) : null;
        if (null != dataDynamic && dataDynamic.size() > 0) {
            if (null != phoneNumber && !"null".equals(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium Call from Details page", "features");
                intent.setData(Uri.parse("tel:" + phoneNumber));
                getContext().startActivity(intent);
            } else {
                Toast.makeText(getContext(), CommonUtility.getLabel("PHONE_NO_NOT_AVAILABLE", getString(R.string.phone_no_not_available)), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), CommonUtility.getLabel("DATA_NOT_LOADED_YET", getString(R.string.data_is_not_loaded_yet)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a one-element array holding the master id and the new active flag, the body that
     * changeDBStatus sends.
     */
    private JSONArray getDMStatusJSON(boolean isChecked) {
        JSONObject behindRetJsonObjectUpdate = new JSONObject();
        try {
            behindRetJsonObjectUpdate.put(NorvaliaConstants.DELIVERY_MEDIUM_MASTERID_KEY, dmDetailId);
            behindRetJsonObjectUpdate.put(NorvaliaConstants.IS_ACTIVEFL_KEY, isChecked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(behindRetJsonObjectUpdate);
        return jsonArray;
    }

    /**
     * Builds the same array shape with the attendance flag, for changeDBAttendance.
     */
    private JSONArray getDMAttendanceJSON(boolean isActive) {
        JSONObject behindRetJsonObjectUpdate = new JSONObject();
        try {
            behindRetJsonObjectUpdate.put(NorvaliaConstants.DELIVERY_MEDIUM_MASTERID_KEY, dmDetailId);
            behindRetJsonObjectUpdate.put(NorvaliaConstants.IS_ATTENDANCEFL_KEY, isActive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(behindRetJsonObjectUpdate);
        return jsonArray;
    }

    /**
     * Changes the colours as well as the enabled state, so the Save button looks different when it
     * can be used.
     */
    private void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDarkGrey));
    }

    /**
     * Nothing happens when the map becomes ready; the marker is placed by setData once the details
     * arrive.
     */
    @Override
    protected void mapReady() {
    }

    /**
     * Toggles the bottom sheet from the marker. Collapsing makes the tint INVISIBLE, and the state
     * callback later sets it to GONE. Returning false lets the map's default marker handling run
     * as well.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        NorvaliaApplication.getInstance().trackEvent("Event", " Delivery Medium on Marker Click", "features");
        if (!bottomSheetIsExpanded) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            tintView.setVisibility(View.VISIBLE);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            tintView.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
