/*
 * Builds a mailto intent from string resources and hands it to whatever mail app handles it,
 * falling back to a toast.
 */
package com.free.base.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.free.base.R;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.ToastUtil;

/** Opens an e-mail to the app's support, with the app version and device in the subject. */
public final class FeedbackHelper {

    private FeedbackHelper() {
    }

    public static void openFeedback(Activity activity) {
        // SENDTO with a mailto URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        // feedback_subject takes four arguments in this order: app name, version name, device
        // model and Android release.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject,
                AppUtils.getAppName(), AppUtils.getVersionName(), Build.MODEL, Build.VERSION.RELEASE));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.operation_failed);
        }
    }
}
