/*
 * Pairs a URI string with a type label and has no Serializable annotation.
 */
package com.motorola.uxcore.sdk.model

import androidx.annotation.Keep

@Keep
data class URIResponse(
    val uriString: String,
    val uriType: String
)
