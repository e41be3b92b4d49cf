/*
 * Carries a smaller opt-in set: consent, email, device timestamp and serial number, all required
 * with no defaults.
 */
package com.motorola.metrics.models

data class OptinConfigJson (
        val optin: String,
        val emailAddress: String,
        val deviceTs: Long,
        val IOTSerialNumber: String
)
