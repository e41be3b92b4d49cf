/*
 * Clears the bar's h0 field when the animation ends; Android also calls onAnimationEnd after a
 * cancel, so h0 is cleared either way.
 */
package bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ClearBarHideListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public ClearBarHideListener(BottomAppBar bottomAppBar) {
        bar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // getClass() only forces a NullPointerException if bar is null.
        bar.getClass();
        bar.h0 = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        bar.getClass();
    }
}
