/*
 * Saves the details of an offered firmware from an InstallStatusInfo into the service's firmware
 * SharedPreferences. run() first passes the target version to the service's
 * updateStoredFirmwareVersion. It then moves to the main dispatcher and writes the version, MD5,
 * release notes, size and critical flag, each under a per-device key from the service companion.
 * Finally it calls updateFirmwareState(device, false) once those writes are applied.
 */
package app.firmware

import android.util.Log
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import com.motorola.otalib.main.InstallStatusInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the details of a downloaded firmware for a device after an install status update.
 */
class FirmwareStatusUpdateCoroutine(
    private val service: MotoBudsFirmwareService,
    private val device: FirmwareDevice,
    private val info: InstallStatusInfo
) {

    /**
     * Must be called from a coroutine. It suspends while switching to the main dispatcher and
     * returns only after all writes and the state update have run there.
     */
    suspend fun run() {

        // Each local helper builds its per-device key through the service companion, logs it and
        // writes one value with apply(). apply() updates the in-memory preferences at once and
        // saves to disk in the background.
        fun updateDownloadedFirmwareVersion(
            device: FirmwareDevice,
            version: Long
        ) {
            val deviceKey = MotoBudsFirmwareService.Companion.versionKey(device)
            Log.d(
                MotoBudsFirmwareService.TAG,
                "setLastDownloadedFirmwareVersion: $deviceKey version: $version"
            )

            with(service.mFirmwareSharedPreferences.edit()) {
                putLong(deviceKey, version)
                apply()
            }
        }

        fun updateDownloadedFirmwareCheckSum(
            device: FirmwareDevice,
            checkSum: String
        ) {
            val deviceKey = MotoBudsFirmwareService.Companion.md5Key(device)
            Log.d(
                MotoBudsFirmwareService.TAG,
                "setLastDownloadedFirmwareMD5: $deviceKey checkSum: $checkSum"
            )

            with(service.mFirmwareSharedPreferences.edit()) {
                putString(deviceKey, checkSum)
                apply()
            }
        }


        fun updateDownloadedReleaseNotes(
            device: FirmwareDevice,
            notes: String
        ) {
            val deviceKey = MotoBudsFirmwareService.Companion.notesKey(device)
            Log.d(
                MotoBudsFirmwareService.TAG,
                "setLastDownloadedFirmwareNotes: $deviceKey notes: $notes"
            )

            with(service.mFirmwareSharedPreferences.edit()) {
                putString(deviceKey, notes)
                apply()
            }
        }


        fun updateDownloadedFirmwareSize(
            device: FirmwareDevice,
            size: Long
        ) {
            val deviceKey = MotoBudsFirmwareService.Companion.sizeKey(device)
            Log.d(
                MotoBudsFirmwareService.TAG,
                "setLastDownloadedFirmwareSize: $deviceKey size: $size"
            )

            with(service.mFirmwareSharedPreferences.edit()) {
                putLong(deviceKey, size)
                apply()
            }
        }

        fun updateDownloadedFirmwareIsCritical(
            device: FirmwareDevice,
            isCritical: Boolean
        ) {
            val deviceKey = MotoBudsFirmwareService.Companion.isCriticalKey(device)
            Log.d(
                MotoBudsFirmwareService.TAG,
                "setLastDownloadedFirmwareIsCriticalKey: $deviceKey isCritical: $isCritical"
            )

            with(service.mFirmwareSharedPreferences.edit()) {
                putBoolean(deviceKey, isCritical)
                apply()
            }
        }

        // store the target version before the download details are saved on the main thread
        service.updateStoredFirmwareVersion(service, device, info.targetVersion)

        // Each helper opens and applies its own editor, so the five values are saved as separate
        // writes rather than one batch.
        withContext(Dispatchers.Main) {
            updateDownloadedFirmwareVersion(device, info.targetVersion)
            updateDownloadedFirmwareCheckSum(device, info.md5)
            updateDownloadedReleaseNotes(device, info.preDownloadNote)
            updateDownloadedFirmwareSize(device, info.size)
            updateDownloadedFirmwareIsCritical(device, info.isCritical)

            // Called only after all five values are applied, so anything it triggers can read the
            // newly stored download details.
            this@FirmwareStatusUpdateCoroutine.service.updateFirmwareState(device, false)
        }
    }
}
