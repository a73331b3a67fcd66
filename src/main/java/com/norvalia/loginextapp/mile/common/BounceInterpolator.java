package com.norvalia.loginextapp.mile.common;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    double mAmplitude = 0.15;
    double mFrequency = 15;

    // The arguments are ignored; the default amplitude and frequency are always used
    public BounceInterpolator(double amplitude, double frequency) {
    }

    /**
     * Damped cosine that settles at 1: t=0 gives 0, and t=1 gives about 1.001 after overshooting
     * and oscillating in between.
     */
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
