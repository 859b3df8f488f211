package core.logging.debug;

import lib.log.core.Logger2;

/** Debug logger of AppSettings: forwards to {@link Logger2}. */
public final class Debugger {

    private Debugger() {
    }

    public static void d(String msg) {
        Logger2.d(msg);
    }

    public static void e(String msg, Object... args) {
        Logger2.error(msg, args);
    }
}
