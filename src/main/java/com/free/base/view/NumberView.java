/*
 * Holds a target number from setNumberText and the number last put on screen. Nothing changes on
 * screen until update or updateWithAnim is called.
 */
package com.free.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a whole number; updateWithAnim counts up (or down) from the number shown to the new one.
 */
public class NumberView extends AppCompatTextView {

    private int number;
    /**
     * Lets a new animation start from the on-screen value: if a run from 0 to 100 is cancelled at
     * 40 and the target becomes 200, the next run goes from 40 to 200.
     */
    private int shown;
    private ValueAnimator animator;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberText(int number) {
        this.number = number;
    }

    public void update() {
        // A running animation would keep overwriting the text, so it is stopped first.
        if (animator != null) animator.cancel();
        show(number);
    }

    public void updateWithAnim() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(shown, number);
        animator.setDuration(800);
        animator.addUpdateListener(a -> show((int) a.getAnimatedValue()));
        animator.start();
    }

    private void show(int value) {
        shown = value;
        setText(String.valueOf(value));
    }
}
