package com.motorola.motobuds.firmware

/**
 * Asset and cache paths of a firmware model.
 */
data class FirmwareAssetPaths(
    val modelId: String,
    val name: String,
    val assetPath: String,
    val cachePath: String,
    val colourIds: List<Int>?,
    val channelIds: List<Int>?,
    val isAssetAvailable: Boolean,
    val firmwareNotesKeyName: String
)
