package app.buds.ui;

import android.view.View;

import com.motorola.motobuds.ui.fragment.BudsDetailFragment;
import com.motorola.motobuds.ui.fragment.SoundsFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int action;

    public FragmentClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        // A click only reads the owning fragment's static field.
        switch (action) {
            case 0: {
                // The value goes to a local that nothing reads, so a click only forces the class
                // to load.
                String tag = BudsDetailFragment.TAG;
                break;
            }
            default: {
                String tag = SoundsFragment.TAG;
            }
        }
    }
}
