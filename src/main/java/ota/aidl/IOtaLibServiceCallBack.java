/*
 * A binder callback channel from the update service back to its client. The service holds a Proxy,
 * built from the binder passed to registerCallback2, and calls notifyPaused or notifyStatus on it.
 * The client's Stub receives codes 1 and 2 in onTransact and forwards them to FirmwareServiceImpl.
 * Both halves must keep the same token and argument order.
 */
package ota.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.motobuds.firmware.MotoBudsFirmwareService;

public interface IOtaLibServiceCallBack extends IInterface {
    void notifyPaused(String str, String paused, boolean b) throws RemoteException;
    void notifyStatus(String str, boolean b) throws RemoteException;


    /**
     * Both calls cast this to FirmwareServiceImpl, so only that subclass can serve them without a
     * ClassCastException.
     */
    abstract class Stub extends Binder implements IOtaLibServiceCallBack {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // As in the service stub, user-range codes must carry this interface token, and the
            // descriptor query is answered without one.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.motorola.otalib.aidl.IOtaLibServiceCallBack");
            }
            if (i == 1598968902) {
                parcel2.writeString("com.motorola.otalib.aidl.IOtaLibServiceCallBack");
                return true;
            } else if (i == 1) {
                String readString = parcel.readString();
                boolean z = false;
                // The flag travels between the two strings, so notifyPaused's second string is
                // read only after the int.
                if (parcel.readInt() != 0) {
                    z = true;
                }
                ((MotoBudsFirmwareService.FirmwareServiceImpl) this).notifyPaused(readString, parcel.readString(), z);
                parcel2.writeNoException();
                return true;
            } else if (i != 2) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // notifyStatus reads its int before its string, the reverse of its parameter
                // order. The proxy writes them in that same reversed order.
                boolean z3 = parcel.readInt() != 0;
                ((MotoBudsFirmwareService.FirmwareServiceImpl) this).notifyStatus(parcel.readString(), z3);
                parcel2.writeNoException();
                return true;
            }
        }

        /**
         * The service stub creates this proxy empty and sets remote to the client's binder before
         * any call.
         */
        public static final class Proxy implements IOtaLibServiceCallBack {
            public IBinder remote;

            @Override
            public final void notifyPaused(String str, String str2, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.otalib.aidl.IOtaLibServiceCallBack");
                    obtain.writeString(str);
                    // Order is string, flag, string, mirroring the stub's reads for code 1.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str2);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void notifyStatus(String str, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.otalib.aidl.IOtaLibServiceCallBack");
                    // The flag is written before the string, matching what the stub reads for code
                    // 2.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
