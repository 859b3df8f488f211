/*
 * Text button that empties a linked AddressText and is enabled only while that field holds text.
 * setAddressWidget must be called before any click, because it stores the field and registers this
 * button as the field's text watcher.
 */
package com.free.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ClearButton extends AppCompatTextView implements AddressWidget, TextWatcher,
        View.OnClickListener {
    private AddressText addressText;

    public ClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setAddressWidget(AddressText addressText) {
        this.addressText = addressText;
        addressText.addTextChangedListener(this);
    }

    @Override
    public void setCallingCodeWidget(TextView callingCode) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field from onClick also passes through here and disables the button.
        setEnabled(s.length() > 0);
    }

    @Override
    public void onClick(View v) {
        addressText.getEditableText().clear();
    }
}
