/*
 * Runs as a started service that moves itself to the foreground with one firmware notification,
 * and tapping that notification opens BudsDetailedInfoActivity. On the first onStartCommand it
 * creates the notification channel, fills a Notification.Builder through the compat helper
 * classes, builds the notification and calls startForeground. The foregroundStarted flag makes
 * later start requests skip all of that until onDestroy clears it. onCreate must run first because
 * it sets notificationManager, which onStartCommand reads. Binding is not supported, and
 * START_STICKY asks the system to restart the service after it is killed.
 */
package com.motorola.motobuds

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

import androidx.activity.h_2

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

import compat.NotificationActionBundles
import compat.NotificationApi16
import compat.NotificationApi17
import compat.NotificationApi20
import compat.NotificationApi21
import compat.NotificationApi23
import compat.NotificationApi24
import compat.NotificationApi26
import compat.NotificationApi29
import compat.NotificationExtrasHelper

import base.BaseService

class FirmwareInstallService : BaseService() {

    /**
     * Throws on every bind, so clients can only start this service, never bind to it.
     */
    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException()
    }

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    /**
     * Guards onStartCommand so the notification is built and startForeground is called once per
     * service instance, until onDestroy resets it.
     */
    var foregroundStarted: Boolean = false

    override fun onCreate() {
        super.onCreate()
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        super.onDestroy()
        foregroundStarted = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!foregroundStarted) {
            val reminderText = getString(R.string.firmware_notification_notification_text)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras; FLAG_IMMUTABLE keeps other apps from altering the intent, and
            // Android 12 and later require a mutability flag.
            val pi = PendingIntent.getActivity(this, DEFAULT_VALUE,
                Intent(this, BudsDetailedInfoActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val channelId = "1001"
            val channel =
                NotificationChannel(
                    channelId, getString(R.string.firmware_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            // On a secure lock screen the notification's content stays hidden.
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            // Re-creating a channel whose id already exists keeps the settings the user changed
            // and only updates its name.
            notificationManager.createNotificationChannel(channel)

            val myActions: MutableList<Any> = java.util.ArrayList<Any>()
            val myPersons: MutableList<Any> = java.util.ArrayList<Any>()
            val keepNotifyActionList: MutableList<Any> = java.util.ArrayList<Any>()
            val notification = Notification()

            // Generate notification data
            notification.`when` = System.currentTimeMillis()
            notification.audioStreamType = Notification.STREAM_DEFAULT

            val myPeople: MutableList<String?> = java.util.ArrayList<String?>()
            // Title and text are capped at 5120 characters, so a 6000-character string keeps its
            // first 5120, while a shorter one passes through unchanged.
            val notificationTitle: CharSequence =
                getString(R.string.app_name).let {
                    if (it.length > 5120)
                        it.subSequence(DEFAULT_VALUE, 5120)
                    else it
                }
            val notificationText: CharSequence =
                if (reminderText.length > 5120)
                    reminderText.subSequence(DEFAULT_VALUE, 5120)
                else reminderText


            notification.icon = R.mipmap.ic_launcher

            val surgeActions: MutableList<Any> = java.util.ArrayList<Any>()
            val surgeExtras = Bundle()

            // Build the platform notification
            val builder: Notification.Builder = NotificationApi26.createBuilder(this, channelId)
            // Most values are read from the fresh Notification above, so only when, icon, title,
            // text and the content intent are set deliberately; each flag test turns one bit of
            // the Notification's flags into a boolean.
            builder.setWhen(notification.`when`)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(
                    notification.ledARGB,
                    notification.ledOnMS,
                    notification.ledOffMS
                )
                .setOngoing((notification.flags and Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags and Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setContentInfo(null).setContentIntent(pi)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(
                    null,
                    (notification.flags and Notification.FLAG_HIGH_PRIORITY) != 0
                )
                .setNumber(DEFAULT_VALUE).setProgress(DEFAULT_VALUE, DEFAULT_VALUE, false)
            // Large icon, subtext and chronometer are cleared, and priority is set to 0, the
            // default level.
            NotificationApi23.setLargeIcon(builder, null)

            NotificationApi16.setPriority(
                NotificationApi16.setUsesChronometer(NotificationApi16.setSubText(builder, null), false),
                0
            )


            for (myAction in myActions) {
                h_2.q(myAction)
            }
            NotificationApi17.setShowWhen(builder, true)

            NotificationApi20.setLocalOnly(builder, false)

            NotificationApi20.setGroup(builder, null)
            NotificationApi20.setSortKey(builder, null)
            NotificationApi20.setGroupSummary(builder, false)
            NotificationApi21.setCategory(builder, null)
            NotificationApi21.setColor(builder, DEFAULT_VALUE)
            NotificationApi21.setVisibility(builder, DEFAULT_VALUE)
            NotificationApi21.setPublicVersion(builder, null)
            NotificationApi21.setSound(builder, notification.sound, notification.audioAttributes)
            for (person in myPeople) {
                NotificationApi21.addPerson(builder, person)
            }

            // Car extensions carrying the invisible actions; no extras are set when there are none
            val extras: Bundle?
            if (keepNotifyActionList.size > DEFAULT_VALUE) {
                extras = Bundle()
                val carExtras = extras.getBundle("android.car.EXTENSIONS") ?: Bundle()
                val carExtrasCopy = Bundle(carExtras)
                val invisibleActions = Bundle()
                for (i in keepNotifyActionList.indices) {
                    h_2.q(keepNotifyActionList[i])
                    invisibleActions.putBundle(
                        Integer.toString(i),
                        NotificationActionBundles.bundleForAction(keepNotifyActionList[i])
                    )
                }
                carExtras.putBundle("invisible_actions", invisibleActions)
                carExtrasCopy.putBundle("invisible_actions", invisibleActions)
                extras.putBundle("android.car.EXTENSIONS", carExtras)
                surgeExtras.putBundle("android.car.EXTENSIONS", carExtrasCopy)
            } else {
                // With no invisible actions the builder gets null extras.
                extras = null
            }
            NotificationExtrasHelper.setExtras(builder, extras)
            NotificationApi24.setRemoteInputHistory(builder, null)
            NotificationApi26.setBadgeIconType(builder, DEFAULT_VALUE)
            NotificationApi26.setSettingsText(builder, null)
            NotificationApi26.setShortcutId(builder, null)
            NotificationApi26.setTimeoutAfter(builder, 0L)
            NotificationApi26.setGroupAlertBehavior(builder, DEFAULT_VALUE)
            // For a notification posted to a channel, the channel decides sound, lights and
            // vibration, so the builder's own values for them are cleared.
            if (!TextUtils.isEmpty(channelId)) {
                builder
                    .setSound(null)
                    .setDefaults(DEFAULT_VALUE)
                    .setLights(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)
                    .setVibrate(null)
            }
            for (myPerson in myPersons) {
                h_2.q(myPerson)
            }
            NotificationApi29.setAllowSystemGeneratedContextualActions(builder, true)
            NotificationApi29.setBubbleMetadata(builder, null)
            // Building has to finish first, because startForeground takes a complete Notification.
            val notification1: Notification = NotificationApi16.build(builder)

            // Puts the service in the foreground under notification id 101 and shows the
            // notification.
            startForeground(101, notification1)

            // Set only after startForeground returns, so if it throws, the flag stays false and
            // the next start request tries again.
            foregroundStarted = true
        }
        // Returned on every call, including repeat calls that skip the block above.
        return START_STICKY
    }

    companion object {
        /**
         * Zero, used as the request code, the substring start, the notification number, the
         * progress values and several builder settings.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
