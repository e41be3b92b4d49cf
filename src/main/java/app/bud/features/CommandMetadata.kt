/*
 * Gson-mapped conditions for a custom AT command: optional feature id, system feature flag, phone
 * model, minimum SDK, required metadata key and IoT service metadata.
 */
package app.bud.features

import com.google.gson.annotations.SerializedName as JsonField

data class CommandMetadata(
    @JsonField("associated_feature")
    val associatedFeature: Int?,
    @JsonField("system_feature_flag")
    val systemFeatureFlag: String?,
    @JsonField("phone_model")
    val phoneModel: String?,
    @JsonField("min_sdk")
    val minSdk: Int?,
    @JsonField("required_metadata_key")
    val requiredMetadataKey: String?,
    @JsonField("iot_service_meta_data")
    private val iotServiceMetaData: String?
)
