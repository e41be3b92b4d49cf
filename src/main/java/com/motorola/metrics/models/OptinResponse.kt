/*
 * Pairs a success flag with optional opt-in config data, null by default.
 */
package com.motorola.metrics.models

data class OptinResponse(
    val success: Boolean,
    val data: OptinConfigJson? = null
)
