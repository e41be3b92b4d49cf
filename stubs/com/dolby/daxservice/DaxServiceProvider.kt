package com.dolby.daxservice

/*
 * Stand-in for the Dolby audio service's provider (content://com.dolby.daxservice.provider/...),
 * which audio/dolby/DolbyHelper reads: the effect's status and current profile, the service
 * version, its profiles, and whether head tracking is supported and enabled. The service's own
 * settings screen changes status, profile and head tracking through update(); a head-tracking
 * change is broadcast as the service does (ACTION_HEADTRACKING_UPDATED with ht_enabled).
 */

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class DaxServiceProvider : ContentProvider() {
    var status = false
    var profile = 0
    var version = 7
    var headTrackingSupported = true
    var headTrackingEnabled = false
    val profiles = linkedMapOf(0 to "dynamic", 1 to "movie", 2 to "music", 4 to "spatial", 8 to "game", 9 to "voice")

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = when (uri.lastPathSegment) {
        "status" -> MatrixCursor(arrayOf("dolby_status", "dolby_profile")).apply {
            addRow(arrayOf(if (status) 1 else 0, profile))
        }
        "version" -> MatrixCursor(arrayOf("dolby_version")).apply { addRow(arrayOf(version)) }
        "profiles" -> MatrixCursor(arrayOf("dolby_profile", "dolby_profile_name")).apply {
            for ((id, name) in profiles) addRow(arrayOf(id, name))
        }
        "enabled" -> MatrixCursor(arrayOf("enabled")).apply { addRow(arrayOf(if (headTrackingEnabled) "1" else "0")) }
        "supported" -> MatrixCursor(arrayOf("supported")).apply { addRow(arrayOf(if (headTrackingSupported) "1" else "0")) }
        else -> null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        values ?: return 0
        when (uri.lastPathSegment) {
            "status" -> {
                values.getAsInteger("dolby_status")?.let { status = it != 0 }
                values.getAsInteger("dolby_profile")?.let { if (it in profiles) profile = it }
            }
            "enabled" -> {
                val enabled = values.getAsString("enabled") == "1"
                if (enabled == headTrackingEnabled) return 0
                headTrackingEnabled = enabled
                context!!.sendBroadcast(
                    Intent("com.dolby.daxservice.ACTION_HEADTRACKING_UPDATED").putExtra("ht_enabled", enabled)
                )
            }
            else -> return 0
        }
        return 1
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
