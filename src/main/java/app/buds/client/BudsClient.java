/*
 * Holds client-side connection state as one shared instance, reached through ClientHolder, which
 * owns a service connection reporting back to it.
 */
package app.buds.client;

import android.os.Handler;
import android.os.Looper;

 public final class BudsClient {
     public  ConnectionListener listener;
     public  DeviceCallback deviceCallback;
     public  final BudsServiceConnection connection;
     public  final Handler handler;
     public  boolean connected;
     public  boolean reconnectPending;

    public static final class ClientHolder {
         public static final BudsClient instance = new BudsClient();
    }

    public interface ConnectionListener {
         void onConnected(EntityManager entityManager);

         void onDisconnected();
    }

    public interface DeviceCallback {
    }

    public BudsClient() {
        this.reconnectPending = false;
        // Work posted through this handler runs on the main thread, whatever thread calls post.
        this.handler = new Handler(Looper.getMainLooper());
        this.connection = new BudsServiceConnection(this);
    }
}
