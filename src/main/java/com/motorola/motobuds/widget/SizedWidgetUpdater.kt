/*
 * Builds the earbuds home-screen widget as one RemoteViews per size the host may show. The init
 * block reads five size keys from dimension resources, and getWidgetView picks one layout per key
 * from the last used model. bindLayout then fills each inflated layout from BudData, and
 * capWidgetSize pins its root to the key's size when the host's reported bound passes a resource
 * limit. bindLayout branches on the layout id, so it only works on views already inflated from one
 * of the listed layouts. The size fields must be set before getWidgetView uses them as map keys.
 */
package com.motorola.motobuds.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.icu.text.NumberFormat
import android.icu.util.ULocale
import android.util.Log
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.widget.WidgetUpdater.BudData

/**
 * Holds the size keys read once at construction and binds BudData into any of the widget's
 * layouts, inheriting its view helpers from RemoteViewsHelper.
 */
class SizedWidgetUpdater(val context: Context) : RemoteViewsHelper(context) {

    /**
     * Keys for the size-to-layout map in getWidgetView; each is a width and height built in init
     * from dimension resources.
     */
    val sizeSmall: SizeF
    val sizeTall: SizeF
    val sizeWide: SizeF
    val sizeLarge: SizeF
    val sizeMedium: SizeF

    /**
     * Seek bar width margin, read from resources and converted the same way as the size keys.
     */
    var marginDp: Float

