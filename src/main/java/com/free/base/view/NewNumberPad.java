/*
 * Builds a 4×3 keypad in code from ROWS, one TextView per character, and this view is the click
 * listener for every key. A click inserts the key's text into the address widget if one has been
 * set. It posts the text on the default EventBus as a DtmfEvent whether or not a widget is set.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.base.event.DtmfEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The in-call keypad: each key shows its digit in the address field and is posted as a DtmfEvent
 * for the current call.
 */
public class NewNumberPad extends LinearLayout implements View.OnClickListener {

    private static final String[] ROWS = {"123", "456", "789", "*0#"};

    private AddressText addressText;

    public NewNumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            for (char key : row.toCharArray()) {
                TextView button = new TextView(context);
                button.setText(String.valueOf(key));
                button.setTextSize(28);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(this);
                // Width 0 with weight 1 gives the three keys of a row equal widths.
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAddressWidget(AddressText addressText) {
        this.addressText = addressText;
    }

    @Override
    public void onClick(View v) {
        // The key's own label is the character sent, so "*" and "#" go out just as the digits do.
        String digit = ((TextView) v).getText().toString();
        if (addressText != null) {
            addressText.insertText(digit);
        }
        EventBus.getDefault().post(new DtmfEvent(digit));
    }
}
