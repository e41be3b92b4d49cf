/*
 * Declares the service's binder interface and both of its ends. Stub decodes incoming transactions
 * and dispatches them to the implementing methods, and Proxy encodes a client's calls into
 * parcels. The two ends agree only through the transaction code and the order of writes and reads,
 * so changing a method's arguments needs the same change on both sides. Every call waits for a
 * reply that starts with an exception marker, and only codes 5 and 6 add a result after it.
 */
package com.motorola.bluetooth.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat;

/**
 * Binder interface of the system Bluetooth service (com.bluetooth.aptxmode /
 * com.motorola.bluetooth.services.MotoBluetoothService) that runs the audio sharing broadcast.
 * Codes 1 to 8 follow the order of the methods below.
 */
public interface IMotoBluetoothService extends IInterface {
    String DESCRIPTOR = "com.motorola.bluetooth.services.IMotoBluetoothService";

    void registerAudioSharingCallback(IAudioSharingCallback callback) throws RemoteException;

    void unregisterAudioSharingCallback(IAudioSharingCallback callback) throws RemoteException;

    void startAudioSharing(String name, byte[] code) throws RemoteException;

    void stopAudioSharing(boolean waitFocus) throws RemoteException;

    boolean isAudioSharingActive() throws RemoteException;

    BroadcastMetadataCompat getBroadcastMetadata() throws RemoteException;

    /** Lets the earbuds that sent this join beacon (an AD structure: length, type, salt) into the broadcast. */
    void addBroadcastSink(String address, byte[] beacon) throws RemoteException;

    void setMediaVolume(int volume, boolean budsConnected) throws RemoteException;

    abstract class Stub extends Binder implements IMotoBluetoothService {
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it and
            // in-process callers skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMotoBluetoothService asInterface(IBinder binder) {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMotoBluetoothService ? (IMotoBluetoothService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 8 go to Binder's own handling, which covers system transactions
            // such as interface queries.
            if (code < 1 || code > 8) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose token does not name this interface, before any argument is
            // read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    // The callback binder is wrapped in IAudioSharingCallback.Proxy, so the
                    // implementation calls back through one-way transactions.
                    registerAudioSharingCallback(IAudioSharingCallback.Proxy.asInterface(data.readStrongBinder()));
                    break;
                case 2:
                    unregisterAudioSharingCallback(IAudioSharingCallback.Proxy.asInterface(data.readStrongBinder()));
                    break;
                case 3:
                    startAudioSharing(data.readString(), data.createByteArray());
                    break;
                case 4:
                    // Booleans travel as ints, and any non-zero value reads as true.
                    stopAudioSharing(data.readInt() != 0);
                    break;
                case 5:
                    // Queries return early because they write their own reply: the no-exception
                    // marker first, then the value. This is the order in which the Proxy reads
                    // them.
                    boolean active = isAudioSharingActive();
                    reply.writeNoException();
                    reply.writeInt(active ? 1 : 0);
                    return true;
                case 6:
                    BroadcastMetadataCompat metadata = getBroadcastMetadata();
                    reply.writeNoException();
                    reply.writeTypedObject(metadata, 0);
                    return true;
                case 7:
                    addBroadcastSink(data.readString(), data.createByteArray());
                    break;
                // The range check above admits only 1 to 8, so only code 8 reaches this branch.
                // Java evaluates arguments left to right, so the first int read is the volume and
                // the second is the flag.
                default:
                    setMediaVolume(data.readInt(), data.readInt() != 0);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IMotoBluetoothService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes each argument by its runtime type, in the order given. Any argument that is
             * not an IInterface, String, byte[] or Boolean is cast to Integer and written as an
             * int.
             */
            private Parcel call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof IInterface) {
                            data.writeStrongBinder(((IInterface) arg).asBinder());
                        } else if (arg instanceof String) {
                            data.writeString((String) arg);
                        } else if (arg instanceof byte[]) {
                            data.writeByteArray((byte[]) arg);
                        } else if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else {
                            data.writeInt((Integer) arg);
                        }
                    }
                    // Flags 0 makes this a blocking call that waits for the reply parcel.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the service reported. Without this step, the
                    // reply's marker would be read as data.
                    reply.readException();
                    // The reply is returned unrecycled, and each caller recycles it after reading.
                    // The data parcel is recycled here.
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerAudioSharingCallback(IAudioSharingCallback callback) throws RemoteException {
                call(1, callback).recycle();
            }

            @Override
            public void unregisterAudioSharingCallback(IAudioSharingCallback callback) throws RemoteException {
                call(2, callback).recycle();
            }

            @Override
            public void startAudioSharing(String name, byte[] code) throws RemoteException {
                call(3, name, code).recycle();
            }

            @Override
            public void stopAudioSharing(boolean waitFocus) throws RemoteException {
                call(4, waitFocus).recycle();
            }

            @Override
            public boolean isAudioSharingActive() throws RemoteException {
                // Reads the single int that the Stub wrote after the marker; non-zero means a
                // broadcast is running.
                Parcel reply = call(5);
                boolean active = reply.readInt() != 0;
                reply.recycle();
                return active;
            }

            @Override
            public BroadcastMetadataCompat getBroadcastMetadata() throws RemoteException {
                Parcel reply = call(6);
                // readTypedObject returns null when the service sent no object, so callers of
                // getBroadcastMetadata must allow a null result.
                BroadcastMetadataCompat metadata = reply.readTypedObject(BroadcastMetadataCompat.CREATOR);
                reply.recycle();
                return metadata;
            }

            @Override
            public void addBroadcastSink(String address, byte[] beacon) throws RemoteException {
                call(7, address, beacon).recycle();
            }

            @Override
            public void setMediaVolume(int volume, boolean budsConnected) throws RemoteException {
                call(8, volume, budsConnected).recycle();
            }
        }
    }
}