    init {

        // Each dimension comes back in pixels from getDimension, goes through WidgetUpdater.toDp,
        // and is kept as Float because SizeF takes floats.
        val small_width = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.smallest_widget_max_width)
        ).toFloat()

        val small_height = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.smallest_widget_max_height)
        ).toFloat()

        val wide_width = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.widget_wider_max_width)
        ).toFloat()

        val tall_height = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.widget_taller_max_height)
        ).toFloat()

        val large_width = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.max_widget_max_width)
        ).toFloat()

        val medium_width = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.medium_widget_max_width)
        ).toFloat()


        marginDp = WidgetUpdater.toDp(
            context,
            context.resources.getDimension(R.dimen.widget_seek_bar_width_margin)
        ).toFloat()

        // Heights are shared: the small, medium and tall keys use the smallest height, while the
        // wide and large keys use the taller one. The tall key takes its width from the wider
        // dimension.
        sizeSmall = SizeF(small_width, small_height)
        sizeTall = SizeF(wide_width, small_height)
        sizeWide = SizeF(wide_width, tall_height)
        sizeLarge = SizeF(large_width, tall_height)
        sizeMedium = SizeF(medium_width, small_height)
    }


    /**
     * Fills RemoteViews according to its layoutId; a layout id not listed here leaves the views
     * untouched. Every branch except the large one sets the title's size and text, then shows
     * either a connected view or a disconnected prompt. The device address is passed only when
     * connected and set to null otherwise.
     */
    fun bindLayout(views: RemoteViews, data: BudData) {

        // Connection state 2 means the buds are connected
        when (views.layoutId) {


            // Tall ANC layout: the battery views are set before the connection check, so they are
            // filled in both states.
            R.layout.widget_tall -> {
                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 30f)
                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))
                setBatteryViews(views, data, views.layoutId)
                if (data.connectionState == 2) {
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.progress, View.GONE)
                    views.setViewVisibility(R.id.anc_group, View.VISIBLE)

                    // All four ANC buttons get the same action string; only the view id differs
                    // between the calls.
                    val actionId = "motorola.appwidget.action.APPWIDGET_ANC_CLICK"

                    setClickAction(views, R.id.anc_off, actionId)
                    setClickAction(views, R.id.adaptive_gap_boost, actionId)
                    setClickAction(views, R.id.adaptive_anc, actionId)
                    setClickAction(views, R.id.transparent, actionId)


                    val ancMode = data.ancMode
                    val ancType = data.ancType
                    // setAncPair runs only when both mode and type are present; the enabled state
                    // is applied either way.
                    if (ancMode != null && ancType != null) {
                        setAncPair(context, views, ancMode, ancType)
                    }
                    setEnabledState(views, data.isEnabled)

                } else {
                    // Disconnected: the address is cleared, the ANC group is hidden and the
                    // progress view is shown in its place.
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.anc_group, View.GONE)
                    views.setViewVisibility(R.id.progress, View.VISIBLE)
                }
            }


            // Status layout for the other model set, with no ANC buttons: setStatusViews runs in
            // both states, and the battery bar is filled only when connected.
            R.layout.widget_tall_2 -> {
                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 30f)
                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))
                views.layoutId
                setStatusViews(views, data)

                if (data.connectionState == 2) {
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.show_earbud_status, View.GONE)
                    views.setViewVisibility(R.id.progress_container, View.VISIBLE)
                    // toBatteryLevel converts data.battery, and setBatteryLevel also receives this
                    // layout's id.
                    setBatteryLevel(views, WidgetUpdater.toBatteryLevel(data.battery), views.layoutId)
                } else {
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.show_earbud_status, View.VISIBLE)
                    views.setViewVisibility(R.id.progress_container, View.GONE)
                }


            }

            // Wide ANC layout: it follows the tall one but sets the battery text to 16dp, and
            // shows a text prompt instead of a progress view when disconnected.
            R.layout.widget_wide -> {

                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 30f)
                views.setTextViewTextSize(R.id.battery_info, TypedValue.COMPLEX_UNIT_DIP, 16f)

                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))

                setBatteryViews(views, data, views.layoutId)

                if (data.connectionState == 2) {
                    Log.d(AppLog.tag(), "Get home view for connected")
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.show_earbud_text, View.GONE)
                    views.setViewVisibility(R.id.anc_group, View.VISIBLE)

                    val actionId = "motorola.appwidget.action.APPWIDGET_ANC_CLICK"

                    setClickAction(views, R.id.anc_off, actionId)
                    setClickAction(views, R.id.adaptive_gap_boost, actionId)
                    setClickAction(views, R.id.adaptive_anc, actionId)
                    setClickAction(views, R.id.transparent, actionId)


                    val ancMode = data.ancMode
                    val ancType = data.ancType
                    if (ancMode != null && ancType != null) {
                        setAncPair(context, views, ancMode, ancType)
                    }
                    setEnabledState(views, data.isEnabled)

                } else {
                    Log.d(AppLog.tag(), "Get home view for disconnected")
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.anc_group, View.GONE)
                    views.setViewVisibility(R.id.show_earbud_text, View.VISIBLE)
                }
            }


            // Wide status layout: the title is 30dp and the small battery text 14dp, with the
            // wider prompt and bar containers swapped by connection state.
            R.layout.widget_wider_2 -> {
                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 30f)
                views.setTextViewTextSize(R.id.battery_info_small, TypedValue.COMPLEX_UNIT_DIP, 14f)

                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))

                views.layoutId
                setStatusViews(views, data)

                if (data.connectionState == 2) {
                    Log.d(AppLog.tag(), "Get home view for connected")
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.show_earbud_text_wider, View.GONE)
                    views.setViewVisibility(R.id.progress_container_wider, View.VISIBLE)

                    setBatteryLevel(views, WidgetUpdater.toBatteryLevel(data.battery), views.layoutId)

                } else {
                    Log.d(AppLog.tag(), "Get home view for disconnected")
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.show_earbud_text_wider, View.VISIBLE)
                    views.setViewVisibility(R.id.progress_container_wider, View.GONE)
                }
            }

            // Medium ANC layout: it shows one button for the current mode instead of all four,
            // plus a mode label.
            R.layout.widget_wide_2 -> {


                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 20f)

                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))

                views.setTextViewTextSize(R.id.battery_info, TypedValue.COMPLEX_UNIT_DIP, 16f)

                setBatteryViews(views, data, views.layoutId)


                if (data.connectionState == 2) {
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.show_earbud_text_wide_2, View.GONE)
                    views.setViewVisibility(R.id.progress_container_wide_2, View.VISIBLE)

                    val actionId = "motorola.appwidget.action.APPWIDGET_ANC_CLICK"

                    // Three left-side ids and anc_off_right get the click action; which of them is
                    // visible is decided by the mode below.
                    setClickAction(views, R.id.anc_off_left, actionId)
                    setClickAction(views, R.id.adaptive_gap_boost_left, actionId)
                    setClickAction(views, R.id.adaptive_anc_left, actionId)
                    setClickAction(views, R.id.anc_off_right, actionId)


                    // Show only the button of the current ANC mode
                    when (data.ancMode) {
                        // Mode 0 shows only anc_off_left, and sets the off label if enabled.
                        0 -> {
                            views.setViewVisibility(R.id.adaptive_gap_boost_left, View.GONE)
                            views.setViewVisibility(R.id.adaptive_anc_left, View.GONE)
                            views.setViewVisibility(R.id.anc_off_right, View.GONE)
                            views.setViewVisibility(R.id.anc_off_left, View.VISIBLE)

                            if (data.isEnabled) {
                                views.setTextViewText(
                                    R.id.anc_mode_text,
                                    context.resources.getString(R.string.off)
                                )
                            }

                        }
                        // Mode 1 is split by ancType: type 1 shows adaptive_anc_left with the
                        // adaptive label, and type 3 shows anc_off_right with the transparency
                        // label. Any other type changes neither the buttons nor the label.
                        1 -> {
                            when (data.ancType) {
                                1 -> {
                                    views.setViewVisibility(R.id.anc_off_right, View.GONE)
                                    views.setViewVisibility(R.id.anc_off_left, View.GONE)
                                    views.setViewVisibility(R.id.adaptive_gap_boost_left, View.GONE)
                                    views.setViewVisibility(R.id.adaptive_anc_left, View.VISIBLE)


                                    if (data.isEnabled) {
                                        views.setTextViewText(
                                            R.id.anc_mode_text,
                                            context.resources.getString(R.string.ttl_anc_adaptive)
                                        )
                                    }
                                }
                                3 -> {
                                    views.setViewVisibility(R.id.anc_off_left, View.GONE)
                                    views.setViewVisibility(R.id.adaptive_gap_boost_left, View.GONE)
                                    views.setViewVisibility(R.id.adaptive_anc_left, View.GONE)
                                    views.setViewVisibility(R.id.anc_off_right, View.VISIBLE)

                                    if (data.isEnabled) {
                                        views.setTextViewText(
                                            R.id.anc_mode_text,
                                            context.resources.getString(R.string.transparency_mode)
                                        )
                                    }
                                }
                                else -> Unit
                            }
                        }
                        // Mode 2 shows only adaptive_gap_boost_left with the boost label. A null
                        // or other mode leaves the visibility of all four buttons unchanged.
                        2 -> {

                            views.setViewVisibility(R.id.adaptive_anc_left, View.GONE)
                            views.setViewVisibility(R.id.anc_off_right, View.GONE)
                            views.setViewVisibility(R.id.anc_off_left, View.GONE)
                            views.setViewVisibility(R.id.adaptive_gap_boost_left, View.VISIBLE)

                            if (data.isEnabled) {
                                views.setTextViewText(
                                    R.id.anc_mode_text,
                                    context.resources.getString(R.string.boost_gaps)
                                )
                            }

                        }
                        else -> Unit
                    }

                    // When disabled, each mode branch above skips its label and this summary text
                    // is written instead, shrunk to 10dp. The button chosen by mode still shows.
                    // The horizontal padding comes from an integer resource, and setViewPadding
                    // takes it as pixels.
                    if (!data.isEnabled) {
                        views.setTextViewText(
                            R.id.anc_mode_text,
                            context.resources.getString(R.string.screen_buds_tws_noise_cancellation_summary)
                        )
                        views.setTextViewTextSize(R.id.anc_mode_text, TypedValue.COMPLEX_UNIT_DIP, 10f)
                        views.setViewPadding(R.id.anc_mode_text, context.resources.getInteger(R.integer.widget_battery_horizontal_padding), 0, context.resources.getInteger(R.integer.widget_battery_horizontal_padding), 0)
                    }

                } else {
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.progress_container_wide_2, View.GONE)
                    views.setViewVisibility(R.id.show_earbud_text_wide_2, View.VISIBLE)
                }
            }

            // Medium status layout: the title is 20dp, and the default prompt and wide progress
            // container are swapped by connection state.
            R.layout.widget_wider -> {

                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 20f)
                views.setTextViewTextSize(R.id.battery_info_small, TypedValue.COMPLEX_UNIT_DIP, 14f)

                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))
                views.layoutId
                setStatusViews(views, data)
                if (data.connectionState == 2) {
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.show_earbud_text_default, View.GONE)
                    views.setViewVisibility(R.id.progress_container_wide, View.VISIBLE)

                    setBatteryLevel(views, WidgetUpdater.toBatteryLevel(data.battery), views.layoutId)

                } else {
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.show_earbud_text_default, View.VISIBLE)
                    views.setViewVisibility(R.id.progress_container_wide, View.GONE)
                }

            }

            // The two small layouts share one branch; the old variant uses smaller text and the
            // battery bar, the new one a battery icon and a percent label.
            R.layout.widget_small, R.layout.widget_small_old -> {

                views.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 16f)

                if (views.layoutId == R.layout.widget_small_old) {
                    views.setTextViewTextSize(R.id.battery_info, TypedValue.COMPLEX_UNIT_DIP, 8f)
                } else {
                    views.setTextViewTextSize(R.id.battery_info, TypedValue.COMPLEX_UNIT_DIP, 10f)
                }

                setTitle(views, R.id.title, WidgetUpdater.buildTitle(primaryText(), secondaryText(), data))

                // The connect icon is hidden in both states.
                views.setViewVisibility(R.id.show_connect_icon, View.GONE)

                if (data.connectionState == 2) {
                    setDeviceAddress(views, data.address)
                    views.setViewVisibility(R.id.show_connected, View.VISIBLE)
                    // battery_info only reads as connected here; the level itself goes to other
                    // views below.
                    views.setTextViewText(
                        R.id.battery_info,
                        context.resources.getString(R.string.connected)
                    )

                    val battery = WidgetUpdater.toBatteryLevel(data.battery)

                    if (views.layoutId == R.layout.widget_small_old) {
                        setBatteryLevel(views,  battery, views.layoutId)
                        views.setViewVisibility(R.id.show_earbud_text_small_old, View.GONE)
                    } else {

                        // A null level sets no battery icon or percent, but the connect prompt is
                        // still hidden below.
                        if (battery != null) {
                            // 61 and above picks high, 21 to 60 medium and anything lower low; for
                            // example 60 gives medium and 20 gives low.
                            val batteryIconId =
                                when {
                                    battery >= 61 -> R.drawable.ic_battery_high
                                    battery >= 21 -> R.drawable.ic_battery_medium
                                    else -> R.drawable.ic_battery_low
                                }
                            views.setImageViewResource(R.id.left_battery_icon_small, batteryIconId)

                            // The percent formatter uses the default locale and expects a
                            // fraction, so the level is divided by 100.0: 85 becomes 0.85, shown
                            // as 85% in an English locale.
                            val locale = ULocale.getDefault()
                            val percentFormat = NumberFormat.getPercentInstance(locale)
                            val percent = battery / 100.0
                            val formattedBattery = percentFormat.format(percent)
                            views.setTextViewTextSize(
                                R.id.left_battery_info_small,
                                TypedValue.COMPLEX_UNIT_DIP,
                                14f
                            )
                            views.setTextViewText(R.id.left_battery_info_small, formattedBattery)
                        }

                        views.setViewVisibility(R.id.show_earbud_text_small, View.GONE)
                    }


                } else {
                    setDeviceAddress(views, null)
                    views.setViewVisibility(R.id.show_connected, View.GONE)
                    // The prompt text size depends on the variant, 8dp for old and 12dp for new,
                    // overriding the 10dp set at the top for the new layout.
                    if (views.layoutId == R.layout.widget_small_old) {
                        views.setViewVisibility(R.id.show_earbud_text_small_old, View.VISIBLE)
                        views.setTextViewTextSize(R.id.battery_info, TypedValue.COMPLEX_UNIT_DIP, 8f)
                    } else {
                        views.setViewVisibility(R.id.show_earbud_text_small, View.VISIBLE)
                        views.setTextViewTextSize(R.id.battery_info, TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }
                    views.setTextViewText(
                        R.id.battery_info,
                        context.resources.getString(R.string.tap_to_connect)
                    )
                }
            }

            // The large layout only sets the device address: the real address when connected and
            // non-null, otherwise null. return@view leaves the run block, so the null call is
            // skipped.
            R.layout.widget_large -> {
                run view@{
                    data.let {
                        if (it.connectionState == 2 && it.address != null) {
                            setDeviceAddress(views, it.address)
                            return@view
                        }
                        setDeviceAddress(views, null)
                    }
                }
            }

        }

    }


    /**
     * The widget for every size the host may give it: each size's layout bound to the bud data
     * and capped to its size. The last used model picks the set: the noise-control layouts, or
     * the status and battery-bar ones for OBOE.
     */
    fun getWidgetView(data: BudData, appWidgetId: Int): RemoteViews {
        // The keys must be the size fields from init; both sets use widget_large for the largest
        // key.
        val layouts = if (WidgetUpdater.isLastUsedNotOboe(mMotoBudsPreferencesManager)) {
            mapOf(
                sizeSmall to R.layout.widget_small,
                sizeMedium to R.layout.widget_wide_2,
                sizeTall to R.layout.widget_tall,
                sizeWide to R.layout.widget_wide,
                sizeLarge to R.layout.widget_large
            )
        } else {
            mapOf(
                sizeSmall to R.layout.widget_small_old,
                sizeMedium to R.layout.widget_wider,
                sizeTall to R.layout.widget_tall_2,
                sizeWide to R.layout.widget_wider_2,
                sizeLarge to R.layout.widget_large
            )
        }
        // Each layout is inflated, bound and capped on its own. The results go to the map-based
        // RemoteViews constructor, from which the host picks the entry that fits the widget's
        // current size. Every entry gets the same data and widget id.
        return RemoteViews(layouts.mapValues { (size, layoutId) ->
            RemoteViews(context.packageName, layoutId).also {
                bindLayout(it, data)
                capWidgetSize(context, it, appWidgetId, size)
            }
        })
    }

    companion object {
        /**
         * Pins the root_layout width or height, in dp, to viewSize only when the host's reported
         * bound for this widget exceeds the full-widget limit; otherwise the layout keeps its own
         * size. A missing option reads as 0, which skips the cap for any limit of zero or more.
         */
        fun capWidgetSize(context: Context, views: RemoteViews, appWidgetId: Int, viewSize: SizeF) {

            Log.d(
                AppLog.tag(),
                "View width: ${viewSize.width}, View height: ${viewSize.height}"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)


            // In RTL the max-width option is compared, otherwise the min-width option. The height
            // check below does the opposite: min-height in RTL, max-height otherwise.
            val widthLimitDp = if (WidgetUpdater.isRtl(context)) {
                appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
            } else {
                appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
            }

            val maxWidthLimitDp = WidgetUpdater.toDp(context, context.resources.getDimension(R.dimen.full_home_widget_max_width))
            Log.d(
                AppLog.tag(),
                "holderWidthInDp: ${widthLimitDp}, maxWidthInDp: $maxWidthLimitDp"
            )


            // Cap width
            if (widthLimitDp > maxWidthLimitDp) {
                Log.i(AppLog.tag(), "Cap the width to ${viewSize.width}")
                views.setViewLayoutWidth(R.id.root_layout, viewSize.width, TypedValue.COMPLEX_UNIT_DIP)
            }


            val heightAppWidgetManager = AppWidgetManager.getInstance(context)

            val heightLimitDp = if (WidgetUpdater.isRtl(context)) {
                heightAppWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0)
            } else {
                heightAppWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
            }

            val maxHeightLimitDp = WidgetUpdater.toDp(context, context.resources.getDimension(R.dimen.full_home_widget_max_height))
            Log.d(
                AppLog.tag(),
                "holderHeightInDp: ${heightLimitDp}, maxHeightInDp: $maxHeightLimitDp"
            )

            // Cap height
            if (heightLimitDp > maxHeightLimitDp) {
                Log.i(AppLog.tag(), "Cap the height  to ${viewSize.height}")
                views.setViewLayoutHeight(R.id.root_layout, viewSize.height, TypedValue.COMPLEX_UNIT_DIP)
            }


        }
    }
}
