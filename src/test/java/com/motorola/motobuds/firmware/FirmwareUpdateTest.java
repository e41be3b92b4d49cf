/*
 * Exercises firmware updates through FirmwareUpdateViewModel against StandInEarbuds reached over
 * the shadowed data channel. linkUp connects TwsBudsManagerClient to the earbuds and waits for
 * onDeviceConnected. It then builds the buds database and serves the firmware service and OTA
 * library with that same database and manager. Finally it wires the view model to the same
 * objects, so they all share one connection and one firmware row. Each test writes a
 * FirmwareEntity through connect, starts a check in POLLING or USER mode and waits on
 * stateLiveData; await pumps the main looper because LiveData updates and listener callbacks
 * arrive there.
 */
package com.motorola.motobuds.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import app.buds.client.EventListener;
import app.buds.dao.BudsDaoHolder;
import app.buds.dao.BudsDatabaseManager;
import app.buds.dao.FirmwareEntity;
import app.database.DatabaseModule;
import bluetooth.listeners.StateListenerHub;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import com.motorola.motobuds.database.BudsDatabase;
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import command.ConfigPacket;
import di.TwsBudsManagerClient;

import java.io.File;
import java.nio.file.Files;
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
import standin.FirmwareHost;
import standin.StandInEarbuds;

