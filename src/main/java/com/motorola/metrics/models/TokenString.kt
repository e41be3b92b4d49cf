/*
 * Wraps one token string in its own data class, with value equality.
 */
package com.motorola.metrics.models

data class TokenString(val token: String)
