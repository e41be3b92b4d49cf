package app.zendadex

import app.databinding.BudsDetailedInfoBinding

// The gesture tutorial sheet's views in its checked-in binding (fragment_tutorial_bottom_sheet):
// the hint line, the close icon, the start button and the left and right bud choices.
val BudsDetailedInfoBinding.statusText get() = titleView
val BudsDetailedInfoBinding.secondIcon get() = primaryImage
val BudsDetailedInfoBinding.actionButton get() = leftBudIcon
val BudsDetailedInfoBinding.firstButton get() = primaryContainer
val BudsDetailedInfoBinding.secondButton get() = secondaryContainer
