/*
 * Builds a credits-list row from R.layout.view_item and fills the title and button text from the
 * ItemView XML attributes. showCountdownView hides the button and shows a running CountdownView.
 * The end listener set in the constructor swaps them back, so callers only start the countdown.
 * setEnabled dims the whole row and disables its button.
 */
package com.free.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.free.base.R;

/**
 * A row of the credits list: a title and an action button, which a countdown can stand in for.
 */
public class ItemView extends FrameLayout {

    private TextView titleView;
    private TextView btnView;
    private CountdownView countdownView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's views to the row, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_item, this);
        titleView = findViewById(R.id.itemTitle);
        btnView = findViewById(R.id.itemButton);
        countdownView = findViewById(R.id.itemCountdown);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // An attribute missing from the XML yields null, which leaves the text empty.
        titleView.setText(ta.getText(R.styleable.ItemView_title));
        btnView.setText(ta.getText(R.styleable.ItemView_btnText));
        // The TypedArray must be returned to the framework for reuse once it has been read.
        ta.recycle();
        countdownView.setOnCountdownEndListener(cv -> {
            countdownView.setVisibility(View.GONE);
            btnView.setVisibility(View.VISIBLE);
        });
    }

    public void setBtnText(String text) {
        btnView.setText(text);
    }

    /**
     * Writes the title view's text, not the button's.
     */
    public void setBtnTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The button gives way to a countdown of the given milliseconds and comes back when it ends.
     */
    public void showCountdownView(long millis) {
        btnView.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.start(millis);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnView.setEnabled(enabled);
        // Half alpha marks a disabled row, and the button itself also stops taking clicks.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
