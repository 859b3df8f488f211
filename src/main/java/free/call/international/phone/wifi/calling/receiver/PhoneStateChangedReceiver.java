/*
 * Receives broadcasts and reads the "state" string extra of each delivered intent into a local
 * variable.
 */
package free.call.international.phone.wifi.calling.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateChangedReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String state = intent.getStringExtra("state");
    }
}
