/*
 * Defines a binder interface for bonding Bluetooth devices and controlling their LE Audio profile.
 * Stub unpacks incoming transactions and calls the implementation, while Proxy packs each call
 * into parcels for a remote binder. Both sides rely on the same transaction codes, counted up from
 * FIRST_CALL_TRANSACTION in declaration order, and on the same parcel layout. The request holds
 * the interface token, then one typed device or a typed device list. The reply holds an exception
 * marker, followed by any int result.
 */
package desktop;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The desktop service's binder interface (com.motorola.mobiledesktop.core.IMotoDesktopManager):
 * bonding and LE Audio profile state of the earbuds. Stub answers the calls in a service; Proxy
 * forwards them to the remote binder.
 */
public interface DesktopManagerStub extends IInterface {
    String DESCRIPTOR = "com.motorola.mobiledesktop.core.IMotoDesktopManager";

    int getVersion() throws RemoteException;

    boolean isDeviceSupported(BluetoothDevice device) throws RemoteException;

    void createBond(BluetoothDevice device) throws RemoteException;

    int getLeaProfileState(BluetoothDevice device) throws RemoteException;

    void connectDevices(List<BluetoothDevice> devices) throws RemoteException;

    void disconnectDevices(List<BluetoothDevice> devices) throws RemoteException;

    public static abstract class Stub extends Binder implements DesktopManagerStub {
        /**
         * Codes follow method order from FIRST_CALL_TRANSACTION. Changing the order on only one
         * side makes the other side run the wrong method.
         */
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isDeviceSupported = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_createBond = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getLeaProfileState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_connectDevices = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_disconnectDevices = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a local caller that queries the binder
            // for this interface gets this object directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the six handled ones go to Binder's default handling, which covers
            // platform transactions such as the interface query.
            if (code < TRANSACTION_getVersion || code > TRANSACTION_disconnectDevices) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token differs from DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getVersion:
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_isDeviceSupported:
                    boolean supported = isDeviceSupported(data.readTypedObject(BluetoothDevice.CREATOR));
                    reply.writeNoException();
                    // Booleans cross as an int, 1 for true and 0 for false, and the Proxy treats
                    // any nonzero value as true.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case TRANSACTION_createBond:
                    createBond(data.readTypedObject(BluetoothDevice.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getLeaProfileState:
                    int state = getLeaProfileState(data.readTypedObject(BluetoothDevice.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case TRANSACTION_connectDevices:
                    connectDevices(data.createTypedArrayList(BluetoothDevice.CREATOR));
                    reply.writeNoException();
                    return true;
                // The range check above leaves only the disconnectDevices code for the default
                // branch.
                default:
                    disconnectDevices(data.createTypedArrayList(BluetoothDevice.CREATOR));
                    reply.writeNoException();
                    return true;
            }
        }

        public static final class Proxy implements DesktopManagerStub {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends one transaction and returns the reply parcel, which the caller must recycle.
             * The data parcel is always recycled. On a failure the reply is recycled before the
             * exception is rethrown, so the caller is left with nothing to free. A null device or
             * null list is simply not written, and callers here pass one or the other.
             */
            private Parcel call(int code, BluetoothDevice device, List<BluetoothDevice> devices) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (device != null) _data.writeTypedObject(device, 0);
                    if (devices != null) _data.writeTypedList(devices);
                    this.remote.transact(code, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote instead of
                    // writeNoException, before any result is read.
                    _reply.readException();
                    return _reply;
                } catch (RemoteException | RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Reads the single int that follows the exception marker, then recycles the reply
             * whether or not the read succeeds.
             */
            private int callForInt(int code, BluetoothDevice device) throws RemoteException {
                Parcel _reply = call(code, device, null);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int getVersion() throws RemoteException {
                return callForInt(TRANSACTION_getVersion, null);
            }

            @Override
            public boolean isDeviceSupported(BluetoothDevice device) throws RemoteException {
                return callForInt(TRANSACTION_isDeviceSupported, device) != 0;
            }

            @Override
            public void createBond(BluetoothDevice device) throws RemoteException {
                // Void calls still wait for the reply so that remote exceptions surface, then
                // recycle it at once.
                call(TRANSACTION_createBond, device, null).recycle();
            }

            @Override
            public int getLeaProfileState(BluetoothDevice device) throws RemoteException {
                return callForInt(TRANSACTION_getLeaProfileState, device);
            }

            @Override
            public void connectDevices(List<BluetoothDevice> devices) throws RemoteException {
                call(TRANSACTION_connectDevices, null, devices).recycle();
            }

            @Override
            public void disconnectDevices(List<BluetoothDevice> devices) throws RemoteException {
                call(TRANSACTION_disconnectDevices, null, devices).recycle();
            }
        }
    }
}
