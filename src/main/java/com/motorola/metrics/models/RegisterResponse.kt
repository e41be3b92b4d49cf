/*
 * Registration reply: a success flag, an optional config and last-updated time, and a nullable
 * serverTs that has no default.
 */
package com.motorola.metrics.models

data class RegisterResponse(val success: Boolean,
                                 val config: RegistrationConfigJson? = null,
                                 val last_updated_time: Long? = null,
                                 val serverTs: Long?)
