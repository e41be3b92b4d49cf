/*
 * Wraps the DAO reached through budsRepository: reads and saveEntity run on the caller's thread,
 * while equalizer and preset updates are launched on a background IO scope and return at once.
 * saveVersionInfo joins the stored BudsEntity, its parsed hardware details and app package data
 * into a JSON snapshot written under the app's private files directory.
 */
package app.buds.dao

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.database.EqualizerCustomSettings
import com.motorola.motobuds.database.HardwareDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BudsDatabaseManager {
   /**
    * Must be assigned before any method runs, since every call reads budsDao from it; an unset
    * value throws UninitializedPropertyAccessException.
    */
   lateinit var budsRepository: BudsDaoHolder

    /**
     * SupervisorJob keeps one failed launched update from cancelling the others; nothing here
     * cancels this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun getBudsEntity(macAddress : String): BudsEntity? {
        val settingsDao = budsRepository.budsDao
        return settingsDao.getBudsByAddress(macAddress)
    }

    fun getDeviceEntity(address: String): ScanBudsEntity? {
        val settingsDao = budsRepository.budsDao
        return settingsDao.getDeviceByAddress(address)
    }

    fun saveVersionInfo(context: Context, address : String) {
        // With no stored BudsEntity for the address, nothing is written.
        val budsEntity = getBudsEntity(address) ?: return
        val hardwareDetails = Gson().fromJson(budsEntity.hardwareInfo, HardwareDetails::class.java)
        val info = JSONObject()

        // Equal halves give a single serial; otherwise both are labelled, e.g. "L- A1| R- B2".
        if (hardwareDetails.leftSerialNum == hardwareDetails.rightSerialNum) {
            info.put("sn", hardwareDetails.leftSerialNum)
        } else {
            val serialNumber = "L- ${hardwareDetails.leftSerialNum}| R- ${hardwareDetails.rightSerialNum}"
            info.put("sn", serialNumber)
        }

        info.put("firmware_version", hardwareDetails.fwVersion)
        info.put("buds_status", Gson().toJson(budsEntity))
        info.put("app_version", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        info.put("app_name", context.getString(R.string.app_name))
        info.put("time_stamp_millis", System.currentTimeMillis().toString())

        // Colons in the address become dashes, so "AA:BB" maps to folder "AA-BB" under files/log.
        val path =
            "${context.filesDir.path}${File.separator}log${File.separator}${address.replace(":", "-")}${File.separator}"
        val directory = File(path)

        Log.d(logTag, "saveVersionInfo: info path: " + path + ", info: " + info)
        // The folder is never created here, so if it is missing the snapshot is skipped with no
        // error.
        if (!directory.exists() || !directory.isDirectory) return

        try {
            // FileOutputStream without append replaces any earlier device_Info.json, and use
            // closes the stream even when the write fails.
            FileOutputStream(File(directory, "device_Info.json")).use {
                it.write(info.toString().toByteArray())
            }
            Log.d(logTag, "saveVersionInfo: success!")
        } catch (e: IOException) {
            // The IOException is logged and not rethrown, so callers get no sign of a failed
            // write.
            Log.e(logTag, "saveVersionInfo: error in saving json file!", e)
        }
    }

    fun saveEntity(entity: Any) {
       val settingsDao = budsRepository.budsDao
        settingsDao.saveEntity(entity)
    }

    suspend fun updateBudsUsage(budsUsageEntity: BudsUsageEntity) {
       val settingsDao = budsRepository.budsDao
        settingsDao.updateBudsUsage(budsUsageEntity)
    }

    /**
     * The write is queued on scope and this returns before it lands; an empty arrayList writes
     * nothing, leaving the stored equalizer as it was, and otherwise the whole settings object is
     * stored as one JSON string.
     */
    fun updateCustomEqualizerForMacAddress(macAddress: String, equalizerCustomize: EqualizerCustomSettings) {
        scope.launch {
            if (equalizerCustomize.arrayList.size > 0) {
                val equalizerSetting = Gson().toJson(equalizerCustomize)
                Log.d(AppLog.LogTag.tag(), "macAddress=$macAddress , equalizerSetting=$equalizerSetting")
                val dao = budsRepository.budsDao
                dao.updateEqualizerForMacAddress(
                    macAddress,
                    equalizerSetting
                )
            }
        }
    }

    /**
     * Runs asynchronously like the equalizer update, so its order relative to other launched
     * writes is not guaranteed.
     */
    fun updatePresetForMacAddress(macAddress: String, preset: String) {
        scope.launch {
            Log.d(AppLog.LogTag.tag(), "macAddress=$macAddress , preset=$preset")
            val dao = budsRepository.budsDao
            dao.updatePresetForMacAddress(
                macAddress,
                preset
            )
        }
    }

    companion object {
        private val logTag = AppLog.LogTag.tag()
    }
}
