/*
 * One mutable object per transfer. init sets the mode and flags, and every build method frames its
 * payload through command. The image is read from the path and cut into chunks on the first
 * buildChunk or buildPacket, and those same chunks are reused whatever path is passed later. After
 * each packet goes out, advanceChunk must be called to move on. buildPacket also reads
 * savedPosition and pending, which this class never raises or sets to true itself.
 */
package app.protocol;

import android.util.Log;

import app.cds.CdsUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * The earbuds' firmware transfer protocol as OtaService speaks it: the commands it sends and the
 * state of one image's transfer. A command is its opcode, the payload's length (4 bytes,
 * little-endian; in mode 1, else the salt), the salt and the payload; the earbuds answer a command
 * with the opcode one higher. The image goes in packets (0x85) of at most the earbuds' MTU; every
 * SEGMENT packets, and after the last, the phone sends the CRC-32 of the packets since the last
 * confirmation (0x82), which the earbuds confirm (0x83) or refuse, and the transfer resumes from
 * the last confirmed packet. When all are confirmed, the phone asks the earbuds to check the whole
 * image (0x83, answered 0x84).
 */
public final class OtaSession {

    /** Packets between two CRC confirmations. */
    static final int SEGMENT = 16;

    /**
     * With the default MTU, each packet carries 256 - 9 = 247 image bytes.
     */
    static final int DEFAULT_MTU = 256;

    /**
     * Only controls the log line in load.
     */
    public boolean verbose = true;

    /** Bytes between a reply's length field and its payload (none in this protocol). */
    public byte[] prefix = new byte[0];

    /** Where a reply's length field starts: after the opcode. */
    public int preOffset = 1;

    /** The length field's size. */
    public int headerLen = 4;

    public byte[] salt = new byte[0];

    /** The status query's payload. */
    public byte[] trailer = {0};

    /**
     * A mode of 1 puts the payload length after the opcode; any other value puts salt there
     * instead.
     */
    public int mode;
    public boolean flagD;
    public boolean flagC;
    /**
     * When set, every command build reaches encrypt and throws.
     */
    public boolean encrypted;
    public boolean flagE;
    public String address;

    public int resultCode;
    public String versionLeft = "";
    public String versionRight = "";
    public String versionStereo = "";
    public String majorVer = "";
    public String minorVer = "";
    /**
     * Must be set before the first buildChunk or buildPacket, because the chunks are cut only
     * once.
     */
    public int mtu = DEFAULT_MTU;

    /** The image's packets' payloads, made on the first packet asked for. */
    public byte[][] chunks;
    /**
     * Mirrors lastPosition after each advanceChunk.
     */
    public int chunkIndex;
    /** The next packet to send. */
    public int lastPosition;
    /** The packets sent in all. */
    public int packetCount;
    public int errorCounter;
    /** The confirmations received. */
    public int retryCount;
    /** A confirmation is due again (its answer did not come). */
    public boolean pending;
    public String lastCode = "";
    /** The packets the earbuds confirmed. */
    public int savedPosition;
    /** The CRC of the packets awaiting confirmation. */
    public byte[] confirmCrc = new byte[4];

    public void init(int mode, boolean flagD, boolean flagC, boolean encrypted, boolean flagE, String address) {
        this.mode = mode;
        this.flagD = flagD;
        this.flagC = flagC;
        this.encrypted = encrypted;
        this.flagE = flagE;
        this.address = address;
    }

    /** A reply decoded to [result] follows [lastResult]: the same reply twice is dropped (0). */
    public int nextResult(int result, int lastResult) {
        return result == lastResult ? 0 : result;
    }

    /** Encryption needs a key this protocol's earbuds never give: the sessions run in the clear. */
    public byte[] encrypt(byte[] data) {
        throw new UnsupportedOperationException("no encryption key");
    }

    private byte[] command(int opcode, byte[] payload) {
        // In mode 1, buildVersionRequest gives 0x8E, then 00 00 00 00 for a zero length, then the
        // salt and no payload.
        byte[] bytes = CdsUtil.concatBytes(new byte[]{(byte) opcode},
                mode == 1 ? CdsUtil.intToLeBytes(payload.length) : salt, salt, payload);
        return encrypted ? encrypt(bytes) : bytes;
    }

    public byte[] buildVersionRequest() {
        return command(0x8E, new byte[0]);
    }

    /** Asks where the earbuds' copy of the image stands (0 for a fresh transfer). */
    public byte[] buildStatusQuery() {
        return command(0x8C, new byte[0]);
    }

