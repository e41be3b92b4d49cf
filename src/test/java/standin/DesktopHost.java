package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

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
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, service.onBind(null));
        return service;
    }
}
