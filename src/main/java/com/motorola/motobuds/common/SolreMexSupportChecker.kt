package com.motorola.motobuds.common

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.util.Log

/**
 * Utility to determine whether the device offers a Quantum quick action handled by a preloaded app.
 * This class identifies the available action and filters the components that are allowed to bind.
 */
object SolreMexSupportChecker {

    private val TAG = LogTag.getCallerTag()

    /**
     * Encapsulates the detected quantum-capable device information.
     *
     * @param isQuantumDevice Indicates whether a valid, authorized quantum-capable component is present.
     * @param action The action string used to identify the Quantum intent.
     * @param resolveInfoList A curated list of authorized [ResolveInfo] objects matching the action.
     */
    data class QuantumDeviceInfo(
        val isQuantumDevice: Boolean,
        val action: String,
        val resolveInfoList: List<ResolveInfo>?
    )

    /**
     * Compare the platform actions against the device to ensure it's a valid quantum-capable device.
     * Actions are checked in order of precedence:
     * 1. "com.lenovo.qira.action.QUANTUM_QUICK_ACTION" (Primary)
     * 2. "com.motorola.uxcore.action.QUANTUM_QUICK_ACTION" (Fallback)
     *
     * Resolves the matching components and keeps only those from system or updated system apps.
     * Uses the SDK-appropriate [PackageManager] query API.
     *
     * @param context The context used to access the package manager.
     * @return [QuantumDeviceInfo] containing the matched action and authorized components.
     */
    fun getQuantumDeviceInfo(context: Context): QuantumDeviceInfo {
        // Order is precedence. The second action is queried only when the first resolves to no
        // activity at all.
        val supportedActions = listOf(
            "com.lenovo.qira.action.QUANTUM_QUICK_ACTION",
            "com.motorola.uxcore.action.QUANTUM_QUICK_ACTION"
        )

        val pm = context.applicationContext.packageManager
        var matchedAction: String? = null
        var matchedResolveInfos: List<ResolveInfo>? = null

        for (action in supportedActions) {
            val resolveIntent = Intent(action)
            // Activities are resolved, using the long-flags overload on API 33+ and the int-flags
            // one below.
            val foundServices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.queryIntentActivities(
                    resolveIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                pm.queryIntentActivities(resolveIntent, PackageManager.GET_META_DATA)
            }
            // The first action with any match is kept, even if the authorization filter later
            // removes all of its components. The fallback action is not tried in that case.
            if (foundServices.isNotEmpty()) {
                matchedAction = action
                matchedResolveInfos = foundServices
                break
            }
        }
        val authorizedResolveInfos = matchedResolveInfos?.filter { resolveInfo ->
            val pkgName = resolveInfo.activityInfo.packageName
            // A package that cannot be looked up is dropped from the list rather than failing the
            // whole check.
            val appInfo = try {
                context.packageManager.getApplicationInfo(pkgName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w(TAG, "Package not found while authorizing: $pkgName", e)
                return@filter false
            }
            val isPreloaded = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            val isUpdatedSystemApp = appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
            Log.i(TAG, "Allow preloaded apps to bind: ${isPreloaded || isUpdatedSystemApp}. Package: $pkgName, isSystemApp: $isPreloaded, isUpdatedSystemApp: $isUpdatedSystemApp")
            isPreloaded || isUpdatedSystemApp
        }

        // Both conditions are needed: a matched action, and at least one component from a system
        // or updated system app.
        val isQuantumDevice = matchedAction != null && !authorizedResolveInfos.isNullOrEmpty()
        Log.i(TAG, "isQuantumDevice : $isQuantumDevice")
        // With no match, action is "" and resolveInfoList is null. With a match whose components
        // were all filtered out, the list is empty and the flag is false.
        return QuantumDeviceInfo(isQuantumDevice, matchedAction ?: "", authorizedResolveInfos)
    }
}
