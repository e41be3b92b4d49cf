/*
 * Opens the detail screen for connected earbuds and picks About from its menu. About must show the
 * earbuds' name and firmware version, and its licence entry must open a page whose URL is built
 * from the model and that version. phone brings up the earbuds and serves the buds service, the
 * firmware service and the OTA library. It also saves the device row and marks the address as past
 * the out-of-box check. away waits for the link to drop and resets the database singleton, so the
 * next test starts fresh.
 */
package com.motorola.motobuds.ui.activity

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.PopupMenu
import color.model.PopupDismissListener
import app.buds.dao.ScanBudsEntity
import app.buds.ui.WebViewFragment
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.Start
import com.motorola.motobuds.database.BudsDatabase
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

/** The detail screen's menu opens About: the app's and the earbuds' versions, and the licences (J18). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class AboutAppActivityTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    /**
     * Set in phone and read again in away.
     */
    private lateinit var earbuds: StandInEarbuds

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        earbuds = EarbudsHost.bringUp(StandInEarbuds())
        // Marked connected on the adapter's shadow, so the app finds the earbuds linked.
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setConnected(true)
        EarbudsHost.serveBudsService(app)
        val component = app.generatedComponent() as AppComponent
        // The firmware service gets the component's own database manager and device manager.
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        FirmwareHost.serveOtaLibrary(app)
        // Saved with model XT1022-1, which later leads the licence URL.
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
    }

    /** The earbuds leave and the link goes down, so the next test links up anew. */
    @After
    fun away() {
        earbuds.goAway()
        // Waits until the device manager reports state 0 for the address, so no link from this
        // test stays up.
        await { (app.generatedComponent() as AppComponent).getDeviceManager().getConnectionState(earbuds.address) == 0 }
        // Closing and clearing the singleton makes the next test open a new database.
        BudsDatabase.instance?.close()
        BudsDatabase.instance = null
    }

    /**
     * Polls for up to 12 000 ms, failing with "timed out" after that, and idles the main looper
     * with a 10 ms sleep between checks.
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
    fun theMenuOpensAboutWithTheVersionsAndTheLicences() {
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        // The menu is used only once the view model's SPP flag is true.
        await { detail.viewModel.mIsSppConnected.value == true }
        // The app bar's device menu, its About entry chosen (the menu's listener gets the item).
        val menu = PopupMenu(detail, detail.mBinding.appBar.iconView).apply { inflate(R.menu.detailed_info) }
        // PopupDismissListener is built with 5 and the activity, and its click handler is called
        // directly with the About item.
        PopupDismissListener(5, detail).onMenuItemClick(menu.menu.findItem(R.id.detailed_view_what_is_this))
        var opened: Intent? = null
        await {
            // Reads started intents until one targets AboutAppActivity; the ones read before it
            // are used up, and the loop ends on null.
            generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == AboutAppActivity::class.java.name }
                ?.let { opened = it }
            opened != null
        }

        // About is built from the very intent the detail screen started.
        val about = Robolectric.buildActivity(AboutAppActivity::class.java, opened).setup().get()
        // The earbuds' name and firmware version as they reported them.
        await { Start.visibleTexts(about.window.decorView, StringBuilder()).lines().containsAll(listOf(earbuds.name, "120")) }

        // The licences open in the screen's frame, filed under the model and the firmware version.
        about.mBinding.licensePreference.performClick()
        // Runs the fragment transaction the click started, so the frame holds the WebViewFragment.
        shadowOf(Looper.getMainLooper()).idle()
        val page = about.supportFragmentManager.findFragmentById(R.id.frame_layout) as WebViewFragment
        // The model and the version are joined by a dash after the base: XT1022-1 and 120 give
        // XT1022-1-120.
        assertEquals(AboutAppActivity.LICENCE_BASE_URL + "XT1022-1-120", page.requireArguments().getString("url"))
    }
}
