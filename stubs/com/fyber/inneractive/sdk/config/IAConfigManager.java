// Stand-in for the Inneractive (Fyber Marketplace) SDK's IAConfigManager (ad SDK, not in the tree): there is no remote
// configuration to load, so i() marks the configuration ready and tells the listeners.
package com.fyber.inneractive.sdk.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IAConfigManager {
    private static final IAConfigManager INSTANCE = new IAConfigManager();
    private static final List<OnConfigurationReadyAndValidListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean ready;

    public interface OnConfigurationReadyAndValidListener {
        void onConfigurationReadyAndValid(IAConfigManager configManager, boolean isInitialConfig, Exception error);
    }

    /** Whether the configuration is loaded and valid. */
    public static boolean q() {
        return ready;
    }

    /** Loads the configuration. */
    public static void i() {
        boolean initial = !ready;
        ready = true;
        for (OnConfigurationReadyAndValidListener listener : listeners) {
            listener.onConfigurationReadyAndValid(INSTANCE, initial, null);
        }
    }

    public static void addListener(OnConfigurationReadyAndValidListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(OnConfigurationReadyAndValidListener listener) {
        listeners.remove(listener);
    }
}
