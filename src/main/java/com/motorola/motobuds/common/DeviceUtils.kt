/*
 * Classifies the host as a phone or a tablet from its configuration. smallestScreenWidthDp does
 * not change on rotation, so the answer is the same in either orientation.
 */
package com.motorola.motobuds.common

import android.content.Context

/** The kind of device the app runs on, as the statistics report it. */
object DeviceUtils {

    enum class DeviceType(val value: Int) { PHONE(0), TABLET(1) }

    /** A tablet is a screen at least 600 dp wide on its shorter side. */
    fun getDeviceType(context: Context): DeviceType =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) DeviceType.TABLET else DeviceType.PHONE
}
