/*
 * Defines the allowed values of every daily-stats and firmware metric, and the checks a value must
 * pass before it is sent. Each BudsMetricType uses either a number range or a maximum text length,
 * and the other setting keeps its default. A number-only type therefore has length 0 and never
 * accepts text, while a text-only type keeps the unused range 0..1.
 */
package metrics

/**
 * Range of a tap action code, which fits in one byte.
 */
private val ACTIONS = 0..0xFF
/**
 * Any non-negative count.
 */
private val COUNT = 0..Int.MAX_VALUE

/**
 * The values of the BUDS_DAILY_STATS metric, each sent under its name. A number is sent only when
 * [values] holds it, a text only when it is not empty and at most [length] long.
 */
enum class BudsMetricType(val values: IntRange = 0..1, val length: Int = 0) {
    APP_USED, PERMISSION, DEVICE_TYPE, BUD_MODEL(length = 16), BUD_COLOR(length = 16), NOISE_CTRL(0..3),
    DBTAP_R(ACTIONS), DBTAP_L(ACTIONS), DBTAP_R_A(ACTIONS), DBTAP_L_A(ACTIONS),
    TRPTAP_R(ACTIONS), TRPTAP_L(ACTIONS), TRPTAP_R_A(ACTIONS), TRPTAP_L_A(ACTIONS),
    LGTAP_R(ACTIONS), LGTAP_L(ACTIONS), LGTAP_R_A(ACTIONS), LGTAP_L_A(ACTIONS),
    TUT(COUNT), DUAL_CN, FIT(COUNT), IN_EAR, HI_RES, SPA_AUD_SUP, SPA_AUD, GAME, FIRMWARE(length = 32),
    BUD_ADDR(length = 17), RING(COUNT), ADPT_HEAR_SUP, ADPT_HEAR, HOME_WGT_USES(COUNT), CLI_WGT_USES(COUNT),
    LE_AUD_SUP, LE_AUD, BUD_SERIAL(length = 32), CRTK_SUP, CRTK, FDBK_DLG_SEL(0..2), USG_TIME(COUNT), AUTO_VOL,
    CS_REC, CS_REC_CNT(COUNT), DBTAP_R_CNT(COUNT), DBTAP_L_CNT(COUNT), TRPTAP_R_CNT(COUNT), TRPTAP_L_CNT(COUNT),
    LGTAP_R_CNT(COUNT), LGTAP_L_CNT(COUNT), SLTAP_R(ACTIONS), SLTAP_L(ACTIONS), SLTAP_R_A(ACTIONS),
    SLTAP_L_A(ACTIONS), SLTAP_R_CNT(COUNT), SLTAP_L_CNT(COUNT), MUSIC_TIME(length = 23), CALL_TIME(length = 23),
    DUAL_CN_USAGE, CN_DEV_TYPE(ACTIONS), MOTO_AI_SUP(0..3), VOL_BOOST, VOL_BOOST_SUP, NOD_GES_SUP, NOD_GES,
    SHAKE_GES, NOD_GES_CNT(COUNT), SHAKE_GES_CNT(COUNT), FMD_DP_SUP, FMD_DP_CNT(COUNT), IN_APP_PAIR(COUNT),
    PAIR_COUNT(COUNT), BASS_EN, LIV_TRNSLTE, SND_RECG, AUD_SHR_HOST_CNT(COUNT), AUD_SHR_JOIN_CNT(COUNT);

    val key: String get() = name

    fun metricKey(): String = key

    companion object {
        /**
         * Every type, in declaration order.
         */
        val metricsToLog = entries

        /**
         * Example: NOISE_CTRL accepts 0 to 3, so 3 passes while 4 or null fails.
         */
        fun containsValue(type: BudsMetricType, value: Int?): Boolean = value != null && value in type.values

        /**
         * Example: BUD_ADDR allows 17 characters, so a 17-character text passes and an
         * 18-character one fails; an empty text always fails.
         */
        fun isValid(type: BudsMetricType, value: String): Boolean = value.isNotEmpty() && value.length <= type.length
    }
}

/** The values of the BUDS_FIRMWARE_DATA metric, texts of at most [length] characters. */
enum class FirmwareMetricType(val length: Int) {
    BUD_ADDR(17), BUD_SERIAL(32), FIRMWARE(32), BUD_MODEL(16), FW_DATA(1024);

    val key: String get() = name

    companion object {
        /**
         * Same test as for the daily metrics, checked against this type's own length; FW_DATA
         * allows up to 1024 characters.
         */
        fun isValid(type: FirmwareMetricType, value: String): Boolean = value.isNotEmpty() && value.length <= type.length
    }
}
