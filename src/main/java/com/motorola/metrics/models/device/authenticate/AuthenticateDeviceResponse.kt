/*
 * Holds an optional JWT token string, which is null when none is supplied.
 */
package com.motorola.metrics.models.device.authenticate

data class AuthenticateDeviceResponse(
    val jwtToken: String? = null
)
