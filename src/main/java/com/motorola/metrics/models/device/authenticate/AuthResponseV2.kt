/*
 * Holds an authentication result: a success flag plus an optional token or error, both null by
 * default.
 */
package com.motorola.metrics.models.device.authenticate

import com.motorola.metrics.models.Error

data class AuthResponseV2(
    val success: Boolean,
    val data: TokenString? = null,
    val error: Error? = null
)
