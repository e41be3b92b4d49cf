/*
 * Derives two feature URIs from DolbyContract.AUTHORITY, so both point at the same provider as the
 * contract's status, version and profile tables.
 */
package features;

import android.net.Uri;

import contract.DolbyContract;

/** The Dolby service's feature rows: whether head tracking is supported and enabled. */
public final class DolbyFeatures {

    public static final Uri ENABLED_URI = Uri.parse("content://" + DolbyContract.AUTHORITY + "/enabled");
    public static final Uri SUPPORTED_URI = Uri.parse("content://" + DolbyContract.AUTHORITY + "/supported");
}
