package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.bluetooth.services.MotoBluetoothService;

import org.robolectric.Robolectric;

/**
 * The host's part for the stand-in system Bluetooth service: installed where the app looks for it,
 * and reached by bindService, as on a phone that has it.
 */
public final class BluetoothServiceHost {

    /**
     * The component both the package entry and the bind mapping use.
     */
    public static final ComponentName SERVICE = new ComponentName("com.bluetooth.aptxmode",
            "com.motorola.bluetooth.services.MotoBluetoothService");

    private BluetoothServiceHost() {
    }

    public static MotoBluetoothService serve(Application app) {
        // Declared in the package manager so that a lookup of the component finds it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        // Created and started by Robolectric; its binder is taken once, with a null intent.
        MotoBluetoothService service = Robolectric.setupService(MotoBluetoothService.class);
        // Reached by the intent the app binds it with (its component), not by every bindService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(SERVICE), SERVICE,
                service.onBind(null));
        return service;
    }
}
