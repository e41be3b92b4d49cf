/*
 * Runs EqualizerViewModel's preset and user-curve rules over a real link. A connected
 * TwsBudsManagerClient, a BudsDatabaseManager built on the app's DAO with a saved entity, and
 * preferences are all wired by hand. In order, the test checks that loading the saved preset sends
 * nothing, that choosing the user preset reaches the earbuds, and that a user curve is both sent
 * and stored. It then checks that reset flattens the curve and the database ends on the custom
 * value. freshProcess empties both listener hubs before each test, and two @After methods
 * disconnect and close the database singleton.
 */
package com.motorola.motobuds.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import bluetooth.listeners.ConfigListenerHub;
import bluetooth.listeners.StateListenerHub;
import com.motorola.motobuds.R;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import com.motorola.motobuds.database.BudsDatabase;
import command.ConfigPacket;
import di.TwsBudsManagerClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.EarbudsHost;
import standin.StandInEarbuds;

/** The equalizer's preset and user-curve rules, through the link to the stand-in earbuds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EqualizerViewModelTest {

    private static final String ADDRESS = StandInEarbuds.ADDRESS;

    /**
     * Robolectric keeps the app's singletons between tests; a new process starts with no listeners
     * (an earlier test's view model would otherwise take these earbuds' reports and save their
     * preset).
     */
    @Before
    public void freshProcess() {
        // Clearing both maps leaves only this test's listener on the address.
        ConfigListenerHub.mapListeners.clear();
        StateListenerHub.listenersByAddress.clear();
    }

    private StandInEarbuds earbuds;
    private TwsBudsManagerClient manager;

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    public void earbudsLeave() throws Exception {
        // earbuds stays null if a test failed before bringUp, and then there is nothing to wait
        // for.
        if (earbuds != null) {
            earbuds.goAway();
            await(() -> manager.getConnectionState(ADDRESS) == 0);
        }
    }

    @After
    public void closeDatabase() {
        // Nulling the singleton after closing it keeps the next test from reaching a closed
        // database.
        if (BudsDatabase.instance != null) {
            BudsDatabase.instance.close();
            BudsDatabase.instance = null;
        }
    }

    @Test
    public void savedPresetShownChosenPresetAndCurveSentResetFlattensTheCurve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        EarbudsHost.serveBudsService(app);
        MotoBudsPreferencesManager prefs = new MotoBudsPreferencesManager(app);
        prefs.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        manager = new TwsBudsManagerClient(app);
        manager.preferencesManager = prefs;
        // The latch is polled through await rather than blocked on, so the main looper keeps
        // running while the connected callback is awaited.
        CountDownLatch ready = new CountDownLatch(1);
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
        await(() -> ready.getCount() == 0);

        BudsDatabaseManager database = new BudsDatabaseManager();
        database.budsRepository = new BudsDaoHolder(new DatabaseModule().provideBudsDao(app));
        // The entity is saved before the view model is built, so loadPreset reads it.
        database.saveEntity(new BudsEntity(ADDRESS, "", 0, "OBOE", "", -1, -1, -1, -1,
                "{\"leftSerialNum\":\"L1\",\"rightSerialNum\":\"R1\"}", "", "", "2",
                -1, -1, -1, -1, -1, -1, "", -1, -1, -1, -1, 6, 5, false, false, -1, "", "", -1, -1, -1));
        EqualizerViewModel viewModel = new EqualizerViewModel(database);
        viewModel.twsBudsManagerClient = manager;
        viewModel.mMotoBudsPreferencesManager = prefs;

        // The saved preset wins over the screen's fallback, and loading sends nothing.
        viewModel.loadPreset(ADDRESS, viewModel.getSelectedSop(), false);
        // The selected index equals selectedBass while the earbuds' preset stays 0, which shows
        // the saved value was loaded and not sent.
        assertEquals(Integer.valueOf(viewModel.getSelectedBass()), viewModel.getSelectedPresetIndex().getValue());
        assertEquals(0, earbuds.eqPreset);

        viewModel.selectPreset(viewModel.getSelectedUser());
        // Choosing the user preset is sent asynchronously; the wait ends when the earbuds hold 63.
        await(() -> earbuds.eqPreset == 63);

        // Ten gains, non-zero only at indices 0, 1 and 8. The checks that follow look at indices 1
        // and 8 on the earbuds and at the stored string's first two values.
        Float[] curve = {1f, 2f, 0f, 0f, 0f, 0f, 0f, 0f, -1f, 0f};
        viewModel.getValuesList().setValue(curve);
        // The curve is set first and the interaction listener is invoked afterwards. The earbuds'
        // gains are awaited only after that call.
        viewModel.getInteractionListener().onInteraction();
        await(() -> earbuds.userGains[1] == 2f && earbuds.userGains[8] == -1f);
        assertTrue(prefs.sharedPreferences.getString("equalizer_gains", "").startsWith("[1.0,2.0,"));
        // A non-flat curve must ask before resetting, unlike the flat case, where no dialog
        // appears.
        assertTrue(viewModel.shouldShowResetDialog());

        // Reset has to zero the gains on the earbuds and turn off the reset question.
        viewModel.handleMenuClick(R.id.action_reset);
        await(() -> earbuds.userGains[1] == 0f && earbuds.userGains[8] == 0f);
        assertFalse(viewModel.shouldShowResetDialog());
        // The database write is polled like the link, and the custom value must end as "63".
        await(() -> "63".equals(database.getBudsEntity(ADDRESS).equaliserCustom));
    }

    /**
     * This is static so any lambda in the class can use it. Each round runs main-looper work,
     * sleeps 10 ms and fails with "timed out" after 10 000 ms.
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
