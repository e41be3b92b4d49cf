/*
 * Collects demo-mode gesture codes, passing each to a GestureModeCollector bound to the fragment,
 * and returns only when collection ends or is cancelled.
 */
package app.zendadex

import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.viewmodel.demoModeGestureSharedFlow

public suspend fun collectDemoMode(fragment: FluteGuitarTutorialFragment) {
    fragment.detailedInfoViewModel.demoModeGestureSharedFlow.collect(GestureModeCollector(fragment))
}
