/*
 * Wraps ViewPager so that a flag set through setPagingEnabled decides whether touches reach its
 * swipe handling; pages can still be changed in code.
 */
package com.norvalia.loginextapp.mile.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so that its pages change only through its tabs.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, false is returned without calling super, so the pager neither swipes
        // nor consumes the touch.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here also keeps the pager from intercepting moves meant for its
        // children.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
