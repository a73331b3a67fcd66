/*
 * On process start, this Application stores itself in a static field, initializes Firebase, keeps
 * a Firebase Analytics handle and gives DatabaseManager a new DatabaseHelper. Other code reaches
 * it through getInstance and sends analytics through trackEvent and trackScreenView.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvalia.loginextapp.mile.dao.DatabaseManager;

/**
 * The app's Application: it starts Firebase and the shared database, and reports events and
 * screens to Firebase Analytics.
 */
public class NorvaliaApplication extends Application {

    private static NorvaliaApplication instance;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for code run during the steps below; before onCreate it
        // returns null.
        instance = this;
        // Firebase must be initialized before FirebaseAnalytics.getInstance is asked for its
        // handle.
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        DatabaseManager.initializeInstance(new DatabaseHelper(this));
    }

    public static NorvaliaApplication getInstance() {
        return instance;
    }

    /**
     * The category is used as the Analytics event name, and action and label go in as its
     * parameters.
     */
    public void trackEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        firebaseAnalytics.logEvent(category, bundle);
    }

    public void trackScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
