/*
 * Binds a detailed earbud info layout from nine view model sources (seven live data and two
 * observable fields) and four Boolean flags set from outside. Together these decide the title
 * text, the earbud image, and which battery texts and icons are visible. Setters and onFieldChange
 * handlers only OR a bit into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the lock, works out values in stages, and writes only views whose inputs
 * changed. The stages must run in order, because later stages test branch bits that earlier stages
 * set on the local copy of the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.motorola.motobuds.common.BudsRegistry;
import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;

/**
 * Binding for the detailed buds info layout. Each bit in mDirtyFlags marks one input that changed.
 * The low bits are set by the setters and observers. The higher bits are set inside d() to record
 * which branch a flag took, and later steps test them.
 */
public final class CaseOpenLayoutBindingImpl extends CaseOpenLayoutBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bits 0 to 8 are the observed view model fields, in the order of their local field ids. 1024
    * is fourthFlag, 2048 firstFlag, 4096 thirdFlag, 16384 viewModel, 32768 secondFlag and 131072
    * the full rebind bit. Any mask that includes 131072 runs on every full rebind.
    */
   public long mDirtyFlags;
   /**
    * Slots 5 and 9 are kept here rather than in the base. Each is written together with the third
    * or fourth flag icon, using the opposite visibility.
    */
   public final AppCompatImageView iconFirst;
   public final AppCompatImageView iconSecond;

   static {
      // Maps a view id to its slot in the bindings array. Slots 15 to 22 hold views that only have
      // an id. Slots 0 to 14 hold tagged views that take bound values.
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(2131362582, 15);
      viewIds.put(2131361941, 16);
      viewIds.put(2131361951, 17);
      viewIds.put(2131362379, 18);
      viewIds.put(2131362655, 19);
      viewIds.put(2131362024, 20);
      viewIds.put(2131362309, 21);
      viewIds.put(2131362310, 22);
   }

   public CaseOpenLayoutBindingImpl(DataBindingComponent component, View root) {
      // The array has 23 slots, one for each view the layout binding knows about. Every index read
      // below must be under 23.
      this(component, root, ViewDataBinding.mapBindings(component, root, 23, null, sViewsWithIds));
   }

   private CaseOpenLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
      // Slots map to fields as follows: 17 firstImage, 2 titleText, 11 caseChargingIcon, 13
      // caseBatteryText, 20 firstLayout, 12 secondFlagIcon, 1 budsImage, 14 divider, 3
      // rightChargingIcon, 18 secondLayout, 4 thirdFlagIcon, 6 leftBatteryText, 7
      // leftChargingIcon, 19 thirdLayout, 8 fourthFlagIcon and 10 rightBatteryText.
      super(component, root, (AppCompatImageView)bindings[17], (AutoScaleTextView)bindings[2], (AppCompatImageView)bindings[11], (AutoScaleTextView)bindings[13], (LinearLayout)bindings[20], (AppCompatImageView)bindings[12], (MotoBudsImageView)bindings[1], (View)bindings[14], (AppCompatImageView)bindings[3], (LinearLayout)bindings[18], (AppCompatImageView)bindings[4], (AutoScaleTextView)bindings[6], (AppCompatImageView)bindings[7], (LinearLayout)bindings[19], (AppCompatImageView)bindings[8], (AutoScaleTextView)bindings[10]);
      // Views with ids that are cast here but not kept by the base binding
      LinearLayoutCompat compat = (LinearLayoutCompat)bindings[16];
      Guideline guideline = (Guideline)bindings[21];
      Guideline guideline1 = (Guideline)bindings[22];
      ConstraintLayout layout = (ConstraintLayout)bindings[15];
      // All bits are set, so the first pass of d() treats every input as changed. j() then narrows
      // this to the rebind bit.
      this.mDirtyFlags = -1L;
      // Clearing each bound view's tag stops the binding tags from being visible to the app after
      // inflation.
      this.titleText.setTag((String)null);
      this.caseChargingIcon.setTag((String)null);
      this.caseBatteryText.setTag((String)null);
      this.secondFlagIcon.setTag((String)null);
      this.budsImage.setTag((String)null);
      this.divider.setTag((String)null);
      this.rightChargingIcon.setTag((String)null);
      this.thirdFlagIcon.setTag((String)null);
      this.leftBatteryText.setTag((String)null);
      ((ConstraintLayout)bindings[0]).setTag((String)null);
      // Slot 0, the ConstraintLayout just above, has its tag cleared but is kept in no field. A
      // single local is reused for slots 5 and 9, and each view is stored in its final field
      // before its tag is cleared.
      AppCompatImageView icon = (AppCompatImageView)bindings[5];
      this.iconFirst = icon;
      icon.setTag((String)null);
      icon = (AppCompatImageView)bindings[9];
      this.iconSecond = icon;
      icon.setTag((String)null);
      this.leftChargingIcon.setTag((String)null);
      this.fourthFlagIcon.setTag((String)null);
      this.rightBatteryText.setTag((String)null);
      // s(root) runs before j(), so the root is associated with this binding before the first
      // rebind is requested.
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Each onChange handler marks only its own bit, and only for fieldId 0, the whole-value change.
    * Any other fieldId returns false, so no rebind is scheduled.
    */
   private boolean onChangeViewModelCaseBatteryLevel(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelCaseCharging(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelColorId(ObservableField field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 256L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelLeftBatteryLevel(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelLeftCharging(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelModelId(ObservableField field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 128L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelRightBatteryLevel(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 64L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelRightCharging(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModelTitle(LiveData data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void executeBindings() {
      // Branch bits from 262144 upward are OR-ed only into this local copy and never stored back.
      // After construction, mDirtyFlags therefore holds only input bits and the rebind bit.
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Every input is read once into a local. If a setter runs during the pass, it marks its bit
      // for the next pass instead of mixing old and new values in this one.
      Boolean fourthFlag = this.fourthFlag;
      Boolean firstFlag = this.firstFlag;
      Boolean thirdFlag = this.thirdFlag;
      BudsDetailedInfoViewModel viewModel = this.viewModel;
      Boolean secondFlag = this.secondFlag;
      int fourthVisibility;
      int iconSecondVisibility;
      // 132096 is 131072 + 1024, so this runs on a rebind or a change to fourthFlag. The fourth
      // flag icon is VISIBLE (0) when the flag is on and GONE (8) when it is off. iconSecond takes
      // the opposite value.
      if ((dirtyFlags & 132096L) != 0L) {
         // safeUnbox turns a null flag into false. An unset fourthFlag therefore behaves like
         // false: fourthVisibility becomes 8 (GONE) and iconSecondVisibility becomes 0.
         boolean fourthOn = ViewDataBinding.safeUnbox(fourthFlag);
         if ((dirtyFlags & 8520704L) != 0L) {
            if (fourthOn) {
               dirtyFlags |= 536870912L;
            } else {
               dirtyFlags |= 268435456L;
            }
         }

         if ((dirtyFlags & 134217728L) != 0L) {
            if (fourthOn) {
               dirtyFlags |= 2147483648L;
            } else {
               dirtyFlags |= 1073741824L;
            }
         }

         boolean fourthOff = !fourthOn;
         if (fourthOn) {
            fourthVisibility = 0;
         } else {
            fourthVisibility = 8;
         }

         if ((dirtyFlags & 132096L) != 0L) {
            dirtyFlags |= fourthOff ? 8589934592L : 4294967296L;
         }

         iconSecondVisibility = fourthOff ? 0 : 8;
      } else {
         fourthVisibility = 0;
         iconSecondVisibility = 0;
      }

      boolean firstOn;
      int dividerVisibility;
      // 171008 is the sum of 131072, 2048, 4096, 1024 and 32768, so a change to any flag re-reads
      // firstFlag. The divider is hidden when firstFlag is on.
      if ((dirtyFlags & 171008L) != 0L) {
         // When firstFlag is on, reading it sets three branch bits that later stages test.
         // 134217728 serves the right battery text, 34359738368 the left battery text, and
         // 8796093022208 the case battery text through secondVisibility.
         firstOn = ViewDataBinding.safeUnbox(firstFlag);
         if ((dirtyFlags & 134144L) != 0L) {
            if (firstOn) {
               dirtyFlags |= 134217728L;
            } else {
               dirtyFlags |= 67108864L;
            }
         }

         if ((dirtyFlags & 137216L) != 0L) {
            if (firstOn) {
               dirtyFlags |= 34359738368L;
            } else {
               dirtyFlags |= 17179869184L;
            }
         }

         if ((dirtyFlags & 165888L) != 0L) {
            if (firstOn) {
               dirtyFlags |= 8796093022208L;
            } else {
               dirtyFlags |= 4398046511104L;
            }
         }

         if ((dirtyFlags & 133120L) != 0L) {
            dirtyFlags |= firstOn ? 35184372088832L : 17592186044416L;
         }

         // The divider is GONE (8) when firstFlag is on and VISIBLE (0) otherwise. It falls back
         // to 0 when the mask bits are clear.
         dividerVisibility = (dirtyFlags & 133120L) != 0L ? firstOn ? 8 : 0 : 0;
      } else {
         // The defaults are used only when nothing relevant changed. The matching setVisibility
         // calls are then skipped as well.
         firstOn = false;
         dividerVisibility = 0;
      }

      int iconFirstVisibility;
      int thirdVisibility;
      // 135168 is 131072 + 4096. The third flag icon is VISIBLE when the flag is on and GONE when
      // it is off. iconFirst is the inverse.
      if ((dirtyFlags & 135168L) != 0L) {
         // Example: only setThirdFlag(false) runs, so the copy is 4096. thirdVisibility becomes 8
         // and iconFirst 0. The right charging live data is re-read because 151584 contains 4096.
         // The left battery text is re-evaluated through mask 137216.
         boolean thirdOn = ViewDataBinding.safeUnbox(thirdFlag);
         if ((dirtyFlags & 34359738368L) != 0L) {
            if (thirdOn) {
               dirtyFlags |= 524288L;
            } else {
               dirtyFlags |= 262144L;
            }
         }

         if ((dirtyFlags & 2232320L) != 0L) {
            if (thirdOn) {
               dirtyFlags |= 137438953472L;
            } else {
               dirtyFlags |= 68719476736L;
            }
         }

         boolean thirdOff = !thirdOn;
         if (thirdOn) {
            thirdVisibility = 0;
         } else {
            thirdVisibility = 8;
         }

         if ((dirtyFlags & 135168L) != 0L) {
            dirtyFlags |= thirdOff ? 549755813888L : 274877906944L;
         }

         iconFirstVisibility = thirdOff ? 0 : 8;
      } else {
         thirdVisibility = 0;
         iconFirstVisibility = 0;
      }

      boolean caseCharging;
      Integer caseBatteryLevel;
      String title;
      boolean rightCharging;
      String colorId;
      Integer leftBatteryLevel;
      String modelId;
      boolean leftCharging;
      Integer rightBatteryLevel;
      // 185855 covers the rebind bit, viewModel, every observed field and several flags. Each
      // field below is read only if its own mask hits.
      if ((dirtyFlags & 185855L) != 0L) {
         // 180225 is 131072 + 32768 + 16384 + 1. A secondFlag change therefore also re-reads case
         // charging, because the case charging icon's visibility depends on secondFlag.
         long caseChargingChanged = dirtyFlags & 180225L;
         if (caseChargingChanged != 0L) {
            MutableLiveData<Boolean> caseChargingData;
            if (viewModel != null) {
               caseChargingData = viewModel.caseCharging;
            } else {
               caseChargingData = null;
            }

            // Registers or replaces the observer at local id 0. A null view model passes null,
            // which leaves no source observed for that slot.
            this.updateLiveDataRegistration(0, caseChargingData);
            // A missing LiveData or a null value goes through s1.m_2.q. The result is then treated
            // as the boolean used for case charging.
            caseCharging = ViewDataBinding.safeUnbox(caseChargingData != null ? caseChargingData.getValue() : null);
            if (caseChargingChanged != 0L) {
               // The charging-true bit 33554432 lets the later second-flag stage compute
               // secondChargingVisibility. When not charging, the bit stays clear and the icon
               // ends up GONE whatever secondFlag is.
               if (caseCharging) {
                  dirtyFlags |= 33554432L;
               } else {
                  dirtyFlags |= 16777216L;
               }
            }
         } else {
            caseCharging = false;
         }

         // Each battery, title, model and colour mask is 131072 + 16384 plus the field's own bit;
         // here that gives 147458 for bit 2. Only a rebind, a new view model or that field's own
         // change reads the value.
         if ((dirtyFlags & 147458L) != 0L) {
            MutableLiveData<Integer> caseBatteryData;
            if (viewModel != null) {
               caseBatteryData = viewModel.caseBatteryLevel;
            } else {
               caseBatteryData = null;
            }

            // The slot number must match the case in onFieldChange that leads to
            // onChangeViewModelCaseBatteryLevel. Otherwise a change would set the wrong bit and
            // refresh the wrong view.
            this.updateLiveDataRegistration(1, caseBatteryData);
            if (caseBatteryData != null) {
               caseBatteryLevel = caseBatteryData.getValue();
            } else {
               caseBatteryLevel = null;
            }
         } else {
            caseBatteryLevel = null;
         }

         if ((dirtyFlags & 147460L) != 0L) {
            MutableLiveData<Integer> leftBatteryData;
            if (viewModel != null) {
               leftBatteryData = viewModel.leftBatteryLevel;
            } else {
               leftBatteryData = null;
            }

            this.updateLiveDataRegistration(2, leftBatteryData);
            if (leftBatteryData != null) {
               leftBatteryLevel = leftBatteryData.getValue();
            } else {
               leftBatteryLevel = null;
            }
         } else {
            leftBatteryLevel = null;
         }

         // 148488 adds fourthFlag (1024), because the left charging icon takes fourthVisibility
         // while charging.
         long leftChargingChanged = dirtyFlags & 148488L;
         if (leftChargingChanged != 0L) {
            MutableLiveData<Boolean> leftChargingData;
            if (viewModel != null) {
               leftChargingData = viewModel.leftCharging;
            } else {
               leftChargingData = null;
            }

            this.updateLiveDataRegistration(3, leftChargingData);
            leftCharging = ViewDataBinding.safeUnbox(leftChargingData != null ? leftChargingData.getValue() : null);
            if (leftChargingChanged != 0L) {
               if (leftCharging) {
                  // The left-charging-true bit 8388608 makes the later fourth stage reload
                  // fourthVisibility, even when fourthFlag itself did not change.
                  dirtyFlags |= 8388608L;
               } else {
                  dirtyFlags |= 4194304L;
               }
            }
         } else {
            leftCharging = false;
         }

         if ((dirtyFlags & 147472L) != 0L) {
            MutableLiveData<String> titleData;
            if (viewModel != null) {
               titleData = viewModel.title;
            } else {
               titleData = null;
            }

            this.updateLiveDataRegistration(4, titleData);
            if (titleData != null) {
               title = titleData.getValue();
            } else {
               title = null;
            }
         } else {
            title = null;
         }

         // 151584 adds thirdFlag (4096), because the right charging icon takes thirdVisibility
         // while charging.
         long rightChargingChanged = dirtyFlags & 151584L;
         if (rightChargingChanged != 0L) {
            MutableLiveData<Boolean> rightChargingData;
            if (viewModel != null) {
               rightChargingData = viewModel.rightCharging;
            } else {
               rightChargingData = null;
            }

            this.updateLiveDataRegistration(5, rightChargingData);
            // A null live data or a null value yields false, so the right charging icon becomes
            // GONE.
            rightCharging = ViewDataBinding.safeUnbox(rightChargingData != null ? rightChargingData.getValue() : null);
            if (rightChargingChanged != 0L) {
               if (rightCharging) {
                  dirtyFlags |= 2097152L;
               } else {
                  dirtyFlags |= 1048576L;
               }
            }
         } else {
            rightCharging = false;
         }

         if ((dirtyFlags & 147520L) != 0L) {
            MutableLiveData<Integer> rightBatteryData;
            if (viewModel != null) {
               rightBatteryData = viewModel.rightBatteryLevel;
            } else {
               rightBatteryData = null;
            }

            this.updateLiveDataRegistration(6, rightBatteryData);
            if (rightBatteryData != null) {
               rightBatteryLevel = rightBatteryData.getValue();
            } else {
               rightBatteryLevel = null;
            }
         } else {
            rightBatteryLevel = null;
         }

         if ((dirtyFlags & 147584L) != 0L) {
            ObservableField modelIdField;
            if (viewModel != null) {
               modelIdField = viewModel.modelId;
            } else {
               modelIdField = null;
            }

            // modelId and colorId are observed with u() rather than t(), and their value is read
            // from the field k, not from d(). This matches their s1.j_2 type.
            this.updateRegistration(7, modelIdField);
            // With a null view model, null is registered in slot 7, and the null modelId is passed
            // on to setModelId below.
            if (modelIdField != null) {
               modelId = (String)modelIdField.get();
            } else {
               modelId = null;
            }
         } else {
            modelId = null;
         }

         if ((dirtyFlags & 147712L) != 0L) {
            ObservableField colorIdField;
            if (viewModel != null) {
               colorIdField = viewModel.colorId;
            } else {
               colorIdField = null;
            }

            this.updateRegistration(8, colorIdField);
            if (colorIdField != null) {
               colorId = (String)colorIdField.get();
            } else {
               colorId = null;
            }
         } else {
            colorId = null;
         }
      } else {
         // These defaults are used only when no input of the texts, image or charging icons
         // changed. Every write that reads them is guarded by a mask contained in 185855, so they
         // never reach a view.
         leftCharging = false;
         title = null;
         colorId = null;
         modelId = null;
         caseBatteryLevel = null;
         leftBatteryLevel = null;
         caseCharging = false;
         rightBatteryLevel = null;
         rightCharging = false;
      }

      int secondVisibility;
      // 163840 is 131072 + 32768. With secondFlag off the icon becomes INVISIBLE (4), so it keeps
      // its space. This differs from the GONE used for the third and fourth flags.
      if ((dirtyFlags & 163840L) != 0L) {
         // Example: secondFlag false gives secondVisibility 4. secondFlagIcon then stays INVISIBLE
         // and keeps its space in the layout, where GONE would remove it.
         boolean secondOn = ViewDataBinding.safeUnbox(secondFlag);
         if ((dirtyFlags & 8796093186048L) != 0L) {
            if (secondOn) {
               dirtyFlags |= 2199023255552L;
            } else {
               dirtyFlags |= 1099511627776L;
            }
         }

         if ((dirtyFlags & 33554432L) != 0L) {
            if (secondOn) {
               dirtyFlags |= 140737488355328L;
            } else {
               dirtyFlags |= 70368744177664L;
            }
         }

         if (!secondOn) {
            secondVisibility = 4;
         } else {
            secondVisibility = 0;
         }
      } else {
         secondVisibility = 0;
      }

      int fourthTextVisibility;
      // This re-derives fourthVisibility only when the left-charging branch bit (8388608) is set.
      // A rightBattery text visibility of INVISIBLE (4) is produced when firstFlag is on and
      // fourthFlag is off.
      if ((dirtyFlags & 142606336L) != 0L) {
         boolean fourthOn = ViewDataBinding.safeUnbox(fourthFlag);
         if ((dirtyFlags & 8520704L) != 0L) {
            if (fourthOn) {
               dirtyFlags |= 536870912L;
            } else {
               dirtyFlags |= 268435456L;
            }
         }

         if ((dirtyFlags & 134217728L) != 0L) {
            dirtyFlags |= fourthOn ? 2147483648L : 1073741824L;
         }

         // Example: only leftCharging becomes true, so the copy is 8. The first fourth-flag stage
         // was skipped and left fourthVisibility at its default of 0, so this step reloads it from
         // fourthFlag. With fourthFlag false, the left charging icon then gets 8 instead of 0.
         if ((dirtyFlags & 8388608L) != 0L) {
            if (fourthOn) {
               fourthVisibility = 0;
            } else {
               fourthVisibility = 8;
            }
         }

         if ((dirtyFlags & 134217728L) != 0L && !fourthOn) {
            fourthTextVisibility = 4;
         } else {
            fourthTextVisibility = 0;
         }
      } else {
         fourthTextVisibility = 0;
      }

      int thirdTextVisibility;
      // Mirrors the fourth flag block for thirdFlag. The right-charging bit 2097152 recomputes
      // thirdVisibility, and the left battery text goes INVISIBLE when the third flag is off.
      if ((dirtyFlags & 34361835520L) != 0L) {
         boolean thirdOn = ViewDataBinding.safeUnbox(thirdFlag);
         if ((dirtyFlags & 34359738368L) != 0L) {
            if (thirdOn) {
               dirtyFlags |= 524288L;
            } else {
               dirtyFlags |= 262144L;
            }
         }

         if ((dirtyFlags & 2232320L) != 0L) {
            if (thirdOn) {
               dirtyFlags |= 137438953472L;
            } else {
               dirtyFlags |= 68719476736L;
            }
         }

         thirdTextVisibility = (dirtyFlags & 34359738368L) != 0L && !thirdOn ? 4 : 0;
         // On the right side, a right-charging-true bit from this pass refreshes thirdVisibility
         // for the right charging icon, even if thirdFlag did not change.
         if ((dirtyFlags & 2097152L) != 0L) {
            if (thirdOn) {
               thirdVisibility = 0;
            } else {
               thirdVisibility = 8;
            }
         }
      } else {
         thirdTextVisibility = 0;
      }

      int secondChargingVisibility;
      // Recomputes secondVisibility and the case charging icon visibility. The icon follows
      // secondFlag only when the case-charging-true bit 33554432 is set.
      if ((dirtyFlags & 8796126576640L) != 0L) {
         boolean secondOn = ViewDataBinding.safeUnbox(secondFlag);
         if ((dirtyFlags & 8796093186048L) != 0L) {
            if (secondOn) {
               dirtyFlags |= 2199023255552L;
            } else {
               dirtyFlags |= 1099511627776L;
            }
         }

         if ((dirtyFlags & 33554432L) != 0L) {
            if (secondOn) {
               dirtyFlags |= 140737488355328L;
            } else {
               dirtyFlags |= 70368744177664L;
            }
         }

         // secondVisibility is refreshed here only when firstFlag was read as on in this pass.
         // This lets the case battery text follow secondFlag even when secondFlag itself did not
         // change.
         if ((dirtyFlags & 8796093022208L) != 0L) {
            if (secondOn) {
               secondVisibility = 0;
            } else {
               secondVisibility = 4;
            }
         }

         // While case charging, secondFlag on gives 0 and secondFlag off gives 8. When not
         // charging, this stays 0, but the caller below uses 8 in that case.
         if ((dirtyFlags & 33554432L) != 0L) {
            if (secondOn) {
               secondChargingVisibility = 0;
            } else {
               secondChargingVisibility = 8;
            }
         } else {
            secondChargingVisibility = 0;
         }
      } else {
         secondChargingVisibility = 0;
      }

      // Example: rightCharging true with thirdFlag on gives 0, and rightCharging true with
      // thirdFlag off gives 8. rightCharging false gives 8 whatever thirdFlag is.
      long rightChargingDirty = dirtyFlags & 151584L;
      int rightChargingVisibility;
      if (rightChargingDirty != 0L) {
         // A charging icon shows only while charging, and then only with its flag's visibility.
         // When not charging it is always GONE (8).
         rightChargingVisibility = rightCharging ? thirdVisibility : 8;
      } else {
         rightChargingVisibility = 0;
      }

      long leftChargingDirty = dirtyFlags & 148488L;
      int leftChargingVisibility;
      if (leftChargingDirty != 0L) {
         // The left charging icon pairs with fourthVisibility, while the right charging icon pairs
         // with thirdVisibility.
         if (leftCharging) {
            leftChargingVisibility = fourthVisibility;
         } else {
            leftChargingVisibility = 8;
         }
      } else {
         leftChargingVisibility = 0;
      }

      long caseChargingDirty = dirtyFlags & 180225L;
      // Example: case charging with secondFlag true gives 0. Case charging with secondFlag false
      // gives 8. Not charging gives 8.
      int caseChargingVisibility = caseChargingDirty != 0L ? caseCharging ? secondChargingVisibility : 8 : 0;
      long rightBatteryDirty = dirtyFlags & 134144L;
      // When firstFlag is off, both bud battery texts are INVISIBLE (4). When it is on, they
      // follow the fourth or third flag text visibility.
      int rightBatteryVisibility = rightBatteryDirty != 0L ? !firstOn ? 4 : fourthTextVisibility : 0;
      long leftBatteryDirty = dirtyFlags & 137216L;
      int leftBatteryVisibility;
      if (leftBatteryDirty != 0L) {
         leftBatteryVisibility = !firstOn ? 4 : thirdTextVisibility;
      } else {
         leftBatteryVisibility = 0;
      }

      // Example: only setFirstFlag(true) runs, with secondFlag true, thirdFlag true and fourthFlag
      // false, so the copy is 2048. The divider becomes 8, caseBatteryText 0, leftBatteryText 0
      // and rightBatteryText 4. No text, image or charging icon is touched.
      long caseBatteryDirty = dirtyFlags & 165888L;
      // The case battery text is INVISIBLE when firstFlag is off. Otherwise it follows
      // secondVisibility.
      int caseBatteryVisibility = caseBatteryDirty != 0L ? firstOn ? secondVisibility : 4 : 0;
      // Views are written only when their inputs changed, so an unchanged view keeps its current
      // state.
      if ((dirtyFlags & 147472L) != 0L) {
         TextViewBindingAdapter.setText(this.titleText, title);
      }

      // Each write uses the same mask that computed its value, so a value left at its default
      // never reaches a view.
      if (caseChargingDirty != 0L) {
         this.caseChargingIcon.setVisibility(caseChargingVisibility);
      }

      if ((dirtyFlags & 147458L) != 0L) {
         // The level is null when the view model or live data is null or holds no value yet.
         // BudsRegistry.setBatteryIcon receives it unchanged.
         BudsRegistry.setBatteryIcon(this.caseBatteryText, caseBatteryLevel);
      }

      if (caseBatteryDirty != 0L) {
         this.caseBatteryText.setVisibility(caseBatteryVisibility);
      }

      // secondVisibility may come from the second stage or be refreshed through the firstFlag
      // branch bit. Both paths derive it from the same secondFlag value.
      if ((dirtyFlags & 163840L) != 0L) {
         this.secondFlagIcon.setVisibility(secondVisibility);
      }

      if ((dirtyFlags & 147712L) != 0L) {
         // Colour and model are set in separate steps with their own masks. A colour change alone
         // (bit 256) does not call setModelId.
         this.budsImage.setColorId(colorId);
      }

      if ((dirtyFlags & 147584L) != 0L) {
         this.budsImage.setModelId(modelId);
      }

      if ((dirtyFlags & 133120L) != 0L) {
         this.divider.setVisibility(dividerVisibility);
      }

      if (rightChargingDirty != 0L) {
         this.rightChargingIcon.setVisibility(rightChargingVisibility);
      }

      // Both icons share mask 135168, so they are always written together with opposite
      // visibilities. iconSecond and fourthFlagIcon below follow the same rule under 132096.
      if ((dirtyFlags & 135168L) != 0L) {
         this.thirdFlagIcon.setVisibility(thirdVisibility);
         this.iconFirst.setVisibility(iconFirstVisibility);
      }

      if ((dirtyFlags & 147460L) != 0L) {
         BudsRegistry.setBatteryIcon(this.leftBatteryText, leftBatteryLevel);
      }

      if (leftBatteryDirty != 0L) {
         this.leftBatteryText.setVisibility(leftBatteryVisibility);
      }

      if ((132096L & dirtyFlags) != 0L) {
         this.iconSecond.setVisibility(iconSecondVisibility);
         this.fourthFlagIcon.setVisibility(fourthVisibility);
      }

      if (leftChargingDirty != 0L) {
         this.leftChargingIcon.setVisibility(leftChargingVisibility);
      }

      if ((dirtyFlags & 147520L) != 0L) {
         BudsRegistry.setBatteryIcon(this.rightBatteryText, rightBatteryLevel);
      }

      if (rightBatteryDirty != 0L) {
         this.rightBatteryText.setVisibility(rightBatteryVisibility);
      }

   }

   /**
    * Returns true while any bit is stored, which includes the rebind bit between invalidateAll and
    * the next pass.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   /**
    * Assigning 131072 instead of OR-ing drops the pending input bits without loss, because every
    * write mask in executeBindings includes 131072.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 131072L;
      }

      this.requestRebind();
   }

   /**
    * Local id n always reaches the handler that sets bit 1 << n: 0 case charging (1), 1 case
    * battery (2), 2 left battery (4), 3 left charging (8), 4 title (16), 5 right charging (32), 6
    * right battery (64), 7 model id (128), 8 colour id (256).
    */
   @Override
   public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelCaseCharging((LiveData)observable, fieldId);
      case 1:
         return this.onChangeViewModelCaseBatteryLevel((LiveData)observable, fieldId);
      case 2:
         return this.onChangeViewModelLeftBatteryLevel((LiveData)observable, fieldId);
      case 3:
         return this.onChangeViewModelLeftCharging((LiveData)observable, fieldId);
      case 4:
         return this.onChangeViewModelTitle((LiveData)observable, fieldId);
      case 5:
         return this.onChangeViewModelRightCharging((LiveData)observable, fieldId);
      case 6:
         return this.onChangeViewModelRightBatteryLevel((LiveData)observable, fieldId);
      case 7:
         return this.onChangeViewModelModelId((ObservableField)observable, fieldId);
      case 8:
         return this.onChangeViewModelColorId((ObservableField)observable, fieldId);
      default:
         return false;
      }
   }

   /**
    * Each setter stores the value, marks its bit, notifies listeners through b() with that
    * property's id, and then requests a rebind.
    */
   @Override
   public final void setFirstFlag(Boolean value) {
      // The field is stored before the bit is set, so a pass that sees bit 2048 also sees the new
      // value.
      this.firstFlag = value;
      synchronized(this) {
         this.mDirtyFlags |= 2048L;
      }

      this.notifyPropertyChanged(18);
      this.requestRebind();
   }

   @Override
   public final void setFourthFlag(Boolean value) {
      this.fourthFlag = value;
      synchronized(this) {
         this.mDirtyFlags |= 1024L;
      }

      this.notifyPropertyChanged(23);
      this.requestRebind();
   }

   @Override
   public final void setSecondFlag(Boolean value) {
      this.secondFlag = value;
      synchronized(this) {
         this.mDirtyFlags |= 32768L;
      }

      this.notifyPropertyChanged(19);
      this.requestRebind();
   }

   @Override
   public final void setThirdFlag(Boolean value) {
      this.thirdFlag = value;
      synchronized(this) {
         this.mDirtyFlags |= 4096L;
      }

      this.notifyPropertyChanged(21);
      this.requestRebind();
   }

   @Override
   public final void setViewModel(BudsDetailedInfoViewModel value) {
      // A new view model, or null, sets 16384, which every observed-field mask includes, so all
      // nine slots are re-registered on the next pass. With null, every slot is registered as
      // null, the title and battery levels become null and the charging icons become GONE.
      this.viewModel = value;
      synchronized(this) {
         this.mDirtyFlags |= 16384L;
      }

      this.notifyPropertyChanged(5);
      this.requestRebind();
   }

   /**
    * Checks the BR ids in turn. Any other id returns false and touches nothing. A value of the
    * wrong type fails at the cast with ClassCastException.
    */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (BR.firstFlag == variableId) {
         setFirstFlag((Boolean) variable);
      } else if (BR.fourthFlag == variableId) {
         setFourthFlag((Boolean) variable);
      } else if (BR.secondFlag == variableId) {
         setSecondFlag((Boolean) variable);
      } else if (BR.thirdFlag == variableId) {
         setThirdFlag((Boolean) variable);
      } else if (BR.viewModel == variableId) {
         setViewModel((BudsDetailedInfoViewModel) variable);
      } else {
         return false;
      }
      return true;
   }
}
