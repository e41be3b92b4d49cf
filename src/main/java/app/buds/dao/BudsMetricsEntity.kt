/*
 * Holds one metrics record for the earbuds identified by brEdrAddress. It stores the Int action
 * set for each tap gesture on each side, the matching per-side tap counts, and Int values for
 * features such as spatial audio, pairing, gestures and audio sharing. Every field is a @JvmField,
 * so Java code reads and writes it directly.
 */
package app.buds.dao

/**
 * Every value must be passed to the constructor because none has a default. All fields except
 * leAudioSupport are var, so leAudioSupport changes only through copy(). equals and hashCode use
 * every field, so a record mutated while used as a hash key is no longer found.
 */
data class BudsMetricsEntity(
    @JvmField
    var brEdrAddress: String,
    @JvmField
    var leftDoubleTapAction: Int,
    @JvmField
    var rightDoubleTapAction: Int,
    @JvmField
    var leftTripleTapAction: Int,
    @JvmField
    var rightTripleTapAction: Int,
    @JvmField
    var leftLongTapAction: Int,
    @JvmField
    var rightLongTapAction: Int,
    @JvmField
    var fitTest: Int,
    @JvmField
    var ring: Int,
    @JvmField
    var tutorial: Int,
    @JvmField
    var homeWgtUses: Int,
    @JvmField
    var cliWgtUses: Int,
    @JvmField
    var spatialAudio: Int,
    @JvmField
    var spatialAudioSupport: Int,
    @JvmField
    val leAudioSupport: Int,
    @JvmField
    var crystalTalk: Int,
    @JvmField
    var crystalTalkSup: Int,
    @JvmField
    var leftSingleTapAction: Int,
    @JvmField
    var rightSingleTapAction: Int,
    @JvmField
    var leftDoubleTapCount: Int,
    @JvmField
    var rightDoubleTapCount: Int,
    @JvmField
    var leftTripleTapCount: Int,
    @JvmField
    var rightTripleTapCount: Int,
    @JvmField
    var leftLongTapCount: Int,
    @JvmField
    var rightLongTapCount: Int,
    @JvmField
    var leftSingleTapCount: Int,
    @JvmField
    var rightSingleTapCount: Int,
    @JvmField
    var caseRecordingCount: Int,
    @JvmField
    var dualConnectionUsage: Int,
    @JvmField
    var connectedDeviceType: Int,
    @JvmField
    var fmdDeeplinkCount: Int,
    @JvmField
    var inAppPairing: Int,
    @JvmField
    var oboePairingCount: Int,
    @JvmField
    var nodGestureCount: Int,
    @JvmField
    var shakeGestureCount: Int,
    @JvmField
    var musicPlayLeft: Int,
    @JvmField
    var musicPlayRight: Int,
    @JvmField
    var callPlayLeft: Int,
    @JvmField
    var callPlayRight: Int,
    @JvmField
    var audioSharingHostCount: Int,
    @JvmField
    var audioSharingJoinCount: Int,
)
