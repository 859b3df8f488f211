package fr.castorflex.android.circularprogressbar;

import android.view.animation.PathInterpolator;

/** Fast out, slow in: the sweep's easing curve. */
class c_2 extends PathInterpolator {
    c_2() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
