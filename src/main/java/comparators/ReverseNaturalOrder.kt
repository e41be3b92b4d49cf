/*
 * Sorts comparable values in descending order by swapping the operands; reversing it gives
 * NaturalOrder back.
 */
package comparators

import java.util.Comparator

/**
 * Reversed [NaturalOrder]
 */
object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
