/*
 * Shows a message in a cancelable dialog centered on screen and dismisses it after a delay, like a
 * toast. makeText only constructs the dialog; showMessage both shows it and schedules its
 * dismissal.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvalia.loginextapp.mile.R;

public class MyCustomToast extends Dialog {

    private int duration;

    public MyCustomToast(final Context context, String message, int duration) {
        super(context);
        this.duration = duration;
        requestWindowFeature(1);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.my_custom_toast, null);
        TextView tv = inflate.findViewById(R.id.tv_toast);
        tv.setText(message);
        setContentView(inflate);
        getWindow().setLayout(-1, -2);
        // Touching outside the dialog or pressing back closes it before the delay ends.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
    }

    public static MyCustomToast makeText(Context context, String message, int duration) {
        return new MyCustomToast(context, message, duration);
    }

    public void showMessage() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Handler binds to the calling thread's Looper, so showMessage must run on a thread
        // that has one. Duration is in milliseconds, so 2000 dismisses the dialog after two
        // seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Dismissal is scheduled even if show failed, and its exceptions are swallowed as
                // well.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, duration);
    }
}
