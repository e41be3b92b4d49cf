/*
 * Evaluates a transfer function at a double, chosen by kind. Kind 0 uses a platform
 * ColorSpace.Rgb's OETF, and kind 1 clamps the input and then applies an RgbColorSpace's raw OETF.
 * Any other kind computes the inverse of a parametric curve from TransferParams.
 */
package color.model

import android.graphics.ColorSpace
import app.color.DoubleTransfer
import app.color.RgbColorSpace
import app.color.TransferParams

// The part of PopupDismissListener that stays out of the build: transfer is a library lambda R8
// merged into it (Compose's colour-space transfer functions), which Compose runs itself. Nothing
// builds PopupDismissListener as a transfer function.
class PopupDismissListenerLeftOut(
    private val kind: Int,
    private val target: Any
) :
    DoubleTransfer {

    override fun transfer(d: Double): Double {
        return when (kind) {
            0 -> {
                val target = target as ColorSpace.Rgb

                // No clamping happens on this path; the platform OETF receives d exactly as given,
                // including values outside the space's range.
                target.oetf.applyAsDouble(d)
            }
            1 -> {
                val target = target as RgbColorSpace

                // Input is clamped to the space's [min, max] before the raw OETF, so out-of-range
                // values map to the end points.
                target.rawOetf.transfer(d.coerceIn(target.min, target.max))
            }
            else -> {
                val target = target as TransferParams

                // Inverse of a parametric curve: the power segment applies at or above
                // coefE*coefD, the linear one below it. With coefD=2 and coefE=0.1 the threshold
                // is 0.2, and 0.1 maps to 0.05.
                if (d >= target.coefE * target.coefD) {
                    (Math.pow(d, 1.0 / target.gamma) - target.coefC) / target.coefB
                } else {
                    // Below the threshold the result is a plain division, so d of 0 maps to 0
                    // whenever coefE*coefD is positive, whatever gamma, coefB and coefC are.
                    d / target.coefD
                }
            }
        }
    }
}
