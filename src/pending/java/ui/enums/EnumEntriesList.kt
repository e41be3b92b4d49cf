/*
 * Read-only List over an enum's array of constants. Membership and index lookups go straight to
 * the slot at the element's ordinal and succeed only if that slot holds the same constant, so they
 * take constant time. lastIndexOf equals indexOf because a match can only be found at the ordinal.
 */
package ui.enums

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<T : Enum<T>>(
    val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        val index = element.ordinal
        return entries.getOrNull(index) == element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) {
            ordinal
        } else {
            -1
        }
    }

    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }
}
