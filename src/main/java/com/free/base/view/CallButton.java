/*
 * Image button that forwards its clicks to a CallButtonListener.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public class CallButton extends AppCompatImageView implements View.OnClickListener, AddressWidget {

    private CallButtonListener callButtonListener;

    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the click listener is not registered.
        if (isInEditMode())
            return;
        setOnClickListener(this);
    }

    @Override
    public void setAddressWidget(AddressText addressText) {
    }

    @Override
    public void setCallingCodeWidget(TextView callingCode) {

    }

    @Override
    public void onClick(View v) {
        // A click does nothing while no listener is set.
        if (callButtonListener != null)
            callButtonListener.onCallClick();
    }

    public void setExternalClickListener(OnClickListener externalClickListener) {
        // Replaces this view as its own click listener, so the CallButtonListener stops receiving
        // clicks after this call.
        setOnClickListener(externalClickListener);
    }

    public void setCallButtonListener(CallButtonListener listener) {
        this.callButtonListener = listener;
    }

    public interface CallButtonListener {
        void onCallClick();
    }
}
