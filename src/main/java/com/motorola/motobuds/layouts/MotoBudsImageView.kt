/*
 * Shows a still image of an earbud model in a chosen color and image slot. Both constructors read
 * model, slot and color from layout attributes, and every setter stores its value and then calls
 * updateImage. updateImage draws the model's bundled asset directly when it exists. Otherwise it
 * asks Coil's shared loader for the image by URL, using the family's bundled image as placeholder,
 * error and fallback, so something shows while loading or after a failed request.
 */
package com.motorola.motobuds.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import coil3.SingletonImageLoader
import coil3.asImage
import coil3.request.ImageRequest
import coil3.target.ImageViewTarget
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.DeviceAssets.DeviceModel
import com.motorola.motobuds.common.DeviceAssets.IconFileType
import com.motorola.motobuds.common.DeviceAssets.exists
import com.motorola.motobuds.common.DeviceAssets.imagePath
import com.motorola.motobuds.common.DeviceAssets.imageUrl

class MotoBudsImageView : AppCompatImageView {
    companion object {
        private val logTag = AppLog.tag()
        /**
         * Matches the id case-insensitively, and unknown ids give DEFAULT_TWS.
         */
        private fun findModel(id: String): DeviceModel =
            DeviceModel.entries.find { it.id.equals(id, true) }
                ?: DeviceModel.DEFAULT_TWS
    }

    private var model: DeviceModel = DeviceModel.DEFAULT_TWS
    private var imageSlot = IconFileType.CASE_CLOSED
    /**
     * Stays -1 only until readAttributes runs from a constructor and sets a parsed index.
     */
    private var colorIndex = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { readAttributes(attrs) }
    constructor(context: Context) : super(context) { readAttributes(null) }

    @SuppressLint("CustomViewStyleable")
    fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MotoBudsCard)
        try {
            val modelId   = ta.getString(R.styleable.MotoBudsCard_modelId).orEmpty()
            val imageId = ta.getInt(R.styleable.MotoBudsCard_imageSrc, 1)
            // The slot is matched by enum ordinal with default 1, and an ordinal outside
            // IconFileType gives CASE_CLOSED.
            imageSlot = IconFileType.entries.find { it.ordinal == imageId } ?: IconFileType.CASE_CLOSED
            val colorId =  ta.getInt(R.styleable.MotoBudsCard_colorId, 0).toString()
            setDeviceData(modelId, colorId)
        } finally {
            ta.recycle()
        }
    }

    fun setDeviceData(modelId: String, colorId: String) {
        Log.d(logTag, "setDeviceData: modelId: $modelId, colorId: $colorId")
        model = findModel(modelId)
        // Non-integer text becomes index 0; for example, "2" gives 2 and "blue" gives 0.
        colorIndex = colorId.toIntOrNull() ?: 0
        updateImage()
    }

    fun setModelId(modelId: String) {
        model = findModel(modelId)
        updateImage()
    }

    fun setColorId(colorId: String) {
        colorIndex = colorId.toIntOrNull() ?: 0
        updateImage()
    }

    fun setImageSrc(src: IconFileType) {
        Log.d(logTag, "setImageSrc: src: $src")
        imageSlot = src
        updateImage()
    }

    fun updateImage() {
        val mgr = context.assets
        val modelSpecific  = imagePath(model, colorIndex, imageSlot)
        val genericFallback = imagePath(
            DeviceModel.familyOf(model), colorIndex, imageSlot
        )

        // A model with its own bundled image is drawn synchronously from assets and never touches
        // the network.
        val chosen = if (mgr.exists(modelSpecific)) {
            setImageDrawable(Drawable.createFromStream(mgr.open(modelSpecific), null))
            modelSpecific
        } else {
            // Not bundled: load it from the network, showing the family image meanwhile
            val url = imageUrl(model, colorIndex, imageSlot)
            // Opened before the request so the family image can fill the request's placeholder,
            // error and fallback slots.
            val fallbackDrawable = Drawable.createFromStream(mgr.open(genericFallback), null)
            Log.d(logTag, "setImageForModelId: Imageurl: $url")
            // enqueue returns at once, and Coil sets the loaded image on this view through
            // ImageViewTarget.
            SingletonImageLoader.get(context).enqueue(
                ImageRequest.Builder(context).apply{
                    data(url)
                    target(ImageViewTarget(this@MotoBudsImageView))
                    placeholder(fallbackDrawable?.asImage())
                    error(fallbackDrawable?.asImage())
                    fallback(fallbackDrawable?.asImage())
                }.build()
            )
            // The URL is returned only for the log line below, and no state keeps it.
            url
        }
        Log.d(logTag, "setImageForModelId: model: $model color: $colorIndex img: $imageSlot path: $chosen")
    }
}
