/*
 * Declared abstract on the app-wide component contract, which supplies the home-screen widget
 * provider's fields.
 */
package app.di

import com.motorola.motobuds.widget.BudsResizeWidgetProvider

/** What the home-screen widget provider asks of the app-wide component to get its fields. */
interface ResizeWidgetProviderInjector {
    fun injectResizeWidgetProvider(resizeWidgetProvider: BudsResizeWidgetProvider)
}
