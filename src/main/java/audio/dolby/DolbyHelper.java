/*
 * Reads audio-effect state from content-provider queries: a status row with on/off flag and
 * current profile, enabled and supported flags, a version number, and the profile list.
 * getDolbyVersion caches the version in the static dolbyVersion field, and every is*Profile check
 * reads that field, so their answers depend on the version having been read first.
 * populateSupportedProfiles reads the version itself, then fills the shared supportedProfiles map
 * once, either from a fixed set or from provider rows, and may set defaultProfile. Query failures
 * inside become DolbyException or IllegalStateException; getProfile and getStatus turn the former
 * into -1 or false.
 */
package audio.dolby;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.motorola.motobuds.R;
import com.motorola.motobuds.common.AppLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import errors.DolbyException;
import limits.DolbyLimits;
import versions.DolbyVersions;
import contract.DolbyContract;
import features.DolbyFeatures;

public final class DolbyHelper {

    /**
     * Assigned once in the static block below from AppLog's tag.
     */
    public static final String LOG_TAG;

    static {
        // Touches AppLog so its static state is initialized first.
        boolean debug = AppLog.DEBUG;
        LOG_TAG = AppLog.Tags.getTag();
    }

    /**
     * -2 means not read yet; getDolbyVersion replaces it with the provider value or with -1 after
     * a failure, and the profile checks compare against whatever it holds.
     */
    public static Integer dolbyVersion = -2;
    /**
     * Stays -1 unless populateSupportedProfiles, on version 7 or later, meets the id that
     * isDefaultProfile accepts (4).
     */
    public static int defaultProfile = -1;
    /**
     * Lowercased Build.DEVICE values for which the fixed pre-version-6 set also gets the game
     * profile 4; filled in the last static block, which runs after this initializer.
     */
    public static final HashSet gameDeviceNames = new HashSet();
    /**
     * Profile id to Profile; null until populateSupportedProfiles finishes.
     */
    public static HashMap supportedProfiles;

    public static int getProfile(Context context) {
        try {
            // Any DolbyException from the status query, including a stored profile of -1, ends up
            // as -1 here.
            return queryStatusAndProfile(context).second;
        } catch (DolbyException e) {
            Log.e(LOG_TAG, "unable to get dolby profile", e);
            return -1;
        }
    }

