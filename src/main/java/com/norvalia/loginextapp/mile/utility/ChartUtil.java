/*
 * Applies a fixed look to a pie chart: percentage values, a large white centre hole holding a
 * two-line total caption, no touch rotation and a vertical entry animation.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.norvalia.loginextapp.mile.R;

public class ChartUtil {

    private static final String TAG = "DashboradTripFragment";
    /**
     * Shared static fields, reloaded from the app's assets and overwritten on every
     * setChartProperties call.
     */
    protected static Typeface mTfRegular;
    protected static Typeface mTfLight;
    Context context;


    public static void setChartProperties(PieChart mChart, Context context, String total) {
        // Both font files must exist in the assets folder; createFromAsset throws if one is
        // missing.
        mTfRegular = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");

        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterTextTypeface(mTfLight);
        mChart.setCenterText(generateCenterSpannableText(context, total));

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Radii are percentages of the chart radius, so the hole covers 80 percent of the pie.
        mChart.setHoleRadius(80f);
        mChart.setTransparentCircleRadius(10f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);

        // Animates the slices along the Y axis over 1400 milliseconds.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    }

    /**
     * Styles the caption by counting back from the end. With a label Total and a total of 42, the
     * text Total, newline, 42 has length 8 and total1 is 2. Characters 0 to 6 (the label plus the
     * newline) shrink to 0.8x, and characters 6 to 8 become 1.7x, bold and light gray. A null
     * total throws at length().
     */
    private static SpannableString generateCenterSpannableText(Context context, String total) {
        int total1 = total.length();
        SpannableString s = new SpannableString(CommonUtility.getLabel("total", context.getString(R.string.total)) + "\n" + total);
        LoggerUtility.e(TAG, s.length() + "");
        s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length() - total1, 0);
        s.setSpan(new RelativeSizeSpan(1.7f), s.length() - total1, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), s.length() - total1, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_gray)), s.length() - total1, s.length(), 0);
        return s;
    }


}
