/*
 * Holds the ViewGroup of a container layout, for bindings that report zero observable fields to
 * the framework.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBindingBase extends ViewDataBinding {

    public final ViewGroup container;

    public ContainerBindingBase(
            Object bindingComponent,
            View view,
            ViewGroup viewGroup
    ) {
        super(bindingComponent, view, 0);
        container = viewGroup;
    }
}
