/*
 * Converts a color from one ColorSpace2 into a packed Long color in another. The general path runs
 * the values through the source side's fromXyz, may multiply the three results by per-channel
 * factors, and then hands them to the target side's convertTo, which calls toXyz and packs the
 * result for the destination. The secondary constructor prepares both sides, adapting RGB-model
 * spaces to D50, and computes factors only for intent 3. The nested RGB-to-RGB subclass instead
 * precomputes one 3x3 matrix and converts each channel by decoding, multiplying and encoding. The
 * companion object holds shared instances built when the class is loaded.
 */
package app.color

import util.ColorUtils

/**
 * Maps a color value in one color space into a color in another color space.
 */
open class ColorTransform(
    val destination: ColorSpace2,
    val sourceAdapted: ColorSpace2,
    val targetAdapted: ColorSpace2,
    val scale: FloatArray?
) {

    constructor(source: ColorSpace2, destination: ColorSpace2, intent: Int) : this(
        destination,
        adaptIfNeeded(source),
        adaptIfNeeded(destination),
        scaleFor(source, destination, intent)
    )

    open fun convert(x: Float, y: Float, z: Float, alpha: Float): Long {
        val s = sourceAdapted
        // The first two outputs of fromXyz come back packed into a Long and are unpacked by their
        // raw bits, which round-trips exactly: outputs 0.5 and 0.25 give back 0.5 and 0.25. The
        // third output needs a second fromXyz call.
        var xyz = s.toPackedXy(x, y, z)

        var xx = Float.fromBits(xyz.shr(32).toInt())
        var yy = Float.fromBits((xyz and 0xffffffffL).toInt())
        var zz = s.getThirdComponent(x, y, z)

        // This is null unless the transform was built with intent 3 and exactly one side has the
        // RGB model.
        val adapt = scale
        if (adapt != null) {
            xx *= adapt[0]
            yy *= adapt[1]
            zz *= adapt[2]
        }

        // convertTo sizes its array from the upper 32 bits of the target's spec, so the target
        // model must have at least three components.
        return targetAdapted.convertTo(xx, yy, zz, alpha, destination)
    }

    class Marker

    class AdaptedColorTransform(
        val source2: RgbColorSpace,
        val target: RgbColorSpace,
        intent: Int
    ) : ColorTransform(target, source2, target, null) {
        /**
         * A single matrix fixed at construction, applied between the source decoder and the target
         * encoder in convert; the inherited scale stays null.
         */
        val adaptationMatrix: FloatArray

        init {
            val dstWhitePoint = target.whitePoint
            val srcWhitePoint = source2.whitePoint
            val sameWhitePoint = ColorMath.isSameWhitePoint(srcWhitePoint, dstWhitePoint)

            var srcTransform = source2.toXyzMatrix
            var dstTransform = target.fromXyzMatrix

            if (sameWhitePoint) {
                srcTransform = ColorMath.multiply(dstTransform, srcTransform)
            } else {
                val srcWhite = srcWhitePoint.xyz()
                val dstWhite = target.whitePoint.xyz()

                if (!ColorMath.isSameWhitePoint(srcWhitePoint, WhitePoints.D50)) {
                    val adaptation = ColorMath.chromaticAdaptation(
                        ChromaticAdaptation.DEFAULT.matrix,
                        srcWhite,
                        WhitePoints.D50.xyz()
                    )
                    srcTransform = ColorMath.multiply(adaptation, srcTransform)
                }

                // Adapting the target's toXyz matrix to D50 and inverting it gives the step from
                // D50 values to target RGB. A target already at D50 keeps its fromXyz matrix.
                if (!ColorMath.isSameWhitePoint(dstWhitePoint, WhitePoints.D50)) {
                    val adaptation = ColorMath.chromaticAdaptation(
                        ChromaticAdaptation.DEFAULT.matrix,
                        dstWhite,
                        WhitePoints.D50.xyz()
                    )
                    dstTransform = ColorMath.multiply(adaptation, target.toXyzMatrix)
                    dstTransform = ColorMath.invert(dstTransform)
                }

                // intent 3 scales by the ratio of the white points
                if (intent == 3) {
                    // For example, a source white of (0.95, 1.0, 1.09) over a target white of
                    // (0.96, 1.0, 0.82) gives about (0.99, 1.0, 1.33).
                    val white = floatArrayOf(
                        srcWhite[0] / dstWhite[0],
                        srcWhite[1] / dstWhite[1],
                        srcWhite[2] / dstWhite[2]
                    )
                    srcTransform = ColorMath.diagonalMultiply(white, srcTransform)
                }

                srcTransform = ColorMath.multiply(dstTransform, srcTransform)
            }

            adaptationMatrix = srcTransform
        }

        /**
         * Each channel goes through the source decoder, then the adaptation matrix, then the
         * target encoder, and is packed with alpha into the target space; no clamping happens
         * here.
         */
        override fun convert(x: Float, y: Float, z: Float, alpha: Float): Long {
            val srcTransferFunction = source2.decoder
            val srcR = srcTransferFunction.transform(x.toDouble()).toFloat()
            val srcG = srcTransferFunction.transform(y.toDouble()).toFloat()
            val srcB = srcTransferFunction.transform(z.toDouble()).toFloat()

            val adaptation = adaptationMatrix
            val dstR = ColorMath.applyX(adaptation, srcR, srcG, srcB)
            val dstG = ColorMath.applyY(adaptation, srcR, srcG, srcB)
            val dstB = ColorMath.applyZ(adaptation, srcR, srcG, srcB)

            val dstTransferFunction = target
            val r1 = dstTransferFunction.encoder.transform(dstR.toDouble()).toFloat()
            val g1 = dstTransferFunction.encoder.transform(dstG.toDouble()).toFloat()
            val b1 = dstTransferFunction.encoder.transform(dstB.toDouble()).toFloat()

            return ColorUtils.packColor(r1, g1, b1, alpha, dstTransferFunction)
        }
    }

    companion object {

        val IDENTITY = IdentityTransform(StandardColorSpaces.SRGB, StandardColorSpaces.SRGB, 1)

        private fun adaptIfNeeded(cs: ColorSpace2): ColorSpace2 {
            return if (PackedColor.isSame(cs.spec, PackedColor.RGB)) {
                ColorMath.adaptToD50(cs)
            } else cs
        }

        /**
         * Both are built through the secondary constructor with intent 0, so their scale is null.
         */
        val FORWARD = ColorTransform(StandardColorSpaces.SRGB, StandardColorSpaces.XYZ, 0)
        val REVERSE = ColorTransform(StandardColorSpaces.XYZ, StandardColorSpaces.SRGB, 0)

        private fun scaleFor(source: ColorSpace2, destination: ColorSpace2, intent: Int): FloatArray? {
            // intent 3 scales by the ratio of the white points
            if (intent == 3) {
                val sourceIsRgb = PackedColor.isSame(source.spec, PackedColor.RGB)
                val destinationIsRgb = PackedColor.isSame(destination.spec, PackedColor.RGB)

                if (sourceIsRgb && destinationIsRgb) return null

                // With exactly one RGB side, that side's white point is divided against D50 in the
                // direction of conversion. An RGB source with white W gives W/D50 per component,
                // and an RGB destination gives D50/W. The cast fails for an RGB-model space that
                // is not an RgbColorSpace.
                if (sourceIsRgb || destinationIsRgb) {
                    val rgb = (if (sourceIsRgb) source else destination) as RgbColorSpace
                    val white = rgb.whitePoint

                    // The non-RGB side keeps D50. That array is only read, never written.
                    var srcWhite = WhitePoints.D50.xyz()
                    if (sourceIsRgb) srcWhite = white.xyz()

                    var dstWhite = WhitePoints.D50.xyz()
                    if (destinationIsRgb) dstWhite = white.xyz()

                    return floatArrayOf(
                        srcWhite[0] / dstWhite[0],
                        srcWhite[1] / dstWhite[1],
                        srcWhite[2] / dstWhite[2]
                    )
                }
            }

            return null
        }
    }
}
