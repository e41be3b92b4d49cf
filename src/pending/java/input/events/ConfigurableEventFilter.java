/*
 * Event filter that hands each axis decision to an optional function. verticalFilter decides
 * vertical events and horizontalFilter decides horizontal ones. An unset function rejects every
 * event on its axis.
 */
package input.events;

import kotlin.jvm.functions.Function1;

import search.SearchBarFragment;

public final class ConfigurableEventFilter extends SearchBarFragment.Node implements EventFilter {

    public Function1<? super RotaryScrollEvent, Boolean> verticalFilter;
    public Function1<? super RotaryScrollEvent, Boolean> horizontalFilter;

    /** Not meant to be called; always throws. */
    public ConfigurableEventFilter() {
        super();
        throw null;
    }

    @Override
    public boolean acceptsVertical(RotaryScrollEvent scrollEvent) {
        // A null filter gives false without evaluating anything.
        return verticalFilter != null && verticalFilter.invoke(scrollEvent);
    }

    @Override
    public boolean acceptsHorizontal(RotaryScrollEvent scrollEvent) {
        return horizontalFilter != null && horizontalFilter.invoke(scrollEvent);
    }

    /**
     * Ignores its argument and leaves both filters null, so every event is rejected until the
     * fields are assigned.
     */
    public ConfigurableEventFilter(int i) {}
}
