package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.ParcelUuid;

import com.motorola.budslib.server.BudsService;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;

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
        BluetoothDevice device = adapter.getRemoteDevice(StandInEarbuds.ADDRESS);
        shadowOf(device).setName(earbuds.name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(StandInEarbuds.CONTROL_UUID)});
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        // Robolectric hands every RFCOMM connect the same socket, so the earbuds' ends are its
        // shadow's streams.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(StandInEarbuds.CONTROL_UUID);
        earbuds.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return earbuds;
    }

    /** Lets bindService reach the app's own BudsService, as Android would. */
    public static void serveBudsService(Application app) {
        BudsService service = Robolectric.setupService(BudsService.class);
        Intent intent = new Intent(app, BudsService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BudsService.class), service.onBind(intent));
    }
}
