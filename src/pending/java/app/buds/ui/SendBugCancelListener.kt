package app.buds.ui

import android.content.DialogInterface
import com.motorola.motobuds.ui.fragment.SendBugFragment
import com.motorola.motobuds.viewmodel.SendBugViewModel

// Dialog cancel -> stop progress if SENDING.
class SendBugCancelListener(private val fragment: SendBugFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // In any other send state, cancelling leaves the progress flag unchanged.
        if (fragment.viewModel.sendState.d() == SendBugViewModel.SendState.SENDING) {
            fragment.viewModel.showProgress.k(false)
        }
    }
}
