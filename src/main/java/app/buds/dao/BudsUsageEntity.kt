package app.buds.dao

data class BudsUsageEntity(
    val brEdrAddress: String,
    val connectedAt: Long,
) {
    /**
     * Declared in the body, so retryCount and updatedAt are left out of equals, hashCode, toString
     * and copy().
     */
    var retryCount = 0
    var updatedAt = 0L
}
