/*
 * When a is called, it sets the button's translationX to what bar.D returns for the stored offset,
 * then passes k a second callback together with true.
 */
package bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int offset;

    public FabTranslateCallback(BottomAppBar bottomAppBar, int i) {
        bar = bottomAppBar;
        offset = i;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(bar.D(offset));
        floatingActionButton.k(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar bottomAppBar = bar;
                bottomAppBar.getClass();
            }
        }, true);
    }
}
