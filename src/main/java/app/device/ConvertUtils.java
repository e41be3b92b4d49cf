/*
 * Pure static helpers that turn small integer codes into other codes or display names, plus
 * string-building and hash helpers; they share no state, so they can be called in any order. Each
 * switch-based converter accepts a fixed run of inputs starting at 1 and throws
 * NullPointerException for anything else, while profileIdName falls back to a text value instead.
 */
package app.device;

import android.util.Log;

public final class ConvertUtils {
    /**
     * Maps inputs 1 to 4 onto 0, 1, 16 and 17, so 3 returns 16.
     */
    public static int toLegacyCode(int gender) {
        switch (gender) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 16;
            case 4:
                return 17;
        }
        // Throwing null raises a NullPointerException, so unmapped inputs such as 0 or 5 never
        // yield a value.
        throw null;
    }

    /**
     * Mostly subtracts one, but not throughout: 8 maps to 12, 9 to 7, 11 to 10 and 16 to 20, and
     * no input produces 9, so the table cannot be replaced by race - 1.
     */
    public static int toSdkCode(int race) {
        switch (race) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 12;
            case 9:
                return 7;
            case 10:
                return 8;
            case 11:
                return 10;
            case 12:
                return 11;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 20;
        }
        throw null;
    }

    /**
     * Returns the input minus one as a long for 1 to 5, so 5 gives 4L; other values throw.
     */
    public static long toLongCode(int pairStatus) {
        switch (pairStatus) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
        }
        throw null;
    }

    /**
     * Identity for 1 and 2 only; any other value throws instead of passing through.
     */
    public static int toPairCode(int adType) {
        switch (adType) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        throw null;
    }

    /**
     * Covers inputs 1 to 16, where 1 already names UNKNOWN; out-of-range inputs throw rather than
     * returning that name.
     */
    public static String networkTypeName(int type) {
        switch (type) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "GPRS";
            case 3:
                return "EDGE";
            case 4:
                return "UMTS";
            case 5:
                return "CDMA";
            case 6:
                return "EVDO_0";
            case 7:
                return "EVDO_A";
            case 8:
                return "EVDO_B";
            case 9:
                return "OnexRTT";
            case 10:
                return "HSDPA";
            case 11:
                return "HSPA";
            case 12:
                return "IDEN";
            case 13:
                return "LTE";
            case 14:
                return "EHRPD";
            case 15:
                return "HSPAPLUS";
            case 16:
                return "NR";
        }
        throw null;
    }

    public static String profileIdName(int i) {
        if (i == 1) {
            return "PROFILE_ID_UNKNOWN";
        }
        if (i == 2) {
            return "PROFILE_ID_BLE";
        }
        if (i == 3) {
            return "PROFILE_ID_SPP";
        }
        // Any value besides 1 to 4 returns the four-character text null, so the result is never a
        // null reference.
        if (i != 4) {
            return "null";
        }
        return "PROFILE_ID_BLE_SPP";
    }

    /**
     * Passes only for null; any non-null argument throws ClassCastException.
     */
    public static void requireNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    public static void logWithInt(String message, int value, String key) {
        // The key is used as the log tag, and the value is appended straight after the message
        // with no separator, so message "level=" and 5 log level=5.
        Log.d(key, message + value);
    }

    /**
     * For value 0.0f, prime 31 and result 2, Float.hashCode gives 0, so this returns (31 + 0) * 2
     * = 62; large values wrap under int overflow.
     */
    public static int combineHash(float value, int prime, int result) {
        int hash = prime + Float.hashCode(value);
        return hash * result;
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatThree(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    /**
     * Mutates the caller's builder, which keeps the appended text after the call, and returns a
     * snapshot of its full contents.
     */
    public static String appendTwo(StringBuilder previous, String first, String second) {
        previous.append(first);
        previous.append(second);
        return previous.toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending.
     */
    public static StringBuilder newBuilderThree(String prefix, String middle, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(middle);
        sb.append(suffix);
        return sb;
    }
}
