/*
 * Plain view with no drawing of its own. Every constructor sets it as its own click listener, and
 * any tap shows the credits-status-disabled tip as a toast.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.free.base.R;
import com.free.base.helper.util.ToastUtil;

public class DailyCreditsStatusDisableView extends View implements View.OnClickListener {
    public DailyCreditsStatusDisableView(Context context) {
        super(context);
        setupViews(context);
    }

    public DailyCreditsStatusDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public DailyCreditsStatusDisableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showRes(R.string.credits_status_disable_tips);
    }
}
