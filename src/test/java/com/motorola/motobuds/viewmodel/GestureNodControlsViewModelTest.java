/*
 * Runs the head-nod view model against the StandInEarbuds with a real client manager and a
 * Room-backed database manager. The test links the manager and waits for both the connected
 * callback and the earbuds' config. It then saves a buds row for the address and switches gesture
 * 4 on and off through the view model. After each switch it waits, in turn, on both earbuds'
 * gesture arrays, the saved row's toggle and the view model's LiveData. The after-hook unlinks the
 * earbuds and drops the shared database instance so the next test opens its own.
 */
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

import app.buds.client.EventListener;
import app.buds.dao.BudsDaoHolder;
import app.buds.dao.BudsDatabaseManager;
import app.buds.dao.BudsEntity;
import app.database.DatabaseModule;
import bluetooth.listeners.StateListenerHub;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import com.motorola.motobuds.database.BudsDatabase;
import command.ConfigPacket;
import di.TwsBudsManagerClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.EarbudsHost;
import standin.StandInEarbuds;

/** Head nod (J9) on the stand-in earbuds: switched on with an action on both buds, off again; the screen state and the saved row follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureNodControlsViewModelTest {

    private static final String ADDRESS = StandInEarbuds.ADDRESS;

    private StandInEarbuds earbuds;

    private TwsBudsManagerClient manager;

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    public void earbudsLeave() throws Exception {
        // earbuds stays null if the test fails before bringing them up, and then there is no link
        // to wait out.
        if (earbuds != null) {
            earbuds.goAway();
            await(() -> manager.getConnectionState(ADDRESS) == 0);
        }
        // Closed and nulled, so the next test builds a new instance instead of reusing this
        // connection.
        if (BudsDatabase.instance != null) {
            BudsDatabase.instance.close();
            BudsDatabase.instance = null;
        }
    }

    @Test
    public void nodOnSetsTheActionOnBothBudsAndOffClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        EarbudsHost.serveBudsService(app);
        manager = new TwsBudsManagerClient(app);
        manager.preferencesManager = new MotoBudsPreferencesManager(app);
        manager.preferencesManager.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        // A Java lambda or anonymous class cannot assign a captured local, so the callback adds to
        // a list instead. The copy-on-write list can be read from the test thread while the
        // callback writes to it.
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
        manager.initTwsLib(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        // Waits for the manager to hold the earbuds' config as well, not just for the connected
        // callback.
        await(() -> !ready.isEmpty() && manager.getBudsConfig(ADDRESS) != null);
        BudsDatabaseManager database = new BudsDatabaseManager();
        database.budsRepository = new BudsDaoHolder(new DatabaseModule().provideBudsDao(app));
        // The row the view model reads and writes: the address, the string "OBOE", and JSON with
        // both buds' serials "L1" and "R1". All other fields are -1, empty or false.
        database.saveEntity(new BudsEntity(ADDRESS, "", 0, "OBOE", "", -1, -1, -1, -1,
                "{\"leftSerialNum\":\"L1\",\"rightSerialNum\":\"R1\"}", "", "", "2",
                -1, -1, -1, -1, -1, -1, "", -1, -1, -1, -1, 0, 0, false, false, -1, "", "", -1, -1, -1));

        GestureNodControlsViewModel viewModel = new GestureNodControlsViewModel(app, manager, database);
        viewModel.setCurrentAddress(ADDRESS);

        // Gesture 4 set to 3: both buds' slot 4 must read 3, the row's upAndDownToggle must turn
        // true, and gesture4Enabled must become true.
        viewModel.updateLocalToggleSettingOnOff(4, 3);
        await(() -> earbuds.gesturesLeft[4] == 3 && earbuds.gesturesRight[4] == 3);
        await(() -> database.getBudsEntity(ADDRESS).upAndDownToggle);
        await(() -> Boolean.TRUE.equals(viewModel.getGesture4Enabled().getValue()));

        // Value 0 switches it off: both buds' slot 4 go back to 0, and the toggle and the LiveData
        // go false.
        viewModel.updateLocalToggleSettingOnOff(4, 0);
        await(() -> earbuds.gesturesLeft[4] == 0 && earbuds.gesturesRight[4] == 0);
        await(() -> !database.getBudsEntity(ADDRESS).upAndDownToggle
                && Boolean.FALSE.equals(viewModel.getGesture4Enabled().getValue()));
        // Switching off leaves the last chosen value, 3, in the row's upAndDown and in
        // gesture4Value.
        assertEquals(3, database.getBudsEntity(ADDRESS).upAndDown);
        assertEquals(Integer.valueOf(3), viewModel.getGesture4Value().getValue());
    }

    /**
     * Polls for up to 30 s. Each round it idles the main looper, then sleeps 10 ms, and it fails
     * with "timed out" past the deadline.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(10);
        }
    }
}
