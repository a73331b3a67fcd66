/*
 * Stand-in for MPAndroidChart's pie slice value (see charts/PieChart in this folder).
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
