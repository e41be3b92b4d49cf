/*
 * Runnable that, after a 10 ms pause, clears OtaService's write state, notifies its write listener
 * and sends the next packet data.
 */
package app.ota;

import android.util.Log;

public final class NotifyWriteTask implements Runnable {

    public final OtaService otaService;

    public NotifyWriteTask(OtaService otaService) {
        this.otaService = otaService;
    }

    @Override
    public final void run() {
        OtaService otaService = this.otaService;
        try {
            Thread.sleep(10L);
            // Cleared before the listener and sendPacketData run, so both see the reset value.
            otaService.writeState = 0;
            otaService.writeListener.onWriteNotified();
            otaService.sendPacketData();
        } catch (InterruptedException e) {
            // An interrupt skips all three steps and the interrupted flag is left cleared.
            Log.e("OtaService", "notifyWrite run InterruptedException");
        }
    }
}
