/*
 * Handles popup menu clicks on a gesture screen: only the nodReset item is consumed, by posting
 * NOD_GESTURE_RESET through the fragment's shared view model so its dialog observer handles it.
 */
package app.buds.ui

import android.util.Log
import android.view.MenuItem
import android.widget.PopupMenu
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel.DialogType

class GestureResetMenuListener(private val gestureFragment: GestureNodFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.nodReset) {
            Log.d(AppLog.LogTag.get(), "Gesture reset triggered")
            gestureFragment.postDialogType(DialogType.NOD_GESTURE_RESET)
            true
        } else {
            // Returning false marks other items as not handled here.
            false
        }
    }
}
