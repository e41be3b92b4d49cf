package com.motorola.motobuds.ui.fragment

import android.content.Intent
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog

class LocalUpdateMenuProvider(private val fragment: FirmwareUpdateFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.local_update_menu, menu)
    }

    /**
     * The local update item starts the file picker; returning true marks the event handled. Other
     * items, such as the app bar's Up arrow, are left to the activity.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.local_update) return false
        Log.d(AppLog.tag(), "Local Update Triggered")
        var filePickerLauncher = fragment.filePickerLauncher
        // The picker opens at the Downloads collection as a starting hint only; the user may
        // browse elsewhere.
        var initialUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val filePickerIntent =
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                // Openable restricts results to documents that can be streamed, and the
                // octet-stream type limits them to binary files.
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/octet-stream"
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
            }
        filePickerLauncher.launch(filePickerIntent)

        return true
    }
}
