/*
 * Builds the view showing the open case from the top, scaled to fit; as a function object it is
 * passed straight to AndroidView as a factory.
 */
package app.buds.ui

import android.content.Context
import android.widget.ImageView
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.layouts.MotoBudsImageView

object CaseImageFactory : (Context) -> MotoBudsImageView {
    override fun invoke(context: Context): MotoBudsImageView {
        return MotoBudsImageView(context).apply {
            setImageSrc(DeviceAssets.IconFileType.CASE_OPEN_TOP)
            setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
    }
}
