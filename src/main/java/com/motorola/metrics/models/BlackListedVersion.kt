/*
 * Data-class equality compares the tags array by reference, not by its contents.
 */
package com.motorola.metrics.models

data class BlackListedVersion(
    val metricsVersion: String,
    val tags: Array<String>
)
