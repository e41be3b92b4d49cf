/*
 * Shadows the context's startService: after run for the current application, starting one of the
 * app's own services posts a startCommand to the main looper on a ServiceController kept per class
 * name in running, created on first use. service(type) reads or creates from that same map, so
 * test code and the app share one instance. stop destroys every kept service and clears the map
 * and runningFor; run calls stop first, so each run begins with none.
 */
package standin;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android's part in running the app's own services under Robolectric (for every test,
 * robolectric.properties; the start turns it on with run): a service the app starts is created
 * once and handed each start, and a service the system binds (the companion device service) is
 * that same instance. Without run, Robolectric only records the start.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceHost extends ShadowContextImpl {

    /**
     * The application run was called for; starts made under any other application, as in a later
     * test, are only recorded.
     */
    private static Application runningFor;
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /**
     * Counts starts across all services, so each startCommand gets a new start id, 1, 2, 3 and
     * onward; stop does not reset it.
     */
    private static int starts;

    /** From now on the app's started services run, in this process. */
    public static void run(Application app) {
        stop();
        runningFor = app;
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        // super records the start as Robolectric does; a null result, or a component of another
        // package, is not run.
        ComponentName started = super.startService(intent);
        Application app = RuntimeEnvironment.getApplication();
        if (app == runningFor && started != null && app.getPackageName().equals(started.getPackageName())) {
            // Posted so the service handles the start after startService has returned; the
            // controller is looked up or created only when the post runs.
            new Handler(Looper.getMainLooper()).post(() -> controller(started.getClassName(), intent).startCommand(0, ++starts));
        }
        return started;
    }

    /** The app's running service of this class, created if it is not running. */
    public static <T extends Service> T service(Class<T> type) {
        // The intent is used only if the service has to be created here.
        return type.cast(controller(type.getName(), new Intent(RuntimeEnvironment.getApplication(), type)).get());
    }

    private static ServiceController<? extends Service> controller(String className, Intent intent) {
        ServiceController<? extends Service> controller = running.get(className);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(className).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Kept before its onCreate, which may let a start waiting on the main thread run.
            running.put(className, controller);
            controller.create();
        }
        return controller;
    }

    /**
     * The process ends: its services stop (their event collectors are process-wide). Stopped as a
     * new process starts (AppProcess), a service finds the receivers it registered gone with the last.
     */
    public static void stop() {
        // Each destroy runs that service's onDestroy.
        for (ServiceController<? extends Service> controller : running.values()) {
            try {
                controller.destroy();
            } catch (IllegalArgumentException receiverGone) {
                // Its onDestroy has cancelled its collectors before unregistering.
            }
        }
        // Cleared even when a destroy threw, since that exception is caught per service.
        running.clear();
        runningFor = null;
    }
}
