/*
 * Builds one phone-number input row from item_add_phone_number: a calling-code label, a number
 * field and a clear button. Each row is meant to live inside a parent ViewGroup that can hold
 * several rows. The calling code shown at start comes from the current dial plan. A value passed
 * to setCallingCode overrides it for both the label and getCallingCode. The clear button removes
 * the row from its parent, and tapping the calling code reports the row's index among the parent's
 * children so the host can update that row.
 */
package com.free.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.DialPlan;
import com.free.base.device.DialPlanHelper;

public class AddPhoneNumberView extends RelativeLayout implements View.OnClickListener {
    protected EditText editText;
    protected TextView callingCodeText;
    private TextInputListener textInputListener;
    private CallingCodeListener callingCodeListener;
    private String callingCode;

    public AddPhoneNumberView(Context context) {
        super(context);
        init(context);
    }

    public AddPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddPhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_add_phone_number, this);

        editText = findViewById(R.id.et_phone_number);
        callingCodeText = findViewById(R.id.tv_calling_code);
        DialPlan dialPlan = DialPlanHelper.getCurrentDialPlan();
        if (dialPlan != null) {
            callingCodeText.setText(context.getString(R.string.format_number, dialPlan.getCountryCallingCode()));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text-input listener fires at most once. It is nulled after the first edit
                // that leaves non-blank text, so it must be set again to hear later edits. Input
                // of only whitespace does not count.
                String text = s.toString().trim();
                int textLength = text.length();
                if (textLength > 0) {
                    if (textInputListener != null) {
                        textInputListener.onTextEntered();
                        textInputListener = null;
                    }
                }
            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.tv_calling_code).setOnClickListener(this);
    }

    public String getCallingCode() {
        // An explicitly set calling code wins. When none was set, the current dial plan supplies
        // it. With no dial plan, the field's own null or empty value is returned unchanged.
        if (TextUtils.isEmpty(callingCode)) {
            DialPlan dialPlan = DialPlanHelper.getCurrentDialPlan();
            if (dialPlan != null) {
                return dialPlan.getCountryCallingCode();
            }
        }
        return callingCode;
    }

    /**
     * Returns the field text with surrounding spaces trimmed; no calling code is added to it.
     */
    public String getPhoneNumber() {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        ViewGroup parent = (ViewGroup) getParent();
        int viewId = v.getId();
        if (viewId == R.id.btn_clear) {
            if (parent != null) {
                parent.removeView(this);
            }
        } else if (viewId == R.id.tv_calling_code) {
            if (callingCodeListener != null) {
                callingCodeListener.onCallingCodeClick(indexInParent(parent));
            }
        }
    }

    public void setAddPhoneNumberListener(TextInputListener addEditTextListener) {
        this.textInputListener = addEditTextListener;
    }

    /**
     * The string is shown on the label exactly as passed, without the format_number wrapping that
     * init applies.
     */
    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
        this.callingCodeText.setText(callingCode);
    }

    public void setOnCallingCodeListener(CallingCodeListener callingCodeListener) {
        this.callingCodeListener = callingCodeListener;
    }

    public void setPhoneNumber(String inputNumber) {
        editText.setText(inputNumber);
    }

    /**
     * Compares each child of the given parent with this row and returns its index, or -1 when this
     * row is not among the children.
     */
    private int indexInParent(ViewGroup parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (parent.getChildAt(i).equals(AddPhoneNumberView.this)) {
                return i;
            }
        }
        return -1;
    }

    public interface TextInputListener {
        void onTextEntered();
    }

    public interface CallingCodeListener {
        void onCallingCodeClick(int index);
    }
}
