/*
 * Static wrappers over android.util.Log: each method passes its tag and message unchanged to one
 * Log level. The private constructor keeps the class from being instantiated.
 */
package util;

import android.util.Log;

/** Log calls of the buds library (proxy, service, client), each with the caller's tag. */
public final class BudsLog {
    /**
     * No method here applies TAG; every call logs under the tag its caller passes.
     */
    public static final String TAG = "BudsLib";

    private BudsLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * log writes at debug level, exactly like debug and d.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
