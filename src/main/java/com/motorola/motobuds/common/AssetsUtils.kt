/*
 * Checks the bundled assets for each picture type of a model and colour, and queues a download
 * through the image loader for each picture that is absent.
 */
package com.motorola.motobuds.common

import android.content.Context
import android.util.Log
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import com.motorola.motobuds.common.DeviceAssets.DeviceModel
import com.motorola.motobuds.common.DeviceAssets.IconFileType
import com.motorola.motobuds.common.DeviceAssets.exists

/**
 * Fetches ahead the pictures of a model and colour that are not bundled, so the lists show them
 * without waiting.
 */
object AssetsUtils {
    private val TAG = LogTag.getCallerTag()

    fun preloadAssetsIfRequired(context: Context, model: DeviceModel, colorIndex: Int) {
        for (type in IconFileType.values()) {
            if (!context.assets.exists(DeviceAssets.imagePath(model, colorIndex, type))) {
                val url = DeviceAssets.imageUrl(model, colorIndex, type)
                Log.d(TAG, "preloadAssetsIfRequired: $url")
                // enqueue returns without waiting, so this method never blocks on the download.
                SingletonImageLoader.get(context).enqueue(ImageRequest.Builder(context).data(url).build())
            }
        }
    }
}
