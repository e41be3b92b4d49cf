/*
 * Runs a firmware update of a pair of earbuds over either a GATT session or a classic SPP channel
 * taken from the shared buds proxy. Each request is built as an opcode, a length-or-salt field,
 * the salt and a payload, and is encrypted when the session says so. Each request is paired with a
 * delayed handler message that retries or fails that step if no answer arrives. Responses reach
 * GattCallback.onDataReceived, which decodes the first byte into a result code, stores it in
 * lastResult and sends the next request, so the handshake runs as a chain of request and response
 * pairs that ends in chunked data packets with CRC confirmations and a closing command. Handler
 * messages, session callbacks and the NotifyWriteTask thread all read and write otaStatus,
 * lastResult, the retry counters and otaSession, while building and sending one data packet is
 * serialised by stateLock.
 */
package app.ota;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.buds.BudsListener;
import app.buds.BudsProxy;
import app.buds.ClassicSppSession;
import app.buds.LeGattSession;
import app.cds.CdsUtil;
import util.BudsLog;
import util.StringUtils;
import app.dispatch.ProxyCommandTask;
import app.protocol.OtaController;
import app.protocol.OtaSession;
import app.state.OtaStateHolder;
import task.CommandTask;

import com.motorola.budslib.server.BudsService;
import com.motorola.motobuds.firmware.MotoBudsFirmwareService.FirmwareServiceHost;
import com.motorola.motobuds.firmware.MotoBudsFirmwareService.FirmwareTransferListener;

import java.io.File;
import java.util.Map;

/**
 * Construction registers the callback on the proxy's session and starts connecting, so an instance
 * is live as soon as it exists; release detaches it again.
 */
public final class OtaService extends BaseService implements OtaController {
    /** The earbuds' link for the transfer is up. */
    public boolean connected;

    /** Set while a packet written with a response waits for its acknowledgement. */
    public int writeState;

    /**
     * The constructor points this at the same object as stateHolder.
     */
    public OtaController.WriteListener writeListener;

    /**
     * While true, sendPacketData returns false without sending. It is set on result 2323 once
     * deviceVersion is known, and cleared on result 2321 and on every link-up in onStateUpdate.
     */
    public boolean waitingAck;
    /**
     * Set by sendUserDataRequest; requestVersion sends the user-data request first while this is
     * still false.
     */
    public boolean userDataSent;

    /**
     * Stopped and set to null when a scan result carries the expected code, or in
     * stopDataTransfer.
     */
    public BluetoothLeScanner bleScanner;

    /**
     * Empty until setOtaConfig accepts a path to an existing file; isFirmwareFilePresent and the
     * OtaSession packet builders read it.
     */
    public String firmwarePath;
    /**
     * Copied from deviceState in the constructor; every reconnect, including the one after a scan
     * match, targets this device.
     */
    public final BluetoothDevice device;

    /**
     * Last nonzero result code decoded from a response, or 0 after a data packet other than opcode
     * -123 was built. The value 2324 marks the data phase for onStateChanged, startDataTransfer
     * and the write mode of packets, and 2312 makes startDataTransfer resend the end packet.
     */
    public int lastResult;
    /**
     * True on any build whose Build.TYPE is not "user"; it only turns on hex logging of packets.
     */
    public final boolean debugBuild;
    /**
     * Each retry counter belongs to one path: writeRetries to failed writes in onStateChanged,
     * sendRetries to reconnects in onStateUpdate, versionRetries to message 2384, crcRetries to
     * 2391, protocolRetries to 2387 and userDataRetries to 2392. restartOta zeroes all of them.
     */
    public int writeRetries;
    public int sendRetries;
    public int versionRetries;
    public int crcRetries;
    public int protocolRetries;
    public int userDataRetries;
    /**
     * Starts at -1 so the first progress value, even 0, differs from it and is reported.
     */
    public int lastPercent;
    /**
     * Counts CRC mismatch reports (2371) answered by rewinding. Values 0 to 4 allow a rewind, so
     * after five rewinds the next 2371 fails the transfer; 2326 and restartOta reset it.
     */
    public int crcErrorCount;

    /**
     * Also serves as writeListener; release sets it to null.
     */
    public OtaStateHolder stateHolder;
    /**
     * Values set in this class: 1 before the first transfer, 2 during the handshake, 3 in the data
     * phase, 6 after the last chunk's CRC, 7 after 2328, 8 on failure, 9 on success, 5 or 11 when
     * stopped. At 4, sendBytes and sendNextPacket refuse to send.
     */
    public int otaStatus;
    /**
     * Held by sendPacketData while it builds and sends one packet.
     */
    public final Object stateLock;

    /**
     * Listener given to startDataTransfer; it gets status codes through notifyListener and
     * whole-number progress from sendPacketData.
     */
    public OtaController.OtaListener listener2;

    /**
     * Replaced by the firmware context code in the constructor. At 1, a link-up starts with the
     * protocol version request and, with withoutResponse, packets are sent on a timer; at 0 a
     * link-up starts with the user-data request; at -1, result 2328 counts as final success.
     */
    public int upgradeType;
    /**
     * Always true here, so the protocol version request ends in the byte 1.
     */
    public final boolean sendCrcFlag;
    /**
     * Sent as the one payload byte of the upgrade type request: 1 or 2 as they are, anything else
     * as 0. The constructor sets 2.
     */
    public int upgradeMode;
    /**
     * Sent in the user-data request. At 6 the packet opcode is read at index 1 instead of 0, and
     * result 2320 also builds the end packet.
     */
    public int updateOption;
    /**
     * Delay in milliseconds between timer-driven packet sends in sendNextPacket.
     */
    public final long sppSendDelay;
    /**
     * Together with upgradeType 1 this selects the timed 2324 send loop and lets data packets go
     * without response.
     */
    public boolean withoutResponse;
    /**
     * Progress text from OtaSession; sendPacketData requires it to parse as a float.
     */
    public String progress;
    /**
     * Code from the last -100 response. A nonempty value makes sendDeviceInfoRequest skip to the
     * status query, makes a version answer restart the handshake, and stops the 2386 and 2387
     * timeouts from acting.
     */
    public String deviceVersion;
    /**
     * Proxy from BudsService for this device, or null when none exists, in which case sendBytes
     * fails every send.
     */
    public BudsProxy budsProxy;

    /**
     * Protocol state and packet builder; release sets it to null, after which most send methods
     * return without sending.
     */
    public OtaSession otaSession;

