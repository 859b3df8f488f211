package core.base.log;

import lib.log.core.Logger2;

/** Debug logger of the splash screen: forwards to {@link Logger2}. */
public final class Logger {

    private Logger() {
    }

    public static void debug(String msg) {
        Logger2.debug(msg);
    }
}
