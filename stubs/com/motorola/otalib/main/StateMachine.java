package com.motorola.otalib.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.otalib.main.checkUpdate.UpdateSessionInfo;

import common.Preconditions;
import config.DownloadJob;
import download.DownloadDescriptor;
import download.DownloadTask;
import download.UpdateState;

import ota.aidl.IOtaLibServiceCallBack;

/**
 * Stand-in for the OTA library's request state machine (com.motorola.otalib, bundled with the app
 * but served by no registry). Each request the app registers (setUpdateStatus) is kept in the
 * session store; a check compares it with the update server's newest package and downloads that
 * package when it is newer than the version the app runs, one download at a time.
 */
public final class StateMachine {

    public IOtaLibServiceCallBack callback;
    public DownloadTask currentTask;
    public final SharedPreferences sessionStore;
    public final DescriptorRepository repository;

    public StateMachine(Context context) {
        this.sessionStore = context.getSharedPreferences("otalib_sessions", Context.MODE_PRIVATE);
        this.repository = new DescriptorRepository(context);
    }

    /** The app says which version a context runs; installed clears a finished download. */
    public synchronized void setRequest(String contextKey, long currentVersion, boolean installed) {
        String key = KeyUtil.makeKey(contextKey);
        UpdateSessionInfo old = UpdateSessionInfo.getSessionDetails(sessionStore, key);
        UpdateSessionInfo info = new UpdateSessionInfo(contextKey, currentVersion);
        if (old != null && !installed) {
            info.state = old.state;
            info.setPausedByUser(old.isPausedByUser());
            info.setStatusCode(old.getStatusCode());
        }
        UpdateSessionInfo.setSessionDetails(sessionStore, key, info, true);
    }

    public synchronized UpdateState getState(String key) {
        UpdateSessionInfo info = UpdateSessionInfo.getSessionDetails(sessionStore, key);
        return info == null ? UpdateState.Idle : info.state;
    }

    /** True when the server's newest package for the key is newer than the version the app runs. */
    public synchronized boolean hasUpdate(String key) {
        UpdateSessionInfo info = UpdateSessionInfo.getSessionDetails(sessionStore, key);
        DownloadDescriptor descriptor = repository.findDescriptor(key);
        return info != null && descriptor != null && descriptor.version > info.getCheckRequestObj().currentVersion;
    }

    /** Checks every registered request that is not paused; each answers through the callback. */
    public synchronized void startDownload(Context context) {
        for (String key : sessionStore.getAll().keySet()) {
            UpdateSessionInfo info = UpdateSessionInfo.getSessionDetails(sessionStore, key);
            if (info != null && !info.isPausedByUser()) {
                check(context, key, info);
            }
        }
    }

    private void check(Context context, String key, UpdateSessionInfo info) {
        if (!hasUpdate(key)) {
            info.state = UpdateState.Idle;
            info.setStatusCode(404);
            info.setStatusMessage("No update.");
            UpdateSessionInfo.setSessionDetails(sessionStore, key, info, true);
            InstallStatusInfo status = new InstallStatusInfo(context, key, sessionStore, null, 404);
            status.setStatusMessage("No update.");
            notifyStatus(status, false);
            return;
        }
        if (currentTask != null && currentTask.isInProgress()) {
            Log.d(Preconditions.TAG, "check: a download is in progress");
            return;
        }
        info.state = UpdateState.GettingPackage;
        UpdateSessionInfo.setSessionDetails(sessionStore, key, info, true);
        currentTask = new DownloadJob(context, sessionStore, callback, info.getCheckRequestObj().getContextKey());
        currentTask.start();
    }

    public void notifyStatus(InstallStatusInfo status, boolean success) {
        try {
            if (callback != null) {
                callback.notifyStatus(status.toString(), success);
            }
        } catch (RemoteException e) {
            Log.e(Preconditions.TAG, "notifyStatus: " + e.getMessage());
        }
    }
}
