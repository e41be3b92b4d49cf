package common;

/**
 * Stand-in for the OTA library's shared log tag (com.motorola.otalib, bundled with the app but
 * served by no registry).
 */
public final class Preconditions {
    public static final String TAG = "OtaLib";

    private Preconditions() {
    }
}
