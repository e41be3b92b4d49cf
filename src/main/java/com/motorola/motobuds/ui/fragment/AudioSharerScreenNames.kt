/*
 * Maps the stop dialog's generic binding views onto the audio sharing screen's names, and gives
 * the base fragment's view model a method-style name. Each getter only forwards to an existing
 * binding field or member, so nothing is created or cached here.
 */
package com.motorola.motobuds.ui.fragment

import app.buds.ui.BaseBudsFragment
import app.databinding.DualButtonBinding
import com.google.android.material.button.MaterialButton
import androidx.appcompat.widget.AppCompatTextView

// The audio sharing screen's stop dialog (layout_custom_dialog) under the names the screen gives its
// views: the "second" views hold the title and the confirming button, the "first" ones the message
// and the cancelling button.
val DualButtonBinding.dialogTitle: AppCompatTextView get() = secondText
val DualButtonBinding.dialogMessage: AppCompatTextView get() = firstText
val DualButtonBinding.positiveButton: MaterialButton get() = secondButton
val DualButtonBinding.negativeButton: MaterialButton get() = firstButton

/** The activity's view model (title, toolbar), as the screens call it. */
fun BaseBudsFragment.getBudsViewModel() = budsViewModel
