/*
 * Keys android.resource image requests by their text plus the night-mode bits, so light and dark
 * variants of one resource get different keys; any other scheme yields null.
 */
package image.keys

import request.ImageRequest
import settings.Options

class ResourceKeyer : ImageKeyer {
    override fun key(data: Any, options: Options): String? {
        if ((data as ImageRequest).scheme == "android.resource") {
            // 48 masks the night-mode bits of uiMode
            return data.toString() + ':' + (options.context.getResources().getConfiguration().uiMode and 48)
        }
        return null
    }
}
