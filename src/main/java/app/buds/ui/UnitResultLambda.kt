/*
 * ActionCallback that does nothing and returns Unit; instance is a shared object, so callers need
 * not create a new one.
 */
package app.buds.ui

import app.util.ActionCallback

internal class UnitResultLambda : ActionCallback<Any?> {
    override fun invoke(): Any? = Unit

    companion object { val instance: UnitResultLambda = UnitResultLambda() }
}
