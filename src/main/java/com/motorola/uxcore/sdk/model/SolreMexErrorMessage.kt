/*
 * Lists error cases, each with a readable message and a recoverability flag that defaults to
 * false.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Four of the eight entries pass isRecoverable = true: NOT_SETUP, NOTIFICATION_PERMISSION_DENIED,
 * ON_LOCK_SCREEN_NOT_ENABLED and NO_INTERNET. The other four keep the false default.
 */
@Keep
@Serializable
enum class SolreMexErrorMessage(val message: String, val isRecoverable: Boolean = false) {
    MOTO_AI_NOT_SUPPORTED(message = "SolreMex not supported"),
    MOTO_AI_INVALID_QUERY(message = "SolreMex receives invalid query"),
    MOTO_AI_NOT_SETUP(message = "SolreMex is not setup", isRecoverable = true),
    MOTO_AI_ERROR_TRY_AGAIN(message = "SolreMex error try again"),
    MOTO_AI_NOTIFICATION_PERMISSION_DENIED(
        message = "SolreMex notification permission denied",
        isRecoverable = true
    ),
    MOTO_AI_ON_LOCK_SCREEN_NOT_ENABLED(
        message = "SolreMex on lock screen not enabled",
        isRecoverable = true
    ),
    MOTO_AI_NO_INTERNET(
        message = "No internet in phone", isRecoverable = true
    ),
    ERROR_NO_NEW_NOTIFICATIONS(
        message = "No new notifications"
    )
}
