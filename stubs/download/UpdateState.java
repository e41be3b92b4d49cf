package download;

/**
 * Stand-in for the OTA library's request states (com.motorola.otalib, bundled with the app but
 * served by no registry).
 */
public enum UpdateState {
    Idle, GettingDescriptor, GettingPackage, Downloaded
}
