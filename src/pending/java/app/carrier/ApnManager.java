/*
 * Holds the telephony carriers content URI, parsed once at class load, plus static slots for a
 * listener and one shared instance.
 */
package app.carrier;

import apn.ApnListener;

import android.content.Context;
import android.net.Uri;

public final class ApnManager {
    public static final Uri carriersUri;
    public Context context;
    public static ApnListener apnListener;
    public static ApnManager instance;

    static {
        carriersUri = Uri.parse("content://telephony/carriers");
        instance = null;
    }
}
