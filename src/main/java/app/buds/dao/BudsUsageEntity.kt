package app.buds.dao

data class BudsUsageEntity(
    @JvmField
    val brEdrAddress: String,
    @JvmField
    val connectedAt: Long,
) {
    /**
     * Declared in the body, so id and updatedAt are left out of equals, hashCode, toString
     * and copy().
     */
    @JvmField
    var id = 0
    @JvmField
    var updatedAt = 0L
}
