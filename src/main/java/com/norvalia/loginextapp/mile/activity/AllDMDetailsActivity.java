package com.norvalia.loginextapp.mile.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.fragments.AllDMDetailsFragment;
import com.norvalia.loginextapp.mile.interfaces.SetLastLocationInterface;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

/**
 * Hosts a single AllDMDetailsFragment and forwards driver address lines to it. The trip, vehicle
 * and tracker callbacks have no effect in this activity.
 */
public class AllDMDetailsActivity extends AppCompatActivity implements SetLastLocationInterface {


    private AllDMDetailsFragment firstFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestart();
        setContentView(R.layout.activity_all_dm_details);

        // Set up the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        CommonUtility.setFonts(this, toolbar, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);


        // If savedInstanceState is non-null, then the activity is
        // being recreated from a previous state and we should return
        // to prevent adding duplicate fragments.
        if (findViewById(R.id.frameLayout_mainContent) != null) {
            // On recreation the fragment manager restores the earlier fragment, so adding another
            // would put two in the container. In that case firstFragment stays null.
            if (savedInstanceState != null) {
                return;
            }
            // Create an instance of AllDMDetailsFragment
            firstFragment = new AllDMDetailsFragment();
            // In case this activity was started with special instructions from
            // an Intent, pass the Intent's extras to the fragment as arguments
            firstFragment.setArguments(getIntent().getExtras());
            // Add the fragment to the 'frameLayout_mainContent' container
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_mainContent
                    , firstFragment).commit();
        }
    }

    /**
     * Up navigation finishes this screen rather than navigating to a parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LoggerUtility.e("AllDMDetailsActivity", "onRestart: ");
    }

    @Override
    public void setLastLocationDriver(String driverAddressLine) {
        // Address lines that arrive before the fragment is created, or after a recreation, are
        // dropped.
        if (firstFragment != null) {
            runOnUiThread(() -> firstFragment.setAddressLine(driverAddressLine));
        }
    }


    @Override
    public void setLastLocationTrip(String tripLine) {

    }

    @Override
    public void setLastLocationVehicle(String tripLine) {

    }

    @Override
    public void setLastLocationTracker(String tripLine) {

    }
}
