/*
 * Broadcast receiver that logs each intent's action, or null when the intent itself is null, and
 * hands the intent unchanged to its SolreMexTriggerManager.
 */
package com.motorola.motobuds.moto.ai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.solremex.SolreMexTriggerManager;
import com.motorola.motobuds.common.AppLog;

public final class SolreMexTriggerReceiver extends BroadcastReceiver {
    private final SolreMexTriggerManager manager;

    /** The manager that registers this receiver gets each trigger. */
    public SolreMexTriggerReceiver(SolreMexTriggerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean debugEnabled = AppLog.debugEnabled;
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }

        Log.i(AppLog.LogTag.getTag(), "SolreMexTriggerReceiver onReceive : " + action);
        // The null check above only guards the log line, so a null intent is still passed on to
        // onTrigger.
        manager.onTrigger(intent);
    }
}
