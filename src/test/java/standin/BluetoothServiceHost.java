package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.motorola.bluetooth.services.MotoBluetoothService;

import org.robolectric.Robolectric;

/**
 * The host's part for the stand-in system Bluetooth service: installed where the app looks for it,
 * and reached by bindService, as on a phone that has it.
 */
public final class BluetoothServiceHost {

    public static final ComponentName SERVICE = new ComponentName("com.bluetooth.aptxmode",
            "com.motorola.bluetooth.services.MotoBluetoothService");

    private BluetoothServiceHost() {
    }

    public static MotoBluetoothService serve(Application app) {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        MotoBluetoothService service = Robolectric.setupService(MotoBluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, service.onBind(null));
        return service;
    }
}
