/*
 * Pairs a token type with a changeable auth string and an optional issue time.
 */
package com.motorola.metrics.models

data class Token(
    val tokenType: TokenType,
    var authToken: String,
    var issuedDate: Long? = null
)
