/*
 * Bundles four listener roles in one object: a numeric transfer function, an activity-result
 * handler, a window-insets handler and a toolbar menu handler. [kind] picks the branch only in
 * transform and onActivityResult; the insets and menu handlers ignore it. Each branch casts
 * [target] to the one type it needs. An instance therefore works only for the role its target
 * fits, and a mismatched target throws ClassCastException.
 */
package app.color

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.viewModelScope
import app.ui.listeners.ActionDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import kotlinx.coroutines.launch
import numeric.MathUtils

/**
 * Serves several callbacks; [kind] selects the behaviour and [target] is the
 * object the callback works on.
 */
class DispatchingListener(val kind: Int, val target: Any) :
    DoubleTransform, ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener, OnApplyWindowInsetsListener {

    /**
     * Kind 0 applies the color space's transfer function and clamps the result to its min and max.
     * Any other kind evaluates a two-piece curve, where x equal to the threshold takes the power
     * branch. With scale 1, offset 0, exponent 2, constant 0 and threshold 0.5, x = 0.6 gives
     * 0.36; with linear slope 0.5 and offset 0, x = 0.2 gives 0.1. A negative power base with a
     * fractional exponent makes Math.pow return NaN.
     */
    override fun transform(x: Double): Double {
        when (kind) {
            0 -> {
                val colorSpace = target as RgbColorSpace
                return MathUtils.clampRange(colorSpace.transfer.transform(x), colorSpace.min, colorSpace.max)
            }

            else -> {
                val curve = target as TransferCurve
                val scale = curve.scale
                return if (x >= curve.threshold) {
                    Math.pow(scale * x + curve.offset, curve.exponent) + curve.constant
                } else {
                    x * curve.linearSlope + curve.linearOffset
                }
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            3 -> {
                val activity = target as BudsDetailedInfoActivity
                val activityResult = result as ActivityResult
                val tag = BudsDetailedInfoActivity.TAG
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    Log.d(tag, "IoT Service Permission granted.")
                    val model = activity.viewModel
                    model.viewModelScope.launch { model.setIotPermission(true) }
                } else {
                    Log.d(tag, "IoT Service Permission denied.")
                    val model = activity.viewModel
                    model.viewModelScope.launch { model.setIotPermission(false) }
                }
            }

            else -> {
                // Any kind other than 3 expects a Boolean from a permission request. A grant does
                // nothing, and a denial shows the dialog only on API 33 or newer.
                val fragment = target as FirmwareUpdateFragment
                val isGranted = result as Boolean
                if (!isGranted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                            setTitle(R.string.notification_permission)
                            setMessage(R.string.post_notification_permission_summary)
                            setPositiveButton(
                                R.string.app_setting,
                                ActionDialogClickListener(2, fragment)
                            )
                            show()
                        }
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val activity = target as LandingPageActivity
        val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // While the landing page shows, the navigation-bar inset moves from the view's bottom
        // padding to the bottom margins of the button and the content. An inset of 48 px plus a 24
        // px dimension gives 72 px margins.
        if (activity.mBinding.landingPageBinding.landingPage.visibility == View.VISIBLE) {

            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                0
            )
            val nextFeatureDimen = activity.resources.getDimensionPixelSize(R.dimen.bottom_margin)
            activity.mBinding.landingPageBinding.letsEnjoyButton.apply {
                val p = layoutParams as ViewGroup.MarginLayoutParams
                p.bottomMargin = insets.bottom + nextFeatureDimen
                // Assigning the params back makes the view apply the new margin.
                layoutParams = p
            }
            activity.mBinding.landingPageBinding.landingPageContent.apply {
                val p = layoutParams as ViewGroup.MarginLayoutParams
                p.bottomMargin = insets.bottom + nextFeatureDimen
                layoutParams = p
            }
        } else {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                insets.bottom
            )
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = target as HomeActivity
        var handled = false
        val menuItemId = item.itemId
        when(menuItemId) {
        R.id.version_about -> {
            Log.d(AppLog.LogTag.getCallerTag(), "about clicked")
            activity.startActivity(Intent(activity, AboutAppActivity::class.java))
            handled = true
        }
        }
        // Only the about item counts as handled; any other id returns false.
        return handled
    }
}
