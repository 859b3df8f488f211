/*
 * Reuses the in-call pad's keys but overrides onClick. The superclass constructor already
 * registered that method on every key, so key presses here only insert text and post no DtmfEvent.
 * An erase key is added as a full-width row under the grid.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The dialer's keypad: the keys of the in-call pad type into the number field instead of sending
 * tones, and an erase key deletes the digit before the cursor.
 */
public class NumberPad extends NewNumberPad implements AddressWidget {

    /**
     * Kept here as well because the superclass field is private; setAddressWidget sets both.
     */
    private AddressText addressText;

    public NumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView erase = new TextView(context);
        erase.setText("⌫");
        erase.setTextSize(28);
        erase.setGravity(Gravity.CENTER);
        erase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a widget set after construction is used.
                if (addressText != null) {
                    addressText.deleteBeforeCursor();
                }
            }
        });
        addView(erase, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAddressWidget(AddressText addressText) {
        super.setAddressWidget(addressText);
        this.addressText = addressText;
    }

    @Override
    public void setCallingCodeWidget(TextView callingCode) {
    }

    @Override
    public void onClick(View v) {
        if (addressText != null) {
            addressText.insertText(((TextView) v).getText().toString());
        }
    }
}
