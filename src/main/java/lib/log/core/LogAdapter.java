/*
 * By default it accepts every line and prints it at the given priority; subclasses override
 * isLoggable to filter.
 */
package lib.log.core;

import android.util.Log;

/**
 * One output of {@link Logger2}: it decides which lines pass and writes them to android.util.Log.
 */
public abstract class LogAdapter {

    public boolean isLoggable(int level, String msg) {
        return true;
    }

    public void log(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }
}
