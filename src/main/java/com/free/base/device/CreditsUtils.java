package com.free.base.device;

import com.free.base.R;
import com.free.base.helper.util.Utils;

import java.util.Random;

public class CreditsUtils {

    private static final Random RANDOM = new Random();

    /**
     * Draws the credits of one wheel spin: the wheel slot (R.array.luck_pan_credits) nearest to a
     * random amount between half and one and a half times the wheel points.
     */
    public static int randomCredits(int wheelPoints) {
        int[] slots = Utils.getApp().getResources().getIntArray(R.array.luck_pan_credits);
        int target = wheelPoints / 2 + RANDOM.nextInt(Math.max(1, wheelPoints + 1));
        int best = slots[0];
        for (int slot : slots) {
            if (Math.abs(slot - target) < Math.abs(best - target)) best = slot;
        }
        return best;
    }
}
