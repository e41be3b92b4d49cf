/*
 * Builds a cache key for local file image requests that changes whenever the file's last-modified
 * time changes.
 */
package image.keys

import collections.SetUtils
import files.Path2
import app.cds.CdsUtil
import request.ImageRequest
import request.RequestOptions
import settings.ConfigKey
import settings.Options

class FileKeyer : ImageKeyer {
    override fun key(data: Any, options: Options): String? {
        val imageRequest = data as ImageRequest
        val scheme = imageRequest.scheme
        if ((scheme == null || scheme == "file") && imageRequest.path != null) {
            // The android_asset exclusion applies only to the file scheme, so a request with no
            // scheme is never excluded by it, while useFileMetadata must be on in every case.
            if ((imageRequest.scheme != "file" || SetUtils.firstOrNull(CdsUtil.splitPath(imageRequest)) != "android_asset") && RequestOptions.get(options, ConfigKey.useFileMetadata)) {
                val joinPathSegments = CdsUtil.joinPathSegments(imageRequest)
                return if (joinPathSegments != null) {
                    val absolute: Path2 = Path2.Companion.get(joinPathSegments, false)
                    // The key is the request text, then '-', then lastModified, so a request
                    // printing as /a.png with lastModified 1000 keys as /a.png-1000.
                    imageRequest.toString() + '-' + options.fileSystem.metadata(absolute).lastModified
                } else {
                    null
                }
            }
        }
        return null
    }
}
