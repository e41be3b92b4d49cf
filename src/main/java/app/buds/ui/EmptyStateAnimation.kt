/*
 * Creates a looping search animation as an AndroidView factory. The _dark resource is chosen when
 * uiMode masked with 48 equals 32, and -1 repeats it without end.
 */
package app.buds.ui

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.motorola.motobuds.R

object EmptyStateAnimation : (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView {
        return LottieAnimationView(context).apply {
            val resId = if ((resources.configuration.uiMode and 48) == 32) R.raw.audio_sharing_search_dark else R.raw.audio_sharing_search
            setAnimation(resId)
            repeatCount = -1
            playAnimation()
        }
    }
}
