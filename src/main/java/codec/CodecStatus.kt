package codec

/** The A2DP codec status of a device: the current config and the capability lists. */
data class CodecStatus(
    val codecConfig: CodecConfig?,
    val localCapabilities: List<CodecConfig>,
    val selectableCapabilities: List<CodecConfig>,
    val remoteCapabilities: List<CodecConfig>
)
