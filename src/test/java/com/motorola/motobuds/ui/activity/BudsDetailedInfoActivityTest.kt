/*
 * Drives BudsDetailedInfoActivity with Robolectric against StandInEarbuds brought up through
 * EarbudsHost. Each test reads the screen through the BudsDetailFragment that the NavHostFragment
 * in material_screen_header holds as its primary navigation fragment. linkedEarbuds enables the
 * adapter, brings the earbuds up connected, serves the earbuds and firmware services, stores their
 * model row and returns the AppComponent; the rating tests bring earbuds up without that.
 * idleUntil steps the main looper to wait for asynchronous updates, and tapDeviceMenuItem opens
 * the app bar's popup menu and clicks an item by id. earbudsLeave then disconnects the earbuds and
 * resets the process-wide database and listener hubs, so the next test starts unlinked.
 */
package com.motorola.motobuds.ui.activity

import android.Manifest
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import bluetooth.listeners.ConfigListenerHub
import bluetooth.listeners.InitConnectedListenerHub
import bluetooth.listeners.StateListenerHub
import com.motorola.motobuds.Start
import org.junit.Assert.assertFalse
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.os.ParcelUuid
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.buds.dao.ScanBudsEntity
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.database.BudsDatabase
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import standin.EarbudsHost
import standin.FirmwareHost
import standin.HostApps
import standin.StandInEarbuds

@RunWith(RobolectricTestRunner::class)
class BudsDetailedInfoActivityTest {
    /**
     * Cast so that generatedComponent can be reached to fetch the app's AppComponent.
     */
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private lateinit var earbuds: StandInEarbuds

