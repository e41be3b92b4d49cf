package util

import android.content.ContentResolver
import android.net.Uri

/** Resource addresses other apps (the desktop's device card) can load. */
object ResourceUtils {
    /** The android.resource address of drawable name in packageName. */
    fun getResourceUri(packageName: String, name: String): Uri =
        Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).authority(packageName)
            .appendPath("drawable").appendPath(name).build()
}
