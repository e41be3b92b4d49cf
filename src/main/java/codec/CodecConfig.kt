package codec

/** One A2DP codec configuration as read from the platform's codec config (CodecUtils). */
data class CodecConfig(
    val codecType: Int,
    val codecName: String,
    val sampleRates: List<Int>,
    val bitsPerSample: List<Int>,
    val channels: List<String>,
    val bitRate: Int
)
