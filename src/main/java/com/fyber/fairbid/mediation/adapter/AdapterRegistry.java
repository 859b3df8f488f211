package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.internal.Constants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This registry keeps track of each adapter pool and the networks added to this SDK.<br/>
 * <p/>
 */
public final class AdapterRegistry {

    /**
     * This is a shared registry, though the public constructor still allows separate ones.
     */
    public static final AdapterRegistry instance = new AdapterRegistry();

    /**
     * These are public, mutable HashSets that callers fill directly. Nothing here synchronizes
     * access to them.
     */
    public Set<String> rewardedNetworks, interstitialNetworks, bannerNetworks, supportedNetworks;

    public AdapterRegistry() {
        //start instances
        rewardedNetworks = new HashSet<>();
        interstitialNetworks = new HashSet<>();
        bannerNetworks = new HashSet<>();
        supportedNetworks = new HashSet<>();
    }

    /**
     * Returns the live set rather than a copy. Any other ad type gets an immutable empty set.
     */
    private Set<String> getNetworksFor(Constants.AdType adType) {
        Set<String> set;
        switch (adType) {
            case INTERSTITIAL:
                set = interstitialNetworks;
                break;
            case REWARDED:
                set = rewardedNetworks;
                break;
            case BANNER:
                set = bannerNetworks;
                break;
            default:
                set = Collections.emptySet();
        }
        return set;
    }

    public final boolean isSupported(String network) {
        return supportedNetworks.contains(network);
    }

    /**
     * Checks if the registry contains any networks for one of these {@link Constants.AdType}'s.<br/>
     * It is actually a shortcut for {@link #getNetworks(Constants.AdType...)} - but it traverses over each set without
     * adding the items inside of them to a new list
     *
     * @param adTypes the types to check for
     * @return true if we should already know of any networks for those types
     */
    public final boolean hasNetworks(Constants.AdType... adTypes) {

        // Stops at the first type with networks. Passing no types returns false.
        for (Constants.AdType adType : adTypes) {
            Set<String> networks = getNetworksFor(adType);

            if(!networks.isEmpty()) {
                return true;
            }
        }

        return false;

    }

    /**
     * Will return a single Set<String> with <b>all</b> the networks registered for the supplied
     * {@link Constants.AdType}s.
     *
     * @param adTypes the types to get the networks for
     */
    public final Set<String> getNetworks(Constants.AdType... adTypes) {
        // Builds a fresh set on each call. A network registered for several types appears once,
        // and changes to the result never reach the registry.
        Set<String> networks = new HashSet<>();

        for (Constants.AdType adType : adTypes) {
            networks.addAll(getNetworksFor(adType));
        }

        return networks;
    }
}
