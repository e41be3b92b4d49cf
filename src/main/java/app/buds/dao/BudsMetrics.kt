/*
 * Holds one immutable snapshot of a pair of earbuds, combining identity, current settings, feature
 * flags and usage counts. Being a data class, it gets value equality, hashing, copy and component
 * functions generated from every constructor property.
 */
package app.buds.dao

/**
 * The nullable properties let a snapshot leave a value unset, while the other properties must
 * always be supplied. Because the class is a data class, reordering or inserting constructor
 * properties shifts positional componentN destructuring and positional constructor calls, so
 * additions are least disruptive at the end.
 */
data class BudsMetrics(
    val brEdrAddress: String,
    val modelId: String,
    val firmwareVersion: String?,
    val budsSerial: String?,
    val ancMode: Int,
    val leftDoubleTapAction: Int?,
    val rightDoubleTapAction: Int?,
    val leftTripleTapAction: Int?,
    val rightTripleTapAction: Int?,
    val leftLongTapAction: Int?,
    val rightLongTapAction: Int?,

    val hardwareInfo: String,
    val inEarConfig: Int,
    val hiRes: Int,
    val gamingMode: Int,
    val leAudio: Int,
    val dualConnection: Int,
    val colourCode: String,

    val fitTest: Int?,
    val ring: Int?,
    val tutorial: Int?,
    val homeWgtUses: Int?,
    val cliWgtUses: Int?,
    val spatialAudio: Int?,
    val spatialAudioSupport: Int?,
    val adaptionStatus: Int,
    val leAudioSupport: Int?,
    val crystalTalk: Int?,
    val crystalTalkSup: Int?,

    val autoVolume: Int,
    val bassEnhancement: Int,
    val caseRecording: Int,
    val volumeBoost: Int,
    val leftSingleTapAction: Int,
    val rightSingleTapAction: Int,

    val leftDoubleTapCount: Int,
    val rightDoubleTapCount: Int,
    val leftTripleTapCount: Int,
    val rightTripleTapCount: Int,
    val leftLongTapCount: Int,
    val rightLongTapCount: Int,
    val leftSingleTapCount: Int,
    val rightSingleTapCount: Int,
    val caseRecordingCount: Int,
    val dualConnectionUsage: Int,
    val connectedDeviceType: Int,
    val fmdDeeplinkCount: Int,
    val inAppPairing: Int,
    val oboePairingCount: Int,
    val nodGestureCount: Int,
    val shakeGestureCount: Int,
    val musicPlayLeft: Int,
    val musicPlayRight: Int,
    val callPlayLeft: Int,
    val callPlayRight: Int,
    val channelId: Int,

    val sideToSideToggle: Boolean,
    val upAndDownToggle: Boolean,
    val audioSharingHostCount: Int,
    val audioSharingJoinCount: Int,
    val liveTranslation: Int,
    val soundRecognition: Int,
)
