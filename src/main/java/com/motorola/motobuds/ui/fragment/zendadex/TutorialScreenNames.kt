/*
 * Renames the head-nod tutorial binding's views, wraps the WebP animation view's loading and
 * looping, and lets a tutorial fragment leave by navigating up in its host's navigation graph.
 */
package com.motorola.motobuds.ui.fragment.zendadex

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.databinding.SettingsInfoBinding
import com.motorola.motobuds.layouts.WebpAnimationView

// The names the gesture tutorial screens use for their bindings' views and for leaving.

/** The head-nod tutorial's content, its animation, its result icon and its done button. */
val SettingsInfoBinding.rootLayout get() = contentLayout
val SettingsInfoBinding.animationView get() = animationGestureInfo
val SettingsInfoBinding.icon get() = image
val SettingsInfoBinding.primaryButton get() = tertiaryButton

/**
 * Loads the animation from the given resources and resource id through the view's own loader.
 */
fun WebpAnimationView.loadAnimation(res: Resources, resId: Int) = loadFromResource(res, resId)

/**
 * Sets the view's loop property, so the value takes effect however the view reads it.
 */
fun WebpAnimationView.setLoop(loop: Boolean) {
    this.loop = loop
}

/** Leaves the tutorial screen: back to where the tutorial was opened from. */
fun Fragment.closeFragment() {
    // findNavController throws IllegalStateException when the fragment is not inside a
    // NavHostFragment. navigateUp's Boolean result is dropped here.
    NavHostFragment.findNavController(this).navigateUp()
}
