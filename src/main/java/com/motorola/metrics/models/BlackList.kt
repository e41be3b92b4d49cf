/*
 * Both fields are nullable, so callers must handle a null flag or list.
 */
package com.motorola.metrics.models

data class BlackList(
    val isProjectBlacklisted: Boolean?,
    val blacklistedVersions: Array<BlackListedVersion>?
)
