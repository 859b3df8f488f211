/*
 * Holds a dialed phone number and reformats it as digits are inserted, using the libphonenumber
 * as-you-type formatter for the default dial plan's country. The font is shrunk so that both the
 * text and the hint fit the view. Digits arrive through insertText, which edits at the cursor and
 * then calls reformat. Reformat rebuilds the whole string and shifts the cursor past any new
 * separators, using the count saved from the previous pass. Every text change drops the displayed
 * contact name and picture and refits the font.
 */
package com.free.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.free.base.R;
import com.free.base.bean.DialPlan;
import com.free.base.settings2.AppSettings;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * EditText for a phone number that is formatted for the default dial plan as digits are inserted.
 */
public class AddressText extends AppCompatEditText implements GestureDetector.OnGestureListener {
    /**
     * A separate copy of the text paint used to measure trial sizes, so the search never alters
     * the paint used for drawing.
     */
    private Paint paint;
    private String displayedName;
    private Uri pictureUri;
    private AsYouTypeFormatter formatter;

    /**
     * Number of non-digit characters before the cursor after the last reformat.
     */
    private int lastSeparatorCount;
    private AddressTextListener addressTextListener;
    private GestureDetector gestureDetector;

    public interface AddressTextListener {
        void onTouched();
    }

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.set(getPaint());
        // init gesture
        gestureDetector = new GestureDetector(context, this);
        updateFormatter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the parent's spec and height from the measured height, so the font is
        // fitted to that space before the final size is recorded.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        resizeText(width, height);
        setMeasuredDimension(width, height);

    }

    /**
     * Resize text when the width changes
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            resizeText(getWidth(), getHeight());
        }
    }

    /**
     * If the text changes, drop the displayed name and picture and resize the text.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Any edit means the stored contact name and picture no longer match the number. Before
        // the first layout getWidth() is 0, so resizeText returns early.
        clearDisplayedName();
        pictureUri = null;
        resizeText(getWidth(), getHeight());
        setCursorVisible(true);
    }

    /**
     * Searches for the largest text size that fits the given width and height.
     */
    private float fitTextSize(String text, int width, int height) {
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        int availableHeight = height - getPaddingTop() - getPaddingBottom();

        // Refreshed from the current text paint on each call so that typeface and other settings
        // match what is drawn.
        paint.set(getPaint());

        float minTextSize = 2;
        float maxTextSize = 90;

        float size = (maxTextSize + minTextSize) / 2;
        // Binary search over pixel sizes from 2 to 90. It stops once the bounds are within half a
        // pixel and returns the lower bound, which is the largest size last found to fit. A size
        // fits when the text is narrower than the padded width and the size is below the padded
        // height. For example, the first probe is 46; the next is 68 if 46 fits, otherwise 24.
        // Empty text always fits by width, so only the height limits it.
        while (maxTextSize - minTextSize > 0.5f) {
            paint.setTextSize(size);

            if ((paint.measureText(text) >= availableWidth)
                    || (size >= availableHeight)) {
                maxTextSize = size;
            } else {
                minTextSize = size;
            }

            size = (maxTextSize + minTextSize) / 2;
        }
        return minTextSize;
    }

    /**
     * Set EditText to the smaller of the sizes that fit the hint and the text
     */
    private void resizeText(int width, int height) {
        if (width <= 0) {
            return;
        }

        String hint = getHintText();
        String text = getText().toString();

        // Get the Font size depend on hint size
        float hintSize = fitTextSize(hint, width, height);

        // Set font size depend on text size
        float textSize = fitTextSize(text, width, height);

        // Set size
        float minTextSize = textSize < hintSize ? textSize : hintSize;
        // Taking the smaller of the two sizes keeps the text no larger than the hint allows, so a
        // short number does not jump to a huge font. Sizes are raw pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }

    /**
     * Check whether the character is an ASCII digit.
     */
    private boolean isDigit(final char c) {

        final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        for (final char digit : DIGITS) {
            if (digit == c) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts the non-digit characters up to and including posBefore.
     */
    private int countSeparatorsBefore(final int posBefore) {
        int separators = 0;
        // A posBefore of -1, meaning there is no cursor, counts nothing.
        final char[] chars = getText().toString().trim().toCharArray();
        int i = 0;
        while (i < chars.length && i <= posBefore) {
            if (!isDigit(chars[i])) {
                separators += 1;
            }
            i++;
        }
        return separators;
    }

    private void reformat() {
        if (formatter == null)
            return;
        // The formatter keeps state between digits, so it is cleared before the whole number is
        // fed in again.
        formatter.clear();
        String wholeNumberWithoutCallingCode = getText().toString().trim().replaceAll("[^0-9]", "");
        DialPlan dialPlan = AppSettings.getDefaultDialPlan();
        if (dialPlan == null)
            return;
        String callingCode = dialPlan.getCountryCallingCode();
        // Every non-digit is stripped, then a "+" and the calling code are put in front so the
        // formatter sees a full international number. Only the output after the last character is
        // kept. Everything up to and including the first occurrence of the calling code is removed
        // and the rest is trimmed. For example, with calling code 44 and output "+44 20 7946", the
        // field becomes "20 7946".
        String wholeNumberWithCallingCode = "+" + callingCode + wholeNumberWithoutCallingCode;
        char[] tempChars = wholeNumberWithCallingCode.toCharArray();
        StringBuilder temp = new StringBuilder();
        int cursorPosition = getSelectionStart();
        for (int i = 0; i < tempChars.length; i++) {
            if (i == tempChars.length - 1) {
                String formatted = formatter.inputDigit(tempChars[i]);
                temp = new StringBuilder(formatted.substring(formatted.indexOf(callingCode)
                        + callingCode.length()).trim());
                getEditableText().clear();
                getEditableText().append(temp.toString());
            } else {
                formatter.inputDigit(tempChars[i]);
            }
        }
        // If more separators now sit before the old cursor than after the last pass, the cursor
        // moves right by the difference. For example, with the cursor at 4, a previous count of 0
        // and a new count of 1, the cursor goes to 5. Otherwise the old position is kept if it
        // still lies within the text.
        int separatorCount = countSeparatorsBefore(cursorPosition);

        // setSelection throws when the position exceeds the text length; the exception is printed
        // instead of propagating.
        try {
            if (separatorCount > lastSeparatorCount)
                setSelection(cursorPosition + (separatorCount - lastSeparatorCount));
            else {
                if (cursorPosition <= getText().length())
                    setSelection(cursorPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        lastSeparatorCount = separatorCount;
    }

    /**
     * Return the Hint text, or the app's default hint, for setting the font size
     */
    private String getHintText() {
        String appHint = getContext().getString(R.string.address_input_hint);
        // Falls back to the app's address_input_hint string when the view has no hint, so the size
        // fit always has hint text to measure.
        return getHint() != null ? getHint().toString() : appHint;
    }

    public void clearDisplayedName() {
        displayedName = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is handled normally first, and that result is returned. The gesture detector
        // only observes the event so that onDown can show the cursor. The soft keyboard is then
        // hidden on every touch and the listener is notified.
        boolean ret = super.dispatchTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (addressTextListener != null) {
            addressTextListener.onTouched();
        }

        return ret;
    }

    /**
     * Returns the displayed contact name.
     */
    public String getDisplayedName() {
        return displayedName;
    }

    /**
     * Returns the resource URI of the contact picture to display.
     */
    public Uri getPictureUri() {
        return pictureUri;
    }

    public void insertText(String text) {
        int position = this.getSelectionStart();
        // getSelectionStart returns -1 when there is no selection; the text is then appended at
        // the end.
        if (position == -1)
            position = this.length();
        if (position >= 0) {
            this.getEditableText().insert(position, text);
        }
        reformat();
    }

    public void clearText() {
        getEditableText().clear();
        if (formatter != null) formatter.clear();
    }

    public void deleteBeforeCursor() {
        if (getText().length() <= 0)
            return;
        // Removes the one character before the cursor, or before the end when there is no cursor.
        // At position 0 nothing is deleted.
        int position = this.getSelectionStart();
        if (position == -1)
            position = this.getEditableText().length();
        if (position > 0) {
            getEditableText().delete(position - 1, position);
        }
    }

    public void setAddressTextListener(AddressTextListener addressTextListener) {
        this.addressTextListener = addressTextListener;
    }

    /**
     * Set the resource URI of the contact picture to display.
     */
    public void setPictureUri(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }

    public void setContactAddress(String address, String displayedName) {
        setText(address);
        setDisplayedName(displayedName);
    }

    /**
     * Set the name to display for the current number.
     */
    public void setDisplayedName(String name) {
        displayedName = name;
    }

    /**
     * Without a default dial plan, the current formatter is kept; it starts as null, and reformat
     * then does nothing.
     */
    public void updateFormatter() {
        DialPlan dialPlan = AppSettings.getDefaultDialPlan();
        if (dialPlan != null)
            formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(dialPlan.getCountryCode());
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        setCursorVisible(true);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
