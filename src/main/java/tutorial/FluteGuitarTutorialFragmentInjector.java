/*
 * Hilt's component implements this, and HiltFluteGuitarTutorialFragment casts its component to it
 * to inject the fragment once.
 */
package tutorial;

import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment;

/**
 * Injection entry for FluteGuitarTutorialFragment, implemented by the component.
 */
public interface FluteGuitarTutorialFragmentInjector {
    void injectFluteGuitarTutorialFragment(FluteGuitarTutorialFragment fluteGuitarTutorialFragment);
}
