package app.ui.listeners

import app.databinding.AboutActivityBinding

/** The about screen's app bar under the name its observers use. */
val AboutActivityBinding.motoBudsAppbar get() = appBarLayout
