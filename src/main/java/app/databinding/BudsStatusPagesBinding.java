/*
 * Binds a ConstraintLayout root that includes three child layouts, each with its own binding held
 * by the base class. The static IncludedLayouts table tells mapBindings where the includes sit,
 * and the constructor registers each child as contained. invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner are each forwarded to all three children so they update
 * with the parent. mDirtyFlags uses bits 1, 2 and 4 for changes reported by single children and
 * bit 8 for a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class BudsStatusPagesBinding extends ThreeIncludeBinding {
   public static final ViewDataBinding.IncludedLayouts sChildBindings;
   public long mDirtyFlags;

   static {
      // Four slots: the root at 0 and the three includes at 1 to 3.
      ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
      sChildBindings = includes;
      // Registers the three includes under the root view at index 0, pairing each layout name with
      // its binding slot and its layout id.
      includes.setIncludes(0, new String[]{"layout_connect_success", "layout_wearing_instruction", "layout_welcome_screen"}, new int[]{1, 2, 3}, new int[]{2131558543, 2131558569, 2131558570});
   }

   public BudsStatusPagesBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 4, sChildBindings, null));
   }

   private BudsStatusPagesBinding(DataBindingComponent component, View root, Object[] bindings) {
      // Slots 1 to 3 hold the child bindings that mapBindings created for the includes.
      super(component, root, (StatusBinding)bindings[1], (LayoutBaseBinding)bindings[2], (OnboardingPagerBinding)bindings[3]);
      this.mDirtyFlags = -1L;
      // Link each included binding to this container
      ViewDataBinding connectSuccess = this.layoutConnectSuccess;
      // A contained binding routes its rebind requests through this parent, so it updates in the
      // parent's pass.
      if (connectSuccess != null) {
         setContainedBinding(connectSuccess);
      }

      ((ConstraintLayout)bindings[0]).setTag((String)null);
      ViewDataBinding wearingInstruction = this.layoutWearingInstruction;
      if (wearingInstruction != null) {
         setContainedBinding(wearingInstruction);
      }

      ViewDataBinding welcomeScreen = this.layoutWelcomeScreen;
      if (welcomeScreen != null) {
         setContainedBinding(welcomeScreen);
      }

      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      executeBindingsOn(this.layoutConnectSuccess);
      executeBindingsOn(this.layoutWearingInstruction);
      executeBindingsOn(this.layoutWelcomeScreen);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Short-circuits at the first child that still has pending work.
      return this.layoutConnectSuccess.hasPendingBindings() || this.layoutWearingInstruction.hasPendingBindings() || this.layoutWelcomeScreen.hasPendingBindings();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Bit 8 lies outside the three per-child bits, so it marks a full rebind rather than one
         // child's change.
         this.mDirtyFlags = 8L;
      }

      this.layoutConnectSuccess.invalidateAll();
      this.layoutWearingInstruction.invalidateAll();
      this.layoutWelcomeScreen.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
      // Maps a child's local field id to its dirty bit: 0 sets 1, 1 sets 2, 2 sets 4, and any
      // other id returns false. Only fieldId 0 counts; for example, localFieldId 1 with fieldId 0
      // sets bit 2 and returns true.
      boolean changed = false;
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            }

            StatusBinding status = (StatusBinding)observable;
            if (fieldId == 0) {
               synchronized(this) {
                  this.mDirtyFlags |= 4L;
                  changed = true;
               }
            }

            return changed;
         }

         LayoutBaseBinding layoutBase = (LayoutBaseBinding)observable;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
               changed = true;
            }
         }

         return changed;
      }

      OnboardingPagerBinding onboardingPager = (OnboardingPagerBinding)observable;
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // Each child gets the same owner, so it observes under the same lifecycle as the parent.
      this.layoutConnectSuccess.setLifecycleOwner(owner);
      this.layoutWearingInstruction.setLifecycleOwner(owner);
      this.layoutWelcomeScreen.setLifecycleOwner(owner);
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // This layout declares no variables.
      return false;
   }
}
