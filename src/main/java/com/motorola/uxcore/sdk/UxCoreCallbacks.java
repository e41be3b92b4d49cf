/*
 * Defines the binder callback the assistant's service uses to deliver query results. A client
 * subclasses Stub, implements onResult and hands the stub to the service. Incoming transaction 1
 * is checked against DESCRIPTOR and unpacked into one string for onResult.
 */
package com.motorola.uxcore.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the assistant's service calls back on a client that registered with
 * UxCoreService.registerCallback: the results of its queries, as JSON (ResultResponse).
 */
public interface UxCoreCallbacks {

    interface Callback extends IInterface {
        void onResult(String result) throws RemoteException;

        /**
         * Binder stub for the client's side; the service calls onResult with transaction 1.
         */
        abstract class Stub extends Binder implements Callback {
            public static final String DESCRIPTOR = "com.motorola.uxcore.sdk.IUxCoreCallback";

            public Stub() {
                attachInterface(this, DESCRIPTOR);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Any other code goes to Binder's default handling, which covers system
                // transactions such as interface queries.
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                // enforceInterface throws SecurityException when the caller's token differs from
                // DESCRIPTOR, so this name must match the service's side exactly.
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readString());
                // Written only after onResult returns; an exception thrown by onResult propagates
                // instead.
                reply.writeNoException();
                return true;
            }
        }
    }
}
