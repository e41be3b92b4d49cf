package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

/**
 * Base binding for a coordinator screen whose app bar is an included binding.
 */
public abstract class CoordinatorBaseBinding
        extends s1.m_2
{

    public final CollapsingToolbarBinding2 appBar;

    public final CoordinatorLayout coordinator;

    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);

    public CoordinatorBaseBinding(Object mainComponent, View root, CollapsingToolbarBinding2 binding, CoordinatorLayout coordinatorLayout)
    {
        // 1 is the number of observed local fields, used for the nested app bar binding.
        super(1, root, mainComponent);
        this.appBar = binding;
        this.coordinator = coordinatorLayout;
    }
}
