/*
 * Runs a bound Android service that keeps one BudsProxy per Bluetooth device in a map held by an
 * AtomicReference. Clients bind, get a LocalBinder whose getService returns this instance, and
 * call ensureProxy to have a proxy created for a device. onCreate must run before binding works,
 * because it creates the binder and fetches the default adapter. onDestroy clears the binder and
 * adapter and calls cleanup on every stored proxy.
 */
package com.motorola.budslib.server;

import util.BudsLog;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.buds.BudsProxy;

public class BudsService extends Service {
    public static BudsService instance = null;
    /**
     * Maps devices to proxies. ensureProxy adds entries, and onDestroy cleans the proxies up
     * without removing their entries.
     */
    public final AtomicReference<Map<BluetoothDevice, BudsProxy>> proxyMap;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Created in onCreate and set back to null in onDestroy. onBind fails while it is null.
     */
    public LocalBinder localBinder;

    public BudsService() {
        this.proxyMap = new AtomicReference<>(new HashMap());
        new ServiceMessageHandler(Looper.getMainLooper());
    }

    /**
     * Has no effect beyond logging. It logs each key and proxy and stops at the first key whose
     * address equals the given device's address. A null device logs one message and returns.
     */
    public final void checkDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            BudsLog.debug("BudsService", "checkProxy device is null");
            return;
        }
        BudsLog.debug("BudsService", "checkProxy device is " + bluetoothDevice);
        Iterator<Map.Entry<BluetoothDevice, BudsProxy>> it = this.proxyMap.get().entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<BluetoothDevice, BudsProxy> next = it.next();
            BudsLog.debug("BudsService", "checkProxy device is " + next.getKey());
            BudsLog.debug("BudsService", "checkProxy proxy is " + next.getValue());
            if (next.getKey().getAddress().equals(bluetoothDevice.getAddress())) {
                break;
            }
        }
    }

    /**
     * The lookup in the current map relies on BluetoothDevice equality.
     */
    public final boolean hasProxy(BluetoothDevice bluetoothDevice) {
        return this.proxyMap.get().containsKey(bluetoothDevice);
    }

    /**
     * Creates a proxy for the device when it has none; a new proxy uses the default profile.
     */
    public final void ensureProxy(BluetoothDevice bluetoothDevice) {
        checkDevice(bluetoothDevice);
        // A null device gets no proxy, and a device already in the map keeps its proxy, so
        // repeated calls create at most one proxy per device.
        if (bluetoothDevice != null && !hasProxy(bluetoothDevice)) {
            this.proxyMap.get().put(bluetoothDevice, new BudsProxy(this, bluetoothDevice, 0));
        }
    }

    /**
     * Returns the binder made in onCreate. Binding before onCreate or after onDestroy throws
     * UnsupportedOperationException.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        BudsLog.info("BudsService", "BudsService bind success");
        LocalBinder localBinder = this.localBinder;
        if (localBinder != null) {
            return localBinder;
        }
        throw new UnsupportedOperationException("Cannot bind to " + getClass().getSimpleName());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        BudsLog.info("BudsService", "onCreate");
        this.localBinder = new LocalBinder();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // isLeAudioSupported exists only from API 33, so older versions skip it. Its status code
        // is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int isLeAudioSupported = this.bluetoothAdapter.isLeAudioSupported();
            BudsLog.debug("BudsService", "LE Audio support state: " + isLeAudioSupported);
        }
    }

    /**
     * Cleanup runs for every proxy still in the map, and then the adapter reference is dropped.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BudsLog.info("BudsService", "onDestroy");
        LocalBinder localBinder = this.localBinder;
        if (localBinder != null) {
            localBinder.getClass();
            BudsLog.debug("BudsService", "make sure service set to null before destroy");
            instance = null;
            this.localBinder = null;
        }
        BudsLog.info("BudsService", "doStop");
        Iterator<Map.Entry<BluetoothDevice, BudsProxy>> it = this.proxyMap.get().entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().cleanup();
        }
        this.bluetoothAdapter = null;
    }

    /**
     * 2 is Service.START_NOT_STICKY, so the system does not recreate the service by itself after
     * killing it.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        BudsLog.debug("BudsService", "onStartCommand");
        return 2;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        BudsLog.info("BudsService", "BudsService unbind success");
        return super.onUnbind(intent);
    }

    public final class LocalBinder extends Binder {

        public BudsService getService() {
            return BudsService.this;
        }
    }

    /**
     * Logs the what code of each message it receives and takes no other action.
     */
    public static final class ServiceMessageHandler extends Handler {
        public ServiceMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            BudsLog.debug("BudsService", "BudsService handle message " + message.what);
        }
    }
}
