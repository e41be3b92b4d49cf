/*
 * Connectivity check that reports connected on every call.
 */
package network;

public final class AlwaysOnlineChecker implements NetworkChecker {
    @Override
    public final boolean isConnected() {
        return true;
    }
}
