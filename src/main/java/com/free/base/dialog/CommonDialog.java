/*
 * A message dialog with an icon, a message and start/end buttons, created only through the nested
 * builder. The builder resolves defaults from the Activity's resources, and build copies every
 * value onto a new dialog in one pass. Clicks on the root view, the start button and the end
 * button all reach onClick. There the matching listener runs and the dialog dismisses, while a
 * root click dismisses only when the dialog is cancelable.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.base.R;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    private final View rootView;
    private final ImageView iconView;
    private final TextView messageView,startButton, endButton;
    private final View separatorView;
    private View.OnClickListener startListener;
    private View.OnClickListener endListener;
    /**
     * Read only by onClick; the setCancelable override below stores the value here without calling
     * the superclass version.
     */
    private boolean cancelable;

    /**
     * Private, so instances come only from CommonDialogBuilder.build. setCancelable(true) here
     * runs the override below. Each click listener is attached only if its view was found in the
     * layout.
     */
    private CommonDialog(Activity context) {
        super(context, R.style.dialog_untransparent);
        setCancelable(true);
        setContentView(R.layout.base_dialog_layout_new);
        rootView = findViewById(R.id.dialogRootView);
        iconView = findViewById(R.id.ivDialogIcon);
        messageView = findViewById(R.id.tvDialogMsg);
        separatorView = findViewById(R.id.btnSeparateLine);
        startButton = findViewById(R.id.btnStart);
        endButton = findViewById(R.id.btnEnd);
        if (rootView != null) rootView.setOnClickListener(this);
        if (startButton != null) startButton.setOnClickListener(this);
        if (endButton != null) endButton.setOnClickListener(this);
    }

    public void setEndListener(View.OnClickListener endListener) {
        this.endListener = endListener;
    }

    public void setEndText(String endText) {
        endButton.setText(endText);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setStartListener(View.OnClickListener startListener) {
        this.startListener = startListener;
    }

    public void setStartText(String startText) {
        startButton.setText(startText);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Only the end button and its separator change, so the start button stays visible either way.
     */
    public void setButtonsVisible(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        endButton.setVisibility(visibility);
        separatorView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A root click with cancelable false enters this block, matches neither button and
        // returns, so the dialog stays open. With cancelable true the block is skipped and the
        // dialog dismisses. Start and end clicks run their listener, if any, and then always
        // dismiss.
        if (id != R.id.dialogRootView || !this.cancelable) {
            if (id == R.id.btnStart) {
                if (this.startListener != null) {
                    this.startListener.onClick(this.startButton);
                }
            } else if (id == R.id.btnEnd) {
                if (this.endListener != null) {
                    this.endListener.onClick(this.endButton);
                }
            } else {
                return;
            }
        }
        this.dismiss();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Collects settings with defaults: icon ic_exceed_max_rates, cancelable true, and OK/Cancel
     * texts from string resources. The text and message setters take resource ids and resolve them
     * at once through the Activity. No setter exists for the end listener or cancelable, so build
     * passes null and true for them.
     */
    public static class CommonDialogBuilder {
        private Activity activity;
        private View.OnClickListener startListener;
        private View.OnClickListener endListener;
        private String message;
        /**
         * Defaults to false, so the end button is hidden unless setShowButtons(true) is called.
         */
        private boolean buttonsVisible;
        private int iconRes;
        private boolean cancelable;
        private String okText;
        private String cancelText;

        public CommonDialogBuilder(Activity activity) {
            this.activity = activity;
            iconRes = R.drawable.ic_exceed_max_rates;
            cancelable = true;
            okText = activity.getString(R.string.dialog_action_ok);
            cancelText = activity.getString(R.string.dialog_action_cancel);
        }

        public CommonDialogBuilder setCancelText(int cancelText) {
            this.cancelText = activity.getString(cancelText);
            return this;
        }

        public CommonDialogBuilder setConfirmListener(View.OnClickListener startListener) {
            this.startListener = startListener;
            return this;
        }

        public CommonDialogBuilder setShowButtons(boolean buttonsVisible) {
            this.buttonsVisible = buttonsVisible;
            return this;
        }

        /**
         * Applies every stored value through the dialog's setters. Calling build twice gives two
         * dialogs that share the same listener objects.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(this.activity);
            dialog.setIconRes(iconRes);
            // Message stays null unless setMessage was called, which leaves the text empty.
            dialog.setMessage(this.message);
            dialog.setStartText(this.okText);
            dialog.setEndText(this.cancelText);
            dialog.setStartListener(startListener);
            dialog.setEndListener(endListener);
            dialog.setButtonsVisible(buttonsVisible);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public CommonDialogBuilder setConfirmText(int okText) {
            this.okText = activity.getString(okText);
            return this;
        }

        public CommonDialogBuilder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public CommonDialogBuilder setMessage(int message) {
            this.message = activity.getString(message);
            return this;
        }
    }
}
