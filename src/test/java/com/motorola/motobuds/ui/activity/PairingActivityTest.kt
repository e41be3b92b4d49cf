/*
 * Checks pairing under Robolectric from Home's pairing action through the model list, its guide
 * and the scan, to bonding, set-up, Home and the earbuds' detail screen. pairFromHome returns the
 * set-up activity, and each test then clicks through its fragments. Found through screen(), each
 * fragment's binding is read only after the main looper has idled, so the navigation has finished.
 * Static listener hubs and the link to earbuds brought up by Start outlive a test, so @After sends
 * those earbuds away, waits for the link to drop and clears the hubs. The assistant test reuses
 * the worn-earbuds walk and goes on into the gesture settings.
 */
package com.motorola.motobuds.ui.activity

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.buds.BudListItem
import bluetooth.listeners.ConfigListenerHub
import bluetooth.listeners.StateListenerHub
import app.databinding.ThreeIncludeBinding
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import app.pairing.ui.BudListAdapter
import com.motorola.motobuds.R
import com.motorola.motobuds.Start
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import com.motorola.motobuds.ui.fragment.PairDevicePageFragment
import com.motorola.motobuds.ui.fragment.SetUpFragment
import com.motorola.motobuds.ui.fragment.TutorialContainerFragment
import com.motorola.motobuds.ui.fragment.choose
import com.motorola.motobuds.ui.fragment.openGestures
import com.motorola.motobuds.ui.fragment.SupportedBudsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.AssistantHost
import standin.EarbudsHost
import standin.StandInEarbuds

