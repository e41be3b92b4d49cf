package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.ParcelUuid
import android.provider.Settings
import android.view.View
import app.buds.dao.ScanBudsEntity
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.AudioProfiles
import standin.EarbudsHost
import standin.FirmwareHost
import standin.StandInEarbuds

/** More (J12): the detail screen's case recording switch and the More page's in-ear detection set on the earbuds; More offers the update found and leaves when the earbuds go. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class MoreScreensTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private lateinit var earbuds: StandInEarbuds

    @Before
    fun connectedEarbuds() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // Oboe Buds (XT1021-1): they record in the case and detect the ear.
        earbuds = EarbudsHost.bringUp(StandInEarbuds().apply { modelId = "0A1501" })
        val device = adapter.getRemoteDevice(earbuds.address)
        shadowOf(device).setConnected(true)
        shadowOf(device).setUuids(earbuds.serviceUuids().map { ParcelUuid(it) }.toTypedArray())
        EarbudsHost.serveBudsService(app)
        val component = app.generatedComponent() as AppComponent
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        FirmwareHost.serveOtaLibrary(app)
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1021-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
    }

    /** The earbuds leave and the link goes down, so the next test links up anew. */
    @After
    fun away() {
        earbuds.goAway()
        val manager = (app.generatedComponent() as AppComponent).getDeviceManager()
        idleUntil { manager.getConnectionState(earbuds.address) == 0 }
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The phone's IoT service, allowed to reach the earbuds (case recording may be switched on) or not yet. */
    private fun installIotService(allowed: Boolean) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.motorola.iotservice"
        requestedPermissions = arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
        requestedPermissionsFlags = intArrayOf(if (allowed) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0)
    })

    /** The detail screen of the earbuds, once it shows them connected. */
    private fun openDetailScreen(): BudsDetailedInfoActivity {
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detailScreen = detail.screen() as BudsDetailFragment
        idleUntil { detailScreen.binding?.batteryVisible == true }
        return detail
    }

    private fun BudsDetailedInfoActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.material_screen_header)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun caseRecordingAndInEarDetectionAreSwitchedOnTheEarbudsAndMoreOffersTheUpdateAndLeavesWhenTheyGo() {
        installIotService(allowed = true)
        // A newer firmware is out, which the detail screen looks for once the earbuds connect.
        FirmwareHost.serveOtaLibrary(app)
        shadowOf(app.getSystemService(CompanionDeviceManager::class.java)).addAssociation(earbuds.address)
        val image = FirmwareHost.image("140", 3000)
        FirmwareHost.publish(app, "OBOE", image, 140, FirmwareHost.md5(image))
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detailScreen = detail.screen() as BudsDetailFragment
        idleUntil { detailScreen.binding?.batteryVisible == true && detail.viewModel.updateAvailable }
        val settings = detailScreen.binding!!.connectedDeviceBinding
        assertTrue(settings.switchView.isShown)
        assertFalse(settings.switchView.isChecked)
        settings.switchView.performClick()
        idleUntil { earbuds.settings[0x318] == 1 }
        assertEquals(1, earbuds.settings[0x318])
        assertTrue(settings.switchView.isChecked)

        settings.versionPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.moreFragment }
        val more = (detail.screen() as MoreFragment).binding
        // The update row shows, as the detail screen found a newer firmware.
        assertTrue(more.secondPreference.isShown)
        // In-ear detection is on in the earbuds, and so it shows.
        idleUntil { more.switchPreference.isChecked }
        assertTrue(more.switchPreference.isShown)
        assertTrue(more.switchPreference.isChecked)
        more.switchPreference.performClick()
        idleUntil { earbuds.settings[0x402] == 0 }
        assertEquals(0, earbuds.settings[0x402])
        ShadowLooper.idleMainLooper()
        assertFalse(more.switchPreference.isChecked)

        // The earbuds go away: More leaves for the detail screen.
        earbuds.goAway()
        idleUntil { detail.navController().currentDestination?.id == R.id.budsDetailFragment }
        assertEquals(R.id.budsDetailFragment, detail.navController().currentDestination?.id)
    }

    @Test
    fun caseRecordingWhoseIotPermissionIsRefusedStaysOff() {
        installIotService(allowed = false)
        val detail = openDetailScreen()
        val settings = (detail.screen() as BudsDetailFragment).binding!!.connectedDeviceBinding
        settings.switchView.performClick()
        ShadowLooper.idleMainLooper()
        // The app's settings page asks for it; the wearer comes back without allowing it.
        val asked = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, asked.intent.action)
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        idleUntil { !settings.switchView.isChecked }
        assertFalse(settings.switchView.isChecked)
        assertEquals(0, earbuds.settings[0x318])
    }

    @Test
    fun caseRecordingAskedForWhileDualConnectionIsOnEndsDualConnectionOnContinue() {
        installIotService(allowed = true)
        val detail = openDetailScreen()
        val settings = (detail.screen() as BudsDetailFragment).binding!!.connectedDeviceBinding
        settings.gamingSwitch.performClick()
        idleUntil { detail.viewModel.mIsDualConnectionOn.value == true }
        settings.switchView.performClick()
        ShadowLooper.idleMainLooper()
        // The phone asks first (the earbuds record in the case for one phone only); the wearer goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dual_button2_second_button)!!.performClick()
        idleUntil { earbuds.settings[0x318] == 1 }
        assertEquals(0, earbuds.settings[0x406])
        assertEquals(1, earbuds.settings[0x318])
        assertTrue(settings.switchView.isChecked)
    }
}
