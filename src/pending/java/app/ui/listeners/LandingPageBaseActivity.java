package app.ui.listeners;

import android.os.Bundle;

import com.motorola.motobuds.ui.activity.BaseActivity;

/**
 * The constructor registers the injection listener, so a subclass gets its fields filled without
 * calling anything itself.
 */
public abstract class LandingPageBaseActivity extends BaseActivity implements i6.b_2 {

  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  public volatile f6.a_2 componentManager;

  public final Object componentLock = new Object();

  public f6.g_2 stateHolder;

  public boolean isInjected = false;

  public LandingPageBaseActivity() {
    v(new LandingPageInjectionListener(this));
  }

  /**
   * Returns the component manager for this Activity, creating it on first use.
   */
  public final f6.a_2 getComponentManager() {
    // Double-checked locking makes sure only one manager is ever created, even under concurrent
    // first calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new f6.a_2(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * Returns the component for this Activity.
   */
  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  @Override
  public final androidx.lifecycle.c0_2 j() {
    return e6.a_2.a(this, super.j());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // State is only fetched when the Application itself implements i6.b_2; otherwise stateHolder
    // stays null.
    if (getApplication() instanceof i6.b_2) {
      stateHolder = getComponentManager().b();
      if (stateHolder.a()) {
        stateHolder.a = k();
      }
    }
  }

  /**
   * Not final, so a subclass overriding it should call super to keep the state cleared.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (stateHolder != null) {
      stateHolder.a = null;
    }
  }
}
