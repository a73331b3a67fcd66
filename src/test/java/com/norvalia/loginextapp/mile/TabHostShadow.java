package com.norvalia.loginextapp.mile;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost and TabSpec run in the tests (registered in robolectric.properties). Robolectric's
 * shadow of it keeps the tabs in a list of its own, puts their indicators outside the tab widget
 * and finds no tab widget until the tab host is in the activity's window, where the dashboard's
 * tabs need it while their view is being built.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    /** Lets Android's own TabSpec keep its indicator and content, which its tab host reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
