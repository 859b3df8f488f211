/*
 * A progress dialog that keeps the Activity it was created with and dismisses only while that
 * Activity is not finishing.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ActivityProgressDialog extends ProgressDialog {

    private Activity activity;

    public ActivityProgressDialog(Context context) {
        super(context);
        // The cast throws ClassCastException for any context that is not an Activity, so callers
        // must pass an Activity.
        activity = (Activity) context;
    }

    public ActivityProgressDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }
}
