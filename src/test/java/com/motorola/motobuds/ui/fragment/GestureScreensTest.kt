package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.ParcelUuid
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.buds.dao.ScanBudsEntity
import app.buds.ui.GestureControlsFragment
import app.buds.ui.GestureSettingsDialog
import app.databinding.DialogNodgestureSettingsBinding
import app.databinding.GestureSettingsBaseBinding
import app.zendadex.TutorialBottomSheetFragment
import app.zendadex.actionButton
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Gesture controls (J9): from the detail screen, what the taps and head nods of the buds do, set on the earbuds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class GestureScreensTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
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
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        // and the OTA library it asks about the earbuds' firmware once it knows their version.
        FirmwareHost.serveOtaLibrary(app)
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
    }

    @After
    fun away() {
        earbuds.goAway()
        val manager = (app.generatedComponent() as AppComponent).getDeviceManager()
        idleUntil { manager.getConnectionState(earbuds.address) == 0 }
    }

    @Test
    fun leftDoubleTapAndRightLongPressAreSetOnTheEarbudsAndShownAgain() {
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()

        val left = openGestures(detail, 0)
        val sheet = choose(left, left.binding.secondSwitchCard) { it.radioFour }
        // The live-translation option needs a system feature this phone lacks.
        assertEquals(View.GONE, sheet.layoutThree.visibility)
        // Nor the AI quick action: no assistant is installed.
        assertEquals(View.GONE, sheet.layoutOne.visibility)
        idleUntil { earbuds.gesturesLeft[1] == 3 }
        assertEquals(3, earbuds.gesturesLeft[1])

        detail.onSupportNavigateUp()
        idleUntil { detail.screen() is BudsDetailFragment }
        val right = openGestures(detail, 1)
        // The long press offers what the model allows it (volume), the one option shown.
        val longPress = choose(right, right.binding.fourthSwitchCard) { it.radioTen }
        assertEquals(View.VISIBLE, longPress.layoutEleven.visibility)
        idleUntil { earbuds.gesturesRight[3] == 12 }
        assertEquals(12, earbuds.gesturesRight[3])

        detail.onSupportNavigateUp()
        idleUntil { detail.screen() is BudsDetailFragment }
        val again = openGestures(detail, 0)
        val shown = again.binding.secondSwitchCard.findViewById<TextView>(R.id.tv_tap_sub_text)!!.text.toString()
        assertEquals(app.getString(R.string.gesture_next_track), shown)
    }

    @Test
    fun headNodUpAndDownIsSetOnBothBudsShownOnItsCardAndSwitchedOff() {
        // Earbuds of a model with head nods (XT1021-1), as the phone found their services when bonding.
        earbuds.modelId = "0A1501"
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setUuids(earbuds.serviceUuids().map { ParcelUuid(it) }.toTypedArray())
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detailScreen = detail.screen() as BudsDetailFragment
        idleUntil { detailScreen.binding?.batteryVisible == true }
        detailScreen.binding!!.soundGestureBinding.firstOption.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.gestureMenuFragment }
        (detail.screen() as GestureMenuFragment).binding.secondPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.gestureNodFragment }
        val nod = detail.screen() as GestureNodFragment

        // The up-and-down card's sheet: side to side chosen, done.
        nod.binding.thirdSwitchCard.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = DataBindingUtil.findBinding<DialogNodgestureSettingsBinding>(
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_buttons_title_text)!!)!!
        sheet.b1Nod.performClick()
        ShadowLooper.idleMainLooper()
        sheet.bRight.performClick()
        idleUntil { earbuds.gesturesLeft[4] == 5 && earbuds.gesturesRight[4] == 5 && nod.binding.thirdSwitchCard.binding.switchButton.isChecked }
        assertEquals(5, earbuds.gesturesRight[4])
        assertTrue(nod.binding.thirdSwitchCard.binding.switchButton.isChecked)
        assertEquals(app.getString(R.string.side_to_side_name), nod.binding.thirdSwitchCard.binding.tvTapSubText.text.toString())

        // Switched off on the card by the wearer's press: both buds drop the gesture, the card keeps its action.
        val switch = nod.binding.thirdSwitchCard.binding.switchButton
        switch.isPressed = true
        switch.performClick()
        idleUntil { earbuds.gesturesLeft[4] == 0 && earbuds.gesturesRight[4] == 0 }
        assertEquals(0, earbuds.gesturesLeft[4])
        assertEquals(app.getString(R.string.side_to_side_name), nod.binding.thirdSwitchCard.binding.tvTapSubText.text.toString())
    }

    @Test
    fun tutorialFromTheDetailScreenRunsOnTheEarbudsDemoAsTheWearerTaps() {
        // Earbuds set up but whose tutorial is still to do: the detail screen offers it in a sheet.
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detailScreen = detail.screen() as BudsDetailFragment
        idleUntil { detailScreen.childFragmentManager.findFragmentByTag(BudsDetailFragment.TUTORIAL_BOTTOM_SHEET_TAG)?.view != null }
        val sheet = detailScreen.childFragmentManager.findFragmentByTag(BudsDetailFragment.TUTORIAL_BOTTOM_SHEET_TAG) as TutorialBottomSheetFragment
        // Its start waits for both buds in the ears.
        earbuds.putInEars(true, true)
        idleUntil { sheet.binding?.actionButton?.isEnabled == true }
        sheet.binding!!.actionButton.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.main_fragment }
        val tutorial = detail.screen() as ZendaDexFragment
        // The earbuds are in demo mode, taught the first step (a double tap, action 1).
        idleUntil { earbuds.settings[0x103] == 1 && earbuds.demoMode == 1 }
        assertEquals(1, earbuds.demoMode)

        // A touch and hold is not the step: the screen says to try again; then the double tap.
        earbuds.perform(0, 3)
        idleUntil { tutorial.binding.verticalIconText.text == app.getString(2132017757) }
        assertEquals(app.getString(2132017757), tutorial.binding.verticalIconText.text)
        earbuds.perform(0, 1)
        idleUntil { tutorial.binding.verticalIconText.text == app.getString(R.string.key_next) }
        assertEquals(app.getString(R.string.key_next), tutorial.binding.verticalIconText.text)
        // Done again, the next step is taught: the touch and hold (action 7), which the wearer does three times.
        earbuds.perform(1, 1)
        idleUntil { earbuds.demoMode == 7 }
        assertEquals(7, earbuds.demoMode)
        repeat(3) { step ->
            earbuds.perform(0, 3)
            idleUntil { step < 2 || tutorial.binding.close.visibility == View.VISIBLE }
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.VISIBLE, tutorial.binding.close.visibility)
        // At the end the earbuds leave demo mode.
        idleUntil { earbuds.settings[0x103] == 0 }
        assertEquals(0, earbuds.settings[0x103])
        // Finished, the first time through, leaves the tutorial for the detail screen.
        assertEquals(View.VISIBLE, tutorial.binding.finished.visibility)
        tutorial.binding.finished.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.budsDetailFragment }
        assertEquals(R.id.budsDetailFragment, detail.navController().currentDestination?.id)
    }
}

