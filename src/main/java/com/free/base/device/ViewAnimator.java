/*
 * The setters only record values. The first start builds one animator from them and every later
 * start reuses it, so scales, duration and delay must be set before that first start.
 */
package com.free.base.device;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** A repeating scale pulse of one view, from the start scale to the end scale and back. */
public final class ViewAnimator {

    private final View view;
    private float startScale = 1f;
    private float endScale = 1f;
    private long duration;
    private long startDelay;
    private ObjectAnimator animator;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator create(View view) {
        return new ViewAnimator(view);
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void start() {
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, endScale),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, endScale));
            animator.setDuration(duration);
            animator.setStartDelay(startDelay);
            // REVERSE with infinite repeats goes from start to end, then from end back to start,
            // and so on, so duration is the length of one leg. The delay applies after each start
            // call, not between legs.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
    }

    /** Runs the pulse, or stops it and puts the view back to its start scale. */
    public void setRunning(boolean running) {
        if (running) {
            start();
        } else if (animator != null) {
            animator.cancel();
            // Cancel leaves the view at whatever scale it had reached, so the start scale is put
            // back by hand. Before any start, this branch does nothing.
            view.setScaleX(startScale);
            view.setScaleY(startScale);
        }
    }
}
