/*
 * Fragment base that ties the activity-wide try-again event to a dialog the subclass builds, shown
 * only while the view lives.
 */
package tutorial

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

/**
 * Base of a full-screen gesture tutorial: its binding while the view lives, the activity's chrome,
 * and the dialog the screen builds (showDialog) when the activity is asked for a try-again.
 */
abstract class BaseBindingFragment<T> : HiltOboeZendaDexFragment<T>() {
    /**
     * Set by the subclass, and cleared after the view is destroyed.
     */
    var _binding: T? = null
    val activityViewModel: BudsActivityViewModel by activityViewModels()
    var dialog: AlertDialog? = null

    /** Builds dialog for the request; the base shows it. */
    open fun showDialog(dialogType: BudsActivityViewModel.DialogType) {}

    fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.tryAgainEvent.observe(viewLifecycleOwner) { type ->
            if (type != null && type != BudsActivityViewModel.DialogType.NONE) {
                // The old dialog closes first, so a new request never leaves two on screen.
                dialog?.dismiss()
                showDialog(type)
                // If showDialog leaves dialog unchanged, the previous dialog is shown again.
                dialog?.show()
            }
        }
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        super.onDestroyView()
        _binding = null
    }
}
