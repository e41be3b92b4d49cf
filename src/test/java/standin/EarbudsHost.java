package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;

import app.di.AppComponent;
import com.motorola.budslib.server.BudsService;
import com.motorola.motobuds.MotoBudsApplication;
import di.TwsBudsManagerClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The host's part for the stand-in earbuds under Robolectric: it bonds them to the phone, hands
 * them their ends of the RFCOMM channel the app opens, and lets the app bind its BudsService.
 */
public final class EarbudsHost {

    private EarbudsHost() {
    }

    /** Bonds a stand-in pair of earbuds and switches it on. */
    public static StandInEarbuds bringUp(StandInEarbuds earbuds) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The app later finds the earbuds by this same address string, so the shadow state set
        // below is what it sees.
        BluetoothDevice device = adapter.getRemoteDevice(earbuds.address);
        shadowOf(device).setName(earbuds.name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // Only the control UUID is set here; completeBonding sets the full list from serviceUuids.
        shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(StandInEarbuds.CONTROL_UUID)});
        // The bonded set is copied and extended rather than replaced, so earbuds brought up
        // earlier stay bonded; adding a device already present leaves the set as it was.
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        // Robolectric hands every RFCOMM connect the same socket, so the earbuds' ends are its
        // shadow's streams.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(StandInEarbuds.CONTROL_UUID);
        // The sink receives what the app writes to its socket, and the feeder supplies what the
        // app reads, so the earbuds sit at the far end of both directions.
        earbuds.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return earbuds;
    }

    /**
     * The earbuds advertise, unbonded: the phone's next LE scan finds them. As one AD structure of
     * the advertising data: manufacturer specific data (0xFF), company id 8 (little-endian), then
     * the earbuds' payload.
     */
    public static void advertise(StandInEarbuds earbuds) throws ReflectiveOperationException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        byte[] data = earbuds.advertisement();
        // Four header bytes precede the payload: a length, the AD type and a two-byte company id.
        // Example: a 5-byte payload gives a 9-byte record whose length byte is 8, counting type,
        // id and payload but not itself.
        byte[] record = new byte[data.length + 4];
        record[0] = (byte) (data.length + 3);
        record[1] = (byte) 0xFF;
        // Byte 3, the id's high byte, keeps its default of zero, so the id reads as 8 in
        // little-endian order.
        record[2] = 8;
        System.arraycopy(data, 0, record, 4, data.length);
        // parseFromBytes is reached by reflection because it is not among the SDK's public
        // methods; a lookup or invocation failure leaves advertise as a
        // ReflectiveOperationException.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                .invoke(null, (Object) record);
        BluetoothDevice device = adapter.getRemoteDevice(earbuds.address);
        shadowOf(device).setName(earbuds.name);
        // They accept the phone's bond request (createBond).
        shadowOf(device).setCreatedBond(true);
        // Keyed by address so Bonding can find these earbuds from the device object the app bonds;
        // advertising again under one address replaces the earlier earbuds.
        advertising.put(earbuds.address, earbuds);
        ScanResult result = new ScanResult(device, scanRecord, -50, SystemClock.elapsedRealtimeNanos());
        // Stored in the scanner shadow so scans started later receive it; callbacks already
        // registered are called directly below.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        // Scans already running hear it too.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // These calls run synchronously on the caller's thread, before advertise returns.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        keepAdvertising(earbuds, result);
    }

    /**
     * Earbuds in pairing mode repeat their advertisement: until they are bonded, each running scan
     * hears it again every half second (its delivery waits for the test's next idle).
     */
    private static void keepAdvertising(StandInEarbuds earbuds, ScanResult result) {
        // Captured so the task can tell whether the test that advertised is still the one running.
        Application app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        // A daemon timer, so a pending repeat never keeps the JVM from exiting.
        Timer timer = new Timer("StandInEarbudsAdvertising", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts; the callbacks run on the main looper, so nothing
                // reaches the app until the test idles it.
                main.post(() -> {
                    BluetoothAdapter adapter;
                    try {
                        adapter = BluetoothAdapter.getDefaultAdapter();
                    } catch (IllegalStateException e) {
                        // The next test's process is being set up: these earbuds' test is over.
                        timer.cancel();
                        return;
                    }
                    // The identity check stops a timer left over from a test whose application has
                    // been replaced; a finished bond also stops it, so bonded earbuds stop
                    // advertising.
                    if (RuntimeEnvironment.getApplication() != app
                            || adapter.getRemoteDevice(earbuds.address).getBondState() == BluetoothDevice.BOND_BONDED) {
                        timer.cancel();
                        return;
                    }
                    // The callbacks are copied first because a callback may stop its scan and so
                    // change the shadow's list during the loop.
                    for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                });
            }
        }, 500, 500);
    }

    private static final Map<String, StandInEarbuds> advertising = new HashMap<>();

    /**
     * The phone's Bluetooth device under Robolectric (for every test, robolectric.properties): when
     * the app asks to bond advertising stand-in earbuds, they accept, and the bond completes
     * (completeBonding) once the app's call has returned, as on a phone; a bond the app removes is
     * forgotten the same way; the earbuds' firmware data channel gets its own socket (FirmwareHost).
     */
    @Implements(BluetoothDevice.class)
    public static class Bonding extends FirmwareHost.DataChannelShadow {
        /**
         * Robolectric injects the real BluetoothDevice this shadow belongs to, which supplies the
         * address for the lookup.
         */
        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected boolean createBond() {
            // The result follows setCreatedBond; earbuds never advertised get that result but no
            // completed bond.
            boolean accepted = super.createBond();
            StandInEarbuds earbuds = advertising.get(device.getAddress());
            if (accepted && earbuds != null) {
                // Posted rather than called, so completeBonding runs on the main thread after
                // createBond has returned to the app; it reads the current application only when
                // it runs, and returns false if the device is not bonded by then.
                new Handler(Looper.getMainLooper()).post(() -> completeBonding(RuntimeEnvironment.getApplication(), earbuds));
            }
            return accepted;
        }

        /** Android's part of a removed bond: the phone forgets the pair and tells the apps. */
        @Implementation
        @Override
        protected boolean removeBond() {
            // Only a removal the superclass reports as done is broadcast, always with BOND_BONDED
            // as the previous state.
            boolean removed = super.removeBond();
            if (removed) {
                bondChanged(RuntimeEnvironment.getApplication(), device, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_NONE);
            }
            return removed;
        }
    }

    /** The phone keeps the device among its bonded devices, or forgets it, and tells the apps its new bond state. */
    private static void bondChanged(Context context, BluetoothDevice device, int previous, int state) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Copied because the adapter's set is replaced whole through setBondedDevices rather than
        // changed in place.
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        if (state == BluetoothDevice.BOND_BONDED) {
            bonded.add(device);
        } else {
            bonded.remove(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
        // The extras are the framework's standard bond-state fields, sent through the given
        // context to the app's receivers.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
    }

    /**
     * Android's part once the app has asked to bond the advertising earbuds: the phone keeps them
     * among its bonded devices and broadcasts their new bond state; then the earbuds connect as
     * earbuds do: they serve their RFCOMM channel and are connected to the phone (on the audio
     * profiles, as AudioProfiles reports connected devices). False when nothing asked.
     */
    public static boolean completeBonding(Context context, StandInEarbuds earbuds) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(earbuds.address);
        // Returns before changing anything when the device is not bonded, for example when no one
        // asked to bond it.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        // The service discovery that follows the bond gives the phone the earbuds' UUIDs.
        UUID[] services = earbuds.serviceUuids();
        ParcelUuid[] uuids = new ParcelUuid[services.length];
        for (int i = 0; i < services.length; i++) {
            uuids[i] = new ParcelUuid(services[i]);
        }
        shadowOf(device).setUuids(uuids);
        // BOND_BONDING is reported as the previous state, as for a bond the app started.
        bondChanged(context, device, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);
        // A device already marked connected keeps its existing channel; its earbuds are not
        // started again.
        if (!device.isConnected()) {
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(StandInEarbuds.CONTROL_UUID);
                earbuds.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
            } catch (IOException e) {
                // Wrapped unchecked because this method also runs inside a posted Runnable, which
                // cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
            // Marked connected only after start, so an app that checks isConnected finds the
            // channel already served.
            shadowOf(device).setConnected(true);
        }
        return true;
    }

    /**
     * The phone's part when the earbuds restart: once the app has seen their link drop, they come
     * back. The app's next RFCOMM connect gets a fresh socket, whose far ends they serve, and when
     * the app associated them, the companion device manager tells the app's companion service that
     * they appeared (Android binds that service to say so).
     */
    public static void followRestarts(Application app, StandInEarbuds earbuds) {
        Handler main = new Handler(Looper.getMainLooper());
        // The connection state is read from the app's own device manager; an app of another
        // application class fails this cast with ClassCastException.
        TwsBudsManagerClient manager = ((AppComponent) ((MotoBudsApplication) app).generatedComponent()).getDeviceManager();
        // earbuds.phone is called with the earbuds that come back; the Runnable re-posts itself
        // every 10 ms of looper time until the manager reports the old link disconnected, so the
        // reconnect never races the app noticing the drop.
        earbuds.phone = back -> main.post(new Runnable() {
            @Override
            public void run() {
                if (manager.getConnectionState(back.address) != BluetoothProfile.STATE_DISCONNECTED) {
                    main.postDelayed(this, 10);
                    return;
                }
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(back.address);
                // Resetting ShadowBluetoothDevice's shared state gives the next connect a fresh
                // socket; it runs before the socket is created so back is given the new socket's
                // streams.
                ShadowBluetoothDevice.reset();
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(StandInEarbuds.CONTROL_UUID);
                    back.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                CompanionHost.appeared(app, device);
            }
        });
    }

    /** Lets bindService reach the app's own BudsService, as Android would. */
    public static void serveBudsService(Application app) {
        // setupService runs create first, so the binder fetched once here is ready and reused for
        // each matching bind.
        BudsService service = Robolectric.setupService(BudsService.class);
        Intent intent = new Intent(app, BudsService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BudsService.class), service.onBind(intent));
    }
}
