/*
 * Defines a coroutine context element that holds no data and is stored under one shared key
 * instance. Any two instances compare equal, and toString always returns the same fixed text.
 */
package app.coroutines.timeout

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineNameContext protected constructor() : AbstractCoroutineContextElement(Key) {

    class CoroutineNameKey : CoroutineContext.Key<CoroutineNameContext>

    companion object {
        val Key = CoroutineNameKey()
    }

    override fun toString(): String {
        return "CoroutineName(null)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality checks only the type, because there is no state to compare.
        if (other !is CoroutineNameContext) return false
        return true
    }

    override fun hashCode(): Int {
        // Always throws.
        throw NullPointerException()
    }
}
