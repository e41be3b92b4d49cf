/*
 * Handles dialog button presses for two screens, chosen by type. Kind 0 renames the buds using the
 * text typed into the detail activity, and kind 2 dismisses the firmware screen's dialog. The
 * rename looks up this device's entity in the entity manager and calls rename on it. Only on a 0
 * result does it post the name to budsName and launch RenameBudsCoroutine on the IO dispatcher in
 * the view model's scope. The dialog closes whatever the outcome, and any other type does nothing.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.di.BudsEntityManager
import app.dialog.DialogWrapper
import app.viewmodel.LandingViewModel
import app.viewmodel.RenameBudsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The branches of MultiActionDialogListener that stay out of the build: nothing builds the
// listener with kind 0 (the detail screen's rename dialog, which nothing shows; its
// RenameBudsCoroutine is nowhere) or kind 2 (the firmware screen has no dismissDialog).
class MultiActionDialogListenerLeftOut(
    val type: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    /**
     * which is not checked, so any button of the dialog runs the branch for this listener's type.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            0 -> {
                val activity = target as BudsDetailedInfoActivity
                val model = activity.detailedInfoViewModel
                val name = activity.editText?.text.toString()
                val budsEntityManager = model.budsEntityManager
                val address: String = model.bluetoothDevice.address
                // When the service is unavailable the result is 1, which counts as a failure
                // below.
                val result: Int? = if (!BudsEntityManager.isServiceAvailable()) {
                    1
                } else {
                    try {
                        // A null result means no entity exists for this address; it is logged as a
                        // failure.
                        budsEntityManager.budsEntities[address]?.rename(name)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        // A failed call counts as a failure below, and the dialog still closes.
                        null
                    }
                }
                // Only a result of exactly 0 is success; the name is published and persisted only
                // in that case.
                if (result == null || result != 0) {
                    Log.d(BudsDetailedInfoViewModel.TAG, "buds could not be renamed")
                } else {
                    Log.d(BudsDetailedInfoViewModel.TAG, "buds renamed successfully")
                    // The name is posted before the IO coroutine is launched, and both receive the
                    // same name string read from the text field.
                    model.budsName.postValue(name)
                    model.viewModelScope.launch(Dispatchers.IO, block = RenameBudsCoroutine(model, name, null))
                }
                // The dialog is closed on both success and failure.
                activity.viewModel.closeDialog()
            }
            2 -> {
                val fragment = target as FirmwareUpdateFragment
                // Only the dialog is dismissed; which button was pressed makes no difference.
                fragment.dismissDialog()
            }
        }
    }
}
