/*
 * Shows high and low alerts in two tabs, high at index 0 and low at index 1, with a popup bubble
 * that announces new alerts for the visible tab. While resumed, a local broadcast receiver built
 * with this activity listens for ALERT_UPDATE; onNotificationChanged reads the stored count for
 * the named alert kind and updates the bubble. Clicking the bubble clears that count in
 * PreferenceHelper and rebuilds the pager so both tabs start fresh, while switching tabs only
 * hides the bubble.
 */
package com.norvalia.loginextapp.mile.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.adapter.NotificationViewPagerAdapter;
import com.norvalia.loginextapp.mile.data.PreferenceHelper;
import com.norvalia.loginextapp.mile.fragments.HighAlertsFragment;
import com.norvalia.loginextapp.mile.fragments.LowAlertsFragment;
import com.norvalia.loginextapp.mile.popupBubble.PopupBubble;
import com.norvalia.loginextapp.mile.services.NotificationBroadCastReceiver;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

public class NotificationActivity extends BaseActivity {

    private static final String TAG = "NotificationActivity";
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles, resolved once in onCreate before setupViewPager uses them.
     */
    private String TITLE_HIGH_ALERT;
    private String TITLE_LOW_ALERT;
    private String clear;
    private int index;
    private NotificationBroadCastReceiver notificationBroadCastReceiver;
    private PopupBubble popupBubble;
    private NotificationViewPagerAdapter tabAdapter;
    private HighAlertsFragment highAlertsFragment;
    private LowAlertsFragment lowAlertsFragment;
    private PreferenceHelper preferenceHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //labels
        TITLE_HIGH_ALERT = CommonUtility.getLabel("HIGH_ALERTS", getString(R.string.high_alerts));
        TITLE_LOW_ALERT = CommonUtility.getLabel("LOW_ALERTS", getString(R.string.low_alerts));

        notificationBroadCastReceiver = new NotificationBroadCastReceiver(this);

        LoggerUtility.e(TAG, "onCreate: ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
        popupBubble = (PopupBubble) findViewById(R.id.popup_bubble_high_alert);
        popupBubble.hide();
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A bubble counts alerts for one tab, so it is hidden whenever the user moves to another
        // page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                popupBubble.hide();
            }
        });


        popupBubble.setPopupBubbleListener(new PopupBubble.PopupBubbleClickListener() {

            @Override
            public void bubbleClicked(Context c) {
                // Position 1 is the low-alert tab. The count for the visible tab is reset, the
                // pager is rebuilt, and the same tab is selected again because a fresh adapter has
                // just been set.
                if (viewPager.getCurrentItem() == 1) {
                    PreferenceHelper.getInstance(getApplicationContext()).resetAlertCounts("LOW_ALERTS_COUNTS");
                    setupViewPager(viewPager);
                    viewPager.setCurrentItem(1);
                } else {
                    PreferenceHelper.getInstance(getApplicationContext()).resetAlertCounts("HIGH_ALERTS_COUNTS");
                    setupViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                }
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new adapter and new fragments on every call rather than refreshing the old ones,
     * so each rebuild reloads both tabs; tab order follows the addFragment order.
     */
    private void setupViewPager(ViewPager viewPager) {
        LoggerUtility.e(TAG, "setupViewPager: ");
        tabAdapter = new NotificationViewPagerAdapter(getSupportFragmentManager());
        highAlertsFragment = new HighAlertsFragment();
        lowAlertsFragment = new LowAlertsFragment();
        tabAdapter.addFragment(highAlertsFragment, TITLE_HIGH_ALERT);
        tabAdapter.addFragment(lowAlertsFragment, TITLE_LOW_ALERT);
        viewPager.setAdapter(tabAdapter);
    }



    public void onNotificationChanged(String s) {
        LoggerUtility.e(TAG, "onNotificationChanged");
        // Strings other than lowAlert and highAlert are ignored. The text is the stored count
        // followed by a label, e.g. a count of 3 gives "3 " plus the label, and both branches use
        // the same label. The bubble shows only when the matching tab is on screen.
        if (s.equalsIgnoreCase("lowAlert")) {
            LoggerUtility.e(TAG, "onNotificationChanged low alert");
            int value = PreferenceHelper.getInstance(this).readInt("LOW_ALERTS_COUNTS");
            popupBubble.updateText(Integer.toString(value)+" "+CommonUtility.getLabel("NEW_ALERT",getResources().getString(R.string.lowallerttext)));
            if (viewPager.getCurrentItem() == 1) {
                popupBubble.show();
            } else {
                popupBubble.hide();
            }
        } else if (s.equalsIgnoreCase("highAlert")) {
            int value = PreferenceHelper.getInstance(this).readInt("HIGH_ALERTS_COUNTS");
            popupBubble.updateText(Integer.toString(value)+" "+CommonUtility.getLabel("NEW_ALERT",getResources().getString(R.string.lowallerttext)));
            if (viewPager.getCurrentItem() == 0) {
                popupBubble.show();
            } else {
                popupBubble.hide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerUtility.i(TAG, "onResume: ");
        // Registering here and unregistering in onPause means alert updates arrive only while the
        // screen is in the foreground; the title is also reapplied on each resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationBroadCastReceiver, new IntentFilter("ALERT_UPDATE"));
        getSupportActionBar().setTitle(CommonUtility.getLabel("NOTIFICATIONS", getString(R.string.screen_notifications)));
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so the receiver is not left registered while
        // the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadCastReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
