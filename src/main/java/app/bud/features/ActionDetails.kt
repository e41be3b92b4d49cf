/*
 * Gson-mapped action entry: an action type and target action, with optional target package, class
 * and extras JSON.
 */
package app.bud.features

import com.google.gson.annotations.SerializedName as JsonField

data class ActionDetails(
    @JsonField("action_type")
    val actionType: String,
    @JsonField("target_package")
    val targetPackage: String?,
    @JsonField("target_action")
    val targetAction: String,
    @JsonField("target_class")
    val targetClass: String?,
    @JsonField("extras_json")
    val extrasJson: String?
)
