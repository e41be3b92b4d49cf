/*
 * Routes a click to a screen action chosen by a fixed integer code, with the target object
 * supplied at construction. Each branch casts target to a concrete screen, adapter, binding or
 * dialog type and then calls that object's own method or navigates from it.
 */
package app.ui.click

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavOptions
import app.buds.ui.GestureMenuFragmentArgs
import app.buds.ui.GestureMenuNavAction
import app.cds.CdsUtil
import app.databinding.LayoutPageSliderBinding
import app.zendadex.TutorialBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomSheetFragment
import app.pairing.ui.DeviceListAdapter
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.fragment.FindMyBudsFragment
import com.motorola.motobuds.ui.fragment.GestureMenuFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.PairDevicePageFragment

/**
 * One shared click listener for many screens; action selects the branch and target must be the
 * type that branch casts to, or the cast throws ClassCastException. An action with no branch does
 * nothing; the branches left out of the build are in ClickDispatcherLeftOut.
 */
class ClickDispatcher(
    @JvmField val action: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the branch depends only on action and target.
     */
    override fun onClick(view: View?) {
        when (action) {
            // The safe call makes this a no-op when onListEmpty is null.
            1 -> { val it = target as DeviceListAdapter; it.onListEmpty?.invoke() }
            2 -> { val it = target as BottomSheetFragment; it.dismiss() }
            3 -> { val it = target as AboutAppActivity; it.showOpenSourceLicence(it.firmwareTypeKey) }
            4 -> { val it = target as HomeActivity; it.onSupportNavigateUp() }
            // Steps the pager back one page, for example from item 3 to item 2, after hiding the
            // next button and swapping the play button's drawable.
            5 -> { val it = target as LayoutPageSliderBinding; it.nextButton.visibility = View.GONE; it.playButton.setImageResource(2131231147); it.pager.currentItem = it.pager.currentItem - 1 }
            6 -> { val it = target as FindMyBudsFragment; it.resetBudsViewModel() }
            // The destination's MAC address comes from the fragment's navigation arguments, so
            // those arguments must be set before this click.
            9 -> { val it = target as GestureMenuFragment; val direction = GestureMenuNavAction((it.args.value as GestureMenuFragmentArgs).macAddress); BudsRegistry.CommonHelper.navigate(CdsUtil.findNavController(it), direction) }
            10 -> { val it = target as GestureNodFragment; it.showBottomSheet(4, it.getString(2132018025)) }
            // Pops back to pair_devices_page, keeping that page on the stack, then navigates with
            // an empty bundle and no saved or restored state.
            13 -> { val it = target as PairDevicePageFragment; val bundle = Bundle(); val navOptions = NavOptions.Builder().setPopUpTo(R.id.pair_devices_page, inclusive = false, saveState = false).setRestoreState(false).build(); val navController = CdsUtil.findNavController(it); navController.navigate(2131361866, bundle, navOptions) }
            14 -> { val it = target as AlertDialog; it.dismiss() }
            17 -> { val it = target as TutorialBottomSheetFragment; it.dismiss() }
        }
    }
}
