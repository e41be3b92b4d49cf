/*
 * Declares the injection call for a TutorialContainerFragment, plus a default inject method that
 * forwards to it, so implementers supply only the one method.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.TutorialContainerFragment;

public interface TutorialContainerFragmentInjector {
    void injectTutorialContainerFragment(TutorialContainerFragment tutorialContainerFragment);

    /** The name the fragment's Hilt base calls. */
    default void inject(TutorialContainerFragment tutorialContainerFragment) {
        injectTutorialContainerFragment(tutorialContainerFragment);
    }
}
