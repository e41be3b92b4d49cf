/*
 * Tests that BeaconScanner, started with a broadcast id, lists advertising earbuds as joined only
 * when they advertise that same id. The callback collects every list it delivers. The main looper
 * is idled after each step so scanning and delivery finish before the check.
 */
package app.cylazo

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.motorola.motobuds.common.BluetoothUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.EarbudsHost
import standin.StandInEarbuds

/** The sharing scan shows earbuds as joined only when they are in this phone's broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeaconScannerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun earbudsInAnotherBroadcastAreNotShownAsJoined() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Nothing injects mBluetoothUtils in this test, so it is assigned right after construction
        // and before the scan starts.
        val scanner = BeaconScanner(app).apply { mBluetoothUtils = BluetoothUtils(app) }
        val seen = ArrayList<List<CylaZoBudBeacon>>()
        scanner.registerCallBack(object : BeaconScanner.DeviceListCallback {
            override fun onDevicesChanged(devices: List<CylaZoBudBeacon>) {
                seen.add(devices)
            }
        })
        scanner.startScan(0x123456)
        shadowOf(Looper.getMainLooper()).idle()

        val other = StandInEarbuds().apply { address = "00:11:22:33:44:88"; modelId = "0A1601" }
        // With a different id, the earbuds must not appear at all, so the last delivered list is
        // empty.
        other.joinBroadcast(0x654321, ByteArray(0))
        EarbudsHost.advertise(other)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(seen.last().isEmpty())

        other.joinBroadcast(0x123456, ByteArray(0))
        EarbudsHost.advertise(other)
        shadowOf(Looper.getMainLooper()).idle()
        // Once the matching id is advertised, exactly one beacon is listed, and its state byte
        // must be -14.
        assertEquals((-14).toByte(), seen.last().single().state)
    }
}
