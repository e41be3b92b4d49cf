/*
 * Abstract binding for a layout with no named views; its constructor passes the local field count
 * and the other arguments to the base class in the base class's order.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public ListItemBinding(int localFieldCount, View root, Object component) {
    super( component, root, localFieldCount);
  }
}
