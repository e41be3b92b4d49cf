/*
 * Holds one address's firmware record: current and new versions, each as Int and String code, plus
 * lastUpdated, lastChecked and forceOTA.
 */
package app.buds.dao

data class FirmwareEntity(
    @JvmField
    var address: String,
    @JvmField
    var modelId: String,
    @JvmField
    var colorId: String,
    @JvmField
    var currentVersion: Int,
    @JvmField
    var currentVersionCode: String,
    @JvmField
    var newVersion: Int,
    @JvmField
    var newVersionCode: String,
    @JvmField
    var lastUpdated: Long,
    @JvmField
    var lastChecked: Long,
    @JvmField
    var forceOTA: Boolean,
)
