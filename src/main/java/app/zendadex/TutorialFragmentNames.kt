/*
 * These extension properties and functions give other names to members of the tap tutorial
 * fragment, its binding, the tutorials view model and the earbuds client. Each one only forwards
 * to the member it names and holds no state of its own, so every read reaches the underlying
 * member again.
 */
package app.zendadex

import app.databinding.FragmentOboeTutorialMainBinding
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import di.TwsBudsManagerClient

// The names the tutorial screens' observers and listeners use for the screens' parts.

/** The tap tutorial's detail view model, tutorial view model and preferences. */
val OboeZendaDexFragment.viewModel get() = budsViewModel
/**
 * Reads mViewModel at every access, so it sees whichever instance the fragment holds at that
 * moment.
 */
val OboeZendaDexFragment.gestureTutorialsViewModel get() = mViewModel
val OboeZendaDexFragment.mMotoBudsPreferencesManager get() = preferencesManager

/** The tap tutorial's third button (try again). */
val FragmentOboeTutorialMainBinding.tertiaryButton get() = app_iconify2

/**
 * Only forwards to state. It does no work of its own.
 */
fun GestureTutorialsViewModel.getState() = state

fun GestureTutorialsViewModel.getStateAlias() = stateAlias

/** Whether the earbuds run a demo now (1) or not. */
fun TwsBudsManagerClient.getDemoMode(address: String) = getBudsSetting(address)
