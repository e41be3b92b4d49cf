/*
 * Holds one scan record's addresses, name, model, colour code and capability strings. deviceName
 * is the only reassignable field.
 */
package app.buds.dao

data class ScanBudsEntity(
    @JvmField
    val advertisementAddress: String,
    @JvmField
    var deviceName: String,
    @JvmField
    val modelId: String,
    @JvmField
    val colourCode: String,
    @JvmField
    val capability: String,
    @JvmField
    val publicAddress: String,
) {
    /**
     * Returns a new instance with modelId and colourCode replaced and the other four values
     * carried over, leaving this one unchanged.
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
