/*
 * Checks the noise-control menu of the gesture controls view model, built on a real gesture
 * repository, a client manager never linked to earbuds, and real preferences. Each step calls the
 * view model, idles the main looper so the posted state update lands, then reads uiState. A menu
 * number sets the three option flags, and each option click toggles one flag and so moves to
 * another menu.
 */
package com.motorola.motobuds.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import app.bud.features.FeatureSupportChecker
import app.bud.features.FeaturesConfigManager
import app.gesture.GestureRepositoryImpl
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import di.TwsBudsManagerClient
import metrics.BudsStats
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The long press's noise-control menu: a menu stands for options, and one option always stays on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GestureControlsViewModelTest {

    @Test
    fun menuSetsTheOptionsAndTheLastOptionCannotBeSwitchedOff() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = MotoBudsPreferencesManager(app)
        prefs.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        val checker = FeatureSupportChecker(app, FeaturesConfigManager(app, BluetoothUtils(app)))
        // The same feature checker goes to both the stats object and the view model.
        val viewModel = GestureControlsViewModel(
            GestureRepositoryImpl(app, TwsBudsManagerClient(app), prefs), BudsStats(app, checker), checker
        )

        // Menu 9 is spatial tracking with noise aware.
        viewModel.onSelectMenu(9)
        // Without idling, uiState would still hold the value from before the call.
        shadowOf(Looper.getMainLooper()).idle()
        var state = viewModel.uiState.value
        assertEquals(listOf(true, true, false), listOf(state.isSpatialTrackingOn, state.isNoiseAwareOn, state.isInSeOn))

        // Option 7 is spatial tracking: clicking it clears that flag and leaves noise aware on.
        viewModel.onNoiseControlOptionClicked(7)
        shadowOf(Looper.getMainLooper()).idle()
        state = viewModel.uiState.value
        assertEquals(listOf(false, true, false), listOf(state.isSpatialTrackingOn, state.isNoiseAwareOn, state.isInSeOn))

        // Noise aware is the only option left on: switching it off is refused.
        viewModel.onNoiseControlOptionClicked(8)
        shadowOf(Looper.getMainLooper()).idle()
        // The whole state, menu number included, must equal the one before the refused click.
        assertEquals(state, viewModel.uiState.value)

        // With InSe added the pair is menu 8.
        viewModel.onNoiseControlOptionClicked(9)
        shadowOf(Looper.getMainLooper()).idle()
        state = viewModel.uiState.value
        // Noise aware plus InSe gives the flags false,true,true and moves the menu to 8.
        assertEquals(8, state.selectedMenu)
        assertEquals(listOf(false, true, true), listOf(state.isSpatialTrackingOn, state.isNoiseAwareOn, state.isInSeOn))
    }
}