    /**
     * Registered as the listener on the proxy's active session in the constructor and removed in
     * release.
     */
    public final GattCallback gattCallback;
    /**
     * Looks for the code held in deviceVersion in BLE advertisements; a match stops the scan and
     * reconnects to the stored device.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public final void onScanFailed(int i) {
            super.onScanFailed(i);
            Log.d("OtaService", "onScanFailed: ---------fail");
        }

        @Override
        public final void onScanResult(int i, ScanResult scanResult) {
            // A result without a scan record has nothing to match.
            if (scanResult.getScanRecord() == null) {
                return;
            }
            byte[] bytes = scanResult.getScanRecord().getBytes();
            String str = null;
            if (bytes != null && bytes.length > 0) {
                StringBuilder sb = new StringBuilder("");
                // Builds lowercase hex text with two digits per byte: 0x0A gives "0a" after the
                // zero pad, and -1 is masked to 255 and gives "ff".
                for (int i2 = 0; i2 < bytes.length; i2++) {
                    String hexString = Integer.toHexString(bytes[i2] & 255);
                    if (hexString.length() < 2) {
                        sb.append(0);
                    }
                    sb.append(hexString);
                }
                str = sb.toString();
            }
            // str stays null only for an empty record.
            if (str == null) {
                return;
            }
            // The 4 hex digits after the last "03ff" marker are compared with the code reported by the buds.
            String str2 = "03ff";
            String[] split = str.split(str2);
            // With the double marker, the code is taken from the last "03ff" segment only when
            // some digit after the first "03ff03ff" is nonzero. Example: "aa03ff03ff00ab12cd"
            // splits on "03ff" into "aa", "" and "00ab12cd", and the first nonzero digit after the
            // double marker is found, so str2 becomes "00ab". If all those digits are zero, str2
            // keeps the text "03ff" and is compared as it is.
            if (str.contains("03ff03ff")) {
                String[] split2 = str.split("03ff03ff");
                if (split2.length > 1) {
                    String str3 = split2[1];
                    int i3 = 0;
                    while (true) {
                        if (i3 < str3.length()) {
                            int i4 = i3 + 1;
                            if (!str3.substring(i3, i4).equals("0")) {
                                String str4 = split[split.length - 1];
                                // A last segment shorter than four digits ends this result without
                                // a match.
                                if (str4.length() < 4) {
                                    return;
                                }
                                str2 = str4.substring(0, 4);
                                break;
                            }
                            i3 = i4;
                        } else {
                            break;
                        }
                    }
                }
            } else if (split.length > 1) {
                // With a single marker, e.g. "020103ff12ab9f", the last segment "12ab9f" gives
                // "12ab".
                String str5 = split[split.length - 1];
                if (str5.length() < 4) {
                    return;
                }
                str2 = str5.substring(0, 4);
            } else {
                return;
            }
            // A non-match leaves the scan running for the next advertisement.
            if (str2.equals(OtaService.this.deviceVersion)) {
                OtaService otaService = OtaService.this;
                otaService.bleScanner.stopScan(otaService.scanCallback);
                OtaService.this.bleScanner = null;
                if (scanResult.getDevice() != null) {
                    // Reconnects to the stored device rather than the scanned one; the check only
                    // skips results that carry no device.
                    otaService.startConnect(444, otaService.device);
                }
            }
        }
    };

    /**
     * Receives link state, config changes and raw responses from whichever buds session the
     * constructor registered it on.
     */
    public final class GattCallback implements BudsListener {
        public GattCallback() {
        }

        /**
         * True when data holds count bytes from offset. For a 20-byte array, offset 11 and count
         * 9, 11 <= 20 - 9 holds; offset 12 fails. Subtracting from the length keeps offset + count
         * from overflowing.
         */
        private boolean hasBytes(byte[] data, int offset, int count) {
            return offset >= 0 && count >= 0 && offset <= data.length - count;
        }

        @Override
        public void onStateChanged(int state) {
            Log.d("OtaService", "notifyWrite:  state= " + state);
            // State 0 maps to 667 and any other state to 445; both branches act only in the data
            // phase (lastResult 2324).
            boolean connected = state == 0;
            int newStatus = connected ? 667 : 445;
            boolean zIsWithoutResponse = OtaService.this.withoutResponse;
            int upgradeType = OtaService.this.upgradeType;
            if (newStatus != 667) {
                if (OtaService.this.lastResult != 2324) {
                    return;
                }
                // With upgradeType 1 or more and withoutResponse set, the timed 2324 loop drives
                // sending, so nothing happens here.
                if (upgradeType < 1 || !zIsWithoutResponse) {
                    OtaService otaService = OtaService.this;
                    int currentRetries = otaService.writeRetries + 1;
                    otaService.writeRetries = currentRetries;
                    // The third consecutive failure reports failure. writeRetries is reset by a
                    // successful write, so the count does not carry across packets.
                    if (currentRetries >= 3) {
                        otaService.dispatchStateChanged(newStatus);
                    } else {
                        // Resends the current packet; the chunk was not advanced.
                        otaService.sendPacketData();
                    }
                }
            } else {
                if (OtaService.this.lastResult != 2324) {
                    return;
                }
                if (upgradeType < 1 || !zIsWithoutResponse) {
                    // A successful write clears the failure count before the next step runs on a
                    // new thread.
                    OtaService.this.writeRetries = 0;
                    new Thread(new NotifyWriteTask(OtaService.this)).start();
                }
            }
        }

        @Override
        public void onDeviceConfigChanged(int i, BluetoothDevice bluetoothDevice) {
            Log.d("OtaService", "onStatusChanged:  status=" + i);
            if (i == 0) {
                OtaService.this.onStateUpdate(666);
            } else {
                OtaService.this.onStateUpdate(444);
            }
        }

