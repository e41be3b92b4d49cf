/*
 * Queries MotoBudsProvider through the ContentResolver, as another app would. It asks for devices
 * filtered by a feature id and for the model list, and checks the answers to a missing parameter
 * and to an unknown path. The device's UUIDs are set on the adapter's shadow, and the provider
 * matches the feature through them.
 */
package com.motorola.motobuds.provider

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.net.Uri
import android.os.ParcelUuid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.EarbudsHost
import standin.StandInEarbuds

/** Another app (the IoT service) asks MotoBudsProvider which earbuds and models support what (J22). */
@RunWith(RobolectricTestRunner::class)
class MotoBudsProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the URI from the provider's authority and the path with its query string; the result
     * is null when the resolver gets no cursor.
     */
    private fun query(path: String) =
        app.contentResolver.query(Uri.parse("content://com.motorola.motobuds.provider/$path"), null, null, null, null)

    @Test
    fun anotherAppGetsTheBondedEarbudsWithAFeatureAndTheModels() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val earbuds = EarbudsHost.bringUp(StandInEarbuds())
        // The stand-in also lists the service UUID of a model whose features come from its parent
        // model (XT1025-1 takes XT1024-1's list, with live translation, 14).
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS)).setUuids(arrayOf(
            ParcelUuid(StandInEarbuds.CONTROL_UUID), ParcelUuid.fromString("0a190100-0000-1000-8000-00805f9b34fb")))

        // Only the bonded earbuds match feature 14, through the model their second UUID names.
        query("supported_feature_devices?feature_id=14")!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(earbuds.name, it.getString(it.getColumnIndexOrThrow("device_name")))
            assertEquals(StandInEarbuds.ADDRESS, it.getString(it.getColumnIndexOrThrow("device_address")))
        }
        // Feature 5 still gets a cursor, with no rows.
        assertEquals(0, query("supported_feature_devices?feature_id=5")!!.use { it.count })
        // Without feature_id there is still a cursor, but it carries error code 302 in its extras.
        assertEquals(302, query("supported_feature_devices")!!.use { it.extras.getInt("error_code") })
        // The features config the app loaded at its start: one row per model and UUID.
        assertEquals(5, query("model_ids")!!.use { it.count })
        // A path the provider does not handle gives a null cursor.
        assertNull(query("unknown"))
    }
}
