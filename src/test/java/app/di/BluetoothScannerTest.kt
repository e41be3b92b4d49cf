/*
 * Covers BluetoothScanner's pairing scan under Robolectric. setUp grants the scan and connect
 * permissions and turns the adapter on. scan advertises the earbuds through EarbudsHost, registers
 * the shared listener, starts scanning and idles the main looper so results reach onDevicesFound.
 * One test checks the fields read from the advertisement, and that the scan stops and removes its
 * LE callback after SCAN_TIMEOUT_MILLIS. The other checks that an unknown model id yields no
 * device in any delivered list.
 */
package app.di

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.motorola.motobuds.data.BTDeviceDetails
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.EarbudsHost
import standin.StandInEarbuds

/**
 * The pairing scan (J5): what the earbuds advertise is read into a device of a supported model,
 * and the scan ends after its window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothScannerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val found = ArrayList<List<BTDeviceDetails>>()
    private var stopped = false
    private val listener = object : BluetoothScanner.DeviceScanListener {
        override fun onDevicesFound(devices: List<BTDeviceDetails>) {
            found.add(devices)
        }

        override fun onScanStopped() {
            stopped = true
        }
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
    }

    /**
     * The earbuds advertise before the scan starts, so they are already visible when the scanner
     * begins.
     */
    private fun scan(earbuds: StandInEarbuds) {
        EarbudsHost.advertise(earbuds)
        val scanner = BluetoothScanner(app)
        scanner.registerCallBack(listener)
        scanner.scanBluetoothDevices()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun findsTheAdvertisingEarbudsThenEndsTheScan() {
        scan(StandInEarbuds().apply { modelId = "0A1601" })

        val device = found.last().single()
        // The advertised modelId "0A1601" must come back as model "XT1022-1"; the test pins that
        // mapping without defining it.
        assertEquals("XT1022-1", device.modelId)
        assertEquals("1", device.colorId)
        assertEquals(StandInEarbuds.ADDRESS, device.macAddress)
        assertEquals("Stand-in Earbuds", device.name)

        // Advancing the looper clock by exactly the scan window lets the scanner's delayed stop
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BluetoothScanner.SCAN_TIMEOUT_MILLIS))
        assertTrue(stopped)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }

    @Test
    fun leavesOutEarbudsOfAModelItDoesNotKnow() {
        scan(StandInEarbuds().apply { modelId = "0A1B2C" })

        // all checks every delivered list, so the unknown model must be left out of each one; an
        // empty found also passes.
        assertTrue(found.all { it.isEmpty() })
    }
}
