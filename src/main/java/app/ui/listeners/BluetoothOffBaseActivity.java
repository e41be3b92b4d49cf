/*
 * Extends the app's BaseActivity with a Hilt activity component and a single injection through
 * BluetoothOffInjectionListener, which the constructor registers. The component manager is built
 * on first use and backs component lookups and the ViewModel factory. onCreate fetches a
 * saved-state holder, and onDestroy, which is not final here, clears it.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.motorola.motobuds.ui.activity.BaseActivity;

public abstract class BluetoothOffBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Volatile, so a manager assigned under the lock is seen by threads that never take the lock.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder stateHolder;

  /**
   * The listener sets this before injecting, so injection happens at most once even if it throws.
   */
  public boolean isInjected = false;

  public BluetoothOffBaseActivity() {
    addOnContextAvailableListener(new BluetoothOffInjectionListener(this));
  }

  /**
   * Returns the component manager for this Activity, creating it on first use.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The outer test skips locking after creation; the inner test, under the lock, prevents two
    // managers from being built.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
    return getComponentManager();
  }

  /**
   * Returns the component for this Activity.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
      stateHolder = getComponentManager().getSavedStateHandleHolder();
      if (stateHolder.isInvalid()) {
        stateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * A subclass may override this; the override must call super for the holder to be cleared.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (stateHolder != null) {
      stateHolder.clear();
    }
  }
}
