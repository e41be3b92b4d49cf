/*
 * Builds the RemoteViews for a cover-screen widget from one BudData snapshot, creating the views
 * afresh on each call. The title comes from WidgetUpdater.resolveBudName, falling back to
 * secondaryText. When connected, the battery line and the four noise buttons are filled in. When
 * not, the address is cleared, a tap-to-connect prompt is shown and the buttons are hidden.
 */
package com.motorola.motobuds.widget

import android.content.Context
import android.icu.text.NumberFormat
import android.icu.util.ULocale
import android.view.View
import android.widget.RemoteViews
import com.motorola.motobuds.R
import com.motorola.motobuds.widget.WidgetUpdater.BudData

/**
 * The widget on a cover-screen (CLI) host: the bud's name and battery and, while connected, the
 * four noise-mode buttons, each sending APPWIDGET_ANC_CLICK_CLI with its view id.
 */
class CLIWidgetViewProvider(private val context: Context) : RemoteViewsHelper(context) {

    fun getWidgetView(data: BudData): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_cli)
        setTitle(views, R.id.title, WidgetUpdater.resolveBudName(mBudsDatabaseManager, mMotoBudsPreferencesManager, data) ?: secondaryText())
        if (data.connected) {
            setDeviceAddress(views, data.address)
            val level = WidgetUpdater.toBatteryLevel(data.batteryLevels)
            // A level of 80 is passed as 0.8 and shows as 80% in the default locale; with no level
            // the text reads connected instead.
            views.setTextViewText(
                R.id.battery_info,
                if (level != null) NumberFormat.getPercentInstance(ULocale.getDefault()).format(level / 100.0)
                else context.getString(R.string.connected)
            )
            views.setViewVisibility(R.id.anc_group, View.VISIBLE)
            // Mode 0 highlights off, mode 2 transparent, mode 1 with type 1 voice focus, and mode
            // 1 with type 3 noise cancelling. Any other pair, say mode 1 with type 2, gives NO_ID,
            // which matches no button, so all four stay dimmed.
            val current = when {
                data.ancMode == 0 -> R.id.anc_off_cli
                data.ancMode == 2 -> R.id.transparent_cli
                data.ancMode == 1 && data.ancType == 1 -> R.id.voice_focus_cli
                data.ancMode == 1 && data.ancType == 3 -> R.id.anc_on_cli
                else -> View.NO_ID
            }
            for (id in intArrayOf(R.id.anc_off_cli, R.id.transparent_cli, R.id.voice_focus_cli, R.id.anc_on_cli)) {
                setClickAction(views, id, "motorola.appwidget.action.APPWIDGET_ANC_CLICK_CLI")
                views.setFloat(id, "setAlpha", if (id == current) 1f else 0.5f)
                // All four buttons are enabled or disabled together from data.isEnabled, whichever
                // one is highlighted.
                views.setBoolean(id, "setEnabled", data.isEnabled)
            }
        } else {
            setDeviceAddress(views, null)
            views.setTextViewText(R.id.battery_info, context.getString(R.string.tap_to_connect))
            views.setViewVisibility(R.id.anc_group, View.GONE)
        }
        return views
    }
}
