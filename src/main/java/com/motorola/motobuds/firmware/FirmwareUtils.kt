/*
 * Verifies downloaded firmware files by hashing them and comparing the result with an expected
 * checksum string, and finds the firmware bundled in app assets by matching the device's model,
 * colour and channel against entries in firmware_asset_paths.json. getAssetUpgradeData and
 * isCacheSameAsAssets both start from getFirmwareAssetPaths, so its exception on an unmatched
 * device reaches their callers. isCacheSameAsAssets compares the upgrade.json shipped in assets
 * with the copy under cacheDir, which readUpgradeDataFile loads. The file also builds the upgrade
 * notification, with or without a progress bar, and decides whether the phone counts as PRC from
 * its network, SIM or last-location country code.
 */
package com.motorola.motobuds.firmware

import app.model.BudModel
import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.firmware.FirmwareDevice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.ServiceLogTag
import com.motorola.otalib.main.KeyUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.Locale

/**
 * Shared tag for most logs here; the country lookup in isPrcDevice logs under ServiceLogTag.TAG
 * instead.
 */
private val logTag = AppLog.LogTag.getTag()

/**
 * Checks integrity of the OTA bin file against the given MD5 checksum
 */
fun MotoBudsFirmwareService.checkOtaFileIntegrity(model: BudModel, targetVersion: Long, checksum: String?): Boolean {
    // KeyUtil builds the path from the model name and the version as decimal text, so a
    // targetVersion of 12 is passed as "12".
    val otaFilePath: String = KeyUtil.getOtaFilePath(this, model.name, targetVersion.toString())
    Log.d(logTag, "checkFirmwareIntegrity: model: $model, targetVersion: $targetVersion, otaFilePath: $otaFilePath")
    val otaFile = File(otaFilePath)
    val integrityStatus = when {
        // A missing file, or a null, empty or whitespace-only checksum, returns false without
        // hashing anything.
        otaFile.exists() && checksum != null && !checksum.isBlank() -> {
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            val checksumValue = calculateChecksum(md, otaFile)
            Log.d(logTag, "checkFirmwareIntegrity: cheksum: $checksumValue reqChecksum: $checksum")
            // Plain string equality, so the comparison is case-sensitive and must match
            // calculateChecksum's output character for character.
            val isSame = checksumValue == checksum
            Log.i(logTag, "checkFirmwareIntegrity: $isSame")
            isSame
        }
        else -> false
    }
    return integrityStatus
}

/**
 * Same check as checkOtaFileIntegrity but with SHA-256 and a caller-supplied file, and it logs
 * when it gives up early.
 */
fun checkFileIntegrity(downloadFile: File, checksum: String?): Boolean {
    val integrityStatus = when {
        downloadFile.exists() && checksum != null && !checksum.isBlank() -> {
            val md: MessageDigest = MessageDigest.getInstance("SHA-256")
            val checksumValue = calculateChecksum(md, downloadFile)
            val isSame = checksumValue == checksum
            Log.i(logTag, "checkFirmwareIntegrity: $isSame")
            isSame
        }
        else -> {
            Log.i(logTag, "checkFirmwareIntegrity: File doesnt exists or checksum is null")
            false
        }
    }
    return integrityStatus
}

