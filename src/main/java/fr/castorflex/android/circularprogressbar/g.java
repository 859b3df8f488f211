package fr.castorflex.android.circularprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/** In power-save mode: a fixed arc turned a step every 300 ms instead of a running animation. */
class g implements f_2 {
    private static final long STEP_MILLIS = 300;
    private static final int STEP_DEGREES = 45;
    private static final int ARC_DEGREES = 300;

    private final CircularProgressDrawable parent;
    private int angle;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            angle = (angle + STEP_DEGREES) % 360;
            parent.c();
            parent.scheduleSelf(this, SystemClock.uptimeMillis() + STEP_MILLIS);
        }
    };

    g(CircularProgressDrawable parent) {
        this.parent = parent;
    }

    @Override
    public void a(Canvas canvas, Paint paint) {
        canvas.drawArc(parent.b(), angle, ARC_DEGREES, false, paint);
    }

    @Override
    public void start() {
        parent.invalidateSelf();
        parent.scheduleSelf(tick, SystemClock.uptimeMillis() + STEP_MILLIS);
    }

    @Override
    public void stop() {
        parent.unscheduleSelf(tick);
    }
}
