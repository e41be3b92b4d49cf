/*
 * Fills RemoteViews for the buds home-screen widget: connection icon and text, battery icons, bars
 * and percentages, noise-mode button state, and the PendingIntents that clicks fire. Bud state
 * arrives as WidgetUpdater.BudData. Battery levels are reduced through
 * WidgetUpdater.firstValidLevel or toBatteryLevel to the lower of the left and right levels,
 * ignoring -1. Levels are then split at 61 and 21 into high, medium and low. The companion
 * functions need no instance, but the instance methods need the lateinit managers assigned before
 * use. Every method only records view actions on the given RemoteViews, and views it does not
 * touch keep what earlier calls set.
 */
package com.motorola.motobuds.widget

import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.icu.text.NumberFormat.getPercentInstance
import android.icu.util.ULocale.getDefault
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import app.buds.dao.BudsDatabaseManager

/**
 * The constructor context supplies the strings, package name and PendingIntents. The context
 * parameters of updateStatusView and setAncPair shadow it inside those methods.
 */
open class RemoteViewsHelper(private val context: Context) {
    /**
     * Read by updateStatusView, setClickIntent and primaryText. Calling any of them before this is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    lateinit var mBudsDatabaseManager: BudsDatabaseManager
    /**
     * Read only by setOpenAppClick, and only when it gets a non-null address, so it must be
     * assigned before that call.
     */
    lateinit var mBluetoothUtils: BluetoothUtils

    /** Sets connection status UI elements for connected or disconnected bud. */
    fun setStatusIndicator(views: RemoteViews, budData: WidgetUpdater.BudData) {
        // connectionStatus is nullable, and any value other than STATE_CONNECTED, null included,
        // takes the disconnected branch.
        if (budData.connectionStatus != BluetoothProfile.STATE_CONNECTED) {
            views.setImageViewResource(R.id.connection_status_image,
                R.drawable.motobuds_connect)
            // The connected branch does not touch this image, so its visibility there is left to
            // setBatteryIndicator.
            views.setViewVisibility(R.id.battery_level_image, GONE)
            views.setTextViewText(R.id.card_status_description, context.resources.getString(
                R.string.motobuds_disconnected))
        } else {
            views.setImageViewResource(R.id.connection_status_image,
                R.drawable.motobuds_connected)
            views.setTextViewText(R.id.card_status_description, context.resources.getString(
                R.string.motobuds_connected))
        }
    }

    /** Sets battery level UI elements based on connection status and battery status. */
    fun setBatteryIndicator(views: RemoteViews, budData: WidgetUpdater.BudData, resID: Int) {
        // Same disconnected test as setStatusIndicator, null status included.
        if (budData.connectionStatus != BluetoothProfile.STATE_CONNECTED) {
            views.setViewVisibility(R.id.battery_level_image, GONE)
            // Only the compact card shrinks the description to 12sp, so that the disconnected
            // string fits.
            if (resID == R.layout.remoteview_widget_card_compact) {
                views.setTextViewTextSize(R.id.card_battery_description, COMPLEX_UNIT_SP, 12f)
            }
            views.setTextViewText(R.id.card_battery_description, context.resources.getString(
                R.string.motobuds_disconnected))
        } else {
            // Takes the lower valid bud level and skips the case level. For example, levels (80,
            // 50, 35) give 35, while (-1, 90, -1) give null.
            val consideredLevel = WidgetUpdater.firstValidLevel(budData.batteryLevels)
            if (consideredLevel != null) {
                val batteryImageId = when {
                    // Ranges are 61 and above for high, 21 to 60 for medium and below 21 for low.
                    // The compact card uses the card drawables and every other layout uses the
                    // lane drawables.
                    consideredLevel >= 61 -> {
                        if (resID == R.layout.remoteview_widget_card_compact) R.drawable.card_battery_level_high
                        else R.drawable.lane_battery_level_high
                    }

                    consideredLevel >= 21 -> {
                        if (resID == R.layout.remoteview_widget_card_compact) R.drawable.card_battery_level_medium
                        else R.drawable.lane_battery_level_medium
                    }

                    else -> {
                        if (resID == R.layout.remoteview_widget_card_compact) {
                            // In the low range the compact card also drops its text to 12sp. The
                            // high and medium branches do not set a size.
                            views.setTextViewTextSize(R.id.card_battery_description,  COMPLEX_UNIT_SP, 12f)
                            R.drawable.card_battery_level_low
                        } else R.drawable.lane_battery_level_low
                    }
                }

                views.setImageViewResource(R.id.battery_level_image, batteryImageId)
                // Made visible after its resource is set, because the disconnected path above
                // hides it.
                views.setViewVisibility(R.id.battery_level_image, VISIBLE)
                // The format is locale-dependent. Level 35 becomes 0.35, which formats as "35%" in
                // an English locale.
                val percentageText =
                    getPercentInstance(getDefault()).format(consideredLevel / 100.0)
                views.setTextViewText(R.id.card_battery_description, percentageText)
                views.setViewVisibility(R.id.card_battery_description, VISIBLE)
            } else {
                // Neither bud reports a level, so both the image and the text are hidden rather
                // than showing stale values.
                views.setViewVisibility(R.id.battery_level_image, GONE)
                views.setViewVisibility(R.id.card_battery_description, GONE)
            }
        }
    }

