/*
 * Application class that gives WorkManager a Hilt worker factory. On creation it initialises the
 * feature configuration, logs the app version, schedules the metrics job and initialises metrics
 * with the stored consent.
 */
package com.motorola.motobuds

import android.content.pm.PackageInfo
import android.util.Log
import androidx.work.Configuration
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import app.di.BaseApplication
import app.bud.features.FeatureSupportChecker
import metrics.MetricsManager
import javax.inject.Inject

class MotoBudsApplication : BaseApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: androidx.hilt.work.HiltWorkerFactory

    @Inject
    lateinit var budsFeatureManager: FeatureSupportChecker

    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    var packageInfo: PackageInfo? = null

    /**
     * The getter builds a new Configuration on each access. It reads the lateinit `workerFactory`,
     * so it must not be called before injection has filled that field.
     */
    override val workManagerConfiguration: Configuration get() {
        val b = Configuration.Builder()
        b.setWorkerFactory(workerFactory)
        return b.build()
    }

    override fun onCreate() {
        super.onCreate()

        val fe = budsFeatureManager.featuresConfigManager
        fe.init()

        packageInfo = packageManager.getPackageInfo(packageName, 0)
        Log.i(AppLog.LogTag.getCallerTag(), "App version ${packageInfo?.versionName}")

        // Init Metrics
        MetricsManager.scheduleMetricsJobService(this)
        // Metrics get `true` only when the stored consent is exactly "user_stats_granted". Any
        // other value, including an unset one, passes `false`.
        MetricsManager.init(
            this@MotoBudsApplication,
            mMotoBudsPreferencesManager.getUserConsentMetrics() == "user_stats_granted"
        )
    }

    companion object {
        private val LOG_TAG = AppLog.LogTag.getCallerTag()
    }
}
