/*
 * Click handler whose behavior depends on an integer action code. Code 7 steps a
 * DevicePairedSetUpFragment's pager back one page, while code 0 and all other codes fetch a TAG
 * value and drop it.
 */
package app.buds.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.ThreeIncludeBinding;
import com.motorola.motobuds.ui.fragment.BudsDetailFragment;
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment;
import com.motorola.motobuds.ui.fragment.SoundsFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int action;

    public FragmentClickListener(int action) {
        this.action = action;
    }

    /**
     * Only action 7 reads this, casting it to DevicePairedSetUpFragment. The one-argument
     * constructor leaves it null, so action 7 needs the two-argument constructor.
     */
    public Object target;

    public FragmentClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        // A click only reads the owning fragment's static field.
        switch (action) {
            case 0: {
                String tag = BudsDetailFragment.Companion.getTAG();
                break;
            }
            case 7: {
                // Previous on the onboarding pages after pairing: one page back.
                ThreeIncludeBinding binding = (ThreeIncludeBinding) ((DevicePairedSetUpFragment) target).binding;
                ViewPager2 pager = binding.layoutWelcomeScreen.pager;
                // ViewPager2 clamps the target to the valid page range, so on page 0 the pager
                // stays where it is.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            }
            default: {
                String tag = SoundsFragment.Companion.getTAG();
            }
        }
    }
}
