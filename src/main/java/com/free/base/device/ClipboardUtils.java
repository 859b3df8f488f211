/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", replacing whatever was
 * there. copyText is the same call under another name.
 */
package com.free.base.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.free.base.helper.util.Utils;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyText(String text) {
        copy(text);
    }
}
