/*
 * Defines a binder interface for an update service and dispatches incoming calls to it.
 * Stub.onTransact checks the interface token, reads arguments from the request parcel in a fixed
 * order, calls the service implementation or the shared OtaLibService.stateMachine, and writes a
 * reply. Proxy is the client half: it writes the same token and arguments in the same order, sends
 * the matching code, and reads any remote exception before the result. Codes 3, 6, 7 and 8 work
 * directly on the static stateMachine, so each one checks it for null and only logs when it is
 * absent. Pause and resume lock the state machine so their state check and session update happen
 * as one step.
 */
package ota.aidl;

import common.Preconditions;

import download.UpdateState;
import download.DownloadTask;
import download.DownloadDescriptor;

import config.DownloadJob;

import util.ToStringFormatter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.otalib.main.InstallStatusInfo;
import com.motorola.otalib.main.KeyUtil;
import com.motorola.otalib.main.OtaLibService;
import com.motorola.otalib.main.StateMachine;
import com.motorola.otalib.main.checkUpdate.UpdateSessionInfo;

public interface IOtaLibService extends IInterface {
    void cancelUpdate(String str) throws RemoteException;

    boolean checkForUpdate() throws RemoteException;

    boolean registerCallback2(IOtaLibServiceCallBack iOtaLibServiceCallBack) throws RemoteException;

    void setUpdateStatus(String str, String str2, boolean z10) throws RemoteException;

