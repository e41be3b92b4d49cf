/*
 * Gives layouts without named views a binding base whose observed field count the caller chooses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts with no named views; the caller supplies the local field count.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The arguments are reordered for the base: component, then view, then count.
     */
    public BaseBinding(int localFieldCount, View view, Object obj) {
        super(obj, view, localFieldCount);
    }
}
