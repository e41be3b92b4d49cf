/*
 * A base fragment that shares the hosting activity's view models, checks runtime permissions on
 * each resume and reacts to dialog requests posted through the shared view model. On resume every
 * required permission is checked. One denied permission ends the task and starts
 * LandingPageActivity; otherwise subclasses get onPermissionsGranted. When the view is created it
 * sets the title colour and toolbar, clears the activity menu while resumed, and observes
 * alertDialogType, dismissing any open dialog before passing a type in the handled range to
 * handleDialogType.
 */
package app.buds.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsActivityViewModel.DialogType
import com.motorola.motobuds.viewmodel.HomeActivityViewModel

open class BaseBudsFragment : Fragment() {
    /**
     * Scoped to the activity, so every fragment in that activity shares this instance, which is
     * how postDialogType from another component reaches the observer here.
     */
    val budsViewModel: BudsActivityViewModel by activityViewModels()
    val homeViewModel: HomeActivityViewModel by activityViewModels()
    /**
     * Holds a dialog a subclass shows; the base class only dismisses it, on each new dialog type
     * and when the view is destroyed.
     */
    var dialog: AlertDialog? = null

    fun resetBudsViewModel() {
        budsViewModel.reset()
    }

    override fun onDestroyView() {
        // Dismissing here keeps a dialog from outliving the view it belongs to.
        dialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Stops at the first denied permission; onPermissionsGranted runs only when the loop
        // finishes without returning.
        for (permission in PermissionUtils.REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                Log.i(AppLog.LogTag.get(), "Permission Granted for $permission")
                continue
            }
            Log.i(AppLog.LogTag.get(), "Permission Denied for $permission")
            val intent = Intent(requireActivity(), LandingPageActivity::class.java)
            // The task is finished before the landing page starts, so this screen is not left
            // behind it, and the return skips onPermissionsGranted.
            requireActivity().finishAndRemoveTask()
            startActivity(intent)
            return
        }
        onPermissionsGranted()
    }

    /**
     * Hook for subclasses, called on each resume once every required permission is granted.
     */
    open fun onPermissionsGranted() {}

    fun postDialogType(type: DialogType) {
        // The observer registered in onViewCreated receives this value and routes it to
        // handleDialogType.
        budsViewModel.alertDialogType.value = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        budsViewModel.updateTitle(R.attr.colorSurface)
        budsViewModel.setToolbarVisible(true)
        // Tied to viewLifecycleOwner at RESUMED, so the provider is active only while the fragment
        // is resumed; clearing the menu hides items the activity added.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The previous dialog is dismissed first, so at most one dialog from this fragment is
        // tracked at a time.
        budsViewModel.alertDialogType.observe(viewLifecycleOwner) { type ->
            dialog?.dismiss()
            dialog = null
            // NONE only clears the current dialog. For example, a type with ordinal 4 or a null
            // value is only logged, while ordinal 5 goes to handleDialogType.
            when (type) {
                DialogType.NONE -> {
                }
                else -> {
                    // only the dialog types with ordinals 5 to 16 are shown as an alert
                    if (type != null && type.ordinal in 5..16) {
                        Log.d(AppLog.LogTag.get(), "onViewCreated: showAlertDialog $type")
                        handleDialogType(type)
                    } else {
                        Log.d(AppLog.LogTag.get(), "Unhandled dialog type: $type")
                    }
                }
            }
        }
    }
    /**
     * Empty by default; a subclass shows a dialog for the type and can store it in dialog so later
     * dismissal reaches it.
     */
    open fun handleDialogType(dialogType: DialogType) {
    }

}
