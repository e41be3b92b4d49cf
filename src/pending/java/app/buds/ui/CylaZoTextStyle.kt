package app.buds.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Style of the audio-sharing screen's messages: the caption style of the buds screens.
 */
@Composable
fun cylaZoTextStyle(): TextStyle = captionStyle()