    companion object {
        /**
         * A null level returns before any view changes.
         */
        fun setBatteryViews(views: RemoteViews, batteryLevel: Int?, resID: Int) {
            val consideredLevel = batteryLevel ?: return
            // Only these four card layouts have the three range bars. Other layouts skip to the
            // text step, so the else branch below is never reached.
            if (resID == R.layout.remoteview_widget_card || resID == R.layout.remoteview_widget_two_cards || resID == R.layout.remoteview_widget_three_cards || resID == R.layout.remoteview_widget_four_cards) {
                // Each card layout holds one progress bar per range, ordered high, medium, low.
                // Exactly one is made visible.
                val (high, med, low) = when (resID) {
                    R.layout.remoteview_widget_card -> Triple(R.id.battery_level_image_left, R.id.battery_level_image_mid, R.id.battery_level_image_right)
                    R.layout.remoteview_widget_two_cards -> Triple(R.id.second_battery_level_image_left, R.id.second_battery_level_image_mid, R.id.second_battery_level_image_right)
                    R.layout.remoteview_widget_three_cards -> Triple(R.id.third_battery_level_image_left, R.id.third_battery_level_image_mid, R.id.third_battery_level_image_right)
                    R.layout.remoteview_widget_four_cards -> Triple(R.id.fourth_battery_level_image_left,R.id.fourth_battery_level_image_mid, R.id.fourth_battery_level_image_right)
                    else -> return
                }
                when {
                    // For example, level 45 fails this test and passes the next. The medium bar
                    // shows 45 out of 100, and the high and low bars are hidden.
                    consideredLevel >= 61 -> {
                        views.setProgressBar(
                            high, 100, consideredLevel, false)
                        views.setViewVisibility(high, VISIBLE)
                        views.setViewVisibility(med, GONE)
                        views.setViewVisibility(low, GONE)
                    }
                    consideredLevel>= 21 -> {
                        views.setProgressBar(
                            med, 100, consideredLevel, false
                        )
                        views.setViewVisibility(high, GONE)
                        views.setViewVisibility(med, VISIBLE)
                        views.setViewVisibility(low, GONE)
                    }
                    else -> {
                        views.setProgressBar(
                            low,
                            100,
                            consideredLevel,
                            false
                        )
                        views.setViewVisibility(high, GONE)
                        views.setViewVisibility(med, GONE)
                        views.setViewVisibility(low, VISIBLE)
                    }
                }

            }
            // For a layout outside the four cards, the text is formatted but no view receives it.
            val percentageText =
                getPercentInstance(getDefault()).format(consideredLevel / 100.0)

            when (resID){
                // Each card layout has its own state view and its own size in dip: 36, 30, 14 and
                // 24.
                R.layout.remoteview_widget_card -> {
                    views.setTextViewTextSize(
                        R.id.battery_level_state,
                        TypedValue.COMPLEX_UNIT_DIP, 36f
                    )
                    views.setTextViewText(R.id.battery_level_state, percentageText)
                }
                R.layout.remoteview_widget_two_cards -> {
                    views.setTextViewTextSize(
                        R.id.second_battery_level_state,
                        TypedValue.COMPLEX_UNIT_DIP, 30f
                    )
                    views.setTextViewText(R.id.second_battery_level_state, percentageText)
                }
                R.layout.remoteview_widget_three_cards -> {
                    views.setTextViewTextSize(
                        R.id.third_battery_level_state,
                        TypedValue.COMPLEX_UNIT_DIP, 14f
                    )
                    views.setTextViewText(R.id.third_battery_level_state, percentageText)
                }
                R.layout.remoteview_widget_four_cards -> {
                    views.setTextViewTextSize(
                        R.id.fourth_battery_level_state,
                        TypedValue.COMPLEX_UNIT_DIP, 24f
                    )
                    views.setTextViewText(R.id.fourth_battery_level_state, percentageText)
                }
            }
        }

        /**
         * Connected shows the connection description at full opacity. Disconnected shows the other
         * description, and the whole widget root is set to half opacity through View.setAlpha.
         */
        fun setConnectedState(views: RemoteViews, isConnected: Boolean) {
            if (isConnected) {
                views.setViewVisibility(R.id.appwidget_connection_description, VISIBLE)
                views.setViewVisibility(R.id.appwidget_disconnection_description, GONE)
                views.setFloat(R.id.widget_root, "setAlpha", 1f)
            } else {
                views.setViewVisibility(R.id.appwidget_connection_description, GONE)
                views.setViewVisibility(R.id.appwidget_disconnection_description, VISIBLE)
                views.setFloat(R.id.widget_root, "setAlpha", 0.5f)
            }
        }

        /** Sets a plain TextView only if [text] is not null or empty. */
        fun setTextIfNotEmpty(views: RemoteViews, viewId: Int, text: String?) {
            // Null or empty text leaves the previous text in place. Blank text such as "  " is
            // still written.
            if (!text.isNullOrEmpty()) {
                views.setTextViewText(viewId, text)
            }
        }
    }

