/*
 * Converts between raw bytes and the protocol's objects. buildPdu and buildAudioSharingPdu produce
 * outgoing bytes, parseMultiPdu splits incoming SPP data into Commands, and the parse methods and
 * buildDeviceStates turn a reply's payload into the packets and messages the rest of the app
 * reads. Numeric reads go through readUnsignedLe, which logs and returns -1 instead of throwing
 * when a read runs past the array, so a short payload yields -1 fields rather than an exception.
 * toProtocolCode maps config ids to request opcodes. Every method is static and the class keeps no
 * state.
 */
package buds.protocol;

import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import command.ConfigItem;
import command.ConfigPacket;
import device.protocol.Command;
import device.protocol.PduResponse;
import model.AudioSharingConfig;
import model.ConfigMessage;
import model.DeviceInfo;
import model.DualConfigState;
import model.EqBand;
import model.EqBandGroup;
import util.BudsLog;

/**
 * Reads and builds the earbuds' PDUs. A PDU is an 8 byte header (opcode, 2 bytes big-endian; type;
 * result; payload length, 2 bytes little-endian; sequence number, 2 bytes little-endian) and the
 * payload. On the SPP channel every PDU is framed by "HEAD" and "TAIL". Numbers in payloads are
 * little-endian.
 */
public final class PduParser {

    private static final String TAG = "PduParser";

    /**
     * The frame markers as four ASCII bytes each. buildPdu writes them around a PDU, and
     * parseMultiPdu searches for them.
     */
    private static final byte[] HEAD = "HEAD".getBytes(StandardCharsets.US_ASCII);

    private static final byte[] TAIL = "TAIL".getBytes(StandardCharsets.US_ASCII);

    /**
     * The result a log data packet (0x701) is reported as: log collect data (config 32).
     */
    public static final ConfigItem ACK_PACKET = new ConfigItem(32);

    /**
     * The result a check point data packet (0x503) is reported as: check point data (config 35).
     */
    public static final ConfigItem STATUS_PACKET = new ConfigItem(35);

    private PduParser() {
    }

    /**
     * Every byte as two hex digits followed by a comma, e.g. {1, 255} gives "01,ff,".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a negative byte prints its unsigned value, so -1 prints ff.
            builder.append(String.format("%02x", b)).append(',');
        }
        return builder.toString();
    }

    /**
     * System.arraycopy throws IndexOutOfBoundsException when the range leaves the array.
     * parseMultiPdu only calls this after its length match guarantees that the payload ends
     * exactly at TAIL.
     */
    public static byte[] copyRange(byte[] bytes, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(bytes, offset, copy, 0, length);
        return copy;
    }

    /**
     * Builds a new array in reverse order and leaves the input unchanged. For example, {1, 2, 3,
     * 4} becomes {4, 3, 2, 1}, which turns toBytes' output into little-endian order.
     */
    public static byte[] reverseBytes(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    /**
     * The value as four bytes, most significant first.
     */
    public static byte[] toBytes(int value) {
        // For example, 0x01020304 gives {1, 2, 3, 4}. This is the opposite byte order from
        // readUnsignedLe.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Reads the whole array as one number, so {0x34, 0x12} gives 0x1234, which is 4660.
     */
    public static int bytesToIntLe(byte[] bytes) {
        return readUnsignedLe(bytes, 0, bytes.length);
    }

    /**
     * Six address bytes from offset as colon-separated hex in the order they came (least
     * significant first), e.g. {0x55, 0x44, 0x33, 0x22, 0x11, 0x00} gives "55:44:33:22:11:00".
     */
    static String wireAddress(byte[] bytes, int offset) {
        // This method does no range check itself, so fewer than six bytes from offset throws
        // ArrayIndexOutOfBoundsException. parseDevicePayload checks for 14 bytes before calling
        // it.
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                address.append(':');
            }
            // & 0xFF makes the value non-negative, so %02X always prints exactly two digits.
            address.append(String.format("%02X", bytes[offset + i] & 0xFF));
        }
        return address.toString();
    }

