/*
 * Scales a view from 80% to full size about its centre over the platform's medium animation
 * duration, with the package's BounceInterpolator shaping the growth.
 */
package com.norvalia.loginextapp.mile.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Lets a dialog's content grow in with a bounce (BounceInterpolator) when it appears.
 */
public class BounceAnimation {

    private final Context context;

    public BounceAnimation(Context context) {
        this.context = context;
    }

    public void loadAnimation(View view) {
        // Pivot values of 0.5 relative to the view itself place the pivot at its centre.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setInterpolator(new BounceInterpolator(0.15, 15));
        view.startAnimation(animation);
    }
}
