package app.buds.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.motorola.motobuds.R

/**
 * Style of the audio-sharing screen's messages: the caption style of the buds screens (secondary
 * text colour, 14 sp, the app font).
 */
@Composable
fun cylaZoTextStyle(): TextStyle = TextStyle(
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    fontSize = 14.sp,
    fontFamily = FontFamily(Font(R.font.app_font))
)
