/*
 * Abstract binding for a scanned-device details item with three cards, a device image, an info
 * layout and a name text. It also holds a device-details variable that subclasses apply through
 * setDeviceDetails, and inflate creates it from its layout with the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.motorola.motobuds.data.BTDeviceDetails;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class DeviceInfoBinding extends ViewDataBinding {
  /**
   * Fixed at 0 in the static initializer.
   */
  public static final int DEFAULT_VALUE;

  public final CardView cardOne;

  public final CardView cardThree;

  public final CardView cardTwo;

  public final MotoBudsImageView deviceImage;

  public final LinearLayout infoLayout;

  public final AppCompatTextView nameText;

  // variable values
  public BTDeviceDetails deviceDetails;

  static {
    DEFAULT_VALUE = 0;
  }

  public DeviceInfoBinding(Object bindingComponent, View root, CardView cardOne,
      CardView cardTwo, MotoBudsImageView cardThree, CardView deviceImage,
      LinearLayout infoLayout, AppCompatTextView nameText) {
    // No local observable fields are tracked.
    super(bindingComponent, root, 0);
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = deviceImage;
    this.deviceImage = cardThree;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
  }

  public abstract void setDeviceDetails(BTDeviceDetails deviceDetails);

  /**
   * Inflates the device details item layout with the default component and returns the binding the
   * library creates for it.
   */
  public static DeviceInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_scan_device_details_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
