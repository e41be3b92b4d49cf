/*
 * Runs DolbyUtil against a live earbuds link and the DaxServiceProvider content provider. A
 * TwsBudsManagerClient connects to StandInEarbuds as in BudsLinkTest, and the test waits for the
 * raw value of type 8 before setup. It then writes a status and profile to
 * DolbyContract.STATUS_URI and refreshes DolbyHelper's profiles, so getSpatialAudioState reads on.
 * After each setDolbyState call, the test polls the earbuds' spatialAudio and headTracking fields
 * until they match. It ends by waiting for the link to report the earbuds gone.
 */
package app.dolby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import app.buds.client.EventListener;
import audio.dolby.DolbyHelper;
import bluetooth.listeners.StateListenerHub;
import com.dolby.daxservice.DaxServiceProvider;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import command.ConfigPacket;
import contract.DolbyContract;
import di.TwsBudsManagerClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.EarbudsHost;
import standin.StandInEarbuds;

/**
 * Spatial audio set in the Dolby service reaches the earbuds, with head tracking when it is on. In
 * a sandbox of its own (instrumentedPackages differs), so the earbuds link it opens and the link's
 * singletons stay out of the other tests' sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "app.dolby")
public class DolbyUtilTest {

    private static final String ADDRESS = StandInEarbuds.ADDRESS;

    @Before
    public void freshProcess() {
        // dolbyVersion is static, so it is reset to -2 before each test to keep values from an
        // earlier test from carrying over.
        DolbyHelper.dolbyVersion = -2;
    }

    @Test
    public void dolbySpatialAudioAndHeadTrackingSentToTheEarbuds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The provider is registered under DolbyContract.AUTHORITY before anything uses the
        // resolver, so the update below reaches it.
        Robolectric.setupContentProvider(DaxServiceProvider.class, DolbyContract.AUTHORITY);
        StandInEarbuds earbuds = EarbudsHost.bringUp(new StandInEarbuds());
        EarbudsHost.serveBudsService(app);
        MotoBudsPreferencesManager prefs = new MotoBudsPreferencesManager(app);
        prefs.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        TwsBudsManagerClient manager = new TwsBudsManagerClient(app);
        manager.preferencesManager = prefs;
        CountDownLatch ready = new CountDownLatch(1);
        CountDownLatch gone = new CountDownLatch(1);
        // The listener is registered before initTwsLib, so neither the connected callback nor the
        // later state-0 callback can be missed.
        StateListenerHub.addListener(ADDRESS, new EventListener() {
            @Override
            public void onDeviceData(BluetoothDevice device, int state, int reason) {
                if (state == 0) {
                    gone.countDown();
                }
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
        DolbyUtil dolbyUtil = new DolbyUtil();
        dolbyUtil.twsBudsManager = manager;
        // setup is called only once the link has delivered a raw value of type 8 for ADDRESS.
        await(() -> manager.getRawValue(8, ADDRESS) != null);
        dolbyUtil.setup(ADDRESS);
        // Before any status is written to the provider, spatial audio must read as off.
        assertEquals(DolbyUtil.SpatialAudioState.SPATIAL_AUDIO_OFF, dolbyUtil.getSpatialAudioState(app));

        // In the Dolby settings: the spatial (default) profile on, with head tracking.
        ContentValues spatial = new ContentValues();
        spatial.put("dolby_status", 1);
        spatial.put("dolby_profile", 4);
        app.getContentResolver().update(DolbyContract.STATUS_URI, spatial, null, null);
        // Profiles are populated after the update, before the state is read back as on.
        DolbyHelper.populateSupportedProfiles(app);
        assertEquals(DolbyUtil.SpatialAudioState.SPATIAL_AUDIO_ON, dolbyUtil.getSpatialAudioState(app));
        dolbyUtil.setDolbyState(ADDRESS, true, true);
        await(() -> earbuds.spatialAudio == 1 && earbuds.headTracking == 1);

        // Head tracking goes off while spatial audio stays on; in the final all-off step only
        // spatialAudio 0 is awaited.
        dolbyUtil.setDolbyState(ADDRESS, true, false);
        await(() -> earbuds.spatialAudio == 1 && earbuds.headTracking == 0);
        dolbyUtil.setDolbyState(ADDRESS, false, false);
        await(() -> earbuds.spatialAudio == 0);
        earbuds.goAway();
        await(() -> gone.getCount() == 0);
    }

    /**
     * Polls like BudsLinkTest.await: a 10-second deadline, with the main looper idled and a 10 ms
     * sleep each round.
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
