/*
 * Reacts to ear canal test state codes delivered as a nullable Int, acting only on 4, 7, 0, 3 and
 * 2; null and other codes do nothing. It shares the fragment's earCanalTestDialog slot, which
 * always holds the most recently created dialog.
 */
package com.motorola.motobuds.ui.fragment

import android.util.Log
import android.widget.Toast
import app.databinding.DetailedInfoBindingBase
import com.motorola.motobuds.R

internal data class EarCanalStateObserver(private val detailFragment: BudsDetailFragment) : (     Int?) -> Unit {
    public override fun invoke(state: Int?) {
        Log.d(BudsDetailFragment.LOG_TAG, "EarCanalTestState observe: $state")
        val fragment = detailFragment
        // State 4 dismisses any attached dialog, then stores a new non-cancelable one. It shows it
        // only when the fragment is added and test_fail_flag is false, and marks the test pending
        // only in that case.
        if (state != null && state == 4) {
            val currentDialog = fragment.earCanalTestDialog
            if (currentDialog != null && currentDialog.isAdded) {
                val shownDialog = fragment.earCanalTestDialog
                if (shownDialog != null) {
                    // Allowing state loss avoids an exception if the fragment's state has already
                    // been saved.
                    shownDialog.dismissAllowingStateLoss()
                }
            }

            val dialog = AlertDialogFragment.Factory.newInstance(state)
            fragment.earCanalTestDialog = dialog
            dialog.setCancelable(false)
            if (fragment.isAdded && !fragment.preferencesManager.preferences.getBoolean(
                    "test_fail_flag",
                    false
                )
            ) {
                val shownDialog = fragment.earCanalTestDialog
                shownDialog?.show(fragment.childFragmentManager, "EarCanalTestDialog")
                fragment.preferencesManager.setEarCanalTestPending(true)
            }
        } else if (state != null && state == 7) {
            val currentDialog = fragment.earCanalTestDialog
            if (currentDialog != null && currentDialog.isAdded) currentDialog.dismiss()


            if (fragment.isAdded) {
                // Throws if the binding is null while the fragment is added.
                val binding = fragment.binding as DetailedInfoBindingBase?
                binding!!.ancBinding.switchPreference.isChecked = true

                Toast.makeText(
                    fragment.getContext()?.getApplicationContext(),
                    R.string.ec_test_pass,
                    Toast.LENGTH_LONG
                )
                    .show()
                fragment.viewModel.setTestState(2)
                fragment.preferencesManager.setEarCanalTestPending(true)
            }
        } else if ((state == 0) || (state == 3) || (state == 2)) {
            val currentDialog = fragment.earCanalTestDialog
            if (currentDialog != null && currentDialog.isAdded) {
                val shownDialog = fragment.earCanalTestDialog
                if (shownDialog != null) {
                    shownDialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
