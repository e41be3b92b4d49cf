/*
 * Implements the Context-to-view function type, so the object itself is the factory. It keeps no
 * state, and each call returns a fresh view scaled to fit inside its bounds.
 */
package app.buds.ui

import android.content.Context
import android.widget.ImageView
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.layouts.MotoBudsImageView

/**
 * Passed directly as the AndroidView factory of the earbuds' card; each call builds a new view
 * fixed to the both-buds asset, and the model and colour are set later by update.
 */
object BudsIconFactory : (Context) -> MotoBudsImageView {
    override fun invoke(context: Context): MotoBudsImageView {
        return MotoBudsImageView(context).apply {
            setImageSrc(DeviceAssets.IconFileType.BUDS_COMBINED)
            setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
    }
}
