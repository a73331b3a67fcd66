/*
 * Shows a branded splash screen for a fixed delay, then opens the login screen or the main screen
 * depending on whether a stored "WWW-Authenticate" value exists. onCreate applies the custom font
 * and posts the routing runnable on splashHandler. onDestroy clears that handler, so routing
 * cannot fire after the activity is gone. goToLoginScreen animates the logo as a shared element on
 * Lollipop and later.
 */
package com.norvalia.loginextapp.force.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.LoginActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.data.DataManager;

/**
 * Splash Activity.
 */

public class SplashActivity extends AppCompatActivity {

  /**
   * Delay in milliseconds before routing runs, so 1000 gives one second of splash.
   */
  private static int SPLASH_TIME_OUT = 1000;
  TextView welcomeText, haulText;
  View logoImage;
  private static final String TAG = "SplashActivity";
  private final Handler splashHandler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    welcomeText = (TextView) findViewById(R.id.welcome);
    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GothamRoundedBook.ttf");
    welcomeText.setTypeface(face);
    logoImage = findViewById(R.id.logoImage);
    haulText = (TextView) findViewById(R.id.haul);
    haulText.setTypeface(face);

    SharedPreferences prefs = getSharedPreferences("USER_PREFERENCES", MODE_PRIVATE);
    prefs.edit().commit();

    splashHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        // A stored auth header means the user is already logged in
        if (DataManager.getInstance(getApplicationContext()).readString("WWW-Authenticate")
                == null) {
          goToLoginScreen();
        } else {
          Intent intent = new Intent(SplashActivity.this, MainActivity.class);
          SplashActivity.this.startActivity(intent);
        }
        // Runs after either branch, so pressing back from the next screen does not return to the
        // splash.
        finish();
      }
    }, SPLASH_TIME_OUT);
  }

  @Override
  protected void onDestroy() {
    // A null token removes every pending callback and message, cancelling the delayed routing if
    // the activity is destroyed first.
    splashHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  private void goToLoginScreen() {
    final Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      // Pairs logoImage with the "logoTransition" transition name, so the logo animates into the
      // login screen.
      startActivity(loginIntent,
              ActivityOptions.makeSceneTransitionAnimation(SplashActivity.this, logoImage,
                      "logoTransition").toBundle());
    } else {
      // Before Lollipop, scene transitions are unavailable, so login opens without an animation.
      startActivity(new Intent(SplashActivity.this, LoginActivity.class));
    }
  }
}
