/*
 * Injection hook for RateUsBottomSheet, called once by HiltBottomSheetFragment on first attach.
 */
package app.buds.ui;

public interface BottomSheetInjector {
    void inject(RateUsBottomSheet rateUsBottomSheet);
}
