/*
 * Defines the one-way binder callback that reports broadcast start, stop, update and metadata
 * changes, along with the proxy that marshals those calls. Each proxy method maps to a fixed
 * transaction code and goes through one helper. The helper writes the interface token, then the
 * arguments, and the receiving side must read them in that same order.
 */
package com.motorola.bluetooth.services;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat;

/**
 * Callback the system Bluetooth service calls about the audio sharing broadcast (codes 1 to 4, in
 * the order below). The app's side is aidl.AudioSharingCallbackBinder; Proxy is the caller's side.
 */
public interface IAudioSharingCallback extends IInterface {
    String DESCRIPTOR = "com.motorola.bluetooth.services.IAudioSharingCallback";

    void onBroadcastStarted(int reason, int broadcastId) throws RemoteException;

    void onBroadcastStopped(int reason, int broadcastId) throws RemoteException;

    void onBroadcastUpdated(int reason, int broadcastId) throws RemoteException;

    void onBroadcastMetadataChanged(int broadcastId, BroadcastMetadataCompat metadata) throws RemoteException;

    final class Proxy implements IAudioSharingCallback {
        private final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        /**
         * Returns the local object itself when the binder lives in this process, so no parcel is
         * built. Otherwise it wraps the remote binder in a Proxy.
         */
        public static IAudioSharingCallback asInterface(IBinder binder) {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAudioSharingCallback ? (IAudioSharingCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private void call(int code, int first, int second, BroadcastMetadataCompat metadata) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(first);
                // Code 4 sends the metadata object in place of a second int, with broadcastId as
                // its first value. Codes 1 to 3 send two ints, reason then broadcastId.
                if (code == 4) {
                    data.writeTypedObject(metadata, 0);
                } else {
                    data.writeInt(second);
                }
                // One-way, as the service does not wait for the app.
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                // The data parcel is recycled even when transact throws. No reply parcel is
                // obtained, because one-way transactions return none.
                data.recycle();
            }
        }

        @Override
        public void onBroadcastStarted(int reason, int broadcastId) throws RemoteException {
            call(1, reason, broadcastId, null);
        }

        @Override
        public void onBroadcastStopped(int reason, int broadcastId) throws RemoteException {
            call(2, reason, broadcastId, null);
        }

        @Override
        public void onBroadcastUpdated(int reason, int broadcastId) throws RemoteException {
            call(3, reason, broadcastId, null);
        }

        @Override
        public void onBroadcastMetadataChanged(int broadcastId, BroadcastMetadataCompat metadata) throws RemoteException {
            call(4, broadcastId, 0, metadata);
        }
    }
}
