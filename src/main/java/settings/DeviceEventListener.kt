/*
 * Immutable state for the gesture settings page, built with named defaults and changed through
 * copy. Each @JvmField below is filled from one constructor property when the object is built, so
 * the data binding reads plain fields. A copy with changed properties builds them again. Equality
 * and copy look only at the constructor properties.
 */
package settings

/**
 * What the gesture page shows: the menu chosen in the gesture dialog and the noise-control options
 * it stands for (spatial tracking, noise aware, InSe, and which of them may still change), and
 * which of the page's controls are shown or enabled for the gesture picked.
 */
data class DeviceEventListener(
    val selectedMenu: Int? = null,
    val shouldShowNoiseControl: Boolean = false,
    val isSpatialTrackingOn: Boolean = false,
    val isNoiseAwareOn: Boolean = false,
    val isInSeOn: Boolean = false,
    val isInSpatialTrackingAvailable: Boolean = true,
    val isInNoiseAwareAvailable: Boolean = true,
    val isInSeAvailable: Boolean = true,
    val shouldShowSilderSetting: Boolean = false,
    val shouldShowLockIcon: Boolean = false,
    val shouldShowPriceListIcon: Boolean = false,
    val shouldEnableTapToggle: Boolean = false,
    val shouldEnableTapArrow: Boolean = false,
    val shouldShowTapSetting: Boolean = false,
    val shouldShowMenuBar: Boolean = false,
    val isClearVoiceConnected: Boolean = false,
    val shouldShowTapSubTitle: Boolean = false,
    val shouldShowAiGesture: Boolean = false,
    val shouldShowLongTapNoiseControl: Boolean = false
) {
    // The gesture dialog's binding (DialogGestureSettingsBindingImpl) reads the rows by option code: 1 to 5
    // the tap actions, 11 and 12 the volume, 15 the assistant, 17 audio sharing, 18 live
    // translation; 7 to 9 the noise-control options, checked and available.
    @JvmField val selectedOption: Int? = selectedMenu
    @JvmField val showNoiseControl: Boolean = shouldShowNoiseControl
    /**
     * Noise-mode rows follow shouldShowMenuBar, not shouldShowNoiseControl.
     */
    @JvmField val showNoiseModes: Boolean = shouldShowMenuBar
    @JvmField val noiseOption7Checked: Boolean = isSpatialTrackingOn
    @JvmField val noiseOption8Checked: Boolean = isNoiseAwareOn
    @JvmField val noiseOption9Checked: Boolean = isInSeOn
    /**
     * The Available flags default to true, so a default state leaves options 7 to 9 enabled but
     * unchecked.
     */
    @JvmField val noiseOption7Enabled: Boolean = isInSpatialTrackingAvailable
    @JvmField val noiseOption8Enabled: Boolean = isInNoiseAwareAvailable
    @JvmField val noiseOption9Enabled: Boolean = isInSeAvailable
    /**
     * Rows 1 to 5 take the slider, lock, price-list, tap-toggle and tap-arrow flags, in that
     * order.
     */
    @JvmField val showOption1: Boolean = shouldShowSilderSetting
    @JvmField val showOption2: Boolean = shouldShowLockIcon
    @JvmField val showOption3: Boolean = shouldShowPriceListIcon
    @JvmField val showOption4: Boolean = shouldEnableTapToggle
    @JvmField val showOption5: Boolean = shouldEnableTapArrow
    /**
     * Row 11 follows shouldShowTapSetting, and row 12 follows shouldShowTapSubTitle.
     */
    @JvmField val showOption11: Boolean = shouldShowTapSetting
    @JvmField val showOption12: Boolean = shouldShowTapSubTitle
    /**
     * Row 15 follows isClearVoiceConnected, and rows 17 and 18 follow the AI-gesture and long-tap
     * noise-control flags.
     */
    @JvmField val showOption15: Boolean = isClearVoiceConnected
    @JvmField val showOption17: Boolean = shouldShowAiGesture
    @JvmField val showOption18: Boolean = shouldShowLongTapNoiseControl
}
