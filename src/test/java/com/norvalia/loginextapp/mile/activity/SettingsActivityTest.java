/*
 * Robolectric test of choosing the app language in SettingsActivity. After login, tapping the
 * language value opens a dialog of radio choices. Picking Français must retitle the screen, show
 * the new value and store fr-FR on the server for the user. Logging out and in again then checks
 * that the login brings the kept locale back into DataManager under LOCALE.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.utility.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Changing the app's language in Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void choosingALanguageReloadsTheCaptionsAndTheServerKeepsIt() {
        StandInServer server = Harness.freshServer();
        Harness.logIn(Harness.USER, Harness.PASSWORD);
        // The activity is built without an intent and relies on the session stored by the login
        // above.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView language = settings.findViewById(R.id.tv_language_value);
        assertEquals("English", language.getText().toString());

        language.performClick();
        RadioGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.scanmode_rg);
        // Checks every choice in the dialog's group and clicks the one labelled Français.
        for (int index = 0; index < choices.getChildCount(); index++) {
            RadioButton choice = (RadioButton) choices.getChildAt(index);
            if (choice.getText().toString().equals("Français")) {
                choice.performClick();
            }
        }
        // The test waits for the action bar title to become French, which shows the captions
        // reloaded. String.valueOf lets a null title be compared while waiting.
        Harness.waitUntil(() -> "Paramètres".equals(String.valueOf(settings.getSupportActionBar().getTitle())));
        assertEquals("Français", language.getText().toString());
        assertEquals("fr-FR", server.userLocale(Harness.USER));

        // the next login answers the kept locale
        new DatabaseHelper(RuntimeEnvironment.getApplication()).logoutUser(RuntimeEnvironment.getApplication());
        Harness.logIn(Harness.USER, Harness.PASSWORD);
        assertEquals("fr-FR", DataManager.getInstance(RuntimeEnvironment.getApplication()).readString("LOCALE"));
    }
}
