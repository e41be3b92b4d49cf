package com.motorola.bluetooth.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInEarbuds;

/**
 * Stands in for the system Bluetooth service (package com.bluetooth.aptxmode) that runs the
 * phone's audio sharing: an LE Audio broadcast of what the phone plays. It keeps the broadcast it
 * runs (id, name, code, the earbuds let in) and tells its registered callbacks when it starts,
 * changes and stops. Earbuds it lets in are the stand-in earbuds in range at the beacon's address.
 */
public class MotoBluetoothService extends Service {

    private final List<IAudioSharingCallback> callbacks = new ArrayList<>();
    private final List<StandInEarbuds> sinks = new ArrayList<>();
    private BroadcastMetadataCompat metadata;
    public int mediaVolume = -1;

    private final IMotoBluetoothService.Stub binder = new IMotoBluetoothService.Stub() {
        @Override
        public void registerAudioSharingCallback(IAudioSharingCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void unregisterAudioSharingCallback(IAudioSharingCallback callback) {
            callbacks.removeIf(c -> c.asBinder() == callback.asBinder());
        }

        @Override
        public void startAudioSharing(String name, byte[] code) throws RemoteException {
            if (metadata != null) {
                return;
            }
            int broadcastId = new SecureRandom().nextInt(0x1000000);
            metadata = new BroadcastMetadataCompat(0, "AA:BB:CC:DD:EE:FF", 1, broadcastId, 0xFFFF, code.length > 0,
                    false, name, code, 40000, 0, 0, null, null);
            for (IAudioSharingCallback callback : new ArrayList<>(callbacks)) {
                callback.onBroadcastStarted(0, broadcastId);
                callback.onBroadcastMetadataChanged(broadcastId, metadata);
            }
        }

        @Override
        public void stopAudioSharing(boolean waitFocus) throws RemoteException {
            if (metadata == null) {
                return;
            }
            int broadcastId = metadata.getBroadcastId();
            metadata = null;
            for (StandInEarbuds earbuds : sinks) {
                earbuds.leaveBroadcast();
            }
            sinks.clear();
            for (IAudioSharingCallback callback : new ArrayList<>(callbacks)) {
                callback.onBroadcastStopped(0, broadcastId);
            }
        }

        @Override
        public boolean isAudioSharingActive() {
            return metadata != null;
        }

        @Override
        public BroadcastMetadataCompat getBroadcastMetadata() {
            return metadata;
        }

        /** The beacon is the earbuds' join request as an AD structure: length, type 0xF1, salt. */
        @Override
        public void addBroadcastSink(String address, byte[] beacon) throws RemoteException {
            StandInEarbuds earbuds = StandInEarbuds.inRange(address);
            if (metadata == null || earbuds == null || beacon.length < 2 || beacon[1] != (byte) 0xF1
                    || !Arrays.equals(Arrays.copyOfRange(beacon, 2, beacon.length), earbuds.joinSalt)) {
                return;
            }
            earbuds.joinBroadcast(metadata.getBroadcastId(), metadata.getBroadcastCode());
            sinks.add(earbuds);
            for (IAudioSharingCallback callback : new ArrayList<>(callbacks)) {
                callback.onBroadcastUpdated(0, metadata.getBroadcastId());
            }
        }

        @Override
        public void setMediaVolume(int volume, boolean budsConnected) {
            mediaVolume = volume;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
