package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.widget.TextView
import app.buds.dao.ScanBudsEntity
import app.databinding.DetailedInfoImagesBinding
import app.databinding.EqualizerPresetsBinding
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.AboutSliceActivity
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.tapDeviceMenuItem
import androidx.core.view.isVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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

/** Sound (J8): from the detail screen, the equalizer presets and bands set on the earbuds; More's fit test run on them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class SoundScreensTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    /**
     * The !! makes setup fail at once if the application has no BluetoothManager.
     */
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private lateinit var earbuds: StandInEarbuds

    @Before
    fun connectedEarbuds() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        earbuds = EarbudsHost.bringUp(StandInEarbuds())
        val device = adapter.getRemoteDevice(earbuds.address)
        shadowOf(device).setConnected(true)
        EarbudsHost.serveBudsService(app)
        val component = app.generatedComponent() as AppComponent
        // The firmware service gets the same database and device managers that the app's component
        // hands out.
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        FirmwareHost.serveOtaLibrary(app)
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
    }

    /** The earbuds leave and the link goes down, so the next test links up anew. */
    @After
    fun away() {
        earbuds.goAway()
        val manager = (app.generatedComponent() as AppComponent).getDeviceManager()
        // If the state never reaches 0 within idleUntil's rounds, the test still ends without
        // failing.
        idleUntil { manager.getConnectionState(earbuds.address) == 0 }
    }

    /**
     * Runs up to 400 rounds of main-looper idling plus a 50 ms sleep, about 20 s at most, and
     * returns quietly on timeout. The assertions that follow must therefore make the check.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            // Idling first lets callbacks posted from the earbuds' threads run before the
            // condition is read.
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * The current destination is the primary navigation fragment inside the material_screen_header
     * container. Either !! throws if that container or fragment is missing.
     */
    private fun BudsDetailedInfoActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.material_screen_header)!!.childFragmentManager.primaryNavigationFragment!!

    /** The detail screen, Sound, Equalizer. */
    private fun openEqualizer(): BudsDetailedInfoActivity {
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detailScreen = detail.screen() as BudsDetailFragment
        // A visible battery means the detail screen has read the earbuds' state; clicking earlier
        // could reach a screen still waiting for it.
        idleUntil { detailScreen.binding?.batteryVisible == true }
        detailScreen.binding!!.soundGestureBinding.secondOption.performClick()
        // Each navigation step waits for its destination, because the click alone may not have
        // switched screens yet.
        idleUntil { detail.navController().currentDestination?.id == R.id.soundsFragment }
        (detail.screen() as SoundsFragment).binding.firstPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.equalizerFragment }
        return detail
    }

    @Test
    fun soundOpensTheEqualizerWhosePresetsAreSetOnTheEarbudsAndShown() {
        val detail = openEqualizer()
        val eq = detail.screen() as EqualizerFragment
        val presets = eq.binding!!.control as EqualizerPresetsBinding
        presets.presetFrameOne.performClick()
        idleUntil { earbuds.eqPreset == eq.viewModel.selectedBass }
        assertEquals(eq.viewModel.selectedBass, earbuds.eqPreset)
        assertTrue(presets.presetFrameOne.isSelected)
        presets.presetFrameTwo.performClick()
        idleUntil { earbuds.eqPreset == eq.viewModel.selectedSpeech }
        assertEquals(eq.viewModel.selectedSpeech, earbuds.eqPreset)
        assertTrue(presets.presetFrameTwo.isSelected)
        // Choosing a second preset clears the first, so only one frame is selected at a time.
        assertFalse(presets.presetFrameOne.isSelected)

        // With the user's curve flat there is nothing to reset: no question is asked.
        val shown = ShadowDialog.getLatestDialog()
        // The latest dialog is captured first, so a new dialog would show up as a different
        // object.
        eq.binding!!.graph.labelResetView.performClick()
        // One idle gives any dialog posted by the click a chance to appear.
        ShadowLooper.idleMainLooper()
        assertSame(shown, ShadowDialog.getLatestDialog())
    }

    /** The equalizer hides the device menu; after Up, Up the detail screen has it again and its items open. */
    @Test
    fun theDeviceMenuHiddenOnTheEqualizerIsBackAfterUp() {
        val detail = openEqualizer()
        // On the equalizer, the app bar's icon view is hidden.
        assertFalse(detail.mBinding.appBar.iconView.isVisible)
        detail.onSupportNavigateUp()
        idleUntil { detail.navController().currentDestination?.id == R.id.soundsFragment }
        // The second Up goes from the sounds screen back to the detail screen.
        detail.onSupportNavigateUp()
        // The wait includes the icon, since it can come back after the destination changes.
        idleUntil { detail.navController().currentDestination?.id == R.id.budsDetailFragment && detail.mBinding.appBar.iconView.isVisible }
        assertTrue(detail.mBinding.appBar.iconView.isVisible)

        tapDeviceMenuItem(detail, R.id.detailed_view_device_info)
        // The device-info item starts AboutSliceActivity, read from the shadow's next started
        // activity.
        assertEquals(AboutSliceActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /** The detail screen, More, the fit test. */
    private fun openFitTest(): BudsDetailedInfoActivity {
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detailScreen = detail.screen() as BudsDetailFragment
        idleUntil { detailScreen.binding?.batteryVisible == true }
        detailScreen.binding!!.connectedDeviceBinding.versionPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.moreFragment }
        (detail.screen() as MoreFragment).binding.thirdPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.fitTestFragment }
        return detail
    }

    @Test
    fun moreRunsTheFitTestOnTheEarbudsAndNamesThePoorlyFittingEar() {
        // The right ear tip fits poorly.
        earbuds.fit[1] = 0
        val detail = openFitTest()

        val fit = (detail.screen() as FitTestFragment).binding as DetailedInfoImagesBinding
        fit.mainButton.performClick()
        idleUntil { fit.infoText.text.toString() == app.getString(R.string.fit_test_failed_right) }
        assertEquals(app.getString(R.string.fit_test_failed_right), fit.infoText.text.toString())
        // The secondary button is shown alongside the failure text.
        assertTrue(fit.secondaryButton.isShown)
    }

    @Test
    fun theRightBudLeavingTheEarStopsTheFitTestAskingForBothBuds() {
        val detail = openFitTest()
        earbuds.putInEars(true, true)
        // Both buds in the ears must be observed first, so that the removal below is a change from
        // that state.
        idleUntil { detail.viewModel.mIsBothBudsInEar.value == true }
        // A test under way, as its start marks it (the stand-in earbuds answer one within a moment).
        detail.viewModel.mIsChirpTestInProgressLiveData.value = true
        // The notification reports the left bud still in and the right bud out.
        earbuds.putInEars(true, false)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // android.R.id.message is the platform alert dialog's message view; !! fails if the dialog
        // has none.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals(app.getString(R.string.ear_test_msg_state5), message.text.toString())
    }
}
