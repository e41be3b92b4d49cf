/*
 * Tree node that decides, for each axis, whether to accept a rotary scroll event.
 */
package input.events;

import app.draw.TreeNode;

public interface EventFilter extends TreeNode {

    boolean acceptsVertical(RotaryScrollEvent scrollEvent);

    boolean acceptsHorizontal(RotaryScrollEvent scrollEvent);

}
