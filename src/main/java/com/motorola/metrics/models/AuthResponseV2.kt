/*
 * Auth result where the token and the error detail are both nullable and default to null.
 */
package com.motorola.metrics.models

data class AuthResponseV2 constructor(
    val success: Boolean,
    val data: TokenString? = null,
    val error: Error? = null,
    val serverTs: Long?
)
