package com.free.base.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.free.base.feedback.FeedbackHelper;

/** Ways out of the app: its store page (to upgrade or rate it) and feedback. */
public final class Navigator {

    private Navigator() {
    }

    /** Opens the app's store page: the market app, else the store's web page. */
    public static void openStorePage(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static void openFeedback(Activity activity) {
        FeedbackHelper.openFeedback(activity);
    }
}
