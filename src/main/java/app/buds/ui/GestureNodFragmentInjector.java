package app.buds.ui;

/**
 * The component the head-nod screen's Hilt base casts to; nothing is injected into that screen.
 */
public interface GestureNodFragmentInjector {
}
