/*
 * Reads the wheel's slot values from resources on each draw and picks one uniformly among those
 * the limit allows.
 */
package com.free.base.device;

import com.free.base.helper.util.Utils;

import org.pjsip.pjsua2.app.R;

import java.util.Random;

/** Draws the lucky wheel's prize: one of the wheel's slot values, at most the wheel's limit. */
public final class CreditsUtils {

    private static final Random random = new Random();

    private CreditsUtils() {
    }

    /**
     * A random slot value of R.array.luck_pan_credits no greater than wheelPoints (the server's
     * wheel_points); the smallest slot when none is.
     */
    public static int randomCredits(int wheelPoints) {
        // The array must hold at least one value, since slots[0] is read first. With slots 5, 10,
        // 20 and 50 and wheelPoints 15, the draw is 5 or 10; with wheelPoints 3 it is 5.
        int[] slots = Utils.getContext().getResources().getIntArray(R.array.luck_pan_credits);
        int min = slots[0];
        java.util.List<Integer> allowed = new java.util.ArrayList<>();
        for (int slot : slots) {
            min = Math.min(min, slot);
            if (slot <= wheelPoints) {
                allowed.add(slot);
            }
        }
        return allowed.isEmpty() ? min : allowed.get(random.nextInt(allowed.size()));
    }
}
