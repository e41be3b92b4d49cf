/*
 * Error payload that pairs a SolreMexErrorMessage with an optional MotoAISDKUtil.ErrorCode, which
 * is null unless given.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep
import com.motorola.uxcore.sdk.MotoAISDKUtil
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ErrorPayload(
    val errorMessage: SolreMexErrorMessage,
    val errorCode: MotoAISDKUtil.ErrorCode? = null,
)
