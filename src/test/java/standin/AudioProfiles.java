/*
 * Two Robolectric shadows that answer getConnectionState for the A2DP and headset proxies from the
 * device's own connected flag. Every proxy the app opens therefore agrees on the earbuds.
 */
package standin;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.shadows.ShadowBluetoothHeadset;

/**
 * The phone's audio profiles under Robolectric: earbuds connected to the phone (their
 * ShadowBluetoothDevice set connected) are connected on A2DP and the headset profile, as on a phone,
 * whichever profile proxy the app opens (Robolectric gives each new proxy an empty device list).
 */
public final class AudioProfiles {

    private AudioProfiles() {
    }

    @Implements(BluetoothA2dp.class)
    public static class A2dp extends ShadowBluetoothA2dp {
        @Implementation
        @Override
        protected int getConnectionState(BluetoothDevice device) {
            // A connected device reads STATE_CONNECTED; any other device falls back to the
            // shadow's own per-proxy list.
            return device.isConnected() ? BluetoothProfile.STATE_CONNECTED : super.getConnectionState(device);
        }
    }

    @Implements(BluetoothHeadset.class)
    public static class Headset extends ShadowBluetoothHeadset {
        @Implementation
        @Override
        protected int getConnectionState(BluetoothDevice device) {
            // Same rule as for A2DP.
            return device.isConnected() ? BluetoothProfile.STATE_CONNECTED : super.getConnectionState(device);
        }
    }
}
