/*
 * Hook that HiltBottomSheetFragment casts its component to, to inject a BottomSheetFragment.
 */
package app.hilt;

public interface FragmentInjector {
    void injectFragment(BottomSheetFragment bottomSheetFragment);
}
