/*
 * Shows the recorded location points of one trip on a Google map for a chosen time window, and
 * lets the user move that window by day and by time of day. The map callback starts
 * loadDatafromAPI. It turns startDate and endDate into GMT filters, fetches the points through
 * DataManager, parses them with Gson and fits the camera to them. showLocations turns the points
 * into MarkerOptions in markerList. DynamicallyAddMarkerTask then picks the ones inside a bounds
 * box in the background and redraws the map on the UI thread. The date picker, the previous/next
 * menu items and the two-thumb minute slider all rewrite calendar, startDate and endDate and then
 * call loadDatafromAPI again; a tapped marker is remembered so later redraws reopen its info
 * window with a geocoded address.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.CustomInfoWindowAdapter;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.SingleTripsDetails;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import io.apptik.widget.MultiSlider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllSingleTripsDetailsFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    private static final String TAG = AllSingleTripsDetailsFragment.class.getSimpleName();
    private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
    /**
     * Static and filled in onCreate from the client date-format property; showLocations uses it to
     * format the window shown in the message text, so it must be set before the first successful
     * response.
     */
    private static String DISPLAY_DATE_PATTERN;
    /**
     * This is the shared cursor for the day being shown. loadDatafromAPI's default window, the
     * previous/next arrows and the date picker all leave it at the end of that window. The arrows
     * compare its day with startDay and endDay, and the slider rewrites its hour and minute in
     * place.
     */
    Calendar calendar;
    DataManager dataManager;
    private Context context;
    /**
     * The numeric trip id read from the "DETAILS_ID" argument; it is the value formatted into the
     * tracking URL, while the string tripId is only logged.
     */
    private long tripID;
    private GoogleMap googleMap;
    private MultiSlider multiSlider;
    private static String tripId, tripNo;
    private String LABEL_NA,location,speed,batteryPrecetage,loading,trackingdate;
    private ProgressBar progressBar;
    private TextView slider_min_text, slider_max_text, tv_date;
    private String tripName;
    /**
     * Trip start and end in epoch millis from the arguments, 0 when the argument is absent;
     * endTripDateLong drives the default window and both feed the day limits startDay and endDay.
     */
    private long startTripDateLong,endTripDateLong;
    /**
     * The current query window; both stay null until the first loadDatafromAPI call fills them,
     * and the slider ignores moves while either is null.
     */
    private Date startDate,endDate;
    /**
     * The marker-filtering task in flight, replaced each time showLocations or the camera-idle
     * listener starts a new one after cancelPreviousTask.
     */
    DynamicallyAddMarkerTask dynamicallyAddMarkerTask;
    private CalendarDatePickerDialogFragment dialog;
    /**
     * startDay and endDay bound both the picker's selectable range and the previous/next arrows;
     * selectedDay is the day preselected the next time the picker opens.
     */
    private MonthAdapter.CalendarDay startDay, endDay, selectedDay;
    /**
     * Scratch calendar used only to split selectedDay into year, month and day for
     * setPreselectedDate.
     */
    private Calendar pickerCalendar;
    /**
     * Kept so calendarPicker can unregister the previous listener before registering a new one,
     * leaving only one listener on the dialog.
     */
    private CalendarDatePickerDialogFragment.OnDateChangedListener onDateChangedListener;
    private final int START_DATE_FILTER_MODE = 1;
    private int DATE_FILTER_MODE = START_DATE_FILTER_MODE;
    /**
     * Display labels keyed by short names, passed to every CustomInfoWindowAdapter this class
     * creates.
     */
    private HashMap<String, String> labels;
    /**
     * Points of the current window as parsed from the response, in response order; set to null at
     * the start of each load, so null means no data yet.
     */
    private SingleTripsDetails[] singleTripsDetails;
    /**
     * One MarkerOptions per point in singleTripsDetails order, with icons already chosen; cleared
     * on every load and read by the background task under its own lock.
     */
    private final List<MarkerOptions> markerList = new CopyOnWriteArrayList<>();
    /**
     * Last clicked marker
     */
    private Marker marker;

    /**
     * The subset of markerList that lies inside the task's bounds, rebuilt by doInBackground and
     * drawn by onPostExecute when zoomed in.
     */
    private List<MarkerOptions> shownMarker = new CopyOnWriteArrayList<>();
    /**
     * Set by the camera move-started listener and cleared at the start of the idle listener.
     */
    private boolean isCameraMoving = false;

    /**
     * Is Map Loading or not
     */
    private boolean isLaoding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity; it is used for strings and toasts,
        // including toasts shown after the view may be gone.
        context = getActivity().getApplicationContext();
        labels = new HashMap<>();
        // Each label comes from CommonUtility.getLabel with the string resource as the fallback
        // text.
        LABEL_NA = CommonUtility.getLabel("field_na", getString(R.string.field_na));
        location = CommonUtility.getLabel("location", context.getString(R.string.location));
        speed  = CommonUtility.getLabel("speed", context.getString(R.string.speed));
        batteryPrecetage  = CommonUtility.getLabel("battery_percentage", context.getString(R.string.battery_percentage));
        trackingdate = CommonUtility.getLabel("tracking_date", context.getString(R.string.tracking_date));
        loading = CommonUtility.getLabel("LOADING", context.getString(R.string.loading));
        labels.put("loading",loading);
        labels.put("location",location);
        labels.put("battery",batteryPrecetage);
        labels.put("trackingdate",trackingdate);
        labels.put("speed",speed);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment's
        // calendar and arrow items.
        setHasOptionsMenu(true);
        DISPLAY_DATE_PATTERN = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT);

    }

    /**
     * Moves the calendar forward by 23 h 59 min 59 s in place; from a start of 00:00:00 it lands
     * on 23:59:59 of the same day, so the caller reads the window end from the same object.
     */
    public void calenderDayAddition(Calendar calendar){
        calendar.add(Calendar.HOUR_OF_DAY, +23);
        calendar.add(Calendar.MINUTE, +59);
        calendar.add(Calendar.SECOND, +59);

    }

    /**
     * Needs dataManager, tv_date and progressBar, which onViewCreated assigns, and is first called
     * from onMapReady. It fills a default window if none is set, then clears old points and
     * markers and issues the request. The response callback runs later, so singleTripsDetails is
     * null until it arrives.
     */
    protected void loadDatafromAPI() {
        String url = String.format(NorvaliaConstants.TRIP_TRACKING_DETAILS, tripID);
        LoggerUtility.e(TAG, "loadDatafromAPI: "+startDate +endDate);
        // Only when no window exists yet; picker, arrows and slider set both dates themselves
        // before calling here.
        if(startDate == null && endDate == null){
            LoggerUtility.e(TAG, "loadDatafromAPI: else if condition"+startDate +endDate);
            calendar  = new GregorianCalendar();
            /**
             * if no calender date is selected show the last 24 hours from the last tracking
             */
            if (endTripDateLong != 0) {
                // Example: last tracking at 18:30:00 on day D gives startDate 18:30:00 on D-1 and
                // endDate 18:29:59 on D, one second short of 24 hours. calendar is left at that
                // end time.
                calendar.setTimeInMillis(endTripDateLong);
                calendar.add(Calendar.DATE,-1);
                startDate = calendar.getTime();
                calenderDayAddition(calendar);
                endDate = calendar.getTime();
            }else{
                // With no trip end the same 24-hour window is counted back from the current time.
                calendar.add(Calendar.DATE,-1);
                startDate = calendar.getTime();
                calenderDayAddition(calendar);
                endDate = calendar.getTime();
            }
            LoggerUtility.e(TAG, " loadDatafromAPI: " +
                    "after calender addition startDate" +startDate+" endDate " +endDate);
        }
        // The date label always shows the day of startDate, even when the default window spans two
        // calendar days.
        String date = DateUtility.getMilliToDate(startDate.getTime(),"dd-MMM");
        LoggerUtility.e(TAG, "loadDatafromAPI: date " +date);
        tv_date.setText(date);
        // The filters are sent as GMT wall-clock text, so a local 05:30 start in a GMT+5:30 zone
        // goes out as 00:00:00. The space is swapped for %20 because the string is joined into the
        // URL by hand.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        String strDate = simpleDateFormat.format(startDate).replace(" ", "%20");
        String strDate1= simpleDateFormat.format(endDate).replace(" ", "%20");

        // Appended with '&', so the formatted TRIP_TRACKING_DETAILS URL must already carry a query
        // part.
        url = url+"&startDateFilter="+strDate+"&endDateFilter="+strDate1;
        LoggerUtility.e(TAG, "Api is "+url);
        // Old data is dropped before the request so a slow or failed response cannot leave the
        // previous window's markers on the map.
        singleTripsDetails = null;
        shownMarker.clear();
        markerList.clear();
        if (googleMap != null) {
            googleMap.clear();
        }
        // Hidden again in both onSuccess and onError.
        progressBar.setVisibility(View.VISIBLE);

        // Volley delivers onSuccess and onError on the main thread, so the map and views can be
        // touched directly in them.
        dataManager.jsonObjectRequestWithHeaders(Request.Method.GET, url, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A "message" field is shown as a toast only when "data" is also present.
                    if (response.has("data") && response.getString("data") != null){
                        if (response.has("message")) {
                            String  message = response.getString("message");
                            Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (response.has("data") && response.getString("data") != null) {
                        JSONArray resultsJSON = response.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson maps each element of the data array to a SingleTripsDetails. Any
                        // parse or JSON error falls to the catch below and only logs, leaving the
                        // map empty.
                        singleTripsDetails = gson.fromJson(resultsJSON.toString(), SingleTripsDetails[].class);
                        LoggerUtility.e(TAG, "Size is: " + singleTripsDetails.length);
                        LoggerUtility.e(TAG, "google maps  is: " + googleMap);




                        // If the map is not ready the points are kept in singleTripsDetails but
                        // nothing is drawn.
                        if(googleMap!=null)
                        {
                            // The camera is fitted to all points first. showLocations then filters
                            // against the full point bounds, not the visible region, so the
                            // visible bounds here are only logged.
                            zoomCameraLevel(singleTripsDetails);
                            LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
                            LoggerUtility.e(TAG, "Bounds is " + latLngBounds);
                            showLocations();


                        }
                    }
                } catch (Exception e) {
                    LoggerUtility.e(TAG, "Error Message " + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure only the spinner is hidden; the map stays cleared from the start of
                // the load.
                progressBar.setVisibility(View.GONE);
                LoggerUtility.e(TAG, "Error with " + error.getMessage());
            }
        });
    }

    /**
     * Function show location on the map
     */
    public void showLocations() {
        // Writes the window into the activity's message view using DISPLAY_DATE_PATTERN; the
        // 24-hour text is only used when a date is null.
        if (singleTripsDetails != null && singleTripsDetails.length >= 0) {
            TextView msg = (TextView) getActivity().findViewById(R.id.tv_message);
            if (startDate != null && endDate != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(DISPLAY_DATE_PATTERN);
                msg.setText(CommonUtility.getLabel("points_between", getString(R.string.points_between))
                        + dateFormat.format(startDate) + CommonUtility.getLabel("date_filter_and",
                        " and ") + dateFormat.format(endDate));
            } else {
                msg.setText(CommonUtility.getLabel
                        ("points_for_last_24_hours_since_last_tracking", getString(R.string.points_for_last_24_hours_since_last_tracking)));
            }

        }
        // The first point gets one icon, the last another, and all points between get the blue
        // circle; a single point takes the first-point icon because i == 0 is tested first.
        for (int i = 0; i < singleTripsDetails.length; i++) {

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(singleTripsDetails[i].getLatitude(), singleTripsDetails[i].getLongitude()));
            if (i == 0) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_available));
            } else if (i == singleTripsDetails.length - 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer_intransit));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue_circle));
            }
            markerList.add(markerOptions);



        }

        // The new task is built with bounds covering every point, so on a fresh load all markers
        // pass the filter. With no points LatLngBounds.Builder.build throws, and the catch in
        // onSuccess logs it.
        cancelPreviousTask();
        dynamicallyAddMarkerTask = new DynamicallyAddMarkerTask(generateLatLongBounds());
        dynamicallyAddMarkerTask.execute(singleTripsDetails);

    }

    /**
     * Only a task that has not finished is cancelled, with interruption allowed; its onCancelled
     * then resets isLaoding instead of onPostExecute running.
     */
    public void cancelPreviousTask() {
        if (dynamicallyAddMarkerTask != null && dynamicallyAddMarkerTask.getStatus() != AsyncTask.Status.FINISHED) {
            dynamicallyAddMarkerTask.cancel(true);
            dynamicallyAddMarkerTask = null;
        }
    }

    /**
     * Generated latlong bounds from Markerlist Data
     */
    private LatLngBounds generateLatLongBounds() {
        // Bounds that just enclose every position in markerList, in list order.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerOptions markerOptions : markerList) {
            builder.include(markerOptions.getPosition());
        }
        return builder.build();
    }

    //Calculate Zoom Level
    private void zoomCameraLevel(SingleTripsDetails[] singleTripsDetails) {
        // Fits all points inside the map with 50-pixel padding; building bounds from an empty
        // array throws, which the catch below only prints.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (SingleTripsDetails data : singleTripsDetails) {
            builder.include(new LatLng(data.getLatitude(), data.getLongitude()));
        }
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
            googleMap.moveCamera(cameraUpdate);
            // The same update is applied instantly and then again as an animation.
            googleMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onMapReady(GoogleMap map) {
        LoggerUtility.e(TAG, "maps is ready ");
        // googleMap must be set before loadDatafromAPI so its response can draw.
        googleMap = map;
        //When the maps is Ready then loadDatafromAPI Function is called
        loadDatafromAPI();
        // loadDatafromAPI has just set singleTripsDetails to null and the response arrives later,
        // so this adapter is normally set only by getAddress or onPostExecute.
        if (singleTripsDetails != null) {
            googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(Arrays.asList(singleTripsDetails), getActivity(), labels));
        }

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LoggerUtility.d(TAG, "Map clicked");
                // Tapping empty map forgets the remembered marker, so later redraws stop reopening
                // its info window.
                marker = null;
            }
        });
        googleMap.setOnInfoWindowClickListener(
                new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        LoggerUtility.e(TAG, "i was Called");
                    }
                });
        // onMarkerClick stores the tapped marker for the redraw logic.
        googleMap.setOnMarkerClickListener(this);

        /**
         * Camera OnChange Listener
         * 1 , .onCameraMoveStarted
         * 2 .onCameraIdle
         * 3 . onCameraMoveCanceled : Just to make sure that on what way the camera has moved
         */

        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // Recorded here and cleared at idle.
                isCameraMoving = true;
                LoggerUtility.e(TAG, "onCameraMoveStarted: ");
            }
        });


        // Each time the camera settles, markers are refiltered against the visible region, but
        // only when no marker task is loading and there are points to filter.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LoggerUtility.e(TAG, "onCameraIdle: 1 Loading: " + isLaoding + "  Camera moving: " + isCameraMoving);
                isCameraMoving = false;
                LoggerUtility.e(TAG, "onCameraIdle: 2 Loading: " + isLaoding + "  Camera moving: " + isCameraMoving);
                // isCameraMoving was just set to false, so only isLaoding decides here.
                if (!isCameraMoving && !isLaoding) {
                    LoggerUtility.e(TAG, "onCameraIdle: 3 Loading: " + isLaoding + "  Camera moving: " + isCameraMoving);
                    LoggerUtility.e(TAG, "onCameraIdle: in ");
                    LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);

                    // Cancelling first keeps at most one task running; the new one filters
                    // markerList against the region now on screen.
                    if (singleTripsDetails != null) {
                        cancelPreviousTask();
                        dynamicallyAddMarkerTask = new DynamicallyAddMarkerTask(bounds);
                        dynamicallyAddMarkerTask.execute(singleTripsDetails);
                    }
                }
            }
        });
        googleMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                LoggerUtility.e(TAG, "Camera Move Cancelled");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout holds the child SupportMapFragment found below.
        View view = inflater.inflate(R.layout.fragment_all_single_trips_details, null, false);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back later on the main thread and starts the first load.
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the trip identifiers and date range from the arguments; getArguments must not be
        // null here.
        dataManager = DataManager.getInstance(getContext());
        tripId = getArguments().getString(NorvaliaConstants.TRIP_ID);
        tripNo = getArguments().getString("tripNo");
        tripName = getArguments().getString("resourceNumber");
        tripID = getArguments().getLong("DETAILS_ID");
        startTripDateLong = getArguments().getLong("start_date");
        // The two longs are 0 when the arguments omit them, and the code below treats 0 as absent.
        endTripDateLong =getArguments().getLong("end_date");  // end date can be zero
        // The picker is built once and reused; calendarPicker sets its range and listener on each
        // opening.
        dialog = new CalendarDatePickerDialogFragment()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setDoneText("")
                .setCancelText("");
       pickerCalendar = Calendar.getInstance();
        LoggerUtility.e(TAG, "onViewCreated: startTripDateLong"+startTripDateLong+"endTripDateLong"+endTripDateLong);

        // The slider value is minutes since midnight: 0 is 00:00 and 23 * 60 + 59 = 1439 is 23:59.
        multiSlider = (MultiSlider) getActivity().findViewById(R.id.range_slider );
        multiSlider.setMin(0);
        multiSlider.setMax(23 * 60 + 59);
        calendar  = new GregorianCalendar();
        slider_min_text = (TextView) getActivity().findViewById(R.id.slider_min_text);
        slider_max_text = (TextView) getActivity().findViewById(R.id.slider_max_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_main);
        tv_date = (TextView) getActivity().findViewById(R.id.tv_date);
        /**
         * if zero setting the current date
         */
        if(startTripDateLong==0 ){
            // With no trip start the earliest selectable day is today.
            startDay = new MonthAdapter.CalendarDay(calendar.getTimeInMillis());
        }else{
            startDay = new MonthAdapter.CalendarDay(startTripDateLong);
        }
        if(endTripDateLong==0){
            LoggerUtility.e(TAG, "onViewCreated: endTripDate"+calendar.getTimeInMillis()+"86400000");
            // 86400000 ms is one day, so with no trip end the latest selectable day is tomorrow.
            endDay = new MonthAdapter.CalendarDay(calendar.getTimeInMillis()+86400000);
            LoggerUtility.e(TAG, "onViewCreated: endDay"+endDay);
        }else{
            endDay = new MonthAdapter.CalendarDay(endTripDateLong);
        }
        /**
         * Slider setting default
         */
        multiSlider.getThumb(0).setValue(0);
        multiSlider.getThumb(0).setValue(0);
        // Example: a thumb value of 615 gives 615 / 60 = 10 hours and 615 % 60 = 15 minutes, shown
        // as "10:15".
        int total_min = multiSlider.getThumb(0).getValue();
        int hrs_min = total_min/60;
        int mins_min = total_min%60;
        setMinSliderText(hrs_min, mins_min);

        multiSlider.getThumb(1).setValue(23 * 60 + 59);
        int total_max = multiSlider.getThumb(1).getValue();
        int hrs_max = total_max/60;
        int mins_max = total_max%60;
        setMaxSliderText(hrs_max, mins_max);
        /**
         * Slider setting default
         */

        multiSlider = (MultiSlider) getActivity().findViewById(R.id.range_slider );
        // The views and slider are looked up and reset a second time with the same values, so the
        // result is unchanged.
        multiSlider.setMin(0);
        multiSlider.setMax(23 * 60 + 59);

        slider_min_text = (TextView) getActivity().findViewById(R.id.slider_min_text);
        slider_max_text = (TextView) getActivity().findViewById(R.id.slider_max_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_main);
        tv_date = (TextView) getActivity().findViewById(R.id.tv_date);
        multiSlider.getThumb(0).setValue(0);
        multiSlider.getThumb(0).setValue(0);
        int total_min1 = multiSlider.getThumb(0).getValue();
        int hrs_min1 = total_min1/60;
        int mins_min1 = total_min1%60;
        setMinSliderText(hrs_min1, mins_min1);
        multiSlider.getThumb(1).setValue(23 * 60 + 59);
        int total_max1 = multiSlider.getThumb(1).getValue();
        int hrs_max1 = total_max1/60;
        int mins_max1 = total_max1%60;
        setMaxSliderText(hrs_max1, mins_max1);
        // calendar is replaced with the current time here; loadDatafromAPI replaces it again when
        // it builds the default window.
        calendar = new GregorianCalendar();
        dataManager = DataManager.getInstance(getActivity());
        LoggerUtility.e(TAG, "trip ID is " + tripId);
        LoggerUtility.e(TAG, "trip Id is " + tripID);
        /**
         * Slider tracking onTrackingChangeListener
         */
        multiSlider.setOnTrackingChangeListener(new MultiSlider.OnTrackingChangeListener() {
            @Override
            public void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i) {
                LoggerUtility.e(TAG, "onStartTrackingTouch: " + i);
            }

            @Override
            public void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i) {
                LoggerUtility.e(TAG, "onStopTrackingTouch: " + i + " " + thumb + " thumb1 value: " + multiSlider.getThumb(0).getValue());
                LoggerUtility.e(TAG, "onStopTrackingTouch: " + i + " " + thumb + " thumb2 value: " + multiSlider.getThumb(1).getValue());
                // Slider moves are ignored until a window exists, because the new times are
                // applied to that window's day held in calendar.
                if(startDate!=null && endDate!=null ){
                    int total_min = multiSlider.getThumb(0).getValue();
                    int hrs_min = total_min/60;
                    int mins_min = total_min%60;
                    setMinSliderText(hrs_min, mins_min);
                    LoggerUtility.e(TAG, "onStopTrackingTouch: "+"total_min "+ total_min+ " hrs_min "+hrs_min+" mins_min "+mins_min);
                    int total_max = multiSlider.getThumb(1).getValue();
                    int hrs_max = total_max/60;
                    int mins_max = total_max%60;
                    setMaxSliderText(hrs_max, mins_max);
                    LoggerUtility.e(TAG, "onStopTrackingTouch: "+"total_min "+ total_max+ " hrs_max "+hrs_max+" mins: "+mins_max);
                    // Only the moved thumb changes its end of the window. The hour and minute go
                    // onto calendar's current day, which is endDate's day after any load. Seconds
                    // and milliseconds are kept from calendar, so thumb 0 at 480 gives 08:00 plus
                    // those seconds.
                    if (thumb == multiSlider.getThumb(0)) {
                        calendar.set(Calendar.HOUR_OF_DAY, hrs_min);
                        calendar.set(Calendar.MINUTE, mins_min);
                        startDate = calendar.getTime();
                    }
                    if(thumb==multiSlider.getThumb(1)){
                        calendar.set(Calendar.HOUR_OF_DAY, hrs_max);
                        calendar.set(Calendar.MINUTE, mins_max);
                        endDate = calendar.getTime();
                    }
                    // Every released thumb triggers a full reload for the new window.
                    loadDatafromAPI();
                }




            }
        });
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Tools Title
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(tripName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reverse-geocodes a marker on a new thread, then on the UI thread stores the address on the
     * matching points and reopens the marker's info window. Coordinates are read first because
     * Marker methods must be called on the main thread.
     */
    public void getAddress(final Marker rMarker) {
        final double lat = rMarker.getPosition().latitude;
        final double lon = rMarker.getPosition().longitude;
        new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    // Built from the activity context on the worker thread; getActivity may be
                    // null if the fragment was detached, and any exception is only printed.
                    Geocoder geocoder = new Geocoder(getActivity());
                    StringBuffer stringBuffer = null;
                    if (Geocoder.isPresent()) {
                        List<Address> addressList = geocoder.getFromLocation(lat, lon, 1);
                        Address address;
                        // An empty result uses a blank Address, which adds no fields and yields an
                        // empty string rather than "NA".
                        if (addressList.size() != 0) {
                            address = addressList.get(0);
                        } else {
                            address = new Address(Locale.US);
                        }
                        stringBuffer = new StringBuffer();
                        if (address.getLocality() != null)
                            stringBuffer.append(address.getLocality() + ", ");
                        // The sub-admin area is added only when a locality exists and differs from
                        // it; locality L, sub-admin L and admin A give "L, A".
                        if (address.getSubAdminArea() != null && address.getLocality() != null && !address.getLocality().equalsIgnoreCase(address.getSubAdminArea()))
                            stringBuffer.append(address.getSubAdminArea() + ", ");
                        if (address.getAdminArea() != null)
                            stringBuffer.append(address.getAdminArea());

                    }
                    // "NA" is used only when no geocoder is present on the device.
                    String strAddress = stringBuffer != null ? stringBuffer.toString() : "NA";
                    // Skips the UI update when the fragment is no longer attached, since
                    // getActivity would not be usable.
                    if (isAdded()) {
                        final String finalStrAddress = strAddress;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoggerUtility.e(TAG, "Setting address" + rMarker);
                                if (singleTripsDetails != null) {
                                    for (int i = 0; i < singleTripsDetails.length; i++) {
                                        // Points are matched by exact double equality with the
                                        // marker position, so every point at that exact spot
                                        // receives the address.
                                        if (rMarker.getPosition().latitude == singleTripsDetails[i].getLatitude() && rMarker.getPosition().longitude == singleTripsDetails[i].getLongitude())
                                            singleTripsDetails[i].setAddress(finalStrAddress);
                                    }
                                    // A new adapter over the updated list is set so the reopened
                                    // window shows the new address.
                                    googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(Arrays.asList(singleTripsDetails), getActivity(), labels));
                                    rMarker.showInfoWindow();

                                }

                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Pads to two digits: 9 becomes "09", 10 stays "10"; negative values would also get a leading
     * zero.
     */
    private String formatTime(int time) {
        if (time <= 9) {
            return "0" + String.valueOf(time);
        } else {
            return String.valueOf(time);
        }
    }

    /**
     * Shows the lower thumb as HH:MM.
     */
    public void setMinSliderText(int value_hrs, int value_mins) {
        slider_min_text.setText(formatTime(value_hrs) + ":" + formatTime(value_mins));
    }

    public void setMaxSliderText(int value_hrs, int value_mins) {
        slider_max_text.setText(formatTime(value_hrs) + ":" + formatTime(value_mins));
    }

    /**
     * Opens the picker on the last selected day, limited to startDay through endDay. Each opening
     * swaps in a new listener.
     */
    public void calendarPicker()
    {
        if (selectedDay != null) {

            pickerCalendar = Calendar.getInstance();
            pickerCalendar.setTimeInMillis(selectedDay.getDateInMillis());
            int selectedYear = pickerCalendar.get(Calendar.YEAR);
            int selectedMonth = pickerCalendar.get(Calendar.MONTH);
            int selectedDayofMonth = pickerCalendar.get(Calendar.DAY_OF_MONTH);

            dialog.setPreselectedDate(selectedYear, selectedMonth, selectedDayofMonth);
        }
        dialog.setDateRange(startDay, endDay);
        if (onDateChangedListener != null) {
            // Without unregistering, every earlier opening's listener would also fire on a date
            // change.
            dialog.unregisterOnDateChangedListener(onDateChangedListener);
        }
        onDateChangedListener = new CalendarDatePickerDialogFragment.OnDateChangedListener() {
            @Override
            public void onDateChanged() {
                // The picked day's millis start the window and the end is that time plus 23:59:59.
                // calendar is left at the end, as the arrows expect.
                selectedDay = dialog.getSelectedDay();
                calendar = new GregorianCalendar();
                calendar.setTimeInMillis(selectedDay.getDateInMillis());


                startDate = calendar.getTime();
                LoggerUtility.e(TAG, "onDateSet: apply button is pressed"+startDate);
                calenderDayAddition(calendar);
                endDate  = calendar.getTime();
                LoggerUtility.e(TAG, "onDateSet: end Date"+endDate);

                // The slider is reset to the whole day, 0 to 1439, to match the new full-day
                // window.
                multiSlider.getThumb(0).setValue(0);
                int total_min = multiSlider.getThumb(0).getValue();
                int hrs_min = total_min/60;
                int mins_min = total_min%60;
                setMinSliderText(hrs_min, mins_min);
                multiSlider.getThumb(1).setValue(1439);
                int total_max = multiSlider.getThumb(1).getValue();
                int hrs_max = total_max/60;
                int mins_max = total_max%60;
                setMaxSliderText(hrs_max, mins_max);

                //Calling Api again on date change
                loadDatafromAPI();
                // The dialog is closed as soon as a date is picked, after the reload has been
                // started.
                dialog.dismiss();

            }
        };
        dialog.registerOnDateChangedListener(onDateChangedListener);
        dialog.show(getFragmentManager(),FRAG_TAG_DATE_PICKER );
    }

    /**
     * For calendar
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LoggerUtility.e(TAG, "Option selected");
        // Each branch only acts; the result always comes from the superclass.
        switch (item.getItemId()) {

            case R.id.action_calendar_filter:
                calendarPicker();
                break;

            // Moves one day back only while calendar's day is after startDay, compared by day
            // only. calendar sits on the end of the current window, so stepping back a day and
            // setting 00:00:00 gives the previous day's start.
            case R.id.action_previous_date:

                /**
                 * Previous Calender Date
                 */


                if(new MonthAdapter.CalendarDay(calendar).compareTo(startDay) > 0){
                    LoggerUtility.e(TAG, "onOptionsItemSelected: startDay "+startDay.getDateInMillis()+"calendar "+calendar.getTime().getTime());
                    calendar.add(Calendar.DATE, -1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    startDate = calendar.getTime();
                    LoggerUtility.e(TAG, "onOptionsItemSelected: calender date set"+startDate+"calendar.getTime"+calendar.getTime());
                    calenderDayAddition(calendar);
                    endDate = calendar.getTime();
                    // selectedDay and the picker's preselected date follow the arrows, so the
                    // picker opens on the day now shown.
                    selectedDay = new MonthAdapter.CalendarDay(calendar.getTimeInMillis());
                    pickerCalendar.setTimeInMillis((selectedDay.getDateInMillis()));
                    int selectedYear = pickerCalendar.get(Calendar.YEAR);
                    int selectedMonth = pickerCalendar.get(Calendar.MONTH);
                    int selectedDayofMonth = pickerCalendar.get(Calendar.DAY_OF_MONTH);

                    dialog.setPreselectedDate(selectedYear, selectedMonth, selectedDayofMonth);
                    LoggerUtility.e(TAG, "onOptionsItemSelected: action_previous_date"+startDate+endDate);
                    // The slider returns to the full day because the new window covers 00:00:00 to
                    // 23:59:59.
                    multiSlider.getThumb(0).setValue(0);
                    int total_min2 = multiSlider.getThumb(0).getValue();
                    int hrs_min2 = total_min2/60;
                    int mins_min2 = total_min2%60;
                    setMinSliderText(hrs_min2, mins_min2);
                    multiSlider.getThumb(1).setValue(1439);
                    int total_max2 = multiSlider.getThumb(1).getValue();
                    int hrs_max2 = total_max2/60;
                    int mins_max2 = total_max2%60;
                    setMaxSliderText(hrs_max2, mins_max2);
                    loadDatafromAPI();
                }
                else {
                    Toast.makeText(context,CommonUtility.getLabel(NorvaliaConstants.cannot_go_beyond_start_date, getString(R.string.cannot_go_beyond_start_date)),Toast.LENGTH_LONG).show();
                }

                break;

            // Moves one day forward only while calendar's day is before endDay; otherwise a toast
            // says the end was reached.
            case R.id.action_next_date:



                if(new MonthAdapter.CalendarDay(calendar).compareTo(endDay) < 0) {
                    LoggerUtility.e(TAG, "onOptionsItemSelected: calendar " + calendar.getTime().getTime() + "endDay " + endDay.getDateInMillis());
                    //Increase calendar by one day
                    calendar.add(Calendar.DATE, 1);
                    //Set Start Time at midnight
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    // Example: a window ending at 23:59:59 on day D becomes 00:00:00 to 23:59:59
                    // on D+1.
                    startDate = calendar.getTime();

                    calenderDayAddition(calendar);
                    endDate = calendar.getTime();

                    selectedDay = new MonthAdapter.CalendarDay(calendar.getTimeInMillis());
                    pickerCalendar.setTimeInMillis((selectedDay.getDateInMillis()));
                    int selectedYear = pickerCalendar.get(Calendar.YEAR);
                    int selectedMonth = pickerCalendar.get(Calendar.MONTH);
                    int selectedDayofMonth = pickerCalendar.get(Calendar.DAY_OF_MONTH);

                    dialog.setPreselectedDate(selectedYear, selectedMonth, selectedDayofMonth);
                    LoggerUtility.e(TAG, "onOptionsItemSelected: action_next_date" + startDate + " - " + endDate);
                    multiSlider.getThumb(0).setValue(0);
                    int total_min3 = multiSlider.getThumb(0).getValue();
                    int hrs_min3 = total_min3 / 60;
                    int mins_min3 = total_min3 % 60;
                    setMinSliderText(hrs_min3, mins_min3);
                    multiSlider.getThumb(1).setValue(1439);
                    int total_max3 = multiSlider.getThumb(1).getValue();
                    int hrs_max3 = total_max3 / 60;
                    int mins_max3 = total_max3 % 60;
                    setMaxSliderText(hrs_max3, mins_max3);
                    loadDatafromAPI();

                }
                else {
                    Toast.makeText(context,CommonUtility.getLabel(NorvaliaConstants.exceeded_end_date, getString(R.string.exceeded_end_date)),Toast.LENGTH_SHORT).show();

                }
                break;

        }
        // Item handling never consumes the event here; the superclass result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // These items must exist in the host's menu, since findItem returning null would fail
        // here; only the calendar and the two arrows stay visible.
        MenuItem menu_action_all_trips = menu.findItem(R.id.action_all_trips);
        menu_action_all_trips.setVisible(false);

        MenuItem menu_action_search_trip = menu.findItem(R.id.action_search_trips);
        menu_action_search_trip.setVisible(false);

        MenuItem menu_action_calendar_filter = menu.findItem(R.id.action_calendar_filter);
        menu_action_calendar_filter.setVisible(true);

        MenuItem menu_action_call = menu.findItem(R.id.action_call);
        menu_action_call.setVisible(false);
        MenuItem menu_action_next = menu.findItem(R.id.action_next_date);
        menu_action_next.setVisible(true);
        MenuItem menu_action_previous_date = menu.findItem(R.id.action_previous_date);
        menu_action_previous_date.setVisible(true);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LoggerUtility.e(TAG, "onMarkerClick: ");
        // Returning false lets the map do its default marker handling, so the tapped marker's info
        // window opens as usual.
        this.marker = marker;
        return false;
    }

    /**
     * Filters markerList against one bounds box off the main thread, then redraws the map on the
     * main thread. isLaoding is true from onPreExecute until onPostExecute or onCancelled, and the
     * camera-idle listener starts no new task in between.
     */
    private class DynamicallyAddMarkerTask extends AsyncTask<Object[], Void, Object> {
        LatLngBounds bounds;
        /**
         * Per-instance flag; the filtering loop stops early when it is cleared.
         */
        boolean isRunning = false;

        DynamicallyAddMarkerTask(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        @Override
        protected void onCancelled() {
            // Cancelled tasks never reach onPostExecute, so the loading flag must be cleared here
            // or camera-idle refiltering would stay blocked.
            isRunning = false;
            isLaoding = false;
            LoggerUtility.e(TAG, "onCancelled: isLaoding  " + isLaoding + " isCameraMoving " + isCameraMoving);
        }

        @Override
        protected void onPreExecute() {
            LoggerUtility.e(TAG, "onPreExecute: isLaoding 1 " + isLaoding);
            // Runs on the main thread before doInBackground, so the flag is set before the idle
            // listener can check it again.
            isLaoding = true;
            LoggerUtility.e(TAG, "onPreExecute: isLaoding change 2 " + isLaoding);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[]... params) {
            try {
                // Locks on markerList while reading it; the list itself is copy-on-write, so
                // iteration sees a fixed snapshot.
                synchronized (markerList) {
                    if (!isRunning) {
                        isRunning = true;
                        // shownMarker is rebuilt from scratch, keeping markerList order for every
                        // marker whose position lies inside bounds.
                        shownMarker.clear();
                        if (googleMap != null) {

                            List<MarkerOptions> removeMarkerList = new ArrayList<>();
                            for (MarkerOptions markerOptions : markerList) {
                                // LatLngBounds.contains includes points on the edge.
                                if (bounds.contains(markerOptions.getPosition())) {
                                    if (!shownMarker.contains(markerOptions))
                                        shownMarker.add(markerOptions);
                                } else {
                                    removeMarkerList.add(markerOptions);
                                }
                                if (!isRunning)
                                    break;
                            }
                            // Drops any outside positions from shownMarker, which this loop never
                            // added.
                            shownMarker.removeAll(removeMarkerList);
                            LoggerUtility.e(TAG, "Marker data " + shownMarker.size());
                        }
                    }
                }
            } catch (ConcurrentModificationException ex) {
                LoggerUtility.e(TAG, "" + ex.getMessage());
            } catch (Exception ex) {
                LoggerUtility.e(TAG, "" + ex.getMessage());
            } finally {
                // Reset even after an exception so the flag never stays set.
                isRunning = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The whole map is cleared before redrawing, including the previous polyline.
            googleMap.clear();
            LoggerUtility.e(TAG, "Zoom Level " + googleMap.getCameraPosition().zoom);
            LoggerUtility.e(TAG, "onPostExecute: isLaoding " + isLaoding);
            // Above zoom 14 each visible point gets its own marker with a line through them in
            // list order. At 14 or below only the first and last points get markers, and the line
            // runs through every point.
            if (googleMap.getCameraPosition().zoom > 14) {
                /**
                 * Showing markers as they are
                 */
                LoggerUtility.e(TAG, "Running for " + googleMap.getCameraPosition().zoom);
                try {
                    PolylineOptions polylineOptions = new PolylineOptions();

                    polylineOptions.width(6).color(Color.parseColor("#0979ff"));
                    // Every marker re-added at the remembered tap position reopens its info window
                    // and starts a fresh geocode.
                    for (MarkerOptions markerOptions : shownMarker) {

                        Marker marker = googleMap.addMarker(markerOptions);
                        marker.setPosition(new LatLng(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude));
                        if (marker != null && AllSingleTripsDetailsFragment.this.marker != null) {

                            if (AllSingleTripsDetailsFragment.this.marker.getPosition().equals(marker.getPosition())
                            ) {
                                marker.showInfoWindow();
                                getAddress(marker);
                            }
                        }
                        // The line follows only the points in view, so it breaks off at the screen
                        // edge.
                        polylineOptions.add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                    }

                    // Any exception while adding markers is swallowed and the line is not drawn.
                    googleMap.addPolyline(polylineOptions);

                } catch (Exception e) {

                }
            } else {

                /**
                 * showing polylines
                 */
                LoggerUtility.e(TAG, "Running for else " + googleMap.getCameraPosition().zoom);
                LoggerUtility.e(TAG, "Running for else " + markerList.size());
                googleMap.clear();
                // Created empty and given its points after the loop; all of markerList is used,
                // ignoring bounds.
                Polyline polyline = googleMap.addPolyline(new PolylineOptions()
                        .width(6)
                        .color(Color.parseColor("#0979ff")));
                List<LatLng> latLngList = new ArrayList<>();
                int index = 0;
                try {
                    for (MarkerOptions markerOptions : markerList) {
                        // Only the first and last points get markers at this zoom; a single point
                        // is both and is added twice.
                        if (index == 0) {
                            Marker marker = googleMap.addMarker(markerOptions);
                            if (AllSingleTripsDetailsFragment.this.marker != null)
                                LoggerUtility.e(TAG, "run: same marker: " + AllSingleTripsDetailsFragment.this.marker.getPosition().equals(marker.getPosition()));
                            if (AllSingleTripsDetailsFragment.this.marker != null && AllSingleTripsDetailsFragment.this.marker.getPosition().equals(marker.getPosition())) {
                                LoggerUtility.e(TAG, "run: same marker");
                                googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(Arrays.asList(singleTripsDetails), getActivity(), labels));
                                marker.showInfoWindow();
                                getAddress(marker);
                            }
                        }
                        if (index == markerList.size() - 1) {
                            Marker marker = googleMap.addMarker(markerOptions);
                            if (AllSingleTripsDetailsFragment.this.marker != null)
                                LoggerUtility.e(TAG, "run: same marker: " + AllSingleTripsDetailsFragment.this.marker.getPosition().equals(marker.getPosition()));
                            if (AllSingleTripsDetailsFragment.this.marker != null && AllSingleTripsDetailsFragment.this.marker.getPosition().equals(marker.getPosition())) {
                                LoggerUtility.e(TAG, "run: same marker");
                                googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(Arrays.asList(singleTripsDetails), getActivity(), labels));
                                marker.showInfoWindow();
                                getAddress(marker);
                            }
                        }
                        // Every point, drawn or not, goes into the line in response order.
                        latLngList.add(new LatLng(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude));
                        index++;
                    }
                } catch (Exception e) {

                }
                // With an empty list the line stays empty.
                polyline.setPoints(latLngList);
                polyline.setVisible(true);
            }
            // Clearing the flag here lets the next camera-idle event start another filter pass.
            isLaoding = false;
        }
    }
}
