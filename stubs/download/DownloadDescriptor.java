package download;

/**
 * Stand-in for the OTA library's package descriptor (com.motorola.otalib, bundled with the app but
 * served by no registry): what the update server says of the newest package for a key.
 */
public final class DownloadDescriptor {
    public final String key;
    public final long version;
    public final String md5;
    public final long size;
    public final String notes;
    public final boolean critical;

    public DownloadDescriptor(String key, long version, String md5, long size, String notes, boolean critical) {
        this.key = key;
        this.version = version;
        this.md5 = md5;
        this.size = size;
        this.notes = notes;
        this.critical = critical;
    }
}
