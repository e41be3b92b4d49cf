/*
 * Seek bar listener for one equalizer band that forwards touches to its GeqAdapter. A user-made
 * progress change is stored as that band's gain and triggers onUpdate. Touch start and stop keep a
 * count of pressed bars, run pollManualValues, and post or cancel a polling runnable.
 */
package com.motorola.motobuds.layouts;

import android.widget.SeekBar;

public final class GeqSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int band;
    public final GeqView.GeqAdapter owner;

    public GeqSeekBarListener(GeqView.GeqAdapter owner, int band) {
        this.owner = owner;
        this.band = band;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so it neither stores
        // a gain nor fires onUpdate.
        if (fromUser) {
            GeqView.GeqAdapter adapter = this.owner;
            adapter.storeGain(progress, this.band);
            adapter.onUpdate.invoke();
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        GeqView.GeqAdapter adapter = this.owner;
        ++adapter.pressedCount;
        adapter.pollManualValues(adapter);
        adapter.handler.postDelayed(adapter.pollingRunnable, 300L);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        GeqView.GeqAdapter adapter = this.owner;
        --adapter.pressedCount;
        adapter.handler.removeCallbacks(adapter.pollingRunnable);
        adapter.pollManualValues(adapter);
        // The interaction callback fires only when the last pressed bar is released. For example,
        // with two bars held, releasing one leaves the count at 1 and skips it.
        if (adapter.pressedCount == 0) {
            GeqView.InteractionListener listener = adapter.interactionListener;
            if (listener != null) {
                listener.onInteraction();
            }
        }

    }
}
