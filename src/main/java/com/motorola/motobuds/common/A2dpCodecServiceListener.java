/*
 * Reads the A2DP codec status of one device once the A2DP profile proxy connects, and passes the
 * result to a callback. The status and its parts come from hidden methods called by reflection.
 * CodecUtils.parseCodecInfo converts each codec entry, and entries it cannot parse are dropped.
 * The callback gets null when the profile is not A2DP, the device has no status, or a reflective
 * call fails before the status is built. The profile proxy is closed right after the callback.
 */
package com.motorola.motobuds.common;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import codec.CodecConfig;
import codec.CodecStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class A2dpCodecServiceListener implements BluetoothProfile.ServiceListener {
    /**
     * Used only to close the profile proxy after the single read.
     */
    public final BluetoothAdapter adapter;
    public final Function1<CodecStatus, Unit> callback;
    public final BluetoothDevice device;

    public A2dpCodecServiceListener(BluetoothAdapter adapter, BluetoothDevice device, Function1<CodecStatus, Unit> callback) {
        this.device = device;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        CodecStatus codecStatus = null;
        // Any other profile or proxy type skips parsing, so the callback receives null.
        if (profile == BluetoothProfile.A2DP && (proxy instanceof BluetoothA2dp)) {
            // The codec status is only reachable through hidden A2DP APIs, hence reflection.
            try {
                // getCodecStatus takes the device. A null result means there is no status, which
                // leaves the callback value null.
                Object status = proxy.getClass().getDeclaredMethod("getCodecStatus", BluetoothDevice.class).invoke(proxy, this.device);
                if (status != null) {
                    Map<Integer, String> codecNames = CodecUtils.INSTANCE.getCodecNames();
                    // parseCodecInfo may return null for the current config, and that value is
                    // passed to CodecStatus as is.
                    CodecConfig codecConfig = CodecUtils.INSTANCE.parseCodecInfo(status.getClass().getDeclaredMethod("getCodecConfig").invoke(status));
                    Object localValue = status.getClass().getDeclaredMethod("getCodecsLocalCapabilities").invoke(status);
                    // A result that is not a List is treated like a missing one and leaves the
                    // capabilities as the empty list.
                    List localRaw = localValue instanceof List ? (List) localValue : null;
                    // One immutable empty list is the default for all three capability lists.
                    List emptyList = java.util.Collections.emptyList();
                    List localCapabilities = emptyList;
                    if (localRaw != null) {
                        ArrayList arrayList = new ArrayList();
                        for (Object item : localRaw) {
                            // Unparseable entries are skipped. For example, three raw entries with
                            // one that parseCodecInfo rejects give a list of two configs.
                            CodecConfig parsed = CodecUtils.INSTANCE.parseCodecInfo(item);
                            if (parsed != null) {
                                arrayList.add(parsed);
                            }
                        }
                        localCapabilities = arrayList;
                    }
                    Object selectableValue = status.getClass().getDeclaredMethod("getCodecsSelectableCapabilities").invoke(status);
                    List selectableRaw = selectableValue instanceof List ? (List) selectableValue : null;
                    List selectableCapabilities = emptyList;
                    if (selectableRaw != null) {
                        ArrayList arrayList2 = new ArrayList();
                        for (Object item : selectableRaw) {
                            CodecConfig parsed = CodecUtils.INSTANCE.parseCodecInfo(item);
                            if (parsed != null) {
                                arrayList2.add(parsed);
                            }
                        }
                        selectableCapabilities = arrayList2;
                    }
                    List remoteCapabilities = emptyList;
                    // Remote capabilities have their own try, so a failure here leaves an empty
                    // list instead of discarding the whole status.
                    try {
                        Object remoteValue = status.getClass().getDeclaredMethod("getCodecsRemoteCapabilities").invoke(status);
                        List remoteRaw = remoteValue instanceof List ? (List) remoteValue : null;
                        if (remoteRaw != null) {
                            ArrayList arrayList3 = new ArrayList();
                            for (Object item : remoteRaw) {
                                CodecConfig parsed = CodecUtils.INSTANCE.parseCodecInfo(item);
                                if (parsed != null) {
                                    arrayList3.add(parsed);
                                }
                            }
                            remoteCapabilities = arrayList3;
                        }
                    } catch (Exception ignored) {
                    }
                    // Built only after all required reflective reads succeed, so a failure in any
                    // of them leaves codecStatus null.
                    codecStatus = new CodecStatus(codecConfig, localCapabilities, selectableCapabilities, remoteCapabilities);
                    for (Object local : localCapabilities) {
                        boolean enabled = AppLog.enabled;
                        Log.d(AppLog.LogTag.get(), "Local: " + ((CodecConfig) local));
                    }
                }
            } catch (Exception e2) {
                boolean enabled = AppLog.enabled;
                Log.e(AppLog.LogTag.get(), "Reflection failed: ", e2);
            }
        }
        // Reached whether parsing succeeded, failed or was skipped, so the caller always gets a
        // result.
        this.callback.invoke(codecStatus);
        // Releases the proxy after the one read, so each profile connection serves a single status
        // request.
        this.adapter.closeProfileProxy(profile, proxy);
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int profile) {
    }
}
