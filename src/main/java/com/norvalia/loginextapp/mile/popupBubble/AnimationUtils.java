/*
 * Builds the show and hide animators for a popup view. Both animate alpha and X/Y scale together
 * over the given duration and return an unstarted ObjectAnimator, so the caller must call start().
 * Showing grows the view from nothing with an overshoot. Hiding shrinks it with an
 * anticipate-overshoot and marks the view GONE once it ends.
 */
package com.norvalia.loginextapp.mile.popupBubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Util class
 * AnimationUtils
 */
class AnimationUtils {
    static ObjectAnimator popup(final View view, final long duration) {
        // Alpha is zeroed before the view becomes visible, so the view does not flash at full
        // opacity between this call and the caller starting the animator.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        final ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder
                (view,
                 PropertyValuesHolder.ofFloat("alpha", 0, 1),
                 PropertyValuesHolder.ofFloat("scaleX", 0, 1),
                 PropertyValuesHolder.ofFloat("scaleY", 0, 1));
        scaleAnimation.setDuration(duration);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        return scaleAnimation;
    }

    static ObjectAnimator popout(final View view, final long duration, final AnimatorListenerAdapter endListener) {
        final ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder
                (view,
                 PropertyValuesHolder.ofFloat("alpha", 1, 0),
                 PropertyValuesHolder.ofFloat("scaleX", 1, 0),
                 PropertyValuesHolder.ofFloat("scaleY", 1, 0));
        scaleAnimation.setDuration(duration);
        scaleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                // GONE is set before the caller's listener runs, so that listener already sees the
                // view out of the layout; a null endListener just skips the forward.
                view.setVisibility(View.GONE);
                if (endListener != null) {
                    endListener.onAnimationEnd(animator);
                }
            }
        });
        scaleAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        return scaleAnimation;
    }
}
