/*
 * A predicate that casts its argument to a nullable String and compares it with expected; a
 * non-String argument makes the cast throw.
 */
package app.ui.state

class StringEqualsPredicate(val expected: String) : (Any?) -> Boolean {
    override fun invoke(p0: Any?): Boolean {
        return (p0 as String?) == expected
    }
}
