/*
 * Root of the features JSON: version, feature names by integer id, and device variations.
 */
package app.bud.features

import com.google.gson.annotations.SerializedName as JsonField

data class BudsFeaturesConfig(
    @JsonField("version") val version: String,
    @JsonField("features") val features: Map<Int, String>,
    @JsonField("devices") val devices: List<DeviceVariation>
)
