/*
 * Wraps one RFCOMM socket. connect opens it on a dedicated thread that then reads until the stream
 * ends, and closed resets everything once that thread or disconnect finishes. State, socket and
 * queued are shared between the caller's thread and the reading thread, and the changes that must
 * be atomic with the queue happen under the instance lock. Bytes written while connecting are held
 * and flushed right after the socket opens, ahead of any later write.
 */
package app.buds;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import util.BudsLog;

/**
 * One RFCOMM channel to the earbuds (classic Bluetooth). The control channel reports its
 * connection and every complete "HEAD" ... "TAIL" framed read to its channel listener; a channel
 * without one (the data channel) hands what it reads to the listener in listenerRef. The state
 * follows BluetoothProfile: 0 disconnected, 1 connecting, 2 connected.
 */
public final class ClassicSppSession {

    private static final String TAG = "ClassicSppSession";

    /**
     * Only the trailing four bytes of the buffered data are matched against this; no header is
     * checked.
     */
    private static final byte[] TAIL = "TAIL".getBytes(StandardCharsets.US_ASCII);

    public interface ChannelListener {

        void onSppConnected();

        void onSppDisconnected();

        void onSppData(byte[] data);
    }

    public final UUID uuid;

    public final ChannelListener channelListener;

    public final BluetoothDevice device;

    public final AtomicReference<BudsListener> listenerRef = new AtomicReference<>();

    /**
     * Read without the lock by write and the read loop, and changed under the lock by connect and
     * closed.
     */
    private volatile int state = 0;

    /**
     * Set by the connecting thread before the blocking connect, so disconnect can close a socket
     * that is still connecting.
     */
    private volatile BluetoothSocket socket;

    // What was written while the channel was connecting: it goes out once the channel is open.
    private final ByteArrayOutputStream queued = new ByteArrayOutputStream();

    public ClassicSppSession(String uuid, ChannelListener channelListener, BluetoothDevice device) {
        this.uuid = UUID.fromString(uuid);
        this.channelListener = channelListener;
        this.device = device;
    }

    public int getConnectionState() {
        return state;
    }

    public int getState() {
        return state;
    }

    /**
     * Opens the channel on a thread of its own, which then reads until the channel closes. Does
     * nothing unless the channel is disconnected.
     */
    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice target, boolean bonded) {
        synchronized (this) {
            // The check and the move to connecting share the lock, so two calls at once start only
            // one thread.
            if (state != 0) {
                BudsLog.warn(TAG, "connect: state " + state);
                return;
            }
            state = 1;
        }
        new Thread(() -> {
            try {
                // A bonded device gets an authenticated, encrypted socket; otherwise an insecure
                // one is used.
                BluetoothSocket channel = bonded
                        ? target.createRfcommSocketToServiceRecord(uuid)
                        : target.createInsecureRfcommSocketToServiceRecord(uuid);
                socket = channel;
                channel.connect();
                // The switch to connected and the queue flush happen under the same lock as
                // write's connecting check, which keeps queued bytes ahead of anything written
                // later; a failing flush counts as a closed channel.
                synchronized (this) {
                    state = 2;
                    queued.writeTo(channel.getOutputStream());
                    queued.reset();
                }
                BudsLog.info(TAG, "connected " + uuid);
                if (channelListener != null) {
                    channelListener.onSppConnected();
                }
                // Blocks this thread until the stream ends, a read fails, or the state leaves
                // connected.
                read(channel.getInputStream());
            } catch (IOException e) {
                BudsLog.error(TAG, "channel " + uuid + " closed: " + e.getMessage());
            }
            // Reached both after a normal end and after an IOException, so the channel is reset
            // when the thread finishes either way.
            closed();
        }, "ClassicSppSession-" + uuid).start();
    }

    private void read(InputStream in) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        int count;
        // The state is tested after each read returns, so a chunk read after the channel left
        // connected is not handed on.
        while ((count = in.read(buffer)) != -1 && state == 2) {
            // Without a channel listener, every chunk is copied to its exact length and passed on
            // at once, with no framing.
            if (channelListener == null) {
                BudsListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDataReceived(Arrays.copyOf(buffer, count));
                }
                continue;
            }
            frames.write(buffer, 0, count);
            // For example, reads of "HEAD12" and then "34TAIL" give a first buffer that does not
            // end in the tail and a second, twelve-byte one that does, which is delivered whole. A
            // tail split across two reads is still found, because the whole buffer is tested.
            // Bytes that follow a tail in the same read keep the buffer waiting.
            byte[] data = frames.toByteArray();
            // A read can end inside a frame; the data is handed on once it ends with a tail.
            if (data.length >= TAIL.length
                    && Arrays.equals(Arrays.copyOfRange(data, data.length - TAIL.length, data.length), TAIL)) {
                frames.reset();
                channelListener.onSppData(data);
            }
        }
    }

    /**
     * Called by both disconnect and the reading thread; wasOpen makes the second call report
     * nothing, so listeners hear one disconnection.
     */
    private synchronized void closed() {
        boolean wasOpen = state != 0;
        state = 0;
        socket = null;
        // Bytes still waiting for a connection are discarded.
        queued.reset();
        if (wasOpen) {
            if (channelListener != null) {
                channelListener.onSppDisconnected();
            }
            BudsListener listener = listenerRef.get();
            if (listener != null) {
                // 0 is the disconnected state, in the same numbering getState uses.
                listener.onStateChanged(0);
            }
        }
    }

    /**
     * Returns false when the channel is not connected or the write fails; while it connects, the
     * data waits for it.
     */
    public boolean write(byte[] data) {
        synchronized (this) {
            // While connecting, bytes are appended under the lock and counted as written.
            if (state == 1) {
                queued.write(data, 0, data.length);
                return true;
            }
        }
        // A local copy is taken, since closed can null the field from another thread between the
        // check and the write.
        BluetoothSocket channel = socket;
        // A disconnected channel, or a connected one with no socket, refuses the write.
        if (state != 2 || channel == null) {
            BudsLog.warn(TAG, "write: channel not connected");
            return false;
        }
        try {
            channel.getOutputStream().write(data);
            channel.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            BudsLog.error(TAG, "write failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Closes the channel and reports it closed at once; the reading thread ends when its read
     * returns.
     */
    public void disconnect() {
        // Acts only once a socket exists; closing it makes the reading thread's blocking read
        // fail, which ends that thread.
        BluetoothSocket channel = socket;
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                BudsLog.error(TAG, "close failed: " + e.getMessage());
            }
            // Reports the close right away rather than waiting for the reading thread, whose own
            // later call then reports nothing.
            closed();
        }
    }
}
