/*
 * Builds and stops a looping scale pulse. The caller owns the animator, starts it, and must pass
 * the same one back to cancelAnimation.
 */
package com.free.base.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** A repeating attention pulse for a button. */
public final class AnimationUtils {

    private static final long PULSE_PERIOD = 1000L;

    private AnimationUtils() {
    }

    /**
     * Returns (not started) a pulse that grows the view by the given fraction (0.06 = 6%) and is back
     * at its size once the given fraction of each period has passed; the view rests for the rest.
     */
    public static ObjectAnimator createPulseAnimator(View view, float growth, float pulseFraction) {
        // Keyframe fractions must rise, so pulseFraction must lie in (0, 1]. With growth 0.06 and
        // pulseFraction 0.4, the view reaches 1.06 at 200 ms, is back to 1 at 400 ms and rests
        // until 1000 ms.
        Keyframe[] frames = {
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(pulseFraction / 2, 1f + growth),
                Keyframe.ofFloat(pulseFraction, 1f),
                Keyframe.ofFloat(1f, 1f)};
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, frames),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, frames));
        animator.setDuration(PULSE_PERIOD);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    /** Stops the pulse and puts the view back to its size. */
    public static void cancelAnimation(View view, ObjectAnimator animator) {
        animator.cancel();
        // cancel leaves the view at whatever scale it had reached, so both axes are reset to 1
        // explicitly.
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
