/*
 * A function object that returns the d value of an h_2, shared through INSTANCE.
 */
package app.di

import l4.h_2

class RawDataExtractor : (h_2) -> String {
    override fun invoke(it: h_2): String = it.d

    companion object {
        val INSTANCE = RawDataExtractor()
    }
}
