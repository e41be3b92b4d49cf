/*
 * Decodes raw protocol data units (PDUs) received by a BudsProxy into Command objects, turns each
 * one into stored configuration and device state, and forwards the results to listeners, with each
 * listener notification started on a fresh thread. The run method switches on action. Action 3
 * parses the bytes, sorts each command by opcode, updates the proxy's config store through
 * getConfigInfo(), and starts follow-up tasks. Actions 4 and 5 are those follow-ups: they pass a
 * ConfigPacket or a DeviceStatus to the proxy's registered callbacks. State shared between runs
 * lives in static fields of DeviceStatusResult and CurrentTimeCommand and in proxy fields such as
 * cacheFile, textBuffer, rawBuffer, pendingState and multiPacketSeqNo. Log collection goes step by
 * step: each incoming packet sends the request for the next one.
 */
package app.dispatch

import android.util.Log
import app.buds.BudsProxy
import app.buds.BudsRetryTask
import app.buds.ConfigTimeoutTask
import app.buds.InitTask
import app.cds.CdsUtil
import task.CommandTask
import command.ConfigItem
import command.ConfigPacket
import command.GestureConfig
import app.format.ToStringFormatter
import app.gesture.GestureNotifyTask
import util.BudsLog
import device.protocol.Command
import device.protocol.PduResponse
import app.dispatch.ProxyCommandTask
import model.AudioSharingConfig
import command.CurrentTimeCommand
import model.DeviceStatus
import command.DeviceStatusResult
import app.status.IndexedConfig
import app.tasks.ConfigSetTask
import app.tasks.ZendaDexTask
import flags.ProfileFlags
import buds.protocol.PduParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter

/**
 * target is always cast to BudsProxy, and the type of argument depends on action: ByteArray? for
 * 3, ConfigPacket for 4, DeviceStatus for 5. A mismatched pairing throws ClassCastException as
 * soon as the branch starts. The task runs on whatever thread executes it, and every follow-up
 * task it creates gets its own new Thread, so several instances can run at once against the same
 * proxy and the same static buffers.
 */
