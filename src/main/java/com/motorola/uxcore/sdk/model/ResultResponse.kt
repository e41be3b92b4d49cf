/*
 * Result payload tied to a session and a numeric job, whose type, result text and status stay
 * mutable.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ResultResponse(
    val sessionId: String,
    val jobId: Long,
    var resultType: String,
    var result: String,
    var resultStatus: String,
)