        @Override
        public void onDataReceived(byte[] bArr) {
            int i;
            Log.d("OtaService", "onDataReceived: data= " + bArr);
            OtaService otaService = OtaService.this;
            if (bArr == null || bArr.length == 0) {
                Log.i("MotoOTA", "receiveData: error");
                return;
            }
            // Any response except one whose first two bytes (or only byte) are zero cancels
            // message 1028 on msgHandler.
            if (bArr[0] != 0 || (bArr.length > 1 && bArr[1] != 0)) {
                otaService.msgHandler.removeMessages(1028);
            }
            // Responses after release, and responses starting with -117, stop here.
            if (otaService.otaSession == null || bArr[0] == -117) {
                return;
            }
            if (otaService.debugBuild) {
                Log.d("OtaService", "onDataReceived: ----" + CdsUtil.bytesToHex(bArr));
            }
            OtaSession otaSession = otaService.otaSession;
            int i2 = otaService.lastResult;
            // Decode the device response into a result code.
            if (bArr.length == 0) {
                Log.i("MotoOTA", "receiveData: error");
                i = 0;
            } else {
                if (otaSession.verbose) {
                    Log.d("MotoOTA", "OTaCMD receiveData, data[0]==" + ((int) bArr[0]));
                }
                byte b = bArr[0];
                byte[] bArr2 = otaSession.prefix;
                // Fields start at preOffset; the status byte sits at preOffset + headerLen, and
                // for some opcodes the prefix comes before the data, giving the offset preOffset +
                // headerLen + prefix.length.
                int i4 = otaSession.preOffset;
                if (b == -113) {
                    int i5 = otaSession.headerLen;
                    int length = i4 + i5 + bArr2.length;
                    // Needs nine bytes: one status byte and two four-byte versions.
                    if (!hasBytes(bArr, length, 9)) {
                        Log.i("MotoOTA", "receiveData: error");
                        return;
                    }
                    byte b3 = bArr[length];
                    // Status 0, 1 and 2 set resultCode to 2352, 2353 or 2354, which the 2307
                    // handling turns into stereo, left or right version text; other status bytes
                    // leave resultCode unchanged.
                    if (b3 == 0) {
                        otaSession.resultCode = 2352;
                        if (otaSession.mode == 1) {
                            byte[] bArr3 = new byte[4];
                            // Copies headerLen bytes from preOffset into a four-byte buffer for
                            // readIntLe, so headerLen must not exceed 4. When the value read is
                            // above 15, every byte after the versions becomes one char; for the
                            // trailing bytes of "1-2" the text is "1 2".
                            System.arraycopy(bArr, i4, bArr3, 0, i5);
                            if (CdsUtil.readIntLe(bArr3) > 15) {
                                int start = length + 9;
                                byte[] bArr4 = new byte[bArr.length - start];
                                System.arraycopy(bArr, start, bArr4, 0, bArr.length - start);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (byte b2 : bArr4) {
                                    stringBuffer.append((char) b2);
                                }
                                otaSession.versionStereo = stringBuffer.toString().replace("-", " ");
                            }
                        }
                    } else if (b3 == 1) {
                        otaSession.resultCode = 2353;
                    } else if (b3 == 2) {
                        otaSession.resultCode = 2354;
                    }
                    byte[] bArr5 = new byte[4];
                    System.arraycopy(bArr, length + 1, bArr5, 0, 4);
                    otaSession.versionLeft = CdsUtil.bytesToHex(bArr5).replace(",", ".");
                    byte[] bArr6 = new byte[4];
                    System.arraycopy(bArr, length + 5, bArr6, 0, 4);
                    otaSession.versionRight = CdsUtil.bytesToHex(bArr6).replace(",", ".");
                    // The final code comes from nextResult given 2307 and the previous lastResult.
                    i = otaSession.nextResult(2307, i2);
                } else if (b == -111) {
                    // Clears the same transfer counters as release before the status byte picks
                    // 2311 or 2369.
                    otaSession.chunks = null;
                    otaSession.chunkIndex = 0;
                    otaSession.lastPosition = 0;
                    otaSession.packetCount = 0;
                    otaSession.errorCounter = 0;
                    otaSession.retryCount = 0;
                    otaSession.pending = false;
                    otaSession.lastCode = "";
                    otaSession.savedPosition = 0;
                    int i6 = i4 + otaSession.headerLen;
                    if (i6 >= 0 && i6 < bArr.length && bArr[i6] == 1) {
                        i = otaSession.nextResult(2311, i2);
                    } else {
                        i = otaSession.nextResult(2369, i2);
                    }
                } else if (b == -115) {
                    int i7 = i4 + otaSession.headerLen;
                    if (!hasBytes(bArr, i7, 4)) {
                        Log.i("MotoOTA", "receiveData: error");
                        return;
                    }
                    byte[] bArr7 = new byte[4];
                    System.arraycopy(bArr, i7, bArr7, 0, 4);
                    // A positive position resumes there, also setting packetCount and
                    // savedPosition, and leads to 2320; zero or less requires 32 more bytes and
                    // leads to 2312, the end-packet path.
                    int iReadIntLe = CdsUtil.readIntLe(bArr7);
                    otaSession.lastPosition = iReadIntLe;
                    if (iReadIntLe > 0) {
                        otaSession.packetCount = iReadIntLe;
                        otaSession.savedPosition = iReadIntLe;
                        otaSession.mtu = otaSession.mtu;
                        i = otaSession.nextResult(2320, i2);
                    } else {
                        if (!hasBytes(bArr, i7 + 4, 32)) {
                            Log.i("MotoOTA", "receiveData: error");
                            return;
                        }
                        byte[] bArr8 = new byte[32];
                        System.arraycopy(bArr, i7 + 4, bArr8, 0, 32);
                        i = otaSession.nextResult(2312, i2);
                    }
                } else if (b == -127) {
                    byte[] bArr9 = new byte[2];
                    int length3 = i4 + otaSession.headerLen + bArr2.length;
                    // Needs six bytes: two for major, two for minor and two for the mtu.
                    if (!hasBytes(bArr, length3, 6)) {
                        Log.i("MotoOTA", "receiveData: error");
                        return;
                    }
                    System.arraycopy(bArr, length3, bArr9, 0, 2);
                    otaSession.majorVer = CdsUtil.bytesToHex(bArr9).replace(",", ".");
                    byte[] bArr10 = new byte[2];
                    System.arraycopy(bArr, length3 + 2, bArr10, 0, 2);
                    otaSession.minorVer = CdsUtil.bytesToHex(bArr10).replace(",", ".");
                    if (otaSession.verbose) {
                        Log.d("MotoOTA", "receiveData: --" + otaSession.majorVer + "--" + otaSession.minorVer);
                    }
                    byte[] bArr11 = new byte[4];
                    // Only two bytes go into the four-byte buffer, so its last two bytes stay
                    // zero.
                    System.arraycopy(bArr, length3 + 4, bArr11, 0, 2);
                    otaSession.mtu = CdsUtil.readIntLe(bArr11);
                    if (otaSession.verbose) {
                        Log.d("MotoOTA", "receiveData mMtu: --" + otaSession.mtu);
                    }
                    i = otaSession.nextResult(2320, i2);
                } else if (b == -121) {
                    int i8 = i4 + otaSession.headerLen;
                    if (i8 >= 0 && i8 < bArr.length && bArr[i8] == 1) {
                        // Status 1 gives 2321 directly, bypassing nextResult; that code starts the
                        // data phase below.
                        i = 2321;
                    } else {
                        i = otaSession.nextResult(2370, i2);
                    }
                } else if (b == -125) {
                    int i9 = otaSession.headerLen + i4;
                    if (otaSession.verbose) {
                        Log.d("MotoOTA", "receive 83 curConfirmCrc---" + CdsUtil.bytesToHex(otaSession.confirmCrc));
                    }
                    boolean zEquals = true;
                    if (!hasBytes(bArr, i4, 1)) {
                        Log.i("MotoOTA", "receiveData: error");
                        return;
                    }
                    // The device CRC is checked only when the byte at preOffset exceeds 4;
                    // otherwise zEquals stays true and only the status byte decides. The four CRC
                    // bytes follow the status byte.
                    if (bArr[i4] > 4) {
                        if (!hasBytes(bArr, i9 + 1, 4)) {
                            Log.i("MotoOTA", "receiveData: error");
                            return;
                        }
                        byte[] bArr12 = new byte[4];
                        System.arraycopy(bArr, i9 + 1, bArr12, 0, 4);
                        if (otaSession.verbose) {
                            Log.d("MotoOTA", "receive 83 deviceCrc---" + CdsUtil.bytesToHex(bArr12));
                        }
                        byte[] bArr13 = otaSession.confirmCrc;
                        // A missing or short local CRC counts as a mismatch.
                        if (bArr13 == null || bArr13.length < 4) {
                            zEquals = false;
                        } else {
                            for (int i10 = 0; i10 < 4; i10++) {
                                if (bArr13[i10] != bArr12[i10]) {
                                    zEquals = false;
                                    break;
                                }
                            }
                            if (zEquals) {
                                // A match replaces the stored CRC with four zero bytes, so a
                                // repeat of the same confirmation would not match again.
                                otaSession.confirmCrc = new byte[4];
                            }
                        }
                    }
                    if (!zEquals) {
                        // a CRC mismatch yields no result code
                        i = 0;
                    } else if (i9 >= 0 && i9 < bArr.length && bArr[i9] == 1) {
                        // Status 1 accepts the block: savedPosition moves to lastPosition and
                        // becomes the rewind point for a later 2371, and the code is 2327 when
                        // lastPosition equals the number of chunks.
                        otaSession.retryCount = otaSession.retryCount + 1;
                        int i11 = otaSession.lastPosition;
                        otaSession.savedPosition = i11;
                        otaSession.pending = false;
                        i = i11 == otaSession.chunks.length ? 2327 : 2326;
                    } else {
                        // A matching CRC with any other status byte gives 2371.
                        i = 2371;
                    }
                } else if (b == -124) {
                    int i18 = i4 + otaSession.headerLen;
                    if (i18 >= 0 && i18 < bArr.length && bArr[i18] == 1) {
                        i = 2328;
                    } else {
                        i = 2372;
                    }
                } else if (b == -109) {
                    int i17 = i4 + otaSession.headerLen;
                    if (i17 >= 0 && i17 < bArr.length && bArr[i17] == 1) {
                        i = otaSession.nextResult(2329, i2);
                    } else {
                        i = otaSession.nextResult(2373, i2);
                    }
                } else if (b == -107) {
                    i = 2323;
                } else if (b == -106) {
                    i = 2337;
                } else if (b == -102) {
                    // Switches the session to mode 1 and re-runs init with its other flags kept;
                    // from then on requests carry a length field instead of the salt after the
                    // opcode.
                    otaSession.mode = 1;
                    otaSession.init(1, otaSession.flagD, otaSession.flagC, otaSession.encrypted, otaSession.flagE, otaSession.address);
                    i = 2305;
                } else if (b == -104) {
                    int i15 = i4 + otaSession.headerLen;
                    if (i15 >= 0 && i15 < bArr.length && bArr[i15] == 1) {
                        i = 2306;
                    } else {
                        i = 2374;
                    }
                } else if (b == -98) {
                    // Status 1 gives 2308 and 2 gives 2309; anything else gives 0, which the
                    // second stage ignores.
                    int i16 = i4 + otaSession.headerLen;
                    if (i16 >= 0 && i16 < bArr.length && bArr[i16] == 1) {
                        i = 2308;
                    } else if (i16 >= 0 && i16 < bArr.length && bArr[i16] == 2) {
                        i = 2309;
                    } else {
                        i = 0;
                    }
                } else if (b == -100) {
                    // The code is the last four characters of the hex text with commas removed;
                    // shorter text drops the response.
                    String strReplace4 = CdsUtil.bytesToHex(bArr).replace(",", "");
                    if (strReplace4.length() < 4) {
                        Log.i("MotoOTA", "receiveData: error");
                        return;
                    }
                    otaSession.lastCode = strReplace4.substring(strReplace4.length() - 4);
                    i = 2310;
                } else if (b == -117) {
                    i = 2304;
                } else {
                    // Unknown opcodes give 0 and end in the ignore branch below.
                    Log.i("MotoOTA", "receiveData: error");
                    i = 0;
                }
            }
            // A zero code never overwrites lastResult, so an ignored response keeps the data-phase
            // marker 2324.
            if (i != 0) {
                otaService.lastResult = i;
            }
            Handler handler = otaService.handler;
            // Each handshake step below cancels the timeout armed by its own request, resets that
            // step's retry counter where it has one, reports the code and sends the next request.
            if (i == 2307) {
                handler.removeMessages(2384);
                otaService.versionRetries = 0;
                // A known deviceVersion with status other than 9 restarts the handshake. Otherwise
                // the service listener gets "stereo:" with the left version and the extra text, or
                // one side's version, or empty text; versionStereo is cleared after one use.
                if (!otaService.deviceVersion.isEmpty() && otaService.otaStatus != 9) {
                    otaService.restartOta();
                } else {
                    OtaSession otaSession2 = otaService.otaSession;
                    int i19 = otaSession2.resultCode;
                    String str = "";
                    if (i19 == 2352) {
                        Log.i("MotoOTA", "getCurrentVersion: -----" + otaSession2.versionLeft);
                        str = "stereo:" + otaSession2.versionLeft + "\n" + otaSession2.versionStereo;
                        otaSession2.versionStereo = "";
                    } else if (i19 == 2353) {
                        str = "TWS left:" + otaSession2.versionLeft;
                    } else if (i19 == 2354) {
                        str = "TWS right:" + otaSession2.versionRight;
                    }
                    BluetoothDevice bluetoothDevice = otaService.deviceState.device;
                    otaService.serviceListener.onMessage(i, str, bluetoothDevice);
                }
            } else if (i == 2322) {
                handler.removeMessages(2393);
                otaService.notifyStateChanged(i, "");
                // 2322 moves on to the upgrade type request.
                otaService.sendUpgradeTypeRequest();
            } else if (i == 2305) {
                handler.removeMessages(2387);
                otaService.protocolRetries = 0;
                otaService.notifyStateChanged(i, "");
                // After 2305 the user-data request follows.
                otaService.sendUserDataRequest();
            } else if (i == 2306) {
                handler.removeMessages(2392);
                otaService.userDataRetries = 0;
                otaService.notifyStateChanged(i, "");
                // After 2306 the version request follows.
                otaService.requestVersion();
            } else if (i == 2308) {
                handler.removeMessages(2388);
                otaService.notifyStateChanged(i, "");
                // 2308 and 2309 lead to the same device info request.
                otaService.sendDeviceInfoRequest();
            } else if (i == 2309) {
                handler.removeMessages(2388);
                otaService.notifyStateChanged(i, "");
                otaService.sendDeviceInfoRequest();
            } else if (i == 2310) {
                handler.removeMessages(2385);
                String str4 = otaService.otaSession.lastCode;
                // The stored code is later matched by scanCallback and checked by several paths,
                // then the status query follows.
                otaService.deviceVersion = str4;
                otaService.notifyStateChanged(i, str4);
                otaService.sendQueryStatus();
            } else if (i == 2311) {
                handler.removeMessages(2389);
                otaService.notifyStateChanged(i, "");
                // The status query is sent here with no new timeout armed, since 2389 was just
                // removed.
                otaService.sendBytes(otaService.otaSession.buildStatusQuery(), true);
            } else if (i == 2312) {
                otaService.sendBytes(otaService.otaSession.buildEndPacket(otaService.firmwarePath), true);
                // 2312 and 2313 send the end packet and start the 2400 repeat every three seconds,
                // which only 2320 or stopDataTransfer ends.
                BaseService.sendDelayedMessage(2400, 3000L, handler);
            } else if (i == 2313) {
                otaService.sendBytes(otaService.otaSession.buildEndPacket(otaService.firmwarePath), true);
                BaseService.sendDelayedMessage(2400, 3000L, handler);
            } else if (i == 2320) {
                handler.removeMessages(2400);
                otaService.notifyStateChanged(i, "");
                if (otaService.updateOption == 6) {
                    otaService.otaSession.buildEndPacket(otaService.firmwarePath);
                }
                // Arms the 2390 chunk timeout before the first chunk is sent.
                handler.sendMessageDelayed(handler.obtainMessage(2390), 3000L);
                otaService.sendBytes(otaService.otaSession.buildChunk(otaService.firmwarePath), true);
            } else if (i == 2324) {
                // Advances to the next chunk before sending it.
                otaService.otaSession.advanceChunk();
                otaService.sendNextPacket();
            } else if (i == 2321) {
                handler.removeMessages(2390);
                otaService.waitingAck = false;
                // Enters the data phase: lastResult 2324, status 3 and waitingAck cleared, then
                // the first packet goes out.
                otaService.lastResult = 2324;
                otaService.otaStatus = 3;
                otaService.notifyStateChanged(i, "");
                otaService.sendNextPacket();
            } else if (i == 2326) {
                handler.removeMessages(2391);
                otaService.notifyStateChanged(i, "crc check package ok");
                // A confirmed block clears both CRC counters and keeps the data phase going.
                otaService.crcRetries = 0;
                otaService.crcErrorCount = 0;
                otaService.lastResult = 2324;
                otaService.sendNextPacket();
            } else if (i == 2327) {
                handler.removeMessages(2391);
                // After the last chunk's CRC, status 6 and sendNextPacket send whatever
                // buildPacket yields next.
                otaService.otaStatus = 6;
                otaService.sendNextPacket();
            } else if (i == 2323) {
                otaService.notifyStateChanged(i, "");
                if (otaService.deviceVersion.length() > 0) {
                    // Once deviceVersion is known, waitingAck pauses sendPacketData; at status 9
                    // message 2323 is posted after three seconds, and the handler takes no action
                    // on it.
                    otaService.waitingAck = true;
                }
                if (otaService.otaStatus == 9) {
                    handler.sendMessageDelayed(handler.obtainMessage(2323), 3000L);
                }
            } else if (i == 2337) {
                otaService.notifyStateChanged(i, "");
            } else if (i == 2328) {
                // With upgradeType -1 this code is the final success; otherwise status 7 and the
                // closing -110 command follow.
                if (otaService.upgradeType == -1) {
                    Log.d("OtaService", "onDataReceived: -------ota success");
                    otaService.otaStatus = 9;
                    ServiceListener serviceListener = otaService.serviceListener;
                    if (serviceListener != null) {
                        serviceListener.onDeviceEvent(i, otaService.deviceState.device);
                    }
                } else {
                    otaService.otaStatus = 7;
                    otaService.notifyStateChanged(i, "");
                    OtaSession otaSession3 = otaService.otaSession;
                    byte[] bArr3 = {-110};
                    int i20 = otaSession3.mode;
                    byte[] bArr4 = otaSession3.prefix;
                    byte[] bArr5 = otaSession3.salt;
                    // Same layout as the other requests, but in mode 1 the length field holds
                    // prefix.length and the prefix comes before the salt.
                    byte[] bArrConcatBytes = CdsUtil.concatBytes(bArr3, i20 == 1 ? CdsUtil.intToLeBytes(bArr4.length) : bArr5, bArr4, bArr5);
                    if (otaSession3.encrypted) {
                        bArrConcatBytes = otaSession3.encrypt(bArrConcatBytes);
                    }
                    otaService.sendBytes(bArrConcatBytes, true);
                }
            } else if (i == 2329) {
                Log.d("OtaService", "onDataReceived: -------ota success");
                // Final success: status 9, and the service listener gets 2329 for the device.
                otaService.otaStatus = 9;
                ServiceListener serviceListener2 = otaService.serviceListener;
                if (serviceListener2 != null) {
                    serviceListener2.onDeviceEvent(i, otaService.deviceState.device);
                }
            } else if (i == 2371 && otaService.crcErrorCount < 5) {
                handler.removeMessages(2391);
                int i22 = otaService.crcErrorCount + 1;
                otaService.crcErrorCount = i22;
                otaService.notifyStateChanged(i, "" + i22);
                OtaSession otaSession4 = otaService.otaSession;
                Log.d("MotoOTA", "crcConfirmError---" + otaSession4.lastPosition);
                Log.d("MotoOTA", "crcConfirmError---" + otaSession4.savedPosition);
                // resend from the last confirmed position
                otaSession4.lastPosition = otaSession4.savedPosition;
                Log.d("MotoOTA", "crcConfirmError---" + otaSession4.lastPosition);
                otaService.lastResult = 2324;
                otaService.sendNextPacket();
            } else if (i == 2304) {
                Log.d("OtaService", "onDataReceived: OTA_CMD_RETURN------------OTA_CMD_RETURN");
            } else {
                byte b4 = bArr[0];
                // Responses starting with either of these three-byte sequences end here without
                // being treated as errors.
                if (bArr.length > 2 && ((b4 == 0 && bArr[1] == 16 && bArr[2] == 16) || (b4 == 99 && bArr[1] == 111 && bArr[2] == 110))) {
                    return;
                }
                // Each error code cancels the timeout of its step where one is pending, sets
                // status 8 and reports the failure to both the transfer listener and the service
                // listener.
                if (i == 2368 || i == 2369 || i == 2370 || i == 2371 || i == 2372 || i == 2373 || i == 2374) {
                    if (i == 2371) {
                        handler.removeMessages(2391);
                    } else if (i == 2374) {
                        handler.removeMessages(2392);
                        otaService.userDataRetries = 0;
                    } else if (i == 2370) {
                        handler.removeMessages(2390);
                    }
                    if (otaService.debugBuild) {
                        Log.i("OtaService", "error onDataReceived: ----" + CdsUtil.bytesToHex(bArr));
                    }
                    otaService.otaStatus = 8;
                    otaService.notifyListener(8);
                    otaService.dispatchStateChanged(i);
                }
            }
        }
    }

