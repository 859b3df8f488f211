/*
 * Formats a message only when arguments are given, then hands the text to each adapter whose
 * isLoggable accepts it, always under the one tag. With no adapter added, nothing is written.
 */
package lib.log.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: each line goes to every added {@link LogAdapter} that accepts its level.
 */
public final class Logger2 {

    private static final String TAG = "Logger2";

    /**
     * A copy-on-write list, so an adapter can be added while another thread is logging; each log
     * call iterates a snapshot.
     */
    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();

    private Logger2() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void log(int level, String msg, Object... args) {
        // Without arguments the message is passed as is, so a literal percent sign cannot break
        // formatting: "50%" logs unchanged, while debug("%d calls", 3) logs "3 calls".
        String text = args == null || args.length == 0 ? msg : String.format(msg, args);
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(level, text)) {
                adapter.log(level, TAG, text);
            }
        }
    }

    public static void log(String msg) {
        // Calls the varargs overload with an empty argument array, so msg is never formatted.
        log(Log.DEBUG, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public static void debug(String msg, Object... args) {
        log(Log.DEBUG, msg, args);
    }

    public static void info(String msg) {
        log(Log.INFO, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, msg);
    }

    public static void error(String msg, Object... args) {
        log(Log.ERROR, msg, args);
    }

    public static void json(String json) {
        log(Log.DEBUG, json);
    }
}
