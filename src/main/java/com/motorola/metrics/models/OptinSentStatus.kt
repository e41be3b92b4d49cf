/*
 * Pairs an opt-in config with whether it has been sent.
 */
package com.motorola.metrics.models

data class OptinSentStatus(
    val config: OptinConfig,
    val sent: Boolean
)
