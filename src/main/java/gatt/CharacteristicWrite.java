/*
 * A Runnable that takes the proxy's current GATT client when run, encodes the command into a PDU,
 * stores the PDU as the characteristic's value and queues a write. It logs a warning when there is
 * no GATT or the write is refused.
 */
package gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.buds.BudsProxy;
import buds.protocol.PduParser;
import device.protocol.Command;
import util.BudsLog;

/**
 * Writes a Command to a characteristic of the earbuds' GATT session.
 */
public final class CharacteristicWrite implements Runnable {

    public final int kind;

    public final BudsProxy proxy;

    public final BluetoothGattCharacteristic characteristic;

    public final Command command;

    public CharacteristicWrite(int kind, BudsProxy proxy, BluetoothGattCharacteristic characteristic, Command command) {
        this.kind = kind;
        this.proxy = proxy;
        this.characteristic = characteristic;
        this.command = command;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run() {
        // The GATT is looked up at run time rather than at construction, so a write posted before
        // a disconnect is skipped if the client is gone.
        BluetoothGatt gatt = proxy.profileClient != null ? proxy.profileClient.gatt : null;
        if (gatt == null) {
            BudsLog.warn("BudsProxy", "no gatt to write " + command);
            return;
        }
        characteristic.setValue(PduParser.buildPdu(command, false));
        // On a false return the command is dropped after the warning and is not retried.
        if (!gatt.writeCharacteristic(characteristic)) {
            BudsLog.warn("BudsProxy", "fail to write " + command);
        }
    }
}
