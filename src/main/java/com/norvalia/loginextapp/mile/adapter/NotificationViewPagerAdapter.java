package com.norvalia.loginextapp.mile.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * Pager for the notification screen: the tabs' pager under the name NotificationActivity uses.
 */
public class NotificationViewPagerAdapter extends ViewPagerAdapter {

    public NotificationViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
