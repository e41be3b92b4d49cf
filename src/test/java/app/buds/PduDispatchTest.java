/*
 * Tests PduParser framing and PduDispatchTask routing without a live link. frame builds a PDU from
 * an opcode and payload through buildPdu. parseMultiPdu must skip a frame whose length field is
 * wrong and still read the next one. A BudsProxy with listeners in deviceStatusRef and featureRef
 * collects everything the dispatcher reports. The test counts reports for an unknown opcode, a
 * notification, and one buffer holding a set reply plus a notification, then checks the decoded
 * battery levels, the noise-control item and the proxy's stored config.
 */
package app.buds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.buds.client.DeviceListener;
import app.buds.client.EventListener;
import app.dispatch.PduDispatchTask;
import buds.protocol.PduParser;
import com.motorola.budslib.server.BudsService;
import command.ConfigItem;
import command.ConfigPacket;
import command.GestureConfig;
import device.protocol.Command;
import device.protocol.CommandPacket;
import model.AudioSharingConfig;
import model.ConfigMessage;
import model.DeviceInfo;
import model.DeviceStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The parser's and the dispatcher's rules for what the earbuds send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PduDispatchTest {

    /**
     * The CommandPacket takes payload.length as its length field and 0 as its third argument;
     * calling frame with no bytes builds an empty-payload frame.
     */
    private static byte[] frame(int opCode, byte... payload) {
        return PduParser.buildPdu(new CommandPacket(opCode, payload.length, 0, payload), true);
    }

    @Test
    public void aFrameWhosePayloadLengthDoesNotMatchIsDroppedAndTheNextOneRead() {
        byte[] bad = frame(0x05, (byte) 80, (byte) 75, (byte) 60);
        bad[8] = 9; // the header claims 9 payload bytes, the frame holds 3
        List<byte[]> parts = List.of(bad, frame(0x0A, (byte) 2));

        // concat joins both frames into one buffer, as a single read would deliver them, so the
        // bad frame has to be skipped without ending the parse.
        List<Command> commands = PduParser.parseMultiPdu(PduParser.concat(parts));

        // Only the second frame survives, with opcode 0x0A and its single payload byte 2
        // unchanged.
        assertEquals(1, commands.size());
        assertEquals(0x0A, commands.get(0).opCode);
        assertEquals(2, commands.get(0).payload[0]);
    }

    @Test
    public void notificationsAreReportedSetRepliesAndUnknownOpcodesAreNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        // The proxy gets the service from setupService, the device and 3, the same value each
        // PduDispatchTask below is given.
        BudsProxy proxy = new BudsProxy(Robolectric.setupService(BudsService.class), device, 3);
        // A CopyOnWriteArrayList is used because the listeners may add from a dispatcher thread
        // while the test thread reads the size.
        List<Object> reported = new CopyOnWriteArrayList<>();
        proxy.deviceStatusRef.set(new EventListener() {
            public void onDeviceData(BluetoothDevice d, int type, int param2) {
            }

            public void onDeviceConnected(BluetoothDevice d) {
            }

            public void onDeviceReport(BluetoothDevice d, ConfigPacket packet) {
                reported.add(packet);
            }
        });
        proxy.featureRef.set(new DeviceListener() {
            public void onDeviceSettings(BluetoothDevice d, GestureConfig config) {
            }

            public void onDeviceStatus(BluetoothDevice d, DeviceStatus status) {
            }

            public void onDeviceInfo(BluetoothDevice d, DeviceInfo info) {
            }

            public void onDeviceState(BluetoothDevice d, int p1, int p2, int p3) {
            }

            public void onDeviceEvent(BluetoothDevice d, AudioSharingConfig config) {
            }

            public void onDeviceError(BluetoothDevice d, int code, ConfigMessage errorData) {
            }

            public void onDeviceResponse(BluetoothDevice d, ConfigItem result) {
                reported.add(result);
            }
        });

        // Unknown opcode, then the battery notification, then one read holding the reply to a set
        // and the noise control notification.
        new PduDispatchTask(proxy, 3, frame(0x800, (byte) 1)).run();
        // The asserted leftLevel 80 equals 0x50, and rightLevel -1 equals 0xFF read as a signed
        // byte.
        new PduDispatchTask(proxy, 3, frame(0x09, (byte) 0x50, (byte) 0xFF, (byte) 0xBC)).run();
        // The set reply, which has an empty payload, shares one buffer with the notification. The
        // test name requires that only the notification is reported.
        new PduDispatchTask(proxy, 3, PduParser.concat(List.of(frame(0x201), frame(0x204, (byte) 2, (byte) 4)))).run();

        BudsLinkTest.await(() -> reported.size() >= 3);
        // After three reports arrive, the 200 ms pause gives any unwanted extra report time to
        // show up and break the exact count.
        Thread.sleep(200);
        assertEquals(3, reported.size());
        ConfigPacket levels = null;
        ConfigItem anc = null;
        // Reports are picked by kind rather than by position, so the checks do not depend on the
        // order they arrived in.
        for (Object item : reported) {
            if (item instanceof ConfigPacket && ((ConfigPacket) item).type == 2) {
                levels = (ConfigPacket) item;
            } else if (item instanceof ConfigItem) {
                anc = (ConfigItem) item;
            }
        }
        assertEquals(80, new config.BatteryLevelBlock(levels).leftLevel);
        assertEquals(-1, new config.BatteryLevelBlock(levels).rightLevel);
        assertEquals(60, new config.BatteryLevelBlock(levels).caseLevel);
        assertEquals(1, anc.type);
        assertEquals(2, anc.getValue(0));
        assertEquals(4, anc.getValue(1));
        // The proxy's own config for type 1 holds the same second value, so the notification
        // updated stored state as well as reaching the listener.
        assertEquals(4, proxy.getConfigInfo().getConfig(1).getValue(1));
    }
}
