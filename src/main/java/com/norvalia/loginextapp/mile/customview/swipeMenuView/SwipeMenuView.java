package com.norvalia.loginextapp.mile.customview.swipeMenuView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that can be dragged to the right to uncover the menu behind it. The first child is the
 * menu and the second the row's content. Letting go past half of the menu's width opens it, and
 * anything less closes it again. The SwipeListener hears of the slide, the opening and the closing.
 */
public class SwipeMenuView extends FrameLayout {

    public interface SwipeListener {
        void onOpened(SwipeMenuView view);

        void onClosed(SwipeMenuView view);

        void onSlide(SwipeMenuView view, float slideOffset);
    }

    private final int touchSlop;
    private SwipeListener swipeListener;
    /** Set by ViewBinderHelper to keep each row's state. */
    SwipeListener stateListener;
    private boolean opened;
    private boolean dragging;
    private float downX, downY;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /** Shows the state without telling the listeners, as when a row is bound again. */
    void setOpened(boolean open) {
        opened = open;
        content().setTranslationX(open ? menuWidth() : 0);
    }

    void open() {
        setOpened(true);
        if (stateListener != null) stateListener.onOpened(this);
        if (swipeListener != null) swipeListener.onOpened(this);
    }

    void close() {
        boolean wasOpened = opened;
        setOpened(false);
        if (wasOpened && stateListener != null) stateListener.onClosed(this);
        if (wasOpened && swipeListener != null) swipeListener.onClosed(this);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(event.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = Math.max(0, Math.min(menuWidth(), (opened ? menuWidth() : 0) + event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                content().setTranslationX(offset);
                if (swipeListener != null && menuWidth() > 0) swipeListener.onSlide(this, offset / menuWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && offset > menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
