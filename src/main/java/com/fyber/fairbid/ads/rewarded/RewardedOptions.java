/*
 * Holds custom key/value parameters for rewarded ads and accepts a map only while the combined
 * length of its keys and values stays within a character cap. A null map or an over-limit map is
 * replaced by an empty map, and only the over-limit case logs a warning.
 */
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.internal.Logger;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class RewardedOptions {
    private static final int CUSTOM_PARAMS_MAX_CHARS_COUNT = 4096;

    private Map<String, String> customParameters;

    public Map<String, String> getCustomParameters() {
        return customParameters;
    }

    public void setCustomParameters(Map<String, String> customParameters) {
        if (customParameters != null) {
            int customParamsSize = 0;

            // Null keys or values count as zero characters. For example, keys "a" and "bb" with
            // values "ccc" and null sum to 1+2+3+0=6, which is within the 4096 cap.
            for (Map.Entry<String, String> entry : customParameters.entrySet()) {
                customParamsSize += entry.getKey() != null ? entry.getKey().length() : 0;
                customParamsSize += entry.getValue() != null ? entry.getValue().length() : 0;
            }

            if (customParamsSize <= CUSTOM_PARAMS_MAX_CHARS_COUNT) {
                // An unmodifiable view stops callers from changing the map through the getter, but
                // later changes to the caller's original map still show through it.
                this.customParameters = Collections.unmodifiableMap(customParameters);
                return;
            } else {
                Logger.warn(String.format(Locale.US,
                        "Custom parameters keys and values combined exceeded the limit of %d characters.",
                        CUSTOM_PARAMS_MAX_CHARS_COUNT));
            }
        }

        this.customParameters = Collections.emptyMap();
    }
}
