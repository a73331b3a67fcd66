/*
 * Shows a branded splash screen for one second, then opens LoginActivity when DataManager has no
 * "WWW-Authenticate" value, otherwise MainActivity, and finishes itself. onResume records the open
 * time, sets alarms through AlarmReceiver, and sets shouldGoToPlanning when the launch intent's
 * FROM extra is PLANNING. The delayed runnable reads that flag when it fires, after onResume has
 * already run, and onDestroy cancels it if the screen closes first.
 */
package com.norvalia.loginextapp.mile.activity;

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
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.receivers.AlarmReceiver;

public class SplashActivity extends AppCompatActivity {

    /** Duration of wait **/
    private static int SPLASH_TIME_OUT = 1000;
    private static final String TAG = "SplashActivity";

    TextView welcomeText;
    View logoImage;
    TextView haulText;

    /**
     * Written in onResume and read by the delayed runnable; when true, MainActivity gets
     * FROM=PLANNING.
     */
    boolean shouldGoToPlanning = false;

    /**
     * Created during construction on the main thread, so posted runnables run on the main thread
     * and can start activities.
     */
    private final Handler splashHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        welcomeText = (TextView)findViewById(R.id.welcome);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/GothamRoundedBook.ttf");
        welcomeText.setTypeface(customFont);

        logoImage = findViewById(R.id.logoImage);
        haulText = (TextView)findViewById(R.id.haul);
        haulText.setTypeface(customFont);

        SharedPreferences prefs = getSharedPreferences(
                "USER_PREFERENCES", MODE_PRIVATE);
        prefs.edit().commit();

        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Still Logged In
                String norvaLiaAuthToken = DataManager.getInstance(getApplicationContext()).readString("WWW-Authenticate");
                // Only a missing value sends the user to login; any stored string, whatever its
                // content, leads to MainActivity.
                if(norvaLiaAuthToken == null){
                    goToLoginScreen();
                }else{
                    // already logged In.. Let's go to main Activity
                    Intent mainActivityIntent = new Intent(SplashActivity.this, MainActivity.class);
                    if(shouldGoToPlanning){
                        mainActivityIntent.putExtra("FROM","PLANNING");
                    }
                    startActivity(mainActivityIntent);
                }

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);



    }

    @Override
    protected void onResume() {
        super.onResume();
        DataManager.getInstance(this).writeLong("last_app_open",System.currentTimeMillis());
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        alarmReceiver.setAlarms(getApplicationContext());

        if(this.getIntent() != null && this.getIntent().hasExtra("FROM")){
            String from = getIntent().getStringExtra("FROM");
            // equalsIgnoreCase means "planning" in any letter case also sets the flag.
            if(from.equalsIgnoreCase("PLANNING")){
                shouldGoToPlanning = true;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the pending routing runnable, so a splash closed within the delay does not start
        // another screen afterwards.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToLoginScreen() {
        Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
        // From API 21 the logo is shared with LoginActivity under the transition name
        // "logoTransition"; older devices start it with no animation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Bundle transitionBundle = ActivityOptions.makeSceneTransitionAnimation(SplashActivity.this,
                    logoImage, "logoTransition").toBundle();
            startActivity(loginIntent,transitionBundle);
        }
        else{
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);

        }
    }
}
