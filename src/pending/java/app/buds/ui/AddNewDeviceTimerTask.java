package app.buds.ui;

import android.app.Activity;

import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment;

import java.util.TimerTask;

import l.ConnectedDevicesTask;

/**
 * Checked once per run, so a detached fragment lets a tick pass without scheduling any work.
 */
public final class AddNewDeviceTimerTask extends TimerTask {
    public static final int ZERO = 0;

    public final AddNewDeviceFragment fragment;

    public AddNewDeviceTimerTask(AddNewDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddNewDeviceFragment fragment = this.fragment;
        Activity activity = fragment.l();
        // Hands the work back to the UI thread only while an activity is present.
        if (activity != null) {
            // Work is posted to the UI thread; the activity read just above is the only one used.
            activity.runOnUiThread(new ConnectedDevicesTask(18, fragment));
        }
    }
}
