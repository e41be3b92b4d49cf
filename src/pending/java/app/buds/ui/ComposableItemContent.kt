/*
 * Draws one beacon row of a lazy list. It gets the item scope, the index, the composer and the
 * change bits, then either skips or shows items[index] through BeaconListItem.show. The content
 * callback is wrapped in ResultUtils and kept as a remembered value, which is built again only
 * when content changes.
 */
package app.buds.ui

import app.cylazo.CylaZoBudBeacon
import app.lazylist.ItemScope
import app.runtime.ComposerHandle
import app.util.Callback
import app.util.QuadCallback

class ComposableItemContent(
    private val items: List<CylaZoBudBeacon>,
    private val content: Callback,
    private val expanded: Boolean
) : QuadCallback {

    override fun invoke(
        scopeArg: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val scope = scopeArg as ItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as ComposerHandle
        var bits = (changedArg as Number).toInt()
        // If the caller sent no state for the scope in bits 0xe, the composer is asked: 4 means
        // changed and 2 means unchanged; the index gets the same treatment in bits 0x70 with 32
        // and 16.
        if ((bits and 0xe) == 0) {
            bits = bits or if (composer.changed(scope)) 4 else 2
        }
        if ((bits and 0x70) == 0) {
            bits = bits or if (composer.changedInt(index)) 32 else 16
        }
        // Skip only when nothing changed and the composer allows skipping
        if ((bits and 0x2db) != 0x92 || !composer.isSkipping()) {
            val item = items[index]
            composer.startReplaceableGroup(-1038825612)
            val contentChanged = composer.changedInstance(content)
            var result = composer.rememberedValue()
            // The wrapper is built again on first use, when the value is Empty, or when content is
            // a different instance, so the row always has a wrapper for the current content.
            if (contentChanged || result === ComposerHandle.Empty) {
                result = ResultUtils(content)
                composer.updateRememberedValue(result)
            }
            composer.endReplaceableGroup()
            BeaconListItem.show(item, expanded, result as Callback, composer, 8)
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }
}
