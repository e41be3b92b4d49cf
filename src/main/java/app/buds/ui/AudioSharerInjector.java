/*
 * Lets the dependency graph inject fields into an AudioSharerFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.AudioSharerFragment;

public interface AudioSharerInjector {

    void inject(
            AudioSharerFragment audioSharerFragment);
}
