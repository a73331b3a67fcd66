/*
 * Shows a single detail screen inside one container: onCreate reads the screen type, id, resource
 * number and date range from the launching intent, then replaceFragment builds the matching
 * fragment and passes those values on as its arguments. The fragment field is shared with the menu
 * and location callbacks, which cast it to the fragment type they expect, so it has to be set
 * before either of them runs. If no screen type arrives, the activity closes itself at once.
 */
package com.norvalia.loginextapp.mile.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.fragments.AllSingleTripsDetailsFragment;
import com.norvalia.loginextapp.mile.fragments.DeliveryMediumDetailFragment;
import com.norvalia.loginextapp.mile.fragments.OrderDetailsFragment;
import com.norvalia.loginextapp.mile.fragments.TripDetailFragment;
import com.norvalia.loginextapp.mile.fragments.VehicleDetailsFragment;
import com.norvalia.loginextapp.mile.interfaces.SetLastLocationInterface;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

/**
 * Hosts one detail fragment, chosen by the DETAIL_TYPE extra. A trip's looked-up address goes to
 * the trip details; the other last-location callbacks have empty bodies.
 */
public class DetailActivity extends BaseActivity implements SetLastLocationInterface
{
    private static final String TAG = "DetailActivity";
    private Toolbar mToolbar;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private String currentScreen;
    /**
     * Zero stands for no record; replaceFragment then sends placeholder arguments instead of the
     * real ones.
     */
    private long detailsID;
    private String resourceNumber;
    /**
     * Range bounds taken from the intent extras; they reach the fragment only when detailsID is
     * non-zero.
     */
    private long startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null)
        {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        CommonUtility.setFonts(this, mToolbar, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        Bundle bundle = getIntent().getExtras();
        currentScreen = bundle.getString("DETAIL_TYPE");
        resourceNumber = bundle.getString("resourceNumber");
        startDate = bundle.getLong("start_date");
        endDate = bundle.getLong("end_date");

        LoggerUtility.e(TAG,"onCreate: currentScreen"+currentScreen);
        fragmentManager = getSupportFragmentManager();
        CommonUtility.setFonts(this, mToolbar, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        LoggerUtility.e(TAG, "onCreate: getString.NorvaliaConstants.DETAILS_ID - " + bundle.getLong("DETAILS_ID"));
        // A missing or empty DETAIL_TYPE leaves nothing to show, so the activity finishes instead
        // of staying open on a blank container.
        if (currentScreen != null && !currentScreen.isEmpty()) {
            // Defaults to 0 when the extra is absent, which replaceFragment treats as the
            // no-record case.
            detailsID = bundle.getLong("DETAILS_ID", 0);
            replaceFragment();

        } else {
            LoggerUtility.e(TAG, "onCreate: NO DATA FOUND IN DETAIL_TYPE *** ");
            finish();
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        // The call action is inflated for every screen and hidden only on the Trips and Vehicle
        // screens, whose fragments the call branch below does not handle.
        if ("Trips".equalsIgnoreCase(currentScreen)
         || "Vehicle".equalsIgnoreCase(currentScreen)) {
            MenuItem menuItem=menu.findItem(R.id.action_call);
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                LoggerUtility.e(TAG, "onOptionsItemSelected: home button is called");
                finish();
                return true;

            case R.id.action_call:
                // Only the Order and Delivery Medium fragments expose callingMethod; for any other
                // screen the tap is consumed with no action.
                if ("Orders".equalsIgnoreCase(currentScreen)) {
                    ((OrderDetailsFragment) fragment).callingMethod();
                } else if ("Delivery Medium".equalsIgnoreCase(currentScreen)) {
                    ((DeliveryMediumDetailFragment) fragment).callingMethod();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void replaceFragment() {
        LoggerUtility.e(TAG, "replaceFragment ==> currentScreen  " + currentScreen);
        LoggerUtility.e(TAG, "replaceFragment ==> detailsID      " + detailsID);
        fragment = null;
        Bundle bundle = new Bundle();

        // Each screen type maps to one fragment class, and that class name later doubles as the
        // fragment tag.
        switch (currentScreen) {
            case "Trips": fragment = new TripDetailFragment(); break;
            case "Orders": fragment = new OrderDetailsFragment(); break;
            case "Delivery Medium": fragment = new DeliveryMediumDetailFragment(); break;
            case "All Single Trips Detail": fragment = new AllSingleTripsDetailsFragment(); break;
            case "Vehicle": fragment = new VehicleDetailsFragment(); break;
        }

        // With no id, the fragment gets DETAILS_ID 0, resourceNumber "-" and no dates. Otherwise
        // all four values are forwarded, e.g. id 42 passes 42, the intent's resource number and
        // both dates.
        if(detailsID == 0) {
            LoggerUtility.e(TAG, "replaceFragment: DETAILS_ID is empty ");
            bundle.putLong("DETAILS_ID", 0);
            bundle.putString("resourceNumber", "-");
        } else {
            bundle.putLong("DETAILS_ID", detailsID);
            bundle.putString("resourceNumber", resourceNumber);
            bundle.putLong("start_date", startDate);
            bundle.putLong("end_date", endDate);
        }

        fragment.setArguments(bundle);
        String backStateName = fragment.getClass().getName();
        // If a fragment of the same class is already attached under this tag, the field points at
        // it and no second copy is added; the arguments just built are then dropped along with the
        // new instance.
        Fragment existing = fragmentManager.findFragmentByTag(backStateName);
        if (existing != null) {
            fragment = existing;
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.frameLayout_details_fragment, fragment, backStateName);
        ft.commit();
    }

    @Override
    public void setLastLocationTracker(String location) {

    }

    @Override
    public void setLastLocationDriver(String location) {

    }

    @Override
    public void setLastLocationTrip(String location) {
        // Posted to the UI thread so the address update reaches the fragment's views there; it
        // relies on the hosted fragment being a TripDetailFragment.
        runOnUiThread(() -> ((TripDetailFragment) fragment).setAddressLine(location));
    }

    @Override
    public void setLastLocationVehicle(String location) {

    }
}
