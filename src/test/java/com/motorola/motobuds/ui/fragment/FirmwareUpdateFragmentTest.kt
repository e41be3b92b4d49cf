package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.os.Looper
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import bluetooth.listeners.ConfigListenerHub
import bluetooth.listeners.StateListenerHub
import app.buds.dao.ScanBudsEntity
import app.databinding.FirmwareUpdateBinding
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.AudioProfiles
import standin.EarbudsHost
import standin.FirmwareHost
import standin.StandInEarbuds

/** From the detail screen's More page the earbuds' newer firmware is found, offered and installed (J13). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FirmwareHost.DataChannelShadow::class, AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class FirmwareUpdateFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private lateinit var earbuds: StandInEarbuds
    private lateinit var firmwareService: MotoBudsFirmwareService
    private lateinit var detailScreen: ActivityController<BudsDetailedInfoActivity>

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        earbuds = EarbudsHost.bringUp(StandInEarbuds())
        FirmwareHost.earbuds = earbuds
        val device = adapter.getRemoteDevice(earbuds.address)
        shadowOf(device).setConnected(true)
        EarbudsHost.serveBudsService(app)
        val component = app.generatedComponent() as AppComponent
        firmwareService = FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        FirmwareHost.serveOtaLibrary(app)
        shadowOf(app.getSystemService(CompanionDeviceManager::class.java)).addAssociation(earbuds.address)
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
    }

    /** The earbuds leave and the link goes down, so the next test links up anew; the process ends, its listeners with it. */
    @After
    fun away() {
        earbuds.goAway()
        await { (app.generatedComponent() as AppComponent).getDeviceManager().getConnectionState(earbuds.address) == 0 }
        // A link the companion service put off when the detail screen saw them appear (its 1.5 s
        // timer) starts in this process, not in the next test's, where it would link them for this one.
        Thread.sleep(1_600)
        ConfigListenerHub.mapListeners.clear()
        StateListenerHub.listenersByAddress.clear()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 12_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The detail screen's version row opens More, whose update row checks and opens the update screen, which offers 140. */
    private fun openUpdateScreen(): FirmwareUpdateBinding {
        val image = FirmwareHost.image("140", 3000)
        FirmwareHost.publish(app, "GUITAR", image, 140, FirmwareHost.md5(image))
        // Earbuds set up in the app: the detail screen looks for their firmware when they connect.
        (app.generatedComponent() as AppComponent).createPreferencesManager().addOobBudsMacAddress(earbuds.address)
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        detailScreen = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup()
        val detail = detailScreen.get()
        val host = detail.supportFragmentManager.findFragmentById(R.id.material_screen_header)!!
        fun <T> screen() = host.childFragmentManager.primaryNavigationFragment as T
        await { detail.viewModel.updateAvailable && host.childFragmentManager.primaryNavigationFragment is BudsDetailFragment }

        screen<BudsDetailFragment>().binding.connectedDeviceBinding.versionPreference.performClick()
        await { host.childFragmentManager.primaryNavigationFragment is MoreFragment }
        screen<MoreFragment>().binding.secondPreference.performClick()
        await { host.childFragmentManager.primaryNavigationFragment is FirmwareUpdateFragment }
        val update = screen<FirmwareUpdateFragment>().binding!!
        await { update.primaryButton.isShown && update.contentBinding.versionText.text.isNotEmpty() }
        // Both buds go in the open case, as an install needs.
        earbuds.placeInCase(true, true)
        await { detail.viewModel.mIsBudPlacedInCase.value == true }
        return update
    }

    @Test
    fun theMorePageFindsTheNewerFirmwareOffersAndInstallsIt() {
        val update = openUpdateScreen()
        assertEquals(app.getString(R.string.download_update), update.primaryButton.text.toString())
        assertTrue(update.contentBinding.versionText.text.startsWith(app.getString(R.string.upgrade_msg_version_size, "140", "")))

        // The download runs, its progress shown, until the earbuds run 140.
        EarbudsHost.followRestarts(app, earbuds)
        update.primaryButton.performClick()
        await { update.footerBinding.progressBar.progress in 1..99 }
        await { earbuds.firmwareVersion == "140" && update.footerBinding.progressBar.progress == 100 }
        // They restart on it and come back; the screen shows what they now run.
        await { update.headerBinding.root.isShown && update.doneButton.isShown && !update.primaryButton.isShown }
    }

    /** Just after set-up the first check opens the update screen; its button installs what the check found. */
    @Test
    fun theFirstCheckAfterSetUpInstallsTheFirmwareItFinds() {
        val image = FirmwareHost.image("140", 3000)
        FirmwareHost.publish(app, "GUITAR", image, 140, FirmwareHost.md5(image))
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = detail.supportFragmentManager.findFragmentById(R.id.material_screen_header)!!
        await { host.childFragmentManager.primaryNavigationFragment is FirmwareUpdateFragment }
        val update = (host.childFragmentManager.primaryNavigationFragment as FirmwareUpdateFragment).binding!!
        earbuds.placeInCase(true, true)
        await { detail.viewModel.mIsBudPlacedInCase.value == true && update.primaryButton.isEnabled }

        EarbudsHost.followRestarts(app, earbuds)
        update.primaryButton.performClick()
        await { earbuds.firmwareVersion == "140" && update.doneButton.isShown && !update.primaryButton.isShown }
    }

    @Test
    fun earbudsLeavingDuringTheTransferBringBackTheUpdateAndItsButtons() {
        val update = openUpdateScreen()
        update.primaryButton.performClick()
        await { update.footerBinding.progressBar.progress in 1..99 }

        earbuds.goAway()
        await { update.contentBinding.root.isShown && update.doneButton.isShown && update.confirmButton.isShown }
        assertEquals("120", earbuds.firmwareVersion)
    }

    /** The install asked for with the buds out of the case asks for a dialog; no dialog shows on the equalizer opened after it. */
    @Test
    fun aDialogAskedForOnTheUpdateScreenIsNotShownOnTheScreensOpenedAfter() {
        val update = openUpdateScreen()
        val detail = FragmentManager.findFragment<FirmwareUpdateFragment>(update.root).requireActivity() as BudsDetailedInfoActivity
        val host = detail.supportFragmentManager.findFragmentById(R.id.material_screen_header)!!
        earbuds.placeInCase(false, false)
        await { detail.viewModel.mIsBudPlacedInCase.value == false }
        update.primaryButton.performClick()

        detail.onBackPressedDispatcher.onBackPressed()
        await { host.childFragmentManager.primaryNavigationFragment is MoreFragment }
        detail.onBackPressedDispatcher.onBackPressed()
        await { host.childFragmentManager.primaryNavigationFragment is BudsDetailFragment }
        (host.childFragmentManager.primaryNavigationFragment as BudsDetailFragment).binding!!.soundGestureBinding.secondOption.performClick()
        await { host.childFragmentManager.primaryNavigationFragment is SoundsFragment }
        (host.childFragmentManager.primaryNavigationFragment as SoundsFragment).binding.firstPreference.performClick()
        await { (host.childFragmentManager.primaryNavigationFragment as? EqualizerFragment)?.view?.isShown == true }
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog && it.isShowing })
    }

    /**
     * The app bar's Up goes back to More without opening the file picker; the phone's back then
     * returns to the detail screen. Closed, that screen's firmware manager leaves the firmware service.
     */
    @Test
    fun upAndBackLeaveTheUpdateScreen() {
        val update = openUpdateScreen()
        val detail = FragmentManager.findFragment<FirmwareUpdateFragment>(update.root).requireActivity() as BudsDetailedInfoActivity
        val host = detail.supportFragmentManager.findFragmentById(R.id.material_screen_header)!!
        detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
        await { host.childFragmentManager.primaryNavigationFragment is MoreFragment }
        assertTrue(generateSequence { shadowOf(detail).nextStartedActivity }.none { it.action == Intent.ACTION_OPEN_DOCUMENT })
        detail.onBackPressedDispatcher.onBackPressed()
        await { host.childFragmentManager.primaryNavigationFragment is BudsDetailFragment }

        detail.finish()
        detailScreen.pause().stop().destroy()
        assertTrue(firmwareService.listeners.isEmpty())
    }
}
