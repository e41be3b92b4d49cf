/*
 * Supplies the rating sheet's event names, device description, button aliases and dismissal
 * bookkeeping as extensions on existing classes.
 */
package app.buds.ui

import android.os.Build
import android.util.Log
import android.widget.TextView
import app.databinding.MotoButtonsBinding
import app.debug.DeviceInfoController
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import metrics.BudsStats

// The names the rating sheet (RateUsBottomSheet) uses.

/** What the rating sheet reports the user chose. */
enum class AnalyticsEventGroups { RATE_US_TO_PLAY_STORE, RATE_US_INAPP_REVIEW, RATE_US_SEND_FEEDBACK }

/** Reports the user's choice with the phone it was made on. */
fun BudsStats.logEventStats(event: AnalyticsEventGroups, deviceInfo: String) {
    // Only writes an info log line with the event's name and the device string.
    Log.i(AppLog.tag(), "event ${event.name}: $deviceInfo")
}

/** The phone: maker, model and Android release. */
fun DeviceInfoController.getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE}"

/** The sheet's buttons: the store (first) and rate us / send feedback (second); their labels are its texts. */
val MotoButtonsBinding.btnRateUs get() = secondButton
val MotoButtonsBinding.titleText: TextView get() = firstButton
/**
 * Same view as btnRateUs, so setting the subtitle text changes that button's label.
 */
val MotoButtonsBinding.subTitleText: TextView get() = secondButton

/** The rating prompt was dismissed without an answer: how often, and when last. */
fun MotoBudsPreferencesManager.increaseUserReviewDismissCount() {
    val count = sharedPreferences.getInt("user_app_review_dismiss_count", 0)
    // A missing count reads as 0, so the first dismissal stores 1.
    sharedPreferences.edit().putInt("user_app_review_dismiss_count", count + 1).apply()
}

/**
 * Stores the given time unchanged; the caller picks the clock.
 */
fun MotoBudsPreferencesManager.setUserReviewLastDismissTime(time: Long) =
    sharedPreferences.edit().putLong("user_app_review_last_dismiss_time", time).apply()
