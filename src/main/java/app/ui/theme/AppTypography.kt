/*
 * Builds one Typography when the file loads. AppFontFamily wraps the single font resource, and
 * each of the fifteen Material 3 styles is copied from the defaults with only its font family
 * replaced.
 */
package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.motorola.motobuds.R

/**
 * Private to the file and created once for all fifteen styles.
 */
private val AppFontFamily = FontFamily(Font(R.font.app_font))

/**
 * The Material 3 type scale set in the app font, the font the app's Compose texts name.
 */
val AppTypography: Typography = Typography().run {
    // Inside run the receiver is a default Typography, so displayLarge and the others read its
    // styles; copy keeps each style's size, weight, line height and spacing.
    Typography(
        displayLarge = displayLarge.copy(fontFamily = AppFontFamily),
        displayMedium = displayMedium.copy(fontFamily = AppFontFamily),
        displaySmall = displaySmall.copy(fontFamily = AppFontFamily),
        headlineLarge = headlineLarge.copy(fontFamily = AppFontFamily),
        headlineMedium = headlineMedium.copy(fontFamily = AppFontFamily),
        headlineSmall = headlineSmall.copy(fontFamily = AppFontFamily),
        titleLarge = titleLarge.copy(fontFamily = AppFontFamily),
        titleMedium = titleMedium.copy(fontFamily = AppFontFamily),
        titleSmall = titleSmall.copy(fontFamily = AppFontFamily),
        bodyLarge = bodyLarge.copy(fontFamily = AppFontFamily),
        bodyMedium = bodyMedium.copy(fontFamily = AppFontFamily),
        bodySmall = bodySmall.copy(fontFamily = AppFontFamily),
        labelLarge = labelLarge.copy(fontFamily = AppFontFamily),
        labelMedium = labelMedium.copy(fontFamily = AppFontFamily),
        labelSmall = labelSmall.copy(fontFamily = AppFontFamily)
    )
}
