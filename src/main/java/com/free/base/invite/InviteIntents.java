/*
 * Builds and starts explicit activity intents, catching failures so callers get an empty list or
 * false instead of an exception.
 */
package com.free.base.invite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteIntents {
    /**
     * Copies target and pins the copy to the resolved package and activity; with null info the
     * copy stays implicit and the system picks the handler.
     */
    public static Intent createTargetIntent(Intent target, ResolveInfo info) {
        Intent intent = new Intent(target);
        if (info != null) {
            ComponentName component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        return intent;
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.queryIntentActivities(intent, flags);
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
        // Returning an empty list on failure lets callers loop over the result without a null
        // check.
        return new ArrayList<>();
    }

    public static void startTargetIntent(Context context, Intent intent, ResolveInfo info) {
        startSafely(context, createTargetIntent(intent, info));
    }

    /**
     * Returns false on any Throwable, including a missing activity, after printing it.
     */
    public static boolean startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
}
