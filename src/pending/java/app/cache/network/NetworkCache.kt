/*
 * Saves streamed data as files in a cache subdirectory. cacheDir casts target to AppCacheProvider
 * to reach the context, and writeToCache names each file with cacheFileName.
 */
package app.cache.network

import androidx.work.impl.WorkDatabase
import color.ColorModel
import provider.AppCacheProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class NetworkCache {
    @JvmField
    val target: Any?

    constructor(workDatabase: WorkDatabase) {
        this.target = workDatabase
    }

    constructor(target: Any?) {
        this.target = target
    }

    constructor() {
        target = ColorModel()
    }

    fun cacheDir(): File {
        val provider = target as AppCacheProvider
        var file: File = File(provider.context.getCacheDir(), "lottie_network_cache")
        // A plain file already at this path is deleted first, because mkdirs cannot create a
        // directory over it.
        if (file.isFile()) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeToCache(str: String, inputStream: InputStream, fileExtension: FileExtension): File {
        val name: String = cacheFileName(str, fileExtension, true)
        val file: File = File(cacheDir(), name)
        try {
            val fileOutputStream: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1024-byte chunks until read returns -1. Both streams are closed in
                // finally blocks, even when a read or write throws.
                val buffer: ByteArray = ByteArray(1024)
                while (true) {
                    val read: Int = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, read)
                }
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    companion object {
        @JvmStatic
        fun cacheFileName(str: String, fileExtension: FileExtension, isTemp: Boolean): String {
            // \W+ strips non-word characters, so "a-b/c" becomes "abc", and ".temp" goes before
            // the extension only when isTemp is true.
            val sb: StringBuilder = StringBuilder("lottie_cache_").append(Regex("\\W+").replace(str, ""))
            val extension = fileExtension.extension
            return sb.append(if (isTemp) ".temp" + extension else extension).toString()
        }
    }
}
