package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.os.PowerManager;

/** Checks of the builder's values and the power-save lookup. */
final class i {

    static boolean a(PowerManager powerManager) {
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    static PowerManager a(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    static void a(float speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("Speed must be > 0");
        }
    }

    static void a(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }

    static void a(int angle) {
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException("Angle must be between 0 and 360, not " + angle);
        }
    }

    static void a(float value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " must be >= 0");
        }
    }
}
