/*
 * Callers drive a transfer through these methods and get its reports back through the two nested
 * listener interfaces. Each status or percentage arrives with the earbuds' BluetoothDevice.
 */
package app.protocol;

import android.bluetooth.BluetoothDevice;

import app.state.OtaStateHolder;

import com.motorola.motobuds.firmware.MotoBudsFirmwareService.FirmwareTransferListener;

/**
 * One firmware transfer to a pair of earbuds (OtaService): the image to send, its start and stop,
 * and what it reports while it runs.
 */
public interface OtaController {

    /**
     * The OtaStateHolder that callers read the transfer's state from.
     */
    OtaStateHolder getStateHolder();

    /** Sets the image to send; false (and a failure reported) when there is no such file. */
    boolean setOtaConfig(String path);

    /** Starts sending the image; the listener hears the transfer's states and progress. */
    boolean startDataTransfer(FirmwareTransferListener listener);

    /** Stops the transfer (corrupt: the image could not be read). */
    void stopDataTransfer(Boolean corrupt);

    /** Lets go of the earbuds' link. */
    void release();

    /** What a running transfer reports: its status (OtaService's otaStatus) and its progress in percent. */
    interface OtaListener {
        void onStateChanged(int status, BluetoothDevice device);

        void onProgress(int percent, BluetoothDevice device);
    }

    /** Told when a packet written with a response has been acknowledged. */
    interface WriteListener {
        void onWriteNotified();
    }
}
