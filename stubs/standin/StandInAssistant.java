package standin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the phone's assistant app (outside the app): the UxCore service that apps bind with
 * the action BIND_UXCORE_SERVICE. It supports its own quick action, keeps the callbacks registered
 * for it, keeps every query it receives and answers each on the registered callbacks.
 */
public final class StandInAssistant extends Service {

    public static final String PACKAGE = "com.motorola.uxcore";

    public static final String QUICK_ACTION = "com.motorola.uxcore.action.QUANTUM_QUICK_ACTION";

    private static final String DESCRIPTOR = "com.motorola.uxcore.sdk.IUxCoreService";

    private static final String CALLBACK_DESCRIPTOR = "com.motorola.uxcore.sdk.IUxCoreCallback";

    public final List<String> queries = new ArrayList<>();

    public final Map<String, IBinder> callbacks = new HashMap<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1: {
                    String action = data.readString();
                    IBinder callback = data.readStrongBinder();
                    boolean supported = QUICK_ACTION.equals(action);
                    if (supported) {
                        callbacks.put(action, callback);
                    }
                    reply.writeNoException();
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                }
                case 2:
                    reply.writeNoException();
                    reply.writeInt(QUICK_ACTION.equals(data.readString()) ? 1 : 0);
                    return true;
                case 3:
                    data.readInt();
                    String query = data.readString();
                    queries.add(query);
                    reply.writeNoException();
                    answer();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void answer() throws RemoteException {
        String result = "{\"sessionId\":\"" + queries.size() + "\",\"jobId\":" + queries.size()
                + ",\"resultType\":\"STATUS\",\"result\":\"received\",\"resultStatus\":\"OK\"}";
        for (IBinder callback : callbacks.values()) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                data.writeString(result);
                callback.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
