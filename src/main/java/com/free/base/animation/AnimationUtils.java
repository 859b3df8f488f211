package com.free.base.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationUtils {

    /**
     * A repeating pulse: the view grows by the given share of its size until peakFraction of each
     * second, shrinks back by twice that, and rests for the rest of the second.
     */
    public static ObjectAnimator createPulseAnimator(View view, float scale, float peakFraction) {
        Keyframe[] frames = {Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(peakFraction, 1f + scale),
                Keyframe.ofFloat(Math.min(1f, 2 * peakFraction), 1f), Keyframe.ofFloat(1f, 1f)};
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("scaleX", frames), PropertyValuesHolder.ofKeyframe("scaleY", frames));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public static void cancelAnimation(View view, ObjectAnimator animator) {
        animator.cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
