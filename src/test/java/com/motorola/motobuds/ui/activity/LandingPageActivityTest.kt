/*
 * Drives the onboarding page under Robolectric from a clean start through the welcome, notice,
 * privacy, permission and survey steps to Home. It also checks which step a returning user lands
 * on, given the flags stored in the "settings_pref" preferences. Each test starts the page through
 * Start.launch and tells the shown step from the visibility of the binding's step layouts, or from
 * whether Home was the next activity started. Flags written during one launch carry over into
 * later launches in the same test, so the order of launches and flag writes matters. The last test
 * walks the whole app through pairing, set-up and the fit test, then advances HostClock so the
 * statistics reach Start.statistics.
 */
package com.motorola.motobuds.ui.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailedInfoImagesBinding
import app.databinding.ThreeIncludeBinding
import com.motorola.motobuds.R
import com.motorola.motobuds.Start
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.ui.fragment.MoreFragment
import com.motorola.motobuds.ui.fragment.SetUpFragment
import com.motorola.motobuds.ui.fragment.TutorialContainerFragment
import com.motorola.motobuds.ui.fragment.thirdPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.HostClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LandingPageActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The page keeps its step flags and answers in this file, and the tests read and write it
     * directly, so every key here must match the page's own keys.
     */
    private val prefs = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
    /**
     * The order matters: the first test compares the requested permissions with this array as
     * ordered lists.
     */
    private val permissions = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS
    )

    @Before
    fun bluetoothOn() {
        // The phone's Bluetooth is on, as the app expects at its start.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    /**
     * Only the view's own visibility is read, not its parents', so a VISIBLE child of a hidden
     * layout still counts as shown.
     */
    private fun shown(view: View) = view.visibility == View.VISIBLE

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call looks at the
     * next started activity. It gives false when nothing was started.
     */
    private fun startedHome(activity: LandingPageActivity) =
        shadowOf(activity).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    @Test
    fun firstRunWalksToHomeAndTheSecondStartGoesStraightThere() {
        // With cleared preferences the launcher must land on LandingPageActivity, or the cast
        // throws.
        val activity = Start.launch() as LandingPageActivity
        val b = activity.binding
        assertTrue(shown(b.landingPageBinding.rootLayout))
        assertEquals(app.getString(R.string.welcome_title), b.landingPageBinding.titleView.text.toString())

        // The welcome button swaps the welcome layout for the notice.
        b.landingPageBinding.actionButton.performClick()
        assertTrue(shown(b.userNoticeBinding.parentCl))
        assertFalse(shown(b.landingPageBinding.rootLayout))
        // Agree waits for the three boxes; the help-us switch gives the usage statistics consent.
        b.userNoticeBinding.termsCheck.isChecked = true
        b.userNoticeBinding.privacyCheck.isChecked = true
        // Two boxes out of three are not enough; the third box below is what enables Agree.
        assertFalse(b.userNoticeBinding.agreeBtn.isEnabled)
        b.userNoticeBinding.dataColCheck.isChecked = true
        b.userNoticeBinding.helpUsSwitch.isChecked = true
        assertTrue(b.userNoticeBinding.agreeBtn.isEnabled)
        b.userNoticeBinding.agreeBtn.performClick()
        // The switch was on when Agree was pressed, so the stored answer is the granted one; the
        // privacy test covers the not-granted answer.
        assertEquals("user_stats_granted", activity.preferencesManager.getUserConsentMetrics())

        // The privacy step is skipped; the permission step asks for the page's permissions.
        assertTrue(shown(b.appPermissionBinding.coordinatorLayout))
        b.appPermissionBinding.primaryButton.performClick()
        // Robolectric records the request but never answers it, so the result is delivered by hand
        // on the next lines.
        assertEquals(permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The shadow grants first, so any check the page makes after the result matches the
        // granted result it receives.
        shadowOf(app).grantPermissions(*permissions)
        activity.onRequestPermissionsResult(101, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })

        // The survey e-mail: Next follows the address's validity, and goes home.
        assertTrue(shown(b.npsSurveyBinding.coordinator))
        val next = b.npsSurveyBinding.confirmButton
        // An empty field starts with Next disabled.
        assertFalse(next.isEnabled)
        // Trace: "not an address" disables, empty disables, a plain address enables, and the same
        // address with " x" after it disables again. The whole text is judged, not a prefix.
        b.npsSurveyBinding.inputField.setText("not an address")
        assertFalse(next.isEnabled)
        b.npsSurveyBinding.inputField.setText("")
        assertFalse(next.isEnabled)
        b.npsSurveyBinding.inputField.setText("user@example.com")
        assertTrue(next.isEnabled)
        b.npsSurveyBinding.inputField.setText("user@example.com x")
        assertFalse(next.isEnabled)
        b.npsSurveyBinding.inputField.setText("user@example.com")
        next.performClick()
        // Next stores the typed address before starting Home.
        assertEquals("user@example.com", prefs.getString("user_nps_email", null))
        assertTrue(startedHome(activity))

        // The flags from the walk persist, so this second launch goes to Home at once and never
        // shows the welcome layout.
        val again = Start.launch() as LandingPageActivity
        assertTrue(startedHome(again))
        assertFalse(shown(again.binding.landingPageBinding.rootLayout))
    }

    /** Sets the flags of a user who stopped at some step, starts the page and names the step it shows. */
    private fun stepFor(vararg flags: Pair<String, Boolean>): String {
        // The clear drops flags left by earlier calls in the same test. The welcome flag starts
        // the user past the welcome step. This apply is Kotlin's scope function, so commit writes
        // everything synchronously before the launch.
        prefs.edit().clear().putBoolean("welcome_screen_launch_state", true).apply {
            flags.forEach { putBoolean(it.first, it.second) }
        }.commit()
        val activity = Start.launch() as LandingPageActivity
        val b = activity.binding
        // Home is checked first because startedHome consumes the started intent. After that, the
        // first visible layout in this order names the step.
        return when {
            startedHome(activity) -> "home"
            shown(b.userNoticeBinding.parentCl) -> "notice"
            shown(b.userConsentBinding.coordinator) -> "privacy"
            shown(b.appPermissionBinding.coordinatorLayout) -> "permissions"
            shown(b.npsSurveyBinding.coordinator) -> "survey"
            else -> "welcome"
        }
    }

    @Test
    fun eachSetOfFlagsLeadsToItsStep() {
        // With no flags past welcome, the page shows the notice.
        assertEquals("notice", stepFor())
        // The notice alone leads to privacy. Either the help-us switch flag or the consent flag
        // skips privacy.
        assertEquals("privacy", stepFor("user_notice_launch_state" to true))
        assertEquals("permissions", stepFor("user_notice_launch_state" to true, "help_us_switch_state" to true))
        assertEquals("permissions", stepFor("user_notice_launch_state" to true, "user_consent_state" to true))
        // This grant holds for the rest of the test, so only the calls after it see the
        // permissions granted. The same flags that gave "permissions" above now give "survey".
        shadowOf(app).grantPermissions(*permissions)
        // With every permission granted the permission step passes on by itself.
        assertEquals("survey", stepFor("user_notice_launch_state" to true, "user_consent_state" to true))
        // The permission flag on its own does not skip the privacy step.
        assertEquals("privacy", stepFor("user_notice_launch_state" to true, "app_permission_launch_state" to true))
        val done = arrayOf("user_notice_launch_state" to true, "user_consent_state" to true, "app_permission_launch_state" to true)
        assertEquals("survey", stepFor(*done))
        // nps_state is the last flag; with all four set, the page goes straight to Home.
        assertEquals("home", stepFor(*done, "nps_state" to true))
    }

    @Test
    fun thePrivacyStepStoresTheAnswerAndDeniedPermissionsKeepTheUserOnTheirStep() {
        // Preferences start empty in each test, so these two flags alone bring the page to the
        // privacy step.
        prefs.edit().putBoolean("welcome_screen_launch_state", true).putBoolean("user_notice_launch_state", true).commit()
        var activity = Start.launch() as LandingPageActivity
        // The secondary button declines. It stores the not-granted answer, counts one answer, and
        // moves on to the permission step.
        activity.binding.userConsentBinding.bSecondary.performClick()
        assertEquals("user_stats_not_granted", activity.preferencesManager.getUserConsentMetrics())
        assertEquals(1, prefs.getInt("user_stats_count", 0))
        assertTrue(shown(activity.binding.appPermissionBinding.coordinatorLayout))

        // Resetting only the consent flag makes the next launch show the privacy step again.
        prefs.edit().putBoolean("user_consent_state", false).commit()
        activity = Start.launch() as LandingPageActivity
        activity.binding.userConsentBinding.bPositive.performClick()
        assertEquals("user_stats_granted", activity.preferencesManager.getUserConsentMetrics())

        // Denied: asked again; once the system says to explain, the dialog offers the settings.
        activity.binding.appPermissionBinding.primaryButton.performClick()
        // The rationale is set before the denied result arrives, so the page's check after the
        // denial sees it as true.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true)
        activity.onRequestPermissionsResult(101, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        // The dialog is shown through work posted to the main looper, so it is idled first.
        ShadowLooper.idleMainLooper()
        assertTrue(shown(activity.binding.appPermissionBinding.coordinatorLayout))
        // A denial leaves the permission flag unset, which keeps the user on this step on the next
        // start.
        assertFalse(prefs.getBoolean("app_permission_launch_state", false))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.go_to_settings), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    /**
     * The helper idles the main looper so posted work runs, then sleeps so background threads can
     * progress. It tries up to 400 rounds of 50 ms, about 20 s. If done never holds it returns
     * without failing, and the caller's next line reports the problem.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * This is the nav host's current screen. Either !! throws if the host or its primary fragment
     * is missing.
     */
    private fun FragmentActivity.screen(id: Int = R.id.nav_host_fragment) =
        supportFragmentManager.findFragmentById(id)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Builds and fully sets up the activity this one started last, consuming that intent, so
     * chained calls follow the app's own hand-offs.
     */
    private inline fun <reified T : Activity> Activity.next(): T =
        Robolectric.buildActivity(T::class.java, shadowOf(this).nextStartedActivity).setup().get()

    /** From the start: usage statistics agreed, earbuds paired and their fit tested; two hours and a day later the server has it all. */
    @Test
    fun usageStatisticsAgreedInTheFirstRunReachTheServerWithWhatTheWalkUsed() {
        Start.standIns()
        // Permissions are granted before the start, so the permission step passes on by itself, as
        // the flag test shows. The walk below never touches it.
        shadowOf(app).grantPermissions(*permissions)
        val first = Start.launch() as LandingPageActivity
        first.binding.landingPageBinding.actionButton.performClick()
        first.binding.userNoticeBinding.run {
            // All four are on, which makes the stored consent the granted one.
            listOf(termsCheck, privacyCheck, dataColCheck, helpUsSwitch).forEach { it.isChecked = true }
            agreeBtn.performClick()
        }
        // Cancel leaves the survey without an address and starts Home, which the chain below picks
        // up.
        first.binding.npsSurveyBinding.cancelButton.performClick()

        // Home, without earbuds, opens pairing, which finds them; the user picks them and they bond.
        val pairing = first.next<HomeActivity>().next<PairingActivity>()
        val found = pairing.screen().requireView().requireViewById<RecyclerView>(R.id.device_list)
        // Rows appear only after the scan finds the earbuds, so the first holder is awaited before
        // clicking it.
        idleUntil { found.findViewHolderForAdapterPosition(0) != null }
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Pairing finishes once the bond is made and the set-up is started.
        idleUntil { pairing.isFinishing }
        // Set-up names them and skips the tutorials; their detail screen runs More's fit test.
        val setUp = pairing.next<TutorialActivity>()
        ((setUp.screen() as DevicePairedSetUpFragment).binding as ThreeIncludeBinding).layoutConnectSuccess.actionButton.performClick()
        // Each idle lets the navigation finish, so screen() returns the next fragment before it is
        // cast.
        ShadowLooper.idleMainLooper()
        (setUp.screen() as SetUpFragment).binding.button.performClick()
        ShadowLooper.idleMainLooper()
        (setUp.screen() as TutorialContainerFragment).binding.negativeButton.performClick()
        val detail = setUp.next<HomeActivity>().next<BudsDetailedInfoActivity>()
        val detailScreen = detail.screen(R.id.material_screen_header) as BudsDetailFragment
        // The detail screen's rows take clicks only once the binding reports the battery shown.
        idleUntil { detailScreen.binding?.batteryVisible == true }
        detailScreen.binding!!.connectedDeviceBinding.versionPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.moreFragment }
        (detail.screen(R.id.material_screen_header) as MoreFragment).binding.thirdPreference.performClick()
        idleUntil { detail.navController().currentDestination?.id == R.id.fitTestFragment }
        ((detail.screen(R.id.material_screen_header) as FitTestFragment).binding as DetailedInfoImagesBinding).mainButton.performClick()

        // Two hours are enough for the consent to arrive. Trace: exactly one registration, and the
        // consents map holds only that key with true.
        HostClock.pass(Duration.ofHours(2))
        val server = Start.statistics
        assertEquals(mapOf(server.registrations.keys.single() to true), server.consents)
        HostClock.pass(Duration.ofDays(1))
        // A further day brings the metrics, and at least one event carries FIT = 1 from the fit
        // test run above.
        assertTrue(server.metrics.any { it.getJSONObject("event").optInt("FIT") == 1 })
        server.stop()
    }
}
