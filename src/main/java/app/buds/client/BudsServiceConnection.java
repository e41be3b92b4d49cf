/*
 * Relays bind and unbind callbacks for the buds service. On a valid binder it stores the service
 * in the shared entity manager, notifies the client's listener, posts an update with code 0, then
 * marks the client connected. A null binder posts code -1 instead, and a disconnect posts code -2.
 */
package app.buds.client;

import util.BudsLog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.motorola.budslib.server.BudsService;

 public final class BudsServiceConnection implements ServiceConnection {
     public final BudsClient client;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BudsLog.info("BudsClient", "BudsService connected");

        if (service != null) {
            EntityManager manager = EntityManager.ManagerHolder.instance;
            // The cast expects the service's LocalBinder, so the service must run in-process; the
            // service is also kept in the static BudsService.instance.
            manager.setService(BudsService.instance = ((BudsService.LocalBinder) service).getService());

            BudsClient.ConnectionListener listener = client.listener;
            if (listener != null) {
                listener.onConnected(manager);
            }

            client.handler.post(new ListenModeUpdater(client, 0));
            client.connected = true;
        } else {
            // no binder was handed over
            client.handler.post(new ListenModeUpdater(client, -1));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BudsLog.info("BudsClient", "BudsService disconnected");

        client.handler.post(new ListenModeUpdater(client, -2));
    }

    public BudsServiceConnection(BudsClient client) {
        this.client = client;
    }
}
