/*
 * Installs the desktop service's component in Robolectric's package manager, starts one instance
 * through its create lifecycle, and registers that instance's binder for an intent naming the
 * component, so the app's bindService with that intent connects to the instance serve returns;
 * call it before the app binds.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.core.MotoDesktopService;

import org.robolectric.Robolectric;

/** The host's part for the stand-in desktop service: installed, and reached by bindService. */
public final class DesktopHost {

    public static final ComponentName SERVICE = new ComponentName("com.motorola.mobiledesktop.core",
            "com.motorola.mobiledesktop.core.MotoDesktopService");

    private DesktopHost() {
    }

    public static MotoDesktopService serve(Application app) {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        MotoDesktopService service = Robolectric.setupService(MotoDesktopService.class);
        // Reached by the intent the app binds it with (its component), not by every bindService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(SERVICE), SERVICE,
                service.onBind(null));
        return service;
    }
}
