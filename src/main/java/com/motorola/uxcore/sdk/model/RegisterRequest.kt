/*
 * Registration payload that names a client type and its capability list, both required.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RegisterRequest(
    val clientType: String,
    val capability: List<String>
)
