package app.buds.ui;

/**
 * Declares no methods: the supported-models screen has nothing injected, so its Hilt base only
 * checks the component for null.
 */
public interface SupportedBudsInjector {
}
