/*
 * Sets up a view-binding fragment with a lazily made dependency component and looks it up as a
 * ForceOtaFragmentInjector the first time the fragment attaches. Attaching wraps the host context,
 * then generatedComponent creates the manager once, and injected keeps the lookup to one pass. The
 * wrapper serves getContext and inflated layouts, and view models are built through a
 * component-aware factory.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.motobuds.ui.fragment.ForceOtaFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ForceOtaFragmentBase<T> extends ViewBindingFragment<T> implements GeneratedComponentManager {
    public FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Volatile, and paired with componentLock for double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextChecked;
    /**
     * Flipped to true on first attach by whichever overload runs first.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.componentContext;
        // Rejects attaching again to a different activity from the one the wrapper was built from.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The component is resolved, but nothing is injected here.
            ForceOtaFragmentInjector injector = (ForceOtaFragmentInjector) generatedComponent();
            ForceOtaFragment fragment = (ForceOtaFragment) this;
            // Forces a NullPointerException at attach if the component lookup returned null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            // The Context overload runs the same once-only lookup but skips the activity check.
            this.injected = true;
            ForceOtaFragmentInjector injector = (ForceOtaFragmentInjector) generatedComponent();
            ForceOtaFragment fragment = (ForceOtaFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Hands back a clone of the inflater whose context is a fragment-bound wrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Created at most once; later calls only read the volatile field.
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
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reads the flag once, when the wrapper is built, and does not read it again here.
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while there is no host context, unless the get-context flag was found
        // disabled.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