fun MotoBudsFirmwareService.copyAssetToTempFile(sourcePath: String, prefix: String): File {
    // Passing null as the suffix lets createTempFile use its default; the file goes in the default
    // temp directory and nothing here deletes it.
    val destFile: File = File.createTempFile(prefix, null)

    // Both streams are closed by use even if the copy throws; a missing asset throws from
    // assets.open to the caller.
    assets.open(sourcePath).use {
        inputStream ->
        destFile.outputStream().use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    return destFile
}

fun Context.getFirmwareAssetPaths(device: FirmwareDevice): FirmwareAssetPaths {
    Log.d(logTag, "getAssetPath: model:${device.model.modelId} color: ${device.colorId} channel: ${device.channelId}")
    val gson = Gson()
    // The whole mapping JSON is read and parsed again on every call.
    val json = assets.open("firmware_asset_paths.json").bufferedReader().use {
        it.readText()
    }
    val type = object :     TypeToken<List<FirmwareAssetPaths>>() {}.type
    // Entries are searched in four tiers, and within a tier the first in file order wins. Entry A
    // has channelIds [3] and colourIds null, and entry B has channelIds null and colourIds [5].
    // For channel 3 and colour 5, B wins in tier two before A is tried in tier three. An entry
    // that lists both ids but misses one of them is never chosen.
    val allPaths: List<FirmwareAssetPaths> = gson.fromJson(json, type)

    // Filter by model ID
    val modelPaths = allPaths.filter { it.modelId == device.model.modelId }

    // 1️⃣ Highest priority: match all three
    val asset = modelPaths.firstOrNull { modelPath ->
        val matchesChannel = modelPath.channelIds?.contains(device.channelId) == true
        // colorId is converted with toInt to match the Int list; a null list yields null, and null
        // == true is false.
        val matchesColor = modelPath.colourIds?.contains(device.colorId.toInt()) == true
        matchesChannel && matchesColor
    } ?: modelPaths.firstOrNull { modelPath ->
        // 2️⃣ Next: model + color
        modelPath.channelIds == null && modelPath.colourIds?.contains(device.colorId.toInt()
        ) == true
    } ?: modelPaths.firstOrNull { modelPath ->
        // 3️⃣ Next: model + channel
        modelPath.colourIds == null && modelPath.channelIds?.contains(device.channelId) == true
    } ?: modelPaths.firstOrNull { modelPath ->
        // 4️⃣ Fallback: model only (no color or channel defined)
        modelPath.colourIds == null && modelPath.channelIds == null
    } ?: throw Exception("Firmware not found for model: ${device.model.modelId} " +
        "color: " +
        "${device.colorId} channel: ${device.channelId}")
    // Only reached when some tier matched; otherwise the generic Exception above has already been
    // thrown.
    Log.d(logTag, "getAssetPath: asset: $asset")
    return asset
}

/**
 * Returns null when the matched entry marks its asset as unavailable; an unmatched device throws
 * from getFirmwareAssetPaths.
 */
fun Context.getAssetUpgradeData(device: FirmwareDevice): FirmwareUpgradeData? {
    val firmwareAssetPath = getFirmwareAssetPaths(device)
    return if (firmwareAssetPath.isAssetAvailable) {
        // upgrade.json is expected directly inside the entry's assetPath folder in assets.
        val upgradeFilePath = "${firmwareAssetPath.assetPath}" + File.separator + "upgrade.json"
        val gson = Gson()
        val json = assets.open(upgradeFilePath).bufferedReader().use {
            it.readText()
        }
        gson.fromJson(json, FirmwareUpgradeData::class.java)
    } else {
        null
    }
}

@SuppressLint("MissingPermission")
fun Context.createUpdateNotification(
    device: FirmwareDevice,
    content: String?,
    progress: Int?,
    notificationId: Int,
): Notification {
    // Opens HomeActivity by class name and carries the Bluetooth address under the "macAddress"
    // extra.
    val deviceIntent = android.content.Intent().setClassName(this, "com.motorola.motobuds.ui.activity.HomeActivity")
    deviceIntent.putExtra("macAddress", device.bluetoothDevice.address)
    deviceIntent.action = "action_launch_from_notification"
    // The identifier takes part in Intent.filterEquals, so with request code 0 each notificationId
    // still gets its own PendingIntent. FLAG_UPDATE_CURRENT then updates only that one.
    deviceIntent.identifier = "Identifier_$notificationId"
    val pendingIntent = android.app.PendingIntent.getActivity(
        this, 0,
        deviceIntent,
        android.app.PendingIntent.FLAG_IMMUTABLE or
            android.app.PendingIntent.FLAG_UPDATE_CURRENT,
    )

    // Create notification
    val notificationManager = this.getSystemService(android.app.NotificationManager::class.java)!!
    // Channel "1001" is created on every call, and the builders below use the same id.
    val channel = android.app.NotificationChannel(
        "1001",
        this.getString(R.string.firmware_upgrade_channel),
        android.app.NotificationManager.IMPORTANCE_DEFAULT,
    )
    // Private visibility hides the notification's content on a secure lock screen.
    channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
    notificationManager.createNotificationChannel(channel)

    val notificationColor =
        ContextCompat.getColor(this, com.motorola.motobuds.R.color.buds_status_bar_color)

    val upgrade_fw_string = this.getString(R.string.fota_update_nt)
    // Prefers a non-blank alias, then the device name, then an empty string; an alias of "  "
    // falls through to the name.
    val headsetName =
        (device.bluetoothDevice.alias ?: "").takeIf { !it.isBlank() }
            ?: device.bluetoothDevice.name ?: ""
    // When progress is set, its percent text from formatPercent is added as a third segment after
    // the headset name.
    val notificationTitle =
        if (progress == null) {
            "$upgrade_fw_string • $headsetName"
        } else {
            "$upgrade_fw_string • $headsetName • ${BudsRegistry.CommonHelper.formatPercent(progress)}"
        }

    // A null progress or 100 gives a plain, dismissible notification; any other value gives an
    // ongoing one with a determinate bar out of 100.
    val notificationBuilder =
        if (progress == null || progress == 100) {
            val builder =
                NotificationCompat.Builder(this, "1001")
                    .setSmallIcon(R.drawable.ic_stat_logo_buds)
                    .setContentTitle(notificationTitle)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setColor(notificationColor)

            // Alert only once, so re-posting under the same id does not sound again.
            builder.setOnlyAlertOnce(true)
            builder.setAutoCancel(true)
            builder
        } else {
            val builder =
                NotificationCompat.Builder(this, "1001")
                    .setSmallIcon(R.drawable.ic_stat_logo_buds)
                    .setContentTitle(notificationTitle)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setProgress(100, progress, false)
                    .setColor(notificationColor)

            // Ongoing keeps the user from swiping it away while the update runs.
            builder.setOngoing(true)
            builder.setOnlyAlertOnce(true)
            builder.setAutoCancel(false)
            builder
        }

    val notification = notificationBuilder.build()
    return notification
}

/**
 * Returns true only when the bundled and cached upgrade.json versions are numerically equal.
 */
fun Context.isCacheSameAsAssets(device: FirmwareDevice): Boolean {
    val assetPath = getFirmwareAssetPaths(device)
    if (!assetPath.isAssetAvailable) {
        return false
    }
    // The cached copy is expected at cacheDir/firmware/<cachePath>/upgrade.json.
    val cacheFilePath = File(cacheDir, "firmware" + File.separator + assetPath.cachePath)
    val assetFilePath = "${assetPath.assetPath}" + File.separator + "upgrade.json"
    val upgradeDataFilePath = File(cacheFilePath, "upgrade.json")
    val gson = Gson()
    val assetJson = assets.open(assetFilePath).bufferedReader().use {
        it.readText()
    }

    // Parse JSON into FirmwareUpgradeData objects
    val cacheUpgradeData = readUpgradeDataFile(upgradeDataFilePath)
    val assetUpgradeData = gson.fromJson(assetJson, FirmwareUpgradeData::class.java)
    Log.d(logTag, "isOtaFromAssets: comparing cache with assets cache: ${cacheUpgradeData?.version} assets: ${assetUpgradeData.version}")
    // Both versions go through toFloat, and a missing or unreadable cache counts as 0. A bundled
    // version 2.0 matches a cached 2 as 2.0f, and a bundled version 0 matches an absent cache.
    return assetUpgradeData.version.toFloat() == (cacheUpgradeData?.version?.toFloat() ?: 0f)
}

/**
 * Looks up the country code from the network first, then the SIM, then the last known location,
 * stopping at the first one found.
 */
fun Context.isPrcDevice(): Boolean {
    val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val countryCode = run {
        // The first non-empty network ISO code ends the lookup at once.
        val code = tm.getNetworkCountryIso()
        if (!TextUtils.isEmpty(code)) {
            Log.d(ServiceLogTag.TAG, "Country code using Network Info is: " + code)
            return@run code
        }
        // Used only when the network code is empty; if it is also empty, it becomes the final
        // result when location gives nothing.
        val code1 = tm.getSimCountryIso()
        if (!TextUtils.isEmpty(code1)) {
            Log.d(ServiceLogTag.TAG, "Country code using SIM card info is: " + code1)
            return@run code1
        }

        // Location is tried only with both fine and coarse permission granted; any exception in
        // this block gives null.
        val location: Location? = try {
            var location: Location? = null
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            val permissionLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val permissionCoarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (permissionLocation != PackageManager.PERMISSION_GRANTED ||
                permissionCoarse != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(ServiceLogTag.TAG, "Location permission not set.")
            } else {
                var gpsLoc: Location? = null
                var netLoc: Location? = null
                if (gpsEnabled) {
                    gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                }
                if (networkEnabled) {
                    netLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }
                if (gpsLoc != null && netLoc != null) {
                    // When both providers have a fix, the one with the greater or equal accuracy
                    // value is kept, and ties go to GPS.
                    location = if (gpsLoc.accuracy >= netLoc.accuracy) gpsLoc else netLoc
                } else if (gpsLoc != null) {
                    location = gpsLoc
                } else {
                    // netLoc may also be null here, leaving no location.
                    location = netLoc
                }
            }
            location
        } catch (e: java.lang.Exception) {
            Log.d(ServiceLogTag.TAG, "Exception in LocationUtils, getLocation: $e")
            null
        }
        if (location == null) {
            Log.d(ServiceLogTag.TAG, "No last known Location")
        } else {
            val geocoder = Geocoder(this, Locale.getDefault())
            try {
                // Only the first geocoder result is used, and its code is lowercased with
                // Locale.ROOT, so "CN" becomes "cn". An IOException is logged and the lookup falls
                // back to the SIM code.
                val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                if (addresses != null && !addresses.isEmpty()) {
                    val countryName = addresses[0].countryCode?.lowercase(Locale.ROOT)
                    Log.d(ServiceLogTag.TAG, "Country code using Location info is: " + countryName)
                    return@run countryName
                }
            } catch (e: IOException) {
                Log.d(ServiceLogTag.TAG, "Unable to get current Location")
            }
        }
        // No location based result: keep the (empty) SIM country code
        code1
    }
    // countryCode may be empty or null at this point.
    Log.d(logTag, "isPrcDevice: countryCode $countryCode")

    // Only a "cn" country code marks the device as PRC
    val isPrc = if (AppLog.isDebug) {
        // Debug builds always report false, whatever the country.
        BudsRegistry.CommonHelper.isPrcOverride()
        false
    } else if (countryCode == "cn") {
        true
    } else {
        BudsRegistry.CommonHelper.isPrcOverride()
        false
    }
    Log.i(logTag, "isPrcDevice: $isPrc")
    return isPrc
}

/**
 * Returns null for a missing file and for any read or parse failure, so callers treat a bad cache
 * like no cache.
 */
fun readUpgradeDataFile(cacheFilePath: File): FirmwareUpgradeData? {
    if (!cacheFilePath.exists()) {
        return null
    }
    val gson = Gson()
    return try {
        // The file is decoded as UTF-8 and the reader is closed by use.
        val jsonString = InputStreamReader(FileInputStream(cacheFilePath), Charsets.UTF_8).use { reader ->
            reader.readText()
        }
        gson.fromJson(jsonString, FirmwareUpgradeData::class.java)
    } catch (e: Exception) {
        null
    }
}
