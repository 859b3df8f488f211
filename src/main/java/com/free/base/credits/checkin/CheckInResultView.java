/*
 * Shows the check-in done text in large gold type and scales it up from nothing each time the view
 * is attached to a window. A caller sets the listener, adds the view, then waits for onComplete.
 */
package com.free.base.credits.checkin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.free.base.R;

/**
 * The check-in success mark: it pops in when shown, then reports completion to its listener.
 */
public class CheckInResultView extends AppCompatTextView {

    private OnCompleteListener onCompleteListener;

    public CheckInResultView(Context context) {
        this(context, null);
    }

    public CheckInResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.check_in_done);
        setGravity(Gravity.CENTER);
        setTextSize(28);
        setTextColor(getResources().getColor(R.color.credits_gold));
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnimatorSet set = new AnimatorSet();
        // Scale runs 0 → 1.2 → 1 over 600 ms, so the text overshoots by a fifth and then settles
        // at normal size.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0, 1.2f, 1),
                ObjectAnimator.ofFloat(this, "scaleY", 0, 1.2f, 1));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so one set during the 600 ms still
                // gets the call. With no listener set, the end passes silently.
                if (onCompleteListener != null) onCompleteListener.onComplete();
            }
        });
        set.start();
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
