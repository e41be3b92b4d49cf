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
)
