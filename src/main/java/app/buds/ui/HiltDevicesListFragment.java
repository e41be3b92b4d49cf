/*
 * Base class that hooks the concrete DevicesListFragment into Hilt. Attaching wraps the host
 * context in a Hilt fragment context, lazily creates one FragmentComponentManager and injects the
 * fragment through DevicesListInjector once per instance. The wrapper, held as a plain
 * ContextWrapper, is shared by getContext and the inflater, and Hilt's view-model factory wraps
 * the default. The casts fail unless the runtime class is DevicesListFragment.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.DevicesListFragment;

public abstract class HiltDevicesListFragment<T> extends ViewBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Plain ContextWrapper type, so no cast is needed when storing it; kept once created.
     */
    public android.content.ContextWrapper componentContext;

    public boolean hasBaseContext;

    /**
     * Volatile so the fast-path check outside the lock sees a complete manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Prevents a second injection from either onAttach overload.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper fragmentContextWrapper = this.componentContext;
        // Fails when the new activity differs from the one the wrapper belongs to.
        dagger.hilt.internal.Preconditions.checkState(fragmentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((DevicesListInjector) generatedComponent()).inject((DevicesListFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Skips the activity comparison that the Activity overload makes.
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((DevicesListInjector) generatedComponent()).inject((DevicesListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt wrapper so inflated views carry this fragment's wrapper.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the component manager once, with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped by Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Creates the wrapped context on first use.
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null after detach unless the flag is true.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
