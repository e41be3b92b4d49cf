package app.pairing.ui

import androidx.annotation.DrawableRes

/**
 * One page of the onboarding pager after pairing: its title, text and picture (none when null).
 */
data class PageItem(
    val title: String,
    val description: String,
    @DrawableRes val imageRes: Int?,
)
