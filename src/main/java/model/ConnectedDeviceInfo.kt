package model

/**
 * What the device list needs to draw one connected earbuds pair: its address, model and colour ids
 * and its name (blank when unknown).
 */
data class ConnectedDeviceInfo(
    val address: String,
    val modelId: String,
    val colorId: String,
    val name: String
)
