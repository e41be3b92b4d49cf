/*
 * Extension getters with no storage: each read returns the binding's current toolbarLayout,
 * appBarLayout or logoView, so each alias and its field are always the same view.
 */
package app.ui.listeners

import androidx.appcompat.widget.AppCompatImageView
import app.databinding.CollapsingToolbarBindingBase
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

// The views of the included toolbar under the names the tutorial's observers use.
val CollapsingToolbarBindingBase.collapsingToolbar: CollapsingToolbarLayout get() = toolbarLayout
val CollapsingToolbarBindingBase.motoBudsHomeAppbar: AppBarLayout get() = appBarLayout
val CollapsingToolbarBindingBase.actionView: AppCompatImageView get() = logoView
