/*
 * Stand-in for MPAndroidChart's percent value formatter (see charts/PieChart in this folder, which
 * draws no value labels).
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
