/*
 * Offers two constructors, taking either three linear layouts or a text view, a container and a
 * text view. Both pass only the binding component and root to ViewDataBinding and declare zero
 * observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the widget rows split into parts: the three option groups of the noise-control row, or
 * the title, the second column and its value of the status row. Nothing is observed.
 */
public abstract class SplitViewBinding extends ViewDataBinding {
    public SplitViewBinding(Object bindingComponent, View root, LinearLayout first, LinearLayout second,
            LinearLayout third) {
        super(bindingComponent, root, 0);
    }

    public SplitViewBinding(Object bindingComponent, View root, TextView titleText, LinearLayout secondContainer,
            TextView secondValueText) {
        super(bindingComponent, root, 0);
    }
}
