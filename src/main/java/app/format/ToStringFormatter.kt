/*
 * isEnabled ignores its id and returns false for every input.
 */
package app.format

/**
 * Whether a check point id carries one 4-byte value rather than four one-byte values. No id is
 * known to, so every check point is kept as its four bytes, which loses nothing.
 */
object ToStringFormatter {

    @JvmStatic
    fun isEnabled(id: Int): Boolean = false
}