private fun idleUntil(done: () -> Boolean) {
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
}

internal fun BudsDetailedInfoActivity.screen() =
    supportFragmentManager.findFragmentById(R.id.material_screen_header)!!.childFragmentManager.primaryNavigationFragment!!

/** Opens the gesture tabs from the detail screen's gestures row and returns one bud's page. */
internal fun openGestures(detail: BudsDetailedInfoActivity, bud: Int): GestureControlsFragment {
    val detailScreen = detail.screen() as BudsDetailFragment
    idleUntil { detailScreen.binding?.batteryVisible == true }
    detailScreen.binding!!.soundGestureBinding.firstOption.performClick()
    idleUntil { detail.navController().currentDestination?.id in setOf(R.id.gestureControlFragment, R.id.gestureMenuFragment) }
    // Earbuds with head nods open the gesture menu first: its first entry leads to the taps.
    (detail.screen() as? GestureMenuFragment)?.binding?.firstPreference?.performClick()
    idleUntil { detail.navController().currentDestination?.id == R.id.gestureControlFragment }
    val tabs = detail.screen() as GestureFragment
    tabs.binding.tabLayout.getTabAt(bud)!!.select()
    idleUntil { tabs.childFragmentManager.findFragmentByTag("f$bud")?.view != null }
    return tabs.childFragmentManager.findFragmentByTag("f$bud") as GestureControlsFragment
}

/** Picks an action for a gesture card in its dialog; the dialog asks to associate the earbuds first, and the user picks them in the chooser. */
internal fun choose(page: GestureControlsFragment, card: View, option: (GestureSettingsBaseBinding) -> View): GestureSettingsBaseBinding {
    card.performClick()
    ShadowLooper.idleMainLooper()
    val dialog = page.childFragmentManager.findFragmentByTag("GestureSettingsDialog") as GestureSettingsDialog
    val sheet = DataBindingUtil.getBinding<GestureSettingsBaseBinding>(dialog.requireView())!!
    option(sheet).performClick()
    sheet.buttonTwo.performClick()
    ShadowLooper.idleMainLooper()
    return sheet
}
