/*
 * Checks IotDeviceProvider through the application's ContentResolver at CONTENT_URI. insertCard
 * writes a card for StandInEarbuds.ADDRESS, updateDevice changes only the columns in its map, and
 * query reads every row with no projection or selection. Whether the device's shadow is marked
 * connected decides what a read does. In the first test the device is connected and the card is
 * read back with merged values; in the second it is not, and the card is gone on the next read.
 */
package com.motorola.motobuds.iotsdk.provider

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInEarbuds

/** The desktop's device card (J22): the app writes it, another app reads it through the provider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IotDeviceProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val address = StandInEarbuds.ADDRESS

    /**
     * Returns the inserted row's Uri, or null, which the first test rejects with assertNotNull.
     */
    private fun insertCard() = app.contentResolver.insert(IotDeviceProvider.CONTENT_URI, ContentValues().apply {
        put("address", address)
        put("title", "Buds")
        put("status", "CONNECTED")
        put("subTitle", "Both earbuds")
        put("text5", "Case")
    })

    /**
     * ContentResolver.query may return null; the !! makes that fail here rather than at a later
     * cursor call.
     */
    private fun query() = app.contentResolver.query(IotDeviceProvider.CONTENT_URI, null, null, null, null)!!

    @Test
    fun anotherAppReadsTheCardWithTheStatusTheServiceUpdated() {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setConnected(true)
        assertNotNull(insertCard())
        // Only status and text1 are named, so title, subTitle and text5 keep the values insertCard
        // wrote.
        IotDeviceProvider.updateDevice(app, address, mapOf("status" to "SYNCING", "text1" to "80"))
        query().use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(address, it.getString(it.getColumnIndexOrThrow("address")))
            assertEquals("Buds", it.getString(it.getColumnIndexOrThrow("title")))
            assertEquals("SYNCING", it.getString(it.getColumnIndexOrThrow("status")))
            assertEquals("80", it.getString(it.getColumnIndexOrThrow("text1")))
            // What the app does not write itself stays as the other app stored it.
            assertEquals("Both earbuds", it.getString(it.getColumnIndexOrThrow("subTitle")))
            assertEquals("Case", it.getString(it.getColumnIndexOrThrow("text5")))
            // Neither the insert nor the update writes intent_action, so this value comes from the
            // provider itself.
            assertEquals("com.motorola.mobiledesktop.BUDS_DETAIL", it.getString(it.getColumnIndexOrThrow("intent_action")))
        }
    }

    @Test
    fun theCardOfEarbudsNoLongerConnectedIsDroppedAfterItIsRead() {
        insertCard()
        // The same query run twice: the card is returned once, and the count then drops from 1 to
        // 0 because this device was never marked connected.
        assertEquals(1, query().use { it.count })
        assertEquals(0, query().use { it.count })
    }
}
