/*
 * Captures the "referrer" string extra from an incoming broadcast and stores it through
 * AppSettings twice: as the saved referrer code and as the ad refer parameter.
 */
package free.call.international.phone.wifi.calling.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import c.b.a.f_2;

import com.free.base.settings2.AppSettings;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        try {
            String action = intent.getAction();
            String referrerCode = intent.getStringExtra("referrer");
            f_2.b("action = " + action + " referrer = " + referrerCode);
            // Null or empty referrers are skipped, so a previously saved code is not overwritten
            // with a blank one.
            if(!TextUtils.isEmpty(referrerCode)) {
                AppSettings.saveReferrerCode(referrerCode);
                AppSettings.setAdParamRefer(referrerCode);
            }
        } catch (Exception e) { e.printStackTrace();}
    }
}
