package fr.castorflex.android.circularprogressbar;

import android.view.animation.Interpolator;

/** The settings a CircularProgressDrawable is built with. */
class e_2 {
    final Interpolator a;
    final Interpolator b;
    final float c;
    final int[] d;
    final float e;
    final float f;
    final int g;
    final int h;
    final int i;

    e_2(Interpolator angleInterpolator, Interpolator sweepInterpolator, float borderWidth, int[] colors,
        float sweepSpeed, float rotationSpeed, int minSweepAngle, int maxSweepAngle, int style) {
        a = angleInterpolator;
        b = sweepInterpolator;
        c = borderWidth;
        d = colors;
        e = sweepSpeed;
        f = rotationSpeed;
        g = minSweepAngle;
        h = maxSweepAngle;
        i = style;
    }
}
