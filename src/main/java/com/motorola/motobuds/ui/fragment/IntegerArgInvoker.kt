/*
 * Binds a fixed Int to a callback, calling it with no arguments.
 */
package com.motorola.motobuds.ui.fragment

class IntegerArgInvoker(private val argument: Int, private val callback: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(argument)
    }
}
