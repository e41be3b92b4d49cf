/*
 * Keeps a resizable home-screen widget in step with the last-used earbuds. Each update, options
 * change or other broadcast first logs the widget's size options. Then, on an IO coroutine, it
 * reads the last-used bud MAC, builds bud data through WidgetUpdater and passes that data to
 * WidgetUpdateHandler. onReceive fills the injected fields before super.onReceive dispatches to
 * onUpdate or onAppWidgetOptionsChanged, so those callbacks can use them. A broadcast that reaches
 * either callback starts two coroutines: that callback's refresh and updateOnReceive.
 */
package com.motorola.motobuds.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.ResizeWidgetProviderInjector
import di.TwsBudsManagerClient as BudsEntityManager
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BudsResizeWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Logs the size bounds the host reports for one widget; any missing option key reads as 0.
         */
        private fun logWidgetOptions(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            isCliWidgetHost: Boolean
        ) {
            val minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,0)
            val minHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,0)
            val maxWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
            val maxHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
            AppLog.d("Is wider screen : ${WidgetUpdater.isWiderScreen(context)}, Density: ${context.resources.displayMetrics.density},MIN_WIDTH: $minWidth, MIN_HEIGHT: $minHeight, MAX_WIDTH: $maxWidth, MAX_HEIGHT: $maxHeight Dimen: ${context.resources.getString(R.dimen.widget_icon_size)} IsCLI: $isCliWidgetHost appWidgetId: $appWidgetId")
        }
    }

    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    @Inject
    lateinit var mTwsBudsManagerClient: BudsEntityManager

    @Inject
    lateinit var mWidgetUpdateHandler: WidgetUpdateHandler

    /**
     * Moves work off the main thread; the SupervisorJob stops one failed coroutine from cancelling
     * the others this receiver launched.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        AppLog.d("onUpdate")
        for (appWidgetId in appWidgetIds) {
            val appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)
            // True only when the host option is present and set to true.
            val isCliWidgetHost = appWidgetOptions.containsKey("motorola.cli_widget_host") &&
                    appWidgetOptions.getBoolean("motorola.cli_widget_host")
            logWidgetOptions(context, appWidgetManager,appWidgetId,isCliWidgetHost)
        }

        // The refresh is not given the widget ids, only the manager and one set of bud data.
        scope.launch {
            val budMac = mMotoBudsPreferencesManager.getLastUsedBudMac()
            val budData = WidgetUpdater.buildBudData(context, budMac, mTwsBudsManagerClient)
            mWidgetUpdateHandler.updateWidget(context, appWidgetManager, budData)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        AppLog.d( "onAppWidgetOptionsChanged.")
        // A null bundle gives false through the == true check.
        val isCliWidgetHost = if (newOptions?.containsKey("motorola.cli_widget_host") == true) {
            newOptions.getBoolean("motorola.cli_widget_host")
        } else false
        logWidgetOptions(context, appWidgetManager,appWidgetId,isCliWidgetHost)

        // Same refresh as onUpdate, whichever widget changed.
        scope.launch {
            val budMac = mMotoBudsPreferencesManager.getLastUsedBudMac()
            val budData = WidgetUpdater.buildBudData(context, budMac, mTwsBudsManagerClient)
            mWidgetUpdateHandler.updateWidget(context, appWidgetManager, budData)
        }
    }

    /**
     * Limits injection to once per receiver instance.
     */
    private var injected = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's part: the fields are injected from the app-wide component before the first
        // broadcast is handled.
        if (context != null && !injected) {
            injected = true
            (BroadcastReceiverComponentManager.generatedComponent(context) as ResizeWidgetProviderInjector)
                .injectResizeWidgetProvider(this)
        }
        // Must follow injection, because this dispatches to onUpdate and
        // onAppWidgetOptionsChanged, which read the injected fields.
        super.onReceive(context, intent)
        // With a null context, injection and the refresh below are skipped, though super.onReceive
        // has already run.
        if (context == null) return
        AppLog.d( "onReceive: ${intent?.action}")
        // Passes the intent, which may be null, to the handler for every action, including those
        // already dispatched above.
        scope.launch {
            mWidgetUpdateHandler.updateOnReceive(intent)
        }
    }
}
