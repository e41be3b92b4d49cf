package color.model

import app.color.ColorSpace2
import app.color.ColorTransform
import app.color.IdentityTransform
import app.color.PackedColor
import app.color.RgbColorSpace
import app.color.StandardColorSpaces
import colors.ColorFactory

/**
 * Wraps a packed color: the low 6 bits hold the color space id, and id 0 selects the 8-bit sRGB
 * layout read by the getters below.
 */
class ShapeType(val packed: Long) {
    /**
     * Equality compares the raw bits only, so the same visible color packed in two color spaces is
     * not equal. hashCode follows the same bits.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ShapeType) return false
        return packed == other.packed
    }

    override fun hashCode(): Int = packed.hashCode()
    override fun toString(): String = format(packed)

    companion object {

        /**
         * Unpacks the color space of the specified color.
         *
         * @param color A long supposed to be a packed color.
         *
         * @return A non-null instance of [ColorSpace2]
         */
        fun getColorSpace(color: Long): ColorSpace2 {
            // The color space ID is encoded on the 6 lowest bits
            return StandardColorSpaces.byId[(color and 0x3fL).toInt()]
        }

        /**
         * Packs the specified alpha component and color together into a single long.
         *
         * @param c A long supposed to be a packed color.
         * @param a The color's alpha component in [0..1]
         *
         * @return A new color as a long in the color space of [c]
         */
        fun withAlpha(c: Long, a: Float): Long {
            // Components are read back through the getters, so an sRGB color is rebuilt from its
            // 8-bit values and only alpha changes.
            return ColorFactory.fromComponents(getRed(c), getGreen(c), getBlue(c), a, getColorSpace(c))
        }

        /**
         * Returns the alpha component of this color, in the range 0.0 to 1.0.
         */
        fun getAlpha(color: Long): Float {
            // For id 0, alpha is the top 8 bits, e.g. 0x80 gives 128/255 ≈ 0.502. Other spaces use
            // 10 bits at bits 6-15, e.g. 512 gives 512/1023 ≈ 0.5005.
            return if (color and 0x3fL == 0L) {
                // In sRGB, alpha is encoded on 8 bits in the highest byte
                ((color ushr 56) and 0xFFL).toULong().toFloat() / 255.0f
            } else {
                // In other color spaces, alpha is encoded on 10 bits
                ((color ushr 6) and 0x3FFL).toULong().toFloat() / 1023.0f
            }
        }

        /**
         * Returns the red component of this color in the \[0..1\] range.
         */
        fun getRed(color: Long): Float {
            // sRGB keeps 8-bit channels in bits 48-55, 40-47 and 32-39. Other spaces keep half
            // floats in bits 48-63, 32-47 and 16-31, so the same shift reads a different width.
            return if (color and 0x3fL == 0L) {
                // In sRGB, red is encoded on 8 bits
                ((color ushr 48) and 0xFFL).toULong().toFloat() / 255.0f
            } else {
                // In other color spaces, red is a half float in the 16 highest bits
                HalfFloat.toFloat(((color ushr 48) and 0xFFFFL).toShort())
            }
        }

        /**
         * Returns the green component of this color in the \[0..1\] range.
         */
        fun getGreen(color: Long): Float {
            return if (color and 0x3fL == 0L) {
                // In sRGB, green is encoded on 8 bits
                ((color ushr 40) and 0xFFL).toULong().toFloat() / 255.0f
            } else {
                // In other color spaces, green is a half float in the second set of 16 bits
                HalfFloat.toFloat(((color ushr 32) and 0xFFFFL).toShort())
            }
        }

        /**
         * Returns the blue component of this color in the \[0..1\] range.
         */
        fun getBlue(color: Long): Float {
            return if (color and 0x3fL == 0L) {
                // In sRGB, blue is encoded on 8 bits
                ((color ushr 32) and 0xFFL).toULong().toFloat() / 255.0f
            } else {
                // In other color spaces, blue is a half float in the third set of 16 bits
                HalfFloat.toFloat(((color ushr 16) and 0xFFFFL).toShort())
            }
        }