    /**
     * Requires exactly one row: zero or several rows, a null cursor or a missing dolby_profile
     * column leave the profile at -1 and throw, while a missing dolby_status column only leaves
     * the status false. Example: a row with status 1 and profile 3 gives (true, 3).
     */
    public static Pair<Boolean, Integer> queryStatusAndProfile(Context context) throws DolbyException {
        boolean status = false;
        int dolbyProfile = -1;
        Uri uri = DolbyContract.STATUS_URI;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() == 1) {
                    cursor.moveToNext();
                    int index = cursor.getColumnIndex("dolby_status");
                    if (index >= 0)
                        status = cursor.getInt(index) != 0;
                    index = cursor.getColumnIndex("dolby_profile");
                    if (index >= 0)
                        dolbyProfile = cursor.getInt(index);
                }
            } else
                Log.e(LOG_TAG, "getDolbyStatus, unexpected null cursor for URI: " + uri);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // -1 is both the starting value and the failure marker, so a provider that stores -1 as
        // the profile is also reported as a failure.
        if (dolbyProfile == -1)
            throw new DolbyException("unable to get dolby complete status");
        return new Pair(status, dolbyProfile);
    }

    public static boolean getStatus(Context context) {
        try {
            // Because the query throws whenever the profile is missing, this returns false then
            // even if the status column was set.
            return queryStatusAndProfile(context).first;
        } catch (DolbyException e) {
            Log.e(LOG_TAG, "unable to get dolby status", e);
            return false;
        }
    }

    /**
     * Queries VERSION_URI only while the cache holds -2 or null; any failure is logged and cached
     * as -1, so later calls return -1 without querying again.
     */
    public static int getDolbyVersion(Context context) {
        if (dolbyVersion == null || dolbyVersion == -2) {
            try {
                dolbyVersion = readDolbyVersion(context, DolbyContract.VERSION_URI);
            } catch (Throwable e) {
                Log.e(LOG_TAG, "unable to get dolby version", e);
                dolbyVersion = -1;
            }
        }
        return dolbyVersion;
    }

    public static boolean isEnabled(Context context) {
        boolean enabled = false;
        Cursor enabledCursor = context.getContentResolver().query(DolbyFeatures.ENABLED_URI, null, null, null);
        try {
            // Only the first row counts; no rows or a null cursor give false.
            if ((enabledCursor != null) && (enabledCursor.getCount() > 0)) {
                enabledCursor.moveToNext();
                int colIndex = enabledCursor.getColumnIndex("enabled");
                if (colIndex >= 0) {
                    // True only when the column text equals DolbyContract.ENABLED_VALUE.
                    enabled = DolbyContract.ENABLED_VALUE.equals(enabledCursor.getString(colIndex));
                } else {
                    // Thrown inside try, so the finally block still closes the cursor before the
                    // exception leaves.
                    throw new IllegalStateException("Invalid cursor value. Missing column: enabled");
                }
            }
        } finally {
            if (enabledCursor != null) {
                enabledCursor.close();
            }
        }
        return enabled;
    }

    public static boolean isSupported(Context context) {
        boolean supported = false;
        Cursor isSupportedCursor = context.getContentResolver().query(DolbyFeatures.SUPPORTED_URI, null, null, null);
        try {
            if ((isSupportedCursor != null) && (isSupportedCursor.getCount() > 0)) {
                isSupportedCursor.moveToNext();
                int colIndex = isSupportedCursor.getColumnIndex("supported");
                if (colIndex >= 0) {
                    String supportedValue = isSupportedCursor.getString(colIndex);
                    // Only the exact text "1" counts as supported; any other value, or a null
                    // string, gives false.
                    supported = "1".equals(supportedValue);
                } else {
                    throw new IllegalStateException("Invalid cursor value. Missing column: supported");
                }
            }
        } finally {
            if (isSupportedCursor != null) {
                isSupportedCursor.close();
            }
        }
        return supported;
    }

    public static int readDolbyVersion(Context context, Uri uri) throws DolbyException {
        // Integer.MIN_VALUE marks "not found": unless exactly one row with a dolby_version column
        // is read, the method throws, and a stored value equal to Integer.MIN_VALUE would throw as
        // well.
        int version = -2147483648;
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if ((query != null) && (query.getCount() == 1)) {
                query.moveToNext();
                int index = query.getColumnIndex("dolby_version");
                if (index >= 0) {
                    version = query.getInt(index);
                }
            }
            if (version != -2147483648) {
                // Returning inside try still runs the finally block, so the cursor is closed on
                // this path too.
                return version;
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        throw new DolbyException("unable to get attribute value for column: dolby_version");
    }

    public static void populateSupportedProfiles(Context context) {
        // Runs only while the map is missing or empty; once filled, later calls return at once,
        // and an empty result lets the next call build it again.
        if ((supportedProfiles == null) || supportedProfiles.size() <= 0) {
            // Also sets the cached dolbyVersion that the is*Profile checks below read.
            int dolbyVersion = getDolbyVersion(context);
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
            HashMap tempProfileList;
            Cursor cursor;
            // Below version 6 the profile set is fixed; later versions read it from the provider.
            if (dolbyVersion < 6) {
                // A failed version read caches -1, which also lands in this fixed branch.
                tempProfileList = new HashMap();
                tempProfileList.put(0, new Profile(0, "dynamic"));
                tempProfileList.put(2, new Profile(2, "music"));
                tempProfileList.put(1, new Profile(1, "movie"));
                // Locale.US keeps the lowercasing independent of the device language before
                // matching gameDeviceNames.
                String deviceName = Build.DEVICE.toLowerCase(Locale.US);
                if (gameDeviceNames.contains(deviceName)) {
                    tempProfileList.put(4, new Profile(4, "game"));
                }
                tempProfileList.put(3, new Profile(3, "custom"));
            } else {
                int versionLimit = DolbyVersions.VERSION_LIMIT;
                // Version 6 and version 7 and later run the same query; only the later branch
                // records the default profile.
                if (dolbyVersion < 7) {
                    tempProfileList = new HashMap();
                    cursor = context.getContentResolver().query(DolbyContract.PROFILE_URI, null, null, null, null);
                    try {
                        if ((cursor != null) && (cursor.getCount() > 0)) {
                            // Moves to the first row; the do-while then handles each row once and
                            // stops when moveToNext returns false.
                            cursor.moveToNext();
                            int profileIndex = cursor.getColumnIndex("dolby_profile");
                            int profileNameIndex = cursor.getColumnIndex("dolby_profile_name");
                            if (profileIndex >= 0) {
                                if (profileNameIndex >= 0) {
                                    do {
                                        int i = cursor.getInt(profileIndex);
                                        String profileName = cursor.getString(profileNameIndex);
                                        tempProfileList.put(i, new Profile(i, profileName));
                                        // Every row is stored in the map; ids matching no known
                                        // kind are also passed to handleUnknownProfile. Example on
                                        // version 6: ids 0, 1, 2, 8, 9 are known, so a row with id
                                        // 3 is the only one passed on.
                                        if (((!isDynamicProfile(i)) && (!isMusicProfile(i))) && (!isMovieProfile(i))
                                                && (!isGameProfile(i)) && (!isVoiceProfile(i))) {
                                            handleUnknownProfile(i);
                                        }
                                        if (!cursor.moveToNext()) break;
                                    } while (true);
                                } else {
                                    throw new IllegalStateException(
                                            "Invalid cursor value. Missing column: dolby_profile_name");
                                }
                            } else
                                throw new IllegalStateException("Invalid cursor value. Missing column: dolby_profile");
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    tempProfileList = new HashMap();
                    cursor = context.getContentResolver().query(DolbyContract.PROFILE_URI, null, null, null, null);
                    try {
                        if ((cursor != null) && (cursor.getCount() > 0)) {
                            cursor.moveToNext();
                            int profileIndex = cursor.getColumnIndex("dolby_profile");
                            int profileNameIndex = cursor.getColumnIndex("dolby_profile_name");
                            if (profileIndex >= 0) {
                                if (profileNameIndex >= 0) {
                                    do {
                                        int i = cursor.getInt(profileIndex);
                                        String profileName = cursor.getString(profileNameIndex);
                                        tempProfileList.put(i, new Profile(i, profileName));
                                        if (((!isDynamicProfile(i))
                                                && (!isMusicProfile(i)))
                                                && (!isMovieProfile(i))
                                                && (!isGameProfile(i))
                                                && (!isVoiceProfile(i))) {
                                            // Example on version 7: rows 0, 1, 2, 4, 8, 9 store
                                            // all six and set defaultProfile to 4, since 4 is
                                            // neither the legacy game id nor any other known kind
                                            // there.
                                            if (isDefaultProfile(i)) {
                                                defaultProfile = i;
                                            } else
                                                handleUnknownProfile(i);
                                        }
                                    } while ((cursor.moveToNext()));
                                } else {
                                    throw new IllegalStateException(
                                            "Invalid cursor value. Missing column: dolby_profile_name");
                                }
                            } else {
                                throw new IllegalStateException(
                                        "Invalid cursor value. Missing column: dolby_profile");
                            }
                        }
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                }
            }

            String str = "populateSupportedProfiles: dolbyVersion=" + dolbyVersion + ", identified "
                    + tempProfileList.size() + " profile(s).";
            Log.d(LOG_TAG, str);
            int c = 0;
            // Entries read like "2-music" and follow the map's iteration order, not row order.
            String[] profiles = new String[tempProfileList.size()];
            Iterator it = tempProfileList.values().iterator();
            while (it.hasNext()) {
                Profile profile = (Profile) it.next();
                profiles[c] = profile.profileValue + "-" + profile.profileName;
                c++;
            }
            str = "populateSupportedProfiles, profiles: " + Arrays.toString(profiles);
            Log.d(LOG_TAG, str);
            // Published only after every row has been read; a missing column throws before this
            // line and leaves the previous value in place.
            supportedProfiles = tempProfileList;
        }
    }

    // Only reads the version state; unrecognized profiles need no further action.
    public static void handleUnknownProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        if (version < 7) {
            DolbyHelper.dolbyVersion.intValue();
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
        }
    }

    /**
     * Music is id 2 whatever the cached version.
     */
    public static boolean isMusicProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        boolean profileFlag;
        if (version >= 7) {
            profileFlag = profile == 2;
        } else {
            int legacyVersion = DolbyHelper.dolbyVersion;
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
            profileFlag = legacyVersion == 6 ? profile == 2 : profile == 2;
        }
        return profileFlag;
    }

    /**
     * Movie is id 1 whatever the cached version.
     */
    public static boolean isMovieProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        boolean profileFlag;
        if (version >= 7) {
            profileFlag = profile == 1;
        } else {
            int legacyVersion = DolbyHelper.dolbyVersion;
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
            profileFlag = legacyVersion == 6 ? profile == 1 : profile == 1;
        }
        return profileFlag;
    }

    /**
     * Dynamic is id 0 whatever the cached version.
     */
    public static boolean isDynamicProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        boolean profileFlag;
        if (version >= 7) {
            profileFlag = profile == 0;
        } else {
            int legacyVersion = DolbyHelper.dolbyVersion;
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
            profileFlag = legacyVersion == 6 ? profile == 0 : profile == 0;
        }
        return profileFlag;
    }

    // The voice profile exists from version 6 on.
    public static boolean isVoiceProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        boolean profileFlag;
        if (version >= 7) {
            profileFlag = profile == 9;
        } else {
            int legacyVersion = DolbyHelper.dolbyVersion;
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
            // With the initial -2 or a failed -1 version, this is always false.
            profileFlag = legacyVersion == 6 && profile == 9;
        }
        return profileFlag;
    }

    // The game profile id is 4 before version 6 and 8 from then on.
    public static boolean isGameProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        boolean profileFlag;
        if (version >= 7) {
            profileFlag = profile == 8;
        } else {
            int legacyVersion = DolbyHelper.dolbyVersion;
            int profileLimit = DolbyLimits.PROFILE_LIMIT;
            // With the initial -2 or a failed -1 version, the legacy id 4 applies.
            profileFlag = legacyVersion == 6 ? profile == 8 : profile == 4;
        }
        return profileFlag;
    }


    public static boolean isDefaultProfile(int profile) {
        int version = DolbyHelper.dolbyVersion;
        int versionLimit = DolbyVersions.VERSION_LIMIT;
        // Only version 7 and later have a default profile, id 4; on older versions the same number
        // is the legacy game id.
        return version >= 7 && profile == 4;
    }

    public static HashMap getSupportedProfiles() {
        // Returns the shared map itself, or null before populateSupportedProfiles has filled it.
        return supportedProfiles;
    }

    public static int getDefaultProfile() {
        return defaultProfile;
    }

    /** Whether the Dolby effect is on (the status row). */
    public static Boolean isSpatialAudioEnabled(Context context) {
        // Autoboxes getStatus, so the result is never null and is false on any lookup failure.
        return getStatus(context);
    }

    /** Whether the current profile is the spatial (default) one. */
    public static boolean isSpatialAudioActive(Context context) {
        // Reads the version first so that isDefaultProfile compares against the provider value
        // instead of the initial -2; a failed version read or a missing profile both give false.
        getDolbyVersion(context);
        return isDefaultProfile(getProfile(context));
    }

    public static boolean isTrue(Boolean value) {
        // A null argument gives false rather than throwing.
        return Boolean.TRUE.equals(value);
    }

    /**
     * Pairs a provider profile id with its name: provider text on version 6 and later, a fixed
     * lowercase label below that.
     */
    public static final class Profile {
        public final int profileValue;
        public final String profileName;

        public Profile(int profileValue, String profileName) {
            this.profileValue = profileValue;
            this.profileName = profileName;
        }
    }

    static {
        // Pairs each profile label with a string resource id.
        Map temp = new HashMap();
        temp.put("dynamic", R.string.profile_dynamic);
        temp.put("music", R.string.profile_music);
        temp.put("movie", R.string.profile_movie);
        temp.put("game", R.string.profile_game);
        temp.put("voice", R.string.profile_voice);
        temp.put("spatial", R.string.profile_spatial);
        temp.put("custom", R.string.profile_custom);
        gameDeviceNames.add("sofia");
        gameDeviceNames.add("sofiap");
        gameDeviceNames.add("sofiar");
        gameDeviceNames.add("def");
    }
}
