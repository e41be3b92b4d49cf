package com.motorola.motobuds.common

import android.content.Context

/** The permission checks the screens ask for by this name. */
object PermissionHelper {
    /** Whether the IoT service may be used (BudsRegistry.isIotServicePermissionGranted). */
    fun checkIoTPermission(context: Context) = BudsRegistry.isIotServicePermissionGranted(context)
}
