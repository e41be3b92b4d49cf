/*
 * Adds Hilt wiring on top of ViewBindingFragment. On attach it builds a context wrapper once, and
 * the first attach injects the concrete SoundsFragment through SoundsFragmentInjector. A lazily
 * built component manager backs both injection and the view-model factory, and getContext and
 * onGetLayoutInflater expose the wrapped context.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.SoundsFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltSoundsFragment<T> extends ViewBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Becomes true after the first injection, so later attaches, or both overloads of a single
     * attach, skip it.
     */
    public boolean injected = false;
    /**
     * Fixed when the wrapper is first created; when true, getContext returns the wrapper even
     * after detach.
     */
    public boolean disableGetContextFix;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext, so the check looks at a wrapper from an earlier
        // attach rather than a new one.
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // The first attach passes because the wrapper is null; reattaching to another activity
        // throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SoundsFragmentInjector injector = ((SoundsFragmentInjector) generatedComponent());
            // The runtime class must be SoundsFragment; any other subclass throws
            // ClassCastException.
            SoundsFragment fragment = (SoundsFragment) this;
            injector.inject(fragment);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SoundsFragmentInjector injector = ((SoundsFragmentInjector) generatedComponent());
            SoundsFragment fragment = (SoundsFragment) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater builds views with a context wrapped around this fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under componentManagerLock, so concurrent first calls create a
                // single manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Wraps the superclass's default factory. */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate argument.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Skipped once set, so the wrapper and the flag reflect only the first base context.
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the component context, or null while detached unless the fix is disabled. */
    @Override
    public final Context getContext() {
        // When detached with the flag off, this returns null rather than the wrapper kept from an
        // earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Also covers calls that arrive before onAttach reaches its own
        // initializeComponentContext.
        initializeComponentContext();
        return componentContext;
    }
}
