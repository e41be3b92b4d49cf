/*
 * Record of activation settings; only userType can be reassigned, and data-class equality, hashing
 * and copy use every constructor field, so changing userType changes equality.
 */
package com.motorola.metrics.models

/**
 * environment has no default and follows defaulted parameters, so positional callers must also
 * pass platform and operatingSystem, or else name environment.
 */
data class ActivationConfig(val project: String,
                            val IOTSerialNumber: String,
                            val IOTModelID: String,
                            val deviceTs: Long,
                            val timeZone: Long,
                            val extras: String,
                            val appVersion: String,
                            val metricsVersion: String,
                            var userType : String,
                            val platform: String = "app",
                            val operatingSystem: String = "Android",
                            val environment: String)
