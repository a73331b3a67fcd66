/*
 * Stand-in for MPAndroidChart's easing options (MPAndroidChart is not served here; see
 * charts/PieChart in this folder).
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
