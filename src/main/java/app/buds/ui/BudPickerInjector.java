package app.buds.ui;

/**
 * Declares no methods: the model picker sheet has nothing injected, so its Hilt base only checks
 * the component for null.
 */
public interface BudPickerInjector {
}
