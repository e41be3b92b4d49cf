/*
 * Defines a Binder interface for three calls to a remote service, plus a client-side Proxy that
 * turns each call into one synchronous transaction. Each Proxy method obtains a request Parcel and
 * a reply Parcel, writes the interface token and then the arguments, and sends them through the
 * remote IBinder under its own transaction code. It then lets readException raise any error the
 * other side reported before it reads a result. Both parcels are recycled in finally, so they are
 * returned even when the transaction throws.
 */
package com.motorola.uxcore.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.uxcore.sdk.UxCoreCallbacks.Callback;

public interface UxCoreService extends IInterface {
    boolean isActionSupported(String str);

    boolean registerCallback(String str, Callback callback);

    void sendQuery(QueryRequestParcelable queryRequestParcelable) throws RemoteException;

    public static abstract class Stub extends Binder implements UxCoreService {
        public static final int DEFAULT_TRANSACTION = 0;

        public static final class Proxy implements UxCoreService {
            /**
             * Every transaction goes through this binder, and asBinder returns it; it must be set
             * before any call, because a null here fails at the first transact.
             */
            public IBinder remote;

            @Override // com.motorola.uxcore.sdk.UxCoreService
            public final boolean registerCallback(String actionName, Callback callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.motorola.uxcore.sdk.IUxCoreService");
                        _data.writeString(actionName);
                        _data.writeStrongInterface(callback);
                        // Code 1 with flags 0 is a two-way call: transact blocks until the reply
                        // parcel is filled.
                        this.remote.transact(1, _data, _reply, 0);
                        _reply.readException();
                        // The service answers with an int, and any nonzero value counts as true,
                        // so 1 gives true and 0 gives false.
                        return _reply.readInt() != 0;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // This method declares no RemoteException, so rethrow passes any
                    // RemoteException or runtime error out unchanged; the throw keyword only
                    // satisfies the compiler, since rethrow never returns.
                    throw rethrow(thrown);
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.motorola.uxcore.sdk.UxCoreService
            public final void sendQuery(QueryRequestParcelable requestParcelable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.uxcore.sdk.IUxCoreService");
                    // The 1 marks that a non-null parcelable follows; a null request fails at
                    // writeToParcel below.
                    _data.writeInt(1);
                    requestParcelable.writeToParcel(_data, 0);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.motorola.uxcore.sdk.UxCoreService
            public final boolean isActionSupported(String actionName) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.motorola.uxcore.sdk.IUxCoreService");
                        _data.writeString(actionName);
                        this.remote.transact(2, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable, including checked ones, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
