package com.fyber.fairbid.auction;

import android.text.TextUtils;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.placements.PlacementModel;

import java.util.Locale;

/**
 * Used to provide enhanced logging for the {@link AuctionAgent} objects.
 */
public final class AuctionLogger {
    private final String placementName;
    private final Constants.AdType adType;
    private final String ownerHash;

    AuctionLogger(PlacementModel placement, AuctionAgent ownerAgent) {
        placementName = placement.name;
        adType = placement.adType;
        // identityHashCode ignores any overridden hashCode(), so the hex tag stays distinct per
        // agent instance. A null owner leaves it empty, which drops the parentheses from every
        // message.
        ownerHash = (ownerAgent != null) ? Integer.toHexString(System.identityHashCode(ownerAgent)) : "";
    }
    
    /**
     * Builds a line such as "main: AuctionAgent(1b2c3d) - <adType> - <placement name> - message".
     * The thread name comes first, so interleaved agents can be told apart.
     */
    private String buildMessage(String message) {
        StringBuilder builder = new StringBuilder()
                .append(Thread.currentThread().getName())
                .append(": ")
                .append("AuctionAgent");
        // The owner hash is empty when no agent was given
        if (!TextUtils.isEmpty(ownerHash)) {
            builder.append('(')
                    .append(ownerHash)
                    .append(')');
        }
        return builder.append(" - ")
                .append(adType)
                .append(" - ")
                .append(placementName)
                .append(" - ")
                .append(message)
                .toString();
    }

    /**
     * Used to log a string at debug level, prefixed with the agent details.
     * @param message raw string to log
     * @return self for chaining
     */
    public AuctionLogger debug(String message) {
        Logger.debug(buildMessage(message));
        return this;
    }

    /**
     * Used to log a formatted string at debug level, prefixed with the agent details.
     * @param messageFormat format string according to {@link String#format(String, Object...)}
     * @param arguments arguments as defined by {@link String#format(String, Object...)}
     * @return self for chaining
     */
    public AuctionLogger debugFormatted(String messageFormat, Object... arguments) {
        // A fixed locale keeps numbers device-independent; for example, %.2f of 1.5 gives "1.50",
        // never "1,50".
        Logger.debug(buildMessage(String.format(Locale.ENGLISH, messageFormat, arguments)));
        return this;
    }
}
