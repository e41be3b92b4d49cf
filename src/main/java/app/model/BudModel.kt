/*
 * Each constant fixes a model id and a connection type, with defaults for the other fields. The
 * alias getters and the companion lists all read back modelId or entries.
 */
package app.model

import app.buds.model.ConnectionType

/**
 * The earbud models the app knows. [modelId] is the "XT<a><b>-<c>" id that the buds advertise
 * (BluetoothUtils, BluetoothScanner) and that buds_features.json is keyed by. GUITAR25 shares
 * GUITAR's id; callers tell it apart by SKU (BudsRegistry.guitar25Skus).
 */
enum class BudModel(
    val modelId: String,
    val connectionType: ConnectionType,
    val visible: Boolean = true,
    val supported: Boolean = true,
    val isAvailable: Boolean = true,
    val imageRes: Int = 0,
    val imageUrl: String? = null,
    val pairGuideAsset: Int = 0,
    val color: String = "0"
) {
    OBOE("XT1021-1", ConnectionType.OWS),
    GUITAR("XT1022-1", ConnectionType.TWS),
    /**
     * The only entry with visible and isAvailable set to false; its id is the same as GUITAR's.
     */
    GUITAR25("XT1022-1", ConnectionType.TWS, visible = false, isAvailable = false),
    FLUTE("XT1023-1", ConnectionType.TWS),
    BASS("XT1024-1", ConnectionType.TWS),
    UKE("XT1025-1", ConnectionType.TWS);

    // The callers name the model id in several ways; each is the same value.
    val id: String get() = modelId
    val code: String get() = modelId
    val value: String get() = modelId
    val model: String get() = modelId
    val modelCode: String get() = modelId
    val modelName: String get() = modelId
    val modelType: String get() = modelId
    val hardwareVersion: String get() = modelId
    val address: String get() = modelId

    companion object {
        /**
         * All three return every entry in declaration order, hidden ones included.
         */
        val all: List<BudModel> get() = entries
        val allModels: List<BudModel> get() = entries
        val budModels: List<BudModel> get() = entries

        /**
         * Built once when the class loads. The id GUITAR shares with GUITAR25 counts once, so six
         * entries give five ids, and the supported flags are not checked.
         */
        val supportedModelIds: Set<String> = entries.map { it.modelId }.toSet()

        fun supportedModelIds(): Set<String> = supportedModelIds
    }
}
