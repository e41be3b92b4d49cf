/*
 * Hilt base class for a view-binding fragment built on ViewBindingFragment. Every attach makes
 * sure a context wrapper exists. The first attach casts the component to SupportedBudsInjector and
 * this to SupportedBudsFragment, then only calls getClass on the injector, so nothing is injected.
 * The component manager is created lazily and shared with the view-model factory, while getContext
 * and onGetLayoutInflater expose the wrapped context.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.SupportedBudsFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltSupportedBudsFragment<T> extends ViewBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Declared volatile so generatedComponent can skip the lock once the manager is set.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the casts, so later attaches skip them.
     */
    public boolean injected = false;
    /**
     * Read by getContext and decided once, when componentContext is first built.
     */
    public boolean disableGetContextFix;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext, so the old wrapper of a retained fragment is
        // what gets checked.
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // Unless no wrapper exists yet, the wrapper's activity must match the new one; otherwise
        // IllegalStateException is thrown.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement SupportedBudsInjector.
            SupportedBudsInjector injector = ((SupportedBudsInjector) generatedComponent());
            // Throws ClassCastException unless this is a SupportedBudsFragment.
            SupportedBudsFragment fragment = (SupportedBudsFragment) this;
            injector.getClass();
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SupportedBudsInjector injector = ((SupportedBudsInjector) generatedComponent());
            SupportedBudsFragment fragment = (SupportedBudsFragment) this;
            injector.getClass();
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the parent inflater's configuration but inflates views with a context
        // wrapped around this fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The inner check makes sure only the first thread past the lock creates the
                // manager.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Both fields are written only on the first call; later base contexts are ignored.
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the component context, or null while detached unless the fix is disabled. */
    @Override
    public final Context getContext() {
        // When detached with the flag off, this returns null; with the flag on, it returns the
        // wrapper even while detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
