/*
 * Shows the app's icon and name over a solid background color. The color comes from the
 * info_background attribute when the view is inflated from XML with that attribute, and otherwise
 * from colorPrimary. It is applied to both the root and the mask view so they match. A duration,
 * 3000 ms by default, is kept only to derive a start delay.
 */
package com.free.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.free.base.R;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.Utils;

public class AppInfoView extends FrameLayout {
    /**
     * Resolved once when the class loads, through Utils.getContext(), so that context must already
     * be available when AppInfoView is first used.
     */
    public static final int defaultBackgroundColor = ContextCompat.getColor(Utils.getContext(), R.color.colorPrimary);
    private long duration = 3000;
    private FrameLayout rootView;
    private View maskView;
    private ImageView appIconView;
    private TextView appNameView;
    private int backgroundColor = defaultBackgroundColor;

    public AppInfoView(Context context) {
        super(context);
        init(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.app_info_view, this);

        rootView = findViewById(R.id.rootView);
        maskView = findViewById(R.id.maskView);
        appIconView = findViewById(R.id.ivAppIcon);
        appNameView = findViewById(R.id.tvAppName);

        appIconView.setImageDrawable(AppUtils.getAppIcon());
        appNameView.setText(AppUtils.getAppName());
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AppInfoView);
            backgroundColor = typedArray.getColor(R.styleable.AppInfoView_info_background, defaultBackgroundColor);
            typedArray.recycle();
        }
        rootView.setBackgroundColor(backgroundColor);
        maskView.setBackgroundColor(backgroundColor);
    }

    public long getStartDelay() {
        // One tenth of the duration: the default 3000 gives 300.
        return duration / 10;
    }

    public void setAnimListener(final AnimListener animListener) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public interface AnimListener {
    }
}
