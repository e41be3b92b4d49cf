package app.buds.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.motobuds.ui.fragment.AudioSharerFragment;

/**
 * Hilt base that wraps the context and injects AudioSharerFragment exactly once.
 */
public abstract class HiltAudioSharerFragment extends BaseFragment implements i6.b_2 {

    public f6.i_2 componentContext;

    public boolean hasBaseContext;

    public volatile f6.f_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final void D(Activity activity) {
        this.N = true;
        f6.i_2 fragmentContextWrapper = this.componentContext;
        // Fails when the fragment is attached again to a different activity than the wrapped
        // context.
        E0.E_2.t(fragmentContextWrapper == null || f6.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The flag is set before injecting, so a second attach path never injects again.
        if (!this.injected) {
            this.injected = true;
            ((AudioSharerInjector) f()).inject((AudioSharerFragment) this);
        }
    }

    @Override
    public final void E(Context context) {
        super.E(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((AudioSharerInjector) f()).inject((AudioSharerFragment) this);
        }
    }

    @Override
    public final LayoutInflater K(Bundle bundle) {
        LayoutInflater inflater = super.K(bundle);
        // The inflater is cloned with the wrapped context so that inflated views see it.
        return inflater.cloneInContext(new f6.i_2(inflater, this));
    }

    // Creates the component manager once, with double-checked locking.
    @Override
    public final Object f() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f6.f_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public final androidx.lifecycle.c0_2 j() {
        return e6.a_2.b(this, super.j());
    }

    // Creates the wrapped context on first use.
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new f6.i_2(super.n(), this);
            this.hasBaseContext = c6.a_2.a(super.n());
        }
    }

    @Override
    public final Context n() {
        // Returns null until attached, unless a base context was already recorded.
        if (super.n() == null && !this.hasBaseContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
