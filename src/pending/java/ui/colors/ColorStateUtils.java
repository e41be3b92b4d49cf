/*
 * Static helpers for view state sets: fixed state arrays, a color lookup whose alpha is raised,
 * and a test for an enabled state that is also interactive.
 */
package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorStateUtils {
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] SELECTED_PRESSED_STATE = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};

    // Color for the given states with its alpha doubled, capped at 255
    public static int stateColorWithAlpha(ColorStateList colorStateList, int[] statesToMatch) {
        // A null list gives color 0. Otherwise a state set with no matching entry falls back to
        // the list's default color.
        int colorForState = colorStateList != null ? colorStateList.getColorForState(statesToMatch, colorStateList.getDefaultColor()) : 0;
        // Example: alpha 96 becomes 192, alpha 200 would become 400 and is capped to 255, and
        // alpha 0 stays 0.
        return b1.a_2.f(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    /**
     * True only if stateSet holds state_enabled and at least one of focused, pressed or hovered,
     * in any order. Examples: {enabled, pressed} gives true, {pressed} gives false, an empty array
     * gives false, and a null array throws NullPointerException.
     */
    public static boolean hasEnabledInteractiveState(int[] stateSet) {
        int state;
        int length = stateSet.length;
        boolean enabled = false;
        boolean interactive = false;
        for (int i = 0; i < length; i++) {
            state = stateSet[i];
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }

        return enabled && interactive;
    }
}
