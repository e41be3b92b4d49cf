/*
 * Carries one parsed info packet: its type, source device, raw payload and a map of parsed fields
 * keyed by index. Typed info blocks copy a packet through the copy constructor, then read their
 * fields with getInt and getString, which return -1 or null for a missing key or for a value of
 * the other type.
 */
package command;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;

/**
 * One info packet of the earbuds: its info type, the device it came from, the raw payload and the
 * fields the parser read from it, by key. The info blocks read their fields from here.
 */
public class ConfigPacket {

    public int type;

    public BluetoothDevice device;

    public byte[] payload;

    public final HashMap<Integer, Object> fields = new HashMap<>();

    public ConfigPacket(int type, BluetoothDevice device) {
        this.type = type;
        this.device = device;
    }

    public ConfigPacket(ConfigPacket source) {
        this(source.type, source.device);
        // The payload array reference is shared with the source, while the field map gets its own
        // copy of the entries.
        this.payload = source.payload;
        this.fields.putAll(source.fields);
    }

    public final void putString(int key, String value) {
        fields.put(key, value);
    }

    public final void putInt(int key, int value) {
        fields.put(key, value);
    }

    public final String getString(int key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Returns -1 for a field the packet does not carry.
     */
    public final int getInt(int key) {
        Object value = fields.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    public final byte[] getData() {
        return payload;
    }

    @Override
    public String toString() {
        return "info {type-> [" + type + "] fields-> " + fields + "}";
    }
}
