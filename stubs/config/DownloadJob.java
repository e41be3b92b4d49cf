package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.otalib.main.InstallStatusInfo;
import com.motorola.otalib.main.KeyUtil;
import com.motorola.otalib.main.OtaLibService;
import com.motorola.otalib.main.StateMachine;
import com.motorola.otalib.main.checkUpdate.UpdateSessionInfo;

import common.Preconditions;
import download.DownloadDescriptor;
import download.DownloadTask;
import download.UpdateState;

import java.io.File;

import ota.aidl.IOtaLibServiceCallBack;

/**
 * Stand-in for the OTA library's download of one request's package (com.motorola.otalib, bundled
 * with the app but served by no registry): it copies the server's newest package to the library's
 * download folder (KeyUtil.getOtaFilePath) and reports the result to the app.
 */
public final class DownloadJob extends DownloadTask {

    private final Context context;
    private final SharedPreferences sessionStore;
    private final IOtaLibServiceCallBack callback;
    private final String contextKey;

    public DownloadJob(Context context, SharedPreferences sessionStore, IOtaLibServiceCallBack callback, String contextKey) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.callback = callback;
        this.contextKey = contextKey;
    }

    @Override
    protected void run() {
        String key = KeyUtil.makeKey(contextKey);
        StateMachine machine = OtaLibService.stateMachine;
        if (machine == null) {
            return;
        }
        DownloadDescriptor descriptor = machine.repository.findDescriptor(key);
        if (descriptor == null) {
            return;
        }
        File target = new File(KeyUtil.getOtaFilePath(context, contextKey, String.valueOf(descriptor.version)));
        boolean copied = machine.repository.copyPackage(key, target, percent -> !isClosed());
        UpdateSessionInfo info = UpdateSessionInfo.getSessionDetails(sessionStore, key);
        if (isClosed() || info == null) {
            return;
        }
        int code = copied ? 200 : 500;
        info.state = copied ? UpdateState.Downloaded : UpdateState.Idle;
        info.setStatusCode(code);
        info.setStatusMessage(copied ? "Downloaded." : "Download failed.");
        UpdateSessionInfo.setSessionDetails(sessionStore, key, info, true);
        InstallStatusInfo status = new InstallStatusInfo(context, key, sessionStore, descriptor, code);
        status.setStatusMessage(copied ? "Downloaded." : "Download failed.");
        try {
            if (callback != null) {
                callback.notifyStatus(status.toString(), copied);
            }
        } catch (RemoteException e) {
            Log.e(Preconditions.TAG, "DownloadJob: " + e.getMessage());
        }
    }
}
