/*
 * Immutable holder for a single authentication token string.
 */
package com.motorola.metrics.models.device.authenticate

data class TokenString (val token: String)
