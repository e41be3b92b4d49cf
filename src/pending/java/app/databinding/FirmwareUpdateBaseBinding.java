package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;

/**
 * Base binding for the firmware update screen with one observed field, the version live data.
 */
public abstract class FirmwareUpdateBaseBinding
        extends s1.m_2
{

    public final AppCompatTextView versionText;

    public FirmwareUpdateViewModel viewModel;

    public abstract void setViewModel(FirmwareUpdateViewModel firmwareUpdateViewModel);

    public FirmwareUpdateBaseBinding(Object mainComponent, View root, AppCompatTextView textView)
    {
        // 1 is the number of observed local fields.
        super(1, root, mainComponent);
        this.versionText = textView;
    }
}
