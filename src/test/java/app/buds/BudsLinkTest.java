/*
 * Drives the earbuds link end to end under Robolectric, against StandInEarbuds brought up through
 * EarbudsHost. link grants the Bluetooth permission, serves BudsService, registers an
 * EventListener for ADDRESS in StateListenerHub, then builds a TwsBudsManagerClient and starts it
 * with initTwsLib. The two latches are the state the listener shares with the tests:
 * onDeviceConnected releases ready, and onDeviceData with state 0 releases gone. Tests wait on the
 * latches and on earbuds or manager values through await, which pumps the main looper while it
 * polls. The earbuds must be up before link runs, and the listener is added before initTwsLib
 * starts the connection.
 */
package app.buds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import app.buds.client.EventListener;
import bluetooth.listeners.StateListenerHub;
import com.motorola.budslib.server.BudsService;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import com.motorola.motobuds.database.BatteryDetails;
import com.motorola.motobuds.database.HardwareDetails;
import command.ConfigPacket;
import di.TwsBudsManagerClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import buds.protocol.PduParser;
import standin.EarbudsHost;
import standin.StandInEarbuds;

/**
 * The link to the earbuds (J6), from the TWS manager to the stand-in earbuds and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BudsLinkTest {

    /**
     * Taken from StandInEarbuds so that the remote device lookup, the listener key and every
     * manager query use the same address the earbuds answer on.
     */
    private static final String ADDRESS = StandInEarbuds.ADDRESS;

    /**
     * A CountDownLatch cannot be reset, but JUnit builds a new test instance for each test method,
     * so each test gets fresh latches.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private final CountDownLatch gone = new CountDownLatch(1);

    /** The earbuds' link, made by the TWS manager, which is returned once the earbuds are ready. */
    private TwsBudsManagerClient link(Application app, BluetoothDevice device) throws Exception {
        // Granted on the shadow application before the service or the manager touches the device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        EarbudsHost.serveBudsService(app);
        StateListenerHub.addListener(ADDRESS, new EventListener() {
            @Override
            public void onDeviceData(BluetoothDevice d, int state, int reason) {
                // Only state 0 counts, the value getConnectionState is expected to return once the
                // earbuds have left; any other state leaves gone held.
                if (state == 0) {
                    gone.countDown();
                }
            }

            @Override
            public void onDeviceConnected(BluetoothDevice d) {
                ready.countDown();
            }

            // Reports are ignored; the test reads values back through the manager instead.
            @Override
            public void onDeviceReport(BluetoothDevice d, ConfigPacket packet) {
            }
        });

        TwsBudsManagerClient manager = new TwsBudsManagerClient(app);
        // The preferences manager and its SharedPreferences (a private "prefs" file) are set by
        // hand on the fields before initTwsLib, which is the call that starts the link.
        manager.preferencesManager = new MotoBudsPreferencesManager(app);
        manager.preferencesManager.sharedPreferences = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        manager.initTwsLib(device);
        // link returns only after ready has been released; if it never is, await fails the test
        // after ten seconds.
        await(() -> ready.getCount() == 0);
        return manager;
    }

    @Test
    public void connectsAuthenticatesReadsWritesAndReportsTheEarbudsLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInEarbuds earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        TwsBudsManagerClient manager = link(app, device);

        assertTrue(earbuds.authenticated);
        assertEquals(2, manager.getConnectionState(ADDRESS));
        BatteryDetails battery = manager.getBatteryDetails(ADDRESS);
        assertEquals(new BatteryDetails(60, 80, 75), battery);
        HardwareDetails hardware = manager.getHardwareDetails(ADDRESS);
        assertEquals("0A1B2C", hardware.getModelId());
        assertEquals("120", hardware.getFwVersion());

        // Noise cancellation, sub type 1; read back from the earbuds themselves.
        assertEquals(Integer.valueOf(0), manager.getStatusValue(1, 1, ADDRESS));
        // Polls the earbuds' own ancMode until the value read above has been applied on their
        // side.
        await(() -> earbuds.ancMode == 1);
        BudsProxy proxy = BudsService.instance.proxyMap.get().get(device);
        proxy.getConfigInfo().configs.ancModeAlt = null;
        proxy.sendGuardedConfig(PduParser.toProtocolCode(1, true), null);
        // The null check lets the poll start before any capabilities have been stored.
        await(() -> manager.getCapabilities(ADDRESS) != null && manager.getCapabilities(ADDRESS).mode == 1);
        assertEquals(1, manager.getCapabilities(ADDRESS).strength);

        // goAway leads to onDeviceData with state 0, which releases gone; only then is the
        // connection state read back as 0.
        earbuds.goAway();
        await(() -> gone.getCount() == 0);
        assertEquals(0, manager.getConnectionState(ADDRESS));
    }

    /** The earbuds service stopping (its last client gone) closes the channel it holds to them. */
    @Test
    public void theServiceStoppingClosesTheEarbudsChannel() throws Exception {
        StandInEarbuds earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        link(RuntimeEnvironment.getApplication(), BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));

        // onDestroy is called on the service directly, with the earbuds still up, so gone can be
        // released only through the service closing its side; goAway afterwards is cleanup.
        BudsService.instance.onDestroy();
        await(() -> gone.getCount() == 0);
        earbuds.goAway();
    }

    /**
     * Checks the condition first and returns at once if it already holds; otherwise each round
     * runs everything queued on the main looper so posted callbacks can change the state, then
     * sleeps 10 ms. The deadline is 10 000 ms after the call, and the assertion fails with "timed
     * out" on the first round past it.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(10);
        }
    }
}
