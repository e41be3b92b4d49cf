/*
 * Saves a chosen ANC mode on the buds entity found by the state's address; a null address or
 * missing entity skips the save.
 */
package com.motorola.motobuds.widget

import com.motorola.motobuds.widget.WidgetUpdater.BudData

class UpdateAncSelectionContinuation(
    private val state: BudData,
    private val ancSelection: Int,
    private val handler: WidgetUpdateHandler
) {

   suspend fun invokeSuspend() {
        val entity = state.address?.let {
            handler.deviceHelper.getBudsEntity(it)
        }

        entity?.let {
            it.ancMode = ancSelection
            handler.deviceHelper.saveEntity(it)
        }
    }
}
