/*
 * Configuration from a registration reply: metric quotas, worker interval, blacklist, and limits
 * with day intervals for several request kinds. Only registration_period and config_version are
 * non-null.
 */
package com.motorola.metrics.models

data class RegistrationConfigJson(
    val no_of_instant_metrics_per_day: Long?,
    val daily_metric_worker_repeat_interval: Long?,
    val registration_period: Long,
    val config_version: Long,
    val blacklist: BlackList?,
    val optin_request_limit: Long?,
    val optin_request_interval_days: Long?,
    val activation_request_limit: Long?,
    val activation_request_interval_days: Long?,
    val auth_request_limit: Long?,
    val auth_request_interval_days: Long?,
    val user_consent_request_limit: Long?,
    val user_consent_request_interval_days: Long?
)
