/*
 * Supplies a view-binding fragment with a dependency component created on demand, injecting it as
 * a FirmwareUpdateFragment on first attach. Both attach overloads build the wrapped context before
 * the component is requested, and the injected flag limits injectFirmwareUpdateFragment to one
 * call. The same wrapper backs getContext and layout inflation, and view models use a factory that
 * can reach the component.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class FirmwareUpdateFragmentBase<T> extends ViewBindingFragment<T> implements GeneratedComponentManager {
    public FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Created at most once under componentLock, and read outside the lock on the fast path.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextChecked;
    /**
     * Guards injection: it is set true before the injector runs and is not reset in this class.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.componentContext;
        // Example: if the fragment is attached to activity A and the same instance is then
        // attached to activity B, the check fails and throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FirmwareUpdateFragmentInjector) generatedComponent()).injectFirmwareUpdateFragment((FirmwareUpdateFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The Context overload skips the activity check; it only builds the wrapper and injects.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FirmwareUpdateFragmentInjector) generatedComponent()).injectFirmwareUpdateFragment((FirmwareUpdateFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context so that views built from it see this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // The null test is repeated under the lock so a racing thread does not replace
                    // a manager that is already set.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext to read the raw host context, because the overridden
            // getContext would call back into this method.
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
