/*
 * Gives the active network Internet and validated capabilities through the ConnectivityManager
 * shadow.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The phone's network. Robolectric's phone has an active network without capabilities, on which the
 * app's work that needs a connection waits; online() makes it a validated Internet network, as a
 * phone on Wi-Fi has, and tells the app's network callbacks.
 */
public final class HostNetwork {

    private HostNetwork() {
    }

    public static void online(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities belong to the network active at this call; a network that becomes
        // active later does not get them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
