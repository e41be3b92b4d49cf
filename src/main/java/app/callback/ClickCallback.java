/*
 * Adapts a plain View click into a call on Listener carrying the source id fixed at construction.
 */
package app.callback;

import android.view.View;

/**
 * The click listener the data-binding build makes for a click expression in a layout: it hands
 * the click to its binding with the id of the expression.
 */
public final class ClickCallback implements View.OnClickListener {
    /** The binding that runs the click expressions. */
    public interface Listener {
        void onClick(int sourceId);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is dropped; only the id tells the binding which expression to run.
        listener.onClick(sourceId);
    }
}
