package app.buds.dao

/**
 * Versions are held twice, as an Int and as a String code; nothing here keeps each pair
 * consistent.
 */
data class FirmwareEntity(
    var address: String,
    var modelId: String,
    var colorId: String,
    var currentVersion: Int,
    var currentVersionCode: String,
    var newVersion: Int,
    var newVersionCode: String,
    var lastUpdated: Long,
    var lastChecked: Long,
    var forceOTA: Boolean,
)
