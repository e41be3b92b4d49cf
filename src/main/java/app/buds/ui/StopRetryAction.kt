package app.buds.ui

/**
 * Marks the assistant no longer active and sets the gesture on both buds.
 */
class StopRetryAction(val fragment: GestureSettingsDialog) : Function0<Unit> {
    override fun invoke() {
        fragment.budsDetailedInfoViewModel.isSolreMexActive.value = false
        fragment.enableGestureButtons()
    }
}
