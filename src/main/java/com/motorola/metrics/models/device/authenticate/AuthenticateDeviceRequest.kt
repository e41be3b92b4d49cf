/*
 * Carries a device id and hash; both can be reassigned and start as null.
 */
package com.motorola.metrics.models.device.authenticate

data class AuthenticateDeviceRequest(
    var id: String? = null,
    var hash: String? = null
)
