/*
 * Mutable record of a firmware release: version, size, timestamp, optional notes and hash, and two
 * flags.
 */
package com.motorola.motobuds.database

data class FirmwareDetails(
    var version: String,

    var size: Double,

    var timestamp: Long,

    var about: String?,

    var sha256: String?,

    var details: String?,

    var isFromDownloads: Boolean = false,

    var isForceOTA: Boolean = false
)
