package com.motorola.otalib.main.checkUpdate;

import android.content.SharedPreferences;

import download.UpdateState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OTA library's record of one request (com.motorola.otalib, bundled with the app
 * but served by no registry): who asked (the context key and the version it runs), the request's
 * state and its last status. Kept as JSON in the library's session store under the request key.
 */
public final class UpdateSessionInfo {

    private final CheckRequest checkRequest;
    public UpdateState state = UpdateState.Idle;
    private boolean pausedByUser;
    private int statusCode;
    private String statusMessage = "";

    public UpdateSessionInfo(String contextKey, long currentVersion) {
        this.checkRequest = new CheckRequest(contextKey, currentVersion);
    }

    public static UpdateSessionInfo getSessionDetails(SharedPreferences store, String key) {
        String json = store.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            UpdateSessionInfo info = new UpdateSessionInfo(o.getString("contextKey"), o.getLong("version"));
            info.state = UpdateState.valueOf(o.getString("state"));
            info.pausedByUser = o.getBoolean("paused");
            info.statusCode = o.getInt("statusCode");
            info.statusMessage = o.getString("statusMessage");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setSessionDetails(SharedPreferences store, String key, UpdateSessionInfo info, boolean commit) {
        try {
            JSONObject o = new JSONObject()
                    .put("contextKey", info.checkRequest.contextKey)
                    .put("version", info.checkRequest.currentVersion)
                    .put("state", info.state.name())
                    .put("paused", info.pausedByUser)
                    .put("statusCode", info.statusCode)
                    .put("statusMessage", info.statusMessage);
            SharedPreferences.Editor editor = store.edit().putString(key, o.toString());
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public CheckRequest getCheckRequestObj() {
        return checkRequest;
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /** What the app asked about: its context key and the version it runs. */
    public static final class CheckRequest {
        final String contextKey;
        public final long currentVersion;

        CheckRequest(String contextKey, long currentVersion) {
            this.contextKey = contextKey;
            this.currentVersion = currentVersion;
        }

        public String getContextKey() {
            return contextKey;
        }
    }
}
