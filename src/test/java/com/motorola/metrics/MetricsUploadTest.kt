/*
 * Exercises metrics upload against a StatisticsServer that each test instance starts and tearDown
 * stops. setUp fixes ANDROID_ID, registers DMSettingsProvider, points the "base_url" preference at
 * the server and puts the network online through HostNetwork. Each test sets consent through
 * MetricsManager, records a BUDS_DAILY_STATS row with recordMetric and advances HostClock so
 * time-driven work can run. It then checks the server's registrations, consents, requests and
 * metrics against storedMetrics, the number of rows left in the local event table. An outage is
 * made by setting outageStatus to an HTTP status and ended by setting it back to null.
 */
package com.motorola.metrics

import android.provider.Settings
import app.metrics.MetricsUtils
import com.motorola.ccc.devicemanagement.misc.DMSettingsProvider
import com.motorola.metrics.server.StatisticsServer
import kotlinx.coroutines.runBlocking
import metrics.MetricsManager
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
import standin.HostClock
import standin.HostNetwork
import state.MetricStateHolder
import java.time.Duration

/** Usage statistics from the app's own start (MotoBudsApplication) and the first run's answer. */
@RunWith(RobolectricTestRunner::class)
class MetricsUploadTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is built, and JUnit builds one instance per test, so no
     * server state carries over between tests.
     */
    private val server = StatisticsServer().start()

    @Before
    fun setUp() {
        // The value the server's registrations and consents are keyed by in every assertion below.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        Robolectric.setupContentProvider(DMSettingsProvider::class.java, "com.motorola.ccc.devicemanagement.misc")
        // commit writes synchronously, so base_url is in place before MetricsManager sends its
        // first request.
        context.getSharedPreferences("mot_mc_settings_preference", 0).edit().putString("base_url", server.url).commit()
        HostNetwork.online(context)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs the insert to completion on the test thread, with the current time as its timestamp, so
     * the row exists before the clock is advanced.
     */
    private fun recordMetric(value: Int) = runBlocking {
        MetricStateHolder.store.controller.insertMetric(
            context, "BUDS_DAILY_STATS", JSONObject().put("FIT", value), System.currentTimeMillis(), 0L, "3.1"
        )
    }

    /**
     * A row stays in the table until it is delivered, so this reads 1 after a refused or withheld
     * upload and 0 after a successful one.
     */
    private fun storedMetrics() =
        runBlocking { MetricsRepository.databaseHolder.getDatabase(context).eventDao().getMetrics().size }

    @Test
    fun withConsentTheRecordedMetricsReachTheServer() {
        MetricsManager.changeUserConsent(context, true)
        recordMetric(3)
        // In these tests, two hours of host time are enough for registration and consent to reach
        // the server, and a further day brings the daily upload.
        HostClock.pass(Duration.ofHours(2))
        assertTrue("android-1" in server.registrations)
        assertEquals(true, server.consents["android-1"])
        // Delivered metrics leave the phone's table.
        HostClock.pass(Duration.ofDays(1))
        assertEquals(0, storedMetrics())

        // single fails unless exactly one metric arrived, so a duplicate upload would fail here.
        val received = server.metrics.single()
        assertEquals("BUDS_DAILY_STATS", received.getString("tag"))
        assertEquals(3, received.getJSONObject("event").getInt("FIT"))
        assertEquals("Daily", received.getString("requestType"))
    }

    @Test
    fun withoutConsentTheServerIsToldSoAndNoMetricIsSent() {
        MetricsManager.changeUserConsent(context, false)
        recordMetric(5)
        HostClock.pass(Duration.ofHours(2))
        // Refused consent is still reported to the server, while the recorded row stays on the
        // phone.
        assertEquals(false, server.consents["android-1"])
        HostClock.pass(Duration.ofDays(1))
        assertTrue(server.metrics.isEmpty())
        assertEquals(1, storedMetrics())
    }

    @Test
    fun anExpiredTokenIsDroppedAndTheUploadWaitsForANewOne() {
        MetricsManager.changeUserConsent(context, true)
        HostClock.pass(Duration.ofHours(2))
        val repository = MetricsUtils.getDatabase(context)
        // Kept so that the token obtained after the restart can be compared with it.
        val firstToken = repository.getAuthToken(context)
        // Tokens are expired on the server after sign-in but before the upload, so the daily
        // upload is the first request to meet the expired token.
        server.expireTokens()
        recordMetric(1)
        HostClock.pass(Duration.ofDays(1))
        assertEquals(null, repository.getAuthToken(context))
        assertEquals(1, storedMetrics())

        // The next start finds no token and signs in again; the retried upload then goes through.
        MetricsManager.init(context, true)
        HostClock.pass(Duration.ofHours(1))
        assertTrue(server.metrics.isNotEmpty() && storedMetrics() == 0)
        assertTrue(repository.getAuthToken(context) != firstToken)
    }

    @Test
    fun aRegistrationRefusedInAnOutageIsAcceptedAtTheFirstTryAfterIt() {
        // Set before consent is given, so the very first registration attempt is refused.
        server.outageStatus = 503
        MetricsManager.changeUserConsent(context, true)
        HostClock.pass(Duration.ofHours(2))
        assertTrue("android-1" !in server.registrations)
        // Registration attempts made during the outage, so the check below can show that exactly
        // one more attempt follows once the server answers again.
        val tried = server.requests.count { it == "register" }

        // The outage's answers held no server time, so the phone's clock offset is still right.
        server.outageStatus = null
        HostClock.pass(Duration.ofHours(6))
        assertTrue("android-1" in server.registrations)
        assertEquals(tried + 1, server.requests.count { it == "register" })
    }

    @Test
    fun aServerErrorKeepsTheMetricsForTheRetry() {
        MetricsManager.changeUserConsent(context, true)
        HostClock.pass(Duration.ofHours(2))
        // The outage starts after registration, so only the metrics upload meets it.
        server.outageStatus = 503
        recordMetric(2)
        HostClock.pass(Duration.ofDays(1))
        // At least one upload was tried and refused, and the row was kept for the retry.
        assertTrue(server.requests.count { it == "metrics" } >= 1)
        assertEquals(1, storedMetrics())

        server.outageStatus = null
        HostClock.pass(Duration.ofHours(1))
        // One hour after the outage ends is enough for the retried upload to deliver the row and
        // empty the table.
        assertTrue(server.metrics.isNotEmpty() && storedMetrics() == 0)
    }
}
