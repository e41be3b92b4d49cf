/*
 * Static helpers that concatenate values into log lines or into a caller's StringBuilder, with no
 * checks of their own.
 */
package util;

import android.util.Log;

/** Small string helpers shared by log lines and toString() methods. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static void logValue(String prefix, boolean value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logWithTag(String prefix, boolean value, String tag) {
        Log.d(tag, prefix + value);
    }

    /**
     * Only the decimal number comes back, so a status of 3 gives "3".
     */
    public static String statusName(int status) {
        return String.valueOf(status);
    }

    /**
     * The builder is appended to, not replaced, so the returned text holds every earlier field
     * too; a builder holding "x=" with 1.5f and ',' returns "x=1.5,".
     */
    public static String appendFloatField(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendIntField(StringBuilder sb, int value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
