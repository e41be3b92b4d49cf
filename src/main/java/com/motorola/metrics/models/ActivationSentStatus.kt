/*
 * Pairs an activation config with a flag recording whether it was sent.
 */
package com.motorola.metrics.models

data class ActivationSentStatus(val config: ActivationConfig,
                                val sent: Boolean)
