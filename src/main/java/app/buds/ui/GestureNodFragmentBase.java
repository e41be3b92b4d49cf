/*
 * Provides a view-binding fragment with a dependency component created when first needed and, on
 * first attach, looks it up as a GestureNodFragmentInjector. Each attach overload wraps the host
 * context before fetching the component. generatedComponent builds the manager once, and injected
 * keeps the lookup to a single pass. The wrapper is shared by getContext and inflated views, and
 * view models go through a component-aware factory.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.motobuds.ui.fragment.GestureNodFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class GestureNodFragmentBase<T> extends ViewBindingFragment<T> implements GeneratedComponentManager {
    /**
     * Host context wrapped for this fragment; onAttach uses it to detect a different activity.
     */
    public FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean contextChecked;
    /**
     * Stays true after the first attach, so later attaches skip the lookup.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.componentContext;
        // If no wrapper exists yet the check passes; otherwise its activity must match the new
        // one, or IllegalStateException is thrown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The component is resolved, but nothing is injected here.
            GestureNodFragmentInjector injector = (GestureNodFragmentInjector) generatedComponent();
            GestureNodFragment fragment = (GestureNodFragment) this;
            // Dereferences the component so that a null lookup fails here with
            // NullPointerException.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            GestureNodFragmentInjector injector = (GestureNodFragmentInjector) generatedComponent();
            // Throws ClassCastException if the concrete fragment is not a GestureNodFragment.
            GestureNodFragment fragment = (GestureNodFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone's wrapper lets views inflated from it reach this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock because another thread may have set it after the first
                // test.
                if (this.componentManager == null) {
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
            // Computed from the same base context as the wrapper, and only on that first build.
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
