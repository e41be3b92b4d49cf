/*
 * Abstract binding base that holds no views; each subclass keeps its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes the observed-field count first, the reverse of the order it is handed to super in.
     */
    public EmptyStateBinding(int localFieldCount, View view, Object obj) {
        super(obj, view, localFieldCount);
    }
}
