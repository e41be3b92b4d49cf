/*
 * Base bottom-sheet dialog fragment that has its dependencies injected the first time it attaches
 * and hands out a wrapped context and layout inflater. The injecting component comes lazily from
 * f(), under componentLock, and is cast to FragmentInjector, which receives this fragment cast to
 * BottomSheetFragment. Both onAttach overloads and getContext call initContextWrapper, and the
 * injected flag allows only one injection, whichever overload fires.
 */
package app.hilt;

import E0.E_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import f6.i_2;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements i6.b_2 {
    public final Object componentLock;
    public volatile f6.f_2 componentManager;
    public i_2 contextWrapper;
    public boolean contextWrapperNeeded;
    public boolean injected;

    public HiltBottomSheetFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i_2 fragmentContextWrapper = this.contextWrapper;
        // Passes only when no wrapper exists yet or f6.f_2.b of the wrapper is this activity.
        E_2.t(fragmentContextWrapper == null || f6.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) f()).injectFragment((BottomSheetFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) f()).injectFragment((BottomSheetFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f6.f_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e6.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new i_2(super.getContext(), this);
            this.contextWrapperNeeded = c6.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless initContextWrapper has already set
        // contextWrapperNeeded.
        if (super.getContext() == null && !this.contextWrapperNeeded) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