    /**
     * Processes delayed retries, timeouts and timed packet sends; Handler() binds it to the looper
     * of the thread that constructs OtaService.
     */
    @SuppressLint({"HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Log.d("OtaService", "handleMessage: -----" + message.what);
            switch (message.what) {
                case 2323:
                    break;
                case 2324: {
                    // delayed packet send
                    OtaService otaService12 = OtaService.this;
                    // After a timed send, the chunk advances only if the packet actually left.
                    // Otherwise the same chunk is rescheduled, unless the send failed (status 8).
                    // The loop reschedules itself through sendNextPacket while lastResult is positive.
                    boolean zSendPacketData = otaService12.sendPacketData();
                    int i5 = otaService12.lastResult;
                    if (zSendPacketData && i5 > 0 && otaService12.otaSession != null) {
                        otaService12.otaSession.advanceChunk();
                        otaService12.sendNextPacket();
                    } else if (!zSendPacketData && i5 > 0 && otaService12.otaSession != null && otaService12.otaStatus != 8) {
                        otaService12.sendNextPacket();
                    }
                    break;
                }
                // Version timeout: versionRetries 0, 1 and 2 each allow a retry while connected,
                // and the fourth timeout fails with 2384; without a link the counter resets and
                // nothing is sent.
                case 2384:
                    OtaService otaService2 = OtaService.this;
                    int i = otaService2.versionRetries;
                    if (i <= 2) {
                        if (otaService2.connected) {
                            otaService2.versionRetries = i + 1;
                            otaService2.requestVersion();
                            break;
                        } else {
                            otaService2.versionRetries = 0;
                            break;
                        }
                    } else {
                        otaService2.dispatchStateChanged(message.what);
                        break;
                    }
                // A device info timeout still moves on to the status query.
                case 2385:
                    OtaService otaService3 = OtaService.this;
                    otaService3.notifyStateChanged(message.what, "");
                    otaService3.sendQueryStatus();
                    break;
                // Posted 15 seconds after the link drops at status 9; it reconnects only while
                // deviceVersion is empty.
                case 2386:
                    OtaService otaService4 = OtaService.this;
                    if (otaService4.deviceVersion.length() <= 0) {
                        otaService4.startConnect(444, otaService4.device);
                        break;
                    } else {
                        return;
                    }
                // Protocol version timeout, acting only while deviceVersion is empty: upgradeType
                // 1 retries up to three times while connected, then fails with status 8 for the
                // report and 5 after it; any other upgradeType falls back to the upgrade type
                // request.
                case 2387:
                    OtaService otaService5 = OtaService.this;
                    if (otaService5.deviceVersion.length() <= 0) {
                        if (otaService5.upgradeType == 1) {
                            int i2 = otaService5.protocolRetries;
                            if (i2 <= 2 && otaService5.connected) {
                                otaService5.protocolRetries = i2 + 1;
                                otaService5.sendProtocolVersionRequest();
                                break;
                            } else {
                                otaService5.protocolRetries = 0;
                                otaService5.otaStatus = 8;
                                otaService5.dispatchStateChanged(message.what);
                                otaService5.otaStatus = 5;
                                break;
                            }
                        } else {
                            otaService5.sendUpgradeTypeRequest();
                            break;
                        }
                    } else {
                        return;
                    }
                // An upgrade type timeout still moves on to the device info request.
                case 2388:
                    OtaService otaService6 = OtaService.this;
                    otaService6.notifyStateChanged(message.what, "");
                    otaService6.sendDeviceInfoRequest();
                    break;
                // Resends the status query once per armed timeout; no new timeout is armed here.
                case 2389:
                    OtaService otaService7 = OtaService.this;
                    OtaSession otaSession = otaService7.otaSession;
                    if (otaSession != null) {
                        otaService7.sendBytes(otaSession.buildStatusQuery(), true);
                        break;
                    } else {
                        otaService7.dispatchStateChanged(message.what);
                        break;
                    }
                // Resends the chunk once per armed timeout; a session gone by then fails with
                // 2390.
                case 2390:
                    OtaService otaService8 = OtaService.this;
                    OtaSession otaSession2 = otaService8.otaSession;
                    if (otaSession2 != null) {
                        otaService8.sendBytes(otaSession2.buildChunk(otaService8.firmwarePath), true);
                        break;
                    } else {
                        otaService8.dispatchStateChanged(message.what);
                        break;
                    }
                // CRC confirmation timeout: crcRetries 0 and 1 mark the session pending and
                // resend, and the third timeout fails with 2371.
                case 2391:
                    OtaService otaService9 = OtaService.this;
                    int i3 = otaService9.crcRetries;
                    if (i3 <= 1) {
                        otaService9.crcRetries = i3 + 1;
                        OtaSession otaSession3 = otaService9.otaSession;
                        if (otaSession3 != null) {
                            otaSession3.pending = true;
                            otaService9.sendNextPacket();
                            break;
                        }
                    } else {
                        otaService9.dispatchStateChanged(2371);
                        break;
                    }
                    break;
                // User-data timeout: two resends, then upgradeType 0 continues to the version
                // request and others fail with 2374.
                case 2392:
                    OtaService otaService10 = OtaService.this;
                    int i4 = otaService10.userDataRetries;
                    if (i4 <= 1) {
                        otaService10.userDataRetries = i4 + 1;
                        otaService10.sendUserDataRequest();
                        break;
                    } else {
                        if (otaService10.upgradeType == 0) {
                            otaService10.requestVersion();
                        } else {
                            otaService10.dispatchStateChanged(2374);
                        }
                        return;
                    }
                case 2393:
                    OtaService.this.sendUpgradeTypeRequest();
                    break;
                case 2400: {
                    // keep re-sending the end packet every 3 seconds until answered
                    OtaService otaService11 = OtaService.this;
                    // Re-arming before sending keeps the repeat alive even when no session is left
                    // to send from.
                    BaseService.sendDelayedMessage(2400, 3000L, otaService11.handler);
                    OtaSession otaSession4 = otaService11.otaSession;
                    if (otaSession4 != null) {
                        otaService11.sendBytes(otaSession4.buildEndPacket(otaService11.firmwarePath), true);
                    }
                    break;
                }
                default:
                    return;
            }
        }
    };

