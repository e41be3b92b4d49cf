/*
 * Abstract binding base that exposes a version text view and a firmware update view model, which
 * subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class FirmwareUpdateBaseBinding
        extends ViewDataBinding
{

    public final AppCompatTextView versionText;

    /**
     * Unlike versionText, this field is not final, and nothing in this class assigns it.
     */
    public FirmwareUpdateViewModel viewModel;

    public abstract void setViewModel(FirmwareUpdateViewModel firmwareUpdateViewModel);

    public FirmwareUpdateBaseBinding(Object mainComponent, View root, AppCompatTextView textView)
    {
        super(mainComponent, root, 1);
        this.versionText = textView;
    }
}
