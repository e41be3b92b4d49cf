/*
 * Base for a device row binding: it holds the row's detail text, card and image views as final
 * fields plus a device field, and leaves applying a device to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.data.BTDeviceDetails;
import com.motorola.motobuds.layouts.MotoBudsImageView;

/**
 * Base binding of a device row: its detail text, card and picture, and the device it shows.
 */
public abstract class DeviceDetailsBaseBinding extends ViewDataBinding {
    public final AppCompatTextView deviceDetail;
    public final CardView card;
    public final MotoBudsImageView budsImage;

    /**
     * Public and mutable; writing it directly bypasses setDeviceDetails, so no logic a subclass
     * puts in that setter runs.
     */
    public BTDeviceDetails deviceDetails;

    public DeviceDetailsBaseBinding(Object bindingComponent, View root, AppCompatTextView deviceDetail, CardView card,
            MotoBudsImageView budsImage) {
        super(bindingComponent, root, 0);
        this.deviceDetail = deviceDetail;
        this.card = card;
        this.budsImage = budsImage;
    }

    public abstract void setDeviceDetails(BTDeviceDetails deviceDetails);
}
