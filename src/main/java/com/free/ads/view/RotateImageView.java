/*
 * Shows an image tilted 5° counter-clockwise about its centre. Its measured size is always screen
 * width minus 60dp by 180dp, whatever the parent allows.
 */
package com.free.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.ScreenUtil;

public class RotateImageView extends AppCompatImageView {

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getTop();
        int bottom = getBottom();
        int left = getLeft();
        int right = getRight();
        canvas.save();
        // Canvas coordinates are local to the view, so the pivot is half the view's own width and
        // height. save/restore keep the rotation from reaching anything drawn after super.onDraw.
        canvas.rotate(-5f, (right - left) / 2f, (bottom - top) / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This replaces the size the superclass just measured, so the measure specs have no effect
        // on the final size.
        setMeasuredDimension(ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(60f),
                DensityUtil.dpToPx(180f));
    }
}
