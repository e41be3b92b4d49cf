package app.buds.ui;

import com.motorola.motobuds.ui.fragment.LeAudioFragment;

/**
 * Lets the dependency graph inject fields into a LeAudioFragment.
 */
public interface LeAudioInjector {
    void inject(LeAudioFragment leAudioFragment);
}
