/*
 * Abstract base of the nod gesture settings binding. It keeps the two radio buttons, two buttons
 * and the text view passed in by a concrete subclass, and it declares setters for the selected
 * index and the view model that subclasses must implement. inflate builds the binding through the
 * data binding library from the dialog_nodgesture_settings layout, using the default component.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.motorola.motobuds.layouts.MotoBudsButton;
import com.motorola.motobuds.viewmodel.GestureNodControlsViewModel;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

/**
 * Base binding for the nod gesture controls: two radio options, two buttons and a text view.
 */
public abstract class DialogNodgestureSettingsBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;

	// variable values
	public Integer selectedIndex;

	public GestureNodControlsViewModel viewModel;

	public final RadioButton b1Nod;

	public final MotoBudsButton bLeft;

	public final MotoBudsButton bRight;

	public final RadioButton bShakeNod;

	public final TextView control;

	static {
		// Stays 0; fields are compared against it when unset.
		DEFAULT_VALUE = 0;
	}

	public DialogNodgestureSettingsBinding(Object component, View root, RadioButton b1Nod,
			MotoBudsButton bLeft, MotoBudsButton bRight, RadioButton bShakeNod,
			TextView control) {
		// 0 local fields: this binding observes no observable objects.
		super(component, root, 0);
		this.b1Nod = b1Nod;
		this.bLeft = bLeft;
		this.bRight = bRight;
		this.bShakeNod = bShakeNod;
		this.control = control;
	}

	/**
	 * The value is compared against 5 and 6 to choose which radio button is checked.
	 */
	public abstract void setSelectedIndex(Integer selectedIndex);

	public abstract void setViewModel(GestureNodControlsViewModel viewModel);

	/**
	 * With a null parent and attach set to false, the returned root is not attached anywhere, so
	 * the caller has to place it in a dialog or window itself.
	 */
	public static DialogNodgestureSettingsBinding inflate(LayoutInflater inflater) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_nodgesture_settings, null, false,
				DataBindingUtil.getDefaultComponent());
	}
}
