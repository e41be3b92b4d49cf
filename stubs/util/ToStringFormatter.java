package util;

import android.util.Log;

/**
 * Stand-in for the OTA library's debug log helper (com.motorola.otalib, bundled with the app but
 * served by no registry).
 */
public final class ToStringFormatter {
    private ToStringFormatter() {
    }

    public static void debugLog(String message, String value, String tag) {
        Log.d(tag, message + value);
    }
}
