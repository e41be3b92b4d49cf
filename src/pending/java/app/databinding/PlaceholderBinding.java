package app.databinding;

import android.view.View;

import s1.ViewDataBinding;

/**
 * Base for layouts with no named views; the caller supplies the local field count.
 */
public abstract class PlaceholderBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public PlaceholderBinding(int localFieldCount, View view, Object obj) {
        super(localFieldCount, view, obj);
    }
}
