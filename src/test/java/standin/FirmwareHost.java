/*
 * Prepares the firmware-update path: DataChannelShadow gives the data-channel UUID a socket of its
 * own, whose streams go to the earbuds in the static earbuds field, while other UUIDs fall back to
 * Robolectric's shared socket. The two serveFirmwareService forms differ only in how the service
 * gets its dependencies, set by hand before create or injected during setupService, and both
 * register the service's binder through bind. publish writes a package and its metadata under the
 * app's files dir; image and md5 build such a package and its checksum.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;

import app.buds.dao.BudsDatabaseManager;
import com.motorola.motobuds.firmware.MotoBudsFirmwareService;
import com.motorola.otalib.main.OtaLibService;
import di.TwsBudsManagerClient;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The host's part for firmware updates under Robolectric: the earbuds' firmware data channel (its
 * own RFCOMM socket, which Robolectric's one shared socket does not give), the app's firmware
 * service and the OTA library's service bound as Android would, and the library's update server
 * folder filled with a package.
 */
public final class FirmwareHost {

    /** The earbuds that answer the data channel. */
    public static StandInEarbuds earbuds;

    private FirmwareHost() {
    }

    /** Android gives the data channel a socket of its own, whose far ends the earbuds serve. */
    @Implements(BluetoothDevice.class)
    public static class DataChannelShadow extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // Null earbuds also fall back, so tests that set none keep Robolectric's default
            // socket for this UUID.
            if (!StandInEarbuds.DATA_UUID.equals(uuid) || earbuds == null) {
                return super.createRfcommSocketToServiceRecord(uuid);
            }
            // A new socket per call, so each data-channel connect gets fresh streams, handed to
            // startData before the app sees the socket.
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            earbuds.startData(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
            return socket;
        }
    }

    /** Creates the app's firmware service with its fields and lets bindService reach it. */
    public static MotoBudsFirmwareService serveFirmwareService(Application app, BudsDatabaseManager database,
            TwsBudsManagerClient manager) {
        // buildService creates the instance without running onCreate, which lets the fields below
        // be set first.
        ServiceController<MotoBudsFirmwareService> controller = Robolectric.buildService(MotoBudsFirmwareService.class);
        MotoBudsFirmwareService service = controller.get();
        service.budsDatabaseManager = database;
        service.twsBudsManagerClient = manager;
        // setInjected(true) and the two fields are all set before create, so they are in place
        // when onCreate runs.
        service.setInjected(true);
        controller.create();
        return bind(app, service);
    }

    /** Lets bindService reach the app's firmware service, injected by the app's component as Android starts it. */
    public static MotoBudsFirmwareService serveFirmwareService(Application app) {
        // setupService runs create and the rest of the start lifecycle, during which the app's
        // component injects the service.
        return bind(app, Robolectric.setupService(MotoBudsFirmwareService.class));
    }

    private static MotoBudsFirmwareService bind(Application app, MotoBudsFirmwareService service) {
        Intent intent = new Intent(app, MotoBudsFirmwareService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MotoBudsFirmwareService.class), service.onBind(intent));
        return service;
    }

    /** Lets bindService reach the OTA library's service. */
    public static void serveOtaLibrary(Application app) {
        OtaLibService service = Robolectric.setupService(OtaLibService.class);
        Intent intent = new Intent(app, OtaLibService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, OtaLibService.class), service.onBind(intent));
    }

    /** Puts a package on the OTA library's update server folder, under the context key (a model name). */
    public static void publish(Application app, String contextKey, byte[] image, long version, String md5)
            throws IOException {
        // The folder is files dir, then ota_server, then the context key; mkdirs does nothing for
        // an existing folder, and its result is not checked.
        File folder = new File(new File(app.getFilesDir(), "ota_server"), contextKey);
        folder.mkdirs();
        // Files.write replaces an earlier OTA.bin, so publishing again under the same key swaps
        // the package.
        Files.write(new File(folder, "OTA.bin").toPath(), image);
        // Built by concatenation with no escaping, so md5 must not contain quotes; size always
        // matches the image written. Example: version 7 with a 3-byte image gives "version":7 and
        // "size":3.
        String json = "{\"version\":" + version + ",\"md5\":\"" + md5 + "\",\"size\":" + image.length
                + ",\"notes\":\"Fixes\",\"critical\":false}";
        Files.write(new File(folder, "package.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A firmware image the earbuds take: its first line names the version. */
    public static byte[] image(String version, int size) {
        // The header bytes come first and the rest is i*13 cut to a byte; byte 20, for instance,
        // is 260 mod 256 = 4. A size smaller than the header cuts the header short.
        byte[] image = new byte[size];
        byte[] header = ("MOTOBUDS FW " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < size; i++) {
            image[i] = i < header.length ? header[i] : (byte) (i * 13);
        }
        return image;
    }

    public static String md5(byte[] data) throws Exception {
        // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros, so a digest
        // starting with a zero byte still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
