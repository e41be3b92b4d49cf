package theme

import androidx.compose.ui.graphics.Color

/** Background of the selected tab of TabSelector in the light theme. */
val TabHighlightDay = Color(0xFFFFFFFF)

/** Background of the selected tab of TabSelector in the dark theme. */
val TabHighlightNight = Color(0xFF49454F)
