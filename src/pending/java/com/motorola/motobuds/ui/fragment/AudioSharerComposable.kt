/*
 * Draws the fragment's ShowCylaZoDialog with the given composer, or skips to the group end when
 * the flag test passes and the composer is skipping.
 */
package com.motorola.motobuds.ui.fragment

import androidx.compose.runtime.Composer

class AudioSharerComposable(private val fragment: AudioSharerFragment): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, identifier: Int) {
        // Recompose unless nothing changed and the composer allows skipping
        if ((identifier and 11) != 2 || !composer.skipping) {
            with (fragment) {
                ShowCylaZoDialog(composer, 8)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
