/*
 * Chooses a Material 3 color scheme and applies it with MaterialTheme, and tints the hosting
 * Activity's status bar to match. Two fixed schemes, one dark and one light, are built once from
 * ThemeColors values. AppTheme takes a system-derived dynamic scheme when dynamicColor is set, and
 * otherwise the fixed scheme that matches darkTheme. After each composition, a side effect finds
 * the Activity behind the current view and sets the status bar color and icon contrast from the
 * chosen scheme.
 */
package app.ui.theme

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import colors.ThemeColors

/**
 * Dark scheme built from ThemeColors dark values. surfaceTint reuses primary. Both
 * surfaceContainerHighest and surfaceContainerHigh take the High value, and both
 * surfaceContainerLow and surfaceContainerLowest take SurfaceDim, so each pair renders
 * identically.
 */
private val DarkColorScheme = darkColorScheme(
    primary = ThemeColors.darkPrimary,
    onPrimary = ThemeColors.darkOnPrimary,
    primaryContainer = ThemeColors.darkPrimaryContainer,
    onPrimaryContainer = ThemeColors.darkOnPrimaryContainer,
    inversePrimary = ThemeColors.darkInversePrimary,
    secondary = ThemeColors.darkSecondary,
    onSecondary = ThemeColors.darkOnSecondary,
    secondaryContainer = ThemeColors.darkSecondaryContainer,
    onSecondaryContainer = ThemeColors.darkOnSecondaryContainer,
    tertiary = ThemeColors.darkTertiary,
    onTertiary = ThemeColors.darkOnTertiary,
    tertiaryContainer = ThemeColors.darkTertiaryContainer,
    onTertiaryContainer = ThemeColors.darkOnTertiaryContainer,
    background = ThemeColors.darkBackground,
    onBackground = ThemeColors.darkOnBackground,
    surface = ThemeColors.darkSurface,
    onSurface = ThemeColors.darkOnSurface,
    surfaceVariant = ThemeColors.darkSurfaceVariant,
    onSurfaceVariant = ThemeColors.darkOnSurfaceVariant,
    surfaceTint = ThemeColors.darkPrimary,
    inverseOnSurface = ThemeColors.darkInverseOnSurface,
    inverseSurface = ThemeColors.darkInverseSurface,
    error = ThemeColors.darkError,
    onError = ThemeColors.darkOnError,
    errorContainer = ThemeColors.darkErrorContainer,
    onErrorContainer = ThemeColors.darkOnErrorContainer,
    outline = ThemeColors.darkOutline,
    outlineVariant = ThemeColors.darkOutlineVariant,
    scrim = ThemeColors.darkScrim,
    surfaceBright = ThemeColors.darkSurfaceBright,
    surfaceContainer = ThemeColors.darkSurfaceContainer,
    surfaceContainerHighest = ThemeColors.darkSurfaceContainerHigh,
    surfaceContainerHigh = ThemeColors.darkSurfaceContainerHigh,
    surfaceContainerLow = ThemeColors.darkSurfaceDim,
    surfaceContainerLowest = ThemeColors.darkSurfaceDim,
    surfaceDim = ThemeColors.darkSurfaceDim
)

/**
 * Light counterpart of DarkColorScheme with the same slot-to-color layout: the tint equals
 * primary, and the High and Low container pairs each share one color.
 */
private val LightColorScheme = lightColorScheme(
    primary = ThemeColors.lightPrimary,
    onPrimary = ThemeColors.lightOnPrimary,
    primaryContainer = ThemeColors.lightPrimaryContainer,
    onPrimaryContainer = ThemeColors.lightOnPrimaryContainer,
    inversePrimary = ThemeColors.lightInversePrimary,
    secondary = ThemeColors.lightSecondary,
    onSecondary = ThemeColors.lightOnSecondary,
    secondaryContainer = ThemeColors.lightSecondaryContainer,
    onSecondaryContainer = ThemeColors.lightOnSecondaryContainer,
    tertiary = ThemeColors.lightTertiary,
    onTertiary = ThemeColors.lightOnTertiary,
    tertiaryContainer = ThemeColors.lightTertiaryContainer,
    onTertiaryContainer = ThemeColors.lightOnTertiaryContainer,
    background = ThemeColors.lightBackground,
    onBackground = ThemeColors.lightOnBackground,
    surface = ThemeColors.lightSurface,
    onSurface = ThemeColors.lightOnSurface,
    surfaceVariant = ThemeColors.lightSurfaceVariant,
    onSurfaceVariant = ThemeColors.lightOnSurfaceVariant,
    surfaceTint = ThemeColors.lightPrimary,
    inverseOnSurface = ThemeColors.lightInverseOnSurface,
    inverseSurface = ThemeColors.lightInverseSurface,
    error = ThemeColors.lightError,
    onError = ThemeColors.lightOnError,
    errorContainer = ThemeColors.lightErrorContainer,
    onErrorContainer = ThemeColors.lightOnErrorContainer,
    outline = ThemeColors.lightOutline,
    outlineVariant = ThemeColors.lightOutlineVariant,
    scrim = ThemeColors.lightScrim,
    surfaceBright = ThemeColors.lightSurfaceBright,
    surfaceContainer = ThemeColors.lightSurfaceContainer,
    surfaceContainerHighest = ThemeColors.lightSurfaceContainerHigh,
    surfaceContainerHigh = ThemeColors.lightSurfaceContainerHigh,
    surfaceContainerLow = ThemeColors.lightSurfaceDim,
    surfaceContainerLowest = ThemeColors.lightSurfaceDim,
    surfaceDim = ThemeColors.lightSurfaceDim
)

/**
 * The darkTheme default follows the system setting, and dynamicColor is off unless a caller passes
 * true.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Branch order matters: dynamicColor is checked first, so when it is true the fixed schemes
    // are ignored, and darkTheme only chooses between the dynamic dark and light variants.
    val colorScheme = when {
        dynamicColor -> {
            // The dynamic schemes are built from the system palette through this context, which is
            // read only on the dynamic branch.
            val context = LocalContext.current
            if (darkTheme) {
                dynamicDarkColorScheme(context)
            } else {
                dynamicLightColorScheme(context)
            }
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Edit mode is true in tooling previews, where no real Activity window is present, so the
    // window update is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the status bar is updated again
        // whenever darkTheme or the scheme changes.
        SideEffect {
            // Walk up the ContextWrapper chain to the hosting Activity
            var context = view.context
            var activity: Activity? = null
            // For example, if the view holds a ContextThemeWrapper around an Activity, one
            // baseContext step reaches the Activity. If the chain ends in a context that is not a
            // ContextWrapper, the loop stops and activity stays null.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }
            val window = activity?.window
            // With no Activity found there is no window to style, so the effect does nothing.
            if (window == null) return@SideEffect
            // The status bar takes the scheme's surface color, so it blends with surface-colored
            // app content.
            window.statusBarColor = colorScheme.surface.toArgb()
            // In a light theme this is true, which asks for dark status bar icons that stay
            // readable on the light surface; a dark theme gets light icons.
            WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }
    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )
}
