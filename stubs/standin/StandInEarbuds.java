package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for a pair of the earbuds (the device itself). The host bonds it to the phone under
 * ADDRESS and hands it its ends of the RFCOMM control channel (with Robolectric, the socket shadow's
 * streams); on that channel it speaks the buds protocol: PDUs of an 8 byte header (opcode big-endian, type, result, payload length and sequence
 * number little-endian) and a payload, each framed by "HEAD" and "TAIL". It keeps its own state and
 * answers from it, so a setting written is what a later read returns. At the start of a session it
 * asks for the account key with a nonce (0x0F) and drops the link when the key (0x10, the HMAC of
 * the nonce) is wrong.
 */
public final class StandInEarbuds {

    public static final String ADDRESS = "00:11:22:33:44:55";

    // Earbuds that are looking for a broadcast to join, by address (the air around the phone).
    private static final Map<String, StandInEarbuds> IN_RANGE = new HashMap<>();

    public static final UUID CONTROL_UUID = UUID.fromString("fc9d9fe0-4899-11ee-be56-0242ac120002");

    private static final byte[] HEAD = "HEAD".getBytes(StandardCharsets.US_ASCII);

    private static final byte[] TAIL = "TAIL".getBytes(StandardCharsets.US_ASCII);

    private static final int RESPONSE = 160;

    private static final int NOTIFICATION = 192;

    // The account key is the HMAC-SHA256 of the nonce under the key the earbuds share with the app.
    private static final byte[] ACCOUNT_KEY_SECRET = "HMAC_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    // Identity and info.
    public String address = ADDRESS;
    public String name = "Stand-in Earbuds";
    public String profileVersion = "1.8";
    public int featureFlags = 0x0000_0001;
    public String modelId = "0A1B2C";
    public String leftSerial = "SL0001";
    public String rightSerial = "SR0001";
    public String caseSerial = "SC0001";
    public String firmwareVersion = "120";
    public String hardwareVersion = "2";
    public int colour = 1;
    public int channelId = 1;
    public int primary = 0;
    // Each bud's own address (left, right); the primary bud's comes first where both are named.
    public String[] budAddresses = {ADDRESS, "00:11:22:33:44:56"};

    // Battery levels in percent and charging states: left bud, right bud, case.
    public int[] battery = {80, 75, 60};
    public boolean[] charging = {false, false, true};

    // Noise control: mode (0 off, 1 noise cancellation, 2 transparency) and its sub type.
    public int ancMode = 0;
    public int ancType = 0;
    public int adaptationStatus = 0;
    public int adaptationScheme = 0;

    // Equalizer: state, available sets (63 is the user set), set in use, user set bands.
    public int eqState = 1;
    public int[] eqSets = {0, 1, 2, 63};
    public int eqPreset = 0;
    public float[] userGains = new float[10];

    // Spatial audio (0 off, 1 on) and head tracking with it (0 off, 1 on).
    public int spatialAudio = 0;
    public int headTracking = 0;

    // Gestures: the action of each of the seven gestures, left and right bud.
    public int[] gesturesLeft = {1, 5, 6, 7, 18, 0, 0};
    public int[] gesturesRight = {1, 5, 6, 7, 18, 0, 0};
    public int demoMode = 0;

    // Find my earbuds: whether each bud rings (left, right), as the phone last asked (0x405).
    public boolean[] ringing = {false, false};

    // Fit test: how each bud seals in the ear (left, right; 1 good, 0 poor), which a test the phone
    // starts (0x400, 1) measures and reports (0x401).
    public int[] fit = {1, 1};
    private static final long FIT_TEST_MS = 300L;

    // One-value settings, by the opcode that reads them (the opcode that writes is one more).
    public final Map<Integer, Integer> settings = new HashMap<>();

    // What the earbuds logged, as text. The phone reads it in fixed packets: how many (0x700), the
    // data type (0x702, 1 for text) and the packet its request's sequence number names (0x701).
    public String log = "";
    private static final int LOG_PACKET = 256;
    private int requestSequence;

    public boolean authenticated = false;

    // Audio sharing as the phone set it (0xA00): state, broadcast id (3 bytes, big-endian), name and
    // code, each after its length.
    public byte[] sharing = {0, 0, 0, 0, 0, 0};

