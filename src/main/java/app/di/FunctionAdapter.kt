/*
 * Exposes a Kotlin lambda as a Java Function returning a map.
 */
package app.di

import java.util.function.Function

class FunctionAdapter(private val mapper: (Any?) -> Map<*, *>) : Function<Any?, Map<*, *>> {

    override fun apply(t: Any?): Map<*, *> {
        return mapper(t)
    }

}
