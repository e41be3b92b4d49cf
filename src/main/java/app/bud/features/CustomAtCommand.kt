/*
 * Gson-mapped custom AT command: its argument string plus optional metadata conditions and action
 * to run.
 */
package app.bud.features

import com.google.gson.annotations.SerializedName as JsonField

data class CustomAtCommand(
    @JsonField("at_command_argument")
    val atCommandArgument: String,
    @JsonField("command_metadata")
    val commandMetadata: CommandMetadata?,
    @JsonField("action_details")
    val actionDetails: ActionDetails?
)
