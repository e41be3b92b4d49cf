package com.motorola.motobuds.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.PermissionChecker

/**
 * A utility class to handle permission-related operations.
 */
class PermissionUtils(private val context: Context) {

    companion object {
        // Required Bluetooth permissions for the app
        @JvmField
        val bluetoothPermissions = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )

        // Permissions related to notifications
        @JvmField
        val notificationPermissions = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )

        // Dolby audio-related permissions
        @JvmField
        val audioPermissions = arrayOf(
            "com.motorola.motoaudio.permission.ACCESS_AUDIO_SETTINGS",
            "com.dolby.permission.DOLBY_UPDATE_BROADCAST"
        )
        @JvmField
        val audioSettingsPermissions = arrayOf(
            "com.motorola.motoaudio.permission.ACCESS_AUDIO_SETTINGS",
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        )

        // The names the callers use for these sets: the Bluetooth pair is what the app requires.
        @JvmField val BLUETOOTH = bluetoothPermissions
        @JvmField val BASE_PERMISSIONS = bluetoothPermissions
        @JvmField val REQUIRED_PERMISSIONS = bluetoothPermissions
        @JvmField val requiredPermissions = bluetoothPermissions
        @JvmField val NOTIFICATION_PERMISSIONS = notificationPermissions
        @JvmField val DOLBY = audioPermissions
        @JvmField val PRIMARY_PERMISSIONS = audioPermissions
        @JvmField val DOLBY_TUNING = audioSettingsPermissions
        @JvmField val SECONDARY_PERMISSIONS = audioSettingsPermissions

        @JvmStatic
        fun hasRequiredPermissions(context: Context): Boolean = PermissionUtils(context).checkPermissions(REQUIRED_PERMISSIONS)
    }

    fun isGranted(permissions: Array<out String>): Boolean = checkPermissions(permissions)

    fun hasPermission(permissions: Array<out String>): Boolean = checkPermissions(permissions)

    fun hasAll(permissions: Array<out String>): Boolean = checkPermissions(permissions)

    /**
     * Checks if all the specified permissions are granted.
     * @param permissions Array of permissions to check.
     * @return True if all the permissions are granted, false otherwise.
     */
    fun checkPermissions(permissions: Array<out String>): Boolean {
        // Stops at the first permission not granted, so later entries are neither checked nor
        // logged. An empty array returns true.
        for (perm in permissions) {
            // PermissionChecker also reports app-op denial (PERMISSION_DENIED_APP_OP). Comparing
            // against GRANTED treats that as denied too.
            if (PermissionChecker.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                Log.i(LogTag.getCallerTag(), "Permission Denied for $perm")
                return false
            } else {
                Log.i(LogTag.getCallerTag(), "Permission Granted for $perm")
            }
        }
        return true
    }
}
