package com.fyber.ads.interstitials.cache;

import com.fyber.ads.internal.AdStatus;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A singleton class used to synchronize different states between the mediation classes.
 */
public final class AdStateHolder {

    /**
     * Created eagerly, so every static accessor works on this one instance from class load onward.
     */
    private static final AdStateHolder INSTANCE = new AdStateHolder();
    private MediationAdapter mediationAdapter;
    /**
     * Starts at READY_TO_CHECK_OFFERS. The atomic reference makes each read and write of the state
     * visible across threads.
     */
    private AtomicReference<AdStatus> state = new AtomicReference<>(AdStatus.READY_TO_CHECK_OFFERS);

    /**
     * @return The current state of the ad flow.
     */
    public static AdStatus getState() {
        return INSTANCE.state.get();
    }

    /**
     * keeps current mediation adapter handling the specific ad impression
     */
    public static void setMediationAdapter(MediationAdapter mediationAdapter) {
        INSTANCE.mediationAdapter = mediationAdapter;
    }

    /**
     * Sets the current status.
     *
     * @param status The status to set
     *
     * @return always {@code true}.
     */
    public static boolean setState(AdStatus status) {
        // Always overwrites. The previous state from getAndSet is discarded, so the current state
        // is never checked before writing.
        INSTANCE.state.getAndSet(status);
        return true;
    }

    /**
     * gets current mediation adapter handling the specific ad impression
     */
    public static MediationAdapter getMediationAdapter() {
        return INSTANCE.mediationAdapter;
    }
}