class PduDispatchTask(
    val target: Any,
    val action: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        // Only actions 3, 4 and 5 do anything; any other value falls through the when and the task
        // ends without effect.
        when (action) {
            3 -> {
                val proxy = target as BudsProxy
                val pdu = argument as ByteArray?
                val parsed: List<Command>? = if (proxy.isSecondaryProfile) {
                    PduParser.parseMultiPdu(pdu)
                } else {
                    val list = ArrayList<Command>()
                    // The fixed header is 8 bytes long, so anything shorter gives an empty list.
                    // The empty list is then logged as "pdu is null" below, and no command is
                    // dispatched.
                    if (pdu == null || pdu.size < 8) {
                        BudsLog.e("PduParser", "invalid pdu ")
                        list
                    } else {
                        // The hex text serves two purposes: it is logged, and it is compared
                        // against fixed comma-separated marker sequences to decide which parser to
                        // use.
                        val hex = PduParser.bytesToHex(pdu)
                        BudsLog.d("PduParser", "parseBlePdu: hex data $hex")

                        // A buffer that both begins and ends with these exact marker sequences
                        // holds several framed commands and goes to parseMultiPdu. Any other
                        // buffer is read as one command with a single 8-byte header.
                        if (hex.startsWith("48,45,41,44,") && hex.endsWith("54,41,49,4c,")) {
                            PduParser.parseMultiPdu(pdu)
                        } else {
                            // Bytes 0–1 are reversed before the little-endian read, so they are
                            // taken most significant first. For example, bytes 0x01,0x02 become
                            // 0x02,0x01 and then read as 0x0102 = 258. Bytes 2 and 3 are read as
                            // single unsigned values.
                            val int16 = PduParser.bytesToIntLe(PduParser.reverseBytes(PduParser.copyRange(pdu, 0, 2)))
                            val int8 = PduParser.bytesToIntLe(PduParser.copyRange(pdu, 2, 1))
                            val int82 = PduParser.bytesToIntLe(PduParser.copyRange(pdu, 3, 1))
                            // Bytes 4–5 hold the payload length in plain little-endian order. For
                            // example, 0x05,0x00 gives 5. This value decides how many payload
                            // bytes are copied.
                            val int162 = PduParser.bytesToIntLe(PduParser.copyRange(pdu, 4, 2))

                            // Bytes 6–7 are read little-endian and passed to Command as its last
                            // header value without further checks here.
                            val int163 = PduParser.bytesToIntLe(PduParser.copyRange(pdu, 6, 2))

                            // The buffer must hold at least 8 + length bytes. For example, a
                            // 12-byte buffer that declares length 5 needs 13 bytes, so the result
                            // is null and nothing is dispatched. Bytes beyond 8 + length are
                            // accepted but never copied.
                            if (pdu.size < int162 + 8) {
                                BudsLog.e("PduParser", "payload length not match, expect is " + int162 + " actual is " + (pdu.size - 8))
                                null
                            } else {

                                // The payload is exactly the declared length starting at offset 8.
                                // The five header values and this slice form the single Command in
                                // the list.
                                val copyRange = PduParser.copyRange(pdu, 8, int162)
                                list.add(Command(int16, int8, int82, int162, int163, copyRange))
                                list
                            }
                        }
                    }
                }
                // Two failures lead here and get the same log line with no further action: the
                // null result of a length mismatch and the empty list of a short buffer.
                if (parsed == null || parsed.isEmpty()) {
                    BudsLog.e("BudsProxy", "pdu is null")
                } else {
                    // Each command is handled on its own. The continue statements inside the
                    // opcode switches skip only the current command, not the rest of the list.
                    for (command in parsed) {
                        // Null entries from the multi-PDU parser are skipped rather than ending
                        // the loop.
                        if (command == null) continue
                        BudsLog.i("BudsProxy", "receive response: $command")
                        val pduResponse = PduResponse()
                        val code = command.opCode
                        pduResponse.opCode = code
                        // The response type comes from the high byte of the opcode. Code 2 is
                        // checked first, because its high byte is 0 and would otherwise make it
                        // type 1. For example, 0x0301 = 769 has high byte 3 and gives type 2, and
                        // 40 has high byte 0 and gives type 1. A high byte outside 0, 1, 2, 3, 4,
                        // 5, 7 and 10 gives type 0, and no branch below handles type 0.
                        val i8 = code shr 8
                        val responseType = if (code == 2) {
                            2
                        } else if (i8 == 0) {
                            1
                        } else if (i8 != 1 && i8 != 2 && i8 != 3 && i8 != 4 && i8 != 5 && i8 != 7 && i8 != 10) {
                            0
                        } else {
                            2
                        }
                        // The raw payload is copied into the PduResponse so that the PduParser
                        // helpers below can read the opcode and the payload from one object.
                        val payload = command.payload
                        pduResponse.payload = payload
                        val handler = proxy.mainHandler
                        val bluetoothDevice = proxy.device
                        if (responseType == 1) {
                            // Codes 9 and 5 can expand into several ConfigPackets. Each packet is
                            // stored on the proxy and reported on its own thread through action 4.
                            // The branch then yields null, so the type checks further down never
                            // run for these two codes.
                            val responsePacket = if (code == 9 || code == 5) {
                                val buildDeviceStates = PduParser.buildDeviceStates(bluetoothDevice, pduResponse)
                                if (buildDeviceStates != null) {
                                    for (configPacket in buildDeviceStates) {
                                        proxy.storeConfigResponse(configPacket)
                                        Thread(
                                            PduDispatchTask(
                                                proxy,
                                                4,
                                                configPacket
                                            )
                                        ).start()
                                    }
                                }
                                null
                            } else {
                                // Every other type-1 code becomes at most one packet. A null
                                // result is passed over silently in the else branch below.
                                PduParser.parseDevicePayload(bluetoothDevice, pduResponse)
                            }
                            when (code) {
                                // The skip list drops the command after parsing. In this type-1
                                // branch only 7 can match, because every other listed code is 256
                                // or higher. Code 7 is therefore parsed by parseDevicePayload, but
                                // the result is never stored or reported.
                                7, 260, 258, 513, 515, 771, 774, 779, 781, 783, 2560, 1024, 791, 793, 797, 1027, 1029, 1031, 1035, 1537 -> {
                                    continue
                                }
                                else -> {
                                    if (responsePacket != null) {
                                        // Code 15 is not stored or reported. Its payload goes
                                        // through CdsUtil.calculateHmac, and the result is passed
                                        // to readAccountKey. A null payload skips that call.
                                        if (code == 15) {
                                            val rawPayload = responsePacket.payload
                                            if (rawPayload != null) {
                                                proxy.readAccountKey(CdsUtil.calculateHmac(rawPayload))
                                            }
                                        } else {
                                            // Every other packet is stored first, so a listener
                                            // that reads the proxy's stored responses during the
                                            // action 4 callback already finds this one.
                                            proxy.storeConfigResponse(responsePacket)
                                            // Code 6 is stored but never passed to the
                                            // device-report callback.
                                            if (code != 6) {
                                                Thread(
                                                    PduDispatchTask(
                                                        proxy,
                                                        4,
                                                        responsePacket
                                                    )
                                                ).start()
                                            }
                                            // What happens next depends on the packet's type. Type
                                            // 0 acknowledges the request. Type 5 either completes
                                            // the connect sequence or triggers a refresh. Type 7
                                            // starts the config fetch if configReady is still
                                            // false. All other types stop after storing and
                                            // reporting.
                                            val kind = responsePacket.type
                                            if (kind != 0) {
                                                if (kind != 5) {
                                                    if (kind == 7) {
                                                        val configReady = proxy.configReady
                                                        if (!configReady) {
                                                            // The timeout is posted 1000 ms ahead, before
                                                            // request 787 goes out, so it fires even if the
                                                            // request is never sent because isFetchAllowed is
                                                            // false.
                                                            handler.postDelayed(ConfigTimeoutTask(proxy), 1000L)
                                                            if (proxy.isFetchAllowed) proxy.dispatchConfig(787, null)
                                                        }
                                                    }
                                                } else if (proxy.connecting && BudsProxy.supportsAnc(responsePacket)) {
                                                    // This runs only while connecting is true, which a
                                                    // supported profile version in a type-0 packet sets.
                                                    proxy.listSupportInfo()
                                                    // Clearing the flag means any later type-5 packet
                                                    // takes the refreshInfoAndConfigs path instead.
                                                    proxy.connecting = false
                                                } else {
                                                    // This branch covers type-5 packets that arrive when
                                                    // no connect is pending or that fail supportsAnc.
                                                    proxy.refreshInfoAndConfigs()
                                                }
                                            } else {
                                                // An unsupported profile version leaves connecting
                                                // as it was, but the opcode is still marked as
                                                // acknowledged below.
                                                if (BudsProxy.isProfileVersionSupported(responsePacket)) {
                                                    proxy.connecting = true
                                                }
                                                // markAcked receives the opcode of this response, so
                                                // the retry helper matches it against the opcode it
                                                // is waiting for.
                                                proxy.retryHelper.markAcked(code)
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (responseType == 2) {
                            // Type-2 commands use the same skip list, checked before any payload
                            // is read. A code must be removed from this list before any branch
                            // below can handle it.
                            when (code) {
                                7, 260, 258, 513, 515, 771, 774, 779, 781, 783, 2560, 1024, 791, 793, 797, 1027, 1029, 1031, 1035, 1537 -> {
                                    continue
                                }
                                else -> {
                                    // Code 2 carries a batch of settings. The count is read from
                                    // byte 0 and is followed by that many 3-byte groups (kind, a,
                                    // b) at offsets 1+3i, 2+3i and 3+3i. The payload must hold 1 +
                                    // 3 × count bytes.
                                    if (code == 2) {
                                        val payload2 = payload as ByteArray
                                        val arrayList = ArrayList<ConfigItem>()
                                        // Worked example: payload [2, 0,5,9, 1,3,4] gives count 2.
                                        // Group 0 is kind 0 with b = 9, which gives ConfigItem(2)
                                        // with value 9 at index 1. Group 1 is kind 1, which gives
                                        // ConfigItem(8) with 3 at index 0 and 4 at index 1.
                                        val lengthToCode = PduParser.readUnsignedLe(payload2, 0, 1)
                                        for (i9 in 0 until lengthToCode) {
                                            val int83 = PduParser.readUnsignedLe(payload2, (i9 * 3) + 1, 1)
                                            val int84 = PduParser.readUnsignedLe(payload2, (i9 * 3) + 2, 1)
                                            val int85 = PduParser.readUnsignedLe(payload2, (i9 * 3) + 3, 1)
                                            // Each kind maps to a fixed config type. Kinds 21 and
                                            // anything above 22 match no branch and add nothing.
                                            // Most kinds put a at index 0 and b at index 1.
                                            when (int83) {
                                                // Kind 0 sets only index 1, from b. Byte a is read
                                                // but not used.
                                                0 -> {
                                                    val commandResult2 = ConfigItem(2).apply {
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                1 -> {
                                                    val commandResult2 = ConfigItem(8).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                2 -> {
                                                    val commandResult2 = ConfigItem(10).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                3 -> {
                                                    val commandResult2 = ConfigItem(11).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                // Kind 4 puts b at index 0 rather than index 1, and
                                                // it ignores a.
                                                4 -> {
                                                    val commandResult2 = ConfigItem(5).apply {
                                                        setValue(0, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                5 -> {
                                                    val commandResult2 = ConfigItem(13).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                6 -> {
                                                    val commandResult2 = ConfigItem(9).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                7 -> {
                                                    val commandResult2 = ConfigItem(0).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                8 -> {
                                                    val commandResult2 = ConfigItem(21).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                9 -> {
                                                    val commandResult2 = ConfigItem(22).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                10 -> {
                                                    val commandResult2 = ConfigItem(23).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                11 -> {
                                                    val commandResult2 = ConfigItem(24).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                12 -> {
                                                    val commandResult2 = ConfigItem(25).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                13 -> {
                                                    val commandResult2 = ConfigItem(26).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                14 -> {
                                                    val commandResult2 = ConfigItem(27).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                15 -> {
                                                    val commandResult2 = ConfigItem(28).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                16 -> {
                                                    val commandResult2 = ConfigItem(29).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                17 -> {
                                                    val commandResult2 = ConfigItem(30).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                18 -> {
                                                    // Kind 18 produces two items, types 31 and 32, from
                                                    // one group. Both put b at
                                                    // DeviceStatusResult.SECOND_INDEX instead of index
                                                    // 1.
                                                    val commandResult22 = ConfigItem(31).apply {
                                                        setValue(0, int84)
                                                        setValue(
                                                            DeviceStatusResult.SECOND_INDEX,
                                                            int85
                                                        )
                                                    }
                                                    val commandResult23 = ConfigItem(32).apply {
                                                        setValue(0, int84)
                                                        setValue(
                                                            DeviceStatusResult.SECOND_INDEX,
                                                            int85
                                                        )
                                                    }
                                                    arrayList.add(commandResult22)
                                                    arrayList.add(commandResult23)
                                                }
                                                19 -> {
                                                    // Kind 19 produces three items, types 33, 34 and 35,
                                                    // with b at CurrentTimeCommand.SECOND_INDEX.
                                                    val commandResult24 = ConfigItem(33).apply {
                                                        setValue(0, int84)
                                                        setValue(CurrentTimeCommand.SECOND_INDEX, int85)
                                                    }
                                                    val commandResult25 = ConfigItem(34).apply {
                                                        setValue(0, int84)
                                                        setValue(CurrentTimeCommand.SECOND_INDEX, int85)
                                                    }
                                                    val commandResult26 = ConfigItem(35).apply {
                                                        setValue(0, int84)
                                                        setValue(CurrentTimeCommand.SECOND_INDEX, int85)
                                                    }
                                                    arrayList.add(commandResult24)
                                                    arrayList.add(commandResult25)
                                                    arrayList.add(commandResult26)
                                                }
                                                20 -> {
                                                    val commandResult2 = ConfigItem(36).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                                22 -> {
                                                    val commandResult2 = ConfigItem(37).apply {
                                                        setValue(0, int84)
                                                        setValue(1, int85)
                                                    }
                                                    arrayList.add(commandResult2)
                                                }
                                            }
                                        }
                                        // All items are written to the store before the notifying
                                        // task starts, so the listener sees the updated store.
                                        // With a count of 0 the list is empty and CommandTask
                                        // still starts with it.
                                        for (commandResult22 in arrayList) {
                                            proxy.getConfigInfo()?.setConfig(commandResult22)
                                        }
                                        // The whole batch goes to one CommandTask with action 3 on
                                        // a new thread, not one task per item.
                                        Thread(
                                            CommandTask(
                                                proxy,
                                                3,
                                                arrayList
                                            )
                                        ).start()
                                    } else if (code == 768 || code == 770 || code == 775 || code == 769 || code == 773 || code == 774 || code == 777 || code == 776 || code == 772) {
                                        // A payload that does not parse as an equaliser config is
                                        // logged and skipped, and the loop moves on to the next
                                        // command.
                                        val configPacket2 = PduParser.parseEqualiserConfig(pduResponse)
                                        if (configPacket2 == null) {
                                            BudsLog.e("BudsProxy", "EQ config is null")
                                            continue
                                        }
                                        // The opcode is mapped to a slot that setCommonConfigValue
                                        // and ConfigSetTask both receive: 768 and 775 go to 0, 769
                                        // to 1, 770 and 776 to 2, 772 to 3, and 773, 774 and 777
                                        // to 4. For example, a 776 response is stored in slot 2.
                                        val int86 = when (code) {
                                            769 -> {
                                                val isFetchAllowed = proxy.isFetchAllowed
                                                // A 769 response can start a follow-up request 773
                                                // with a single fixed byte. This happens only when
                                                // fetching is allowed and hasNoiseCancelMarker
                                                // accepts the parsed config.
                                                if (isFetchAllowed && BudsProxy.hasNoiseCancelMarker(configPacket2)
                                                ) {
                                                    proxy.dispatchConfig(773, byteArrayOf(63))
                                                }
                                                1
                                            }
                                            774, 777, 773 -> 4
                                            768, 775 -> 0
                                            770, 776 -> 2
                                            772 -> {
                                                // A 772 response that arrives before configReady
                                                // starts BudsRetryTask with mode 0, and the response
                                                // is still stored in slot 3.
                                                if (!proxy.configReady) {
                                                    Thread(BudsRetryTask(proxy, 0)).start()
                                                }
                                                3
                                            }
                                            else -> continue
                                        }
                                        // The store is updated before ConfigSetTask starts, with
                                        // the same slot and the literal 1 as its second argument.
                                        proxy.getConfigInfo()?.setCommonConfigValue(int86, configPacket2)
                                        Thread(
                                            ConfigSetTask(
                                                int86,
                                                1,
                                                proxy,
                                                configPacket2
                                            )
                                        ).start()
                                    } else if (code == 1032 || code == 1033 || code == 1030) {
                                        // Codes 1030, 1032 and 1033 are parsed as dual-device
                                        // info. The result is stored with setDualConfig and passed
                                        // to ProxyCommandTask with action 6.
                                        val parseDeviceInfo = PduParser.parseDeviceInfo(pduResponse)
                                        proxy.getConfigInfo()?.setDualConfig(parseDeviceInfo)
                                        Thread(
                                            ProxyCommandTask(
                                                proxy,
                                                6,
                                                parseDeviceInfo
                                            )
                                        ).start()
                                    } else if (code == 257 || code == 261) {
                                        // A gesture payload is read as three single unsigned
                                        // bytes, in order, into the GestureConfig constructor. It
                                        // must be at least 3 bytes long.
                                        val payload3 = pduResponse.payload as ByteArray
                                        val gestureConfig = if (code == 257 || code == 261) {
                                            GestureConfig(
                                                PduParser.readUnsignedLe(payload3, 0, 1),
                                                PduParser.readUnsignedLe(payload3, 1, 1),
                                                PduParser.readUnsignedLe(payload3, 2, 1)
                                            )
                                        } else {
                                            null
                                        }
                                        if (gestureConfig != null) {
                                            // Any type other than 255 is an ordinary gesture
                                            // setting: it is stored as an indexed value and
                                            // announced through GestureNotifyTask with action 7.
                                            // Type 255 is treated as a tutorial check and is never
                                            // stored.
                                            if (gestureConfig.type != 255) {
                                                proxy.getConfigInfo()?.setIndexedValue(gestureConfig)
                                                Thread(
                                                    GestureNotifyTask(
                                                        proxy,
                                                        7,
                                                        gestureConfig
                                                    )
                                                ).start()
                                            } else {
                                                // index and value from the tutorial record are
                                                // compared against proxy.demoModeValue to choose the
                                                // mode passed to ZendaDexTask.
                                                val i10 = gestureConfig.index
                                                val i11 = gestureConfig.value
                                                BudsLog.i(
                                                    "BudsProxy",
                                                    "check gesture tutorial: index is $i10 config is $i11"
                                                )
                                                val demoModeValue = proxy.demoModeValue
                                                // This log line fires only when both the demo value
                                                // and the config value are 0. It does not affect
                                                // which mode is chosen.
                                                if (demoModeValue == i11 && demoModeValue == 0) {
                                                    BudsLog.v("BudsProxy", "not in demo mode " + proxy.demoModeValue)
                                                }
                                                // Mode 0 is chosen only when demoModeValue is
                                                // non-zero, equals the config value, and the index
                                                // matches that demo value: 1 needs index 0 or 1, 5
                                                // needs 4, 6 needs 5, 7 needs 3, and 18 needs 6. For
                                                // example, demo 5 with value 5 and index 4 gives
                                                // mode 0, and index 2 gives mode 1. Any other demo
                                                // value always gives mode 1.
                                                if (demoModeValue != i11 || demoModeValue == 0 || !(when (demoModeValue != 1) {
                                                        true -> when (demoModeValue != 5) {
                                                            true -> when (demoModeValue != 6) {
                                                                true -> when (demoModeValue != 7) {
                                                                    true -> (demoModeValue == 18 && (i10 == 6))
                                                                    else -> (i10 == 3)
                                                                }
                                                                else -> (i10 == 5)
                                                            }
                                                            else -> (i10 == 4)
                                                        }
                                                        else -> (i10 == 1 || i10 == 0)
                                                    })
                                                ) {
                                                    Thread(ZendaDexTask(proxy, gestureConfig, 1)).start()
                                                } else {
                                                    Thread(ZendaDexTask(proxy, gestureConfig, 0)).start()
                                                }
                                            }
                                        }
                                    } else if (code != 256) {
                                        // Codes 2561 and 2562 are parsed as audio-sharing configs
                                        // in the else branch further down. Every other code except
                                        // 256 goes through the single-config table.
                                        if (code != 2562 && code != 2561) {
                                            // The result starts as the shared ACK_PACKET. It is
                                            // replaced below for every code except 1793, so only
                                            // 1793 reports the acknowledgement packet itself.
                                            var commandResult27: ConfigItem? = PduParser.ACK_PACKET
                                            // logLength defaults to the full capacity of the
                                            // static log buffer. Only a 1793 payload that passes
                                            // the size check shortens it to the bytes actually
                                            // received.
                                            var logLength = DeviceStatusResult.logBuffer.size
                                            // Each opcode builds a ConfigItem from fixed payload
                                            // offsets. Codes not listed give null and end as
                                            // "config is null". Some entries yield null but set
                                            // static state, and that state is what the
                                            // log-collection steps below read.
                                            val parsedResult: ConfigItem? = when (code) {
                                                259, 262 -> {
                                                    val commandResult28 = ConfigItem(0).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult28
                                                }
                                                // Codes 512 and 516 store byte 0 at index 0 and byte
                                                // 1 at index 1.
                                                512, 516 -> {
                                                    val int87 = PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                    val commandResult29 = ConfigItem(1).apply {
                                                        setValue(0, int87)
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult29
                                                }
                                                // Codes 514 and 517 use the reverse order: byte 1
                                                // goes to index 0 and byte 0 to index 1.
                                                514, 517 -> {
                                                    val int88 = PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                    val commandResult30 = ConfigItem(2).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                        setValue(1, int88)
                                                    }
                                                    commandResult30
                                                }
                                                519 -> {
                                                    val commandResult31 = ConfigItem(19).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult31
                                                }
                                                520, 522 -> {
                                                    val commandResult32 = ConfigItem(37).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult32
                                                }
                                                // Two flag bytes a and b are folded into one value
                                                // at index 1: a = 1 and b = 0 gives 1, a = 1 and b =
                                                // 1 gives 2, and anything else gives 0. For example,
                                                // [0,1] gives 0 and [1,1] gives 2.
                                                778, 784 -> {
                                                    val int89 = PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                    val int810 = PduParser.readUnsignedLe(payload, 1, 1)
                                                    ConfigItem(8).apply {
                                                        if (int89 == 1 && int810 == 0) {
                                                            setValue(1, 1)
                                                        } else if (int810 == 1 && int89 == 1) {
                                                            setValue(1, 2)
                                                        } else {
                                                            setValue(1, 0)
                                                        }
                                                    }
                                                }
                                                780, 785 -> {
                                                    ConfigItem(10).apply {
                                                        // A payload of exactly two bytes fills indexes 0 and
                                                        // 1. Any other length fills only index 1, from byte
                                                        // 0, and leaves index 0 unset.
                                                        if ((payload as ByteArray).size == 2) {
                                                            setValue(0, PduParser.readUnsignedLe(payload, 0, 1))
                                                            setValue(1, PduParser.readUnsignedLe(payload, 1, 1))
                                                        } else {
                                                            setValue(1, PduParser.readUnsignedLe(payload, 0, 1))
                                                        }
                                                    }
                                                }
                                                782, 786 -> {
                                                    val commandResult33 = ConfigItem(11).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult33
                                                }
                                                787, 789 -> {
                                                    val commandResult34 = ConfigItem(21).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult34
                                                }
                                                790, 794 -> {
                                                    val commandResult35 = ConfigItem(25).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult35
                                                }
                                                792, 795 -> {
                                                    val commandResult36 = ConfigItem(27).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult36
                                                }
                                                796, 798 -> {
                                                    val commandResult37 = ConfigItem(30).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult37
                                                }
                                                // Code 1025 stores bytes 0 and 1 at indexes 1 and 2,
                                                // not at 0 and 1. Code 1028 below uses the same
                                                // layout.
                                                1025 -> {
                                                    val commandResult38 = ConfigItem(4).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                        setValue(
                                                            2,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult38
                                                }
                                                1026, 1037 -> {
                                                    val commandResult39 = ConfigItem(5).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult39
                                                }
                                                1028 -> {
                                                    val commandResult40 = ConfigItem(6).apply {
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                        setValue(
                                                            2,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult40
                                                }
                                                1030, 1039 -> {
                                                    val commandResult41 = ConfigItem(13).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult41
                                                }
                                                // Codes 1032 and 1033 yield an empty ConfigItem(14)
                                                // without reading the payload.
                                                1032, 1033 -> {
                                                    ConfigItem(14)
                                                }
                                                1034, 1040 -> {
                                                    val commandResult42 = ConfigItem(9).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult42
                                                }
                                                1036 -> {
                                                    val commandResult43 = ConfigItem(20).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult43
                                                }
                                                1038 -> {
                                                    val commandResult44 = ConfigItem(7).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                        setValue(
                                                            1,
                                                            PduParser.readUnsignedLe(payload, 1, 1)
                                                        )
                                                    }
                                                    commandResult44
                                                }
                                                1280 -> {
                                                    val commandResult45 = ConfigItem(33)
                                                    commandResult45
                                                }
                                                // Code 1282 writes its two-byte little-endian value
                                                // into the static CurrentTimeCommand.timeIndex, and
                                                // the ConfigItem(34) itself gets no values. For
                                                // example, bytes 0x10,0x02 give 0x0210 = 528.
                                                1282 -> {
                                                    val commandResult46 = ConfigItem(34).apply {
                                                        CurrentTimeCommand.timeIndex = PduParser.readUnsignedLe(
                                                            payload as ByteArray,
                                                            0,
                                                            2
                                                        )
                                                    }
                                                    commandResult46
                                                }
                                                // Code 1283 carries a list of fixed 10-byte records.
                                                // For example, a 25-byte payload is cut into pieces
                                                // covering bytes 0–10, 10–20 and 20–25, and the
                                                // 5-byte tail is dropped by the size check below.
                                                1283 -> {
                                                    val arrayList2 = ArrayList<ByteArray>()
                                                    val payload4 = payload as ByteArray
                                                    var index = 0
                                                    while (index < payload4.size) {
                                                        val i14 = index + 10
                                                        val copyOfRange =
                                                            payload4.copyOfRange(index, if (i14 < payload4.size) i14 else payload4.size)
                                                        arrayList2.add(copyOfRange)
                                                        index = i14
                                                    }
                                                    val arrayList3 = ArrayList<IndexedConfig>()
                                                    // Record ids are 1-based positions in
                                                    // ProfileFlags.idsFor(32). The size of that list
                                                    // sets the upper bound for a valid position.
                                                    val idsFor = ProfileFlags.idsFor(32)
                                                    val length = idsFor.size
                                                    for (bArr in arrayList2) {
                                                        if (bArr.size == 10) {
                                                            // A record is laid out as a 4-byte sequence number,
                                                            // then a 2-byte position, then 4 data bytes, all
                                                            // little-endian.
                                                            val int812 = PduParser.readUnsignedLe(bArr, 0, 4)
                                                            val int813 = PduParser.readUnsignedLe(bArr, 4, 2)
                                                            // A record is dropped when its sequence number is 0
                                                            // or Int.MAX_VALUE, or when its position falls
                                                            // outside 1 to the list size. Dropped records leave
                                                            // no trace.
                                                            if (int812 != 0 && int812 != Int.MAX_VALUE && int813 >= 1 && int813 <= length) {
                                                                val i15 = ProfileFlags.idsFor(32)[int813 - 1]
                                                                val indexedConfig = IndexedConfig()
                                                                indexedConfig.sequence = int812
                                                                indexedConfig.code = i15
                                                                // The text starts as "sequence|position|". Its tail
                                                                // depends on whether ToStringFormatter is enabled
                                                                // for the resolved id: if so, one 4-byte number is
                                                                // appended; otherwise four single bytes are
                                                                // appended, joined by "|".
                                                                var s = int812.toString() + "|" + int813 + "|"
                                                                if (ToStringFormatter.isEnabled(i15)) {
                                                                    val int814 = PduParser.readUnsignedLe(bArr, 6, 4)
                                                                    s += int814.toString()
                                                                    indexedConfig.text = s
                                                                } else {
                                                                    // Worked example: sequence 7, position 2 and data
                                                                    // bytes 1,2,3,4 give the text "7|2|1|2|3|4". The
                                                                    // record's index is set to 2, the second data byte.
                                                                    val int815 = PduParser.readUnsignedLe(bArr, 6, 1)
                                                                    val int816 = PduParser.readUnsignedLe(bArr, 7, 1)
                                                                    val int817 = PduParser.readUnsignedLe(bArr, 8, 1)
                                                                    val int818 = PduParser.readUnsignedLe(bArr, 9, 1)
                                                                    val sb44 = StringBuilder()
                                                                    sb44.append(s)
                                                                    sb44.append(int815)
                                                                    val s2 = "|"
                                                                    sb44.append(s2)
                                                                    sb44.append(int816)
                                                                    sb44.append(s2)
                                                                    sb44.append(int817)
                                                                    sb44.append(s2)
                                                                    sb44.append(int818)
                                                                    indexedConfig.index = int816
                                                                    indexedConfig.text = sb44.toString()
                                                                }
                                                                arrayList3.add(indexedConfig)
                                                            }
                                                        }
                                                    }
                                                    // The static entry list is replaced outright, and
                                                    // becomes empty when no record passes. The when
                                                    // yields null, but 1283 still reports STATUS_PACKET
                                                    // below.
                                                    CurrentTimeCommand.entries = arrayList3
                                                    null
                                                }
                                                // Code 1536 reads one state byte, then a two-byte
                                                // interval and a two-byte duration, both
                                                // little-endian. They go to indexes 1, 2 and 3 of
                                                // ConfigItem(24).
                                                1536 -> {
                                                    val fmdState = PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                    val wakeupInterval = PduParser.readUnsignedLe(payload, 1, 2)
                                                    val advDuration = PduParser.readUnsignedLe(payload, 3, 2)
                                                    val commandResult49 = ConfigItem(24).apply {
                                                        setValue(1, fmdState)
                                                        setValue(2, wakeupInterval)
                                                        setValue(3, advDuration)
                                                    }
                                                    BudsLog.i("PduParser", "get fmd state " + fmdState + " wakeupInterval " + wakeupInterval + " advDuration " + advDuration)
                                                    commandResult49
                                                }
                                                // Code 1792 sets the static
                                                // DeviceStatusResult.logCount from two little-endian
                                                // bytes. The ConfigItem(31) itself carries no
                                                // values, but its type starts log collection below.
                                                1792 -> {
                                                    val commandResult47 = ConfigItem(31).apply {
                                                        DeviceStatusResult.logCount =
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 2)
                                                    }
                                                    commandResult47
                                                }
                                                // Code 1793 writes a log chunk into the start of the
                                                // static logBuffer. Any bytes left from a longer
                                                // earlier chunk stay in place, and logLength marks
                                                // how many bytes are valid.
                                                1793 -> {
                                                    val payload5 = payload as ByteArray
                                                    val values = PduParser.ACK_PACKET.values
                                                    // The copy happens only when the payload is longer
                                                    // than ACK_PACKET's values and fits in logBuffer.
                                                    // Otherwise logBuffer is left alone and logLength
                                                    // stays at full capacity.
                                                    if (values != null && values.size < payload5.size &&
                                                        payload5.size <= DeviceStatusResult.logBuffer.size
                                                    ) {
                                                        System.arraycopy(
                                                            payload5,
                                                            0,
                                                            DeviceStatusResult.logBuffer,
                                                            0,
                                                            payload5.size
                                                        )
                                                        logLength = payload5.size
                                                    }
                                                    null
                                                }
                                                // Code 1794 stores byte 0 at index 0 of
                                                // ConfigItem(38). The log-type step below reads it
                                                // from there.
                                                1794 -> {
                                                    val commandResult48 = ConfigItem(38).apply {
                                                        setValue(
                                                            0,
                                                            PduParser.readUnsignedLe(payload as ByteArray, 0, 1)
                                                        )
                                                    }
                                                    commandResult48
                                                }
                                                else -> {
                                                    null
                                                }
                                            }
                                            // 1793 keeps the acknowledge packet as result
                                            if(code != 1793)
                                            {
                                                // Code 1283 reports the shared STATUS_PACKET instead
                                                // of its own null result. Every other code except
                                                // 1793 takes the item built above.
                                                commandResult27 = if(code == 1283)
                                                    PduParser.STATUS_PACKET
                                                else
                                                    parsedResult
                                            }

                                            // A null result means an unlisted code. It is logged,
                                            // and nothing is stored or reported.
                                            if (commandResult27 != null) {
                                                val id = commandResult27.type
                                                // Types 31, 32 and 38 first drive the log-collection
                                                // steps. After that they are stored and reported
                                                // like any other config.
                                                if (id == 32 || id == 31 || id == 38) {
                                                    BudsLog.i("BudsProxy", "checkAndUpdateLogConfig:")
                                                    if (commandResult27.type == 38) {
                                                        val value = commandResult27.getValue(0)
                                                        BudsLog.i("BudsProxy", "checkAndUpdateLogConfig: configType: TYPE_LOG_DATA_TYPE:$value")
                                                        // Value 0 selects raw mode, where chunks are
                                                        // collected as bytes in rawBuffer. Any other value
                                                        // selects text mode, where chunks are decoded as
                                                        // UTF-8 into textBuffer. For example, a value of 3
                                                        // sets pendingState to 1.
                                                        proxy.pendingState = if (value == 0) 0 else 1
                                                        BudsLog.i("BudsProxy", "checkAndUpdateLogConfig: configType: mLogType:" + proxy.pendingState)
                                                    }
                                                    val id2 = commandResult27.type
                                                    val runnable = proxy.timeoutTask
                                                    val builder = proxy.textBuffer
                                                    // Type 31 opens a collection run. It always requests
                                                    // 1794 first, and then starts requesting chunks only
                                                    // when logCount is positive.
                                                    if (id2 == 31) {
                                                        val i48 = DeviceStatusResult.logCount
                                                        BudsLog.w("BudsProxy", "reportConfigInfo: configType: BudsConfig.TYPE_LOGCOLLECT_DATA_STATUS logSeqSn:" + proxy.multiPacketSeqNo + "Log count: " + i48)
                                                        proxy.sendCommand(proxy.primaryCharacteristic, 1794, null)
                                                        if (i48 > 0) {
                                                            // The target folder is filesDir/log/ followed by a
                                                            // folder named after the device address with ':'
                                                            // replaced by '-'. A separate folder is therefore
                                                            // kept for each device.
                                                            val logDirectoryPath = proxy.context.getFilesDir().path + File.separator + "log" +
                                                                    File.separator + bluetoothDevice.address.replace(":", "-") + File.separator
                                                            val file = File(logDirectoryPath)
                                                            BudsLog.i("BudsProxy", "saveLogsToFile: Log Directory: \$logDirectoryPath")
                                                            // File.delete removes a file or an empty directory
                                                            // only, so an existing non-empty directory stays.
                                                            // The isDirectory check then skips mkdirs for it.
                                                            if (file.exists()) {
                                                                file.delete()
                                                            }
                                                            if (!file.exists() || !file.isDirectory) {
                                                                Log.d("BudsProxy", "saveLogsToFile: logDirectory mkdir")
                                                                file.mkdirs()
                                                            }
                                                            // logs.txt is assigned and both buffers are reset
                                                            // before the first 1793 request, so no data from an
                                                            // earlier run reaches this file.
                                                            proxy.cacheFile = File(logDirectoryPath, "logs.txt")
                                                            builder.setLength(0)
                                                            proxy.rawBuffer = ByteArrayOutputStream()
                                                            // The first chunk request and a 1000 ms timeout go
                                                            // out together. Each later chunk cancels the timeout
                                                            // and arms it again.
                                                            proxy.sendCommand(proxy.primaryCharacteristic, 1793, null)
                                                            handler.postDelayed(runnable, 1000L)
                                                        } else {
                                                            // A zero log count starts BudsRetryTask in mode 1 at
                                                            // once, and no file is prepared.
                                                            Thread(BudsRetryTask(proxy, 1)).start()
                                                        }
                                                    }
                                                    // Type 32 means one chunk has arrived. The pending
                                                    // timeout is cancelled first so it cannot fire while
                                                    // the chunk is being handled.
                                                    if (id2 == 32) {
                                                        handler.removeCallbacks(runnable)
                                                        BudsLog.w("BudsProxy", "reportConfigInfo: configType: BudsConfig.TYPE_LOGCOLLECT_DATA logSeqSn:" + proxy.multiPacketSeqNo)
                                                        val i49 = DeviceStatusResult.logCount
                                                        // A zero logCount would make the progress division
                                                        // below fail. This branch ends the run instead, and
                                                        // progress is reported as 0.
                                                        if (i49 == 0) {
                                                            BudsLog.w("BudsProxy", "reportConfigInfo: Log collection progress calculation skipped: total log packet count is zero.")
                                                            Thread(BudsRetryTask(proxy, 1)).start()
                                                            proxy.startRetry(0)
                                                        } else {
                                                            // Progress is the share of packets received, in
                                                            // percent, computed with integer division. For
                                                            // example, sequence number 3 out of 12 gives 3 × 100
                                                            // / 12 = 25.
                                                            proxy.startRetry(proxy.multiPacketSeqNo * 100 / i49)
                                                            // While the sequence number is below logCount, the
                                                            // chunk is appended and the next one requested. Once
                                                            // it reaches logCount, the last chunk is appended
                                                            // and the file is written.
                                                            if (proxy.multiPacketSeqNo < DeviceStatusResult.logCount) {
                                                                if (proxy.pendingState == 1) {
                                                                    // Only the first logLength bytes of the shared
                                                                    // buffer are taken, so leftover bytes from a longer
                                                                    // earlier chunk are not appended.
                                                                    builder.append(String(DeviceStatusResult.logBuffer, 0, logLength, Charsets.UTF_8))
                                                                } else {
                                                                    try {
                                                                        // If the write fails, progress is reset and
                                                                        // background init starts, but the next chunk is
                                                                        // still requested just below.
                                                                        proxy.rawBuffer.write(DeviceStatusResult.logBuffer, 0, logLength)
                                                                    } catch (e46: IOException) {
                                                                        BudsLog.e("BudsProxy", "Failed to write compressed log to stream$e46")
                                                                        proxy.startRetry(0)
                                                                        proxy.startBackgroundInit()
                                                                    }
                                                                }
                                                                proxy.sendCommand(proxy.primaryCharacteristic, 1793, null)
                                                                handler.postDelayed(runnable, 1000L)
                                                            } else {
                                                                // The last packet is saved too, and the end told once the file is written.
                                                                if (proxy.pendingState == 1) builder.append(String(DeviceStatusResult.logBuffer, 0, logLength, Charsets.UTF_8)) else proxy.rawBuffer.write(DeviceStatusResult.logBuffer, 0, logLength)
                                                                // The file is written in the same mode the chunks
                                                                // were collected in: text mode writes textBuffer as
                                                                // characters, and raw mode writes the bytes in
                                                                // rawBuffer.
                                                                if (proxy.pendingState == 1) {
                                                                    try {
                                                                        // Opening with append set to false replaces any
                                                                        // existing logs.txt. The nested use blocks close
                                                                        // both writers even when write throws.
                                                                        FileWriter(
                                                                            proxy.cacheFile,
                                                                            false
                                                                        ).use { writer ->
                                                                            PrintWriter(writer).use {
                                                                                it.write(builder.toString())
                                                                            }
                                                                        }
                                                                    } catch (e47: IOException) {
                                                                        BudsLog.e("BudsProxy", "Failed to write compressed log to stream$e47")
                                                                        proxy.startRetry(0)
                                                                        proxy.startBackgroundInit()
                                                                    }
                                                                } else {
                                                                    try {
                                                                        // The raw stream is written to the file in full. use
                                                                        // closes the output stream whether or not the write
                                                                        // succeeds.
                                                                        FileOutputStream(
                                                                            proxy.cacheFile,
                                                                            false
                                                                        ).use {
                                                                            proxy.rawBuffer.writeTo(it)
                                                                        }
                                                                    } catch (e48: IOException) {
                                                                        BudsLog.e("BudsProxy", "Failed to write compressed log to stream$e48")
                                                                        proxy.startRetry(0)
                                                                        proxy.startBackgroundInit()
                                                                    }
                                                                }
                                                                // InitTask with mode 0 starts after the write
                                                                // attempt, whether or not the write failed.
                                                                Thread(InitTask(proxy, 0)).start()
                                                            }
                                                        }
                                                    }
                                                }
                                                // The item is stored first and then read back by its
                                                // type. The list therefore carries the stored entry
                                                // for that type, or the item itself when getConfig
                                                // returns null.
                                                proxy.getConfigInfo()?.setConfig(commandResult27)
                                                val arrayList4 = ArrayList<ConfigItem>()
                                                val config = proxy.getConfigInfo()?.getConfig(commandResult27.type)
                                                if (config != null) {
                                                    arrayList4.add(config)
                                                } else {
                                                    arrayList4.add(commandResult27)
                                                }
                                                // Each single-config result goes to its own
                                                // CommandTask with action 3, holding a one-element
                                                // list.
                                                Thread(
                                                    CommandTask(
                                                        proxy,
                                                        3,
                                                        arrayList4
                                                    )
                                                ).start()
                                            } else {
                                                BudsLog.e("BudsProxy", "config is null")
                                            }
                                        } else {
                                            // An audio-sharing payload is laid out as a mode byte,
                                            // a 3-byte big-endian id, a name length M, M bytes of
                                            // UTF-8 name, a data length N, and N data bytes. The
                                            // fixed part needs at least 6 bytes.
                                            val payload6: ByteArray? = payload
                                            val audioSharingConfig: AudioSharingConfig? = if (payload6 == null) {
                                                BudsLog.e("PduParser", "payload == null")
                                                null
                                            } else if (payload6.size < 6) {
                                                BudsLog.e("PduParser", "payload too short, length=" + payload6.size)
                                                null
                                            } else {
                                                val int819 = payload6[0].toInt() and 0xff
                                                // Modes 0, 1 and 2 are kept as they are, and any
                                                // other byte becomes -1.
                                                val int820 = if (int819 == 0 || int819 == 1 || int819 == 2) int819 else -1
                                                // The id is read most significant byte first, unlike
                                                // the little-endian fields elsewhere. For example,
                                                // bytes 0x01,0x02,0x03 give 0x010203 = 66051.
                                                val int821 = ((payload6[1].toInt() and 0xff) shl 16) or ((payload6[2].toInt() and 0xff) shl 8) or (payload6[3].toInt() and 0xff)
                                                val i822 = payload6[4].toInt() and 0xff
                                                val length2 = payload6.size
                                                val i823 = i822 + 6
                                                // The check against 6 + M makes sure the name and
                                                // the N byte after it both exist before either is
                                                // read.
                                                if (length2 < i823) {
                                                    BudsLog.e("PduParser", "payload length invalid for name: M=" + i822 + ", length=" + payload6.size)
                                                    null
                                                } else {
                                                    val i824 = i822 + 5
                                                    val bArr2 = payload6.copyOfRange(5, i824)
                                                    val charset = Charsets.UTF_8
                                                    val str2 = String(bArr2, charset)
                                                    // Worked example: with M = 3, the name occupies
                                                    // bytes 5–7 and N is read at byte 8. With N = 2, the
                                                    // data occupies bytes 9–10, so the payload needs at
                                                    // least 11 bytes.
                                                    val int10 = payload6[i824].toInt() and 0xff
                                                    val length3 = payload6.size
                                                    val i825 = i823 + int10
                                                    if (length3 >= i825) {
                                                        val bArr3 = payload6.copyOfRange(i823, i825)
                                                        val config2 = ConfigItem(36)
                                                        // Index 0 is set to 1 and index 1 to the mode, each
                                                        // both through setValue and through the
                                                        // value0/value1 fields. The data is stored as a copy
                                                        // of the slice.
                                                        val audioSharingConfig2 = AudioSharingConfig(config2).apply {
                                                            setValue(0, 1)
                                                            value0 = 1
                                                            setValue(1, int820)
                                                            value1 = int820
                                                            this.deviceId = int821
                                                            this.stringValue = str2
                                                            this.data = bArr3.copyOf()
                                                        }
                                                        audioSharingConfig2
                                                    } else {
                                                        BudsLog.e("PduParser", "payload length invalid for code: N=" + int10 + ", length=" + payload6.size)
                                                        null
                                                    }
                                                }
                                            }
                                            // A parsed config is stored and then sent to
                                            // ProxyCommandTask with action 7. A failed parse is
                                            // logged and skipped, and the loop moves on.
                                            if (audioSharingConfig != null) {
                                                proxy.getConfigInfo()?.setSharingConfig(audioSharingConfig)
                                                Thread(ProxyCommandTask(proxy, 7, audioSharingConfig)).start()
                                            } else {
                                                BudsLog.e("BudsProxy", "null audioSharingConfig")
                                                continue
                                            }
                                        }
                                    } else {
                                        // Payload holds two halves of up to seven one-byte states each
                                        val payload7 = payload as ByteArray
                                        val primaryStates = IntArray(7)
                                        val secondaryStates = IntArray(7)
                                        primaryStates.fill(-1)
                                        secondaryStates.fill(-1)
                                        // States sit at the odd offsets of each half: half = size
                                        // / 2 and count = min(7, half / 2). For example, an 8-byte
                                        // payload gives half = 4 and count = 2, so primary states
                                        // come from bytes 1 and 3 and secondary states from bytes
                                        // 5 and 7.
                                        val half = payload7.size / 2
                                        val count = Math.min(7, half / 2)
                                        for (i in 0 until count) {
                                            val offset = i * 2
                                            // Slots beyond count keep -1, so a short payload reads
                                            // as unknown states rather than zeros.
                                            primaryStates[i] = PduParser.readUnsignedLe(payload7, offset + 1, 1)
                                            secondaryStates[i] = PduParser.readUnsignedLe(payload7, half + 1 + offset, 1)
                                        }
                                        // The status is stored as deviceStatus2 on the toggle
                                        // configs when they exist. It is passed to the feature
                                        // callback through action 5 either way.
                                        val deviceStatus = DeviceStatus(0)
                                        deviceStatus.primaryValues = primaryStates
                                        deviceStatus.secondaryValues = secondaryStates
                                        val configInfo = proxy.getConfigInfo()
                                        if (configInfo != null) {
                                            val toggleConfig = configInfo.configs
                                            if (toggleConfig == null) {
                                                BudsLog.e("ConfigInfoManager", "have no toggle configs found")
                                            } else {
                                                toggleConfig.deviceStatus2 = deviceStatus
                                            }
                                        }
                                        Thread(PduDispatchTask(proxy, 5, deviceStatus)).start()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val proxy = target as BudsProxy
                val configPacket = argument as ConfigPacket
                // The callback is read at run time. When get() returns null, the packet is dropped
                // without a log. This runs on a thread started by the action 3 path, not on the
                // thread that decoded the PDU.
                val callback = proxy.deviceStatusRef.get()
                callback?.onDeviceReport(proxy.device, configPacket)
            }
            5 -> {
                val proxy = target as BudsProxy
                val deviceStatus = argument as DeviceStatus
                // The feature callback is fetched the same way as the device-status one. A null
                // from get() means the status is silently dropped.
                val callback = proxy.featureRef.get()
                callback?.onDeviceStatus(proxy.device, deviceStatus)
            }
        }
    }
}
