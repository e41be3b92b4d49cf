/*
 * Casts its argument to c_2, reads a, then returns r_2.b.
 */
package b0

object m_2 : (Any?) -> Any? {
    override fun invoke(focusStateImpl: Any?): Any? {
        (focusStateImpl as c_2).a
        return r_2.b
    }
}
