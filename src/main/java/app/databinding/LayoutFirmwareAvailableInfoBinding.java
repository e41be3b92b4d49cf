/*
 * Declares the views of a buds info card and the two inputs that drive it: a view model and a
 * nullable connected flag. Subclasses implement both setters, and their binding pass reads the
 * stored fields to fill the views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the buds info card; it observes one source and holds connection state.
 */
public abstract class LayoutFirmwareAvailableInfoBinding extends ViewDataBinding 
{
    /**
     * This and the other view fields are fixed at construction; only connected and viewModel
     * change later.
     */
    public final AppCompatImageButton closeButton;
    /**
     * A boxed Boolean, so it may be null before setConnected is called.
     */
    public Boolean connected;
    public final AppCompatTextView firmwareText;
    public final CardView infoCard;
    public final AppCompatTextView modelText;
    public final AppCompatTextView serialText;
    /**
     * Replaced through setViewModel; null is allowed, and subclasses then bind empty values.
     */
    public BudsDetailedInfoViewModel viewModel;
    
    public LayoutFirmwareAvailableInfoBinding(final Object o, final View view, final AppCompatImageButton closeButton, final CardView infoCard, final AppCompatTextView modelText, final AppCompatTextView serialText, final AppCompatTextView firmwareText) {
        // The 1 reserves a single observer slot, so only local field id 0 can be registered by
        // subclasses.
        super(o, view, 1);
        this.closeButton = closeButton;
        this.infoCard = infoCard;
        this.modelText = modelText;
        this.serialText = serialText;
        this.firmwareText = firmwareText;
    }
    
    /**
     * Subclasses must mark the binding dirty when this is called.
     */
    public abstract void setConnected(final Boolean connected);
    
    /**
     * Subclasses must mark the binding dirty for a new model.
     */
    public abstract void setViewModel(final BudsDetailedInfoViewModel viewModel);
}
