/*
 * Lets a screen draw behind a coloured status bar and pad its content by the bar's height.
 */
package com.free.base.helper.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and height, for screens drawn under the status bar. */
public final class ActionUtils {

    private ActionUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour, and the system-bar flag is needed for
        // setStatusBarColor to paint. The layout flags replace any earlier visibility flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight() {
        Resources resources = Utils.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Read by name from the platform's resources, and 0 when the dimension is not found.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