    /** Runs the main looper (its clock too) until [done] holds. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        // At most 200 rounds, each advancing the looper clock by 50 ms and sleeping 20 ms of real
        // time, which makes 10 s of looper time. The condition is checked only after a step, so
        // even a condition that already holds costs one step. It returns false on timeout, so
        // callers wrap it in assertTrue.
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * The earbuds bonded and connected, the app's earbuds and firmware services and the OTA library
     * served, their model saved; the app's component.
     */
    private fun linkedEarbuds(standIn: StandInEarbuds): AppComponent {
        // The adapter is enabled and the permissions granted before the earbuds come up or any
        // service starts.
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        earbuds = EarbudsHost.bringUp(standIn)
        EarbudsHost.serveBudsService(app)
        // The shadow device is marked connected before the stored row and the firmware service
        // exist.
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setConnected(true)
        val component = app.generatedComponent() as AppComponent
        // The model "XT1022-1" and the "1" stored here are what the feedback test later finds in
        // the help intent's extra as "XT1022-1/1".
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        FirmwareHost.serveOtaLibrary(app)
        // The firmware service is given the same component's database manager and device manager
        // that the screen reads.
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.deviceManagerProvider.get())
        return component
    }

    @Test
    fun showsTheEarbudsBatteryAndSetsTheirNoiseControlAndDualConnection() {
        // Guitar Buds (XT1022-1, colour 1), bonded and connected on the phone's audio profiles.
        linkedEarbuds(StandInEarbuds())
        val device = adapter.getRemoteDevice(earbuds.address)
        // The control service UUID plus a second one, so the phone's view of the device lists the
        // earbuds' services.
        shadowOf(device).setUuids(arrayOf(ParcelUuid(StandInEarbuds.CONTROL_UUID),
            ParcelUuid.fromString("0a160101-0000-1000-8000-00805f9b34fb")))
        // Shadow A2DP and headset proxies that hold the device as connected are installed on the
        // adapter, so profile proxy lookups report it on both profiles.
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED)
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        val headset = Shadow.newInstanceOf(BluetoothHeadset::class.java)
        shadowOf(headset).addConnectedDevice(device)
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset)
        // Set up earlier: through the tutorial and onboarded, so the screen stays.
        app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit()
            .putStringSet("BUDS_MAC_ADDRESSES", setOf(earbuds.address))
            .putStringSet("OOB_BUDS_MAC_ADDRESSES", setOf(earbuds.address)).commit()

        // The "macAddress" extra chooses which device the screen shows; every test passes the
        // earbuds' address.
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as BudsDetailFragment
        // The battery texts are read only after the binding reports the battery section visible.
        assertTrue(idleUntil { fragment.binding?.batteryVisible == true })
        // Left, right and case battery as the earbuds report them.
        val battery = fragment.binding!!.batteryBinding.caseOpenLayout
        // Read in the order left, right, case.
        assertEquals(listOf("80%", "75%", "60%"),
            listOf(battery.leftBatteryText, battery.rightBatteryText, battery.caseBatteryText).map { it.text.toString() })

        // Transparency tapped (the tabs work while the buds are out of the case): the earbuds take
        // it, and the tab shows what they report.
        val tabs = fragment.binding!!.ancBinding.optionsGroup
        val transparency = tabs.findViewById<View>(R.id.anc_mode_transparency)!!
        // The tab is tapped only once it is enabled and shown.
        assertTrue(idleUntil { transparency.isEnabled && transparency.isShown })
        transparency.performClick()
        // Both sides must agree: the earbuds' own ancMode and the radio group's checked button,
        // which follows what the earbuds report.
        assertTrue(idleUntil { earbuds.ancMode == 2 && tabs.checkedRadioButtonId == R.id.anc_mode_transparency })

        // Dual connection switched on: the earbuds take it.
        fragment.binding!!.connectedDeviceBinding.gamingSwitch.performClick()
        // The switch's effect is read from the earbuds' settings map under key 0x406, which must
        // reach 1.
        assertTrue(idleUntil { earbuds.settings[0x406] == 1 })
    }

    @Test
    fun offersTheRatingAfterAFirmwareUpdateAndCountsItsDismissal() {
        // No linkedEarbuds here: the adapter, the permission and the earbuds are enough for the
        // rating sheet, with no stored model row or firmware service.
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        earbuds = EarbudsHost.bringUp(StandInEarbuds())
        val prefs = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        // Written with commit before the activity is built, so the flag is in place when the
        // screen reads it.
        prefs.edit().putBoolean("firmware_update_complete", true).commit()
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as BudsDetailFragment

        fragment.showReviewPromptIfNeeded(true)
        // Lets the fragment transaction that adds the sheet run, so findFragmentByTag can find it.
        ShadowLooper.idleMainLooper()
        val sheet = fragment.childFragmentManager.findFragmentByTag(BudsDetailFragment.USER_APP_RATING_BOTTOM_SHEET_TAG)
            as app.buds.ui.RateUsBottomSheet
        // Closed without an answer (back or a swipe): counted, and the time kept.
        sheet.dismiss()
        ShadowLooper.idleMainLooper()
        // One dismissal gives a count of 1, and the stored dismissal time must be above the
        // default of 0.
        assertEquals(1, prefs.getInt("user_app_review_dismiss_count", 0))
        assertTrue(prefs.getLong("user_app_review_last_dismiss_time", 0L) > 0L)
    }

    /** The device menu's remove item, confirmed: the earbuds are unbonded and gone from Home's list and the database. */
    @Test
    fun removingTheDeviceUnbondsItAndDropsItFromHome() {
        // The DAO is kept so the removal can later be checked in the database itself.
        val dao = linkedEarbuds(StandInEarbuds()).getBudsDatabaseManager().budsRepository.budsDao
        val device = adapter.getRemoteDevice(earbuds.address)
        // Bonded earlier through the phone, which can remove the bond.
        shadowOf(device).setCreatedBond(true)
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()

        // The app bar's menu, its remove item, then the sheet's confirmation.
        tapDeviceMenuItem(activity, R.id.detailedInfoUnpair)
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("RemoveDeviceConfirmation")?.view != null })
        activity.supportFragmentManager.findFragmentByTag("RemoveDeviceConfirmation")!!.requireView()
            .findViewById<View>(R.id.action_buttons_primary_button)!!.performClick()
        // Both hold right after the confirmation click, with no looper idling in between.
        assertEquals(BluetoothDevice.BOND_NONE, device.bondState)
        assertTrue(activity.isFinishing)

        // A fresh HomeActivity is built after the removal. The wait covers the database delete,
        // and a further idle lets the list redraw before its visible texts are read.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(idleUntil { dao.getAllDevices().isEmpty() })
        ShadowLooper.idleMainLooper()
        // visibleTexts gathers the texts of the view tree into the StringBuilder; the earbuds'
        // name must not be among them.
        assertFalse(Start.visibleTexts(home.window.decorView, StringBuilder()).contains(earbuds.name))
    }

    /** The device menu's feedback item opens the phone's help app on the earbuds' model and colour. */
    @Test
    fun feedbackOpensTheHelpAppOnTheEarbudsModel() {
        // Bonded Guitar Buds (XT1022-1, colour 1): the phone has their services' UUIDs.
        val component = linkedEarbuds(StandInEarbuds().also { it.modelId = "0A1601" })
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setUuids(earbuds.serviceUuids().map { ParcelUuid(it) }.toTypedArray())
        // Installs the apps HostApps provides, so the feedback intent resolves to the
        // HostApps.HELP package.
        HostApps.install(app)
        // Marking the address as already set up keeps the screen on the detail fragment; the
        // firmware-check test shows that without the mark navigation first goes to oobOtaFragment.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val detail = (activity.supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as BudsDetailFragment
        assertTrue(idleUntil { detail.binding?.batteryVisible == true })

        tapDeviceMenuItem(activity, R.id.detailed_view_feedback)
        // The intent the feedback item started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(HostApps.HELP, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.packageName)
        // The extra is the app's package name, a colon, then the model and the "1" from the row
        // linkedEarbuds stored.
        assertEquals("${app.packageName}:XT1022-1/1", opened.getStringExtra("app_package_name"))
    }

    /** Without the store app the rating sheet's button turns to feedback, which is sent and ends the prompt. */
    @Test
    fun theRatingSheetOffersFeedbackWithoutTheStore() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        earbuds = EarbudsHost.bringUp(StandInEarbuds())
        val prefs = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("firmware_update_complete", true).commit()
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as BudsDetailFragment

        fragment.showReviewPromptIfNeeded(true)
        ShadowLooper.idleMainLooper()
        val sheet = fragment.childFragmentManager.findFragmentByTag(BudsDetailFragment.USER_APP_RATING_BOTTOM_SHEET_TAG)
            as app.buds.ui.RateUsBottomSheet
        val rate = sheet.requireView().findViewById<TextView>(R.id.rating_second_button)!!
        // HostApps.install is not called in this test, so the first tap changes the button's text
        // to send_feedback instead of opening a store.
        rate.performClick()
        assertEquals(app.getString(R.string.send_feedback), rate.text.toString())
        rate.performClick()
        ShadowLooper.idleMainLooper()
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, so the sent feedback
        // is wrapped rather than started directly.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
        // After sending, the sheet is removed and user_app_review_shown is stored, which ends the
        // prompt.
        assertFalse(sheet.isAdded)
        assertTrue(prefs.getBoolean("user_app_review_shown", false))
    }

    /** Earbuds just set up go through the firmware check first; with nothing newer, back on the detail screen they are onboarded and offered the tutorial. */
    @Test
    fun newEarbudsAreCheckedForFirmwareThenOfferedTheTutorial() {
        val component = linkedEarbuds(StandInEarbuds())
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment
        val nav = host.navController

        // The order matters: oobOtaFragment must be reached first, then budsDetailFragment, and
        // each step has idleUntil's full time limit.
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.oobOtaFragment })
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.budsDetailFragment })
        // On the way back the address has been recorded as set up.
        assertTrue(component.createPreferencesManager().isOobBudsMacAddress(earbuds.address))
        val detail = host.childFragmentManager.primaryNavigationFragment as BudsDetailFragment
        assertTrue(idleUntil { detail.childFragmentManager.findFragmentByTag(BudsDetailFragment.TUTORIAL_BOTTOM_SHEET_TAG) != null })
    }

    /** The earbuds restart while the detail screen stays open: back, their values are watched once, as before. */
    @Test
    fun earbudsBackAfterARestartAreFollowedByOneObserverPerValue() {
        linkedEarbuds(StandInEarbuds())
        // The earbuds' address gets a companion device association before the screen opens.
        shadowOf(app.getSystemService(CompanionDeviceManager::class.java)).addAssociation(earbuds.address)
        app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit()
            .putStringSet("BUDS_MAC_ADDRESSES", setOf(earbuds.address))
            .putStringSet("OOB_BUDS_MAC_ADDRESSES", setOf(earbuds.address)).commit()
        // Restarts are followed from before the activity is built.
        EarbudsHost.followRestarts(app, earbuds)
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as BudsDetailFragment
        assertTrue(idleUntil { fragment.binding?.batteryVisible == true })
        // The baseline observer count, taken once the battery is first shown.
        val observing = observers(activity.viewModel.leftBudBattery)

        earbuds.restart()
        // The restart has to hide the battery section and then show it again; both waits must
        // pass.
        assertTrue(idleUntil { fragment.binding?.batteryVisible == false })
        assertTrue(idleUntil { fragment.binding?.batteryVisible == true })
        // Relinking must not add observers: the count on leftBudBattery has to equal the baseline.
        assertEquals(observing, observers(activity.viewModel.leftBudBattery))
    }

    /**
     * Reads LiveData's private mObservers field by reflection and calls its size method. This
     * depends on that internal field name; if the field is missing, getDeclaredField throws
     * NoSuchFieldException.
     */
    private fun observers(data: LiveData<*>): Int {
        val map = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data)
        return map.javaClass.getMethod("size").invoke(map) as Int
    }

    /** The detail screen closed: its view model no longer listens to the earbuds. */
    @Test
    fun closingTheDetailScreenTakesItsListenersOffTheEarbuds() {
        linkedEarbuds(StandInEarbuds())
        // Joins the address's entries from the three listener hubs; orEmpty treats an address a
        // hub has no entry for as an empty list.
        fun listeners() = StateListenerHub.listenersByAddress[earbuds.address].orEmpty() +
            ConfigListenerHub.mapListeners[earbuds.address].orEmpty() + InitConnectedListenerHub.mapListeners[earbuds.address].orEmpty()
        // Taken after linkedEarbuds, so listeners the services added are left out and only the
        // screen's own are counted.
        val before = listeners()
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val controller = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup()
        // Subtracting a set drops every element found in before, leaving the entries the screen
        // added, which must number 3.
        val screens = listeners() - before.toSet()
        assertEquals(3, screens.size)

        controller.pause().stop().destroy()
        // None of the screen's listeners may remain; listeners registered before the screen are
        // not checked.
        assertTrue(listeners().none { it in screens })
    }

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    fun earbudsLeave() {
        // Needs earbuds to have been set by the test; see the note on the field.
        earbuds.goAway()
        val manager = (app.generatedComponent() as AppComponent).deviceManagerProvider.get()
        // The result is ignored, so teardown goes on even if the connection state never reaches 0.
        idleUntil { manager.getConnectionState(earbuds.address) == 0 }
        // The static database instance is closed and cleared, so the next test opens a new
        // database instead of reusing this one.
        BudsDatabase.instance?.close()
        BudsDatabase.instance = null
        // The screen's view model stays in the app-wide listener hubs (the process lives on); a new process has none.
        ConfigListenerHub.mapListeners.clear()
        StateListenerHub.listenersByAddress.clear()
        InitConnectedListenerHub.mapListeners.clear()
    }
}

/** The app bar's device menu, and its item [id] tapped. */
internal fun tapDeviceMenuItem(activity: BudsDetailedInfoActivity, id: Int) {
    // Tapping the app bar's icon opens the popup menu; idling lets it be shown before it is read.
    activity.mBinding.appBar.iconView.performClick()
    ShadowLooper.idleMainLooper()
    val content = shadowOf(activity.application).latestPopupWindow.contentView
    // The popup's content is either the ListView itself or a ViewGroup whose first child is the
    // ListView.
    val items = (content as? ListView) ?: (content as ViewGroup).getChildAt(0) as ListView
    // Clicks the position of the first adapter item whose itemId equals id, passing a null view
    // and an id of 0; first throws NoSuchElementException if the menu has no such item.
    items.performItemClick(null, (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == id }, 0)
}
