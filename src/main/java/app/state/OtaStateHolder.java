/*
 * Counts write acknowledgements as an OtaController.WriteListener, starting from zero. Both
 * methods lock the instance, so a count made on the notifying thread is seen by any thread that
 * reads it.
 */
package app.state;

import app.protocol.OtaController;

/**
 * What a transfer has acknowledged so far: the packets the earbuds confirmed writing.
 */
public final class OtaStateHolder implements OtaController.WriteListener {

    private int writesNotified;

    @Override
    public synchronized void onWriteNotified() {
        writesNotified++;
    }

    public synchronized int getWritesNotified() {
        return writesNotified;
    }
}
