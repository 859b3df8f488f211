/*
 * A text view that applies a bold font from the app's assets in every constructor.
 */
package com.free.ads.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TungstenTextView extends AppCompatTextView {
    public TungstenTextView(final Context context) {
        super(context);
        setupViews(context);
    }

    public TungstenTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public TungstenTextView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    /**
     * Typeface.createFromAsset builds a new Typeface on each call, so each view loads the font
     * file again. It throws if the asset is missing.
     */
    public static Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Tungsten-Bold.otf");
    }

    private void setupViews(Context context) {
        Typeface font = loadTypeface(context);
        setTypeface(font);
    }
}
