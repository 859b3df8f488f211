package fr.castorflex.android.circularprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The running arc: it turns all the time while its length grows from the min to the max sweep
 * angle and shrinks back, its tail catching up; each new growth takes the next color.
 */
class b_2 implements f_2 {
    private static final long ROTATION_MILLIS = 2000;
    private static final long SWEEP_MILLIS = 600;

    private final CircularProgressDrawable parent;
    private final e_2 options;
    private final ValueAnimator rotation;
    private final ValueAnimator sweep;
    private float rotationAngle;
    private float sweepAngle;
    private float tailOffset;
    private float tailBase;
    private boolean growing = true;
    private int colorIndex;

    b_2(CircularProgressDrawable parent, e_2 options) {
        this.parent = parent;
        this.options = options;
        sweepAngle = options.g;

        rotation = ValueAnimator.ofFloat(0f, 360f);
        rotation.setInterpolator(options.a);
        rotation.setDuration((long) (ROTATION_MILLIS / options.f));
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addUpdateListener(animation -> {
            rotationAngle = (float) animation.getAnimatedValue();
            parent.c();
        });

        sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setInterpolator(options.b);
        sweep.setDuration((long) (SWEEP_MILLIS / options.e));
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            float span = options.h - options.g;
            if (growing) {
                sweepAngle = options.g + span * progress;
            } else {
                sweepAngle = options.h - span * progress;
                tailOffset = tailBase + span * progress;
            }
            parent.c();
        });
        sweep.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (!growing) {
                    tailBase = (tailBase + options.h - options.g) % 360;
                    tailOffset = tailBase;
                    colorIndex = (colorIndex + 1) % options.d.length;
                }
                growing = !growing;
            }
        });
    }

    @Override
    public void a(Canvas canvas, Paint paint) {
        paint.setColor(options.d[colorIndex]);
        canvas.drawArc(parent.b(), rotationAngle + tailOffset, sweepAngle, false, paint);
    }

    @Override
    public void start() {
        rotation.start();
        sweep.start();
    }

    @Override
    public void stop() {
        rotation.cancel();
        sweep.cancel();
    }
}
