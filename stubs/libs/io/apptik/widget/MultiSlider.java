/*
 * Stand-in for io.apptik's MultiSlider (only version 1.2 is served, and it lacks the
 * OnTrackingChangeListener the app uses): a horizontal range slider with two thumbs between min
 * and max, each kept between its neighbours. A touch takes the nearest thumb, moves it with the
 * finger and reports the start and the end of the tracking with the thumb's value.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumb values live in the thumbs list, and setValue clamps a thumb between its neighbours'
 * values, or min and max at the ends. xOf and valueAt map values to and from the track inset by
 * the thumb radius, and the touch handler moves one tracked thumb from down to up or cancel.
 */
public class MultiSlider extends View {

    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            int i = thumbs.indexOf(this);
            int low = i > 0 ? thumbs.get(i - 1).value : min;
            int high = i < thumbs.size() - 1 ? thumbs.get(i + 1).value : max;
            this.value = Math.max(low, Math.min(high, value));
            invalidate();
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int min = 0, max = 100;
    private OnTrackingChangeListener trackingListener;
    private Thumb tracked;

    public MultiSlider(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to View, so XML attributes such as min, max or the thumb
        // count are ignored here, unlike the library, which reads them.
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        Thumb first = new Thumb(), second = new Thumb();
        thumbs.add(first);
        thumbs.add(second);
        second.value = max;
    }

    public void setMin(int min) {
        this.min = min;
        for (Thumb thumb : thumbs) {
            thumb.value = Math.max(min, thumb.value);
        }
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        for (Thumb thumb : thumbs) {
            thumb.value = Math.min(max, thumb.value);
        }
        invalidate();
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        trackingListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float xOf(int value) {
        float left = getPaddingLeft() + radius, right = getWidth() - getPaddingRight() - radius;
        return max == min ? left : left + (right - left) * (value - min) / (max - min);
    }

    private int valueAt(float x) {
        float left = getPaddingLeft() + radius, right = getWidth() - getPaddingRight() - radius;
        return right <= left ? min : Math.round(min + (max - min) * (x - left) / (right - left));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(0xffbdbdbd);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(0xff1e88e5);
        canvas.drawLine(xOf(thumbs.get(0).value), y, xOf(thumbs.get(thumbs.size() - 1).value), y, paint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracked = null;
                for (Thumb thumb : thumbs) {
                    if (tracked == null || Math.abs(xOf(thumb.value) - event.getX()) < Math.abs(xOf(tracked.value) - event.getX())) {
                        tracked = thumb;
                    }
                }
                if (trackingListener != null) {
                    trackingListener.onStartTrackingTouch(this, tracked, tracked.value);
                }
                tracked.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracked != null) {
                    tracked.setValue(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracked != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        tracked.setValue(valueAt(event.getX()));
                    }
                    if (trackingListener != null) {
                        trackingListener.onStopTrackingTouch(this, tracked, tracked.value);
                    }
                    tracked = null;
                }
                return true;
            default:
                return true;
        }
    }
}
