/*
 * Holds a user query for serialization by kotlinx.serialization or Gson, and only userQuery lacks
 * a default.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.Serializable

/**
 * Because sessionId is a var, it can be set after construction.
 */
@Keep
@Serializable
data class QueryRequest @JvmOverloads constructor(
    @b_2("clientType")
    val clientType: String? = null,
    @b_2("capability")
    val capability: List<String>? = null,
    @b_2("sessionId")
    var sessionId: String? = null,
    @b_2("userQuery")
    val userQuery: String,
)
