package com.norvalia.loginextapp.mile.popupBubble;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

/**
 * Clickable text bubble that pops in and out with AnimationUtils. A tap notifies the listener and
 * hides the bubble.
 */
public class PopupBubble extends AppCompatTextView {

    private static final long ANIMATION_DURATION = 300;

    private PopupBubbleClickListener popupBubbleListener;
    private ObjectAnimator animator;
    private boolean showing;

    public PopupBubble(Context context) {
        super(context);
        init();
    }

    public PopupBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupBubbleListener != null) {
                    popupBubbleListener.bubbleClicked(getContext());
                }
                hide();
            }
        });
    }

    public void setPopupBubbleListener(PopupBubbleClickListener popupBubbleListener) {
        this.popupBubbleListener = popupBubbleListener;
    }

    public void updateText(String text) {
        setText(text);
    }

    /**
     * Pops the bubble in. Nothing happens if it is already shown.
     */
    public void show() {
        if (showing && getVisibility() == VISIBLE) {
            return;
        }
        showing = true;
        cancelAnimation();
        animator = AnimationUtils.popup(this, ANIMATION_DURATION);
        animator.start();
    }

    /**
     * Pops the bubble out. Before the first layout, or when it is not visible, it goes GONE at
     * once.
     */
    public void hide() {
        showing = false;
        cancelAnimation();
        if (!ViewCompat.isLaidOut(this) || getVisibility() != VISIBLE) {
            setVisibility(GONE);
            return;
        }
        animator = AnimationUtils.popout(this, ANIMATION_DURATION, null);
        animator.start();
    }

    /**
     * Called when the list reaches its top, so the new items have been seen.
     */
    public void deactivate() {
        hide();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // A cancelled popout still ends, so its view becomes GONE before any new popup starts.
            animator.cancel();
            animator = null;
        }
    }

    public interface PopupBubbleClickListener {
        void bubbleClicked(Context context);
    }
}
