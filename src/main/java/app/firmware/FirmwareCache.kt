package app.firmware

/**
 * Data class holding the local cache paths for a firmware update.
 *
 * @property binPath Path to the firmware binary file
 * @property upgradeJSONPath Path to the upgrade JSON file
 */
data class FirmwareCache(
    /** Path to the firmware binary file */
    val binPath: String,

    /** Path to the upgrade JSON file */
    val upgradeJSONPath: String
)
