/*
 * Draws the wheel in onDraw, one pie slice per value, in alternating colours and labelled with the
 * value. rotateTo animates the view's own rotation property, so the drawing and any children turn
 * together. When the spin ends, the AnimationEndListener is told the slot. The slot count read at
 * construction drives both the drawing angles and the stop angle, which keeps them in step.
 */
package com.free.base.view.luckpan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.free.base.R;

/**
 * The lucky wheel: one slot for each value of R.array.luck_pan_credits, slot 0 under the pointer at
 * the top and the others clockwise. rotateTo spins it and stops with the given slot under the pointer.
 */
public class LuckPanLayout extends FrameLayout {

    private static final int[] SLOT_COLORS = {0xFFFFC107, 0xFFD32F2F};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] values;
    private AnimationEndListener animationEndListener;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless told otherwise, and the wheel is drawn there.
        setWillNotDraw(false);
        values = getResources().getIntArray(R.array.luck_pan_credits);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Turns five whole rounds and on to the slot, starting after delayMillis.
     */
    public void rotateTo(final int position, int delayMillis) {
        float slot = 360f / values.length;
        // Restarting from the rotation modulo 360 looks the same on screen and keeps the angle
        // from growing with each spin.
        float start = getRotation() % 360;
        // Turning clockwise by 360 − position × slot brings that slot to the top. With 8 slots
        // (45°) and position 2, end is 1800 + 270 = 2070, and slot 2 then sits at 90 + 2070 =
        // 2160, whole turns. Position 0 gives 1800.
        float end = 5 * 360 + (360 - position * slot) % 360;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", start, end);
        animator.setStartDelay(delayMillis);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) animationEndListener.endAnimation(position);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // A square as large as the smaller side, centred in the view.
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float slot = 360f / values.length;
        paint.setTextSize(size / 14);
        for (int i = 0; i < values.length; i++) {
            // Slot i is centred at i * slot degrees clockwise from the top.
            float startAngle = -90 + i * slot - slot / 2;
            paint.setColor(SLOT_COLORS[i % 2]);
            canvas.drawArc(bounds, startAngle, slot, true, paint);
            double mid = Math.toRadians(startAngle + slot / 2);
            paint.setColor(Color.WHITE);
            // The label sits a third of the side out from the centre, along the slot's middle
            // angle.
            canvas.drawText(String.valueOf(values[i]), bounds.centerX() + (float) Math.cos(mid) * size / 3,
                    bounds.centerY() + (float) Math.sin(mid) * size / 3, paint);
        }
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
