/*
 * Holds one decoded protocol PDU: an opcode, a type, a result code, a declared length, a serial
 * number and a payload, all set once by the constructor. A static table maps opcodes to readable
 * names, and opCodeName falls back to a generic label for codes not in the table. toString
 * combines that name with a text label for the type and a hex dump of the payload from
 * PduParser.bytesToHex.
 */
package device.protocol;

import buds.protocol.PduParser;

import java.util.HashMap;

/**
 * Represents a Pdu command.
 * @param opCode    operation code
 * @param type      pdu type
 * @param result    command result
 * @param length    command length
 * @param snNumber  command serial number
 * @param payload   command payload
 */
public class Command {

    /**
     * Key into opCodeNames; the table groups codes by their high hex digits, such as 0x0xx for
     * general queries, 0x2xx for ANC and 0x3xx for EQ and audio features.
     */
    public final int opCode;
    /**
     * Only 0, 32, 64, 128, 160 and 192 get a label in toString. In those labels, adding 128 turns
     * a "no ack" kind into its "ack" kind, 32 marks a response and 64 marks a notification.
     */
    public final int type;
    public final int result;
    public final int length;
    public final int snNumber;
    /**
     * Stored exactly as passed in; the constructor makes no copy.
     */
    public final byte[] payload;

    /**
     * Filled once at class load by the instance initializer of an anonymous HashMap subclass.
     * Entries are not in numeric order (0x31A is put before 0x318, and 0x208 after 0x601), which
     * does not matter because lookups go by key.
     */
    public static final HashMap<Integer, String> opCodeNames = new HashMap<>() {{
        put(0x00, "get profile version");
        put(0x01, "get support features");
        put(0x02, "get support configurations");
        put(0x03, "get device name");
        put(0x04, "get hardware info");
        put(0x05, "get battery level");
        put(0x06, "get primary earbud");
        put(0x07, "set device name");
        put(0x08, "primary earbud changed");
        put(0x09, "battery level changed");
        put(0x0A, "get earbuds color");
        put(0x0B, "list support info and configs");
        put(0x0C, "get channel id");
        put(0x0D, "set support configurations");
        put(0x0E, "support configurations changed");
        put(0x0F, "read random nonce");
        put(0x10, "read account key");
        put(0x100, "get toggle configs");
        put(0x101, "get toggle config");
        put(0x102, "set toggle config");
        put(0x103, "get demo state");
        put(0x104, "set demo state");
        put(0x105, "toggle config status changed");
        put(0x106, "demo state changed");
        put(0x200, "get current anc mode");
        put(0x201, "set current anc mode");
        put(0x202, "get adaptation status");
        put(0x203, "set adaptation status");
        put(0x204, "anc mode changed");
        put(0x205, "adaptation status changed");
        put(0x206, "set ear canal state");
        put(0x207, "ear canal status indication");
        put(0x300, "get EQ state");
        put(0x301, "get available EQ sets");
        put(0x302, "get EQ set");
        put(0x303, "set EQ set");
        put(0x304, "get user set number of bands");
        put(0x305, "get user set config");
        put(0x306, "set user set config");
        put(0x307, "EQ state changed");
        put(0x308, "EQ set changed");
        put(0x309, "EQ user bands changed");
        put(0x30A, "get spatial audio state");
        put(0x30B, "set spatial audio state");
        put(0x30C, "get hi-res mode");
        put(0x30D, "set hi-res mode");
        put(0x30E, "get game mode");
        put(0x30F, "set game mode");
        put(0x310, "spatial audio state changed");
        put(0x311, "hi-res mode state changed");
        put(0x312, "game mode state changed");
        put(0x313, "get volume boost state");
        put(0x314, "set volume boost state");
        put(0x315, "volume boost state changed");
        put(0x316, "get auto volume state");
        put(0x317, "set auto volume state");
        put(0x31A, "auto volume state changed");
        put(0x318, "get case recording state");
        put(0x319, "set case recording state");
        put(0x31B, "case recording state changed");
        put(0x31C, "get bass enhancement state");
        put(0x31D, "set bass enhancement state");
        put(0x31E, "bass enhancement state changed");
        put(0x400, "set fit state");
        put(0x401, "fit status changed");
        put(0x402, "get in-ear detection state");
        put(0x403, "set in-ear detection state");
        put(0x404, "in ear status changed");
        put(0x405, "find my device");
        put(0x406, "get dual connection state");
        put(0x407, "set dual connection state");
        put(0x408, "get dual connection device");
        put(0x409, "dual connection device changed");
        put(0x40A, "get le audio state");
        put(0x40B, "set le audio state");
        put(0x40C, "in case status indication");
        put(0x40D, "in ear detection state notification");
        put(0x40E, "find my device state notification");
        put(0x40F, "dual connection state changed notification");
        put(0x410, "le audio state changed notification");
        put(0x600, "get fmd config values");
        put(0x601, "set fmd config values");
        put(0x208, "get danger detection state");
        put(0x209, "set danger detection state");
        put(0x20A, "danger detection state changed");
        put(0x500, "set current time");
        put(0x501, "check point data changed notification");
        put(0x502, "get check point data status");
        put(0x503, "get check point data");
        put(0x700, "get log collect data status");
        put(0x701, "get log collect data");
        put(0x702, "get log data type");
        put(0xA00, "audio sharing control");
        put(0xA01, "get audio sharing state");
        put(0xA02, "audio sharing notification");
    }};

    /**
     * Resolves the human-readable name of opCode.
     *
     * @param opCode    command operation code
     * @return          human-readable opCode
     */
    public static String opCodeName(int opCode) {
        // The int is boxed to an Integer key, and a code missing from the table gives null.
        final String name = opCodeNames.get(opCode);
        // For example, 0x05 gives "get battery level", while 0x20 is not in the table and gives
        // "unknown opCode 32", with the code printed in decimal.
        return name == null ? "unknown opCode " + opCode : name;
    }

    /**
     * Nothing is validated here, and length is not checked against payload.length.
     */
    public Command(int opCode, int type, int result, int length, int snNumber, byte[] payload) {
        this.opCode = opCode;
        this.type = type;
        this.result = result;
        this.length = length;
        this.snNumber = snNumber;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return "pdu {" +
                "opcode -> [" + opCodeName(opCode) + "] " +
                "type-> [" + switch (type) {
                    case 32 -> "response no ack";
                    case 128 -> "command ack";
                    case 0 -> "command no ack";
                    case 64 -> "notification no ack";
                    case 192 -> "notification ack";
                    case 160 -> "response ack";
                    default -> "unknown pdu type";
                } + "] " +
                "result-> [" + result + "] "+
                "length-> [" + length + "] "+
                "sn number-> [" + snNumber + "] " +
                "payload-> " + PduParser.bytesToHex(payload) +
                "}";
    }
}
