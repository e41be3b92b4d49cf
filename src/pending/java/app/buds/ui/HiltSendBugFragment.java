package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.SendBugFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltSendBugFragment<T> extends ViewBindingFragment<T> implements i6.b_2 {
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
        // A retained fragment reattached to a new activity would keep a context bound to the old
        // one; this check fails instead.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Set before injecting so the other attach callback does not inject a second time.
        if (!injected) {
            injected = true;
            // Cast to the subclass is valid only when this base is extended by SendBugFragment.
            SendBugInjector injector = ((SendBugInjector) f());
            SendBugFragment fragment = (SendBugFragment) this;
            injector.inject(fragment);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        super.E(context);
        // Runs after super.E so super.n() already holds the base context the wrapper needs.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SendBugInjector injector = ((SendBugInjector) f());
            SendBugFragment fragment = (SendBugFragment) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // Views inflated by this fragment see the component-bound context through the clone.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Double-checked locking on a volatile field; the lock is taken only until the manager
        // exists.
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
        // Wrapped anew on each call, since nothing caches it.
        return e6.a_2.b(this, super.j());
    }

    /**
     * First call wins; the wrapper and flag are never rebuilt afterwards.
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
        // Mirrors the base class returning null while detached, unless the flag captured at first
        // attach is set.
        if (super.n() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
