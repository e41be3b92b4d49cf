/*
 * Exposes the views of the graphic equalizer layout as final fields and inflates that layout
 * through the library's default binding component. The fields are fixed at construction, so a
 * caller reaches the curve or the gain list directly through the binding instead of looking views
 * up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.CurveView;

/**
 * Base binding of the graphic equalizer: the curve, the rest label and the list of gain seek bars.
 */
public abstract class CurveLayoutBaseBinding extends ViewDataBinding {
    public final CurveView curveView;
    public final ConstraintLayout rootLayout;
    public final TextView labelRest;
    public final RecyclerView manualGainsSeekBarList;

    public CurveLayoutBaseBinding(Object bindingComponent, View root, CurveView curveView, ConstraintLayout rootLayout, TextView labelRest, RecyclerView manualGainsSeekBarList) {
        // Passes 0 as the local field count, since this binding watches no observable fields.
        super(bindingComponent, root, 0);
        this.curveView = curveView;
        this.rootLayout = rootLayout;
        this.labelRest = labelRest;
        this.manualGainsSeekBarList = manualGainsSeekBarList;
    }

    public static CurveLayoutBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding the library maps to geq_view, cast to this base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.geq_view, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
