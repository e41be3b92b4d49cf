/*
 * Checks the bug-report path end to end in Robolectric: earbuds holding a 30-line log are brought
 * up, the detail activity opens for them, and the test navigates to the dump-log destination. A
 * tap on its action button must start the report activity and leave the earbuds' log in the app's
 * files. phone() prepares the adapter, permissions, services, a database row, the out-of-box mark
 * and an installed report package before each test. away() waits for the link to drop and clears
 * the database singleton. Every wait goes through await, which runs main-looper work until its
 * condition holds.
 */
package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.core.os.bundleOf
import com.motorola.motobuds.database.BudsDatabase
import app.buds.dao.ScanBudsEntity
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import java.io.File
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
import standin.AudioProfiles
import standin.EarbudsHost
import standin.FirmwareHost
import standin.StandInEarbuds

/** The bug report screen over the detail screen: its button collects the earbuds' logs and starts the report app (J17). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class SendBugFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private lateinit var earbuds: StandInEarbuds

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // The log runs from "event 0: link ok" to "event 29: link ok", one line each, so a
        // transfer that stops early fails the final comparison.
        earbuds = EarbudsHost.bringUp(StandInEarbuds().apply { log = (0 until 30).joinToString("") { "event $it: link ok\n" } })
        val device = adapter.getRemoteDevice(earbuds.address)
        shadowOf(device).setConnected(true)
        EarbudsHost.serveBudsService(app)
        val component = app.generatedComponent() as AppComponent
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        FirmwareHost.serveOtaLibrary(app)
        // The row is keyed by the earbuds' address in the same DAO the app's component uses, so
        // the activity opened later reads this entry.
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
        // The phone's bug report app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.motorola.bug2go" })
    }

    /** The earbuds leave and the link goes down, so the next test links up anew. */
    @After
    fun away() {
        earbuds.goAway()
        // State 0 is the disconnected value this wait expects. The database singleton is then
        // closed and nulled so the next test's component opens a fresh one instead of reusing a
        // closed instance.
        await { (app.generatedComponent() as AppComponent).getDeviceManager().getConnectionState(earbuds.address) == 0 }
        BudsDatabase.instance?.close()
        BudsDatabase.instance = null
    }

    /**
     * The condition is checked before any idling, so an already true condition returns at once.
     * Otherwise each round runs pending main-looper work and sleeps 10 ms, and after 12 000 ms the
     * assertion fails with "timed out".
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 12_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theSendButtonCollectsTheEarbudsLogsAndStartsTheReport() {
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        // setup() takes the activity through create, start and resume, so the nav host fragment
        // looked up next already exists.
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = detail.supportFragmentManager.findFragmentById(R.id.material_screen_header)!!
        // The log screen is opened only once the view model reports the SPP link as connected.
        await { detail.viewModel.mIsSppConnected.value == true }
        // The log screen over the detail screen, as the gesture tutorial's log button opens it.
        detail.navController().navigate(R.id.dumpLogFragment, bundleOf("macAddress" to earbuds.address))
        // Navigation finishes on later looper turns inside the host's child fragment manager, so
        // the cast on the next line waits for this check.
        await { host.childFragmentManager.primaryNavigationFragment is SendBugFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as SendBugFragment
        // The click is made only after the screen itself has enabled the button.
        await { screen.binding.actionButton.isEnabled }

        screen.binding.actionButton.performClick()
        // The report starts after any other activity the detail screen started.
        var report: Intent? = null
        await {
            // nextStartedActivity hands out one started intent per call and null when none are
            // left, so the sequence drains every intent started so far. Intents for other packages
            // are dropped, and polling continues until the report package's intent appears.
            generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.motorola.bug2go" }
                ?.let { report = it }
            report != null
        }
        assertEquals("com.motorola.bug2go.StartReportActivity", report!!.component!!.className)
        assertEquals("Oboe firmware logs", report!!.getStringExtra("DESCRIPTION"))
        val log = File(app.filesDir, "log/00-11-22-33-44-55/logs.txt")
        // NUL characters are removed before comparing, so zero padding in the written file does
        // not fail the check; the text must otherwise equal the earbuds' log exactly.
        assertEquals(earbuds.log, log.readText().replace("\u0000", ""))
    }
}
