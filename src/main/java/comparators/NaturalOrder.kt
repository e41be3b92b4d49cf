package comparators

import java.util.Comparator

/**
 * Compares comparable values in their natural order.
 */
object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Reversing returns the shared reverse object, so reversing twice gives this one back.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrder
}
