/*
 * Abstract binding base for a layout holding an included toolbar binding and a coordinator layout,
 * both kept as final fields; each subclass supplies setViewModel for a BudsDetailedInfoViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorBaseBinding
        extends ViewDataBinding
{

    public final LayoutMaterialToolbarBinding appBar;

    public final CoordinatorLayout coordinator;

    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);

    public CoordinatorBaseBinding(Object mainComponent, View root, LayoutMaterialToolbarBinding binding, CoordinatorLayout coordinatorLayout)
    {
        // The 1 reserves one observable local field slot in ViewDataBinding.
        super(mainComponent, root, 1);
        this.appBar = binding;
        this.coordinator = coordinatorLayout;
    }
}
