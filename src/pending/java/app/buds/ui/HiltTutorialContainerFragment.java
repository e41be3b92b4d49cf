package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.TutorialContainerFragment;

/** Fragment base class for Hilt which creates a component manager for this object. */
public abstract class HiltTutorialContainerFragment<T> extends ViewBindingFragment<T> implements i6.b_2 {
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
        // Rejects reattachment to another activity, since the wrapper built first stays tied to
        // the original.
        E0.E_2.t(componentContext == null || f6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Raised before injecting, so the second attach callback does not inject again.
        if (!injected) {
            injected = true;
            TutorialContainerFragmentInjector injector = ((TutorialContainerFragmentInjector) f());
            TutorialContainerFragment fragment = (TutorialContainerFragment) this;
            // The cast holds only if TutorialContainerFragment extends this base.
            injector.inject(fragment);
        }
    }

    /** Attaches to a context and injects once. */
    @Override
    public final void E(Context context) {
        // super.E must run first so super.n() is set before the wrapper is built.
        super.E(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            TutorialContainerFragmentInjector injector = ((TutorialContainerFragmentInjector) f());
            TutorialContainerFragment fragment = (TutorialContainerFragment) this;
            injector.inject(fragment);
        }
    }

    /** Returns the superclass's inflater bound to the component context. */
    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // The clone binds inflated views to the component wrapper instead of the plain context.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    /** Lazily creates the component manager and returns its component. */
    @Override
    public final Object f() {
        // Double-checked locking; the volatile field makes the unlocked first read valid.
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
        // Built anew on each call rather than cached.
        return e6.a_2.b(this, super.j());
    }

    /**
     * Only the first call builds anything; the wrapper then keeps its original base context even
     * after a later detach.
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
