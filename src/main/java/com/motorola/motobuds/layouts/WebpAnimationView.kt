/*
 * Plays an AnimatedImageDrawable such as an animated WebP, taken either from the view's XML src or
 * background or decoded later from a resource. The autoStart and loop values come from chipAttrs
 * attributes. Whenever loop changes, it is pushed into the current drawable's repeat count, while
 * autoStart decides whether a newly obtained drawable starts playing. loadFromResource decodes on
 * the IO dispatcher and switches to the main thread before setting the drawable.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import com.motorola.motobuds.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebpAnimationView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    var animatedDrawable: AnimatedImageDrawable? = null

    /**
     * Read once in init; drawables loaded later through loadFromResource also respect it.
     */
    val autoStart: Boolean

    var loop: Boolean = true
        set(value) {
            field = value
            // Infinite repeats when looping, otherwise 0 repeats, so the animation plays once.
            animatedDrawable?.repeatCount = if (field) AnimatedImageDrawable.REPEAT_INFINITE else 0
        }

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.chipAttrs, 0, 0)
        autoStart = ta.getBoolean(R.styleable.chipAttrs_autoplay, true)
        // This assignment runs the loop setter while animatedDrawable is still null, so the repeat
        // count is applied again below once a drawable is found.
        loop = ta.getBoolean(R.styleable.chipAttrs_loop, true)
        ta.recycle()

        // The src drawable takes priority over the background when both are animated.
        animatedDrawable = when {
                drawable is AnimatedImageDrawable -> drawable as AnimatedImageDrawable
                background is AnimatedImageDrawable -> background as AnimatedImageDrawable
                else -> null
            }
        animatedDrawable?.let {drawable ->
            if (autoStart) {
                drawable.start()
            }
            drawable.repeatCount = if (loop) AnimatedImageDrawable.REPEAT_INFINITE else 0
        }
    }

    fun getAnimatedImageDrawable(): AnimatedImageDrawable? {
        return animatedDrawable
    }

    fun loadFromResource(res: Resources, resId: Int) {
        // Decoding runs off the main thread, and only the view update switches to Main.
        // Non-animated results are ignored, and an IOException is logged rather than thrown.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val source = ImageDecoder.createSource(res, resId)
                val drawable = ImageDecoder.decodeDrawable(source)
                if (drawable is AnimatedImageDrawable) {
                    animatedDrawable = drawable
                    withContext(Dispatchers.Main) {
                        setImageDrawable(animatedDrawable)
                        if(autoStart)  animatedDrawable?.start()
                    }
                }
            } catch (e: IOException) {
                Log.e("WebpAnimationView", e.message ?: "Error decoding image")
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
