/*
 * Holds the title, subtitle, value and status texts and the linear progress indicator of a
 * progress layout, with zero observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressBindingBase extends ViewDataBinding {

    public final LinearProgressIndicator progressIndicator;

    public final AppCompatTextView statusText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView valueText;

    /**
     * Arguments arrive as title, subtitle, indicator, value and status, an order that differs from
     * the field declarations, so subclasses must pass them in exactly this order.
     */
    public ProgressBindingBase(
            Object bindingComponent,
            View view,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView1,
            LinearProgressIndicator linearProgressIndicator,
            AppCompatTextView appCompatTextView2,
            AppCompatTextView appCompatTextView3
    ) {
        super(bindingComponent, view, 0);
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView1;
        this.progressIndicator = linearProgressIndicator;
        this.valueText = appCompatTextView2;
        this.statusText = appCompatTextView3;
    }
}
