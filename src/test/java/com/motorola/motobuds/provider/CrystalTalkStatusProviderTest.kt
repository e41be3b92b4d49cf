/*
 * Checks that CrystalTalkStatusProvider keeps, for each address, only the last value written, as
 * another app sees it through the ContentResolver.
 */
package com.motorola.motobuds.provider

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The detail screen's Crystal Talk switch, as another app reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrystalTalkStatusProviderTest {
    @Test
    fun anotherAppReadsTheLastStateRecordedForEachPair() {
        val app = RuntimeEnvironment.getApplication()
        val switch = CrystalTalkStatusProvider()
        switch.updateCrystalTalkStatus(app, "00:11:22:33:44:55", true)
        // The second address is written true and then false, so only its last value, 0, should
        // come back.
        switch.updateCrystalTalkStatus(app, "66:77:88:99:AA:BB", true)
        switch.updateCrystalTalkStatus(app, "66:77:88:99:AA:BB", false)
        val rows = app.contentResolver.query(CrystalTalkStatusProvider.CONTENT_URI, null, null, null, null)!!.use {
            // Reads the address from column 0 and the flag from column 1, stored as 1 for true and
            // 0 for false; use closes the cursor.
            generateSequence { if (it.moveToNext()) it.getString(0) to it.getInt(1) else null }.toMap()
        }
        assertEquals(mapOf("00:11:22:33:44:55" to 1, "66:77:88:99:AA:BB" to 0), rows)
    }
}
