/*
 * Builds a flat, rounded card that holds a title, sub text, a summary and a switch, and fills
 * their text and visibility from XML. Its setters show or hide each text depending on whether it
 * is blank.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.cardview.widget.CardView
import app.databinding.CustomSwitchCardBinding
import com.motorola.motobuds.R
import app.di.StyleableAttrs

class CustomSwitchCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Assigned in init, so it is ready before any caller can reach the getters or setters.
     */
    lateinit var binding: CustomSwitchCardBinding

    val summaryText: String
        get() = binding.tvSummaryText.text.toString()

    /**
     * True only for View.VISIBLE; INVISIBLE and GONE both read as false.
     */
    val summaryTextVisibility: Boolean
        get() = binding.tvSummaryText.getVisibility() == View.VISIBLE

    init {
        cardElevation = 0f
        radius=context.resources.getDimension(R.dimen.regular_padding)
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.type_toggle, typedValue, false)

        this.setCardBackgroundColor( resources.getColor(R.color.backgroundColor, context.theme))

        binding = CustomSwitchCardBinding.inflate(LayoutInflater.from(getContext()), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.sliderAttrs)
        try {

            // sliderAttrs indices: 5 is the title, 0 the sub text, 1 the summary and 3 the initial
            // checked state, which defaults to off.
            binding.tvTapText.text = typedArray.getString(5)
            binding.tvTapSubText.text = typedArray.getString(0)
            binding.tvSummaryText.text = typedArray.getString(1)
            binding.switchButton.isChecked =
                typedArray.getBoolean(3,
                    false)

            // These raw ints go straight to setVisibility, so they must be View.VISIBLE, INVISIBLE
            // or GONE. The default of 0 is View.VISIBLE.
            val val1=typedArray.getInt(6,0)
            binding.summaryLayout.visibility=val1
            val val2=typedArray.getInt(2,0)
            binding.tvSummaryText.visibility=val2
            val val3= typedArray.getInt(4,0)
            binding.switchButton.visibility=val3
        } finally {
            typedArray.recycle()
        }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.switchButton.setOnCheckedChangeListener(listener)
    }

    fun setTitleText(text: String?) {
        binding.tvTapText.text = text
        // Checks the text the view now holds, so null becomes empty and hides the title, just as
        // blank text does.
        binding.tvTapText.visibility =
            if (binding.tvTapText.text.isBlank()) View.GONE else View.VISIBLE
    }

    fun setSubText(text: String?) {
        binding.tvTapSubText.text = text
        binding.tvTapSubText.visibility =
            if (binding.tvTapSubText.text.isBlank()) View.GONE else View.VISIBLE
    }

    fun setSummaryText(text: String?) {
        binding.tvSummaryText.text = text
        binding.tvSummaryText.visibility =
            if (binding.tvSummaryText.text.isBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Unlike setSummaryText, this shows or hides the surrounding summaryLayout together with the
     * text.
     */
    fun setSummaryTextVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.tvSummaryText.visibility = View.VISIBLE
            binding.summaryLayout.visibility = View.VISIBLE
        } else {
            binding.tvSummaryText.visibility = View.GONE
            binding.summaryLayout.visibility = View.GONE
        }
    }

    fun setChecked(isOn: Boolean) {
        binding.switchButton.isChecked = isOn
    }


}
