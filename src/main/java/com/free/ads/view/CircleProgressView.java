/*
 * Draws a progress ring that fills clockwise from the top, with a close icon or centred text
 * inside it. Callers set the state through the setters and the view renders it in onDraw.
 * setProgress and setShowClose trigger a redraw: invalidate on the UI thread, postInvalidate from
 * any other thread. setText and setMaxProgress only store the value, so it shows on the next draw.
 */
package com.free.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.free.ads.R;
import com.free.base.helper.util.BitmapUtils;
import com.free.base.helper.util.DensityUtil;

public class CircleProgressView extends View {
    private int maxProgress = 100;
    private int progress = 0;
    private String text;
    private boolean showClose;

    private Context context;

    private final RectF rect;
    private final Paint paint;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rect = new RectF();
        paint = new Paint();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0xe9, 0xe9, 0xe9));

        canvas.drawColor(Color.TRANSPARENT);
        rect.left = 3;
        rect.top = 3;
        // Right and bottom both come from the width, so the ring assumes a square view. The 3px
        // inset keeps most of the 7px stroke inside the bounds.
        rect.bottom = rect.right = width - 3;

        // Stroke width and style are reset on every draw because the text branch leaves the shared
        // paint in FILL mode.
        paint.setStrokeWidth(7f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        // The full 360° circle is drawn in a transparent colour, so only the progress arc below is
        // visible.
        canvas.drawArc(rect, -90, 360, false, paint);

        paint.setColor(context.getResources().getColor(R.color.text_disable_bright_color));
        // The sweep starts at -90° (12 o'clock). For example, progress 25 of 100 gives 25 / 100 *
        // 360 = 90°, a quarter ring.
        canvas.drawArc(rect, -90, progress * 1f / maxProgress * 360, false, paint);

        // The close icon takes precedence over the text and is drawn unscaled at the top-left
        // corner.
        if (showClose) {
            canvas.drawBitmap(BitmapUtils.getBitmap(R.drawable.ad_ic_close),0,0,paint);
        } else if (!TextUtils.isEmpty(text)) {
            paint.setStrokeWidth(2f);
            paint.setTextSize(DensityUtil.spToPx(16f));


            // Halved in drawText so the text is centred horizontally.
            float textWidth = paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.SANS_SERIF);
            // y is the midpoint of the inset height plus half of 14dp. For example, a height of
            // 100 and a 14dp value of 42px gives 47 + 21 = 68, which puts the baseline below
            // centre.
            canvas.drawText(text, width / 2.0f - textWidth / 2, (height - 3 * 2) / 2f +
                    (DensityUtil.dpToPx(14f) / 2f), paint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Use this from a background thread: postInvalidate queues the redraw onto the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        invalidate();
    }

    /**
     * No redraw is requested here, so call it before a progress update or before the first draw.
     */
    public void setText(String text) {
        this.text = text;
    }
}
