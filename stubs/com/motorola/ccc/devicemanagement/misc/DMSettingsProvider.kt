package com.motorola.ccc.devicemanagement.misc

/*
 * Stand-in for the device management app's settings provider
 * (content://com.motorola.ccc.devicemanagement.misc/settings), which the metrics code asks for the
 * phone's device id (app/metrics/MetricsUtils.getDeviceId). It keeps its settings as key/value rows
 * and answers "key = ?" queries from them.
 */

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import java.util.UUID

class DMSettingsProvider : ContentProvider() {
    private val settings = LinkedHashMap<String, String>()

    override fun onCreate(): Boolean {
        settings["blur.service.mmapi.cred.deviceID"] = UUID.randomUUID().toString()
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val cursor = MatrixCursor(arrayOf("key", "value"))
        for ((key, value) in settings) {
            if (selection == null || selectionArgs?.contains(key) == true) cursor.addRow(arrayOf(key, value))
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
