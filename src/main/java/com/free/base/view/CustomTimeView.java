/*
 * Displays a clock split into three labels: the 12-hour time, the AM/PM marker, and the weekday
 * with day and month. updateTime must be called with each new time, because the view does not
 * update itself.
 */
package com.free.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomTimeView extends RelativeLayout {
    protected TextView timeView;
    protected TextView periodView;
    protected TextView weekDateView;

    public CustomTimeView(Context context) {
        super(context);
        init(context);
    }

    public CustomTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_time_view, this);
        timeView = findViewById(R.id.tv_time);
        periodView = findViewById(R.id.tv_time_period);
        weekDateView = findViewById(R.id.tv_week_date);
    }

    @SuppressLint("SimpleDateFormat")
    public void updateTime(Calendar calendar) {
        // The formats use the default locale, so the period marker and weekday name follow the
        // device language. For example, 14:05 gives "02:05" and "PM" in English.
        String timeString = new SimpleDateFormat("hh:mm").format(calendar.getTime());
        timeView.setText(timeString);
        String periodString = new SimpleDateFormat("a").format(calendar.getTime());
        periodView.setText(periodString);
        String date = new SimpleDateFormat("EEEE dd/MM").format(calendar.getTime());
        weekDateView.setText(date);
    }
}
