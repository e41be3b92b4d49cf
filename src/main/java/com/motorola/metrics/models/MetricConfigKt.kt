/*
 * Serializes a MetricsPayload into a JSONObject, copying each property under a key of the same
 * name.
 */
@file:JvmName("MetricConfigKt")

package com.motorola.metrics.models

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
internal fun MetricsPayload.toJson(): JSONObject {
    val json = JSONObject().apply {
        put("deviceId", deviceId)
        // The JSONArray is nested as a real array rather than as a string.
        put("metrics", metrics)
        put("lastUpdateDate", lastUpdateDate)
        put("requestId", requestId)
        put("requestType", requestType)
        put("project", project)
        put("appVersion", appVersion)
        put("metricsVersion", metricsVersion)
        put("userType", userType)
        put("platform", platform)
        put("operatingSystem", operatingSystem)
        put("osVersion", osVersion)
        put("deviceModel", deviceModel)
        put("deviceOem", deviceOem)
        put("sdkVersion", sdkVersion)
        // When deviceSku is null, org.json's put removes the key instead of storing null, so the
        // key is left out; the same holds for motoDeviceId.
        put("deviceSku", deviceSku)
        put("motoDeviceId", motoDeviceId)
    }

    return json
}
