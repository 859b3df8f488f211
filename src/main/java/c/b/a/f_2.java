/*
 * Static forwarders to Logger2: a(Object) first turns any value, null included, into text with
 * String.valueOf; the others pass their arguments through unchanged.
 */
package c.b.a;

import lib.log.core.Logger2;

/** Short-named logger used across the app: forwards to {@link Logger2}. */
public final class f_2 {

    private f_2() {
    }

    public static void a(Object msg) {
        Logger2.d(String.valueOf(msg));
    }

    public static void a(String msg, Object... args) {
        Logger2.error(msg, args);
    }

    public static void b(String msg) {
        Logger2.debug(msg);
    }

    public static void c(String msg) {
        Logger2.info(msg);
    }
}
