/*
 * Each launch runs a 1.2 s animator from 0 to 1, stores its value in progress and redraws. onDraw
 * places 24 dots on a circle that grows from the centre to the smaller half-side while fading out.
 * A progress outside 0 up to just below 1 draws nothing, which covers -1 before any launch and
 * makes the burst vanish when the animator ends.
 */
package com.free.base.view.fireworks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one burst of sparks from its centre each time launch() is called.
 */
public class FireworksLayout extends View {

    private static final int SPARKS = 24;
    private static final int[] COLORS = {Color.YELLOW, Color.RED, Color.CYAN, Color.MAGENTA, Color.GREEN};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = -1;

    public FireworksLayout(Context context) {
        super(context);
    }

    public FireworksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void launch() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0 || progress >= 1) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * progress;
        paint.setAlpha((int) (255 * (1 - progress)));
        for (int i = 0; i < SPARKS; i++) {
            // Sparks are 15° apart; spark 6 sits at 90°, straight below the centre, in COLORS[1].
            double angle = 2 * Math.PI * i / SPARKS;
            paint.setColor(COLORS[i % COLORS.length]);
            // setColor replaces the alpha too, so the fade is applied again after it.
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, 6, paint);
        }
    }
}
