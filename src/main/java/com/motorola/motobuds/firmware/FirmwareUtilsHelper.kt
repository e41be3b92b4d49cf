/*
 * Gives callers that write FirmwareUtils.x a single object, each of whose members forwards to one
 * top-level or extension function. It adds two helpers of its own: copying a user-picked firmware
 * file into the cache on a worker thread, and computing a file's hex digest.
 */
package com.motorola.motobuds.firmware

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.firmware.FirmwareDevice
import app.model.BudModel
import com.motorola.motobuds.common.AppLog
import java.io.File
import java.security.MessageDigest

/**
 * FirmwareUtils.kt's functions under the object name their callers use (FirmwareUtils.x(context, ...)).
 */
object FirmwareUtils {
    val logTag = AppLog.LogTag.getTag()

    fun getFirmwareAssetPaths(context: Context, device: FirmwareDevice) = context.getFirmwareAssetPaths(device)

    /**
     * The package-qualified name is needed here and at checkFileIntegrity, because inside the
     * object an unqualified call resolves to the member itself and would recurse forever.
     */
    fun readUpgradeDataFile(file: File) = com.motorola.motobuds.firmware.readUpgradeDataFile(file)

    fun copyAssetToTempFile(service: MotoBudsFirmwareService, sourcePath: String, prefix: String) =
        service.copyAssetToTempFile(sourcePath, prefix)

    fun isCacheSameAsAssets(context: Context, device: FirmwareDevice) = context.isCacheSameAsAssets(device)

    fun checkFileIntegrity(file: File, checksum: String?) = com.motorola.motobuds.firmware.checkFileIntegrity(file, checksum)

    fun checkOtaFileIntegrity(service: MotoBudsFirmwareService, model: BudModel, targetVersion: Long, checksum: String?) =
        service.checkOtaFileIntegrity(model, targetVersion, checksum)

    fun isPrcDevice(context: Context) = context.isPrcDevice()

    /**
     * Copies a firmware file the user picked to the cache, off the main thread, and hands its path
     * to [onCopied] on the main thread.
     */
    fun copyFromPhoneInstallFirmware(context: Context, uri: Uri, onCopied: (String) -> Unit) {
        // Bound to the main looper, whatever thread calls this, so onCopied always runs on the
        // main thread.
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                // Every pick overwrites the same cache path, firmware/local/OTA.bin, so only the
                // latest picked file is kept.
                val target = File(context.cacheDir, "firmware" + File.separator + "local" + File.separator + "OTA.bin")
                target.parentFile?.mkdirs()
                context.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
                // canonicalPath resolves the cache directory's links and relative parts before the
                // path is handed on.
                main.post { onCopied(target.canonicalPath) }
            } catch (e: Exception) {
                // A failed copy is only logged; onCopied is not called.
                Log.e("FirmwareUtils", "Could not copy the picked firmware file", e)
            }
        }.start()
    }
}

/** The lower-case hex digest of a file's contents under [digest] (MD5 for the OTA library, SHA-256 for assets). */
fun calculateChecksum(digest: MessageDigest, file: File): String {
    // The file is read in 8 KiB blocks, so a large firmware image is never held whole in memory.
    file.inputStream().use { input ->
        val buffer = ByteArray(8192)
        var count = input.read(buffer)
        while (count != -1) {
            digest.update(buffer, 0, count)
            count = input.read(buffer)
        }
    }
    // "%02x" turns each byte into two unsigned hex digits: byte -1 gives "ff" and byte 10 gives
    // "0a". digest() also resets the digest, so the same MessageDigest can be passed in again.
    return digest.digest().joinToString("") { "%02x".format(it) }
}

/** Prefix of the temporary files a model's firmware is copied through. */
val BudModel.upgradeFilePath: String get() = "fw_" + name.lowercase()
