/*
 * Hosts the screens reached after login. onCreate sets up the toolbar, the drawer toggle and the
 * NavigationView, then fills the drawer through updateTitleAndDrawer. It picks the first fragment
 * from the intent's extras: planning progress, a trip's orders, or the dashboard.
 * onNavigationItemSelected either swaps a fragment into main_container or starts another activity.
 * A static instance lets other code reach the live activity. A NotificationReceiver registered for
 * DASHBOARD_UPDATE calls onNotificationChanged, and the receiver is unregistered in onDestroy.
 * Logout posts to the server and then clears the session whether the call succeeds or fails.
 */
package com.norvalia.loginextapp.mile.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.fragments.DashboardTabHomeFragment;
import com.norvalia.loginextapp.mile.fragments.OrderListFragment;
import com.norvalia.loginextapp.mile.fragments.DeliveryMediumListFragment;
import com.norvalia.loginextapp.mile.fragments.PlanningProgressFragment;
import com.norvalia.loginextapp.mile.fragments.VehicleListFragment;
import com.norvalia.loginextapp.mile.fragments.OrderListFragmentForTrip;
import com.norvalia.loginextapp.mile.fragments.TripListFragment;
import com.norvalia.loginextapp.mile.receivers.NotificationReceiver;
import com.norvalia.loginextapp.mile.fragments.InboxMessageFragment;
import com.norvalia.loginextapp.mile.fragments.ScannedOrderListFragment;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanFragment;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DatabaseHelper;
import com.norvalia.loginextapp.mile.utility.FirebaseStorageUtility;
import com.norvalia.loginextapp.mile.utility.FirebaseUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.json.JSONObject;

