/*
 * Serves Dolby tuning XML files to other apps as read-only file descriptors. openFile picks a
 * source from the last path segment of the URI: a matching asset under dolbytuning/ or the raw
 * uuids resource. It copies that source into the app cache directory under the requested name and
 * opens the cached copy read-only. Query, insert, delete and update always throw
 * UnsupportedOperationException, while getType reports text/xml only for names ending in .xml.
 */
package com.motorola.motobuds.dolby.dolbytuningprovider

import com.motorola.motobuds.R
import com.motorola.motobuds.common.LogTag
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class DolbyContentProvider : ContentProvider() {

    private val logTag: String = LogTag.getTag()

    /**
     * No setup is needed, and returning true reports that the provider loaded.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Read operations are not supported by this provider.
        // This provider is only for the openFile functionality.
        throw UnsupportedOperationException("Query not supported by $logTag")
    }

    override fun getType(uri: Uri): String? {
        // Provide MIME types for the files this provider could serve.
        // This helps the system understand how to handle the file.
        val fileName = uri.lastPathSegment
        // For example, "dax-moto_a.xml" and "uuids.xml" both give text/xml, while a URI with no
        // path segments gives null.
        return if (fileName != null && fileName.endsWith(".xml")) {
            "text/xml"
        } else {
            // No MIME type if the extension is not recognized or not applicable.
            null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Insert operations are not supported.
        throw UnsupportedOperationException("Insert not supported by $logTag")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // Delete operations are not supported.
        throw UnsupportedOperationException("Delete not supported by $logTag")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Update operations are not supported.
        throw UnsupportedOperationException("Update not supported by $logTag")
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        Log.d(logTag, "openFile called with URI: $uri, mode: $mode")
        // Accepts "r" or any mode containing "read" in any letter case. For example, "w", "rw" and
        // "rwt" are all refused, because none of them equals "r" or contains "read".
        if (mode != "r" && !mode.contains("read", ignoreCase = true)) { // Be flexible with read-equivalent modes
            Log.w(logTag, "Unsupported mode: $mode. Only read-only access is allowed.")
            throw IllegalArgumentException("Unsupported mode: $mode. Only read-only access is allowed.")
        }

        val fileNameToOpen: String? = uri.lastPathSegment
        if (fileNameToOpen == null) {
            Log.w(logTag, "File name is null for URI: $uri")
            throw FileNotFoundException("File name is null in URI")
        }

        // requireContext throws IllegalStateException if the provider is not attached to a
        // context.
        val context: Context = requireContext() // Store context for reuse

        // Handle preset XML files from assets
        if (fileNameToOpen.startsWith("dax-moto_") && fileNameToOpen.endsWith(".xml")) {
            val assetPath = "dolbytuning/$fileNameToOpen"
            // FileOutputStream truncates an existing file, so each request rewrites the cached
            // copy before it is opened.
            val cacheFile = File(context.cacheDir, fileNameToOpen)

            return try {
                Log.d(
                    logTag,
                    "Attempting to copy asset '$assetPath' to cache file '${cacheFile.absolutePath}'"
                )
                val assetManager: AssetManager = context.assets

                // The use blocks close both streams even when copying fails. The copy finishes
                // before the descriptor is opened, so the reader sees the whole file.
                assetManager.open(assetPath).use { inputStream ->
                    FileOutputStream(cacheFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                Log.d(logTag, "Successfully copied asset to cache: $fileNameToOpen")
                ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: FileNotFoundException) {
                Log.e(logTag, "Asset file not found: $fileNameToOpen in 'dolbytuning/' folder", e)
                throw FileNotFoundException("Asset file not found: $fileNameToOpen. Original error: ${e.message}")
            } catch (e: IOException) {
                Log.e(logTag, "IOException while processing asset file: $fileNameToOpen", e)
                throw FileNotFoundException("Failed to open or process asset file: $fileNameToOpen. Cause: ${e.message}")
            }
        } else if (fileNameToOpen == "uuids.xml") {
            // Handle uuids.xml from res/raw
            // R.raw.uuids is the resource ID for the resource in res/raw/uuids.xml
            val cacheFileForRaw = File(context.cacheDir, fileNameToOpen) // Can also cache raw resources
            return try {
                Log.d(logTag, "Opening raw resource: $fileNameToOpen (R.raw.uuids)")
                // The name check above is an exact match, so this branch always serves
                // R.raw.uuids.
                context.resources.openRawResource(R.raw.uuids).use { inputStream ->
                    FileOutputStream(cacheFileForRaw).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                Log.d(logTag, "Successfully copied raw resource to cache: $fileNameToOpen")
                ParcelFileDescriptor.open(cacheFileForRaw, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: Resources.NotFoundException) {
                Log.e(
                    logTag,
                    "Raw resource R.raw.uuids not found for $fileNameToOpen",
                    e
                )
                throw FileNotFoundException("Raw resource not found: $fileNameToOpen. Ensure R.raw.uuids exists and is correctly named.")
            } catch (e: Exception) {
                Log.e(logTag, "Error opening raw resource R.raw.uuids for $fileNameToOpen", e)
                throw FileNotFoundException("Failed to open raw resource: $fileNameToOpen. Cause: ${e.message}")
            }

        } else {
            // Any other name is rejected here, including one that starts with dax-moto_ but does
            // not end in .xml.
            Log.w(logTag, "Invalid or unsupported file name requested: $fileNameToOpen")
            throw FileNotFoundException("Invalid or unsupported file name: $fileNameToOpen")
        }
    }
}
