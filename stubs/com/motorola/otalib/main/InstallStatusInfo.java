package com.motorola.otalib.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.motorola.otalib.main.checkUpdate.UpdateSessionInfo;

import download.DownloadDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OTA library's status report (com.motorola.otalib, bundled with the app but
 * served by no registry): what the library tells the app of one request, as JSON text
 * (toString()), which the app reads back with Gson into this class.
 */
public final class InstallStatusInfo {
    public String contextKey;
    public long targetVersion;
    public String md5 = "";
    public long size;
    public String preDownloadNote = "";
    public boolean isCritical;
    public int statusCode;
    public String statusMessage = "";

    /** The request kept under [key]; its package is [descriptor] (null when there is none). */
    public InstallStatusInfo(Context context, String key, SharedPreferences sessionStore,
            DownloadDescriptor descriptor, int statusCode) {
        UpdateSessionInfo session = UpdateSessionInfo.getSessionDetails(sessionStore, key);
        this.contextKey = session != null ? session.getCheckRequestObj().getContextKey() : key;
        if (descriptor != null) {
            this.targetVersion = descriptor.version;
            this.md5 = descriptor.md5;
            this.size = descriptor.size;
            this.preDownloadNote = descriptor.notes;
            this.isCritical = descriptor.critical;
        }
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("contextKey", contextKey)
                    .put("targetVersion", targetVersion)
                    .put("md5", md5)
                    .put("size", size)
                    .put("preDownloadNote", preDownloadNote)
                    .put("isCritical", isCritical)
                    .put("statusCode", statusCode)
                    .put("statusMessage", statusMessage)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
