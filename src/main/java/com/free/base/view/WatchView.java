/*
 * Draws a circle with hour and minute hands for the Calendar it holds, which is the time of
 * construction until setCalendar replaces it. It does not tick on its own, so the shown time
 * changes only through setCalendar, and seconds are not shown.
 */
package com.free.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * An analogue clock face showing the time of the calendar it is given.
 */
public class WatchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Calendar calendar = Calendar.getInstance();

    public WatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStrokeWidth(radius / 20);
        canvas.drawCircle(cx, cy, radius, paint);
        int minute = calendar.get(Calendar.MINUTE);
        // The hour hand moves with the minutes: 3:30 gives (3 + 30/60) / 12 ≈ 0.29 of a turn,
        // which is 105°.
        drawHand(canvas, cx, cy, radius * 0.5f, (calendar.get(Calendar.HOUR) + minute / 60f) / 12f);
        drawHand(canvas, cx, cy, radius * 0.8f, minute / 60f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float length, float turn) {
        double angle = turn * 2 * Math.PI;
        // Sine for x and minus cosine for y measure the turn clockwise from 12 o'clock on a y-down
        // screen, so a quarter turn points to 3 o'clock.
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(angle)), cy - (float) (length * Math.cos(angle)), paint);
    }
}