/** Firmware updates (J13): a newer firmware found, checked and sent to the stand-in earbuds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FirmwareHost.DataChannelShadow.class)
public class FirmwareUpdateTest {

    private static final String ADDRESS = StandInEarbuds.ADDRESS;

    private Application app;
    private StandInEarbuds earbuds;
    private BudsDatabaseManager database;
    private FirmwareUpdateViewModel viewModel;
    private TwsBudsManagerClient manager;

    @Before
    public void linkUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        FirmwareHost.earbuds = earbuds;
        EarbudsHost.serveBudsService(app);
        MotoBudsPreferencesManager prefs = new MotoBudsPreferencesManager(app);
        prefs.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        manager = new TwsBudsManagerClient(app);
        manager.preferencesManager = prefs;
        CountDownLatch ready = new CountDownLatch(1);
        // The listener is registered before initTwsLib, so the connected event cannot pass unseen;
        // only onDeviceConnected does anything, releasing the latch that await polls.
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
        database = new BudsDatabaseManager();
        database.budsRepository = new BudsDaoHolder(new DatabaseModule().provideBudsDao(app));
        // The firmware service gets the same database and manager as the view model, so rows it
        // writes, such as lastUpdated, show up in the test's own queries.
        FirmwareHost.serveFirmwareService(app, database, manager);
        FirmwareHost.serveOtaLibrary(app);
        viewModel = new FirmwareUpdateViewModel();
        viewModel.firmwareManager = new FirmwareManager(app);
        viewModel.deviceDatabaseManager = database;
        viewModel.twsBudsManager = manager;
        viewModel.setContext(app);
    }

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    public void closeDatabase() throws Exception {
        // Sending the earbuds away and waiting until the manager reports state 0 means the next
        // linkUp starts from no connection. The shared BudsDatabase instance is then closed and
        // cleared, so the next test opens a fresh one.
        earbuds.goAway();
        await(() -> manager.getConnectionState(ADDRESS) == 0);
        if (BudsDatabase.instance != null) {
            BudsDatabase.instance.close();
            BudsDatabase.instance = null;
        }
    }

    /** The earbuds of the given model, at the given version, as their firmware row knows them. */
    private void connect(String modelId, String version, long lastChecked) throws Exception {
        // The integer version is parsed from the string, so "120" is stored both as 120 and as
        // text. connect returns only after onDeviceConnected has set firmwareDevice, so no check
        // starts without it.
        database.saveEntity(new FirmwareEntity(ADDRESS, modelId, "1", Integer.parseInt(version), version,
                -1, "", 0L, lastChecked, false));
        viewModel.onDeviceConnected(ADDRESS, version);
        await(() -> viewModel.firmwareDevice != null);
    }

    @Test
    public void bundledNewerFirmwareIsFoundCheckedSentAndRunByTheEarbuds() throws Exception {
        // Checked a moment ago, so polling answers from the app's own firmware.
        connect("XT1021-1", "120", System.currentTimeMillis());

        viewModel.checkForUpdates(true, FirmwareManager.FirmwareUpdateMode.POLLING);
        await(() -> viewModel.stateLiveData.getValue() == FirmwareManager.FirmwareState.AVAILABLE);
        // Earbuds at 120 with 130 bundled for XT1021-1 end AVAILABLE with version 130; the next
        // test, at 130, ends UP_TO_DATE instead.
        assertEquals("130", viewModel.getUpgradeData().getVersion());

        viewModel.startUpdate(null);
        // Progress reaching 100 is not enough on its own; the transfer must also stop reporting
        // downloading before the earbuds' version is read.
        await(() -> Integer.valueOf(100).equals(viewModel.progressLiveData.getValue()) && !viewModel.isDownloading());
        assertEquals("130", earbuds.firmwareVersion);
        // lastUpdated is written after the transfer completes, so it is awaited separately. The
        // first posted notification must then open the app with the
        // action_launch_from_notification intent.
        await(() -> database.budsRepository.getBudsDao().getFirmwareEntity(ADDRESS).lastUpdated > 0);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("action_launch_from_notification",
                shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void earbudsRunningTheBundledVersionAreUpToDate() throws Exception {
        connect("XT1021-1", "130", System.currentTimeMillis());

        viewModel.checkForUpdates(true, FirmwareManager.FirmwareUpdateMode.POLLING);
        await(() -> viewModel.stateLiveData.getValue() == FirmwareManager.FirmwareState.UP_TO_DATE);
    }

    @Test
    public void aBundledImageThatNoLongerMatchesItsSha256IsRefused() throws Exception {
        connect("XT1021-1", "120", System.currentTimeMillis());
        viewModel.checkForUpdates(true, FirmwareManager.FirmwareUpdateMode.POLLING);
        await(() -> viewModel.stateLiveData.getValue() == FirmwareManager.FirmwareState.AVAILABLE);

        // The copy the app keeps in its cache is damaged.
        Files.write(new File(app.getCacheDir(), "firmware/oboe/OTA.bin").toPath(), FirmwareHost.image("130", 6000));
        viewModel.checkForUpdates(true, FirmwareManager.FirmwareUpdateMode.POLLING);
        await(() -> viewModel.stateLiveData.getValue() == FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
    }

    @Test
    public void theOtaLibrarysDownloadIsUsedOnlyWhenItsMd5Matches() throws Exception {
        // No firmware is bundled for this model: the user's check asks the OTA library.
        connect("XT1022-1", "120", 0L);
        byte[] image = FirmwareHost.image("140", 3000);
        FirmwareHost.publish(app, "GUITAR", image, 140, FirmwareHost.md5(image));

        viewModel.checkForUpdates(true, FirmwareManager.FirmwareUpdateMode.USER);
        await(() -> viewModel.stateLiveData.getValue() == FirmwareManager.FirmwareState.AVAILABLE);
        assertEquals("140", viewModel.getUpgradeData().getVersion());

        // The same image is republished with the MD5 of a single zero byte, so the downloaded
        // bytes no longer match and the library's copy is refused.
        FirmwareHost.publish(app, "GUITAR", image, 140, FirmwareHost.md5(new byte[1]));
        viewModel.checkForUpdates(true, FirmwareManager.FirmwareUpdateMode.USER);
        await(() -> viewModel.stateLiveData.getValue() == FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
    }

    /**
     * Polls every 10 ms and idles the main looper in between so posted LiveData and listener work
     * runs. It fails with "timed out" once 20 seconds pass without the condition holding.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            TimeUnit.MILLISECONDS.sleep(10);
        }
    }
}
