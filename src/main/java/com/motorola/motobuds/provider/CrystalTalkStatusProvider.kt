/*
 * Publishes a per-address on/off flag to other apps through a content provider that only answers
 * queries. updateCrystalTalkStatus writes the flag into a private SharedPreferences file keyed by
 * address, then notifies CONTENT_URI. query reads every entry of that file back as rows of
 * mac_address and enabled, whatever the URI. Insert, delete and update change nothing.
 */
package com.motorola.motobuds.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/**
 * Tells other apps (the phone's Crystal Talk AI) whether Crystal Talk is on for each pair of
 * earbuds. The detail screen's switch records the state here; a query lists one row per address,
 * and each change is notified on CONTENT_URI.
 */
class CrystalTalkStatusProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.motorola.motobuds.crystaltalk"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/status")
        private const val PREFERENCES = "crystal_talk_status"
    }

    fun updateCrystalTalkStatus(context: Context, macAddress: String, enabled: Boolean) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // query made in this process right after the notification already sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(macAddress, enabled).apply()
        context.contentResolver.notifyChange(CONTENT_URI, null)
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val cursor = MatrixCursor(arrayOf("mac_address", "enabled"))
        // enabled == true maps a stored true to 1 and anything else to 0; an empty file gives a
        // cursor with the two columns and no rows.
        requireContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).all.forEach { (address, enabled) ->
            cursor.addRow(arrayOf(address, if (enabled == true) 1 else 0))
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
