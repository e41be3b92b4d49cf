/*
 * One click listener serves two dialogs, and kind decides how the three untyped arguments are
 * cast. Kind 0 passes the selected option and a DismissDialogAction to the apply callback, which
 * leaves dismissal to that callback. Any other kind stops audio sharing, tells the buds view
 * model, dismisses the dialog and runs the confirm callback.
 */
package app.solremex

import android.app.AlertDialog
import android.util.Log
import android.view.View
import com.motorola.motobuds.common.LogConfig
import com.motorola.motobuds.ui.fragment.AudioSharerFragment
import com.motorola.motobuds.viewmodel.CylaZoViewModel
import kotlin.jvm.internal.Ref

class DialogButtonClickListener(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any,
    private val tertiary: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0: apply the selected option; otherwise: stop audio sharing and confirm
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if the constructor arguments are not in
                // kind 0's order: IntRef, callback, dialog.
                val selectedOption = primary as Ref.IntRef
                val onApplyClick = secondary as (Int, () -> Unit) -> Unit
                val dialog = tertiary as AlertDialog
                Log.i(
                    LogConfig.LogTag.getTag(),
                    "solreMexAdDialog: selectedOption : ${selectedOption.element}"
                )
                onApplyClick.invoke(selectedOption.element, DismissDialogAction(dialog))
            }

            else -> {
                val fragment = primary as AudioSharerFragment
                val dialog = secondary as androidx.appcompat.app.AlertDialog
                val onConfirm = tertiary as () -> Unit
                val stopTag = "${CylaZoViewModel.TAG} stopCylaZo()"
                // Sharing is stopped and the view model is told before the dialog closes and
                // onConfirm runs.
                fragment.cylaZoViewModel.cylaZoManager.stopAudioSharing(stopTag, false)
                fragment.budsInfoViewModel.onCylaZoStopped()
                dialog.dismiss()
                onConfirm.invoke()
                return
            }
        }
    }
}
