package com.motorola.motobuds.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import app.buds.client.BudsClient;
import app.buds.client.DeviceListener;
import app.buds.client.EntityManager;
import app.buds.client.EventListener;
import app.tutorials.GestureTutorialsRepository;
import bluetooth.listeners.ConfigListenerHub;
import bluetooth.listeners.StateListenerHub;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import command.CommandResult2;
import command.ConfigPacket;
import command.GestureConfig;
import di.TwsBudsManagerClient;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.AudioSharingConfig;
import model.ConfigMessage;
import model.DeviceInfo;
import model.DeviceStatus;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.EarbudsHost;
import standin.StandInEarbuds;

/** A gesture tutorial's demo on the stand-in earbuds (J10): started, taught, the gesture checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureTutorialsViewModelTest {

    private static final String ADDRESS = StandInEarbuds.ADDRESS;

    private StandInEarbuds earbuds;

    private TwsBudsManagerClient manager;

    /** Robolectric keeps the app's singletons between tests; a new process starts unbound, with no earbuds. */
    @Before
    public void freshProcess() {
        BudsClient.ClientHolder.instance.connected = false;
        EntityManager.ManagerHolder.instance.entities.clear();
    }

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    public void earbudsLeave() throws Exception {
        if (earbuds != null) {
            earbuds.goAway();
            await(() -> manager.getConnectionState(ADDRESS) == 0);
        }
    }

    @Test
    public void demoStartsTheTaughtGestureIsReportedRightAndAnotherWrong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        EarbudsHost.serveBudsService(app);
        manager = new TwsBudsManagerClient(app);
        manager.preferencesManager = new MotoBudsPreferencesManager(app);
        manager.preferencesManager.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        List<Boolean> ready = new CopyOnWriteArrayList<>();
        StateListenerHub.addListener(ADDRESS, new EventListener() {
            public void onDeviceData(BluetoothDevice device, int state, int reason) {
            }

            public void onDeviceConnected(BluetoothDevice device) {
                ready.add(true);
            }

            public void onDeviceReport(BluetoothDevice device, ConfigPacket packet) {
            }
        });
        List<int[]> reports = new CopyOnWriteArrayList<>();
        ConfigListenerHub.addListener(ADDRESS, new DeviceListener() {
            public void onDeviceSettings(BluetoothDevice d, GestureConfig config) {
            }

            public void onDeviceStatus(BluetoothDevice d, DeviceStatus status) {
            }

            public void onDeviceInfo(BluetoothDevice d, DeviceInfo info) {
            }

            public void onDeviceState(BluetoothDevice d, int gesture, int action, int result) {
                reports.add(new int[]{gesture, action, result});
            }

            public void onDeviceEvent(BluetoothDevice d, AudioSharingConfig config) {
            }

            public void onDeviceError(BluetoothDevice d, int code, ConfigMessage errorData) {
            }

            public void onDeviceResponse(BluetoothDevice d, CommandResult2 result) {
            }
        });
        manager.initTwsLib(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        await(() -> !ready.isEmpty());

        GestureTutorialsViewModel viewModel = new GestureTutorialsViewModel(new GestureTutorialsRepository(
                app, CoroutineScopeKt.MainScope(), Dispatchers.getIO()));
        viewModel.mTwsBudsManager = manager;

        assertEquals(Integer.valueOf(0), viewModel.startStopDemoMode(1, ADDRESS));
        await(() -> earbuds.settings.get(0x103) == 1);
        viewModel.sendToggle(3, 7, ADDRESS);
        await(() -> earbuds.demoMode == 7);

        earbuds.perform(0, 3);
        await(() -> reports.size() == 1);
        earbuds.perform(1, 1);
        await(() -> reports.size() == 2);
        assertEquals("3 7 0", reports.get(0)[0] + " " + reports.get(0)[1] + " " + reports.get(0)[2]);
        assertEquals("1 7 1", reports.get(1)[0] + " " + reports.get(1)[1] + " " + reports.get(1)[2]);
    }

    /** The link's threads share the machine with other builds: a generous wait. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(10);
        }
    }
}
