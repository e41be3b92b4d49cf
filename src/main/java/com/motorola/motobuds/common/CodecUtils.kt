/*
 * Turns an opaque codec configuration object into a CodecInfo. The codec name is read from its
 * toString text, and the numeric fields come from getters called through reflection.
 * sampleRatesFromFlags and the inline loops decode the bitmask fields into lists. codecNames maps
 * codec type numbers to display names.
 */
package com.motorola.motobuds.common

import android.util.Log
import codec.CodecConfig as CodecInfo

object CodecUtils {

    fun parseCodecInfo(codec: Any?): CodecInfo? {
        if (codec == null)
            return null

        Log.d(AppLog.LogTag.getCallerTag(), "codec raw is $codec")

        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            val codecName: String = codec.toString().substringAfter("codecName:").substringBefore(",")

            @Suppress("BlockingMethodInNonBlockingContext")
            val codecType = codec.javaClass.getDeclaredMethod("getCodecType").invoke(codec) as? Int ?: return null

            @Suppress("BlockingMethodInNonBlockingContext")
            val sampleRateFlag = codec.javaClass.getDeclaredMethod("getSampleRate").invoke(codec) as? Int ?: return null

            @Suppress("BlockingMethodInNonBlockingContext")
            val bitsPerSampleFlag = codec.javaClass.getDeclaredMethod("getBitsPerSample").invoke(codec) as? Int ?: return null

            @Suppress("BlockingMethodInNonBlockingContext")
            val channelModeFlag = codec.javaClass.getDeclaredMethod("getChannelMode").invoke(codec) as? Int ?: return null

            // Bit rate is the only optional field: any failure reading it gives -1 instead of
            // aborting the parse.
            val bitRate = try {
                @Suppress("BlockingMethodInNonBlockingContext")
                codec.javaClass.getDeclaredMethod("getBitRate").invoke(codec) as Int
            } catch (_: Exception) {
                -1 // bit rate not available
            }

            val sampleRates = sampleRatesFromFlags(sampleRateFlag)

            val bitsList = buildList {
                // For example, a flag of 0x03 yields [16, 24]; unknown bits are ignored.
                if ((bitsPerSampleFlag and 0x01) != 0) add(16)
                if ((bitsPerSampleFlag and 0x02) != 0) add(24)
                if ((bitsPerSampleFlag and 0x04) != 0) add(32)
            }

            val channels = buildList {
                // A flag of 3 yields both Mono and Stereo; 0 yields an empty list.
                if ((channelModeFlag and 1) != 0) add("Mono")
                if ((channelModeFlag and 2) != 0) add("Stereo")
            }

            return CodecInfo(
                codecType = codecType,
                codecName = codecName,
                sampleRates = sampleRates,
                bitsPerSample = bitsList,
                channels = channels,
                bitRate = bitRate
            )
        } catch (_: Exception) {
            return null
        }
    }


    /**
     * Rates come out in ascending order, and bits above 0x20 are ignored. For example, flags 0x0A
     * give [48000, 96000].
     */
    fun sampleRatesFromFlags(flags: Int): List<Int> = buildList {
        if ((flags and 0x01) != 0) add(44100)
        if ((flags and 0x02) != 0) add(48000)
        if ((flags and 0x04) != 0) add(88200)
        if ((flags and 0x08) != 0) add(96000)
        if ((flags and 0x10) != 0) add(176400)
        if ((flags and 0x20) != 0) add(192000)
    }

    /**
     * Types with no entry, such as 21, return null from get, so callers must handle a missing
     * name.
     */
    val codecNames = mapOf(
        0 to "SBC",
        1 to "AAC",
        2 to "aptX",
        3 to "aptX HD",
        4 to "LDAC",
        5 to "LC3",
        6 to "Opus",
        7 to "aptX Adaptive",
        8 to "aptX TWS+",
        9 to "LHDC V3",
        10 to "LLAC (LHDC LL)",
        11 to "LHDC V5",
        12 to "HWA (LHDC HWA)",
        13 to "aptX Low Latency",
        14 to "aptX Lossless",
        15 to "aptX Voice",
        16 to "aptX Adaptive TWS",
        17 to "Samsung SSC",
        18 to "Samsung SSC HiFi",
        19 to "LHDC (Generic)",
        20 to "Samsung UHQ-BT",
        30 to "Dirac Virtuo",
        31 to "Dirac Spatial",
        32 to "Dirac Custom",
        40 to "Mi True Wireless HD",
        41 to "Sony Proprietary",
        42 to "Vendor Reserved",
        1000 to "INVALID CODEC"
    )
}
