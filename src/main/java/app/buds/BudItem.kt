/*
 * Describes one pickable model; model and color are computed getters over modelId and colorId, so
 * each pair always holds the same value.
 */
package app.buds

/**
 * One earbuds model offered for pairing: its model id, the pairing guide art and the name and colour
 * it is shown with. The pickers read the id and colour as [model] and [color].
 */
data class BudItem(
    val modelId: String,
    val pairGuideAsset: Int,
    val name: String,
    val colorId: String?,
) {
    val model: String get() = modelId
    val color: String? get() = colorId
}