    /**
     * Sets defaults, attaches the callback to the proxy's session, creates the OtaSession and
     * starts connecting, so every field must be set before startConnect at the end.
     */
    public OtaService(DeviceState firmwareContext, FirmwareServiceHost firmwareServiceHost, Context context) {
        super(firmwareContext, firmwareServiceHost, context);
        // A build whose Build.TYPE is not "user" logs packet bytes.
        this.debugBuild = !"user".equals(Build.TYPE);
        this.writeRetries = 0;
        this.sendRetries = 0;
        this.versionRetries = 0;
        this.crcRetries = 0;
        this.protocolRetries = 0;
        this.userDataRetries = 0;
        this.lastPercent = -1;
        this.crcErrorCount = 0;
        this.stateLock = new Object();
        this.otaStatus = 1;
        this.upgradeType = 1;
        this.sendCrcFlag = true;
        this.upgradeMode = 1;
        this.updateOption = 1;
        this.sppSendDelay = 50L;
        this.withoutResponse = true;
        this.progress = "0.00";
        this.deviceVersion = "";
        this.waitingAck = false;
        this.userDataSent = false;
        this.firmwarePath = "";
        Log.d("OtaService", "init");
        this.device = this.deviceState.device;
        // A null device gives a null address for the session.
        String address = this.device != null ? this.device.getAddress() : null;
        this.gattCallback = new GattCallback();
        BudsService budsService = BudsService.instance;
        if (budsService == null) {
            Log.i("OtaService", "mBudsService is null");
            return;
        }
        BudsLog.debug("BudsService", "getProxy " + this.device);
        // The map is read before ensureProxy, and hasProxy is checked after it.
        Map<BluetoothDevice, BudsProxy> proxies = budsService.proxyMap.get();
        budsService.ensureProxy(this.device);
        this.budsProxy = budsService.hasProxy(this.device) ? proxies.get(this.device) : null;
        if (this.budsProxy != null) {
            if (this.budsProxy.isPrimaryProfile()) {
                LeGattSession leGattSession = this.budsProxy.profileClient;
                if (leGattSession != null) {
                    // compareAndSet from null registers only when no listener is set, so an
                    // existing listener is kept and this callback gets no events from that
                    // session.
                    leGattSession.listenerRef.compareAndSet(null, this.gattCallback);
                }
            } else {
                ClassicSppSession classicSppSession = this.budsProxy.secondaryChannel;
                if (classicSppSession != null) {
                    classicSppSession.listenerRef.compareAndSet(null, this.gattCallback);
                    int state = classicSppSession.getState();
                    if (state == 0) {
                        BluetoothDevice proxyDevice = this.budsProxy.device;
                        // An SPP channel in state 0 is connected, with a flag telling whether the
                        // device is bonded.
                        classicSppSession.connect(proxyDevice, proxyDevice.getBondState() == BluetoothDevice.BOND_BONDED);
                    }
                }
            }
            // profileId 3 gives 16 and 4 gives 17, so deviceState.state becomes 3 for those
            // profiles and 2 otherwise; state 3 is passed to init and state 2 to buildPacket.
            int legacyCode = this.budsProxy.profileId == 3 ? 16 : this.budsProxy.profileId == 4 ? 17 : 0;
            this.deviceState.state = legacyCode != 16 && legacyCode != 17 ? 2 : 3;
        } else {
            Log.i("OtaService", "mBudsProxy is null " + this.device);
        }
        // The firmware context code replaces the default upgradeType 1, so the link-up path in
        // onStateUpdate depends on it.
        this.upgradeType = firmwareContext.code;
        this.withoutResponse = true;
        this.otaSession = new OtaSession();
        this.otaSession.init(this.upgradeType, this.deviceState.state == 3, false, false, false, address);
        this.stateHolder = new OtaStateHolder();
        this.writeListener = this.stateHolder;
        this.updateOption = 1;
        this.upgradeMode = 2;
        // Starts the link with code 656; the link-up report through onStateUpdate begins the
        // handshake.
        startConnect(656, this.device);
    }

