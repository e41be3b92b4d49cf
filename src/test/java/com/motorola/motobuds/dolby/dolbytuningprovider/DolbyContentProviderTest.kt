/*
 * Checks the provider behind the dolbytuningprovider authority from the side of a reading app.
 * Opening uuids.xml for reading yields exactly the bytes of the raw uuids resource. A name outside
 * the served set throws FileNotFoundException, and write mode throws IllegalArgumentException.
 */
package com.motorola.motobuds.dolby.dolbytuningprovider

import android.app.Application
import android.net.Uri
import com.motorola.motobuds.R
import java.io.FileNotFoundException
import java.io.FileInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Dolby service reads the app's tuning files through DolbyContentProvider (J22). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DolbyContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun uri(name: String) = Uri.parse("content://com.motorola.motobuds.dolbytuningprovider/$name")

    @Test
    fun anotherAppReadsTheUuidsFile() {
        // Left open: closing a descriptor needs java.io opened to Robolectric on this JDK.
        val file = app.contentResolver.openFileDescriptor(uri("uuids.xml"), "r")!!
        val read = FileInputStream(file.fileDescriptor).readBytes()
        // Comparing the whole byte arrays catches a truncated or altered file, not only a missing
        // one.
        assertArrayEquals(app.resources.openRawResource(R.raw.uuids).readBytes(), read)
    }

    @Test(expected = FileNotFoundException::class)
    fun aFileOutsideTheTuningSetIsRefused() {
        app.contentResolver.openFileDescriptor(uri("buds_features.json"), "r")
    }

    @Test(expected = IllegalArgumentException::class)
    fun writingIsRefused() {
        app.contentResolver.openFileDescriptor(uri("uuids.xml"), "w")
    }
}
