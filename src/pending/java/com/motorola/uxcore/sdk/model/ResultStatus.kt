/*
 * Status record for a request within a session, where promptEvent is optional, mutable and null by
 * default.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import l6.i_2

@Keep
@Serializable
data class ResultStatus(
    val requestId: i_2<Long, String>,
    val sessionID: String,
    var promptEvent: String? = null,
)