    /** Updates the UI of a status view in the widget based on the widget's state. */
    fun updateStatusView(context: Context, views: RemoteViews, state: Int, subState: Int) {
        // When the last used model is OBOE, nothing is changed. Requires
        // mMotoBudsPreferencesManager.
        if (!WidgetUpdater.isLastUsedNotOboe(mMotoBudsPreferencesManager)) return
        // The indicator matching the state is shown in its active form, the others in their inactive form
        when (state) {
            // State 0 highlights the open-app indicator. The highlighted view's click
            // PendingIntent is cleared, so tapping the current indicator fires nothing, while the
            // other three indicators show their inactive form.
            0 -> {
                views.setTextViewText(
                    R.id.appwidget_connection_description,
                    context.resources.getString(R.string.open_motobuds)
                )
                views.setViewVisibility(R.id.open_app_active, VISIBLE)
                views.setOnClickPendingIntent(R.id.open_app_active, null)
                views.setViewVisibility(R.id.open_app_inactive, GONE)
                views.setViewVisibility(R.id.out_of_ear_active, GONE)
                views.setViewVisibility(R.id.how_it_works_active, GONE)
                views.setViewVisibility(R.id.battery_info_active, GONE)
                views.setViewVisibility(R.id.out_of_ear_inactive, VISIBLE)
                views.setViewVisibility(R.id.how_it_works_inactive, VISIBLE)
                views.setViewVisibility(R.id.battery_info_inactive, VISIBLE)
            }

            // State 1 depends on subState: 1 for how-it-works, 3 for battery info. Any other
            // subState, or any state other than 0, 1 and 2, leaves the views unchanged.
            1 -> when (subState) {
                1 -> {
                    views.setTextViewText(
                        R.id.appwidget_connection_description,
                        context.resources.getString(R.string.how_it_works)
                    )
                    views.setViewVisibility(R.id.how_it_works_active, VISIBLE)
                    views.setOnClickPendingIntent(R.id.how_it_works_active, null)
                    views.setViewVisibility(R.id.how_it_works_inactive, GONE)
                    views.setViewVisibility(R.id.open_app_active, GONE)
                    views.setViewVisibility(R.id.out_of_ear_active, GONE)
                    views.setViewVisibility(R.id.battery_info_active, GONE)
                    views.setViewVisibility(R.id.open_app_inactive, VISIBLE)
                    views.setViewVisibility(R.id.out_of_ear_inactive, VISIBLE)
                    views.setViewVisibility(R.id.battery_info_inactive, VISIBLE)
                }

                3 -> {
                    views.setTextViewText(
                        R.id.appwidget_connection_description,
                        context.resources.getString(R.string.battery_level_widget_info)
                    )
                    views.setViewVisibility(R.id.battery_info_active, VISIBLE)
                    views.setOnClickPendingIntent(R.id.battery_info_active, null)
                    views.setViewVisibility(R.id.battery_info_inactive, GONE)
                    views.setViewVisibility(R.id.open_app_active, GONE)
                    views.setViewVisibility(R.id.out_of_ear_active, GONE)
                    views.setViewVisibility(R.id.how_it_works_active, GONE)
                    views.setViewVisibility(R.id.open_app_inactive, VISIBLE)
                    views.setViewVisibility(R.id.out_of_ear_inactive, VISIBLE)
                    views.setViewVisibility(R.id.how_it_works_inactive, VISIBLE)
                }
            }

            // State 2 highlights the out-of-ear indicator, following the same pattern as state 0.
            2 -> {
                views.setTextViewText(
                    R.id.appwidget_connection_description,
                    context.resources.getString(R.string.buds_out_of_ear_title)
                )
                views.setViewVisibility(R.id.out_of_ear_active, VISIBLE)
                views.setOnClickPendingIntent(R.id.out_of_ear_active, null)
                views.setViewVisibility(R.id.out_of_ear_inactive, GONE)
                views.setViewVisibility(R.id.open_app_active, GONE)
                views.setViewVisibility(R.id.how_it_works_active, GONE)
                views.setViewVisibility(R.id.battery_info_active, GONE)
                views.setViewVisibility(R.id.open_app_inactive, VISIBLE)
                views.setViewVisibility(R.id.how_it_works_inactive, VISIBLE)
                views.setViewVisibility(R.id.battery_info_inactive, VISIBLE)

            }
        }
    }

