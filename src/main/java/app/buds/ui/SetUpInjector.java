/*
 * Injection hook for SetUpFragment, called once on first attach by HiltSetUpFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.SetUpFragment;

public interface SetUpInjector {
    void inject(SetUpFragment setUpFragment);
}
