/*
 * Wraps an optional ErrorMessage, which defaults to null when not supplied.
 */
package com.motorola.metrics.models

data class Error(
    val message: ErrorMessage? = null
)
