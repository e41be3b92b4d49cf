/*
 * Extends TextPaint with setters that take text styling values and apply them to the paint only
 * when they change. Each setter ignores null, skips a value equal to the stored one, and stores
 * the new value. It then updates the underlying paint either directly or through paintDelegate.
 */
package text.style

import android.graphics.Paint
import android.text.TextPaint
import core.BudsLog
import decoration.TextDecoration
import draw.FontFamily
import fonts.FontDefaults
import fonts.FontSettings
import geometry.ColorUtils
import geometry.SizeValue
import paint.AndroidPaint
import paint.Brush
import paint.ColorValue
import paint.ShaderBrush
import paint.Shadow
import paint.SolidBrush
import ranges.MathUtils

class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {
    init {
        this.density = density
    }

    @JvmField
    val paintDelegate = AndroidPaint(this)

    /**
     * A solid brush is applied only when its color is specified, and a shader brush only when size
     * is specified. A NaN alpha keeps the paint's current alpha, and any other alpha is clamped,
     * so 1.5 becomes 1.0. A null brush clears the shader, and any other brush leaves the paint
     * unchanged.
     */
    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush is SolidBrush && brush.color != ColorValue.unspecified || brush is ShaderBrush && size != SizeValue.unspecified) {
            brush.applyTo(if (alpha.isNaN()) paintDelegate.getAlpha() else MathUtils.coerceIn(alpha, 0.0f, 1.0f), size, paintDelegate)
        } else if (brush == null) {
            paintDelegate.setShader(null)
        }
    }

    @JvmField
    var fontFamily: FontFamily? = null
    fun setFontFamily(family: FontFamily?) {
        if (family == null) return
        if (fontFamily == family) return
        fontFamily = family
        // A family that is neither this default nor a FontSettings is stored without touching the
        // paint.
        if (family == FontDefaults.fill) {
            paintDelegate.setStyle(0)
        } else {
            if (family is FontSettings) {
                val settings = family
                paintDelegate.setStyle(1)
                paintDelegate.setStrokeWidth(settings.width)
                paintDelegate.setStrokeMiter(settings.miter)
                paintDelegate.setStrokeJoin(settings.join)
                paintDelegate.setStrokeCap(settings.cap)
                paintDelegate.setPathEffect(null)
            }
        }
    }

    @JvmField
    var shadow: Shadow = Shadow.none
    fun setShadow(value: Shadow?) {
        if (value == null) return
        if (shadow == value) return
        shadow = value
        if (shadow == Shadow.none) {
            clearShadowLayer()
        } else {
            // A zero blur is replaced by the smallest positive float because Paint.setShadowLayer
            // removes the shadow layer when the radius is 0.
            setShadowLayer(
                if (shadow.blurRadius == 0.0f) Float.MIN_VALUE else shadow.blurRadius,
                ColorUtils.getX(shadow.offset),
                ColorUtils.getY(shadow.offset),
                BudsLog.toArgb(shadow.color)
            )
        }
    }

    @JvmField
    var textDecoration: TextDecoration = TextDecoration.none
    fun setTextDecoration(decoration: TextDecoration?) {
        if (decoration == null) return
        if (textDecoration == decoration) return
        textDecoration = decoration
        // bit 1: underline, bit 2: strike-through
        run {
            // mask or 1 == mask holds only when bit 1 is already set, so mask 3 turns on both
            // flags and mask 2 turns on strike-through only.
            val mask = textDecoration.mask
            isUnderlineText = mask or 1 == mask
        }
        run {
            val mask = textDecoration.mask
            isStrikeThruText = mask or 2 == mask
        }
    }
}
