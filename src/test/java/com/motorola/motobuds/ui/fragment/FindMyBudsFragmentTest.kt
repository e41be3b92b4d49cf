/*
 * Checks, under Robolectric, two rows of the earbuds' detail screen: More leading to Find my
 * earbuds, and the Find My Device row. openDetailScreen brings up the earbuds' services, saves the
 * device, marks it as set up and waits until the screen shows the battery, after which its rows
 * respond. Screens are then reached by clicks and read through their data bindings. The ringing
 * test reads each bud's ringing state from the earbuds. The Find My Device test checks the started
 * app's package and the device row's deeplink count.
 */
package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.buds.dao.ScanBudsEntity
import app.databinding.FragmentFindMyEarbudsBinding
import app.databinding.DetailedInfoBindingBase
import app.databinding.PreferenceListBinding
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import standin.AudioProfiles
import standin.EarbudsHost
import standin.FirmwareHost
import standin.HostApps
import standin.StandInEarbuds

/** J11: from the detail screen, More, then Find my earbuds rings each bud and stops it; the Find My Device row opens that app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class FindMyBudsFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private var earbuds: StandInEarbuds? = null

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun earbudsLeave() {
        earbuds?.goAway()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Fails with "timed out" after 10 s of 10 ms rounds; an already true condition returns at
     * once.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun BudsDetailedInfoActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The linked earbuds' detail screen, once its rows take clicks (it shows the earbuds). */
    private fun openDetailScreen(earbuds: StandInEarbuds): BudsDetailedInfoActivity {
        // The shadow device is marked connected so the app treats the earbuds as linked.
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setConnected(true)
        EarbudsHost.serveBudsService(app)
        FirmwareHost.serveFirmwareService(app)
        FirmwareHost.serveOtaLibrary(app)
        val dao = (app.generatedComponent() as AppComponent).getBudsDatabaseManager().budsRepository.budsDao
        // The saved row gives the detail screen its device and model.
        dao.insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        (app.generatedComponent() as AppComponent).createPreferencesManager().addOobBudsMacAddress(earbuds.address)

        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        // Until the binding reports the battery shown, the row clicks below would have no effect.
        idleUntil { (activity.screen() as BudsDetailFragment).binding?.batteryVisible == true }
        return activity
    }

    @Test
    fun moreOpensFindMyEarbudsWhichRingsEachBud() {
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        val activity = openDetailScreen(earbuds)
        // getBinding returns null for a view without a data binding, so the !! fails if the screen
        // is not the detail fragment.
        val detail = DataBindingUtil.getBinding<DetailedInfoBindingBase>(activity.screen().requireView())!!
        detail.soundGestureBinding.fourthOption.performClick()
        idleUntil { activity.screen() is MoreFragment }
        // An extra idle lets More bind its view before its binding is read.
        ShadowLooper.idleMainLooper()
        val more = DataBindingUtil.getBinding<PreferenceListBinding>(activity.screen().requireView())!!
        more.firstPreference.performClick()
        idleUntil { activity.screen() is FindMyBudsFragment }
        val find = DataBindingUtil.getBinding<FragmentFindMyEarbudsBinding>(activity.screen().requireView())!!

        // Trace: the first press rings the first bud only, giving [true, false]; the second press
        // stops it, giving [false, false].
        find.findButton.performClick()
        idleUntil { earbuds.ringing.contentEquals(booleanArrayOf(true, false)) }
        find.findButton.performClick()
        idleUntil { earbuds.ringing.contentEquals(booleanArrayOf(false, false)) }
    }

    /** The detail screen's Find My Device row, switched on: its button opens that app and counts it for the earbuds. */
    @Test
    fun findMyDeviceOpensItsAppAndCountsIt() {
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        // The app is installed before the screen opens, so the row has a target to start.
        HostApps.install(app)
        val activity = openDetailScreen(earbuds)
        val dao = (app.generatedComponent() as AppComponent).getBudsDatabaseManager().budsRepository.budsDao
        DataBindingUtil.getBinding<DetailedInfoBindingBase>(activity.screen().requireView())!!.soundGestureBinding.thirdOption.performClick()
        idleUntil { activity.screen() is FindMyDeviceFragment }
        val fmd = (activity.screen() as FindMyDeviceFragment).binding!!

        // The card click switches the row on, and only then is the button pressed.
        fmd.card.performClick()
        fmd.button.performClick()
        assertEquals(HostApps.FIND_MY_DEVICE, shadowOf(activity).nextStartedActivity.`package`)
        // The count is written in the background, so the test waits for it to reach 1 on the
        // device row.
        idleUntil { dao.getDevice(earbuds.address)?.fmdDeeplinkCount == 1 }
    }
}