    @Override
    public final OtaStateHolder getStateHolder() {
        return this.stateHolder;
    }

    @Override
    public final boolean startDataTransfer(FirmwareTransferListener firmwareTransferListener) {
        Log.d("OtaService", "startDataTransfer");
        boolean z = true;
        // After result 2312 only the end packet is resent, and the 2400 repeat restarts.
        if (this.lastResult == 2312) {
            sendBytes(this.otaSession.buildEndPacket(this.firmwarePath), true);
            BaseService.sendDelayedMessage(2400, 3000L, this.handler);
            return true;
        }
        this.listener2 = firmwareTransferListener;
        if (isFirmwareFilePresent()) {
            // A transfer already in the data phase and not at status 4 is left running.
            if (this.lastResult != 2324 || this.otaStatus == 4) {
                Log.d("OtaService", "start OTA begin ------------");
                restartOta();
                return z;
            }
        } else {
            dispatchStateChanged(2368);
            this.otaStatus = 8;
            notifyListener(8);
        }
        z = false;
        return z;
    }

    @Override
    public final void release() {
        GattCallback gattCallback = this.gattCallback;
        if (this.budsProxy != null) {
            if (this.budsProxy.isPrimaryProfile()) {
                LeGattSession leGattSession = this.budsProxy.profileClient;
                if (leGattSession != null) {
                    // compareAndSet from this callback removes it only if it is still the
                    // registered one.
                    leGattSession.listenerRef.compareAndSet(gattCallback, null);
                }
            } else {
                ClassicSppSession classicSppSession = this.budsProxy.secondaryChannel;
                if (classicSppSession != null) {
                    classicSppSession.listenerRef.compareAndSet(gattCallback, null);
                    // Only an SPP channel in state 2 is disconnected.
                    if (classicSppSession.getState() == 2) {
                        classicSppSession.disconnect();
                    }
                }
            }
        }
        OtaSession otaSession = this.otaSession;
        if (otaSession != null) {
            otaSession.chunks = null;
            otaSession.chunkIndex = 0;
            otaSession.lastPosition = 0;
            otaSession.packetCount = 0;
            otaSession.errorCounter = 0;
            otaSession.retryCount = 0;
            otaSession.pending = false;
            otaSession.lastCode = "";
            otaSession.savedPosition = 0;
            this.otaSession = null;
        }
        this.deviceVersion = "";
        this.firmwarePath = "";
        this.stateHolder = null;
        this.listener2 = null;
        this.lastResult = 0;
    }

    @Override
    public final void stopDataTransfer(Boolean bool) {
        Log.d("OtaService", "stopDataTransfer isCorrupt = " + bool);
        if (!bool) {
            this.otaStatus = 5;
        } else {
            this.otaStatus = 11;
        }
        notifyListener(this.otaStatus);
        BluetoothLeScanner bluetoothLeScanner = this.bleScanner;
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(this.scanCallback);
            this.bleScanner = null;
        }
        Handler handler = this.handler;
        if (handler != null) {
            // removeCallbacksAndMessages(null) cancels every pending message, which ends the 2324
            // loop, the 2400 repeat and all timeouts.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final boolean setOtaConfig(String str) {
        if (!new File(str).exists()) {
            dispatchStateChanged(2368);
            this.otaStatus = 8;
            notifyListener(8);
            return false;
        }
        this.firmwarePath = str;
        Log.d("OtaService", "setOtaConfig: -mPath: " + this.firmwarePath);
        return true;
    }

