/*
 * Stand-in for MPAndroidChart's pie data set: its slices and their colours (see charts/PieChart in
 * this folder, which draws plain slices: no gaps between them and no selection).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private List<Integer> colors = List.of(Color.rgb(140, 234, 255));

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setSliceSpace(float degrees) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getValues() {
        return entries;
    }

    /** The colour of slice i: the colours repeat when there are fewer than slices. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
