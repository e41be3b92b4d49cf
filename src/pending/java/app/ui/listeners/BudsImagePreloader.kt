/*
 * Loads the left and right bud image URLs for a named image on the IO dispatcher, then publishes
 * them to the view model's image state flows.
 */
package app.ui.listeners

import android.util.Log
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class BudsImagePreloader(
    val activity: BudsDetailedInfoActivity,
    val imageName: String?,
) {
    suspend fun preloadBudsImage() {
        val model = activity.viewModel()
        // With no name, nothing is loaded and both flows keep their current values.
        val images = if (imageName == null) {
            null
        } else {
            withContext(Dispatchers.IO) { model.loadBudsImages(imageName) }
        }
        // A null result also leaves both flows unchanged. Otherwise the pair is split into left
        // and right, and the writes run on the caller's context once withContext returns.
        images?.let { (leftUrl, rightUrl) ->
            Log.d(BudsDetailedInfoActivity.TAG, "preloadBudsImage: $leftUrl, $rightUrl")
            (activity.viewModel().leftImage as MutableStateFlow<Any?>).value = leftUrl
            (activity.viewModel().rightImage as MutableStateFlow<Any?>).value = rightUrl
        }
    }
}
