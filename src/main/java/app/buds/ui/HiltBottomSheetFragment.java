/*
 * Connects a bottom-sheet dialog fragment to a Hilt fragment component. Each onAttach builds a
 * context wrapper once, and the first attach injects the concrete RateUsBottomSheet through
 * BottomSheetInjector. The lazily created component manager serves both injection and the
 * view-model factory, while getContext and onGetLayoutInflater hand out wrapped contexts. Any
 * subclass must be a RateUsBottomSheet, because both attach paths cast this to it.
 */
package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Captured once, together with componentContext; when true, getContext keeps returning the
     * wrapper even while the fragment is detached.
     */
    public boolean disableGetContextFix;
    /**
     * Keeps injection to a single run even when both onAttach overloads fire for the same attach.
     */
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    /**
     * Declared volatile so the unlocked null check in generatedComponent never sees a half-built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext, so the check below compares against a wrapper
        // from an earlier attach; on the first attach it is null and the check passes.
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // Attaching again to a different activity throws IllegalStateException here.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement BottomSheetInjector.
            BottomSheetInjector injector = ((BottomSheetInjector) generatedComponent());
            RateUsBottomSheet fragment = (RateUsBottomSheet) this;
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
            BottomSheetInjector injector = ((BottomSheetInjector) generatedComponent());
            RateUsBottomSheet fragment = (RateUsBottomSheet) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, so two threads that both saw null still build only
                // one manager.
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
            // Runs only while the field is null, so later attaches reuse the first wrapper and the
            // first flag value.
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the component context, or null while detached unless the fix is disabled. */
    @Override
    public final Context getContext() {
        // When detached with the flag off, this returns null, as a plain fragment would.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
