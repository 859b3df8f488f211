package fr.castorflex.android.circularprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Animates and draws the arc of a CircularProgressDrawable. */
interface f_2 {
    void a(Canvas canvas, Paint paint);

    void start();

    void stop();
}
