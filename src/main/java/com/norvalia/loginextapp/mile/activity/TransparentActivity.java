/*
 * Shows a full-screen notice that the subscription has expired. It hides the status bar, fills the
 * title and message from string resources, lets links in the message respond to taps, and sets
 * regular and bold fonts through CommonUtility.
 */
package com.norvalia.loginextapp.mile.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.utility.CommonUtility;

public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for as long as this window keeps that flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_transparent);

        // The parts are joined with one space only between the first two, so pending_invoices
        // follows app_name directly.
        String message = getString(R.string.in_order_to_continue_using) +
                " " + getString(R.string.app_name) + getString(R.string.pending_invoices);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.subscription_expired_title));

        TextView messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);

        // Needed for any link spans in the message text to react to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        CommonUtility.setFonts(this,messageView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK);
        CommonUtility.setFonts(this,titleView, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK_BOLD);
    }
}
