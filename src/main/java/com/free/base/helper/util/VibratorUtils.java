/*
 * Fetches the system Vibrator from the application context on first use and caches it in a static
 * field. vibrate returns without doing anything when the service is unavailable.
 */
package com.free.base.helper.util;

import android.content.Context;
import android.os.Vibrator;

public final class VibratorUtils {

	private static Vibrator vibrator;

	public static Vibrator getVibrator() {
		if (vibrator == null) {
			vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
		}
		return vibrator;
	}

	public static void vibrate(long[] pattern, int repeat) {
		Vibrator vibrator = getVibrator();
		if (vibrator == null) return;
		vibrator.vibrate(pattern, repeat);
	}

}
