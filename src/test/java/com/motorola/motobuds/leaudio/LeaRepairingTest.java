/*
 * Runs one LE Audio re-pairing under Robolectric, from the earbuds' link to the bond requests.
 * StandInEarbuds are brought up and served, the manager client links to them, and a listener
 * confirms the connection. A command then sets a value in the earbuds, and LeaRepairingService is
 * started with the two bud addresses. The desktop service records each bond request it receives,
 * so their order shows what the repairing service asked for. The static await helper polls a
 * condition while draining the main looper.
 */
package com.motorola.motobuds.leaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.buds.client.EventListener;
import bluetooth.listeners.StateListenerHub;
import com.motorola.mobiledesktop.core.MotoDesktopService;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import command.ConfigPacket;
import di.TwsBudsManagerClient;
import lea.MotoDesktopConnector;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import standin.DesktopHost;
import standin.EarbudsHost;
import standin.StandInEarbuds;

/** LE Audio (J14): the earbuds switched to LE Audio, then both buds bonded again through the desktop service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaRepairingTest {

    /**
     * Address the earbuds answer on; the listener hub, the manager and the earbuds are all keyed
     * by it, so every use must match.
     */
    private static final String ADDRESS = "00:11:22:33:44:66";
    /**
     * Passed as primaryMac; the first bond request must be for it.
     */
    private static final String RIGHT = "66:55:44:33:22:11";
    /**
     * Passed as secondaryMac; the second bond request must be for it.
     */
    private static final String LEFT = "66:55:44:33:22:12";

    @Test
    public void leAudioSwitchedOnThenBothBudsBondedThroughTheDesktopService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any Bluetooth call, so permission checks in the code under test pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        StandInEarbuds earbuds = new StandInEarbuds();
        earbuds.address = ADDRESS;
        // The earbuds get their address before bringUp, and are up before the manager tries to
        // reach them.
        EarbudsHost.bringUp(earbuds);
        EarbudsHost.serveBudsService(app);
        MotoDesktopService desktop = DesktopHost.serve(app);
        TwsBudsManagerClient manager = new TwsBudsManagerClient(app);
        // The manager's preferences manager and its store are set on its fields before initTwsLib
        // runs.
        manager.preferencesManager = new MotoBudsPreferencesManager(app);
        manager.preferencesManager.sharedPreferences = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Counted down on the first onDeviceConnected for ADDRESS; await then sees a count of 0.
        CountDownLatch ready = new CountDownLatch(1);
        // Registered before initTwsLib so the connect event cannot be missed.
        StateListenerHub.addListener(ADDRESS, new EventListener() {
            @Override
            public void onDeviceData(BluetoothDevice device, int state, int reason) {
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                ready.countDown();
            }

            @Override
            public void onDeviceReport(BluetoothDevice device, ConfigPacket packet) {
            }
        });
        manager.initTwsLib(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        // Waits up to 10 s, pumping the main looper, until the link is up.
        await(() -> ready.getCount() == 0);

        // What the LE Audio screen's re-pair dialog does: LE Audio on in the earbuds, then the service.
        assertEquals(Integer.valueOf(0), manager.sendCommand(9, 1, ADDRESS));
        // Polls the earbuds' settings map until key 0x40A reads 1.
        await(() -> earbuds.settings.get(0x40A) == 1);
        Intent intent = new Intent(app, LeaRepairingService.class).putExtra("primaryMac", RIGHT).putExtra("secondaryMac", LEFT);
        ServiceController<LeaRepairingService> service = Robolectric.buildService(LeaRepairingService.class, intent);
        // create, then startCommand with flags 0 and start id 1, as the system would call them;
        // idling runs whatever the service left queued on the main looper.
        service.create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two bond requests, primary first, then secondary.
        assertEquals(Arrays.asList(RIGHT, LEFT), desktop.bondRequests.stream().toList());
        // Done, it stopped; as it ends it lets its binding go.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // After destroy the connector reports no binding, and exactly one service connection was
        // unbound.
        assertFalse(MotoDesktopConnector.Companion.isBound());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        earbuds.goAway();
    }

    /**
     * Checks the condition first, then fails with "timed out" once 10 000 ms have passed;
     * otherwise it idles the main looper so main-thread callbacks run, and sleeps 10 ms before the
     * next check.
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
