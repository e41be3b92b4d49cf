/*
 * Exposes each role of the Material 3 light and dark colour schemes as its own value, so code that
 * needs one colour does not have to hold a ColorScheme. Both schemes are built once, when the
 * object is first used, and every public value is read from them at that moment. Each property
 * name is a dark or light prefix followed by the scheme's role name.
 */
package colors

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/** The app's Compose palette: the Material 3 baseline light and dark schemes. */
object ThemeColors {
    /**
     * Built with no arguments, so every role takes the library default. Kotlin initialises object
     * properties in declaration order, and the values below read from light and dark, so these two
     * must stay declared first.
     */
    private val light = lightColorScheme()
    private val dark = darkColorScheme()

    /**
     * Dark roles: each value is the colour of the ColorScheme property with the same name, as read
     * during initialisation.
     */
    val darkBackground: Color = dark.background
    val darkError: Color = dark.error
    val darkErrorContainer: Color = dark.errorContainer
    val darkInverseOnSurface: Color = dark.inverseOnSurface
    val darkInversePrimary: Color = dark.inversePrimary
    val darkInverseSurface: Color = dark.inverseSurface
    val darkOnBackground: Color = dark.onBackground
    val darkOnError: Color = dark.onError
    val darkOnErrorContainer: Color = dark.onErrorContainer
    val darkOnPrimary: Color = dark.onPrimary
    val darkOnPrimaryContainer: Color = dark.onPrimaryContainer
    val darkOnSecondary: Color = dark.onSecondary
    val darkOnSecondaryContainer: Color = dark.onSecondaryContainer
    val darkOnSurface: Color = dark.onSurface
    val darkOnSurfaceVariant: Color = dark.onSurfaceVariant
    val darkOnTertiary: Color = dark.onTertiary
    val darkOnTertiaryContainer: Color = dark.onTertiaryContainer
    val darkOutline: Color = dark.outline
    val darkOutlineVariant: Color = dark.outlineVariant
    val darkPrimary: Color = dark.primary
    val darkPrimaryContainer: Color = dark.primaryContainer
    val darkScrim: Color = dark.scrim
    val darkSecondary: Color = dark.secondary
    val darkSecondaryContainer: Color = dark.secondaryContainer
    val darkSurface: Color = dark.surface
    val darkSurfaceBright: Color = dark.surfaceBright
    val darkSurfaceContainer: Color = dark.surfaceContainer
    val darkSurfaceContainerHigh: Color = dark.surfaceContainerHigh
    val darkSurfaceDim: Color = dark.surfaceDim
    val darkSurfaceVariant: Color = dark.surfaceVariant
    val darkTertiary: Color = dark.tertiary
    val darkTertiaryContainer: Color = dark.tertiaryContainer
    /**
     * Light roles, in the same set and order as the dark ones, so each dark value has a light
     * counterpart under the matching name.
     */
    val lightBackground: Color = light.background
    val lightError: Color = light.error
    val lightErrorContainer: Color = light.errorContainer
    val lightInverseOnSurface: Color = light.inverseOnSurface
    val lightInversePrimary: Color = light.inversePrimary
    val lightInverseSurface: Color = light.inverseSurface
    val lightOnBackground: Color = light.onBackground
    val lightOnError: Color = light.onError
    val lightOnErrorContainer: Color = light.onErrorContainer
    val lightOnPrimary: Color = light.onPrimary
    val lightOnPrimaryContainer: Color = light.onPrimaryContainer
    val lightOnSecondary: Color = light.onSecondary
    val lightOnSecondaryContainer: Color = light.onSecondaryContainer
    val lightOnSurface: Color = light.onSurface
    val lightOnSurfaceVariant: Color = light.onSurfaceVariant
    val lightOnTertiary: Color = light.onTertiary
    val lightOnTertiaryContainer: Color = light.onTertiaryContainer
    val lightOutline: Color = light.outline
    val lightOutlineVariant: Color = light.outlineVariant
    val lightPrimary: Color = light.primary
    val lightPrimaryContainer: Color = light.primaryContainer
    val lightScrim: Color = light.scrim
    val lightSecondary: Color = light.secondary
    val lightSecondaryContainer: Color = light.secondaryContainer
    val lightSurface: Color = light.surface
    val lightSurfaceBright: Color = light.surfaceBright
    val lightSurfaceContainer: Color = light.surfaceContainer
    val lightSurfaceContainerHigh: Color = light.surfaceContainerHigh
    val lightSurfaceDim: Color = light.surfaceDim
    val lightSurfaceVariant: Color = light.surfaceVariant
    val lightTertiary: Color = light.tertiary
    val lightTertiaryContainer: Color = light.tertiaryContainer
}
