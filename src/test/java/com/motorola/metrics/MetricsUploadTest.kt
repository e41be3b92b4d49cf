package com.motorola.metrics

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.metrics.MetricsUtils
import app.metrics.PrefsStore
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import com.google.gson.Gson
import com.motorola.ccc.devicemanagement.misc.DMSettingsProvider
import com.motorola.metrics.models.MetricConfig
import com.motorola.metrics.server.StatisticsServer
import com.motorola.metrics.worker.AuthWorker
import com.motorola.metrics.worker.DailyMetricsUploadWorker
import com.motorola.metrics.worker.RegisterWorker
import com.motorola.metrics.worker.UserConsentWorker
import kotlinx.coroutines.runBlocking
import metrics.prefs.ActivationPreferences
import metrics.prefs.OptinPreferences
import metrics.prefs.RemoteSettings
import metrics.prefs.SettingsPreferences
import metrics.prefs.TokenPreferences
import metrics.repository.MetricsRepository
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import state.MetricStateHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetricsUploadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = StatisticsServer().start()
    private var now = System.currentTimeMillis()

    @Before
    fun setUp() {
        // The phone is online, and WorkManager's clock is the one the test moves on.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setClock { now }.build()))
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        Robolectric.setupContentProvider(DMSettingsProvider::class.java, "com.motorola.ccc.devicemanagement.misc")
        context.getSharedPreferences("mot_mc_settings_preference", 0).edit().putString("base_url", server.url).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        WorkManager.getInstance(context).cancelAllWork().result.get()
        WorkManagerImpl.getInstance(context).close()
        WorkManagerImpl.setDelegate(null)
        // The process ends here: its single instances go with it.
        MetricsRepository.instance = null
        MetricsRepository.database?.close()
        MetricsRepository.database = null
        TokenPreferences.instance = null
        SettingsPreferences.instance = null
        RemoteSettings.instance = null
        OptinPreferences.instance = null
        ActivationPreferences.instance = null
        PrefsStore.instance = null
    }

    /** Moves the clock on by [hours], then a minute at a time, running the work due, until [done] holds. */
    private fun runWork(hours: Long = 0, done: () -> Boolean) {
        advance(Duration.ofHours(hours))
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            advance(Duration.ofMinutes(1))
            Thread.sleep(50)
        }
        assertTrue("work did not finish", done())
    }

    private fun advance(time: Duration) {
        now += time.toMillis()
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    /** What the app does at start and when the user answers the usage statistics question. */
    private fun startMetrics(consent: Boolean) {
        val repository = MetricsUtils.getDatabase(context)
        MetricStateHolder.store.controller.repository = repository
        val config = MetricConfig("motoBuds", "1.0", "3.1", "df", "STAGING")
        repository.tokenStorage.preferences.edit().putString("config", Gson().toJson(config)).commit()
        repository.settings.preferences().edit().putBoolean("logging_enabled", consent)
            .putBoolean("consent_sent", false).commit()
        RegisterWorker.RegisterScheduler.enqueue(context)
        AuthWorker.Enqueuer.enqueue(context)
        UserConsentWorker.enqueue(context)
        if (consent) DailyMetricsUploadWorker.Enqueuer.schedule(context)
    }

    private fun recordMetric(value: Int) = runBlocking {
        MetricStateHolder.store.controller.insertMetric(
            context, "BUDS_DAILY_STATS", JSONObject().put("FIT", value), now, 0L, "3.1"
        )
    }

    private fun storedMetrics() =
        runBlocking { MetricsRepository.databaseHolder.getDatabase(context).eventDao().getMetrics().size }

    @Test
    fun withConsentTheRecordedMetricsReachTheServer() {
        startMetrics(consent = true)
        recordMetric(3)
        runWork { "android-1" in server.registrations && MetricsUtils.getDatabase(context).getAuthToken(context) != null }
        runWork(hours = 2) { server.consents["android-1"] == true }
        // Delivered metrics leave the phone's table.
        runWork(hours = 24) { server.metrics.isNotEmpty() && storedMetrics() == 0 }

        val received = server.metrics.first()
        assertEquals("BUDS_DAILY_STATS", received.getString("tag"))
        assertEquals(3, received.getJSONObject("event").getInt("FIT"))
        assertEquals("Daily", received.getString("requestType"))
    }

    @Test
    fun withoutConsentTheServerIsToldSoAndNoMetricIsSent() {
        startMetrics(consent = false)
        recordMetric(5)
        // A daily upload scheduled before the user said no is stopped by the next registration.
        DailyMetricsUploadWorker.Enqueuer.schedule(context)
        runWork(hours = 2) { server.consents["android-1"] == false }
        runWork(hours = 24) {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("periodic_metrics_upload_worker").get()
                .all { it.state == WorkInfo.State.CANCELLED }
        }
        assertTrue(server.metrics.isEmpty())
        assertEquals(1, storedMetrics())
    }

    @Test
    fun anExpiredTokenIsDroppedAndTheUploadWaitsForANewOne() {
        startMetrics(consent = true)
        runWork(hours = 2) { server.consents["android-1"] == true }
        val repository = MetricsUtils.getDatabase(context)
        val firstToken = repository.getAuthToken(context)
        server.expireTokens()
        recordMetric(1)
        runWork(hours = 24) { repository.getAuthToken(context) == null }
        assertEquals(1, storedMetrics())

        // The next start finds no token and signs in again; the retried upload then goes through.
        AuthWorker.Enqueuer.enqueue(context)
        runWork(hours = 1) { server.metrics.isNotEmpty() && storedMetrics() == 0 }
        assertTrue(repository.getAuthToken(context) != firstToken)
    }

    @Test
    fun aServerErrorKeepsTheMetricsForTheRetry() {
        startMetrics(consent = true)
        runWork(hours = 2) { server.consents["android-1"] == true }
        server.outageStatus = 503
        recordMetric(2)
        runWork(hours = 24) { server.requests.count { it == "metrics" } >= 1 }
        assertEquals(1, storedMetrics())

        server.outageStatus = null
        runWork(hours = 1) { server.metrics.isNotEmpty() && storedMetrics() == 0 }
    }
}
