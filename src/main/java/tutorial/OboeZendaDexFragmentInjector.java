/*
 * Implemented by the Hilt component; HiltOboeZendaDexFragment calls it once to inject
 * OboeZendaDexFragment.
 */
package tutorial;

import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment;

/**
 * Injection entry for OboeZendaDexFragment, implemented by the component.
 */
public interface OboeZendaDexFragmentInjector {
    void injectOboeZendaDexFragment(OboeZendaDexFragment oboeZendaDexFragment);
}
