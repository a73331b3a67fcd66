/*
 * Draws one circle centred in the view whose radius grows from zero to half the shorter side while
 * its alpha falls from opaque to clear, repeating every 1.5 seconds. startRippleAnimation drives a
 * ValueAnimator that stores its progress in fraction and triggers a redraw; detaching from the
 * window cancels it.
 */
package com.norvalia.loginextapp.mile.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvalia.loginextapp.mile.R;

/**
 * A circle that keeps growing from the centre and fading out, the mark of a plan still in progress.
 */
public class RippleBackground extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Zero before any animation starts, which draws a circle of radius zero, so nothing is
     * visible.
     */
    private float fraction;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void startRippleAnimation() {
        // A second call leaves the running animator alone; after detaching, the field is null
        // again, so a later call starts anew.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At fraction 0.25 in a 200×100 view, alpha is (int)(255×0.75) = 191 and the radius is
        // 50×0.25 = 12.5 pixels.
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * fraction, paint);
    }
}
