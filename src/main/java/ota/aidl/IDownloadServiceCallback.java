/*
 * Defines the reverse channel through which the download service reports events back to a
 * registered client: started, error, cancelled, finished, progress, install-prompt changes and
 * status changes. The client subclasses the stub and implements the callback methods, while the
 * service holds a proxy. Each proxy method writes the token and its arguments, then transacts with
 * a code from 2 to 8. The stub's onTransact checks the token, reads the arguments in the order the
 * proxy wrote them and calls the matching method. Every proxy call uses flags 0, so the service's
 * thread waits until the client's method returns.
 */
package ota.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadServiceCallback extends IInterface {

    public static abstract class IDownloadServiceCallbackStub extends Binder implements IDownloadServiceCallback {
        public IDownloadServiceCallbackStub() {
            // Attaching the descriptor lets queryLocalInterface return this object, so a service
            // in the same process calls the methods directly instead of wrapping the binder in a
            // proxy.
            attachInterface(this, "com.motorola.otalib.aidl.IDownloadServiceCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Used only by case 7, as the decoded install-prompt flag; it starts true so that any
            // nonzero int reads as true.
            boolean z = true;
            // This is the same token check as in the service stub: a call in the user code range
            // whose token differs throws SecurityException before any argument is read.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.motorola.otalib.aidl.IDownloadServiceCallback");
            }
            switch (i) {
                case 1:
                    // the argument is read but not handled
                    parcel.readString();
                    parcel2.writeNoException();
                    break;
                case 2:
                    onDownloadStarted(parcel.readString());
                    parcel2.writeNoException();
                    break;
                case 3:
                    // Java evaluates arguments left to right, so the four reads consume string,
                    // int, string, string in the same order the proxy's onDownloadError writes
                    // them.
                    onDownloadError(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    break;
                case 4:
                    onDownloadCancelled(parcel.readString());
                    parcel2.writeNoException();
                    break;
                case 5:
                    onDownloadFinished(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    break;
                case 6:
                    // Booleans travel as ints: the proxy writes 1 or 0 and any nonzero value reads
                    // back as true, so progress 40 sent with flag 1 arrives as (str, 40, true).
                    onProgressChanged(parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
                    parcel2.writeNoException();
                    break;
                case 7:
                    String readString = parcel.readString();
                    // This is the same int-to-boolean decoding as in case 6, done in separate
                    // steps: 0 gives false, and any other value leaves z true.
                    if (parcel.readInt() == 0) {
                        z = false;
                    }
                    onInstallPromptChanged(readString, z);
                    parcel2.writeNoException();
                    break;
                case 8:
                    onStatusChanged(parcel.readString(), parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    break;
                // IBinder.INTERFACE_TRANSACTION: the reply holds only the descriptor, without an
                // exception header.
                case 1598968902:
                    parcel2.writeString("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    break;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
            return true;
        }

        public static final class IDownloadServiceCallbackProxy implements IDownloadServiceCallback {
            /**
             * Binder of the client's stub; it must be assigned before any callback is sent, as the
             * service stub does right after it creates the proxy.
             */
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onDownloadStarted(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    // readException rethrows, in the service, anything the client's method threw.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws RemoteException, for example when the client's process has died.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDownloadError(String str, int i, String str2, String str3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    // The write order string, int, string, string must stay in step with the reads
                    // in onTransact case 3.
                    data.writeInt(i);
                    data.writeString(str2);
                    data.writeString(str3);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDownloadCancelled(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDownloadFinished(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    data.writeString(str2);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onProgressChanged(String str, int i, boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    data.writeInt(i);
                    // The boolean is sent as 1 or 0, which onTransact decodes with readInt() != 0.
                    data.writeInt(z ? 1 : 0);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onInstallPromptChanged(String str, boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    // Encoded the same way as the flag in onProgressChanged; case 7 turns 0 into
                    // false and any other value into true.
                    data.writeInt(z ? 1 : 0);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onStatusChanged(String str, String str2, String str3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadServiceCallback");
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeString(str3);
                    // Three strings, which case 8 reads back in this same order.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onDownloadCancelled(String str) throws RemoteException;

    void onDownloadError(String str, int i, String str2, String str3) throws RemoteException;

    void onDownloadFinished(String str, String str2) throws RemoteException;

    void onDownloadStarted(String str) throws RemoteException;

    void onInstallPromptChanged(String str, boolean z) throws RemoteException;

    void onProgressChanged(String str, int i, boolean z) throws RemoteException;

    void onStatusChanged(String str, String str2, String str3) throws RemoteException;
}
