package app.color

import util.ColorUtils

/**
 * Base type of the color spaces: a non-empty name, a packed model descriptor whose
 * upper 32 bits give the number of components, and an id between -1 and 63.
 */
abstract class ColorSpace2(
    val name: String,
    val spec: Long,
    val id: Int) {

    init {
        // An empty name or an id outside -1..63 fails here with IllegalArgumentException.
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    abstract fun toXyz(rgb: FloatArray): FloatArray
    abstract fun fromXyz(xyz: FloatArray): FloatArray

    /**
     * Converts the given values with [fromXyz] and packs the first two results
     * into a Long, the first one in the upper 32 bits.
     */
    fun toPackedXy(x: Float, y: Float, z: Float): Long {
        val xy = fromXyz(floatArrayOf(x, y, z))
        // The mask keeps the second value's sign extension out of the upper half. For example, raw
        // bits 0x80000000 widen to 0xFFFFFFFF80000000, and the mask reduces that to
        // 0x0000000080000000.
        return xy[0].toRawBits().toLong().shl(32) or (xy[1].toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Returns the minimum allowed value for the specified component.
     *
     * @param component The index of the component
     */
    abstract fun minValue(component: Int): Float

    /**
     * Returns the maximum allowed value for the specified component.
     *
     * @param component The index of the component
     */
    abstract fun maxValue(component: Int): Float

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || javaClass != other.javaClass) return false

        other as ColorSpace2
        if (id != other.id) return false
        if (name != other.name) return false
        if (!PackedColor.isSame(spec, other.spec)) return false

        return true
    }

    /**
     * This calls fromXyz a second time and needs at least three results.
     */
    fun getThirdComponent(x: Float, y: Float, z: Float): Float {
        val xy = fromXyz(floatArrayOf(x, y, z))
        return xy[2]
    }

    /**
     * Whether this color space is considered wide gamut; false unless overridden.
     */
    open fun isWideGamut(): Boolean {
        return false
    }

    fun convertTo(x: Float, y: Float, z: Float, alpha: Float, other: ColorSpace2): Long {
        // one slot per component of the model, of which the first three are filled
        val values = FloatArray(spec.shr(32).toInt())
        values[0] = x
        values[1] = y
        values[2] = z
        val xy = toXyz(values)
        return ColorUtils.packColor(xy[0], xy[1], xy[2], alpha, other)
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + spec.hashCode()
        result = 31 * result + id
        return result
    }

    final override fun toString(): String {
        return "$name (id=$id, model=${PackedColor.describe(spec)})"
    }
}
