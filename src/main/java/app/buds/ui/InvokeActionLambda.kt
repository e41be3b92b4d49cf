/*
 * Adapts a Unit-returning action to an ActionCallback<Any?>: it runs the action and returns Unit.
 */
package app.buds.ui

import app.util.ActionCallback

internal class InvokeActionLambda(
    private val action: ActionCallback<Unit>,
) : ActionCallback<Any?> {
    override fun invoke(): Any? {
        action.invoke()
        return Unit
    }
}
