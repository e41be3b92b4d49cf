/*
 * Holds the log tag read once from AppLog.LogTag when the class loads.
 */
package com.motorola.motobuds.common;

public final class ServiceLogTag {
    public static final String TAG;

    static {
        boolean enabled = AppLog.enabled;
        TAG = AppLog.LogTag.get();
    }
}
