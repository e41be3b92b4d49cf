/*
 * Navigation arguments for a pairing page, read from a Bundle by fromBundle, with defaults used
 * when keys are missing.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PairDevicePageArgs(
    val extraModel: String? = null,
    val extraPairGuideAsset: Int = 0,
    val extraColor: String? = "0"
) : NavArgs {
    override fun hashCode(): Int {
        // Model and colour are folded with multiplier 31 and the asset is added; with both strings
        // null and asset 7 the result is (0*31+0)*31+7 = 7.
        var result = (extraModel?.hashCode() ?: 0) * 31
        result = (result + (extraColor?.hashCode() ?: 0)) * 31
        return extraPairGuideAsset.hashCode() + result
    }

    override fun toString(): String {
        return "PairDevicePageFragmentArgs(extraModel=$extraModel, extraColor=$extraColor, extraPairGuideAsset=$extraPairGuideAsset)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairDevicePageArgs {
            // The class loader is set before any read so stored values are unpacked with this
            // app's classes.
            bundle.classLoader = PairDevicePageArgs::class.java.classLoader
            return PairDevicePageArgs(
                extraModel = if (bundle.containsKey("extra_model")) {
                    bundle.getString("extra_model")
                } else null,
                extraColor = if (bundle.containsKey("extra_color")) {
                    // A missing key gives "0", but a key that is present and holds null gives
                    // null.
                    bundle.getString("extra_color")
                } else "0",
                extraPairGuideAsset = if (bundle.containsKey("extra_pair_guide_asset")) {
                    bundle.getInt("extra_pair_guide_asset")
                } else 0
            )
        }
    }
}
