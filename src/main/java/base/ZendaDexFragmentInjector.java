/*
 * HiltZendaDexFragment casts its generated component to this type and calls it once, on first
 * attach.
 */
package base;

import com.motorola.motobuds.ui.fragment.ZendaDexFragment;

/**
 * Injection entry for ZendaDexFragment, implemented by the component.
 */
public interface ZendaDexFragmentInjector {
    void injectZendaDexFragment(ZendaDexFragment zendaDexFragment);
}
