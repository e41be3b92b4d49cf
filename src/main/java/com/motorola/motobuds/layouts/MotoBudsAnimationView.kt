/*
 * Shows a looping Lottie animation for an earbud model, color and animation state, and can also
 * show a still placeholder image. The constructor reads all three values from layout attributes.
 * Most setters then call updateAnimation, which plays the model's bundled asset when the asset
 * manager has it. Otherwise it fetches a composition by URL and falls back to the model family's
 * asset if that fails. A request counter shared with the async listeners lets only the newest
 * call's result reach the view.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.DeviceAssets.AnimationState
import com.motorola.motobuds.common.DeviceAssets.DeviceModel
import com.motorola.motobuds.common.DeviceAssets.IconFileType
import com.motorola.motobuds.common.DeviceAssets.animationPath
import com.motorola.motobuds.common.DeviceAssets.animationUrl
import com.motorola.motobuds.common.DeviceAssets.exists
import com.motorola.motobuds.common.DeviceAssets.imagePath

class MotoBudsAnimationView : LottieAnimationView {
    companion object {
        private val logTag = AppLog.tag()

        /**
         * Matches modelId case-insensitively against each DeviceModel id, so a null or unknown id
         * yields DEFAULT_TWS and callers never see a missing model.
         */
        private fun findModel(modelId: String?): DeviceModel {
            return DeviceModel.entries.find { it.id.equals(modelId, ignoreCase = true) }
                ?: DeviceModel.DEFAULT_TWS
        }

    }

    private var model: DeviceModel = DeviceModel.DEFAULT_TWS
    private var state = AnimationState.BUDS_PAIRED
    private var placeholder = IconFileType.LEFT_BUD
    /**
     * Stays -1 only until the constructor runs setDeviceData; after that every setter stores a
     * parsed index, with 0 for text that is not an integer.
     */
    private var colorIndex = -1
    /**
     * Holds the last asset path or URL applied and is shared by the animation and placeholder
     * code, so setPlaceHolderSrc skips reopening an image it already shows.
     */
    private var currentPath = ""
    /**
     * Incremented by each updateAnimation call; network listeners compare their captured value
     * against it to drop results from superseded calls.
     */
    private var animationRequest = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ImageView.ScaleType.FIT_CENTER
        repeatMode = LottieDrawable.RESTART
        repeatCount = LottieDrawable.INFINITE
        setCacheComposition(false)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.MotoBudsCard)
        try {
            val modelId  = ta.getString(R.styleable.MotoBudsCard_modelId).orEmpty()
            // The state is matched by enum ordinal with default 3, and an ordinal outside
            // AnimationState falls back to BUDS_PAIRED.
            val srcOrd = ta.getInt(R.styleable.MotoBudsCard_animationSrc, 3)
            state = AnimationState.entries.find { it.ordinal == srcOrd } ?: AnimationState.BUDS_PAIRED
            // Read as an int and turned into text so it goes through the same parsing in
            // setDeviceData that callers use.
            val colorId  = ta.getInt(R.styleable.MotoBudsCard_colorId, 0).toString()
            setDeviceData(modelId, colorId)
        } finally {
            // Recycling in finally releases the TypedArray even if setDeviceData throws.
            ta.recycle()
        }
    }

    fun setModelId(modelId: String) {
        model = findModel(modelId)
        updateAnimation()
    }

    fun setAnimationSrc(src: AnimationState) {
        Log.d(logTag, "setAnimationSrc: src: $src")
        state = src
        updateAnimation()
    }

    fun setColorId(colorId: String) {
        colorIndex = colorId.toIntOrNull() ?: 0
        updateAnimation()
    }

    fun setPlaceHolderSrc(src: IconFileType) {
        Log.d(logTag, "setPlaceHolderSrc: src: $src")
        placeholder = src

        val mgr = context.assets
        val modelSpecific = imagePath(model, colorIndex, placeholder)
        val family = imagePath(
            DeviceModel.familyOf(model), colorIndex, placeholder
        )
        // The model's own image wins, and the family path is used whenever the model-specific
        // asset is absent.
        val chosen = if (mgr.exists(modelSpecific)) modelSpecific else family

        Log.d(logTag, "setPlaceHolderImage: model: $model color: $colorIndex img: $placeholder path: $chosen")
        if (chosen != currentPath) {
            currentPath = chosen
            setImageDrawable(Drawable.createFromStream(mgr.open(chosen), null))
        }
    }
    fun setDeviceData(modelId: String?, colorId: String) {
        Log.d(logTag, "setDeviceData: modelId: $modelId, colorId: $colorId")
        model = findModel(modelId)
        colorIndex = colorId.toIntOrNull() ?: 0
        updateAnimation()
    }
    fun updateAnimation() {
        val mgr = context.assets
        // Captures this call's number before any async work. For example, after two quick calls,
        // request 1's listeners see animationRequest 2 and return without touching the view.
        val request = ++animationRequest

        val modelSpecific  = animationPath(model, colorIndex, state)
        val genericFallback = animationPath(
            DeviceModel.familyOf(model), colorIndex, state
        )

        val chosen = when {
            mgr.exists(modelSpecific)      -> {
                currentPath = modelSpecific
                setAnimation(modelSpecific)
                playAnimation()
                currentPath
            }
            // Not bundled: load it from the network, falling back to the family animation
            else -> animationUrl(model, colorIndex, state).also { url ->
                val task = LottieCompositionFactory.fromUrl(context, url)
                // The listeners run later, so the URL has already been returned as chosen and
                // stored in currentPath before the composition arrives.
                task.addListener { composition ->
                    if (request != animationRequest) return@addListener
                    setComposition(composition)
                    playAnimation()
                }
                // On a network failure, the family animation is loaded from bundled assets
                // instead.
                task.addFailureListener {
                    if (request != animationRequest) return@addFailureListener
                    setAnimation(genericFallback)
                    playAnimation()
                }
            }
        }
        // The bundled branch has already set currentPath, so this only changes it when the URL was
        // chosen.
        if (chosen != currentPath) {
            currentPath = chosen
        }
        Log.d(logTag, "setAnimationForModelId : currentPath : $currentPath" )
    }
}