    /** Sets click intent for a UI element to perform a specific action. */
    fun setClickIntent(views: RemoteViews, viewId: Int, action: String) {
        // The same OBOE guard as updateStatusView applies, so no click PendingIntent is set for
        // that model.
        if (!WidgetUpdater.isLastUsedNotOboe(mMotoBudsPreferencesManager)) return
        // An explicit broadcast to BudsResizeWidgetProvider. The receiver can tell which view was
        // tapped from the action and the click_id extra.
        val intent = Intent(context, BudsResizeWidgetProvider::class.java).apply {
            setAction(action)
            putExtra("click_id", viewId)
            setPackage(context.getPackageName())
        }
        // viewId is the request code. Extras such as click_id do not tell PendingIntents apart,
        // and with FLAG_UPDATE_CURRENT a shared request code would let one view's PendingIntent
        // overwrite another's extras.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            viewId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /** Sets click intent to open app or specific Bluetooth device activity. */
    fun setOpenAppClick(views: RemoteViews, btDeviceAddress: String?) {
        // With an address, the detail activity is opened for the device that mBluetoothUtils
        // resolves, with FLAG_ACTIVITY_CLEAR_TOP. Without one, the app's launch intent is used.
        var intent = if (btDeviceAddress != null) {
            val budsDevice: BluetoothDevice = mBluetoothUtils.getRemoteDevice(btDeviceAddress)
            Intent(context, BudsDetailedInfoActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("macAddress", budsDevice.address)
            }
        } else {
            context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                ?.apply {
                    setPackage(context.getPackageName())
                }
        }
        // The click goes on the whole widget_layout, with its id as the request code. A later call
        // replaces the earlier intent through FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            context,
            R.id.widget_layout,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent)
    }

    /** The last used bud's name, the title when the bud data carries none. */
    fun primaryText(): String? = mMotoBudsPreferencesManager.getLastUsedBudName()

    /** The title when no bud name is known at all. */
    fun secondaryText(): String = context.getString(R.string.app_name)

