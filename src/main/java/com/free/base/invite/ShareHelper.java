/*
 * Builds the invite text and plain-text send intents, and delivers a link by chooser, clipboard or
 * SMS, showing a toast when no app can take it.
 */
package com.free.base.invite;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.widget.Toast;

import com.free.base.R;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.Utils;

public class ShareHelper {

    public static Intent createSendIntent(Uri imageUri, String text) {
        Intent ret = new Intent(Intent.ACTION_SEND);
        ret.setType("text/plain");
        if (imageUri != null) {
            ret.setType("image/*");
            ret.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        ret.putExtra(Intent.EXTRA_TEXT, text);
        ret.putExtra(Intent.EXTRA_SUBJECT, "share");
        return ret;
    }

    public static String buildInviteMessage(String inviteCode) {
        String storeLink = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName() + "&referrer=" + inviteCode;
        return Utils.getApp().getString(R.string.invite_friend_message, storeLink);
    }

    /**
     * Same message as buildInviteMessage, except the referrer gets an underscore and the channel
     * appended; for invite code abc and channel c1, the link ends in &referrer=abc_c1.
     */
    public static String buildReferrerMessage(String inviteCode, String channel) {
        String storeLink = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName() + "&referrer=" + inviteCode + "_" + channel;
        return Utils.getApp().getString(R.string.invite_friend_message, storeLink);
    }

    /**
     * Overwrites the action, text and type of the given intent, so the caller's intent is changed
     * in place. Resolution is checked on the inner intent rather than the chooser, so a toast
     * replaces the chooser when no app handles plain text.
     */
    public static void showChooser(Context context, Intent intent, String title, String link) {
        try {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, title);
            boolean isIntentSafe = intent.resolveActivity(context.getPackageManager()) != null;
            if (isIntentSafe) {
                context.startActivity(chooser);
            } else {
                Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(Context context, String link) {
        // Does nothing when the clipboard service is unavailable.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", link);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Acts only when channel is "sms"; any other value returns with no effect. Only
     * ActivityNotFoundException is caught and turned into a toast.
     */
    public static void sendSms(Context context, String channel, String link) {
        try {
            if ("sms".equals(channel)) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                // From KitKat on, the intent is pinned to the default SMS app when one is set;
                // otherwise any smsto handler may answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultPkg = Telephony.Sms.getDefaultSmsPackage(context);
                    if (defaultPkg != null) sendIntent.setPackage(defaultPkg);
                    sendIntent.putExtra("sms_body", link);
                    context.startActivity(sendIntent);
                } else {
                    sendIntent.putExtra("sms_body", link);
                    context.startActivity(sendIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invite_no_sms_client), Toast.LENGTH_SHORT).show();
        }
    }
}