/**
 * The main screen after login: a toolbar, the navigation drawer built from the menu access that
 * login stored, and the container (main_container) that shows the chosen screen.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, FirebaseUtility.FirebaseUploadStatus {

    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object. That way,
     * when an older instance is destroyed after a newer one is created, the newer reference is not
     * cleared.
     */
    private static MainActivity instance;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private NotificationReceiver notificationReceiver;

    /**
     * Returns null when no MainActivity has been created or the last one has been destroyed, so
     * callers must check for null.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published before the drawer and receiver are set up, so code reaching this activity
        // during setup sees the current instance.
        instance = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The two string ids are the accessibility descriptions for opening and closing the
        // drawer; both use app_name here.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current state.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Must come after navigationView is found, because it fills that view's menu.
        updateTitleAndDrawer();
        // A forced update arrives as DASHBOARD_UPDATE, which NotificationReceiver hands to onNotificationChanged.
        notificationReceiver = new NotificationReceiver(this);
        // Registered here and unregistered in onDestroy, so updates reach this activity only while
        // it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("DASHBOARD_UPDATE"));
        // From the planning notification: its tap (notification_beat_clicked) or "Show All" (FROM=PLANNING through the splash).
        if ("PLANNING".equals(getIntent().getStringExtra("FROM")) || getIntent().getBooleanExtra("notification_beat_clicked", false)) {
            // Opens the planning progress fragment with 1 as its argument instead of the
            // dashboard.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, PlanningProgressFragment.newInstance(1)).commit();
        } else if (getIntent().getStringExtra("fromTripScreen") != null) {
            // From a trip's details (its order count): the orders of that trip.
            Bundle arguments = new Bundle();
            // Only the presence of fromTripScreen is checked. The trip id is copied from
            // TRIP_ID_FOR_ORDER into the fragment argument trip_id_for_order, and it may be null.
            arguments.putString("trip_id_for_order", getIntent().getStringExtra("TRIP_ID_FOR_ORDER"));
            Fragment orders = new OrderListFragmentForTrip();
            orders.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, orders).commit();
        } else {
            // With no extras that match, the dashboard is shown.
            showDashboard();
        }
        // The API-call log of the scan screens goes to Firebase Storage (when the chat sign-in has a user).
        new FirebaseStorageUtility.CompressFiles(String.valueOf(DataManager.getInstance(this).readInt("userId")), this, this).execute();
    }

    @Override
    public void onUploadSuccess() {
        // The upload callbacks only log; the upload's outcome does not change what the screen
        // shows.
        LoggerUtility.i(TAG, "API call log uploaded");
    }

    @Override
    public void onUploadFailure() {
        LoggerUtility.e(TAG, "API call log upload failed");
    }

    /** The home screen: today's dashboard. */
    private void showDashboard() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, DashboardTabHomeFragment.newInstance(null, null)).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no broadcast is delivered to a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        // Clears the static reference only if no newer MainActivity has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Builds the drawer entries again, in the current language, and marks the one that the title
     * names.
     */
    public void updateTitleAndDrawer() {
        Menu menu = navigationView.getMenu();
        // Clearing first lets the method be called again, for example after a language change,
        // without adding entries twice.
        menu.clear();
        DataManager dataManager = DataManager.getInstance(this);
        // A screen gets an entry only when its label is stored (non-null). Login stores labels
        // only for screens the user may open, so a missing key hides that screen.
        if (dataManager.readString("Dashboard") != null) {
            menu.add(0, R.id.nav_dashboard, 0, dataManager.readString("Dashboard"));
        }
        if (dataManager.readString(NorvaliaConstants.TRIPS_SCREEN) != null) {
            menu.add(0, R.id.nav_trips, 0, dataManager.readString(NorvaliaConstants.TRIPS_SCREEN));
        }
        if (dataManager.readString("Order") != null) {
            menu.add(0, R.id.nav_orders, 0, dataManager.readString("Order"));
        }
        // Tracker apps label this entry from the LOGIN_LOGOUT value, with the sales_force string
        // as the second argument to getLabel. Other apps use the stored "Delivery Medium" label.
        String deliveryMedium = dataManager.readBoolean("is_tracker_app")
                ? CommonUtility.getLabel(dataManager.readString("LOGIN_LOGOUT"), getString(R.string.sales_force)) : dataManager.readString("Delivery Medium");
        if (deliveryMedium != null) {
            menu.add(0, R.id.nav_delivery_medium, 0, deliveryMedium);
        }
        if (dataManager.readString("Vehicle") != null) {
            menu.add(0, R.id.nav_vehicle, 0, dataManager.readString("Vehicle"));
        }
        String inbox = dataManager.readString("CHAT_COMMENT");
        if (inbox != null) {
            menu.add(0, R.id.nav_inbox, 0, inbox);
        }
        if (dataManager.readString("In Scan") != null) {
            menu.add(0, R.id.nav_in_scan, 0, dataManager.readString("In Scan"));
        }
        if (dataManager.readString("Out Scan") != null) {
            menu.add(0, R.id.nav_out_scan, 0, dataManager.readString("Out Scan"));
        }
        // Info scan appears when either in scan or out scan is available.
        if (dataManager.readString("In Scan") != null || dataManager.readString("Out Scan") != null) {
            menu.add(0, R.id.nav_info_scan, 0, CommonUtility.getLabel(NorvaliaConstants.infoscan, getString(R.string.infoscan)));
        }
        // Notifications, settings, rate app and logout are added every time, whatever menu access
        // is stored.
        menu.add(0, R.id.nav_notifications, 0, CommonUtility.getLabel(NorvaliaConstants.NOTIFICATIONS, NorvaliaConstants.NOTIFICATION_SCREEN));
        menu.add(0, R.id.nav_settings, 0, CommonUtility.getLabel(NorvaliaConstants.settings, NorvaliaConstants.SETTING_SCREEN));
        menu.add(0, R.id.nav_rate_app, 0, CommonUtility.getLabel(NorvaliaConstants.rate_app, NorvaliaConstants.RATE_APP_SCREEN));
        menu.add(0, R.id.nav_logout, 0, CommonUtility.getLabel(NorvaliaConstants.logout, getString(R.string.Logout)));
        // Entries are matched to the screen by title text, so an entry is checked only when its
        // label equals the action bar title. For example, a title of "Orders" checks the entry
        // labelled "Orders". A null title checks none.
        CharSequence title = getSupportActionBar().getTitle();
        for (int index = 0; index < menu.size(); index++) {
            menu.getItem(index).setCheckable(true).setChecked(menu.getItem(index).getTitle().equals(title));
        }
    }

    /**
     * Called through NotificationReceiver; a forced update shows the update dialog.
     */
    public void onNotificationChanged(String notificationType) {
        // Only FORCE_UPDATE is handled; every other notification type is ignored.
        if ("FORCE_UPDATE".equals(notificationType)) {
            CommonUtility.showUpdateDialog(TAG, this, getPackageName(), MODE_PRIVATE, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed before any action, including ones that leave this activity.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        // Fragment screens replace main_container. Settings and notifications open their own
        // activities, rate app opens the store, and logout runs logout(). An unknown id does
        // nothing, yet still returns true.
        if (id == R.id.nav_dashboard) {
            showDashboard();
        } else if (id == R.id.nav_trips) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new TripListFragment()).commit();
        } else if (id == R.id.nav_orders) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new OrderListFragment()).commit();
        } else if (id == R.id.nav_inbox) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, InboxMessageFragment.newInstance(
                    CommonUtility.getLabel("Chat", getString(R.string.Chat)), CommonUtility.getLabel("Comments", getString(R.string.Comments_tab)))).commit();
        } else if (id == R.id.nav_in_scan) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, ScannedOrderListFragment.newInstance("INSCAN", "MAIN")).commit();
        } else if (id == R.id.nav_out_scan) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, ScannedOrderListFragment.newInstance("OUTSCAN", "MAIN")).commit();
        } else if (id == R.id.nav_info_scan) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, InfoScanFragment.newInstance("INFOSCAN", "MAIN")).commit();
        } else if (id == R.id.nav_settings) {
            CommonUtility.startActivity(this, new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_notifications) {
            CommonUtility.startActivity(this, new Intent(this, NotificationActivity.class));
        } else if (id == R.id.nav_rate_app) {
            CommonUtility.updateFromPlayStore(this, getPackageName());
        } else if (id == R.id.nav_logout) {
            logout();
        } else if (id == R.id.nav_delivery_medium) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new DeliveryMediumListFragment()).commit();
        } else if (id == R.id.nav_vehicle) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new VehicleListFragment()).commit();
        }
        return true;
    }

    private void logout() {
        showProgressDialog();
        // The logout call has no body; its headers come from jsonObjectRequestWithHeaders.
        DataManager.getInstance(this).jsonObjectRequestWithHeaders(Request.Method.POST, NorvaliaConstants.LOGOUT_URL, null, new DataManager.VolleyJsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // Success and error both go to the login screen, so the local logout always
                // completes even when the server call fails.
                showLoginScreen();
            }

            @Override
            public void onError(VolleyError error) {
                showLoginScreen();
            }
        });
    }

    private void showLoginScreen() {
        hideProgressDialog();
        // Clears the stored user before LoginActivity starts, so it opens with no session.
        DatabaseHelper.getInstance(this).logoutUser(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and its whole back stack, so Back from
        // the login screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
