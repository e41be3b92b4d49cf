package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.PairDevicePageFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltPairDevicePageFragment<T> extends ViewBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created at most once per fragment; volatile so the unlocked null check in f() sees a fully
     * built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector runs, so whichever of the two attach callbacks comes first injects
     * and the other skips.
     */
    public boolean injected = false;
    public boolean disableGetContextFix;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // A retained fragment reattached to a new activity would keep a component context bound to
        // the old one, so this check fails instead.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Built before injection so the component reached through f() can use this context.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // This injector declares no members, so the call below only checks that the cast
            // result is non-null.
            PairDevicePageInjector injector = ((PairDevicePageInjector) generatedComponent());
            PairDevicePageFragment fragment = (PairDevicePageFragment) this;
            injector.getClass();
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.E so the base context from super.getContext() is already set when the wrapper is
        // built.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            PairDevicePageInjector injector = ((PairDevicePageInjector) generatedComponent());
            PairDevicePageFragment fragment = (PairDevicePageFragment) this;
            injector.getClass();
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone makes views inflated for this fragment resolve against the component-bound
        // context, not the bare one.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the fast path skips the lock once the manager exists.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        // The result depends on this fragment, so it is built fresh on every call rather than
        // cached.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Builds the wrapper only once, so later calls keep the first context even after detach.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the component context, or null while detached unless the fix is disabled. */
    @Override
    public final Context getContext() {
        // While detached this returns null like the base class, unless the flag read at first
        // attach says to keep returning the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
