package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltBottomSheetFragment extends com.google.android.material.bottomsheet.c_2 implements i6.b_2 {
    public boolean disableGetContextFix;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    public volatile f6.f_2 componentManager;
    public f6.i_2 componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void D(Activity activity) {
        N = true;
        f6.i_2 componentContext = this.componentContext;
        // A retained sheet attached to a new activity fails this check, since its wrapper holds
        // the old one.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Set first so injection runs only in whichever attach callback comes first.
        if (!injected) {
            injected = true;
            BottomSheetInjector injector = ((BottomSheetInjector) f());
            RateUsBottomSheet fragment = (RateUsBottomSheet) this;
            // The cast requires RateUsBottomSheet to be the concrete subclass.
            injector.inject(fragment);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        // super.E first, so the base context exists when the wrapper is built.
        super.E(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            BottomSheetInjector injector = ((BottomSheetInjector) f());
            RateUsBottomSheet fragment = (RateUsBottomSheet) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // Views inflated by this sheet resolve against the component-bound wrapper.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Double-checked locking; at most one manager is built.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new f6.f_2(this);
                }
            }
        }
        return componentManager.f();
    }

    /** Wraps the superclass's default factory. */
    @Override
    public final androidx.lifecycle.c0_2 j() {
        // Wrapped again on every call; nothing is stored.
        return e6.a_2.b(this, super.j());
    }

    /**
     * First call fixes the wrapper and flag for this instance.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new f6.i_2(super.n(), this);
            disableGetContextFix = c6.a_2.a(super.n());
        }
    }

    /** Returns the component context, or null while detached unless the fix is disabled. */
    @Override
    public final Context n() {
        // Returns null while detached unless the flag from first attach is set.
        if (super.n() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
