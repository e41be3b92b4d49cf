/*
 * Lists the features with the ids the model files use. Each jsonId is the ordinal plus one, so
 * VOLUME_BOOST has ordinal 9 and id 10, and reordering the constants would change what
 * ordinal-based checks test.
 */
package app.bud.features

/**
 * A feature a model may list in buds_features.json ("feature_list" holds the [jsonId]s).
 * FeatureSupportChecker checks two of them by ordinal: VOLUME_BOOST (9) also needs the caller's
 * flag, AI (15) also needs the IoT service and the journal or recorder app.
 */
enum class BudsFeature(val jsonId: Int) {
    ACTIVE_NOISE_CANCELLATION(1),
    ADAPTIVE_HEARING(2),
    AUDIO_SHARING(3),
    AUTO_VOLUME(4),
    CASE_RECORDING(5),
    CRYSTAL_TALK(6),
    DUAL_CONNECTION(7),
    FIT_TEST(8),
    FW_ANALYTICS(9),
    VOLUME_BOOST(10),
    GAME_MODE(11),
    HI_RES(12),
    IN_EAR(13),
    LIVE_TRANSLATION(14),
    RING_BUDS(15),
    AI(16)
}
