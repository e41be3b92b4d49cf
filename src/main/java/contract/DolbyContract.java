/*
 * Builds the content URIs of an external provider from one authority string, so the status,
 * version and profile tables all point at the same provider. It also names the value the enabled
 * column holds when the feature is on.
 */
package contract;

import android.net.Uri;

/** The Dolby service's provider: its status, version and profile tables. */
public final class DolbyContract {

    public static final String AUTHORITY = "com.dolby.daxservice.provider";

    public static final Uri STATUS_URI = Uri.parse("content://" + AUTHORITY + "/status");
    public static final Uri VERSION_URI = Uri.parse("content://" + AUTHORITY + "/version");
    public static final Uri PROFILE_URI = Uri.parse("content://" + AUTHORITY + "/profiles");

    /** The "enabled" column's value when the feature is on. */
    public static final String ENABLED_VALUE = "1";
}
