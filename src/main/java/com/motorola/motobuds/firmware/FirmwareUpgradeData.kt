package com.motorola.motobuds.firmware

/**
 * Firmware upgrade metadata.
 *
 * @param version Firmware version string.
 * @param size Firmware size.
 * @param about Short description.
 * @param sha256 SHA-256 checksum.
 * @param details Detailed description.
 * @param isForceOTA Whether OTA must be forced.
 * @param localizedAboutMap Map of localized "about" descriptions.
 * @param versionName Optional explicit version name.
 */
data class FirmwareUpgradeData(
    var version: String,
    var size: Double,
    var about: String?,
    var sha256: String,
    var details: String,
    var isForceOTA: Boolean,
    @com.google.gson.annotations.SerializedName("about_data") var localizedAboutMap: Map<String, String>?,
    var versionName: String? = null,
)