    /**
     * Goes through setTextIfNotEmpty, so an empty title keeps the title already shown.
     */
    fun setTitle(views: RemoteViews, viewId: Int, title: String) = setTextIfNotEmpty(views, viewId, title)

    /** A tap on the widget opens the bud's screen for this address, or the app without one. */
    fun setDeviceAddress(views: RemoteViews, btDeviceAddress: String?) = setOpenAppClick(views, btDeviceAddress)

    /**
     * Delegates to setClickIntent, so the OBOE guard applies here too.
     */
    fun setClickAction(views: RemoteViews, viewId: Int, action: String) = setClickIntent(views, viewId, action)

    /** Shows which noise mode the buds are in: the button of the current mode at full strength. */
    fun setAncPair(context: Context, views: RemoteViews, ancMode: Int, ancType: Int) {
        // Mode 0 maps to off and mode 2 to gap boost. Mode 1 maps to adaptive ANC with type 1 and
        // to transparent with type 3. Any other pair, such as the -1 defaults or mode 1 with type
        // 2, gives NO_ID, and all four buttons then stay at half opacity.
        val current = when {
            ancMode == 0 -> R.id.anc_off
            ancMode == 2 -> R.id.adaptive_gap_boost
            ancMode == 1 && ancType == 1 -> R.id.adaptive_anc
            ancMode == 1 && ancType == 3 -> R.id.transparent
            else -> View.NO_ID
        }
        // All four buttons are written on every call, so an earlier highlight is always cleared.
        for (id in intArrayOf(R.id.anc_off, R.id.adaptive_gap_boost, R.id.adaptive_anc, R.id.transparent)) {
            views.setFloat(id, "setAlpha", if (id == current) 1f else 0.5f)
        }
    }

    /** The noise buttons take clicks only while enabled. */
    fun setEnabledState(views: RemoteViews, enabled: Boolean) {
        // Calls View.setEnabled through RemoteViews on all four noise buttons with the same value.
        for (id in intArrayOf(R.id.anc_off, R.id.adaptive_gap_boost, R.id.adaptive_anc, R.id.transparent)) {
            views.setBoolean(id, "setEnabled", enabled)
        }
    }

    fun setStatusViews(views: RemoteViews, data: WidgetUpdater.BudData) {
        // Connected means STATE_CONNECTED exactly. Both views receive the same string.
        val status = if (data.connected) R.string.connected else R.string.tap_to_connect
        views.setTextViewText(R.id.battery_info_small, context.getString(status))
        views.setTextViewText(R.id.show_earbud_status, context.getString(status))
    }

    /** The battery percentage and the bar of the layout; a null level leaves them as they are. */
    fun setBatteryViews(views: RemoteViews, data: WidgetUpdater.BudData, layoutId: Int) {
        // A null level returns before touching the text or the bar. For example, (70, -1, 40)
        // gives 40, shown as a 40% text and a bar at 40.
        val level = WidgetUpdater.toBatteryLevel(data.batteryLevels) ?: return
        views.setTextViewText(R.id.battery_info, getPercentInstance(getDefault()).format(level / 100.0))
        setBatteryLevel(views, level, layoutId)
    }

    /**
     * A null level changes nothing. Each layout listed has one progress bar, for example
     * widget_tall with level 72 fills progress_bar_tall to 72 out of 100.
     */
    fun setBatteryLevel(views: RemoteViews, level: Int?, layoutId: Int) {
        val consideredLevel = level ?: return
        val progressId = when (layoutId) {
            R.layout.widget_tall -> R.id.progress_bar_tall
            R.layout.widget_tall_2 -> R.id.progress_bar_tall_2
            R.layout.widget_wide_2 -> R.id.progress_bar_wide_2
            R.layout.widget_wider -> R.id.progress_bar_wide
            R.layout.widget_wider_2 -> R.id.progress_bar_wider
            else -> {
                // Layouts without a listed bar get the percentage text in left_battery_info_small
                // instead, and no bar is set.
                views.setTextViewText(R.id.left_battery_info_small, getPercentInstance(getDefault()).format(consideredLevel / 100.0))
                return
            }
        }
        // The bar runs from 0 to 100 and is determinate, so the level maps directly onto it.
        views.setProgressBar(progressId, 100, consideredLevel, false)
    }
}
