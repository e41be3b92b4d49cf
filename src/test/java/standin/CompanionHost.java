package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.Intent;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's companion-device chooser under Robolectric: after an app's associate request the
 * system finds the device and offers its chooser; the user picks the device.
 */
public final class CompanionHost {

    private CompanionHost() {
    }

    /** The user picks [device] in the chooser the activity's last associate request brought up. */
    public static void choose(Activity activity, BluetoothDevice device) {
        CompanionDeviceManager manager = activity.getSystemService(CompanionDeviceManager.class);
        Intent chooser = new Intent("android.companion.CHOOSER").setPackage("android");
        PendingIntent pending = PendingIntent.getActivity(activity, 0, chooser, PendingIntent.FLAG_IMMUTABLE);
        shadowOf(manager).getLastAssociationCallback().onDeviceFound(pending.getIntentSender());
        ShadowLooper.idleMainLooper();
        // The system keeps the association the user made and answers the chooser.
        shadowOf(manager).addAssociation(device.getAddress());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }
}
