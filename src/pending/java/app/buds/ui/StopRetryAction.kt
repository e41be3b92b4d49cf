package app.buds.ui

/**
 * Marks the fit test as stopped and turns the gesture buttons back on.
 */
class StopRetryAction(val fragment: GestureSettingsDialog) : Function0<Unit> {
    override fun invoke() {
        fragment.budsDetailedInfoViewModel.value.setFitTestRunning(false)
        fragment.enableGestureButtons()
    }
}
