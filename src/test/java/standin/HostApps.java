package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stand-ins of host apps installed under Robolectric as the phone has them: the help app, whose one
 * activity answers the feedback action, and the Find My Device app, with its one launcher activity
 * (Robolectric records the activity the program starts in them); and the IoT service and recorder
 * apps, whose declared flags the program reads.
 */
public final class HostApps {

    public static final String HELP = "com.motorola.help";
    public static final String FIND_MY_DEVICE = "com.google.android.apps.adm";

    private HostApps() {
    }

    public static void install(Application app) {
        // CATEGORY_DEFAULT is added because an implicit activity intent only matches filters that
        // include it.
        IntentFilter feedback = new IntentFilter(HELP + ".ACTION_FEEDBACK");
        feedback.addCategory(Intent.CATEGORY_DEFAULT);
        install(app, HELP, feedback);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(app, FIND_MY_DEVICE, launcher);
        // The phone's IoT service, through which the earbuds' gestures reach the phone's actions, and
        // its recorder: apps the AI quick action needs, each declaring what it supports.
        withFlag(app, "com.motorola.iotservice", "com.motorola.iotservice.supports_moto_gestures");
        withFlag(app, "com.motorola.audiorecorder", "supports_action_start_stop_recording");
    }

    private static void withFlag(Application app, String packageName, String flag) {
        Bundle metaData = new Bundle();
        // Only this one key is set to true; any other key reads as absent.
        metaData.putBoolean(flag, true);
        installPackage(app, packageName, metaData);
    }

    private static void install(Application app, String packageName, IntentFilter filter) {
        // Activity packages get null metaData; only packages installed through withFlag carry a
        // Bundle.
        installPackage(app, packageName, null);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        // The activity is added only if not yet present, so a second install does not declare it
        // twice.
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    private static void installPackage(Application app, String packageName, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
