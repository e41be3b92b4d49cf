/*
 * Runs as WorkManager work, with its manager and preferences passed in through the constructor. It
 * asks the manager whether the quick action is supported and overwrites the stored flag with the
 * answer. When the answer is yes, it also marks the assistant as installed at least once.
 */
package com.motorola.motobuds.moto.ai

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.solremex.SolreMexManager
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager

/**
 * Checks again whether the assistant's quick action is offered and stores the answer, so the
 * gesture settings offer the AI option only while it is; once found, the assistant counts as
 * installed at least once.
 */
class SolreMexTriggerWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val solreMexManager: SolreMexManager,
    private val preferencesManager: MotoBudsPreferencesManager
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val supported = solreMexManager.isSupported()
        Log.d(AppLog.LogTag.tag(), "doWork: quick action supported $supported")
        preferencesManager.setSolreMexSupportedOnDevice(supported)
        // A false answer only overwrites the supported flag; the installed-at-least-once mark is
        // not cleared here.
        if (supported) {
            preferencesManager.setQuantumInstalledAtLeastOnce()
        }
        // Success is returned in both cases, so WorkManager does not retry a negative answer.
        return Result.success()
    }
}
