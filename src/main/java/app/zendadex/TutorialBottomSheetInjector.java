/*
 * A single call hands a TutorialBottomSheetFragment to the component, which then sets the
 * fragment's injected members.
 */
package app.zendadex;

/**
 * Injection entry for the gesture tutorial sheet, implemented by the component.
 */
public interface TutorialBottomSheetInjector {
    void inject(TutorialBottomSheetFragment tutorialBottomSheetFragment);
}
