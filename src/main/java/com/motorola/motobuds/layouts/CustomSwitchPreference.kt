/*
 * Inflates a title, a summary and a toggle switch into a row that is itself Checkable, forwarding
 * its checked state to the switch. A click anywhere on the row toggles the switch, and
 * instance-state saving stops at this view.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.databinding.CustomSwitchPreferenceBinding
import app.di.StyleableAttrs

class CustomSwitchPreference(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), Checkable {

    private val binding: CustomSwitchPreferenceBinding =
        CustomSwitchPreferenceBinding.inflate(LayoutInflater.from(getContext()), this, true)

    fun setTitle(value: String?) {
        binding.titleTextView.text = value
        binding.titleTextView.visibility = if (value == null || value.isBlank()) View.GONE else View.VISIBLE
    }

    fun setSummary(value: String?) {
        binding.subTitleTextView.text = value
        binding.subTitleTextView.visibility = if (value == null || value.isBlank()) View.GONE else View.VISIBLE
    }

    init {
        // Turned off so the switch keeps no saved checked state of its own. After recreation, it
        // starts from the XML value read below.
        binding.toggleSwitch.setSaveEnabled(false);
        var typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.toggleAttrs)
        try {
            // toggleAttrs index 0 gives the initial state. The same variable is then reused for
            // switchAttrs, with the title at index 1 and the summary at index 0.
            binding.toggleSwitch.isChecked =
                typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }
        typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.switchAttrs)
        try {
            setTitle(typedArray.getString(1))
            setSummary(typedArray.getString(0))
        } finally {
            typedArray.recycle()
        }
    }

    override fun performClick(): Boolean {
        // Toggling before calling super means click listeners already see the new state.
        toggle()
        return super.performClick()
    }

    override fun isChecked() = binding.toggleSwitch.isChecked

    override fun setChecked(checked: Boolean) {
        binding.toggleSwitch.setChecked(checked)

    }
    override fun toggle() {
        // A disabled row ignores toggles, although setChecked still changes the switch.
        if (isEnabled) {
            binding.toggleSwitch.toggle()
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state is frozen and thawed; its children, including the switch, are
        // skipped.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.toggleSwitch.setOnCheckedChangeListener(listener)
    }

    companion object {
        /**
         * Fades the view and all its descendants to 0.5 alpha and clears their focusability,
         * without changing isEnabled.
         */
        fun disableRecursive(view: View) {
            view.isFocusable = false
            view.alpha = 0.5f

            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    disableRecursive(child)
                }
            }
        }
    }
}
