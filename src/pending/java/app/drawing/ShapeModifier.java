/*
 * Content that takes a NavigableScreen and returns a modified one from modify.
 */
package app.drawing;

import app.model.NavigableScreen;

public interface ShapeModifier extends Content {
    public NavigableScreen modify(NavigableScreen navigableScreen);
}
