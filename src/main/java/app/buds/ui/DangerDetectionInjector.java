package app.buds.ui;

/**
 * Declares no methods: the danger detection screen has nothing injected, so its Hilt base only
 * checks the component for null.
 */
public interface DangerDetectionInjector {
}
