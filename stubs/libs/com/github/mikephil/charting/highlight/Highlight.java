/*
 * Stand-in for MPAndroidChart's highlight of a value (see charts/PieChart in this folder).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
