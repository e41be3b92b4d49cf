/*
 * Declared abstract on the app-wide component contract, which supplies the head-tracking
 * receiver's fields.
 */
package app.di

import com.motorola.motobuds.dolby.HeadTrackingStateReceiver

/** What HeadTrackingStateReceiver's base asks of the app-wide component to get its fields. */
interface HeadTrackingStateReceiverInjector {
    fun injectHeadTrackingStateReceiver(instance: HeadTrackingStateReceiver)
}
