/*
 * Answers Settings.Secure.getString from Robolectric's stored settings, and a missing ANDROID_ID
 * with a fixed value.
 */
package standin;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's secure settings as a phone has them: every phone gives an app its ANDROID_ID, which
 * Robolectric leaves unset (the app reads it as soon as it starts). A value a test puts is kept.
 */
@Implements(Settings.Secure.class)
public class HostSecureSettings extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // The fixed value is used only when the stored one is null, so other settings and an
        // ANDROID_ID a test has set pass through.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "5a1e0d3c9b7f2468" : value;
    }
}
