/*
 * Puts a StandInAssistant on the Robolectric phone and relays the wearer's gestures to it. install
 * registers the package and its quick-action activity with the shadow package manager. It also
 * maps the bind intent to the started service's binder and keeps that service in the static field.
 * perform asks the earbuds which action the gesture is set to, and broadcasts the headset vendor
 * event only for the assistant.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAssignedNumbers;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part for the stand-in assistant under Robolectric: the assistant installed as a
 * preloaded app with its quick action, its UxCore service bindable; and the phone's headset service
 * passing on the earbuds' assistant gesture as the vendor event it broadcasts.
 */
public final class AssistantHost {

    private AssistantHost() {
    }

    /** The assistant last installed (the start's). */
    public static StandInAssistant assistant;

    public static StandInAssistant install(Application app) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = StandInAssistant.PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = StandInAssistant.PACKAGE;
        // FLAG_SYSTEM makes the package look preloaded.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        packages.installPackage(info);
        ComponentName activity = new ComponentName(StandInAssistant.PACKAGE, StandInAssistant.PACKAGE + ".QuickAction");
        packages.addActivityIfNotPresent(activity);
        // The filter lets an intent with the quick-action action resolve to this activity.
        packages.addIntentFilterForActivity(activity, new IntentFilter(StandInAssistant.QUICK_ACTION));

        StandInAssistant service = Robolectric.setupService(StandInAssistant.class);
        // Only an intent with this action and this package is mapped to the service's binder.
        Intent intent = new Intent("com.motorola.uxcore.action.BIND_UXCORE_SERVICE").setPackage(StandInAssistant.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(StandInAssistant.PACKAGE, StandInAssistant.class.getName()), service.onBind(intent));
        // Kept so tests can reach the service install set up.
        assistant = service;
        return service;
    }

    /** The wearer makes a gesture; one set to the assistant comes to the phone as a vendor event. */
    public static void perform(Application app, StandInEarbuds earbuds, int side, int index) throws IOException {
        // Gestures set to anything other than the assistant end here, with no broadcast.
        if (earbuds.perform(side, index) != StandInEarbuds.ASSISTANT) {
            return;
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS);
        // The category is the vendor-event category prefix, a dot and the vendor's assigned
        // company id; the earbuds' device goes in EXTRA_DEVICE.
        Intent event = new Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
                .addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + "."
                        + BluetoothAssignedNumbers.MOTOROLA)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        app.sendBroadcast(event);
    }
}
