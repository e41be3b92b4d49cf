/*
 * Tracks the session state in an atomic reference that the inner GattCallback shares with the
 * outer class. A connected event starts service discovery, and a successful discovery hands the
 * gatt to the profile callback, as do notified values, unparsed. disconnect closes and drops the
 * handle and marks the session disconnected, and getConnectionState maps the enum to
 * BluetoothProfile numbers.
 */
package app.buds;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import java.util.concurrent.atomic.AtomicReference;

import util.BudsLog;

/**
 * The GATT session with the earbuds (Bluetooth LE). The gatt handle is set by whoever connects,
 * with a GattCallback of this session. Disconnections are reported with their GATT status, the
 * discovered services and every notified value to the profile state callback; write results go to
 * the listener in listenerRef.
 */
public final class LeGattSession {

    private static final String TAG = "LeConnection";

    /**
     * IDLE is the state before any connection and DISCONNECTED the state after one; both read as 0
     * through getConnectionState.
     */
    public enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    public interface ProfileStateCallback {

        void onProfileState(int state);

        void onServicesReady(BluetoothGatt gatt);

        void onPdu(byte[] value);
    }

    public final AtomicReference<State> state = new AtomicReference<>(State.IDLE);

    public final AtomicReference<BudsListener> listenerRef = new AtomicReference<>();

    public final ProfileStateCallback callback;

    /**
     * Public and set from outside; disconnect is the only shown code that clears it.
     */
    public BluetoothGatt gatt;

    public LeGattSession(ProfileStateCallback callback) {
        this.callback = callback;
    }

    /**
     * 2 connected, 1 connecting, 0 otherwise, as BluetoothProfile counts them.
     */
    public int getConnectionState() {
        // IDLE and DISCONNECTED both fall to the default, so a session that never connected also
        // reads as 0.
        switch (state.get()) {
            case CONNECTED:
                return BluetoothProfile.STATE_CONNECTED;
            case CONNECTING:
                return BluetoothProfile.STATE_CONNECTING;
            default:
                return BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    public int getState() {
        return getConnectionState();
    }

    @SuppressLint("MissingPermission")
    public void disconnect() {
        // Locking on the state object lets only one caller close a given handle; a second caller
        // finds it null.
        synchronized (state) {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }
        // Set even when there was no handle, so a disconnect always leaves the session in
        // DISCONNECTED.
        state.set(State.DISCONNECTED);
    }

    public final class GattCallback extends BluetoothGattCallback {

        @Override
        @SuppressLint("MissingPermission")
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            BudsLog.info(TAG, "connection state " + newState + " status " + status);
            // Services are discovered right after connecting, and the result arrives in
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                state.set(State.CONNECTED);
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                state.set(State.DISCONNECTED);
                // The callback receives the GATT status, not the new state, for example 0
                // (GATT_SUCCESS) for an orderly disconnection; intermediate states such as
                // connecting are ignored.
                callback.onProfileState(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onServicesReady(bluetoothGatt);
            } else {
                // On failure, onServicesReady is not called, so nothing downstream starts.
                BudsLog.warn(TAG, "service discovery failed " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic,
                                            byte[] value) {
            // Every notified value is passed on, whatever characteristic sent it.
            callback.onPdu(value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            // The listener receives the GATT write status, not a connection state.
            BudsListener listener = listenerRef.get();
            if (listener != null) {
                listener.onStateChanged(status);
            }
        }
    }
}