    /**
     * Server half. Several cases cast this to OtaLibService.OtaLibServiceImpl, so any other
     * subclass would throw ClassCastException on those codes.
     */
    abstract class Stub extends Binder implements IOtaLibService {
        public static final int CODE_OK = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Every code in the user range, 1 to 16777215, must carry this interface token.
            // enforceInterface throws SecurityException on a mismatch, before any argument is
            // read.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.motorola.otalib.aidl.IOtaLibService");
            }
            // This code lies outside that range and is answered with the descriptor string,
            // without a token check, so a caller can ask which interface the binder serves.
            if (i == 1598968902) {
                parcel2.writeString("com.motorola.otalib.aidl.IOtaLibService");
                return true;
            }
            boolean z = false;
            int i3 = 0;
            switch (i) {
                case 1:
                    // If the caller sent no binder, asInterface stays null and null is passed to
                    // registerCallback2.
                    IOtaLibServiceCallBack asInterface = null;
                    IBinder callbackBinder = parcel.readStrongBinder();
                    if (callbackBinder != null) {
                        // Use the local object when the callback lives in this process, else wrap the binder
                        IInterface localInterface = callbackBinder.queryLocalInterface("com.motorola.otalib.aidl.IOtaLibServiceCallBack");
                        if (localInterface != null && localInterface instanceof IOtaLibServiceCallBack) {
                            asInterface = (IOtaLibServiceCallBack) localInterface;
                        } else {
                            // The proxy is built empty and then given the caller's binder, so its
                            // calls travel back to the caller's process.
                            IOtaLibServiceCallBack.Stub.Proxy proxy = new IOtaLibServiceCallBack.Stub.Proxy();
                            asInterface = proxy;
                            proxy.remote = callbackBinder;
                        }
                    }
                    ((OtaLibService.OtaLibServiceImpl) this).registerCallback2(asInterface);
                    parcel2.writeNoException();
                    // The reply is always 1, whatever registerCallback2 does.
                    // Proxy.registerCallback2 reads this int as its boolean result.
                    parcel2.writeInt(1);
                    return true;
                case 2:
                    String readString = parcel.readString();
                    ((OtaLibService.OtaLibServiceImpl) this).cancelUpdate(readString);
                    parcel2.writeNoException();
                    return true;
                case 3:
                    String readString2 = parcel.readString();
                    String readString3 = parcel.readString();
                    boolean z3 = false;
                    // The two strings are joined before hashing into a key. For example, "a" and
                    // "b" give makeKey("ab"). Empty or null input, or a null state machine, leaves
                    // the answer false.
                    if (!TextUtils.isEmpty(readString2) && !TextUtils.isEmpty(readString3)) {
                        String a10 = KeyUtil.makeKey(readString2.concat(readString3));
                        StateMachine stateMachine = OtaLibService.stateMachine;
                        if (stateMachine != null) {
                            z3 = stateMachine.hasUpdate(a10);
                        }
                    }
                    parcel2.writeNoException();
                    if (z3) {
                        i3 = 1;
                    }
                    // The boolean goes on the wire as an int: 1 for true, 0 for false.
                    parcel2.writeInt(i3);
                    return true;
                case 4:
                    ((OtaLibService.OtaLibServiceImpl) this).checkForUpdate();
                    parcel2.writeNoException();
                    parcel2.writeInt(1);
                    return true;
                case 5:
                    String readString4 = parcel.readString();
                    // The wire order is string, int, string, so the flag is read between the two
                    // strings even though setUpdateStatus takes it last. Proxy.setUpdateStatus
                    // writes in the same order.
                    if (parcel.readInt() != 0) {
                        z = true;
                    }
                    ((OtaLibService.OtaLibServiceImpl) this).setUpdateStatus(readString4, parcel.readString(), z);
                    parcel2.writeNoException();
                    return true;
                case 6:
                    String readString5 = parcel.readString();
                    OtaLibService.OtaLibServiceImpl otaLibServiceImpl = (OtaLibService.OtaLibServiceImpl) this;
                    StateMachine stateMachine2 = OtaLibService.stateMachine;
                    if (stateMachine2 != null) {
                        OtaLibService otaLibService = otaLibServiceImpl.service;
                        IOtaLibServiceCallBack iOtaLibServiceCallBack = OtaLibService.callback;
                        DownloadTask downloadTask = stateMachine2.currentTask;
                        if (downloadTask != null) {
                            // While the current task is still in progress, the request is dropped
                            // with only a log line and an empty reply. The caller is not told it
                            // was ignored.
                            if (downloadTask.isInProgress()) {
                                Log.d(Preconditions.TAG, "LibCusSM.getUpgrade: copying or downloading is in progress");
                                parcel2.writeNoException();
                                return true;
                            }
                            // A finished task is closed and cleared before the new job replaces
                            // it, so currentTask holds at most one task.
                            stateMachine2.currentTask.close();
                            stateMachine2.currentTask = null;
                        }
                        // The job gets the static OtaLibService.callback, not the state machine's
                        // callback field.
                        DownloadJob downloadJob = new DownloadJob(otaLibService, stateMachine2.sessionStore, iOtaLibServiceCallBack, readString5);
                        stateMachine2.currentTask = downloadJob;
                        downloadJob.start();
                    } else {
                        Log.e(Preconditions.TAG, "State machine is destroyed, you are calling downloadConfigFiles() without calling registerCallback()");
                    }
                    parcel2.writeNoException();
                    return true;
                case 7:
                    String readString6 = parcel.readString();
                    String readString7 = parcel.readString();
                    OtaLibService.OtaLibServiceImpl otaLibServiceImpl2 = (OtaLibService.OtaLibServiceImpl) this;
                    // Pausing needs both strings non-empty. Otherwise the reply is sent and
                    // nothing changes.
                    if (!TextUtils.isEmpty(readString6) && !TextUtils.isEmpty(readString7)) {
                        String a11 = KeyUtil.makeKey(readString6.concat(readString7));
                        ToStringFormatter.debugLog("Received request to pause download for: ", a11, Preconditions.TAG);
                        StateMachine stateMachine3 = OtaLibService.stateMachine;
                        if (stateMachine3 != null) {
                            OtaLibService otaLibService2 = otaLibServiceImpl2.service;
                            // Resume takes the same lock, so a pause and a resume for one key
                            // cannot interleave their state reads and session writes.
                            synchronized (stateMachine3) {
                                UpdateState h10 = stateMachine3.getState(a11);
                                DownloadDescriptor i4 = stateMachine3.repository.findDescriptor(a11);
                                if (i4 == null) {
                                    Log.e(Preconditions.TAG, "Cannot pause download, descriptor not found for " + a11);
                                } else if (!h10.equals(UpdateState.GettingDescriptor) && !h10.equals(UpdateState.GettingPackage)) {
                                    Log.w(Preconditions.TAG, "Cannot pause download, current state is " + h10);
                                } else {
                                    Log.d(Preconditions.TAG, "Pausing download for " + a11);
                                    // Closing and clearing the running task stops the transfer.
                                    // The session is then marked paused by the user, which resume
                                    // requires before it will restart.
                                    DownloadTask downloadTask2 = stateMachine3.currentTask;
                                    if (downloadTask2 != null) {
                                        downloadTask2.close();
                                        stateMachine3.currentTask = null;
                                    }
                                    UpdateSessionInfo sessionDetails = UpdateSessionInfo.getSessionDetails(stateMachine3.sessionStore, a11);
                                    sessionDetails.setPausedByUser(true);
                                    // Status code 204 and the same message are recorded both in
                                    // the install status sent to the client and in the stored
                                    // session.
                                    InstallStatusInfo installStatusInfo = new InstallStatusInfo(otaLibService2, a11, stateMachine3.sessionStore, i4, 204);
                                    installStatusInfo.setStatusMessage("Download paused by user.");
                                    sessionDetails.setStatusCode(204);
                                    sessionDetails.setStatusMessage("Download paused by user.");
                                    UpdateSessionInfo.setSessionDetails(stateMachine3.sessionStore, a11, sessionDetails, true);
                                    // A failed notification is only logged. The pause already
                                    // saved in the session stays in effect.
                                    try {
                                        IOtaLibServiceCallBack iOtaLibServiceCallBack2 = stateMachine3.callback;
                                        if (iOtaLibServiceCallBack2 != null) {
                                            // The client receives the context key from the
                                            // session's check request and the install status in
                                            // its string form.
                                            iOtaLibServiceCallBack2.notifyPaused(sessionDetails.getCheckRequestObj().getContextKey(), installStatusInfo.toString(), true);
                                        }
                                    } catch (RemoteException e) {
                                        Log.e(Preconditions.TAG, "Failed to notify client of paused state: " + e.getMessage());
                                    }
                                }
                            }
                        } else {
                            Log.e(Preconditions.TAG, "State machine is destroyed, cannot pause download.");
                        }
                    }
                    parcel2.writeNoException();
                    return true;
                case 8:
                    String readString8 = parcel.readString();
                    String readString9 = parcel.readString();
                    OtaLibService.OtaLibServiceImpl otaLibServiceImpl3 = (OtaLibService.OtaLibServiceImpl) this;
                    // Like pause, resume needs both strings non-empty, and the key is built the
                    // same way.
                    if (!TextUtils.isEmpty(readString8) && !TextUtils.isEmpty(readString9)) {
                        String a12 = KeyUtil.makeKey(readString8.concat(readString9));
                        ToStringFormatter.debugLog("Received request to resume download for: ", a12, Preconditions.TAG);
                        StateMachine stateMachine4 = OtaLibService.stateMachine;
                        if (stateMachine4 != null) {
                            OtaLibService otaLibService3 = otaLibServiceImpl3.service;
                            synchronized (stateMachine4) {
                                UpdateState h11 = stateMachine4.getState(a12);
                                UpdateSessionInfo sessionDetails2 = UpdateSessionInfo.getSessionDetails(stateMachine4.sessionStore, a12);
                                if (stateMachine4.repository.findDescriptor(a12) == null) {
                                    Log.e(Preconditions.TAG, "Cannot resume download, descriptor not found for " + a12);
                                } else if (sessionDetails2 != null && sessionDetails2.isPausedByUser() && (h11.equals(UpdateState.GettingDescriptor) || h11.equals(UpdateState.GettingPackage))) {
                                    Log.d(Preconditions.TAG, "Resuming download for " + a12);
                                    // The flag is cleared and saved before the download restarts,
                                    // so a second resume for the same key finds it not paused and
                                    // is refused.
                                    sessionDetails2.setPausedByUser(false);
                                    UpdateSessionInfo.setSessionDetails(stateMachine4.sessionStore, a12, sessionDetails2, true);
                                    stateMachine4.startDownload(otaLibService3);
                                } else {
                                    Log.w(Preconditions.TAG, "Cannot resume download, either not paused or not in downloading state.");
                                }
                            }
                        } else {
                            Log.e(Preconditions.TAG, "State machine is destroyed, cannot resume download.");
                        }
                    }
                    parcel2.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling, which returns false
                    // for codes it does not recognise.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        /**
         * Client half. remote must be set before any call. Each method obtains a request and a
         * reply parcel and recycles both in finally, even when transact or readException throws.
         */
        public static final class Proxy implements IOtaLibService {
            public IBinder remote;

            @Override
            public final boolean checkForUpdate() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.otalib.aidl.IOtaLibService");
                    this.remote.transact(4, obtain, obtain2, 0);
                    // readException rethrows an exception the service wrote into the reply, so
                    // readInt is reached only after the call succeeded.
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void cancelUpdate(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.otalib.aidl.IOtaLibService");
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean registerCallback2(IOtaLibServiceCallBack iOtaLibServiceCallBack) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.otalib.aidl.IOtaLibService");
                    // writeStrongInterface sends the callback's binder. The stub reads it back
                    // with readStrongBinder and wraps it if it is remote.
                    obtain.writeStrongInterface(iOtaLibServiceCallBack);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setUpdateStatus(String str, String str2, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.otalib.aidl.IOtaLibService");
                    obtain.writeString(str);
                    // The flag is written between the two strings, matching the order in which the
                    // stub's setUpdateStatus case reads them.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str2);
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped remote binder, not this, so the proxy identifies as the
                // service it talks to.
                return this.remote;
            }
        }
    }
}
