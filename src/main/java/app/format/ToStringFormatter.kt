package app.format

/**
 * Which check point ids carry one 4-byte value (a duration or a count) rather than four one-byte
 * values: the play time and call time check points.
 */
object ToStringFormatter {

    private val FOUR_BYTE_IDS = setOf(5, 6, 7, 8)

    @JvmStatic
    fun isEnabled(id: Int): Boolean = id in FOUR_BYTE_IDS
}
