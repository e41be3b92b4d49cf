/*
 * Checks the audio sharing page under Robolectric. It brings up earbuds, serves the buds,
 * Bluetooth and firmware services, saves the device and marks it as already set up. It then opens
 * the detail screen and navigates to the sharing page once the SPP link is up. The page is
 * Compose, so buttons are found in the semantics tree by their label and their OnClick action is
 * invoked directly. The bound Bluetooth service tells whether sharing is active, and the earbuds
 * record what reaches them.
 */
package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.buds.dao.ScanBudsEntity
import app.di.AppComponent
import com.motorola.bluetooth.services.IMotoBluetoothService
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.AudioProfiles
import standin.BluetoothServiceHost
import standin.EarbudsHost
import standin.FirmwareHost
import standin.StandInEarbuds

/** J15: the detail screen's audio sharing page starts a broadcast in the system Bluetooth service and stops it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class AudioSharerFragmentTest {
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
     * The condition is checked before each idle, so nothing runs when it already holds. The
     * deadline is 10 s with 10 ms sleeps, failing with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * The nav host sits under material_screen_header here; the cast and the !! throw when the page
     * is not ready.
     */
    private fun BudsDetailedInfoActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Depth-first search that returns the first ComposeView in the tree, or null when there is
     * none.
     */
    private fun composeView(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeView(group.getChildAt(it)) } }

    /** The node a user taps that shows text (Compose's button merges its label into itself). */
    private fun SemanticsNode.clickable(text: String): SemanticsNode? =
        if (config.getOrNull(SemanticsActions.OnClick) != null &&
            config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) this
        else children.firstNotNullOfOrNull { it.clickable(text) }

    private fun tap(view: ComposeView, text: String) {
        val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // The OnClick action is invoked directly rather than through touch events. The idle lets
        // the resulting work and recomposition run.
        root.clickable(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun shareStartsABroadcastAndStopEndsIt() {
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setConnected(true)
        EarbudsHost.serveBudsService(app)
        // The service is bound straight through onBind, so the test can read isAudioSharingActive
        // itself.
        val service = IMotoBluetoothService.Stub.asInterface(BluetoothServiceHost.serve(app).onBind(null))
        FirmwareHost.serveFirmwareService(app)
        FirmwareHost.serveOtaLibrary(app)
        val dao = (app.generatedComponent() as AppComponent).getBudsDatabaseManager().budsRepository.budsDao
        // Without this saved row the detail screen has no record of the earbuds.
        dao.insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        (app.generatedComponent() as AppComponent).createPreferencesManager().addOobBudsMacAddress(earbuds.address)

        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        val activity = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        // Navigation waits for the SPP link, which the sharing page needs.
        idleUntil { activity.viewModel.mIsSppConnected.value == true }
        activity.navController().navigate(R.id.action_detailed_to_audio_sharing)
        idleUntil { activity.screen() is AudioSharerFragment }
        val page = composeView(activity.screen().requireView())!!
        // Both labels are looked up by raw resource id. The same id is used for waiting and for
        // tapping, so the found node is the one tapped.
        idleUntil { (page.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.clickable(app.getString(2132017966)) != null }

        tap(page, app.getString(2132017966))
        idleUntil { service.isAudioSharingActive }
        // The broadcast's metadata (id, name, code) reaches the earbuds (0xA00).
        idleUntil { earbuds.sharing.size > 6 }
        // The page shows the second button only after sharing has started.
        idleUntil { (page.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.clickable(app.getString(2132017971)) != null }

        tap(page, app.getString(2132017971))
        // Stopping clears the service's active flag, checked once more after the wait.
        idleUntil { !service.isAudioSharingActive }
        assertFalse(service.isAudioSharingActive)
    }
}