    // Joining another phone's broadcast: the salt of the join beacon while looking for one, then
    // the id of the broadcast joined (-1: none).
    public byte[] joinSalt;
    public int joinedBroadcastId = -1;

    private byte[] nonce;
    private OutputStream toPhone;
    private volatile boolean present;
    private volatile Thread control;

    // The phone around them (the host's part): once they come back after a restart, it links them
    // up again. Null: nothing links them up.
    public java.util.function.Consumer<StandInEarbuds> phone;

    public StandInEarbuds() {
        settings.put(0x103, 0);  // demo state
        settings.put(0x208, 0);  // danger detection
        settings.put(0x30C, 0);  // hi-res
        settings.put(0x30E, 0);  // game mode
        settings.put(0x313, 0);  // volume boost
        settings.put(0x316, 0);  // auto volume
        settings.put(0x318, 0);  // case recording
        settings.put(0x31C, 0);  // bass enhancement
        settings.put(0x402, 1);  // in-ear detection
        settings.put(0x406, 0);  // dual connection
        settings.put(0x40A, 0);  // LE audio
    }

    /**
     * Switches the earbuds on: they serve the control channel whose ends are given, on a thread of
     * their own (which stays alive as long as they are present).
     */
    public void start(InputStream fromPhone, OutputStream toPhone) {
        this.toPhone = toPhone;
        present = true;
        Thread thread = new Thread(() -> serve(fromPhone), "StandInEarbuds");
        thread.setDaemon(true);
        control = thread;
        thread.start();
    }

    /**
     * The earbuds restart, as after installing an image: the links drop, and they come back
     * running the firmware they hold, starting a new session (a new account key check).
     */
    public synchronized void restart() throws IOException {
        goAway();
        nonce = null;
        authenticated = false;
        if (phone != null) {
            phone.accept(this);
        }
    }

