/*
 * Starts BackgroundService whenever this receiver gets a broadcast, whatever the intent's action.
 */
package free.call.international.phone.wifi.calling.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.call.international.phone.wifi.calling.service.BackgroundService;

public class BootReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from starting the service, such as a background-start restriction, is
        // printed rather than rethrown, so a failed start does not escape onReceive.
        try {
            BackgroundService.start(context);
        }catch (Exception e) { e.printStackTrace(); }
    }
}
