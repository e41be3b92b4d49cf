/*
 * Builds an image view showing the opened case from a Context, scaled with FIT_CENTER so the whole
 * image fits inside the view without cropping.
 */
package app.buds.ui

import android.content.Context
import android.widget.ImageView
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.layouts.MotoBudsImageView

object CaseOpenImageFactory : (Context) -> Any {
    override fun invoke(context: Context): Any {
        return MotoBudsImageView(context).apply {
            setImageSrc(DeviceAssets.IconFileType.CASE_OPEN_TOP)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
}
