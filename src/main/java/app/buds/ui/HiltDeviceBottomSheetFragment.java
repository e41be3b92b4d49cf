/*
 * Connects a bottom-sheet dialog fragment to a Hilt fragment component. The first attach builds a
 * context wrapper, casts the component to BudPickerInjector and this to BudPickerFragment, then
 * calls only getClass on the injector, so no inject method runs. The component manager is created
 * lazily under a lock, and getContext, onGetLayoutInflater and the view-model factory all go
 * through it or its wrapper.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.BudPickerFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltDeviceBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Set alongside componentContext; when true, getContext returns the wrapper even while the
     * fragment is detached.
     */
    public boolean disableGetContextFix;
    /**
     * Set before the injection step, so a second onAttach call for the same attach skips that
     * step.
     */
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    /**
     * Declared volatile so the lock is taken only until the manager exists.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext can fill the field, so the check sees only a
        // wrapper from an earlier attach.
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // A null wrapper passes; otherwise the wrapper's activity must be this one, or
        // IllegalStateException is thrown.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            BudPickerInjector injector = ((BudPickerInjector) generatedComponent());
            // Any subclass must be a BudPickerFragment, or this cast throws ClassCastException.
            BudPickerFragment fragment = (BudPickerFragment) this;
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
            BudPickerInjector injector = ((BudPickerInjector) generatedComponent());
            BudPickerFragment fragment = (BudPickerFragment) this;
            injector.getClass();
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned clone get a context wrapped around this fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock stops a racing thread from replacing the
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
            // Runs only while the field is null, so the first base context seen fixes the wrapper
            // for the rest of the fragment's life.
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the component context, or null while detached unless the fix is disabled. */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
