/*
 * Inflates a preference-style row with a title, a summary and a tag card, and fills the title and
 * summary from XML. It can also fade the whole row to show it as disabled.
 */
package com.motorola.motobuds.layouts

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.databinding.CustomPreferenceBinding
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import app.di.StyleableAttrs

class CustomPreference(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Must be declared before the init block, because init calls setTitle and setSummary, which
     * use it.
     */
    private val binding: CustomPreferenceBinding =
        CustomPreferenceBinding.inflate(LayoutInflater.from(getContext()), this, true)

    fun setTitle(value: String?) {
        binding.titleTextView.text = value
        // Null or blank text hides the view so it takes up no space.
        binding.titleTextView.visibility = if (value == null || value.isBlank()) View.GONE else View.VISIBLE
    }

    fun setSummary(value: String?) {
        binding.subTitleTextView.text = value
        binding.subTitleTextView.visibility = if (value == null || value.isBlank()) View.GONE else View.VISIBLE
        binding.subTitleTextView.maxLines = 3
    }

    /**
     * A non-null value shows the card with that text, while null leaves the card as it was.
     */
    fun setTag(value: String?) {
        if(value != null) {
            binding.card.visibility=View.VISIBLE
            binding.titleText.text = value
        }
    }

    /**
     * Null is treated like false and hides the card.
     */
    fun setVisibility(value: Boolean?) {
        if(value == true) {
            binding.card.visibility = View.VISIBLE
        }else{
            binding.card.visibility = View.GONE
        }

    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.switchAttrs)
        try {
            // Index 1 of switchAttrs supplies the title and index 0 supplies the summary.
            setTitle(typedArray.getString(1))
            setSummary(typedArray.getString(0))
        } finally {
            typedArray.recycle()
        }
    }

    fun disable() {

        setEnabledRecursive(this, false, 0.5f)
        background = ResourcesCompat.getDrawable(resources, R.drawable.background_disabled, context.theme)

    }

    companion object {
        /**
         * Applies focusability and alpha to the view and then, depth-first, to every descendant.
         * It does not change isEnabled, and it logs once for each view visited.
         */
        fun setEnabledRecursive(view: View, enabled: Boolean, alpha: Float) {
            view.isFocusable = enabled
            view.alpha = alpha

            Log.i(AppLog.LogTag.getCallerTag(), "is enabled $enabled")

            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    setEnabledRecursive(child, enabled, alpha)
                }
            }
        }
    }
}
