package app.buds.dao

data class ScanBudsEntity(
    val advertisementAddress: String,
    var deviceName: String,
    val modelId: String,
    val colourCode: String,
    val capability: String,
    val publicAddress: String,
) {
    /**
     * Returns a new instance that changes only modelId and colourCode. The current deviceName is
     * carried over as it stands, even though it may have been reassigned after construction.
     */
    fun copyWith(modelId: String, colourCode: String): ScanBudsEntity =
        ScanBudsEntity(
            this.advertisementAddress,
            this.deviceName,
            modelId,
            colourCode,
            this.capability,
            this.publicAddress
        )
}
