/*
 * Single-method connectivity check, with an always-true checker as a shared constant.
 */
package network;

public interface NetworkChecker {
    public static final AlwaysOnlineChecker ALWAYS_CONNECTED = new AlwaysOnlineChecker();

    boolean isConnected();
}
