/*
 * Decides its visibility each time it is attached to a window, from the message AppSettings holds;
 * when no message is stored, it is hidden.
 */
package com.free.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.free.base.bean.MsgBean;
import com.free.base.settings2.AppSettings;

/**
 * The Calls tab's alert bar: shown while the server's stored message is of type "alert".
 */
public class MsgAlertView extends AppCompatTextView {

    public MsgAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor no settings are read, and the bar stays hidden.
        MsgBean msgBean = isInEditMode() ? null : AppSettings.getMsgBean();
        setVisibility(msgBean != null && TextUtils.equals(msgBean.getType(), "alert") ? VISIBLE : GONE);
    }
}
