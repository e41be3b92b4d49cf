/*
 * Carries a server reply: a success flag, an optional error, and a nullable server timestamp.
 */
package com.motorola.metrics.models

data class ServerResponse(
    val success: Boolean,
    val error: Error? = null,
    val serverTs: Long?
)
