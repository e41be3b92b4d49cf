/*
 * Adapts the activity's onSupportNavigateUp to AppBarConfiguration's up listener, forwarding each
 * call.
 */
package com.motorola.motobuds.ui.activity

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

class NavigateUpFunction(private val activity: BudsDetailedInfoActivity) :
    AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        activity::onSupportNavigateUp

    override fun onNavigateUp(): Boolean {
        return activity.onSupportNavigateUp()
    }

    /**
     * Equality and hash follow the bound function reference, so two adapters over one activity
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