    /**
     * A fit test plays its tones in the ears for a moment (FIT_TEST_MS), then reports how each bud
     * seals (0x401), unless the earbuds went away meanwhile.
     */
    private void measureFit() {
        byte[] result = {(byte) fit[0], (byte) fit[1]};
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(FIT_TEST_MS);
                if (present) {
                    send(0x401, NOTIFICATION, 0, result);
                }
            } catch (InterruptedException | IOException e) {
                // the test ends with the earbuds
            }
        }, "StandInEarbuds-fit");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The earbuds go away (out of range, into the closed case): the control channel ends.
     */
    public synchronized void goAway() throws IOException {
        present = false;
        toPhone.close();
    }

    /**
     * What the earbuds put in their LE advertisement (manufacturer data, company id 8) while they
     * can be paired: the model id's bytes, the colour, a capability byte and their address.
     */
    public byte[] advertisement() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < modelId.length(); i += 2) {
            data.write(Integer.parseInt(modelId.substring(i, i + 2), 16));
        }
        data.write(colour);
        data.write(joinedBroadcastId >= 0 ? 0xF2 : joinSalt != null ? 0xF1 : 0);
        for (String octet : address.split(":")) {
            data.write(Integer.parseInt(octet, 16));
        }
        if (joinedBroadcastId >= 0) {
            data.write(le(joinedBroadcastId, 3), 0, 3);
        } else if (joinSalt != null) {
            data.write(joinSalt, 0, joinSalt.length);
        }
        return data.toByteArray();
    }

    /**
     * The services their SDP record lists once they are bonded: the earbuds service of their model
     * and colour (model bytes, colour byte, then the Bluetooth base UUID) and the control channel.
     */
    public UUID[] serviceUuids() {
        return new UUID[]{UUID.fromString(String.format("%s%02x-0000-1000-8000-00805f9b34fb", modelId.toLowerCase(), colour)), CONTROL_UUID};
    }

    /**
     * The wearer asks the earbuds to join a broadcast nearby: they advertise a join beacon (0xF1)
     * with a fresh salt until a phone lets them in.
     */
    public void lookForBroadcast() {
        joinSalt = new byte[10];
        new SecureRandom().nextBytes(joinSalt);
        IN_RANGE.put(address, this);
    }

    public static StandInEarbuds inRange(String address) {
        return IN_RANGE.get(address);
    }

    /** A phone let them into its broadcast: they listen to it and advertise its id (0xF2). */
    public void joinBroadcast(int broadcastId, byte[] code) {
        joinSalt = null;
        joinedBroadcastId = broadcastId;
    }

    public void leaveBroadcast() {
        joinedBroadcastId = -1;
    }

    private void serve(InputStream fromPhone) {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int count;
            while (present && (count = fromPhone.read(buffer)) != -1) {
                pending.write(buffer, 0, count);
                byte[] data = pending.toByteArray();
                int end = indexOf(data, TAIL);
                while (end >= 0) {
                    int start = indexOf(data, HEAD);
                    if (start >= 0 && start < end) {
                        frame(Arrays.copyOfRange(data, start + HEAD.length, end));
                    }
                    data = Arrays.copyOfRange(data, end + TAIL.length, data.length);
                    end = indexOf(data, TAIL);
                }
                pending.reset();
                pending.write(data, 0, data.length);
            }
        } catch (IOException e) {
            // A channel of an earlier session ending leaves the present one alone.
            if (Thread.currentThread() == control) {
                present = false;
            }
        }
    }

    private void frame(byte[] pdu) throws IOException {
        int opCode = ((pdu[0] & 0xFF) << 8) | (pdu[1] & 0xFF);
        int length = (pdu[4] & 0xFF) | ((pdu[5] & 0xFF) << 8);
        requestSequence = (pdu[6] & 0xFF) | ((pdu[7] & 0xFF) << 8);
        byte[] payload = Arrays.copyOfRange(pdu, 8, 8 + length);
        if (nonce == null) {
            nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            send(0x0F, NOTIFICATION, 0, nonce);
        }
        answer(opCode, payload);
    }

    /**
     * One case for each opcode the earbuds know.
     */
    private void answer(int opCode, byte[] in) throws IOException {
        switch (opCode) {
            case 0x00:
                reply(opCode, profileVersion.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x01:
                reply(opCode, le(featureFlags, 4));
                break;
            case 0x02:
                reply(opCode, supportedConfigs());
                break;
            case 0x03:
                reply(opCode, name.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x04:
                reply(opCode, strings(modelId, leftSerial, rightSerial, caseSerial, firmwareVersion, hardwareVersion));
                break;
            case 0x05:
                reply(opCode, batteryBytes());
                break;
            case 0x06:
                reply(opCode, primaryInfo());
                break;
            case 0x07:
                name = new String(in, StandardCharsets.UTF_8);
                reply(opCode, new byte[0]);
                break;
            case 0x0A:
                reply(opCode, new byte[]{(byte) colour});
                break;
            case 0x0C:
                reply(opCode, new byte[]{(byte) channelId});
                break;
            case 0x10:
                if (!Arrays.equals(in, hmac(nonce))) {
                    goAway();
                    return;
                }
                authenticated = true;
                reply(opCode, new byte[0]);
                break;
            case 0x100:
                reply(opCode, toggles());
                break;
            case 0x102:
                setGesture(in[0] & 0xFF, in[1] & 0xFF, in[2] & 0xFF);
                reply(opCode, new byte[0]);
                break;
            case 0x200:
                reply(opCode, new byte[]{(byte) ancMode, (byte) ancType});
                break;
            case 0x201:
                ancMode = in[0] & 0xFF;
                ancType = in[1] & 0xFF;
                reply(opCode, new byte[0]);
                break;
            case 0x202:
                reply(opCode, new byte[]{(byte) adaptationStatus, (byte) adaptationScheme});
                break;
            case 0x203:
                adaptationStatus = in[0] & 0xFF;
                reply(opCode, new byte[0]);
                break;
            case 0x300:
                reply(opCode, new byte[]{(byte) eqState});
                break;
            case 0x301: {
                byte[] sets = new byte[eqSets.length];
                for (int i = 0; i < sets.length; i++) {
                    sets[i] = (byte) eqSets[i];
                }
                reply(opCode, sets);
                break;
            }
            case 0x302:
                reply(opCode, new byte[]{(byte) eqPreset});
                break;
            case 0x303:
                eqPreset = in[0] & 0xFF;
                reply(opCode, new byte[0]);
                break;
            case 0x304:
                reply(opCode, new byte[]{(byte) userGains.length});
                break;
            case 0x305:
                reply(opCode, userSet());
                break;
            case 0x400:
                reply(opCode, new byte[0]);
                if (in.length > 0 && in[0] == 1) {
                    measureFit();
                }
                break;
            case 0x405:
                ringing[0] = in.length > 0 && in[0] != 0;
                ringing[1] = in.length > 1 && in[1] != 0;
                reply(opCode, new byte[0]);
                break;
            case 0x40A:
                // LE audio: whether they support it (1), then its state.
                reply(opCode, new byte[]{1, (byte) (int) settings.get(0x40A)});
                break;
            case 0x700:
                reply(opCode, le(logPackets().length, 2));
                break;
            case 0x701: {
                byte[][] packets = logPackets();
                reply(opCode, requestSequence < packets.length ? packets[requestSequence] : new byte[0]);
                break;
            }
            case 0x702:
                reply(opCode, new byte[]{1});
                break;
            case 0xA00:
                sharing = in;
                reply(opCode, new byte[0]);
                send(0xA02, NOTIFICATION, 0, sharing);
                break;
            case 0xA01:
                reply(opCode, sharing);
                break;
            case 0x306:
                for (int i = 0; i < userGains.length && 13 + i * 16 + 8 <= in.length; i++) {
                    userGains[i] = Float.intBitsToFloat(readLe(in, 13 + i * 16 + 4, 4));
                }
                reply(opCode, new byte[0]);
                break;
            case 0x30A:
                reply(opCode, new byte[]{(byte) spatialAudio, (byte) headTracking});
                break;
            case 0x30B:
                spatialAudio = in.length > 0 ? in[0] & 0xFF : 0;
                headTracking = in.length > 1 ? in[1] & 0xFF : 0;
                reply(opCode, new byte[0]);
                break;
            default:
                if (settings.containsKey(opCode)) {
                    reply(opCode, new byte[]{(byte) (int) settings.get(opCode)});
                } else if (settings.containsKey(opCode - 1) && in.length > 0) {
                    settings.put(opCode - 1, in[in.length - 1] & 0xFF);
                    reply(opCode, new byte[0]);
                } else {
                    send(opCode, RESPONSE, 1, new byte[0]);
                }
        }
    }

    /** The wearer puts each bud in the open case or takes it out: the earbuds tell the phone (0x40C). */
    public void placeInCase(boolean left, boolean right) throws IOException {
        send(0x40C, NOTIFICATION, 0, new byte[]{(byte) (left ? 1 : 0), (byte) (right ? 1 : 0)});
    }

    /** The wearer puts the buds in the ears or takes them out: the earbuds tell the phone (0x404). */
    public void putInEars(boolean left, boolean right) throws IOException {
        send(0x404, NOTIFICATION, 0, new byte[]{(byte) (left ? 1 : 0), (byte) (right ? 1 : 0)});
    }

    /** The gesture action that raises the phone's assistant (over the headset link, not this channel). */
    public static final int ASSISTANT = 15;

    /**
     * The wearer makes gesture index on one bud (0 left, 1 right): the action the earbuds run for
     * it, as set. During a tutorial's demo (demo state on, a gesture being taught) they run none
     * and report the gesture instead (0x105: 255, the gesture, the action taught).
     */
    public int perform(int side, int index) throws IOException {
        if (settings.get(0x103) != 0 && demoMode != 0) {
            send(0x105, NOTIFICATION, 0, new byte[]{(byte) 255, (byte) index, (byte) demoMode});
            return 0;
        }
        return (side == 0 ? gesturesLeft : gesturesRight)[index];
    }

    private void setGesture(int side, int index, int action) {
        if (side == 255) {
            demoMode = action;
        } else if (index < 7) {
            (side == 0 ? gesturesLeft : gesturesRight)[index] = action;
        }
    }

    // The configs the earbuds support with their values: (type, value a, value b) after a count.
    private byte[] supportedConfigs() {
        int[][] entries = {
                {4, 0, settings.get(0x402)},
                {2, 0, settings.get(0x30C)},
                {3, 0, settings.get(0x30E)},
                {7, 0, settings.get(0x103)},
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(entries.length);
        for (int[] entry : entries) {
            for (int value : entry) {
                out.write(value);
            }
        }
        return out.toByteArray();
    }

    // The log in packets of LOG_PACKET bytes, the last filled up with zeros.
    private byte[][] logPackets() {
        byte[] bytes = log.getBytes(StandardCharsets.UTF_8);
        byte[][] packets = new byte[(bytes.length + LOG_PACKET - 1) / LOG_PACKET][];
        for (int i = 0; i < packets.length; i++) {
            packets[i] = Arrays.copyOfRange(bytes, i * LOG_PACKET, (i + 1) * LOG_PACKET);
        }
        return packets;
    }

    private byte[] batteryBytes() {
        byte[] bytes = new byte[3];
        for (int i = 0; i < 3; i++) {
            bytes[i] = (byte) (battery[i] < 0 ? 0xFF : battery[i] | (charging[i] ? 0x80 : 0));
        }
        return bytes;
    }

    private byte[] toggles() {
        byte[] bytes = new byte[28];
        for (int i = 0; i < 7; i++) {
            bytes[i * 2] = (byte) i;
            bytes[i * 2 + 1] = (byte) gesturesLeft[i];
            bytes[14 + i * 2] = (byte) i;
            bytes[14 + i * 2 + 1] = (byte) gesturesRight[i];
        }
        return bytes;
    }

    // Firmware transfer, on the data channel (DATA_UUID): the image as received so far, the part the
    // earbuds confirmed (by CRC) and the size and CRC-32 the phone announced for the whole image.
    public static final java.util.UUID DATA_UUID = java.util.UUID.fromString("66666666-6666-6666-6666-666666666666");
    public int otaMtu = 244;
    private final ByteArrayOutputStream otaImage = new ByteArrayOutputStream();
    private int otaConfirmed;
    private int otaPacketSize;
    private int otaSize;
    private int otaCrc;
    private boolean otaVerified;

    /**
     * The phone opened the firmware data channel: the earbuds serve it on a thread of their own.
     * There a command is its opcode, its payload's length (4 bytes, little-endian) and the payload;
     * the earbuds answer with the opcode one higher.
     */
    public void startData(InputStream fromPhone, OutputStream toPhone) {
        Thread thread = new Thread(() -> {
            try {
                java.io.DataInputStream in = new java.io.DataInputStream(fromPhone);
                while (present) {
                    int opCode = in.readUnsignedByte();
                    byte[] head = new byte[4];
                    in.readFully(head);
                    byte[] payload = new byte[readLe(head, 0, 4)];
                    in.readFully(payload);
                    byte[] answer = answerOta(opCode, payload);
                    if (answer != null && present) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        out.write(opCode + 1);
                        out.write(le(answer.length, 4), 0, 4);
                        out.write(answer, 0, answer.length);
                        toPhone.write(out.toByteArray());
                        toPhone.flush();
                    }
                    // Once they have said so, they restart on the image they installed.
                    if (opCode == 0x92 && answer != null && answer[0] == 1) {
                        restart();
                    }
                }
            } catch (IOException e) {
                // The channel closed.
            }
        }, "StandInEarbudsData");
        thread.setDaemon(true);
        thread.start();
    }

    /** One case for each firmware transfer command; null: no answer (an image packet). */
    private synchronized byte[] answerOta(int opCode, byte[] in) {
        switch (opCode) {
            case 0x99: // protocol version
            case 0x97: // user data
            case 0x9D: // upgrade type
            case 0x90: // query status
                return new byte[]{1};
            case 0x8E: { // versions: status 0 (both buds), left and right
                int version = Integer.parseInt(firmwareVersion);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0);
                out.write(be(version), 0, 4);
                out.write(be(version), 0, 4);
                return out.toByteArray();
            }
            case 0x9B: // device code
                return new byte[]{(byte) Integer.parseInt(modelId.substring(0, 2), 16), (byte) Integer.parseInt(modelId.substring(2, 4), 16)};
            case 0x8C: { // where the image stands: the packets confirmed, and with none the digest of what is held
                int position = otaPacketSize == 0 ? 0 : otaConfirmed / otaPacketSize;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(le(position, 4), 0, 4);
                if (position <= 0) {
                    out.write(sha256(otaImage.toByteArray()), 0, 32);
                }
                return out.toByteArray();
            }
            case 0x80: // an image comes: its size and CRC
                otaSize = readLe(in, 0, 4);
                otaCrc = readLe(in, 4, 4);
                otaImage.reset();
                otaConfirmed = 0;
                otaVerified = false;
                return new byte[]{1, 0, 0, 0, (byte) otaMtu, (byte) (otaMtu >> 8)};
            case 0x86: { // packets start at a position
                otaPacketSize = readLe(in, 8, 4);
                truncate(Math.min(otaConfirmed, readLe(in, 0, 4) * otaPacketSize));
                return new byte[]{1};
            }
            case 0x85: // a packet, kept when it is the next one
                if (readLe(in, 0, 4) * otaPacketSize == otaImage.size()) {
                    otaImage.write(in, 4, in.length - 4);
                }
                return null;
            case 0x82: { // the CRC of the packets since the last confirmation
                byte[] image = otaImage.toByteArray();
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(image, otaConfirmed, image.length - otaConfirmed);
                boolean good = (int) crc.getValue() == readLe(in, 4, 4);
                if (good) {
                    otaConfirmed = image.length;
                } else {
                    truncate(otaConfirmed);
                }
                return new byte[]{(byte) (good ? 1 : 0), in[4], in[5], in[6], in[7]};
            }
            case 0x83: { // check the whole image
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(otaImage.toByteArray());
                otaVerified = otaImage.size() == otaSize && (int) crc.getValue() == otaCrc;
                return new byte[]{(byte) (otaVerified ? 1 : 0)};
            }
            case 0x92: // install the image checked: they run the version its first line names
                if (!otaVerified) {
                    return new byte[]{0};
                }
                String header = new String(otaImage.toByteArray(), 0, Math.min(64, otaImage.size()), StandardCharsets.US_ASCII);
                String[] words = header.split("\n", 2)[0].trim().split(" ");
                firmwareVersion = words[words.length - 1];
                otaVerified = false;
                otaImage.reset();
                otaConfirmed = 0;
                return new byte[]{1};
            default:
                return new byte[]{0};
        }
    }

    private void truncate(int length) {
        byte[] image = otaImage.toByteArray();
        otaImage.reset();
        otaImage.write(image, 0, Math.min(length, image.length));
    }

    private static byte[] be(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] sha256(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final int[] BAND_FREQUENCIES = {47, 234, 469, 844, 1313, 2250, 3750, 5813, 9000, 13875};

    private byte[] userSet() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(63);
        out.write(le(Float.floatToRawIntBits(-8.0f), 4), 0, 4);
        out.write(le(Float.floatToRawIntBits(-8.0f), 4), 0, 4);
        out.write(le(userGains.length, 4), 0, 4);
        for (int i = 0; i < userGains.length; i++) {
            out.write(le(BAND_FREQUENCIES[i], 4), 0, 4);
            out.write(le(Float.floatToRawIntBits(userGains[i]), 4), 0, 4);
            out.write(le(Float.floatToRawIntBits(0.75f), 4), 0, 4);
            out.write(le(Float.floatToRawIntBits(0x1000000), 4), 0, 4);
        }
        return out.toByteArray();
    }

    private void reply(int opCode, byte[] payload) throws IOException {
        send(opCode, RESPONSE, 0, payload);
    }

    private int sequence = 0;

    private synchronized void send(int opCode, int type, int result, byte[] payload) throws IOException {
        if (!present) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(HEAD, 0, HEAD.length);
        out.write(new byte[]{(byte) (opCode >> 8), (byte) opCode, (byte) type, (byte) result}, 0, 4);
        out.write(le(payload.length, 2), 0, 2);
        out.write(le(sequence++, 2), 0, 2);
        out.write(payload, 0, payload.length);
        out.write(TAIL, 0, TAIL.length);
        toPhone.write(out.toByteArray());
        toPhone.flush();
    }

    static byte[] hmac(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ACCOUNT_KEY_SECRET, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] strings(String... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String value : values) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /**
     * The primary bud (previous, current), then the primary and the secondary bud's addresses, each
     * least significant byte first.
     */
    private byte[] primaryInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(primary);
        out.write(primary);
        for (String budAddress : new String[]{budAddresses[primary], budAddresses[1 - primary]}) {
            String[] parts = budAddress.split(":");
            for (int i = parts.length - 1; i >= 0; i--) {
                out.write(Integer.parseInt(parts[i], 16));
            }
        }
        return out.toByteArray();
    }

    private static byte[] le(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static int readLe(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    private static int indexOf(byte[] data, byte[] marker) {
        for (int i = 0; i + marker.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + marker.length), marker)) {
                return i;
            }
        }
        return -1;
    }
}