        /**
         * Converts this color to the color space specified by [colorSpace].
         *
         * @param colorSpace The destination color space, cannot be null
         *
         * @return A newly allocated packed color in the specified color space
         */
        fun convert(v: Long, colorSpace: ColorSpace2): Long {
            val source = getColorSpace(v)
            // For the same space, the input bits are returned untouched and no transform is built.
            if (colorSpace == source) return v

            // The transform instance is optimized for common conversions
            val transform =
                if (source === StandardColorSpaces.Srgb && colorSpace === StandardColorSpaces.Srgb) {
                    // sRGB -> sRGB
                    ColorTransform.IDENTITY
                } else if (source === StandardColorSpaces.Srgb && colorSpace === StandardColorSpaces.LinearSrgb) {
                    // sRGB -> linear sRGB
                    ColorTransform.FORWARD
                } else if (
                    source === StandardColorSpaces.LinearSrgb &&
                    colorSpace === StandardColorSpaces.Srgb
                ) {
                    // linear sRGB -> sRGB
                    ColorTransform.REVERSE
                } else {
                    // Unoptimized conversions
                    if (source === colorSpace) {
                        IdentityTransform(source, source, 1)
                    } else {
                        // Only when both spaces use the RGB model are they cast to RgbColorSpace.
                        // Any other pairing takes the general transform.
                        if (PackedColor.areEqual(source.spec, PackedColor.RGB) &&
                            PackedColor.areEqual(colorSpace.spec, PackedColor.RGB)) {
                            ColorTransform.AdaptedColorTransform(
                                source as RgbColorSpace,
                                colorSpace as RgbColorSpace,
                                0)
                        } else {
                            ColorTransform(source, colorSpace, 0)
                        }
                    }
                }

            // Alpha passes through as a float, so its 8- or 10-bit source precision bounds the
            // result.
            return transform.convert(
                getRed(v), getGreen(v), getBlue(v), getAlpha(v))
        }

        /**
         * Checks if two colors are equal.
         *
         * @see equals
         */
        fun areEqual(c1: Long, c2: Long): Boolean {
            // Bitwise, like equals: colors in different spaces are never converted before
            // comparing.
            return c1 == c2
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Predefined colors
        ////////////////////////////////////////////////////////////////////////////////////////////

        /** Predefined color: black (#FF000000) */
        val Black = ColorFactory.fromArgb(0xFF000000L)

        // These predefined colors are packed but not kept
        init {
            ColorFactory.fromArgb(0xFF444444L)
            ColorFactory.fromArgb(0xFF888888L)
            ColorFactory.fromArgb(0xFFCCCCCCL)
            ColorFactory.fromArgb(0xFFFFFFFFL)
        }

        /** Predefined color: red (#FFFF0000) */
        val Red = ColorFactory.fromArgb(0xFFFF0000L)

        init {
            ColorFactory.fromArgb(0xFF00FF00L)
        }

        /** Predefined color: blue (#FF0000FF) */
        val Blue = ColorFactory.fromArgb(0xFF0000FFL)

        init {
            ColorFactory.fromArgb(0xFFFFFF00L)
            ColorFactory.fromArgb(0xFF00FFFFL)
            ColorFactory.fromArgb(0xFFFF00FFL)
        }

        /** Predefined color: unspecified / unset */
        val Unspecified = ColorFactory.fromComponents(0.0f, 0.0f, 0.0f, 0.0f, StandardColorSpaces.Unspecified)

        /** Predefined color: transparent (#00000000) */
        val Transparent = ColorFactory.fromInt(0)

        /**
         * Formats the packed color as "Color(red, green, blue, alpha, color space name)".
         */
        fun format(color: Long): String {
            // Uses the same getters, so sRGB channels print as multiples of 1/255, e.g. 128 prints
            // as 0.5019608.
            return "Color(${getRed(color)}, ${getGreen(color)}, " +
                    "${getBlue(color)}, ${getAlpha(color)}, ${getColorSpace(color).name})"
        }
    }
}
