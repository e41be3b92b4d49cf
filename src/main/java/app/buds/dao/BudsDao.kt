/*
 * Stores earbud state through abstract lookup, update and delete calls, some blocking, some
 * suspend and one returning a Flow, plus one concrete saveEntity that sends any object to the
 * matching write by its runtime type. Writes cascade: saving a FirmwareEntity stamps its status
 * onto the stored BudsEntity, and saving a BudsEntity derives its serial and refreshes the stored
 * BudsMetricsEntity, so one call can touch three records.
 */
package app.buds.dao

import com.google.gson.Gson
import com.motorola.motobuds.database.HardwareDetails
import kotlinx.coroutines.flow.Flow

abstract class BudsDao {

    abstract fun getBudsByAddress(brEdrAddress: String): BudsEntity?

    abstract fun updateBudsEntity(budsEntity: BudsEntity)

    abstract fun deleteBudsEntity(brEdrAddress: String)

    abstract fun getDeviceByAddress(brEdrAddress: String): ScanBudsEntity

    abstract fun updateDeviceInfo(budsEntity: FirmwareEntity)

    abstract fun updateProfileEntity(profileEntity: BudsMetricsEntity)

    abstract fun updateEqualizerForMacAddress(brEdrAddress: String, equalizer: String)

    abstract fun updatePresetForMacAddress(brEdrAddress: String, preset: String)

    abstract fun getAllBudsMetrics(): ArrayList<BudsMetrics>

    abstract fun getAllDevices(): ArrayList<ScanBudsEntity>

    abstract fun getDevice(brEdrAddress: String): BudsMetricsEntity?

    abstract fun deleteScanBud(entity: ScanBudsEntity)

    abstract fun deleteDeviceEntity(brEdrAddress: String)

    abstract fun getProfile(brEdrAddress: String): Flow<List<String>>

    abstract fun getFirmwareEntity(brEdrAddress: String): FirmwareEntity?

    abstract fun getAllProfiles(): Flow<List<ScanBudsEntity>>

    abstract suspend fun updateBudsUsage(budsUsageEntity: BudsUsageEntity)

    abstract suspend fun getBudsUsage(brEdrAddress: String): List<BudsUsageEntity>

    abstract suspend fun updateLiveTranslation(brEdrAddress: String, liveTranslation: Int)

    abstract suspend fun updateSoundRecognition(brEdrAddress: String, soundRecognition: Int)

    abstract suspend fun deleteAllBudsMetrics()

    abstract suspend fun deleteBudsUsage(brEdrAddress: String)

    // untyped function insertion/update
    fun saveEntity(entity: Any) {
        if (entity is ScanBudsEntity) {
            insertDevice(entity)
        } else if (entity is BudsEntity) {
            // hardwareInfo is read as HardwareDetails JSON, and the serial becomes "left|right"
            // only when both halves are non-blank, e.g. "A1" and "B2" give "A1|B2", while one
            // blank half gives "".
            val hardwareDetails = Gson().fromJson(entity.hardwareInfo, HardwareDetails::class.java)
            entity.budsSerial =
                if (!hardwareDetails.leftSerialNum.isNullOrBlank() &&
                    !hardwareDetails.rightSerialNum.isNullOrBlank()
                ) {
                    "${hardwareDetails.leftSerialNum}|${hardwareDetails.rightSerialNum}"
                } else {
                    ""
                }
            updateBudsEntity(entity)

            // updates metrics entity
            (getDevice(entity.brEdrAddress))?.let {
                it.brEdrAddress = entity.brEdrAddress
                if (entity.crystalTalkConfig != -1) {
                    it.crystalTalk = entity.crystalTalkConfig
                }
                saveEntity(it)
            }
        } else if (entity is BudsMetricsEntity) {
            updateProfileEntity(entity)
        } else if (entity is FirmwareEntity) {
            updateDeviceInfo(entity)

            // updates firmware status of the matching buds entity
            (getBudsByAddress(entity.address))?.let {
                // Packs the version and the force flag into one string, e.g. version code 120 with
                // forceOTA true gives "120|1".
                it.firmwareVersion = "${entity.currentVersionCode}|${if (entity.forceOTA) "1" else "0"}"
                // This save re-enters the BudsEntity branch, so the serial is derived again and
                // the metrics record is refreshed too.
                saveEntity(it)
            }
        }
    }

    // typed function insertion
    abstract fun insertDevice(entity: ScanBudsEntity)

}
