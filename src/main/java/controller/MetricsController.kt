/*
 * Holds an optional repository and a scope on the IO dispatcher. Its SupervisorJob keeps one
 * failed child from cancelling the others.
 */
package controller

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import metrics.repository.MetricsRepository
import org.json.JSONObject
import x4.Metric

/**
 * Holds the repository the metrics calls share and the scope their background work runs in.
 */
class MetricsController {
    var repository: MetricsRepository? = null

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Stores one event in the daily table; the daily upload sends it and then deletes it.
     */
    suspend fun insertMetric(
        context: Context,
        tag: String,
        event: JSONObject,
        deviceTs: Long,
        timeZone: Long,
        metricsVersion: String
    ) {
        // Writes through the database from the shared holder and records
        // System.currentTimeMillis() alongside the device timestamp. It then posts success to the
        // repository's daily live data only if a repository is set.
        MetricsRepository.databaseHolder.getDatabase(context).eventDao()
            .insertMetric(Metric(tag, event, 0, System.currentTimeMillis(), deviceTs, timeZone, metricsVersion))
        repository?.postDailyMetricLiveData("success", null, null)
    }
}
