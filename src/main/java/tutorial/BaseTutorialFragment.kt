/*
 * Fragment base that reacts to the try-again event on the inherited budsViewModel: the subclass
 * builds confirmDialog, then the base shows it.
 */
package tutorial

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

/**
 * Base of a gesture tutorial screen kept in the activity's chrome: its binding, and the try-again
 * dialog the screen builds (showConfirmDialog) when the activity is asked for one during the demo.
 */
abstract class BaseTutorialFragment<T> : HiltFluteGuitarTutorialFragment<T>() {
    var confirmDialog: AlertDialog? = null

    /** Builds confirmDialog for the request; the base shows it. */
    open fun showConfirmDialog(dialogType: BudsActivityViewModel.DialogType) {}

    fun dismissDialog() {
        confirmDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.tryAgainEvent.observe(viewLifecycleOwner) { type ->
            if (type != null && type != BudsActivityViewModel.DialogType.NONE) {
                // Closed first, so two confirm dialogs never stack.
                confirmDialog?.dismiss()
                showConfirmDialog(type)
                // If showConfirmDialog left confirmDialog unchanged, the previous dialog is shown
                // again.
                confirmDialog?.show()
            }
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so no dialog stays up over a screen whose observer has
        // stopped.
        confirmDialog?.dismiss()
        super.onDestroyView()
    }
}
