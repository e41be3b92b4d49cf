package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.SetUpFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltSetUpFragment<T> extends ViewBindingFragment<T> implements i6.b_2 {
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
        // A retained fragment moved to another activity fails this check, since its wrapper still
        // points at the first one.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The flag is raised before injecting so only the first of the two attach callbacks
        // injects.
        if (!injected) {
            injected = true;
            SetUpInjector injector = ((SetUpInjector) f());
            SetUpFragment fragment = (SetUpFragment) this;
            // Fails with a class cast if this base is not extended by SetUpFragment.
            injector.inject(fragment);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        // super.E must run first so super.n() is non-null when the context wrapper is made.
        super.E(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SetUpInjector injector = ((SetUpInjector) f());
            SetUpFragment fragment = (SetUpFragment) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // Inflated views resolve against the component-bound wrapper rather than the plain
        // context.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Unlocked read is allowed because the field is volatile; the second check under the lock
        // stops a double build.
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
        // Not cached, so each call wraps the superclass's factory again.
        return e6.a_2.b(this, super.j());
    }

    /**
     * Idempotent: once set, the wrapper and flag keep their first values for the fragment's life.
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
        // A detached fragment reports no context unless the flag read at first attach is set.
        if (super.n() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
