/*
 * Shows orders in two tabs, in transit and not dispatched, each backed by its own fragment class
 * inside a FragmentTabHost kept in a static field. onCreate builds the toolbar, the tabs and a
 * tab-change listener, and that listener swaps a fresh fragment for the chosen tab into the
 * content container through pushFragments. Driver and vehicle address lines from
 * SetLastLocationInterface go to whichever in-transit fragment is on screen at the time of the
 * call, while trip and tracker lines are ignored. onDestroy clears the static tab host only when
 * this instance owns it.
 */
package com.norvalia.loginextapp.mile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.fragments.AllOrderDetailsFragment;
import com.norvalia.loginextapp.mile.fragments.AllOrderDetailsNotDisFragment;
import com.norvalia.loginextapp.mile.interfaces.SetLastLocationInterface;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

public class AllOrderDetailsActivity extends AppCompatActivity implements SetLastLocationInterface {
    private static final String TAG = "DashboardTabHomeFragment";
    /**
     * Not kept between calls: setLastLocationDriver sets it again each time from the fragment
     * currently in the container.
     */
    private AllOrderDetailsFragment firstFragment;
    private String mCurrentTab;
    /**
     * Tab host holding the order tabs.
     */
    public static FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dashboard_tab_home);

        // Set up the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        toolbar.setVisibility(View.VISIBLE);

        CommonUtility.setFonts(this, toolbar, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);


        // The title comes from DataManager's stored string under the key "Order".
        if (getApplicationContext() != null) {
            DataManager mDataManager = DataManager.getInstance(this);
            getSupportActionBar().setTitle(mDataManager.readString("Order"));
        }

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Binds the host to this activity's fragment manager and the realtabcontent container that
        // tab fragments go into; this has to happen before any addTab call.
        mTabHost.setup(getApplicationContext(), getSupportFragmentManager(), R.id.realtabcontent);

        // Tab ids are the localized INTRANSIT and NOT_DISPATCHED strings, and the listener below
        // compares tabId against these same resources to choose a fragment, so a tab's id and its
        // check must use the same resource.
        TabHost.TabSpec tabSpec1 = mTabHost.newTabSpec(
                getApplicationContext().getString(R.string.INTRANSIT));
        // The visible label goes through CommonUtility.getLabel with the string resource as the
        // fallback, so the label can differ from the tab id.
        tabSpec1.setIndicator(prepareTabView(mTabHost.getContext(),
                CommonUtility.getLabel("INTRANSIT", getApplicationContext().getString(R.string.INTRANSIT))));
        mTabHost.addTab(tabSpec1, AllOrderDetailsFragment.class, null);

        TabHost.TabSpec tabSpec2 = mTabHost.newTabSpec(
                getApplicationContext().getString(R.string.NOT_DISPATCHED));
        tabSpec2.setIndicator(prepareTabView(mTabHost.getContext(),
                CommonUtility.getLabel(NorvaliaConstants.NOT_DISPATCHED, getApplicationContext().getString(R.string.NOT_DISPATCHED))));
        mTabHost.addTab(tabSpec2, AllOrderDetailsNotDisFragment.class, null);

        // Styles the tabs once here; the listener restyles them on every switch.
        changetabs(mTabHost.getTabWidget());

        // set callback to TabHost to handle tab selection and inflate those tab by fragment.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Records the selected tab id; nothing else in this class reads it.
                mCurrentTab = tabId;
                LoggerUtility.e(TAG, "onTabChanged:tabId " + tabId);
                changetabs(mTabHost.getTabWidget());
                // A tab id that matches neither resource pushes nothing, and the container keeps
                // what it had.
                if (tabId.equals(getApplicationContext().getString(R.string.INTRANSIT))) {
                    pushFragments(tabId, AllOrderDetailsFragment.newInstance(
                            getApplicationContext().getString(R.string.INTRANSIT)), true);
                } else if (tabId.equals(getApplicationContext().getString(R.string.NOT_DISPATCHED))) {
                    pushFragments(tabId, AllOrderDetailsNotDisFragment.newInstance(
                            getApplicationContext().getString(R.string.NOT_DISPATCHED)), true);
                }
            }
        });
        CommonUtility.setFonts(this, mTabHost, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
    }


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
    protected void onDestroy() {
        // The field is static, so an older instance destroyed after a newer one was created must
        // not clear the newer host; comparing the host's context to this activity makes sure only
        // the owner clears it.
        if (mTabHost != null && mTabHost.getContext() == this) {
            mTabHost = null;
        }
        super.onDestroy();
    }

    @Override
    public void setLastLocationDriver(String orderAddressLine) {
        // Looks up the live fragment each call, so the line is dropped (firstFragment becomes
        // null) while the not-dispatched tab is shown.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        firstFragment = current instanceof AllOrderDetailsFragment ? (AllOrderDetailsFragment) current : null;
        if (firstFragment != null) {
            // Posts to the main thread so setAddressLine touches views there, whichever thread
            // delivered the line.
            runOnUiThread(() -> firstFragment.setAddressLine(orderAddressLine));
        }
    }

    @Override
    public void setLastLocationTrip(String tripLine) {

    }

    @Override
    public void setLastLocationVehicle(String tripLine) {
        // Vehicle lines take the same path as driver lines.
        setLastLocationDriver(tripLine);
    }

    @Override
    public void setLastLocationTracker(String trackerLine) {

    }

    /**
     * @param context context to create tab views
     * @param title   tab title
     * @return complete tab view that has to be inflated to use.
     */
    private View prepareTabView(Context context, String title) {
        // Inflated with no parent; the returned view becomes the tab indicator, and only its
        // tv_tabHeader text is set.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tabHeader);
        tv.setText(title);
        return view;
    }

    /**
     * changes the tabs appearance
     *
     * @param tabWidget tab widget to decorate
     */
    private void changetabs(TabWidget tabWidget) {
        int backGround = 0;
        // Lollipop and newer get the ripple drawable, older versions a plain selector; every tab
        // child gets the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backGround = R.drawable.ripple_tab_selected;
        } else {
            backGround = R.drawable.tab_selected;
        }

        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(backGround);
        }
    }

    /**
     * takes FragmentManager responsible to hold a
     * back stack of all of its fragment.
     *
     * @param tabId    id and title of current tab
     * @param fragment a fragment
     */
    public void pushFragments(String tabId, Fragment fragment, boolean shouldAnimate) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // do the changes in defined tab only.
        transaction.replace(R.id.realtabcontent, fragment)
                .addToBackStack(fragment.getClass().getName());

        transaction.commit();
    }

}