    /** Tells the earbuds the image to come: its size and its CRC-32. */
    public byte[] buildEndPacket(String path) {
        // The file is read again here, apart from the chunks; a missing file throws
        // IllegalStateException from read.
        byte[] image = read(path);
        CRC32 crc = new CRC32();
        crc.update(image);
        // The (int) cast keeps the low 32 bits of getValue, which hold the whole CRC-32; both
        // fields go out little-endian.
        return command(0x80, CdsUtil.concatBytes(CdsUtil.intToLeBytes(image.length),
                CdsUtil.intToLeBytes((int) crc.getValue()), new byte[0], new byte[0]));
    }

    /** Starts the packets: where they resume, how many there are, and the packet size. */
    public byte[] buildChunk(String path) {
        load(path);
        // lastPosition is the resume point, 0 on a fresh session, and the packet size comes from
        // the current mtu.
        return command(0x86, CdsUtil.concatBytes(CdsUtil.intToLeBytes(lastPosition),
                CdsUtil.intToLeBytes(chunks.length), CdsUtil.intToLeBytes(packetSize()), new byte[0]));
    }

    /**
     * The next thing to send: a packet of the image, the confirmation due after a segment (or
     * again, when [pending]), or, all confirmed, the request to check the whole image.
     */
    public byte[] buildPacket(String path, boolean le) {
        load(path);
        // A packet goes when no confirmation is due, image data remains and fewer than SEGMENT
        // packets are unconfirmed. With savedPosition 0, packet 15 goes at lastPosition 15, while
        // at 16 the confirmation is built instead.
        if (!pending && lastPosition < chunks.length && lastPosition - savedPosition < SEGMENT) {
            return command(0x85, CdsUtil.concatBytes(CdsUtil.intToLeBytes(lastPosition), chunks[lastPosition],
                    new byte[0], new byte[0]));
        }
        // With 40 chunks, savedPosition 32 and lastPosition 40, this builds a confirmation over
        // chunks 32 to 39 at position 40; the same confirmation is rebuilt on each call until
        // savedPosition moves.
        if (pending || lastPosition > savedPosition) {
            pending = false;
            CRC32 crc = new CRC32();
            for (int i = savedPosition; i < lastPosition; i++) {
                crc.update(chunks[i]);
            }
            confirmCrc = CdsUtil.intToLeBytes((int) crc.getValue());
            return command(0x82, CdsUtil.concatBytes(CdsUtil.intToLeBytes(lastPosition), confirmCrc,
                    new byte[0], new byte[0]));
        }
        // Reached once every chunk is confirmed, and at once for an empty image, whose chunk array
        // has no entries.
        return command(0x83, new byte[0]);
    }

    /** The packet just built went out: the next one follows. */
    public void advanceChunk() {
        // Does nothing before the chunks are loaded or after the last one; calling it is what
        // moves buildPacket on to the next packet.
        if (chunks != null && lastPosition < chunks.length) {
            lastPosition++;
            chunkIndex = lastPosition;
            packetCount++;
        }
    }

    /** The packets sent, in percent with two decimals ("41.97"). */
    public String progressText() {
        if (chunks == null || chunks.length == 0) {
            return "0.00";
        }
        // Locale.US keeps a dot as the decimal mark, so 1 of 3 packets gives "33.33".
        return String.format(Locale.US, "%.2f", lastPosition * 100f / chunks.length);
    }

    /**
     * Never below 16 bytes, so an mtu of 20 gives 16, not 11.
     */
    private int packetSize() {
        // Room for the opcode, the length and the packet's position.
        return Math.max(16, mtu - 9);
    }

    private void load(String path) {
        if (chunks != null) {
            return;
        }
        byte[] image = read(path);
        int size = packetSize();
        // Rounds up: 1000 bytes at 247 per packet give 5 chunks, four of 247 bytes and a last one
        // of 12.
        int count = (image.length + size - 1) / size;
        chunks = new byte[count][];
        for (int i = 0; i < count; i++) {
            chunks[i] = Arrays.copyOfRange(image, i * size, Math.min(image.length, (i + 1) * size));
        }
        if (verbose) {
            Log.d("MotoOTA", "load: " + image.length + " bytes in " + count + " packets of " + size);
        }
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked IllegalStateException, so the build
            // methods declare no checked exception.
            throw new IllegalStateException("cannot read " + path, e);
        }
    }
}
