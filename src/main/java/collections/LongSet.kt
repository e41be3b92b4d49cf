/*
 * Holds distinct Long values in a LongArray that grows on demand; only the first size slots are
 * live, and add rejects duplicates with a linear scan.
 */
package collections

/**
 * Simple set-like collection for Long values without boxing.
 */
class LongSet {
    @JvmField
    var size = 0

    @JvmField
    var elements = LongArray(0)

    fun add(value: Long) {
        for (i in 0 until size) {
            if (elements[i] == value) return
        }
        if (size >= elements.size) {
            // Capacity doubles, or becomes size + 1 when empty, so it grows 0, 1, 2, 4.
            val new = elements.copyOf(maxOf(size + 1, elements.size * 2))
            elements = new
        }
        elements[size++] = value
    }

    fun removeAt(index: Int) {
        if (index < size) {
            for (i in index until size - 1) elements[i] = elements[i + 1]
            size--
        }
    }
}
