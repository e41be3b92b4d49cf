/*
 * Abstract base for the device-scan binding. It holds the status text, animation, device list, two
 * buttons, root ConstraintLayout and four included layout bindings as final fields, all set once
 * in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

public abstract class ScanDevicesBaseBinding
        extends ViewDataBinding
{

    public final MaterialButton actionButton;

    public final MaterialButton retryButton;

    public final ButtonPairBinding scanFailView;

    public final ImageCardBinding connectingView;

    public final RecyclerView deviceList;

    public final ConstraintLayout rootLayout;

    public final FrameActionBinding scanDeviceView;

    public final LottieAnimationView progressAnimation;

    public final LayoutScanDeviceBinding scanProgressView;

    public final AppCompatTextView statusText;

    public ScanDevicesBaseBinding(Object mainComponent, View root, MaterialButton actionButton, ButtonPairBinding scanFailView, ImageCardBinding connectingView, RecyclerView deviceList, ConstraintLayout rootLayout, FrameActionBinding scanDeviceView, LottieAnimationView progressAnimation, LayoutScanDeviceBinding scanProgressView, AppCompatTextView statusText, MaterialButton retryButton)
    {
        // The 4 reserves four observable local fields, which the subclass's onFieldChange handles
        // as ids 0 to 3.
        super(mainComponent, root, 4);
        this.actionButton = actionButton;
        // Parameters arrive in a different order from the fields: retryButton is the last
        // parameter but is stored second.
        this.retryButton = retryButton;
        this.scanFailView = scanFailView;
        this.connectingView = connectingView;
        this.deviceList = deviceList;
        this.rootLayout = rootLayout;
        this.scanDeviceView = scanDeviceView;
        this.progressAnimation = progressAnimation;
        this.scanProgressView = scanProgressView;
        this.statusText = statusText;
    }
}
