/*
 * Maps side codes to sides: fromInt sends 0 to LEFT, 1 to RIGHT and everything else, such as 5 or
 * -1, to BOTH. fromValue gives the same mapping.
 */
package gesture

/** Which earbud a gesture setting is for: the left (0), the right (1) or both (2). */
enum class GestureSide(val value: Int) {
    LEFT(0),
    RIGHT(1),
    BOTH(2);

    companion object {
        /** 0 and 1 name one bud; any other value means both. */
        fun fromInt(value: Int): GestureSide = when (value) {
            0 -> LEFT
            1 -> RIGHT
            else -> BOTH
        }

        fun fromValue(value: Int): GestureSide = fromInt(value)
    }
}
