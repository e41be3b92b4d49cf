/*
 * A Hilt entry point on the singleton component. Code outside injection uses it to fetch the user
 * preferences manager and the buds statistics.
 */
package entrypoint

import com.motorola.motobuds.common.MotoBudsPreferencesManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import metrics.BudsStats

/**
 * What the metrics code takes from the app component outside of injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MetricsEntryPoint {
    fun userStats(): MotoBudsPreferencesManager

    fun budsStats(): BudsStats
}
