/*
 * Casts its argument to c_2, reads a, then returns r_2.b.
 */
package b0

object n_2 : (Any?) -> Any? {
    override fun invoke(focusModifier: Any?): Any? {
        (focusModifier as c_2).a
        return r_2.b
    }
}
