/*
 * Keeps a per-address list of usage rows in step with connection changes. Only the last row is
 * looked at, and an updatedAt of 0 means that session is still open. A connect adds a row stamped
 * with the current time, and a disconnect stamps the open row's updatedAt.
 */
package app.di

import android.util.Log
import com.motorola.motobuds.common.AppLog
import app.buds.dao.BudsUsageEntity

internal class ProfileStateTask(private val manager: MotoBudsConnectivityManager, private val address: String, private val connected: Boolean) {

    suspend fun run() {
        val budsUsage = manager.budsDatabaseManager.budsRepository.budsDao.getBudsUsage(address)
        if (connected) {
            val budsUsageEntity = BudsUsageEntity(address, System.currentTimeMillis())
            // A new session is stored when there is none yet or the previous one was closed
            if (budsUsage.isEmpty() || budsUsage.last().updatedAt != 0L) {
                Log.i(AppLog.LogTag.getCallerTag(), "updateBudsUsage: Connected: $budsUsageEntity ${if (budsUsage.isEmpty()) "isEmpty: true" else ""}")
                manager.budsDatabaseManager.updateBudsUsage(budsUsageEntity)
            }
        } else if (budsUsage.isNotEmpty() && budsUsage.last().updatedAt == 0L) {
            val budsUsageEntity = budsUsage.last()
            budsUsageEntity.updatedAt = System.currentTimeMillis()
            Log.i(AppLog.LogTag.getCallerTag(), "updateBudsUsage: Disconnect: $budsUsageEntity")
            manager.budsDatabaseManager.updateBudsUsage(budsUsageEntity)
        }
    }
}
