package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable {

    private final RectF a = new RectF();
    private final Paint d;
    private final e_2 c;
    private final PowerManager b;
    private f_2 f;
    private boolean e;

    private CircularProgressDrawable(PowerManager powerManager, e_2 config) {
        this.c = config;
        this.d = new Paint();
        this.d.setAntiAlias(true);
        this.d.setStyle(Paint.Style.STROKE);
        this.d.setStrokeWidth(config.c);
        // ROUND only when config.i is exactly 1; any other value gives BUTT.
        this.d.setStrokeCap(config.i == 1 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // Only the first entry of config.d is applied here; an empty array throws.
        this.d.setColor(config.d[0]);
        this.b = powerManager;
        // Picks an animator up front so f is never null when start, stop or draw run.
        d();
    }

    // Uses the power-save animator while power saving is on, the regular one otherwise
    private void d() {

        if (i.a(b)) {

            // Already the matching kind, so it is kept rather than replaced.
            if (f != null && f instanceof g) {
                return;
            }

            // The outgoing animator is stopped before it is dropped.
            if (f != null) {
                f.stop();
            }

            f = new g(this);
        } else {
            if (f != null && !(f instanceof g)) {
                return;
            }

            if (f != null) {
                f.stop();
            }

            f = new b_2(this, c);
        }
    }

    Paint a() {
        return d;
    }

    RectF b() {
        return a;
    }

    /**
     * Without a callback nothing can redraw this drawable, so the animation is stopped;
     * invalidation is still requested.
     */
    void c() {
        if (getCallback() == null) {
            stop();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A stopped drawable draws nothing at all.
        if (isRunning()) {
            f.a(canvas, d);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return e;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets each edge by half the stroke plus half a pixel to keep the stroke inside bounds;
        // a 4px stroke insets each edge by 2.5px.
        float halfStroke = c.c / 2.0F;
        a.left = bounds.left + halfStroke + 0.5F;
        a.right = bounds.right - halfStroke - 0.5F;
        a.top = bounds.top + halfStroke + 0.5F;
        a.bottom = bounds.bottom - halfStroke - 0.5F;
    }

    @Override
    public void setAlpha(int alpha) {
        d.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        d.setColorFilter(cf);
    }

    @Override
    public void start() {
        // Re-checks the mode on every start, so a change since the last start swaps the animator
        // before it runs.
        d();
        f.start();
        e = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // f is always set by the constructor, so stop needs no null check.
        e = false;
        f.stop();
        invalidateSelf();
    }

    public static class Builder {
        private static final Interpolator k = new LinearInterpolator();
        private static final Interpolator l = new c_2();
        private Interpolator a;
        private Interpolator b;
        private float c;
        private float e;
        private float f;
        private int g;
        private int h;
        private PowerManager j;
        private int[] d;
        int i_3;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean inEditMode) {
            this.a = l;
            this.b = k;

            this.a(context, inEditMode);
        }

        private void a(Context context, boolean inEditMode) {
            this.c = context.getResources().getDimension(R.dimen.cpb_default_stroke_width);
            e = 1f;
            f = 1f;
            // Edit mode reads no resources: a hard-coded color and sweep angles of 20 and 300.
            if (inEditMode) {
                d = new int[]{0xff0000ff};
                g = 20;
                h = 300;
            } else {
                d = new int[]{context.getResources().getColor(R.color.cpb_default_color)};
                g = context.getResources().getInteger(R.integer.cpb_default_min_sweep_angle);
                h = context.getResources().getInteger(R.integer.cpb_default_max_sweep_angle);
            }
            i_3 = 1;
            j = i.a(context);
        }

        public Builder a(float rotationSpeed) {
            i.a(rotationSpeed);
            this.f = rotationSpeed;
            return this;
        }

        /**
         * Replaces any earlier color array with this single color.
         */
        public Builder a(int color) {
            this.d = new int[]{color};
            return this;
        }

        /**
         * Keeps the caller's array itself rather than a copy.
         */
        public Builder a(int[] colors) {
            i.a(colors);
            this.d = colors;
            return this;
        }

        /**
         * Each call builds a fresh drawable from the current settings, so the builder can be
         * reused.
         */
        public CircularProgressDrawable a() {
            return new CircularProgressDrawable(j, new e_2(b,
                    a, c, d, e, f, g, h, i_3));
        }

        public Builder b(float strokeWidth) {
            i.a(strokeWidth, "StrokeWidth");

            this.c = strokeWidth;
            return this;
        }

        /**
         * b(int) is the max sweep angle and b(float) the stroke width; only the argument type
         * picks between them, so an int literal lands here.
         */
        public Builder b(int maxSweepAngle) {
            i.a(maxSweepAngle);

            this.h = maxSweepAngle;
            return this;
        }

        public Builder c(float sweepSpeed) {
            i.a(sweepSpeed);
            this.e = sweepSpeed;
            return this;
        }

        /**
         * c(int) is the min sweep angle and c(float) the sweep speed; an int literal lands here.
         */
        public Builder c(int minSweepAngle) {
            i.a(minSweepAngle);
            this.g = minSweepAngle;
            return this;
        }
    }
}
