/*
 * Dispatches a dialog click by type code, casting target to the class each branch expects. Type 1
 * opens this app's system details settings and clears the landing event. Type 3 only dismisses the
 * gesture fragment's dialog. Types 4 and 5 dismiss a tutorial dialog, then either pop the back
 * stack or restart the tutorial.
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
import app.dialog.DialogWrapper
import app.viewmodel.LandingViewModel
import app.cds.CdsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiActionDialogListener(
    val type: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            1 -> {
                val activity2 = target as LandingPageActivity
                // FLAG_ACTIVITY_NEW_TASK starts settings in its own task. The package URI is built
                // by joining "package:" with this app's package name.
                Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("package:" + activity2.applicationContext.packageName)).let { action ->
                    activity2.startActivity(action)
                    // The event is reset right after startActivity returns, not when the user
                    // comes back from settings.
                    activity2.viewModel.events.value = LandingViewModel.LandingEvent.NONE
                }
            }
            3 -> {
                val fragment2 = target as GestureNodFragment
                fragment2.dismissDialog()
            }
            4 -> {
                val fragment3 = target as FluteGuitarTutorialFragment
                fragment3.dismissDialog()
                CdsUtil.findNavController(fragment3).popBackStack()
            }
            5 -> {
                val fragment4 = target as OboeZendaDexFragment
                fragment4.dismissDialog()
                fragment4.restartTutorial()
            }
            else -> {
                (target as DialogWrapper).javaClass
            }
        }
    }
}