    /**
     * Link up (666) clears waitingAck and sendRetries and starts the handshake chosen by
     * upgradeType. Link down is ignored at status 5 or 8 and only logged while a version is known;
     * after success (9) a reconnect is scheduled; at status 1 the connection is retried.
     */
    public final void onStateUpdate(int i) {
        Log.d(this.tag, "onStatusChanged---Base");
        boolean z = i == 666;
        this.connected = z;
        Log.i("OtaService", "onStatusChanged: --------" + i);
        if (z) {
            this.waitingAck = false;
            this.sendRetries = 0;
            notifyStateChanged(666, "");
            if (this.upgradeType == 1) {
                sendProtocolVersionRequest();
            } else if (this.upgradeType == 0) {
                sendUserDataRequest();
            }
            return;
        }
        int i3 = this.otaStatus;
        if (i3 == 5 || i3 == 8) {
            return;
        }
        if (i3 != 1) {
            if (i3 != 9 && !this.deviceVersion.isEmpty()) {
                Log.d("OtaService", "onStatusChanged: -----------" + this.deviceVersion);
            } else if (this.otaStatus == 9) {
                // the buds reboot after a successful update; reconnect later
                this.handler.sendMessageDelayed(this.handler.obtainMessage(2386), 15000L);
            } else {
                notifyStateChanged(444, "");
            }
            return;
        }
        int i7 = this.sendRetries + 1;
        this.sendRetries = i7;
        // The third disconnect at status 1 reports 444 instead of reconnecting; the counter resets
        // on a link-up.
        if (i7 == 3) {
            notifyStateChanged(444, "");
            return;
        }
        // Reconnects with the code it was given.
        startConnect(i, this.device);
    }

    public final void notifyListener(int i) {
        OtaController.OtaListener otaListener = this.listener2;
        if (otaListener != null) {
            otaListener.onStateChanged(i, this.deviceState.device);
        }
    }

    public final boolean isFirmwareFilePresent() {
        Log.d("OtaService", "checkOtaState, mPath= " + this.firmwarePath);
        return new File(this.firmwarePath).exists();
    }

    /**
     * Sets status 2, sends the user-data request first if none has gone out, then the version
     * request, and arms the five-second 2384 timeout.
     */
    public final void requestVersion() {
        if (this.otaSession == null) {
            return;
        }
        Log.d("OtaService", "getCurrentVersion");
        this.otaStatus = 2;
        if (this.userDataSent) {
            sendBytes(this.otaSession.buildVersionRequest(), true);
        } else {
            Log.d("OtaService", "sendSetUserData before getversion");
            sendUserDataRequest();
            sendBytes(this.otaSession.buildVersionRequest(), true);
        }
        BaseService.sendDelayedMessage(2384, 5000L, this.handler);
    }

    /**
     * With upgradeType 1 and withoutResponse, posts message 2324 after sppSendDelay (50 ms by
     * default), and the handler sends and reschedules; otherwise sends at once and leaves the next
     * step to a response or write callback.
     */
    public final void sendNextPacket() {
        Log.d("OtaService", "otaSendData mOTAStatus = ".concat(StringUtils.statusName(this.otaStatus)));
        if (this.otaStatus == 4) {
            return;
        }
        int i = this.upgradeType;
        boolean zIsWithoutResponse = this.withoutResponse;
        long j = this.sppSendDelay;
        Log.d("OtaService", "otaSendData: ---USER_FLAG=" + i + ", isWithoutResponse=" + zIsWithoutResponse + ", sppSendDataDelay=" + j);
        if (i == 1 && zIsWithoutResponse) {
            Log.d("OtaService", "sendPacketDataDelay----");
            this.handler.sendMessageDelayed(this.handler.obtainMessage(2324), j);
        } else {
            sendPacketData();
        }
    }

