/*
 * Abstract binding for a layout with a coordinator root, two cards, a primary button and an
 * included toolbar binding. It only stores the references a concrete subclass passes to its
 * constructor and declares no variables of its own.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBaseBinding extends ViewDataBinding {
  public final CardView cardOne;
  
  public final CardView cardTwo;
  
  public final CoordinatorLayout coordinatorLayout;
  
  public final MaterialButton primaryButton;
  
  public final CommonLayoutToolbarBinding toolbarInclude;
  
  public ContentBaseBinding(Object paramObject, View paramView, MaterialButton paramMaterialButton, CardView paramCardView1, CoordinatorLayout paramCoordinatorLayout, CardView paramCardView2, CommonLayoutToolbarBinding paramCollapsingAppBarBinding) {
    // The third argument gives ViewDataBinding one local observer slot; ToolbarContentBinding's
    // onFieldChange answers for slot 0 with the toolbar binding.
    super(paramObject, paramView, 1);
    this.primaryButton = paramMaterialButton;
    this.cardOne = paramCardView1;
    this.coordinatorLayout = paramCoordinatorLayout;
    this.cardTwo = paramCardView2;
    this.toolbarInclude = paramCollapsingAppBarBinding;
  }
}
