package com.motorola.otalib.main;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the OTA library's key helper (com.motorola.otalib, bundled with the app but served
 * by no registry): the key a request is kept under, and where a downloaded package is put.
 */
public final class KeyUtil {
    private KeyUtil() {
    }

    /** The key of a request: its text with anything but letters, digits, '.', '-' and '_' made '_'. */
    public static String makeKey(String text) {
        return text.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Where the library puts the package of one version for one context (the app's model name):
     * the app's firmware cache folder of that model, from which the app installs it.
     */
    public static String getOtaFilePath(Context context, String contextKey, String version) {
        return new File(context.getCacheDir(), "firmware" + File.separator + makeKey(contextKey).toLowerCase(Locale.ROOT)
                + File.separator + "OTA.bin").getPath();
    }
}
