/*
 * Decides whether the firmware bundled in the app's assets should be copied into the per-device
 * cache, then checks the cached or stored OTA image and reports whether it is newer than the
 * device's firmware. The first half refreshes the cached OTA.bin and upgrade.json. It copies the
 * assets in, through temporary files, when the cache lacks OTA.bin or, with assetCheck set, when
 * the asset version is higher. The second half checks the image by one of two routes and builds a
 * result Bundle. It hands the Bundle, with the failure and availability flags, to
 * publishCachedFirmwareResult on the main dispatcher.
 */
package com.motorola.motobuds.firmware

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.firmware.FirmwareCache
import app.firmware.FirmwareDevice

internal suspend fun cachedFirmwareCheckCoroutine(
    service: MotoBudsFirmwareService,
    device: FirmwareDevice,
    assetCheck: Boolean
) {
    Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: device: $device assetCheck: $assetCheck")
    val cacheDir = service.cacheDir
    val prefs = service.getSharedPreferences("firmware_prefs", Context.MODE_PRIVATE)
    val fwAssetPaths = FirmwareUtils.getFirmwareAssetPaths(service, device)

    // The cache layout is cacheDir/firmware/<cachePath>, and mkdirs also creates any missing
    // parent folders.
    val cachePath = File(cacheDir, "firmware" + File.separator + fwAssetPaths.cachePath)
    if (!cachePath.exists() || !cachePath.isDirectory) {
        Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: creating cache directory")
        cachePath.mkdirs()
    }

    val binAssetPath = fwAssetPaths.assetPath + File.separator + "OTA.bin"
    val upgradeJsonAssetPath = fwAssetPaths.assetPath + File.separator + "upgrade.json"
    val binFile = File(cachePath, "OTA.bin")
    val upgradeJson = File(cachePath, "upgrade.json")
    // The default of -1 means no recorded download, so any asset version of 0 or more beats it in
    // the comparison below.
    val lastDownloadedVersionCode = prefs.getLong(MotoBudsFirmwareService.prefKey(device), -1)
    val config = device.modelId

    if (fwAssetPaths.isAssetAvailable) {
        // A missing OTA.bin forces a copy even when assetCheck is false; the version comparison
        // only runs when the image is already cached.
        val shouldCopyAssets = if (!binFile.exists()) {
            Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: cache directory is empty")
            true
        } else {
            Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: cache found!!")
            val gson = Gson()
            val assetsJsonReader =
                service.assets.open(upgradeJsonAssetPath).bufferedReader().use { it.readText() }
            val cachedUpgradeData = FirmwareUtils.readUpgradeDataFile(upgradeJson)
            val assetsUpgradeData =
                gson.fromJson(assetsJsonReader, FirmwareUpgradeData::class.java)
            Log.d(
                FirmwareUtils.logTag,
                "getCachedFirmwareDetails: " +
                        "comparing cache with assets cache: ${cachedUpgradeData?.version}" +
                        " last Downloaded version: $lastDownloadedVersionCode" +
                        " assets: ${assetsUpgradeData.version}"
            )
            // If the cached upgrade.json gives no data, the stored last-downloaded version code
            // takes its place. Example: asset "12" against cached "10" with assetCheck true gives
            // 12.0 > 10.0, so the assets are copied. With no cached data and no stored code, -1.0
            // is used.
            val cacheVersionCode = cachedUpgradeData?.version?.toFloat() ?: lastDownloadedVersionCode.toFloat()
            assetCheck && assetsUpgradeData.version.toFloat() > cacheVersionCode

        }
        Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: Should copy assets: $shouldCopyAssets")
        if (shouldCopyAssets) {
            Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: copying assets to cache")
            // Both assets are first copied to temporary files. Their bytes then overwrite the
            // cached files, and the temporary copies are deleted afterwards.
            val tempBinFile =
                FirmwareUtils.copyAssetToTempFile(service, binAssetPath, config.upgradeFilePath)
            val tempUpgradeJsonFile =
                FirmwareUtils.copyAssetToTempFile(service, upgradeJsonAssetPath, config.upgradeFilePath)
            if (!binFile.exists()) {
                binFile.createNewFile()
            }
            if (!upgradeJson.exists()) {
                upgradeJson.createNewFile()
            }
            tempBinFile.inputStream().use { input ->
                binFile.outputStream().use {
                    input.copyTo(it)
                }
            }
            tempUpgradeJsonFile.inputStream().use { input ->
                upgradeJson.outputStream().use {
                    input.copyTo(it)
                }
            }
            tempBinFile.delete()
            tempUpgradeJsonFile.delete()
        } else {
            Log.d(FirmwareUtils.logTag, "getCachedFirmwareDetails: cache up-to date")
        }
    }

    // Built even when no asset is available, so the paths may name files that do not exist; errors
    // from reading them land in the catch below.
    val fwCache = FirmwareCache(
        binFile.canonicalPath,
        upgradeJson.canonicalPath
    )
    Log.d(MotoBudsFirmwareService.logTag, "checkUpdateAvailableFromCache: $fwCache checkAssets: $assetCheck")
    var isDownloadedFailed = false
    var upgradeAvailable = false
    var upgradeData: FirmwareUpgradeData? = null
    try {
        // When the cache matches the assets, the cached upgrade.json is trusted and OTA.bin is
        // checked against its sha256. Otherwise the version, size, force flag and md5 come from
        // the service's stored latest values, and a cached upgrade.json supplies only the about
        // text.
        if (FirmwareUtils.isCacheSameAsAssets(service, device)) {
            val upgradeDataFile = File(fwCache.upgradeJSONPath)
            val cachedUpgradeData = FirmwareUtils.readUpgradeDataFile(upgradeDataFile)
            // A missing or unreadable upgrade.json compares as version 0.0, so it is not newer
            // than any non-negative current version.
            val cachedVersionCode = cachedUpgradeData?.version?.toFloat() ?: 0.0f
            val currentVersionCode = device.currentFirmwareVersion
            val cachedFileCheckPassed =
                FirmwareUtils.checkFileIntegrity(File(fwCache.binPath), cachedUpgradeData?.sha256)
            if (cachedFileCheckPassed) {
                upgradeAvailable = cachedVersionCode > currentVersionCode
                upgradeData = cachedUpgradeData
            } else {
                isDownloadedFailed = true
            }
        } else {
            val upgradeDataFile = File(fwCache.upgradeJSONPath)
            val cachedUpgradeData =
                if (upgradeDataFile.exists()) FirmwareUtils.readUpgradeDataFile(upgradeDataFile) else null
            val latestVersionCode = MotoBudsFirmwareService.getLatestVersionCode(service, device)
            val latestVersionName = MotoBudsFirmwareService.getLatestVersion(service, device)
            val about = cachedUpgradeData?.about ?: MotoBudsFirmwareService.getDefaultAbout(service, device)
            val localizedAbout = cachedUpgradeData?.localizedAboutMap ?: emptyMap()
            // Converts bytes to MiB, for example 3145728 / 1048576.0 gives 3.0.
            val fileSize = MotoBudsFirmwareService.getFileSizeBytes(service, device) / (1024 * 1024.0)
            val isForceOTA = MotoBudsFirmwareService.isForceOta(service, device)
            val cachedFileCheckPassed =
                FirmwareUtils.checkOtaFileIntegrity(service, config, latestVersionCode, MotoBudsFirmwareService.getLatestMd5(service, device))
            if (cachedFileCheckPassed) {
                upgradeAvailable = latestVersionCode > device.currentFirmwareVersion
                // The rebuilt data carries empty sha256 and details strings.
                upgradeData = FirmwareUpgradeData(
                    version = latestVersionCode.toString(),
                    size = fileSize,
                    about = about,
                    sha256 = "",
                    details = "",
                    isForceOTA = isForceOTA,
                    localizedAboutMap = localizedAbout
                )
            } else {
                isDownloadedFailed = true
            }
        }

    } catch (ex: Exception) {
        Log.e(MotoBudsFirmwareService.logTag, "checkUpdateAvailableFromCache: ", ex)
        isDownloadedFailed = true
    }
    val result = Bundle()
    result.putBoolean("extra_result", upgradeAvailable)
    // Gson writes a null upgradeData as the string "null".
    result.putString("extra_upgrade_data", Gson().toJson(upgradeData))
    result.putString("extra_upgrade_path", fwCache.binPath)
    // Publishing runs on the main dispatcher, where publishCachedFirmwareResult updates the
    // service's upgrade cache and sends the state notifications.
    withContext(Dispatchers.Main) {
        publishCachedFirmwareResult(
            service,
            device,
            upgradeData,
            isDownloadedFailed,
            upgradeAvailable,
            result
        )
    }
}
