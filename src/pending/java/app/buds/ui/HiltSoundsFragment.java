package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.SoundsFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltSoundsFragment<T> extends ViewBindingFragment<T> implements i6.b_2 {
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
        // Rejects reattachment to a different activity, since the wrapper built first stays bound
        // to the original.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Marked before injecting so a second attach callback does not repeat the injection.
        if (!injected) {
            injected = true;
            SoundsFragmentInjector injector = ((SoundsFragmentInjector) f());
            SoundsFragment fragment = (SoundsFragment) this;
            // The cast requires that SoundsFragment is the concrete subclass of this base.
            injector.inject(fragment);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        // super.E first, so the base context exists before the wrapper is built around it.
        super.E(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SoundsFragmentInjector injector = ((SoundsFragmentInjector) f());
            SoundsFragment fragment = (SoundsFragment) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // The cloned inflater carries the component-bound context into every inflated view.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Double-checked locking; volatile makes the unlocked read see a complete manager.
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
        // A fresh wrapper is built on each call rather than stored.
        return e6.a_2.b(this, super.j());
    }

    /**
     * Only the first call builds anything; later calls keep the original wrapper and flag.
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
        // While detached the base returns null, and so does this unless the flag from first attach
        // is set.
        if (super.n() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