    /**
     * Reads length bytes (at most 4) from offset as a little-endian number; -1 when the bytes are
     * not there.
     */
    public static int readUnsignedLe(byte[] bytes, int offset, int length) {
        // This check also rejects a null array and a negative offset. Callers can therefore read
        // fixed offsets of a short payload and get -1 with a log entry instead of an exception.
        if (bytes == null || offset < 0 || offset + length > bytes.length) {
            BudsLog.error(TAG, "read out of range, offset " + offset + " length " + length);
            return -1;
        }
        int value = 0;
        // The loop walks from the last byte to the first, shifting left each time, so the last
        // byte ends up most significant. For example, {0x01, 0x02} gives 0x0201, which is 513.
        // With length 4, a last byte of 0x80 or more gives a negative int, and readFloat
        // reinterprets those bits.
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    public static byte[] concat(List<byte[]> parts) {
        // Parts are copied in list order into one new array. An empty list gives an empty array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * The PDU of a command; framed by "HEAD" and "TAIL" for the SPP channel.
     */
    public static byte[] buildPdu(Command command, boolean framed) {
        // A null payload is sent as zero bytes, with a length field of 0.
        byte[] payload = command.payload != null ? command.payload : new byte[0];
        List<byte[]> parts = new ArrayList<>();
        if (framed) {
            parts.add(HEAD);
        }
        // For example, opCode 0x0201, type 1, result 0, sequence 5 and a one-byte payload give the
        // header 02 01 01 00 01 00 05 00. Only the low 16 bits of opCode, length and snNumber are
        // written, and only the low 8 bits of type and result.
        parts.add(new byte[]{(byte) (command.opCode >> 8), (byte) command.opCode, (byte) command.type,
                (byte) command.result, (byte) payload.length, (byte) (payload.length >> 8),
                (byte) command.snNumber, (byte) (command.snNumber >> 8)});
        parts.add(payload);
        if (framed) {
            parts.add(TAIL);
        }
        return concat(parts);
    }

    /**
     * Reads every "HEAD" ... "TAIL" framed PDU of the data. A frame whose payload length does not
     * match its frame is dropped; bytes outside frames are skipped.
     */
    public static List<Command> parseMultiPdu(byte[] data) {
        // This never returns null. Null data gives an empty list after the log entry.
        List<Command> commands = new ArrayList<>();
        if (data == null) {
            BudsLog.error(TAG, "invalid pdu ");
            return commands;
        }
        // Bytes before the first HEAD are never examined, and data with no HEAD gives an empty
        // list.
        int pos = indexOf(data, HEAD, 0);
        while (pos >= 0) {
            int start = pos + HEAD.length;
            int end = indexOf(data, TAIL, start);
            // Stops at a HEAD with no TAIL after it. Frames already read are kept, and the rest of
            // the data is left unparsed.
            if (end < 0) {
                BudsLog.error(TAG, "pdu without tail");
                break;
            }
            // frameLength covers the header and the payload, meaning every byte between HEAD and
            // TAIL.
            int frameLength = end - start;
            if (frameLength < 8) {
                BudsLog.error(TAG, "invalid pdu ");
            } else {
                // For example, take HEAD, an 8-byte header whose bytes 4 and 5 are 02 00, two
                // payload bytes, then TAIL. frameLength is 10 and length is 2, which equals 10 -
                // 8, so the frame is kept.
                int length = readUnsignedLe(data, start + 4, 2);
                if (length != frameLength - 8) {
                    BudsLog.error(TAG, "payload length not match, expect is " + length + " actual is " + (frameLength - 8));
                } else {
                    // The opcode is read big-endian from header bytes 0 and 1, while the length
                    // and sequence number are little-endian. This mirrors the layout buildPdu
                    // writes.
                    commands.add(new Command(((data[start] & 0xFF) << 8) | (data[start + 1] & 0xFF),
                            data[start + 2] & 0xFF, data[start + 3] & 0xFF, length,
                            readUnsignedLe(data, start + 6, 2), copyRange(data, start + 8, length)));
                }
            }
            // Resumes after this TAIL whether the frame was kept or dropped, so one bad frame does
            // not stop the ones after it.
            pos = indexOf(data, HEAD, end + TAIL.length);
        }
        return commands;
    }

    /**
     * A plain scan that returns the first index at or after from where marker fully matches, or -1
     * if there is none. A negative from is treated as 0.
     */
    private static int indexOf(byte[] data, byte[] marker, int from) {
        for (int i = Math.max(from, 0); i + marker.length <= data.length; i++) {
            boolean match = true;
            for (int j = 0; j < marker.length && match; j++) {
                match = data[i + j] == marker[j];
            }
            if (match) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The opcode that reads (get) or writes a config id; 0xFFFF when there is none.
     */
    public static int toProtocolCode(int configId, boolean get) {
        // For example, configId 1 gives 0x200 for get and 0x201 for set. Ids 3 and 4 both set
        // through 0x400 and have no get. 0xFFFF is the only no-opcode value, used both for ids not
        // listed here, such as 6 or 12, and for a direction an id lacks.
        switch (configId) {
            case 0:
                return get ? 0x103 : 0x104;
            case 1:
                return get ? 0x200 : 0x201;
            case 2:
                return get ? 0x202 : 0x203;
            case 3:
            case 4:
                return get ? 0xFFFF : 0x400;
            case 5:
                return get ? 0x402 : 0x403;
            case 7:
                return get ? 0xFFFF : 0x405;
            case 8:
                return get ? 0x30A : 0x30B;
            case 9:
                return get ? 0x40A : 0x40B;
            case 10:
                return get ? 0x30C : 0x30D;
            case 11:
                return get ? 0x30E : 0x30F;
            case 13:
                return get ? 0x406 : 0x407;
            case 19:
                return get ? 0xFFFF : 0x206;
            case 21:
                return get ? 0x313 : 0x314;
            case 24:
                return get ? 0x600 : 0x601;
            case 25:
                return get ? 0x316 : 0x317;
            case 27:
                return get ? 0x318 : 0x319;
            case 30:
                return get ? 0x31C : 0x31D;
            case 31:
                return get ? 0x700 : 0xFFFF;
            case 32:
                return get ? 0x701 : 0xFFFF;
            case 33:
                return get ? 0xFFFF : 0x500;
            case 34:
                return get ? 0x502 : 0xFFFF;
            case 35:
                return get ? 0x503 : 0xFFFF;
            case 36:
                return get ? 0xA01 : 0xA00;
            case 37:
                return get ? 0x208 : 0x209;
            case 38:
                return get ? 0x702 : 0xFFFF;
            default:
                return 0xFFFF;
        }
    }

    /**
     * The info packet of an info reply: the info type it is kept under and its fields. Returns
     * null for a reply that carries no info.
     */
    public static ConfigPacket parseDevicePayload(BluetoothDevice device, PduResponse response) {
        // A null payload is treated as empty. Strings then come out empty, loops add nothing, and
        // fixed-offset reads give -1.
        byte[] payload = response.payload != null ? response.payload : new byte[0];
        ConfigPacket packet;
        switch (response.opCode) {
            case 0x00:
                packet = new ConfigPacket(0, device);
                packet.putString(0, new String(payload, StandardCharsets.UTF_8));
                break;
            case 0x01:
                packet = new ConfigPacket(5, device);
                // Reads whole 4-byte little-endian ints under keys 0, 1 and so on. A 10-byte
                // payload gives keys 0 and 1, and its last two bytes are ignored.
                for (int i = 0; i + 4 <= payload.length; i += 4) {
                    packet.putInt(i / 4, readUnsignedLe(payload, i, 4));
                }
                break;
            case 0x03:
                packet = new ConfigPacket(6, device);
                packet.putString(0, new String(payload, StandardCharsets.UTF_8));
                break;
            case 0x04: {
                // Six strings, each after its one byte length.
                packet = new ConfigPacket(1, device);
                int pos = 0;
                // For example, {2, 'a', 'b', 1, 'c'} gives key 0 "ab" and key 1 "c", then stops
                // because pos has reached the end. Fewer than six strings is accepted.
                for (int key = 0; key < 6 && pos < payload.length; key++) {
                    int length = payload[pos] & 0xFF;
                    // A length byte that runs past the payload ends the loop, and the strings read
                    // before it are kept.
                    if (pos + 1 + length > payload.length) {
                        BudsLog.error(TAG, "hardware info too short, length=" + payload.length);
                        break;
                    }
                    packet.putString(key, new String(payload, pos + 1, length, StandardCharsets.UTF_8));
                    pos += 1 + length;
                }
                break;
            }
            case 0x06:
            case 0x08:
                packet = new ConfigPacket(3, device);
                // If the payload is shorter than 2 bytes, these one-byte reads log an error and
                // store -1.
                packet.putInt(0, readUnsignedLe(payload, 0, 1));
                packet.putInt(1, readUnsignedLe(payload, 1, 1));
                // Then, when the earbuds send them, the primary and the secondary bud's addresses
                // (six bytes each, least significant first, as on the air).
                if (payload.length >= 14) {
                    // The addresses occupy bytes 2 to 7 and 8 to 13, hence the 14-byte minimum. A
                    // shorter payload leaves keys 2 and 3 unset.
                    packet.putString(2, wireAddress(payload, 2));
                    packet.putString(3, wireAddress(payload, 8));
                }
                break;
            case 0x0A:
                packet = new ConfigPacket(7, device);
                packet.putInt(0, readUnsignedLe(payload, 0, 1));
                break;
            case 0x0B:
                // Carries no fields, only the type and the raw payload set below.
                packet = new ConfigPacket(10, device);
                break;
            case 0x0C:
                packet = new ConfigPacket(8, device);
                packet.putInt(0, readUnsignedLe(payload, 0, 1));
                break;
            case 0x0F:
                // The nonce the earbuds ask the account key for; it is not kept.
                packet = new ConfigPacket(-1, device);
                break;
            default:
                return null;
        }
        // Every recognised opcode also keeps the whole raw payload on the packet.
        packet.payload = payload;
        return packet;
    }

    /**
     * The battery reply and notification: the levels (info type 2) and the charging states (info
     * type 4) of the left bud, the right bud and the case. A level byte has the charging flag in
     * bit 7; 0xFF is a part that is not reported.
     */
    public static List<ConfigPacket> buildDeviceStates(BluetoothDevice device, PduResponse response) {
        byte[] payload = response.payload;
        // Unlike the other parsers, a null payload is not replaced by an empty one. Both null and
        // fewer than 3 bytes return null, not an empty list.
        if (payload == null || payload.length < 3) {
            BudsLog.error(TAG, "battery payload too short");
            return null;
        }
        ConfigPacket levels = new ConfigPacket(2, device);
        ConfigPacket charging = new ConfigPacket(4, device);
        // For example, 0xE4 (228) gives level 100 and charging 1, 0x32 (50) gives level 50 and
        // charging 0, and 0xFF gives -1 in both packets. Bytes after the third are not read, but
        // they remain in the raw payload.
        for (int i = 0; i < 3; i++) {
            int value = payload[i] & 0xFF;
            levels.putInt(i, value == 0xFF ? -1 : value & 0x7F);
            charging.putInt(i, value == 0xFF ? -1 : value >> 7);
        }
        // Both packets point to the same payload array.
        levels.payload = payload;
        charging.payload = payload;
        List<ConfigPacket> packets = new ArrayList<>();
        packets.add(levels);
        packets.add(charging);
        return packets;
    }

    /**
     * The dual connection replies: the state (0x406: mode, on/off) or the connected devices
     * (0x408, 0x409: for each device its address, 6 bytes, and its state).
     */
    public static DeviceInfo parseDeviceInfo(PduResponse response) {
        byte[] payload = response.payload != null ? response.payload : new byte[0];
        // result is created as config 13 for every opcode, but only 0x406 fills in its values.
        ConfigItem result = new ConfigItem(13);
        // Any opcode other than 0x406 is read as the device list, not only 0x408 and 0x409.
        if (response.opCode == 0x406) {
            result.setValue(0, readUnsignedLe(payload, 0, 1));
            result.setValue(1, readUnsignedLe(payload, 1, 1));
            return new DeviceInfo(result, null);
        }
        // Each entry is 7 bytes. A 15-byte payload gives 2 entries and its last byte is ignored,
        // and an empty payload gives empty arrays.
        int count = payload.length / 7;
        String[] addresses = new String[count];
        int[] states = new int[count];
        for (int i = 0; i < count; i++) {
            StringBuilder address = new StringBuilder();
            for (int j = 0; j < 6; j++) {
                // Addresses keep the byte order they arrived in, as wireAddress does. %02X on a
                // byte prints its unsigned value.
                address.append(j == 0 ? "" : ":").append(String.format("%02X", payload[i * 7 + j]));
            }
            addresses[i] = address.toString();
            states[i] = payload[i * 7 + 6] & 0xFF;
        }
        return new DeviceInfo(result, new DualConfigState(addresses, states));
    }

    /**
     * The equalizer replies: the EQ state (0x300, 0x307), the available EQ set ids (0x301), the
     * EQ set in use (0x302, 0x308), the number of user bands (0x304) and the user set (0x305,
     * 0x306, 0x309: group id, pre-gain, post-gain, band count, then frequency, gain, quality and
     * bandwidth of each band).
     */
    public static ConfigMessage parseEqualiserConfig(PduResponse response) {
        byte[] payload = response.payload != null ? response.payload : new byte[0];
        // The message starts with an empty ConfigItem and an empty group list. Each opcode fills
        // only its own fields and leaves the rest at their defaults.
        ConfigMessage message = new ConfigMessage(new ConfigItem(), new ArrayList<>());
        switch (response.opCode) {
            case 0x300:
            case 0x307:
                message.item0 = readUnsignedLe(payload, 0, 1);
                break;
            case 0x301:
                // One id per byte, read unsigned. valueCount equals the payload length.
                message.values = new int[payload.length];
                for (int i = 0; i < payload.length; i++) {
                    message.values[i] = payload[i] & 0xFF;
                }
                message.valueCount = payload.length;
                break;
            case 0x302:
            case 0x308:
                message.preset = readUnsignedLe(payload, 0, 1);
                break;
            case 0x304:
                message.item3 = readUnsignedLe(payload, 0, 1);
                break;
            case 0x305:
            case 0x306:
            case 0x309: {
                // The fixed head is 13 bytes: the group id at byte 0, the pre-gain float at bytes
                // 1 to 4, the post-gain float at bytes 5 to 8, and the band count at bytes 9 to
                // 12.
                if (payload.length < 13) {
                    BudsLog.error(TAG, "EQ user set too short, length=" + payload.length);
                    return null;
                }
                int bandCount = readUnsignedLe(payload, 9, 4);
                // Each band takes 16 bytes after the head. For example, 2 bands need 13 + 32 = 45
                // bytes, and the second band starts at offset 29. Bytes beyond the last band are
                // ignored.
                if (payload.length < 13 + bandCount * 16) {
                    BudsLog.error(TAG, "EQ user set length invalid for " + bandCount + " bands, length=" + payload.length);
                    return null;
                }
                List<EqBand> bands = new ArrayList<>();
                for (int i = 0; i < bandCount; i++) {
                    int offset = 13 + i * 16;
                    // Each band has an int at offset 0 and floats at offsets 4, 8 and 12. The
                    // constructor receives the float at 4 first, then the int at 0, then the
                    // floats at 8 and 12.
                    bands.add(new EqBand(readFloat(payload, offset + 4), readUnsignedLe(payload, offset, 4),
                            readFloat(payload, offset + 8), readFloat(payload, offset + 12)));
                }
                // Only one group is added per reply.
                message.groups.add(new EqBandGroup(payload[0] & 0xFF, readFloat(payload, 1),
                        readFloat(payload, 5), bandCount, bands));
                break;
            }
            default:
                return null;
        }
        return message;
    }

    /**
     * Reinterprets the 4 little-endian bytes as IEEE 754 bits, so 00 00 80 3F gives 1.0f. A read
     * past the end returns the bits of -1, which is a NaN.
     */
    private static float readFloat(byte[] bytes, int offset) {
        return Float.intBitsToFloat(readUnsignedLe(bytes, offset, 4));
    }

    /**
     * The audio sharing control payload: the state (0 stop, 1 connect, 2 join), the broadcast id (3
     * bytes, most significant first), the broadcast name and the access code, each after its one
     * byte length. Null when the config has no broadcast name.
     */
    public static byte[] buildAudioSharingPdu(int state, AudioSharingConfig config) {
        if (config.stringValue == null) {
            BudsLog.error(TAG, "audio sharing config without name");
            return null;
        }
        byte[] name = config.stringValue.getBytes(StandardCharsets.UTF_8);
        // A null access code is written as a zero length byte followed by no code bytes.
        byte[] code = config.data != null ? config.data : new byte[0];
        List<byte[]> parts = new ArrayList<>();
        // For example, state 1, deviceId 0x123456, name "ab" and no code give 01 12 34 56 02 61 62
        // 00. Only the low 24 bits of deviceId and the low 8 bits of each length are written.
        parts.add(new byte[]{(byte) state, (byte) (config.deviceId >> 16), (byte) (config.deviceId >> 8),
                (byte) config.deviceId, (byte) name.length});
        parts.add(name);
        parts.add(new byte[]{(byte) code.length});
        parts.add(code);
        return concat(parts);
    }
}
