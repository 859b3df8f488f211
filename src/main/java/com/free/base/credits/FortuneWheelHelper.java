/*
 * Keeps a fortune wheel spin count and the last spin time in preferences and compares the count
 * with AppSettings.getFortuneWheelLimit(). The count only goes back to zero through
 * resetExpiredCount, and only when DateUtil reports the last spin time as expired. Because of
 * that, checks made without calling resetExpiredCount first see the old period's count.
 */
package com.free.base.credits;

import com.free.base.device.DateUtil;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;

public class FortuneWheelHelper {

    public static void recordSpin() {
        int count = PrefsHelper.getInstance().getInt("key_fortune_wheel_count_number", 0);
        count += 1;
        PrefsHelper.getInstance().putInt("key_fortune_wheel_count_number", count);
        PrefsHelper.getInstance().putLong("key_fortune_wheel_last_spin_time", System.currentTimeMillis());
    }

    public static boolean hasSpinsLeft() {
        int spins = PrefsHelper.getInstance().getInt("key_fortune_wheel_count_number", 0);
        return spins < AppSettings.getFortuneWheelLimit();
    }

    public static void resetExpiredCount() {
        long lastSpinTime = PrefsHelper.getInstance().getLong("key_fortune_wheel_last_spin_time");
        // A stored time of -1 counts as no spin recorded and leaves the count as it is.
        if (lastSpinTime == -1L) return;
        if (DateUtil.isExpired(lastSpinTime)) {
            PrefsHelper.getInstance().putInt("key_fortune_wheel_count_number", 0);
        }
    }

    public static int remainingSpins() {
        int spins = PrefsHelper.getInstance().getInt("key_fortune_wheel_count_number", 0);
        // This can go negative if the count is above the limit; for example, a limit of 3 with 5
        // spins gives -2.
        return AppSettings.getFortuneWheelLimit() - spins;
    }
}