    /**
     * Queues bArr on the proxy's main handler; z false switches the GATT characteristic to
     * no-response writes, and z true leaves its write type as it is.
     */
    public final boolean sendBytes(byte[] bArr, boolean z) {
        Log.d("OtaService", "otaSendData OTA status = ".concat(StringUtils.statusName(this.otaStatus)));
        if (this.otaStatus == 4) {
            return false;
        }
        BudsProxy budsProxy = this.budsProxy;
        if (budsProxy == null) {
            Log.d("OtaService", "mBudsProxy  is null !!!!!!!!");
            return false;
        }
        boolean zIsPrimaryProfile = budsProxy.isPrimaryProfile();
        Handler handler = budsProxy.mainHandler;
        boolean z2 = false;
        if (zIsPrimaryProfile) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = budsProxy.readCharacteristic;
            if (bluetoothGattCharacteristic != null) {
                if (!z) {
                    // Write type 1 is BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE.
                    bluetoothGattCharacteristic.setWriteType(1);
                }
                if (budsProxy.profileClient.getState() != 0) {
                    // true means the command was queued on the proxy's handler, not that it
                    // reached the buds.
                    handler.post(new ProxyCommandTask(budsProxy, 8, bArr));
                    z2 = true;
                } else {
                    BudsLog.warn("BudsProxy", "send ota command: buds disconnected");
                }
            } else {
                BudsLog.warn("BudsProxy", "characteristic or payload is null");
            }
        } else if (budsProxy.secondaryChannel.getState() != 0) {
            handler.post(new CommandTask(budsProxy, 5, bArr));
            z2 = true;
        } else {
            BudsLog.warn("BudsProxy", "send ota command: buds disconnected");
        }
        // A send that cannot be queued fails the transfer with 2375 and status 8.
        if (!z2) {
            dispatchStateChanged(2375);
            this.otaStatus = 8;
            notifyListener(8);
            Log.d("OtaService", "otaSendData: STATUS_Fail");
            return false;
        }
        if (this.debugBuild) {
            Log.d("OtaService", "otaSendData: data:" + CdsUtil.bytesToHex(bArr));
        }
        return true;
    }

    /**
     * Sends opcode -103 with a four-byte payload and arms the three-second 2387 timeout; the
     * answer -102 switches the session to mode 1.
     */
    public final void sendProtocolVersionRequest() {
        Log.d("OtaService", "sendGetProtocolVersionData");
        OtaSession otaSession = this.otaSession;
        if (otaSession == null) {
            return;
        }
        byte[] bArr = {-103};
        byte[] bArr2 = new byte[4];
        bArr2[3] = this.sendCrcFlag ? (byte) 1 : (byte) 0;
        int i = otaSession.mode;
        byte[] bArr3 = otaSession.salt;
        // In mode 1 the second field is the payload length, e.g. [-103][intToLeBytes(4)][salt][0,
        // 0, 0, 1] when sendCrcFlag is set; in other modes the salt fills that field.
        byte[] bArrIntToLeBytes = i == 1 ? CdsUtil.intToLeBytes(4) : bArr3;
        byte[] bArrConcatBytes = CdsUtil.concatBytes(bArr, bArrIntToLeBytes, bArr3, bArr2);
        if (otaSession.encrypted) {
            bArrConcatBytes = otaSession.encrypt(bArrConcatBytes);
        }
        sendBytes(bArrConcatBytes, true);
        Handler handler = this.handler;
        BaseService.sendDelayedMessage(2387, 3000L, handler);
        Log.i("OtaService", "addTimeOutMsg MSG_GET_PROTOCOL_VERSION_TIME_OUT: ---------".concat(String.valueOf(handler)));
    }

    public final void sendDeviceInfoRequest() {
        // A known deviceVersion skips this request and goes on to the status query.
        if (this.deviceVersion.length() > 0) {
            sendQueryStatus();
            return;
        }
        OtaSession otaSession = this.otaSession;
        if (otaSession == null) {
            return;
        }
        byte[] bArr = {-101};
        int i = otaSession.mode;
        byte[] bArr2 = otaSession.salt;
        // The payload is the salt itself, with length 0 in mode 1.
        byte[] bArrConcatBytes = CdsUtil.concatBytes(bArr, i == 1 ? CdsUtil.intToLeBytes(0) : bArr2, bArr2, bArr2);
        if (otaSession.encrypted) {
            bArrConcatBytes = otaSession.encrypt(bArrConcatBytes);
        }
        sendBytes(bArrConcatBytes, true);
        BaseService.sendDelayedMessage(2385, 3000L, this.handler);
    }

    /**
     * Builds the next packet from OtaSession, reports progress and sends it; returns true only
     * when the packet was queued.
     */
    public final boolean sendPacketData() {
        Log.d("OtaService", "sendPacketData----" + this.waitingAck);
        if (this.waitingAck) {
            return false;
        }
        synchronized (this.stateLock) {
            if (isFirmwareFilePresent()) {
                OtaSession otaSession = this.otaSession;
                if (otaSession != null) {
                    byte[] bArrBuildPacket = otaSession.buildPacket(this.firmwarePath, this.deviceState.state == 2);
                    if (this.debugBuild) {
                        Log.i("OtaService", "sendPacketData: ------" + CdsUtil.bytesToHex(bArrBuildPacket));
                    }
                    // With updateOption 6 the opcode is at index 1, otherwise at 0.
                    if (bArrBuildPacket[this.updateOption == 6 ? 1 : 0] != -123) {
                        Log.i("OtaService", "sendPacketData: -------curOtaResult = 0");
                        // Zeroing lastResult makes this packet go with response, since the write
                        // mode below checks lastResult == 0.
                        this.lastResult = 0;
                    }
                    // a CRC packet arms a confirmation timeout
                    int pendingTimeout;
                    // A CRC packet (opcode -126) arms the five-second 2391 timeout, removed again
                    // if the send fails.
                    if (bArrBuildPacket[this.updateOption == 6 ? 1 : 0] == -126) {
                        pendingTimeout = 2391;
                        BaseService.sendDelayedMessage(2391, 5000L, this.handler);
                    } else {
                        pendingTimeout = -1;
                    }
                    // otaSession is read again because another thread can clear it while this
                    // packet is built.
                    OtaSession currentSession = this.otaSession;
                    if (currentSession == null) {
                        if (pendingTimeout != -1) {
                            this.handler.removeMessages(pendingTimeout);
                        }
                        return false;
                    }
                    this.progress = currentSession.progressText();
                    if (this.debugBuild) {
                        Log.i("OtaService", "progress: --------" + this.progress);
                    }
                    if (this.progress.length() > 0) {
                        String str2 = this.progress;
                        if (str2 == null) {
                            Log.e("OtaService", "isFloat: null string");
                            // Progress text that does not parse as a float stops the transfer as
                            // corrupt (status 11).
                            stopDataTransfer(true);
                            return false;
                        }
                        try {
                            Float.parseFloat(str2);
                        } catch (NumberFormatException e) {
                            Log.e("OtaService", "isFloat: ".concat(str2), e);
                            stopDataTransfer(true);
                            return false;
                        }
                        // Only the whole-number part is reported, and only when it changes:
                        // "12.75" reports 12, and a following "12.99" reports nothing.
                        int iIntValue = Float.valueOf(this.progress).intValue();
                        if (this.lastPercent != iIntValue) {
                            this.lastPercent = iIntValue;
                            OtaController.OtaListener otaListener = this.listener2;
                            if (otaListener != null) {
                                otaListener.onProgress(iIntValue, this.deviceState.device);
                            }
                            notifyStateChanged(2336, this.progress);
                        }
                    }
                    // The packet goes without response only when lastResult is nonzero,
                    // upgradeType is 1 and withoutResponse is set.
                    boolean zSendBytes = sendBytes(bArrBuildPacket, this.lastResult == 0 || this.upgradeType != 1 || !this.withoutResponse);
                    if (!zSendBytes && pendingTimeout != -1) {
                        this.handler.removeMessages(pendingTimeout);
                    }
                    return zSendBytes;
                }
            }
            return false;
        }
    }

    /**
     * Sends opcode -112 with the session trailer, length 1 in mode 1, and arms the three-second
     * 2389 timeout.
     */
    public final void sendQueryStatus() {
        OtaSession otaSession = this.otaSession;
        if (otaSession == null) {
            return;
        }
        byte[] bArr = {-112};
        int i = otaSession.mode;
        byte[] bArr2 = otaSession.salt;
        byte[] bArrConcatBytes = CdsUtil.concatBytes(bArr, i == 1 ? CdsUtil.intToLeBytes(1) : bArr2, bArr2, otaSession.trailer);
        if (otaSession.encrypted) {
            bArrConcatBytes = otaSession.encrypt(bArrConcatBytes);
        }
        sendBytes(bArrConcatBytes, true);
        BaseService.sendDelayedMessage(2389, 3000L, this.handler);
    }

    /**
     * Sends opcode -105 with updateOption as the one payload byte, marks user data as sent and
     * arms the five-second 2392 timeout.
     */
    public final void sendUserDataRequest() {
        Log.d("OtaService", "sendSetUserData");
        OtaSession otaSession = this.otaSession;
        if (otaSession == null) {
            return;
        }
        byte[] bArr = {-105};
        int i = otaSession.mode;
        byte[] bArr2 = otaSession.salt;
        byte[] bArrConcatBytes = CdsUtil.concatBytes(bArr, i == 1 ? CdsUtil.intToLeBytes(1) : bArr2, bArr2, new byte[]{(byte) this.updateOption});
        if (otaSession.encrypted) {
            bArrConcatBytes = otaSession.encrypt(bArrConcatBytes);
        }
        sendBytes(bArrConcatBytes, true);
        this.userDataSent = true;
        BaseService.sendDelayedMessage(2392, 5000L, this.handler);
    }

    /**
     * Sends opcode -99 with the upgrade mode byte and arms the three-second 2388 timeout, whose
     * expiry continues to the device info request.
     */
    public final void sendUpgradeTypeRequest() {
        Log.d("OtaService", "sendUpgrateTypeData");
        OtaSession otaSession = this.otaSession;
        if (otaSession == null) {
            return;
        }
        byte[] bArr = {-99};
        int i = otaSession.mode;
        byte[] bArr2 = otaSession.salt;
        byte[] bArrIntToLeBytes = i == 1 ? CdsUtil.intToLeBytes(1) : bArr2;
        byte[] bArr3 = new byte[1];
        int i2 = this.upgradeMode;
        bArr3[0] = (byte) (i2 == 1 ? 1 : i2 == 2 ? 2 : 0);
        byte[] bArrConcatBytes = CdsUtil.concatBytes(bArr, bArrIntToLeBytes, bArr2, bArr3);
        if (otaSession.encrypted) {
            bArrConcatBytes = otaSession.encrypt(bArrConcatBytes);
        }
        sendBytes(bArrConcatBytes, true);
        BaseService.sendDelayedMessage(2388, 3000L, this.handler);
    }

    /**
     * Clears lastResult and every retry counter, resets lastPercent so progress is reported
     * afresh, sets status 2 and begins the handshake with the upgrade type request.
     */
    public final void restartOta() {
        this.lastResult = 0;
        this.writeRetries = 0;
        this.sendRetries = 0;
        this.versionRetries = 0;
        this.crcRetries = 0;
        this.protocolRetries = 0;
        this.userDataRetries = 0;
        this.crcErrorCount = 0;
        this.lastPercent = -1;
        this.otaStatus = 2;
        notifyListener(this.otaStatus);
        try {
            // Blocks the calling thread for 200 ms before the first request.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sendUpgradeTypeRequest();
    }

    /** The link came up (666) or went (444): BaseService's state change, handled here. */
    @Override
    public void handleStateChanged(int state) {
        onStateUpdate(state);
    }

    /** A step of the transfer, reported as BaseService reports state changes. */
    public final void notifyStateChanged(int msg, String str) {
        callBackStateChangedMessage(msg, str);
    }

    /** A failure (or timeout) of the transfer, reported to the service's listener. */
    public final void dispatchStateChanged(int msg) {
        callBackMessage(msg);
    }
}
