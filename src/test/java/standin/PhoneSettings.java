package standin;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test host glue: the phone's secure settings a real phone always has and Robolectric leaves empty,
 * written before each test's application starts (the application reads ANDROID_ID in onCreate).
 */
public final class PhoneSettings implements TestEnvironmentLifecyclePlugin {

    /** A 64-bit id in hex, the form Android gives ANDROID_ID. */
    public static final String ANDROID_ID = "5e1f0c7a9b3d2e48";

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
