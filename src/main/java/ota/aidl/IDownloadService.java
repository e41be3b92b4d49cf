/*
 * Defines a Binder remote interface for queuing, watching and cancelling downloads, with a stub
 * that receives calls and a proxy that sends them. Each proxy method writes the interface token
 * and its arguments into a data parcel and transacts with code 1, 2 or 3. The stub's onTransact
 * checks the token, reads the arguments back and forwards them to the service. Each stub case must
 * read its arguments in the order the matching proxy method writes them, or they arrive swapped.
 * registerCallback sends an IDownloadServiceCallback binder, which the stub turns back into either
 * a local object or a proxy.
 */
package ota.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.otalib.downloadservice.DownloadService;

public interface IDownloadService extends IInterface {

    /**
     * Every call case casts this to DownloadService.DownloadServiceApi, so a concrete subclass of
     * any other type throws ClassCastException on its first call.
     */
    public static abstract class IDownloadServiceStub extends Binder implements IDownloadService {
        public static final int DEFAULT_FLAGS = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes in the Binder user call range must carry the matching token; enforceInterface
            // throws SecurityException on a mismatch, before any argument is read.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.motorola.otalib.aidl.IDownloadService");
            }
            switch (i) {
                case 1:
                    DownloadService.DownloadServiceApi downloadServiceApi = (DownloadService.DownloadServiceApi) this;
                    downloadServiceApi.enqueueDownload(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    // The reply is always 1, so the proxy's readInt() != 0 makes enqueueDownload
                    // return true whenever no exception came back.
                    parcel2.writeInt(1);
                    return true;
                case 2:
                    String str = parcel.readString();
                    IBinder binder = parcel.readStrongBinder();
                    IDownloadServiceCallback callback;
                    if (binder == null) {
                        callback = null;
                    } else {
                        // When caller and service share a process, queryLocalInterface yields the
                        // callback object itself and calls on it skip the transaction; otherwise
                        // the binder is wrapped in a proxy that transacts back to the caller.
                        IInterface localInterface = binder.queryLocalInterface("com.motorola.otalib.aidl.IDownloadServiceCallback");
                        if (localInterface != null && localInterface instanceof IDownloadServiceCallback) {
                            callback = (IDownloadServiceCallback) localInterface;
                        } else {
                            IDownloadServiceCallback.IDownloadServiceCallbackStub.IDownloadServiceCallbackProxy proxy = new IDownloadServiceCallback.IDownloadServiceCallbackStub.IDownloadServiceCallbackProxy();
                            proxy.remote = binder;
                            callback = proxy;
                        }
                    }
                    DownloadService.DownloadServiceApi downloadServiceApi2 = (DownloadService.DownloadServiceApi) this;
                    downloadServiceApi2.registerCallback(str, callback);
                    parcel2.writeNoException();
                    parcel2.writeInt(1);
                    return true;
                case 3:
                    DownloadService.DownloadServiceApi downloadServiceApi3 = (DownloadService.DownloadServiceApi) this;
                    downloadServiceApi3.cancelDownload(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                // IBinder.INTERFACE_TRANSACTION: the reply holds only the descriptor, with no
                // exception header.
                case 1598968902:
                    parcel2.writeString("com.motorola.otalib.aidl.IDownloadService");
                    return true;
                default:
                    // Binder's own onTransact handles the framework codes and returns false for
                    // any other unknown code.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        public static final class IDownloadServiceProxy implements IDownloadService {
            /**
             * Binder of the remote service; it must be assigned before any call, because every
             * method transacts through it.
             */
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean enqueueDownload(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadService");
                    data.writeString(str);
                    data.writeString(str2);
                    // Flags 0 make this a blocking two-way call; readException then rethrows any
                    // exception the service wrote, before the result int is read.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact throws RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean registerCallback(String str, IDownloadServiceCallback iDownloadServiceCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadService");
                    data.writeString(str);
                    data.writeStrongInterface(iDownloadServiceCallback);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void cancelDownload(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.otalib.aidl.IDownloadService");
                    data.writeString(str);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    boolean enqueueDownload(String str, String str2) throws RemoteException;

    boolean registerCallback(String str, IDownloadServiceCallback iDownloadServiceCallback) throws RemoteException;

    void cancelDownload(String str) throws RemoteException;
}
