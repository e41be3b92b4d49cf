/*
 * On cancel only the showProgress flag is cleared. sendState is left as it was, and cancelling in
 * any other state changes nothing.
 */
package app.buds.ui

import android.content.DialogInterface
import com.motorola.motobuds.ui.fragment.SendBugFragment
import logcollect.SendState

// Dialog cancel -> stop progress if SENDING.
class SendBugCancelListener(private val fragment: SendBugFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (fragment.viewModel.sendState.value == SendState.SENDING) {
            fragment.viewModel.showProgress.value = false
        }
    }
}
