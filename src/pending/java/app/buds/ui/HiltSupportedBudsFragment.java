package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.SupportedBudsFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltSupportedBudsFragment<T> extends ViewBindingFragment<T> implements i6.b_2 {
    public volatile f6.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public boolean disableGetContextFix;
    public f6.i_2 componentContext;

    /** Attaches to an activity, rejecting a retained fragment that moved to another one, and injects once. */
    @Override
    public final void D(Activity activity) {
        N = true;
        f6.i_2 componentContext = this.componentContext;
        // A retained fragment moved to another activity fails here, as its wrapper still points at
        // the old one.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Flag first, so only one of the two attach callbacks runs injection.
        if (!injected) {
            injected = true;
            // This injector declares nothing, so the call below is only a null check on the cast
            // result.
            SupportedBudsInjector injector = ((SupportedBudsInjector) f());
            SupportedBudsFragment fragment = (SupportedBudsFragment) this;
            injector.getClass();
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        // super.E runs first so the wrapper has a base context to wrap.
        super.E(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SupportedBudsInjector injector = ((SupportedBudsInjector) f());
            SupportedBudsFragment fragment = (SupportedBudsFragment) this;
            injector.getClass();
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // Each view inflated by this fragment resolves against the component-bound context.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Volatile double-checked locking ensures at most one manager.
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
     * Idempotent; the wrapper and flag are fixed by the first call.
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
        // While detached this returns null like the base, unless the flag from first attach says
        // otherwise.
        if (super.n() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
