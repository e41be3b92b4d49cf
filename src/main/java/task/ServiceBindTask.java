/*
 * Runnable that polls the manager until its service is bound, then fires the callback.
 */
package task;

import logcollect.LogCollectManager;
import logcollect.ServiceBindCallback;

/**
 * Kind 3: tells the callback once the manager's link to BudsService is there, at once when it
 * already is, else checking again on the manager's handler while the callback is still the one
 * waiting (serviceBindCallback).
 */
public final class ServiceBindTask implements Runnable {

    /**
     * Delay between checks while the service is not yet bound.
     */
    private static final long RETRY_MS = 500L;

    public final LogCollectManager manager;

    public final int kind;

    public final ServiceBindCallback callback;

    public ServiceBindTask(LogCollectManager manager, int kind, ServiceBindCallback callback) {
        this.manager = manager;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Other kinds do nothing.
        if (kind != 3) {
            return;
        }
        if (manager.isServiceBound()) {
            callback.onBind();
        } else if (manager.getServiceBindCallback() == callback && manager.getHandler() != null) {
            manager.getHandler().postDelayed(this, RETRY_MS);
        }
    }
}
