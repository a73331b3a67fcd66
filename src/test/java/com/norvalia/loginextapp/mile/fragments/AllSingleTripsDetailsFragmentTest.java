package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.MapScreens.icon;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.markers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.StandInServer;

/** A trip's replay from its details' menu: its tracked points of a window on the map, the day picker, the time slider and the day arrows. */
@RunWith(RobolectricTestRunner.class)
public class AllSingleTripsDetailsFragmentTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private StandInServer server;
    private JsonObject trip;
    private DetailActivity screen;
    private Fragment replay;

    @Before
    public void setUp() {
        server = Harness.freshServer();
        trip = ResourceScreens.record(server, "trips", "tripId", 5004); // Morning Run West, ended yesterday
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Logs in, opens the trip's details from its row in the trip list and the replay from their menu; waits for its points. */
    private void openReplay() {
        RecyclerView trips = ResourceScreens.openList(ResourceScreens.logIn(), R.id.nav_trips, R.id.rv_trip_list, 5);
        DetailActivity details = ResourceScreens.openDetails(trips, 3);
        Harness.waitUntil(() -> ((TableLayout) details.findViewById(R.id.table_layout_card_1)).getChildCount() > 0);
        shadowOf(details).clickMenuItem(R.id.action_all_trips);
        int toasts = ShadowToast.shownToastCount();
        screen = Robolectric.buildActivity(DetailActivity.class, Harness.nextStartedActivity()).setup().get();
        replay = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout_details_fragment);
        waitForLine(toasts, 5);
    }

    /** Waits until the server has answered (its message shown) and the map shows a line of so many points. */
    private void waitForLine(int toastsBefore, int points) {
        Harness.waitUntil(() -> ShadowToast.shownToastCount() > toastsBefore && line().size() == points
                && markers(MapScreens.map(replay)).size() == Math.min(points, 2));
    }

    /** Does what reloads the replay, and waits for the new window's line. */
    private void reload(Runnable action, int points) {
        int toasts = ShadowToast.shownToastCount();
        action.run();
        waitForLine(toasts, points);
    }

    /** The points of the line on the map (none without a line). */
    private List<LatLng> line() {
        List<?> lines = (List<?>) OrderScreens.field(OrderScreens.field(replay, "googleMap"), "polylines");
        return lines.isEmpty() ? new ArrayList<>() : ((Polyline) lines.get(0)).getPoints();
    }

    /** The trip's tracked points, the first count of them. */
    private List<LatLng> tracked(int count) {
        List<LatLng> points = new ArrayList<>();
        for (JsonElement e : trip.getAsJsonArray("trackedPoints")) {
            points.add(MapScreens.place(e.getAsJsonObject(), "latitude", "longitude"));
        }
        return points.subList(0, count);
    }

    /** The window the map shows over a marker, or null. */
    private View infoWindow() {
        MapView map = MapScreens.map(replay);
        for (int index = 0; index < map.getChildCount(); index++) {
            if (!(map.getChildAt(index).getTag() instanceof Marker)) {
                return map.getChildAt(index);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    private void menu(int item) {
        shadowOf(screen).clickMenuItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTripsPointsOfAWindowShowAsALineAndThePickerAndTheSliderChooseTheWindow() {
        openReplay();
        long end = trip.get("tripEndDt").getAsLong();
        assertEquals("Morning Run West", screen.getTitle().toString());
        // by default the 24 hours up to the trip's end
        assertEquals(format(end - DAY, "dd-MMM"), shown(R.id.tv_date));
        assertEquals("Points between " + format(end - DAY, "dd/MM/yyyy") + " and " + format(end, "dd/MM/yyyy"), shown(R.id.tv_message));
        assertEquals("5 points of Morning Run West", ShadowToast.getTextOfLatestToast());
        assertEquals(tracked(5), line());
        ImageView first = MapScreens.markerAt(MapScreens.map(replay), tracked(1).get(0));
        ImageView last = MapScreens.markerAt(MapScreens.map(replay), tracked(5).get(4));
        assertEquals("pointer_available", icon(first));
        assertEquals("pointer_intransit", icon(last));
        // a tapped point opens its window, with the looked-up place
        ShadowGeocoder.setIsPresent(false); // the lookup then answers "NA" at once
        last.performClick();
        Harness.waitUntil(() -> infoWindow() != null && "Location: NA".equals(text(infoWindow(), R.id.address)));
        assertEquals("Speed: 12.6", text(infoWindow(), R.id.Speed));
        assertEquals("Battery: 61%", text(infoWindow(), R.id.Percentage));

        // the picker offers the trip's day; choosing it shows the whole day
        menu(R.id.action_calendar_filter);
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DatePickerDialogFragment");
        MonthAdapter.CalendarDay tripDay = new MonthAdapter.CalendarDay(end);
        assertEquals(0, picker.getMinDate().compareTo(tripDay));
        assertEquals(0, picker.getMaxDate().compareTo(tripDay));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(end);
        reload(() -> picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)), 5);
        assertEquals(format(end, "dd-MMM"), shown(R.id.tv_date));
        assertEquals("Points between " + format(end, "dd/MM/yyyy") + " and " + format(end, "dd/MM/yyyy"), shown(R.id.tv_message));

        // the slider's end thumb drawn to the middle: the points until noon
        View slider = screen.findViewById(R.id.range_slider);
        float y = slider.getHeight() / 2f, from = slider.getWidth() - 1, to = slider.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        reload(() -> {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, y, 0));
        }, 3);
        assertEquals("00:00", shown(R.id.slider_min_text));
        assertEquals("12:00", shown(R.id.slider_max_text));
        assertEquals(tracked(3), line());
    }

    @Test
    public void theDayArrowsStepThroughTheTripsDaysOnly() {
        long start = trip.get("tripStartDt").getAsLong() - DAY, end = trip.get("tripEndDt").getAsLong();
        synchronized (server) {
            trip.addProperty("tripStartDt", start); // a trip over two days
        }
        openReplay();
        String shownDay = shown(R.id.tv_date);

        menu(R.id.action_next_date); // the window already ends on the trip's last day
        assertEquals("Cannot go beyond the trip's end date", ShadowToast.getTextOfLatestToast());
        assertEquals(shownDay, shown(R.id.tv_date));

        reload(() -> menu(R.id.action_previous_date), 0);
        assertEquals(format(start, "dd-MMM"), shown(R.id.tv_date));
        assertEquals("Points between " + format(start, "dd/MM/yyyy") + " and " + format(start, "dd/MM/yyyy"), shown(R.id.tv_message));
        assertEquals("0 points of Morning Run West", ShadowToast.getTextOfLatestToast());

        menu(R.id.action_previous_date);
        assertEquals("Cannot go before the trip's start date", ShadowToast.getTextOfLatestToast());
        assertEquals(format(start, "dd-MMM"), shown(R.id.tv_date));

        reload(() -> menu(R.id.action_next_date), 5);
        assertEquals(format(end, "dd-MMM"), shown(R.id.tv_date));
    }
}
