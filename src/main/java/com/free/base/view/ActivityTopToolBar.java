package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's top bar: back button, title, and a reset and a "more" button that start hidden.
 */
public class ActivityTopToolBar extends LinearLayout {

    private final TextView backBtn;
    private final TextView titleView;
    private final TextView resetBtn;
    private final TextView moreBtn;

    public ActivityTopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backBtn = addButton("←");
        titleView = addButton("");
        titleView.setTextSize(20);
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        resetBtn = addButton("Reset");
        resetBtn.setVisibility(GONE);
        moreBtn = addButton("⋮");
        moreBtn.setVisibility(GONE);
    }

    private TextView addButton(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(18);
        view.setPadding(24, 24, 24, 24);
        addView(view);
        return view;
    }

    public void setToolbarTitle(int resId) {
        titleView.setText(resId);
    }

    public void setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnBackListener(OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public void setMoreBtnVisibility(int visibility) {
        moreBtn.setVisibility(visibility);
    }

    public void setOnMoreBtnClickListener(OnClickListener listener) {
        moreBtn.setOnClickListener(listener);
    }

    public void setBtnResetVisibility(int visibility) {
        resetBtn.setVisibility(visibility);
    }

    public void setBtnResetListener(OnClickListener listener) {
        resetBtn.setOnClickListener(listener);
    }
}
