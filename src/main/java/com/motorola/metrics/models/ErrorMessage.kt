/*
 * Code, description and error list are all optional and default to null.
 */
package com.motorola.metrics.models

data class ErrorMessage(
    val code: Int?= null,
    val description: String? = null,
    val errors: Array<String>? = null
)
