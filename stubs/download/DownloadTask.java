package download;

/**
 * Stand-in for the OTA library's running download (com.motorola.otalib, bundled with the app but
 * served by no registry).
 */
public abstract class DownloadTask {
    private volatile boolean closed;
    private volatile boolean running;

    /** Runs the download on a thread of its own. */
    public final void start() {
        running = true;
        Thread thread = new Thread(() -> {
            try {
                run();
            } finally {
                running = false;
            }
        }, "OtaLibDownload");
        thread.setDaemon(true);
        thread.start();
    }

    protected abstract void run();

    public boolean isInProgress() {
        return running && !closed;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
