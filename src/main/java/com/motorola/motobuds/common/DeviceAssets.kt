/*
 * Builds asset paths and download URLs for earbud pictures and animations from a model, a colour
 * index and a picture or animation type. Paths and URLs share one layout: a URL is always baseUrl
 * followed by the asset path. The exists helper lets callers choose between the bundled file and
 * the download.
 */
package com.motorola.motobuds.common

import android.content.res.AssetManager
import app.model.BudModel

/**
 * Where the pictures and animations of each earbud model are: bundled under assets/devices, or
 * fetched from [baseUrl] when a model's own file is not bundled. The generic TWS family files
 * are always bundled, so the views always have something to show.
 */
object DeviceAssets {
    /** The asset server; a setting (system property motobuds.assets.url) may point it elsewhere. */
    val baseUrl: String
        get() = System.getProperty("motobuds.assets.url") ?: "https://assets.motobuds.invalid/"

    /**
     * Each entry's id is the model id of the matching BudModel, except DEFAULT_TWS, whose id is
     * its own name.
     */
    enum class DeviceModel(val id: String) {
        DEFAULT_TWS("DEFAULT_TWS"),
        OBOE(BudModel.OBOE.modelId),
        GUITAR(BudModel.GUITAR.modelId),
        FLUTE(BudModel.FLUTE.modelId),
        BASS(BudModel.BASS.modelId),
        UKE(BudModel.UKE.modelId);

        // Callers name the id in these ways too.
        val modelId: String get() = id
        val value: String get() = id

        companion object {
            /** The family whose bundled files stand in for a model: the generic TWS buds. */
            fun familyOf(model: DeviceModel): DeviceModel = DEFAULT_TWS
        }
    }

    /** The pictures of a model; the ordinal is the view attribute imageSrc. */
    enum class IconFileType {
        LEFT_BUD,
        CASE_CLOSED,
        CASE_OPEN_TOP,
        CASE_OPEN_BUDS,
        BUDS_COMBINED
    }

    /** The animations of a model; the ordinal is the view attribute animationSrc. */
    enum class AnimationState {
        GESTURE_LEFT,
        GESTURE_RIGHT,
        GESTURE_BOTH,
        BUDS_PAIRED
    }

    /**
     * The generic TWS folder ignores the colour index. Every other model gets one folder per
     * colour under its lower-cased id, so an id ABC with colour 2 gives devices/abc/2.
     */
    private fun folder(model: DeviceModel, colorIndex: Int): String =
        if (model == DeviceModel.DEFAULT_TWS) "devices/default_tws" else "devices/${model.id.lowercase()}/$colorIndex"

    /**
     * The file name is the enum name in lower case, so CASE_OPEN_TOP for that model becomes
     * devices/abc/2/case_open_top.png. Renaming an entry changes the file it looks for.
     */
    fun imagePath(model: DeviceModel, colorIndex: Int, type: IconFileType): String =
        "${folder(model, colorIndex)}/${type.name.lowercase()}.png"

    fun animationPath(model: DeviceModel, colorIndex: Int, state: AnimationState): String =
        "${folder(model, colorIndex)}/${state.name.lowercase()}.json"

    fun imageUrl(model: DeviceModel, colorIndex: Int, type: IconFileType): String =
        baseUrl + imagePath(model, colorIndex, type)

    fun animationUrl(model: DeviceModel, colorIndex: Int, state: AnimationState): String =
        baseUrl + animationPath(model, colorIndex, state)

    fun getIconUri(model: DeviceModel, colorIndex: Int, type: IconFileType): String =
        imagePath(model, colorIndex, type)

    /**
     * Opens and closes the file, and treats any failure as the file being absent.
     */
    fun AssetManager.exists(path: String): Boolean =
        runCatching { open(path).close() }.isSuccess
}