@RunWith(RobolectricTestRunner::class)
class PairingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same adapter the app sees, so bond state can be read from it after pairing.
     */
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    // A pair of the GUITAR model (XT1022-1), colour 1, not yet bonded to the phone.
    private val earbuds = StandInEarbuds().apply { modelId = "0A1601" }

    /** Earbuds the start brought, linked to the app. */
    private var started: StandInEarbuds? = null

    /** They leave and the link goes down, so the next test links up anew; the process ends, its listeners with it. */
    @After
    fun end() {
        started?.let { earbuds ->
            earbuds.goAway()
            // The device manager comes from the app's own component, so the wait sees the app's
            // view of the link.
            val manager = (app as MotoBudsApplication).let { (it.generatedComponent() as AppComponent).getDeviceManager() }
            // The wait ends once the app reports connection state 0 for these earbuds, so the next
            // test starts unlinked.
            idleUntil { manager.getConnectionState(earbuds.address) == 0 }
        }
        // The hubs are static maps, so they are cleared here; without this, the next test would
        // still reach listeners of this test's destroyed screens.
        ConfigListenerHub.mapListeners.clear()
        StateListenerHub.listenersByAddress.clear()
    }

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        // Everything is granted up front, so the onboarding permission step never interrupts a
        // walk.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Up to 100 rounds of idling and 50 ms sleeps, about 5 s. A timeout returns silently, which is
     * why the pairing walk asserts again after waiting.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * This one returns null rather than throwing when no screen is primary, so the casts at the
     * call sites report any mismatch.
     */
    private fun FragmentActivity.screen(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * If position is -1, meaning the model is missing, no holder ever appears, the wait times out,
     * and the !! throws.
     */
    private fun RecyclerView.clickRow(position: Int) {
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The idle runs the click's navigation, so the caller's next screen() sees the new
        // fragment.
        ShadowLooper.idleMainLooper()
    }

    /** Home's pairing action, the model's row and its guide, the scan: the earbuds found are chosen and bonded, and the set-up follows. */
    private fun pairFromHome(model: String, advertise: () -> Unit): TutorialActivity {
        // Home hands the pairing action on to the pairing screens.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).setAction("com.motorola.motobuds.START_PAIRING")).setup().get()
        // Home may start other activities first, so started intents are drained until the pairing
        // one. If the queue empties first, first throws.
        val started = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.action == "com.motorola.motobuds.START_PAIRING" }
        val pairing = Robolectric.buildActivity(PairingActivity::class.java, started).setup().get()

        // The model list: the user picks the earbuds' model, and its pairing guide follows.
        val models = pairing.screen() as SupportedBudsFragment
        val list = models.requireView().requireViewById<RecyclerView>(R.id.buds_scroll_list_recycler_view)
        // The list mixes BudListItem.Item rows with other kinds, so the index is taken over all
        // items, which matches adapter positions.
        val rows = (list.adapter as BudListAdapter).items
        list.clickRow(rows.indexOfFirst { it is BudListItem.Item && it.bud.modelId == model })
        val guide = pairing.screen() as PairDevicePageFragment
        guide.requireView().requireViewById<View>(R.id.next_button).performClick()
        ShadowLooper.idleMainLooper()

        // The scan: the earbuds, put into pairing mode, are found and chosen.
        val scan = pairing.screen() as AddNewDeviceFragment
        // Advertising starts only once the scan screen is shown. When the earbuds are already up,
        // the caller passes an empty lambda.
        advertise()
        val found = scan.requireView().requireViewById<RecyclerView>(R.id.device_list)
        // The scan must find exactly one device, so position 0 is the earbuds.
        idleUntil { found.adapter?.itemCount == 1 }
        found.clickRow(0)
        idleUntil { pairing.isFinishing }
        // Asserted after waiting because idleUntil does not fail by itself.
        assertTrue(pairing.isFinishing)
        val tutorialIntent = shadowOf(pairing).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, tutorialIntent.component!!.className)
        return Robolectric.buildActivity(TutorialActivity::class.java, tutorialIntent).setup().get()
    }

    @Test
    fun choosesTheModelFindsBondsAndSetsUpTheEarbuds() {
        // "XT1022-1" is the list model matching the modelId given to earbuds above.
        val tutorial = pairFromHome("XT1022-1") { EarbudsHost.advertise(earbuds) }
        assertEquals(BluetoothDevice.BOND_BONDED, adapter.getRemoteDevice(earbuds.address).bondState)

        // The after-pairing set-up names the pair and goes on to its detail screen.
        val setUp = tutorial.screen() as DevicePairedSetUpFragment
        val shown = (setUp.binding as ThreeIncludeBinding).layoutConnectSuccess
        // The set-up title is formatted with the earbuds' advertised name.
        assertEquals(app.getString(R.string.name_typical_dialog_title, earbuds.name), shown.titleText.text.toString())
        shown.actionButton.performClick()
        ShadowLooper.idleMainLooper()
        (tutorial.screen() as SetUpFragment).binding.button.performClick()
        ShadowLooper.idleMainLooper()
        (tutorial.screen() as TutorialContainerFragment).binding.positiveButton.performClick()
        assertTrue(tutorial.isFinishing)
        val next = shadowOf(tutorial).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val detail = shadowOf(Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()).nextStartedActivity
        assertEquals(BudsDetailedInfoActivity::class.java.name, detail.component!!.className)
        assertEquals(earbuds.address, detail.getStringExtra("macAddress"))
        // Home keeps the newly bonded earbuds among the saved devices, of the model they advertised.
        val dao = (app as MotoBudsApplication).let { (it.generatedComponent() as AppComponent).getBudsDatabaseManager().budsRepository.budsDao }
        // The device row is written in the background, so the test waits for it before reading its
        // model.
        idleUntil { dao.getAllDevices().any { it.publicAddress == earbuds.address } }
        assertEquals("XT1022-1", dao.getAllDevices().single { it.publicAddress == earbuds.address }.modelId)
    }

    /**
     * From the start with earbuds of model XT1021-1: pairing, then their set-up, which waits, showing
     * how to wear them, until both buds are in the ears, and its onboarding pages; Home lists them and opens their detail screen.
     */
    private fun startAndSetUpWornEarbuds(): Pair<StandInEarbuds, Intent> {
        // The property is read during Start.standIns. It is cleared in finally so later tests
        // never see it, even if the start throws.
        System.setProperty("earbuds.model", "0A1501")
        val earbuds = try { Start.standIns() } finally { System.clearProperty("earbuds.model") }
        started = earbuds
        Start.launch()
        // The earbuds are already up from the start, so nothing needs to advertise.
        val tutorial = pairFromHome("XT1021-1") {}
        val shown = (tutorial.screen() as DevicePairedSetUpFragment).binding as ThreeIncludeBinding
        shown.layoutConnectSuccess.actionButton.performClick()
        ShadowLooper.idleMainLooper()
        // Set-up holds at the wearing instruction until both buds report being in the ears.
        assertTrue(shown.layoutWearingInstruction.root.isShown)

        earbuds.putInEars(true, true)
        // Then the two onboarding pages: next moves on, close back, and next on the last page goes on.
        val pages = shown.layoutWelcomeScreen
        idleUntil { pages.root.isShown }
        // Trace of the pager: skip goes from 0 to 1, close from 1 to 0, skip from 0 to 1 without
        // finishing, and skip on the last page finishes. So there are exactly two pages.
        pages.skipButton.performClick()
        assertEquals(1, pages.pager.currentItem)
        pages.closeButton.performClick()
        assertEquals(0, pages.pager.currentItem)
        pages.skipButton.performClick()
        assertFalse(tutorial.isFinishing)
        pages.skipButton.performClick()
        assertTrue(tutorial.isFinishing)
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(tutorial).nextStartedActivity).setup().get()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(BudsDetailedInfoActivity::class.java.name, detail.component!!.className)
        // Home fills its list in the background, so the test waits until the earbuds' name is
        // among the visible texts.
        idleUntil { Start.visibleTexts(home.window.decorView, StringBuilder()).contains(earbuds.name) }
        assertTrue(Start.visibleTexts(home.window.decorView, StringBuilder()).contains(earbuds.name))
        return earbuds to detail
    }

    @Test
    fun setUpOfEarbudsThatDetectWearingGoesOnOnceBothAreWorn() {
        startAndSetUpWornEarbuds()
    }

    /** From the start, the touch and hold set to the assistant on both buds asks the phone's assistant for its quick action. */
    @Test
    fun theAssistantAnswersTheTouchAndHoldSetToIt() {
        val (earbuds, intent) = startAndSetUpWornEarbuds()
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        // Their first firmware check finds the start's newer firmware and offers it; the user goes back.
        idleUntil { detail.navController().currentDestination?.id == R.id.firmwareUpdateFragment }
        detail.onSupportNavigateUp()
        ShadowLooper.idleMainLooper()
        val left = openGestures(detail, 0)
        // The dialog offers the AI quick action; chosen, both buds' touch and hold start it.
        val sheet = choose(left, left.binding.fourthSwitchCard) { it.radioOne }
        assertEquals(View.VISIBLE, sheet.layoutOne.visibility)
        // The change is written to both buds in the background; slot 3 of each side's gesture
        // array must read ASSISTANT.
        idleUntil { earbuds.gesturesLeft[3] == StandInEarbuds.ASSISTANT && earbuds.gesturesRight[3] == StandInEarbuds.ASSISTANT }
        assertEquals(StandInEarbuds.ASSISTANT, earbuds.gesturesRight[3])
        // The touch and hold row reads the choice at once.
        assertEquals(app.getString(R.string.moto_ai_trustable_assistants), left.binding.fourthSwitchCard.binding.tvTapSubText.text.toString())
        // This uses the same 0 as the bud opened above and the same slot 3 that was checked.
        AssistantHost.perform(app, earbuds, 0, 3)
        idleUntil { AssistantHost.assistant.queries.any { it.contains("GESTURE_TRIGGER") } }
        // Exactly one trigger query, so one touch and hold asks the assistant once.
        assertEquals(1, AssistantHost.assistant.queries.count { it.contains("GESTURE_TRIGGER") })
    }
}
