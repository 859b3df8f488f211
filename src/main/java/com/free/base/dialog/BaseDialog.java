/*
 * Base for the app's dialogs: it holds the owning Activity and a confirm/cancel listener for
 * subclasses. It guards show, cancel and dismiss so they run only while that Activity is not
 * finishing, and it prints rather than throws any exception they raise. On create the window is
 * stretched to full width and height. On start a slide-from-right window animation is applied when
 * requested, and dismiss can clear the window animations first.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.free.base.R;

/**
 * 基本对话框父类
 */
public class BaseDialog extends AppCompatDialog {

    protected Activity activity;
    protected ActionListener listener;
    /**
     * Read only in onStart, so it must be set before show for the slide animation to apply.
     */
    protected boolean animateFromRight = false;
    /**
     * When true, dismiss sets the window animations to 0 before closing; false leaves the theme's
     * exit animation in place.
     */
    private boolean noAnimation = false;

    public BaseDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setAnimateFromRight(boolean animateFromRight) {
        this.animateFromRight = animateFromRight;
    }

    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }

    @Override
    public void cancel() {
        try {
            // If the Activity is finishing, the call is skipped without any error, and the dialog
            // stays in whatever state it was.
            if (activity != null && !activity.isFinishing()) {
                super.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (noAnimation) {
            getWindow().setWindowAnimations(0); // 禁用退出动画
        }
        
        try {
            if (activity != null && !activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (animateFromRight){
            getWindow().setWindowAnimations(R.style.animation_slide_from_right);
        }
    }

    @Override
    public void show() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses call onConfirm for the positive action and onCancel for the negative one, and
     * only when a listener has been set.
     */
    public interface ActionListener {

        void onConfirm();
        void onCancel();

    }
}
