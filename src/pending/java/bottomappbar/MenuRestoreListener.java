/*
 * Runs after an animation unless it was cancelled: a nonzero p0 is consumed (reset to 0, the menu
 * cleared, the value passed to o), then G gets the menu view, alignment mode, animate flag and
 * whether p0 was set.
 */
package bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuRestoreListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public boolean cancelled;
    public final int alignmentMode;
    public final ActionMenuView menuView;
    public final boolean animateMenu;

    public MenuRestoreListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int i, boolean z) {
        bar = bottomAppBar;
        menuView = actionMenuView;
        alignmentMode = i;
        animateMenu = z;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after a cancel too, and this flag makes that end call do
        // nothing.
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            // The value is taken before the reset: p0 = 3 gives true and o(3), while p0 = 0 gives
            // false and only G runs.
            boolean z = bar.p0 != 0;
            BottomAppBar bar = this.bar;
            int i = bar.p0;
            if (i != 0) {
                bar.p0 = 0;
                bar.getMenu().clear();
                bar.o(i);
            }
            bar.G(menuView, alignmentMode, animateMenu, z);
        }
    }
}
