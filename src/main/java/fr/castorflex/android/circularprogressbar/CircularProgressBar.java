package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** An indeterminate ProgressBar that shows a CircularProgressDrawable set up from its cpb_* attributes. */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context, isInEditMode());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, 0);
        try {
            int colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
            if (colorsId != 0 && !isInEditMode()) {
                builder.a(getResources().getIntArray(colorsId));
            } else if (a.hasValue(R.styleable.CircularProgressBar_cpb_color)) {
                builder.a(a.getColor(R.styleable.CircularProgressBar_cpb_color, 0));
            }
            if (a.hasValue(R.styleable.CircularProgressBar_cpb_stroke_width)) {
                builder.b(a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, 0f));
            }
            if (a.hasValue(R.styleable.CircularProgressBar_cpb_sweep_speed)) {
                builder.c(a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, 1f));
            }
            if (a.hasValue(R.styleable.CircularProgressBar_cpb_rotation_speed)) {
                builder.a(a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, 1f));
            }
            if (a.hasValue(R.styleable.CircularProgressBar_cpb_min_sweep_angle)) {
                builder.c(a.getInt(R.styleable.CircularProgressBar_cpb_min_sweep_angle, 0));
            }
            if (a.hasValue(R.styleable.CircularProgressBar_cpb_max_sweep_angle)) {
                builder.b(a.getInt(R.styleable.CircularProgressBar_cpb_max_sweep_angle, 0));
            }
        } finally {
            a.recycle();
        }
        setIndeterminateDrawable(builder.a());
        setIndeterminate(true);
    }
}
