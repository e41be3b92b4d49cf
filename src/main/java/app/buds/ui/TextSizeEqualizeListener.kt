/*
 * One-shot layout listener that gives every text child of a LinearLayoutCompat the same text size.
 * It finds the smallest size any child reached and pins each child's uniform auto-size range to
 * that value.
 */
package app.buds.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.TextViewCompat
import com.motorola.motobuds.layouts.AutoScaleTextView
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

@Suppress("deprecation", "RedundantSamConstructor")
internal class TextSizeEqualizeListener() : View.OnLayoutChangeListener {
    @SuppressLint("RestrictedApi")
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed before any resizing, so the relayout caused by the new sizes doesn't run this
        // listener again.
        view.removeOnLayoutChangeListener(this)
        if (view is LinearLayoutCompat) {
            var min = Float.MAX_VALUE
            // Every child must be an AutoScaleTextView, or the cast throws.
            for (i8 in 0 until view.childCount) {
                min = minOf(
                    (view.getChildAt(i8) as AutoScaleTextView).textSize,
                    min
                )
            }
            Log.d(BudsDetailFragment.LOG_TAG, "setupANCSetting: min $min")
            for (i9 in 0 until view.childCount) {
                // The range runs from min to min + 1 in steps of 1. Unit 0 is
                // TypedValue.COMPLEX_UNIT_PX, which matches textSize. For example, sizes of 42.5,
                // 38.2 and 40 px give a range of 38 to 39 px.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    view.getChildAt(i9) as AutoScaleTextView,
                    min.toInt(),
                    min.toInt() + 1,
                    1,
                    0
                )
            }
        }
    }
}
