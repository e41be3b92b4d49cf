package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Container binding for three included layouts. Its own dirty bits are 1, 2 and 4 for the includes
 * and 8 for a full rebind.
 */
public final class BudsStatusPagesBinding extends ThreeIncludeBinding {
   public static final s1.m_2.e_2 sChildBindings;
   public long mDirtyFlags;

   static {
      s1.m_2.e_2 includes = new s1.m_2.e_2(4);
      sChildBindings = includes;
      // Slots 1 to 3 of the root's children are filled by the includes named here, in this order.
      // The constructor casts the same slots.
      includes.a(0, new int[]{1, 2, 3}, new int[]{2131558543, 2131558569, 2131558570}, new String[]{"layout_connect_success", "layout_wearing_instruction", "layout_welcome_screen"});
   }

   public BudsStatusPagesBinding(s1.f_2 component, View root) {
      Object[] bindings = s1.m_2.l(component, root, 4, sChildBindings, null);
      super(component, root, (StatusBinding)bindings[1], (LayoutBaseBinding)bindings[2], (OnboardingPagerBinding)bindings[3]);
      this.mDirtyFlags = -1L;
      // Link each included binding to this container
      s1.m_2 connectSuccess = this.layoutConnectSuccess;
      if (connectSuccess != null) {
         connectSuccess.t = this;
      }

      ((ConstraintLayout)bindings[0]).setTag((String)null);
      s1.m_2 wearingInstruction = this.layoutWearingInstruction;
      if (wearingInstruction != null) {
         wearingInstruction.t = this;
      }

      s1.m_2 welcomeScreen = this.layoutWelcomeScreen;
      if (welcomeScreen != null) {
         welcomeScreen.t = this;
      }

      this.s(root);
      this.j();
   }

   @Override
   public final void d() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      this.layoutConnectSuccess.e();
      this.layoutWearingInstruction.e();
      this.layoutWelcomeScreen.e();
   }

   @Override
   public final boolean g() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Pending work in any include counts as pending work for this binding.
      return this.layoutConnectSuccess.g() || this.layoutWearingInstruction.g() || this.layoutWelcomeScreen.g();
   }

   @Override
   public final void j() {
      synchronized(this) {
         this.mDirtyFlags = 8L;
      }

      // A full rebind also resets each include, so the whole tree is refreshed on first use.
      this.layoutConnectSuccess.j();
      this.layoutWearingInstruction.j();
      this.layoutWelcomeScreen.j();
      this.o();
   }

   @Override
   public final boolean m(int localFieldId, int fieldId, Object observable) {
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
   public final void r(androidx.lifecycle.t_2 owner) {
      super.r(owner);
      this.layoutConnectSuccess.r(owner);
      this.layoutWearingInstruction.r(owner);
      this.layoutWelcomeScreen.r(owner);
   }
}
