package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.BudPickerFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltDeviceBottomSheetFragment extends com.google.android.material.bottomsheet.c_2 implements i6.b_2 {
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
        // Fails if this fragment is attached again to another activity, as its wrapper still holds
        // the first.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Set first so the second attach callback skips; injection happens once per instance.
        if (!injected) {
            injected = true;
            // This injector exposes no members, so the call below only null-checks the cast
            // result.
            BudPickerInjector injector = ((BudPickerInjector) f());
            BudPickerFragment fragment = (BudPickerFragment) this;
            injector.getClass();
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        // Calls super first so the base context is available to the wrapper.
        super.E(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            BudPickerInjector injector = ((BudPickerInjector) f());
            BudPickerFragment fragment = (BudPickerFragment) this;
            injector.getClass();
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // Views inflated by this sheet use the component-bound wrapper.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Double-checked locking; the lock is only taken until the manager is built.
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
        // Not cached; every call wraps again.
        return e6.a_2.b(this, super.j());
    }

    /**
     * Builds once; the wrapper keeps the context seen at first attach.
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
        // Returns null while detached unless the flag captured at first attach is set.
        if (super.n() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
