/*
 * Injection hook for SendBugFragment, called once on first attach by HiltSendBugFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.SendBugFragment;

public interface SendBugInjector {
    void inject(SendBugFragment sendBugFragment);
}
