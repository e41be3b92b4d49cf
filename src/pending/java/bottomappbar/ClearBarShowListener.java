/*
 * Clears the bar's i0 field when the animation ends, which Android also reports after a cancel, so
 * i0 is reset either way.
 */
package bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ClearBarShowListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public ClearBarShowListener(BottomAppBar bottomAppBar) {
        bar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.getClass();
        bar.i0 = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // This does nothing beyond the null check that getClass() performs.
        bar.getClass();
    }
}
