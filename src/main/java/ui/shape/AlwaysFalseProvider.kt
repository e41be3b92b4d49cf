/*
 * Stateless function object with no arguments that returns false on every call.
 */
package ui.shape

internal object AlwaysFalseProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
