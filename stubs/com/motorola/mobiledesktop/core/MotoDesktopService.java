package com.motorola.mobiledesktop.core;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;

import desktop.DesktopManagerStub;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the desktop app's service (com.motorola.mobiledesktop.core/.MotoDesktopService,
 * IMotoDesktopManager) that bonds earbuds over LE Audio and connects their LE Audio profile. It
 * keeps the devices it was asked to bond and each one's profile state, and answers from them.
 */
public class MotoDesktopService extends Service {

    public int version = 110;
    public boolean leAudioSupported = true;
    public final Set<String> bondRequests = new LinkedHashSet<>();
    private final Map<String, Integer> profileStates = new HashMap<>();

    private final DesktopManagerStub.Stub binder = new DesktopManagerStub.Stub() {
        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public boolean isDeviceSupported(BluetoothDevice device) {
            return leAudioSupported;
        }

        @Override
        public void createBond(BluetoothDevice device) {
            bondRequests.add(device.getAddress());
            device.createBond();
        }

        @Override
        public int getLeaProfileState(BluetoothDevice device) {
            Integer state = profileStates.get(device.getAddress());
            return state != null ? state : BluetoothProfile.STATE_DISCONNECTED;
        }

        @Override
        public void connectDevices(List<BluetoothDevice> devices) {
            for (BluetoothDevice device : devices) {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    profileStates.put(device.getAddress(), BluetoothProfile.STATE_CONNECTED);
                }
            }
        }

        @Override
        public void disconnectDevices(List<BluetoothDevice> devices) {
            for (BluetoothDevice device : devices) {
                profileStates.put(device.getAddress(), BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
