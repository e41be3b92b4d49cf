package metrics

import app.buds.dao.BudsMetricsEntity

/**
 * saves the BudsMetricsEntity to the db
 */
private suspend fun BudsStats.syncBudsData(
    latestBudsData: BudsMetricsEntity,
) {
    // Persists the given entity as-is.
    budsDatabaseManager.saveEntity(latestBudsData)
}
