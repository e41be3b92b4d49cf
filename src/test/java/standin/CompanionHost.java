/*
 * Shadows the companion device manager so an associate call plays out as if the user picked the
 * device. associate posts onDeviceFound with a chooser intent sender, then polls the resumed
 * activities until one has launched that sender. At that point it records the association and
 * answers that activity's result with the device. startObservingDevicePresence and appeared report
 * an associated, connected device to the app's companion service, the instance ServiceHost holds.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.companion.AssociatedDevice;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.motorola.motobuds.MotoBudBindCompanionService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

/**
 * The phone's companion-device chooser under Robolectric (for every test and the start,
 * robolectric.properties): after an app's associate request for one device the system finds it
 * and offers its chooser; once the app has launched the chooser, the user picks the device: the
 * system keeps the association and answers the chooser. An associated device whose presence the
 * app observes is told to the app's companion service while it is connected.
 */
@Implements(CompanionDeviceManager.class)
public class CompanionHost extends ShadowCompanionDeviceManager {

    @Implementation
    @Override
    protected void associate(AssociationRequest request, CompanionDeviceManager.Callback callback, Handler handler) {
        // The shadow's own bookkeeping runs first. A request that is not exactly one Bluetooth
        // device filter gets nothing more.
        super.associate(request, callback, handler);
        if (request.getDeviceFilters().size() != 1 || !(request.getDeviceFilters().get(0) instanceof BluetoothDeviceFilter)) {
            return;
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(((BluetoothDeviceFilter) request.getDeviceFilters().get(0)).getAddress());
        // An immutable PendingIntent for a chooser activity in package "android"; the app only
        // uses its IntentSender to launch it.
        Intent chooser = new Intent("android.companion.CHOOSER").setPackage("android");
        IntentSender sender = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, chooser,
                PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        Handler main = new Handler(Looper.getMainLooper());
        // Posted rather than called, so the callback runs on the main looper after associate has
        // returned.
        main.post(() -> callback.onDeviceFound(sender));
        main.post(new Runnable() {
            // Counts polls; it lives in the anonymous Runnable because the Runnable reposts
            // itself.
            private int tries;

            @Override
            public void run() {
                for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                    ShadowActivity.IntentSenderRequest launched = shadowOf(activity).getLastIntentSenderRequest();
                    // Compared by identity: only the exact sender passed to onDeviceFound counts.
                    if (launched != null && launched.intentSender == sender) {
                        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                        // The association is added before the result is delivered, so it already
                        // exists when the app handles RESULT_OK.
                        addAssociation(device.getAddress());
                        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                                new Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, device));
                        return;
                    }
                }
                // Up to 100 polls 10 ms apart, about a second of looper time; after that it stops
                // without answering.
                if (++tries < 100) {
                    main.postDelayed(this, 10);
                }
            }
        });
    }

    /** The app asks to hear of the associated device's presence: a device already connected is present. */
    @Implementation
    @Override
    protected void startObservingDevicePresence(String address) {
        super.startObservingDevicePresence(address);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // Checked on a later main-looper turn; a device not connected by then is never reported by
        // this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (device.isConnected()) {
                appeared(RuntimeEnvironment.getApplication(), device);
            }
        });
    }

    /** The system tells the app's companion service (ServiceHost's instance) that the associated device is present. */
    public static void appeared(Application app, BluetoothDevice device) {
        for (AssociationInfo association : app.getSystemService(CompanionDeviceManager.class).getMyAssociations()) {
            // Compared case-insensitively with the association's MAC address as text. An
            // association without one yields "null", which matches no address.
            if (device.getAddress().equalsIgnoreCase(String.valueOf(association.getDeviceMacAddress()))) {
                // Every matching association is passed on, rebuilt to carry the device.
                ServiceHost.service(MotoBudBindCompanionService.class).onDeviceAppeared(
                        new AssociationInfo.Builder(association).setAssociatedDevice(new AssociatedDevice(device)).build());
            }
        }
    }
}
