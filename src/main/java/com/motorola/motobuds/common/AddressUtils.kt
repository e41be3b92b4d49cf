package I6

/**
 * Address helper the connectivity and detail code share (callers name it I6.J_2): b gives the
 * earbuds' classic address in the form the LE scan stores it (upper-case hex), so a bonded
 * device can be matched against the scanned entries.
 */
object J_2 {
    @JvmStatic
    fun b(address: String): String = address.uppercase()
}
