/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers reverse lookups from root tag to layout id and from numeric binding id to property name.
 * getDataBinder maps the resource id to a dense index from 1 to 117 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It sends indices 1 to 50 to createFirstLayoutBinding and 51 to 100 to
 * createSecondLayoutBinding, and it handles 101 to 117 inline. Every branch compares the root
 * view's tag with the exact tag string for that layout, or with one of two strings where a sw600dp
 * variant exists, and throws IllegalArgumentException for any other tag. The branch tag strings
 * are the same keys held in InnerLayoutIdLookup, so adding or renaming a layout means editing both
 * lookup tables and the matching case together. All tables are filled in static initializers, and
 * nothing shown writes to them afterwards.
 */
package com.motorola.motobuds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.layouts.CurveView;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.layouts.WebpAnimationView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AboutActivityContentBinding;
import app.databinding.ActivityAboutBindingImpl;
import app.databinding.LottieButtonsBinding;
import app.databinding.MaterialScreenBinding;
import app.databinding.HomeScreenBinding;
import app.databinding.LandingPageBinding;
import app.databinding.HomeBinding;
import app.databinding.ButtonFragmentBindingImpl;
import app.databinding.CaseOpenLayoutBinding;
import app.databinding.CaseOpenLayoutBindingImpl;
import app.databinding.CommonLayoutToolbarBinding;
import app.databinding.ToolbarLayoutBinding;
import app.databinding.ToolbarLayoutAltBinding;
import app.databinding.DualButtonsBindingImpl;
import app.databinding.CustomPreferenceBindingImpl;
import app.databinding.SwitchLayoutBinding;
import app.databinding.ImageTextBinding;
import app.databinding.ImageTitleBinding;
import app.databinding.LottieScrollBinding;
import app.databinding.DialogGestureSettingsBindingImpl;
import app.databinding.SwitchInfoBinding;
import app.databinding.DialogInfoBindingImpl;
import app.databinding.DialogLogProgressBindingImpl;
import app.databinding.GestureControlsBinding;
import app.databinding.GestureControlsImpl;
import app.databinding.CardImpl;
import app.databinding.ActionButtonsBindingImpl;
import app.databinding.DialogRemovingProgressBindingImpl;
import app.databinding.DialogSwitchingProfileBindingImpl;
import app.databinding.DialogUserNoticeGenericBindingImpl;
import app.databinding.DialogWarningDualConnectionBindingImpl;
import app.databinding.ScanDeviceBinding;
import app.databinding.GestureControlsBindingImpl;
import app.databinding.FragmentBudsDetailsBindingImpl;
import app.databinding.SwitchCardWebpBinding;
import app.databinding.SwitchScrollBinding;
import app.databinding.TabPagerBindingImpl;
import app.databinding.BudsStatusPagesBinding;
import app.databinding.ListLayoutBinding;
import app.databinding.EqualizerFragmentBinding;
import app.databinding.FragmentFindMyDeviceBindingImpl;
import app.databinding.FragmentFindMyEarbudsBindingImpl;
import app.databinding.FirmwareUpdateBindingImpl;
import app.databinding.DetailedInfoContentBinding;
import app.databinding.LottieInfoBinding;
import app.databinding.GestureControlsFragmentBinding;
import app.databinding.SwitchCardsBindingImpl;
import app.databinding.PreferencesBindingImpl;
import app.databinding.ThreeSwitchCardsBindingImpl;
import app.databinding.IconListBinding;
import app.databinding.SwitchButtonBindingImpl;
import app.databinding.SettingsInfoImpl;
import app.databinding.DetailedInfoImpl;
import app.databinding.FragmentOboeTutorialStartBindingImpl;
import app.databinding.ListItemImpl;
import app.databinding.WebViewLayoutBinding;
import app.databinding.FragmentMoreBindingImpl;
import app.databinding.SwitchCardScrollBinding;
import app.databinding.ButtonPanelBinding;
import app.databinding.LottieButtonBinding;
import app.databinding.ImageButtonBinding;
import app.databinding.PreferenceSettingsBindingImpl;
import app.databinding.RecyclerBindingImpl;
import app.databinding.BudsScrollListBinding;
import app.databinding.BudsDetailedInfoBinding;
import app.databinding.SettingsCardBinding;
import app.databinding.FragmentUserAppRatingBottomSheetBindingImpl;
import app.databinding.CurveLayoutBinding;
import app.databinding.ButtonTextBinding;
import app.databinding.ButtonListBinding;
import app.databinding.LayoutAncBindingImpl;
import app.databinding.SettingsContentBinding;
import app.databinding.ToolbarContentBinding;
import app.databinding.DetailedInfoBindingImpl;
import app.databinding.AnimationBindingImpl;
import app.databinding.AnimationPanelBinding;
import app.databinding.BudsSettingsBindingImpl;
import app.databinding.ImageCardBindingImpl;
import app.databinding.LayoutCustomDialogBindingImpl;
import app.databinding.DeviceDetailsBinding;
import app.databinding.StatusCardBinding;
import app.databinding.ButtonsLayoutBinding;
import app.databinding.FirmwareUpdateContentBinding;
import app.databinding.LayoutFirmwareAvailableInfoBindingImpl;
import app.databinding.LayoutFirmwareCheckBindingImpl;
import app.databinding.LottieCardScrollBinding;
import app.databinding.ConsentScreenBinding;
import app.databinding.CollapsingToolbarBindingBase;
import app.databinding.CollapsingToolbarBinding;
import app.databinding.ImageLayoutBindingImpl;
import app.databinding.LayoutMaterialToolbarBinding;
import app.databinding.CollapsingToolbarBindingImpl;
import app.databinding.LayoutNoFirmwareBindingImpl;
import app.databinding.PagerFragmentBinding;
import app.databinding.PagerBinding;
import app.databinding.LayoutScanDeviceBindingImpl;
import app.databinding.LayoutScanDeviceDetailsItemBindingImpl;
import app.databinding.ButtonFrameBinding;
import app.databinding.EqualizerHeaderBinding;
import app.databinding.LayoutSwitchCardViewBindingImpl;
import app.databinding.ToolbarItemBinding;
import app.databinding.OnboardingPagerBindingImpl;
import app.databinding.TextBodyBindingImpl;
import app.databinding.TextFooterBindingImpl;
import app.databinding.TextHeaderBindingImpl;
import app.databinding.TextPanelBinding;
import app.databinding.EqualizerPresetsBinding;
import app.databinding.ToolbarCardBinding;
import app.databinding.CommonToolbarCardBinding;
import app.databinding.CoordinatorToolbarImpl;
import app.databinding.CoordinatorToolbarImpl;
import app.databinding.UserNoticeScreenLayoutBindingImpl;
import app.databinding.UserNoticeScreenLayoutBindingImpl;
import app.databinding.InfoListBinding;
import app.databinding.LinearListBinding;
import app.databinding.SimpleRelativeBinding;
import app.databinding.GroupBinding;
import app.databinding.TwoTextBinding;
import app.databinding.RelativeTextBinding;
import app.databinding.WidgetNameIconLevelOrStatusBindingImpl;
import app.databinding.ProgressItemBinding;
import app.databinding.IconTextItemBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.ProgressListItemBinding;
import app.databinding.InfoCardBinding;
import app.databinding.LinearContentBindingImpl;
import app.databinding.LinearGroupBindingImpl;

import util.Strings;

/**
 * Creates the generated binding for an inflated layout, checked against the layout's root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Layout resource id -> internal layout index (1..117)
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(117);

  static {
    // Keys rise in ascending order and values run consecutively from 1, so an entry's value also
    // decides which creation method handles the layout. The table has exactly 117 entries,
    // matching the capacity given above, and each value from 1 to 117 has a case label below. A
    // change here has to be mirrored in the case labels and in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558429, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558430, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558431, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558432, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558434, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558435, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558436, 8);
    // The resource id jumps from 2131558436 to 2131558448 while the index only moves from 8 to 9.
    // The index counts table entries, not ids, so an id in such a gap has no entry and
    // SparseIntArray.get returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558448, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558449, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558455, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558456, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558457, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558458, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558459, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558475, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558476, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558477, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558478, 19);
    // Index 20 is the last slot before another jump in resource ids. The indices stay dense so
    // that the (index - 1) / 50 split in getDataBinder places each layout in exactly one group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558479, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558480, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558481, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558484, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558485, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558486, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558488, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558490, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558491, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558495, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558496, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558497, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558498, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558499, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558500, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558501, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558502, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558503, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558504, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558505, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558506, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558507, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558508, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558509, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558510, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558511, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558512, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558513, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558514, 48);
    // Index 50 is the last one handled by createFirstLayoutBinding, because (50 - 1) / 50 = 0. The
    // next entry, 51, gives 50 / 50 = 1 and moves to createSecondLayoutBinding. Inserting an entry
    // before this point without renumbering would shift every later layout into the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558515, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558516, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558517, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558518, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558519, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558520, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558521, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558522, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558523, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558524, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558525, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558526, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558527, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558528, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558529, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558530, 64);
    // Ids 2131558531 and 2131558533 through 2131558537 have no entry, so a view inflated from one
    // of them gets a null binding from getDataBinder and no tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558532, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558538, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558539, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558540, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558541, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558542, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558543, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558544, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558545, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558546, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558547, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558548, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558550, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558551, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558552, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558553, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558554, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558555, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558558, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558559, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558560, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558561, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558562, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558563, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558564, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558565, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558566, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558567, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558568, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558569, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558570, 95);
    // Indices 96 to 100 are the last ones routed to createSecondLayoutBinding. (100 - 1) / 50 = 1,
    // and 101 gives (101 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558590, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558591, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558592, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558593, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558594, 100);
    // Index 101 opens the third group, which getDataBinder handles in its own inline switch rather
    // than in a separate method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558636, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558662, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558663, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558664, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558665, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558666, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558667, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558668, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558669, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558676, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558677, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558678, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558679, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558680, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558681, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558682, 116);
    // 117 is the highest index, and it matches the last case label in getDataBinder. An index from
    // 118 to 150 with no case would reach that switch's default and yield null, and an index of
    // 151 or more would fall into section 3, which nothing handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558683, 117);
  }

  /**
   * Builds the binding for indices 1 through 50. getDataBinder calls it only for those indices and
   * only after rejecting a null tag. Each case accepts its exact tag string and otherwise throws
   * IllegalArgumentException naming the layout and the received tag. An index outside 1..50
   * reaches default and returns null instead of throwing. Because the method is public and static,
   * a direct caller may pass a null tag; a null tag matches no case and takes the throwing path.
   */
  public static ViewDataBinding createFirstLayoutBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch (internalId) {
      case 1: {
        // equals is called on the string literal, so a null tag yields false instead of a
        // NullPointerException. A tag of any type other than String is also rejected, because
        // String.equals compares only with strings of identical content.
        if (!"layout/activity_about_0".equals(tag)) {
          // The exception text is built from a fixed prefix naming the layout file and the tag
          // actually received, so a mismatch shows both the expected layout and what the root view
          // carried.
          String message = Strings.concat("The tag for activity_about is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Case 1 builds its binding through a static create factory. Other cases call a
        // constructor directly; both forms receive the same component and view, and the result is
        // returned at once.
        return ActivityAboutBindingImpl.create(component, view);
      }
      case 2:
        if (!"layout/activity_about_app_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_about_app is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Binding class names do not follow layout names; here the activity_about_app tag yields
        // AboutActivityContentBinding. The pairing exists only in this case. Moving a layout to a
        // different index therefore means moving the tag check and the constructor call together.
        return new AboutActivityContentBinding(component, view);
      case 3:
        if (!"layout/activity_bluetooth_off_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_bluetooth_off is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LottieButtonsBinding(component, view);
      case 4: {
        if (!"layout/activity_buds_detailed_info_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_buds_detailed_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Cases written with braces, such as this one, hold their locals inside a block; the
        // others declare message directly in the switch. Either way, each case ends in a return or
        // a throw, so no case falls through into the next.
        return MaterialScreenBinding.create(component, view);
      }
      case 5: {
        if (!"layout/activity_home_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_home is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return HomeScreenBinding.create(component, view);
      }
      case 6:
        if (!"layout/activity_landing_page_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_landing_page is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // A view tagged layout/activity_landing_page_0 reaching index 6 gets a LandingPageBinding.
        // The same view reaching any other index fails that case's tag check and throws instead.
        return new LandingPageBinding(component, view);
      case 7:
        if (!"layout/activity_pairing_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_pairing is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new HomeBinding(component, view);
      case 8:
        if (!"layout/activity_tutorial_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_tutorial is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ButtonFragmentBindingImpl(component, view);
      case 9:
        if (!"layout/case_open_layout_0".equals(tag)) {
          String message = Strings.concat("The tag for case_open_layout is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new CaseOpenLayoutBindingImpl(component, view);
      case 10: {
        // Two tags are accepted for this one resource id because a sw600dp variant of
        // common_layout_toolbar exists. The default tag is tested first and returns
        // ToolbarLayoutBinding. The sw600dp tag gets ToolbarLayoutAltBinding, and anything else
        // throws. Both tags are keys in InnerLayoutIdLookup that map to the same id, 2131558449.
        if ("layout/common_layout_toolbar_0".equals(tag)) {
          return ToolbarLayoutBinding.create(component, view);
        }
        // This test is reached only after the default tag failed. The negated test leaves the
        // sw600dp tag as the only value that avoids the exception.
        if (!"layout-sw600dp/common_layout_toolbar_0".equals(tag)) {
          String message = Strings.concat("The tag for common_layout_toolbar is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Each variant gets its own binding class, so code that receives this result should not
        // assume one concrete type for common_layout_toolbar.
        return ToolbarLayoutAltBinding.create(component, view);
      }
      case 11:
        if (!"layout/custom_dialog_view_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_dialog_view is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DualButtonsBindingImpl(component, view);
      case 12: {
        if (!"layout/custom_preference_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_preference is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // A static factory is used here, as in cases 1, 4, 5, 10, 13, 20 and 23 of this method.
        // The constructor cases pass the same two arguments.
        return CustomPreferenceBindingImpl.create(component, view);
      }
      case 13: {
        if (!"layout/custom_switch_preference_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_switch_preference is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return SwitchLayoutBinding.create(component, view);
      }
      case 14:
        if (!"layout/custom_toast_layout_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_toast_layout is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // custom_toast_layout takes only the one default tag. A sw600dp-tagged root for it would
        // throw, because this case has no second branch.
        return new ImageTextBinding(component, view);
      case 15:
        if (!"layout/dashboard_items_0".equals(tag)) {
          String message = Strings.concat("The tag for dashboard_items is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ImageTitleBinding(component, view);
      case 16:
        if (!"layout/dialog_ai_gesture_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_ai_gesture is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LottieScrollBinding(component, view);
      case 17:
        if (!"layout/dialog_gesture_settings_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_gesture_settings is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogGestureSettingsBindingImpl(component, view);
      case 18:
        if (!"layout/dialog_hi_res_switch_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_hi_res_switch is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SwitchInfoBinding(component, view);
      case 19:
        if (!"layout/dialog_info_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogInfoBindingImpl(component, view);
      case 20: {
        if (!"layout/dialog_log_progress_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_log_progress is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Index 20 uses a factory, while its neighbours 19 and 21 use constructors. The form of
        // the call is fixed per case and does not follow from the index.
        return DialogLogProgressBindingImpl.create(component, view);
      }
      case 21:
        if (!"layout/dialog_long_tap_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_long_tap is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new GestureControlsBinding(component, view);
      case 22:
        if (!"layout/dialog_nodgesture_settings_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_nodgesture_settings is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Indices 21 and 22 map to classes with similar names but come from separate layouts. Each
        // case accepts only its own tag.
        return new GestureControlsImpl(component, view);
      case 23: {
        if (!"layout/dialog_reboot_bud_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_reboot_bud is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // A view tagged layout/dialog_reboot_bud_0 arriving with index 23 passes the check and
        // gets CardImpl.create's result. The same view arriving with index 24 would throw, because
        // case 24 expects layout/dialog_remove_device_confirmation_0.
        return CardImpl.create(component, view);
      }
      case 24:
        if (!"layout/dialog_remove_device_confirmation_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_remove_device_confirmation is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ActionButtonsBindingImpl(component, view);
      case 25:
        if (!"layout/dialog_removing_progress_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_removing_progress is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogRemovingProgressBindingImpl(component, view);
      case 26:
        if (!"layout/dialog_switching_profile_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_switching_profile is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogSwitchingProfileBindingImpl(component, view);
      case 27:
        if (!"layout/dialog_user_notice_generic_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_user_notice_generic is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogUserNoticeGenericBindingImpl(component, view);
      case 28:
        if (!"layout/dialog_warning_dual_connection_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_warning_dual_connection is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogWarningDualConnectionBindingImpl(component, view);
      case 29:
        if (!"layout/fragment_add_new_device_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_add_new_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ScanDeviceBinding(component, view);
      case 30:
        if (!"layout/fragment_both_buds_tap_controls_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_both_buds_tap_controls is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // The tag string here names fragment_both_buds_tap_controls. Only that tag gets this
        // binding, whatever the class name suggests.
        return new GestureControlsBindingImpl(component, view);
      case 31:
        if (!"layout/fragment_buds_details_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_buds_details is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentBudsDetailsBindingImpl(component, view);
      case 32:
        if (!"layout/fragment_case_recording_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_case_recording is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SwitchCardWebpBinding(component, view);
      case 33:
        if (!"layout/fragment_danger_detection_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_danger_detection is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SwitchScrollBinding(component, view);
      case 34:
        if (!"layout/fragment_dashboard_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_dashboard is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new TabPagerBindingImpl(component, view);
      case 35:
        if (!"layout/fragment_device_paired_set_up_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_device_paired_set_up is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new BudsStatusPagesBinding(component, view);
      case 36:
        if (!"layout/fragment_devices_list_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_devices_list is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ListLayoutBinding(component, view);
      case 37:
        if (!"layout/fragment_equalizer_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_equalizer is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new EqualizerFragmentBinding(component, view);
      case 38:
        if (!"layout/fragment_find_my_device_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_find_my_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Cases 38 and 39 sit next to each other in resource id and index. Their tags differ only
        // in the last word, so a tag typo here would show up as the IllegalArgumentException
        // message rather than as a wrong binding.
        return new FragmentFindMyDeviceBindingImpl(component, view);
      case 39:
        if (!"layout/fragment_find_my_earbuds_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_find_my_earbuds is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentFindMyEarbudsBindingImpl(component, view);
      case 40:
        if (!"layout/fragment_firmware_update_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_firmware_update is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FirmwareUpdateBindingImpl(component, view);
      case 41:
        if (!"layout/fragment_fit_test_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_fit_test is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DetailedInfoContentBinding(component, view);
      case 42:
        if (!"layout/fragment_force_ota_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_force_ota is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LottieInfoBinding(component, view);
      case 43:
        if (!"layout/fragment_gesture_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new GestureControlsFragmentBinding(component, view);
      case 44:
        if (!"layout/fragment_gesture_controls_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_controls is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SwitchCardsBindingImpl(component, view);
      case 45:
        if (!"layout/fragment_gesture_menu_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_menu is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new PreferencesBindingImpl(component, view);
      case 46:
        if (!"layout/fragment_gesture_nod_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_nod is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ThreeSwitchCardsBindingImpl(component, view);
      case 47:
        if (!"layout/fragment_gesture_tutorial_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_tutorial is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new IconListBinding(component, view);
      case 48:
        if (!"layout/fragment_le_audio_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_le_audio is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SwitchButtonBindingImpl(component, view);
      case 49:
        if (!"layout/fragment_nod_gesture_tutorial_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_nod_gesture_tutorial is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Indices 49 and 50 close the first group. Any layout added to this group must still
        // receive an index of 50 or less, or getDataBinder will send it to
        // createSecondLayoutBinding.
        return new SettingsInfoImpl(component, view);
      case 50:
        if (!"layout/fragment_oboe_tutorial_main_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_oboe_tutorial_main is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DetailedInfoImpl(component, view);
      // Indices 51 and above land here. getDataBinder never sends them to this method, because
      // section 0 covers exactly 1 to 50, so null is returned only to direct callers passing an
      // out-of-range index.
      default:
        return null;
    }
  }

  /**
   * Builds the binding for indices 51 through 100, with the same contract as
   * createFirstLayoutBinding. An exact tag match creates the binding, any other tag throws
   * IllegalArgumentException, and an index outside the range returns null from default.
   * getDataBinder routes an index here when (index - 1) / 50 equals 1.
   */
  public static ViewDataBinding createSecondLayoutBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch (internalId) {
      case 51:
        if (!"layout/fragment_oboe_tutorial_start_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_oboe_tutorial_start is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Index 51 is the first one in this group, since (51 - 1) / 50 = 1. Its case shares no
        // code with createFirstLayoutBinding, so changes to the checking pattern must be made in
        // both methods and in the inline third group.
        return new FragmentOboeTutorialStartBindingImpl(component, view);
      case 52:
        if (!"layout/fragment_oob_ota_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_oob_ota is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ListItemImpl(component, view);
      case 53: {
        if (!"layout/fragment_open_source_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_open_source is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // fragment_open_source is bound through a static factory. Cases 53, 56, 65, 66, 68, 69,
        // 73, 77, 79, 83, 84, 85, 89, 91, 94 and 95 in this method use create; the rest use
        // constructors.
        return WebViewLayoutBinding.create(component, view);
      }
      case 54:
        if (!"layout/fragment_others_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_others is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentMoreBindingImpl(component, view);
      case 55:
        if (!"layout/fragment_pair_device_page_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_pair_device_page is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SwitchCardScrollBinding(component, view);
      case 56: {
        if (!"layout/fragment_sc_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_sc_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Only the default tag is accepted for fragment_sc_bottom_sheet, so every configuration
        // inflating this layout must carry exactly this tag on its root.
        return ButtonPanelBinding.create(component, view);
      }
      case 57:
        if (!"layout/fragment_send_bug_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_send_bug is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LottieButtonBinding(component, view);
      case 58:
        if (!"layout/fragment_set_up_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_set_up is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ImageButtonBinding(component, view);
      case 59:
        if (!"layout/fragment_sound_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_sound is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new PreferenceSettingsBindingImpl(component, view);
      case 60:
        if (!"layout/fragment_supported_buds_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_supported_buds is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new RecyclerBindingImpl(component, view);
      case 61:
        if (!"layout/fragment_supported_buds_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_supported_buds_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new BudsScrollListBinding(component, view);
      case 62:
        if (!"layout/fragment_tutorial_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_tutorial_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new BudsDetailedInfoBinding(component, view);
      case 63:
        if (!"layout/fragment_tutorial_container_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_tutorial_container is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new SettingsCardBinding(component, view);
      case 64:
        if (!"layout/fragment_user_app_rating_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_user_app_rating_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentUserAppRatingBottomSheetBindingImpl(component, view);
      case 65: {
        if (!"layout/geq_view_0".equals(tag)) {
          String message = Strings.concat("The tag for geq_view is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // geq_view, at index 65, follows a gap in resource ids. Its index still continues directly
        // from 64, which keeps this method's case labels contiguous.
        return CurveLayoutBinding.create(component, view);
      }
      case 66: {
        // landing_page_layout has a sw600dp variant. The default tag is tested first and yields
        // ButtonTextBinding; the sw600dp tag yields ButtonListBinding; any other tag throws.
        if ("layout/landing_page_layout_0".equals(tag)) {
          return ButtonTextBinding.create(component, view);
        }
        if (!"layout-sw600dp/landing_page_layout_0".equals(tag)) {
          String message = Strings.concat("The tag for landing_page_layout is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return ButtonListBinding.create(component, view);
      }
      case 67:
        if (!"layout/layout_anc_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_anc is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutAncBindingImpl(component, view);
      case 68: {
        // Unlike cases 10 and 66, this case tests the sw600dp tag first. Because both comparisons
        // are exact, the order does not change the outcome: the sw600dp tag yields
        // ToolbarContentBinding, the default tag yields SettingsContentBinding, and any other tag
        // throws.
        if ("layout-sw600dp/layout_app_permission_0".equals(tag)) {
          return ToolbarContentBinding.create(component, view);
        }
        if (!"layout/layout_app_permission_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_app_permission is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Reached only when the tag equals the default layout_app_permission tag. The sw600dp tag
        // already returned above, and every other value threw.
        return SettingsContentBinding.create(component, view);
      }
      case 69: {
        if (!"layout/layout_battery_info_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_battery_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // layout_battery_info has a single variant. The class named DetailedInfoBindingImpl here
        // differs from DetailedInfoImpl under case 50, and the two must not be swapped.
        return DetailedInfoBindingImpl.create(component, view);
      }
      case 70:
        if (!"layout/layout_buds_gesture_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_buds_gesture is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new AnimationBindingImpl(component, view);
      case 71:
        if (!"layout/layout_connect_success_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_connect_success is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new AnimationPanelBinding(component, view);
      case 72:
        if (!"layout/layout_connected_device_section_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_connected_device_section is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new BudsSettingsBindingImpl(component, view);
      case 73: {
        if (!"layout/layout_connecting_device_progress_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_connecting_device_progress is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Index 73 is created through a factory, while 72 and 74 around it use constructors.
        return ImageCardBindingImpl.create(component, view);
      }
      case 74:
        if (!"layout/layout_custom_dialog_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_custom_dialog is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutCustomDialogBindingImpl(component, view);
      case 75:
        if (!"layout/layout_device_details_item_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_device_details_item is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DeviceDetailsBinding(component, view);
      case 76:
        if (!"layout/layout_earbud_connection_status_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_earbud_connection_status is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new StatusCardBinding(component, view);
      case 77: {
        if (!"layout/layout_failed_to_connect_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_failed_to_connect is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Index 77 follows a gap where resource id 2131558549 has no entry. That id looks up to 0
        // and never reaches this switch.
        return ButtonsLayoutBinding.create(component, view);
      }
      case 78:
        if (!"layout/layout_firmware_available_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_available is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FirmwareUpdateContentBinding(component, view);
      case 79: {
        if (!"layout/layout_firmware_available_info_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_available_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return LayoutFirmwareAvailableInfoBindingImpl.create(component, view);
      }
      case 80:
        if (!"layout/layout_firmware_check_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_check is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutFirmwareCheckBindingImpl(component, view);
      case 81:
        if (!"layout/layout_firmware_fail_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_fail is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LottieCardScrollBinding(component, view);
      case 82:
        if (!"layout/layout_firmware_installing_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_installing is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ConsentScreenBinding(component, view);
      case 83: {
        if (!"layout/layout_home_toolbar_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_home_toolbar is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // CollapsingToolbarBinding.create here and CollapsingToolbarBindingImpl.create under case
        // 85 are distinct classes serving distinct layouts, layout_home_toolbar and
        // layout_material_toolbar.
        return CollapsingToolbarBinding.create(component, view);
      }
      case 84: {
        if (!"layout/layout_live_translation_banner_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_live_translation_banner is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return ImageLayoutBindingImpl.create(component, view);
      }
      case 85: {
        if (!"layout/layout_material_toolbar_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_material_toolbar is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return CollapsingToolbarBindingImpl.create(component, view);
      }
      case 86:
        if (!"layout/layout_no_firmware_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_no_firmware is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutNoFirmwareBindingImpl(component, view);
      case 87:
        if (!"layout/layout_page_slider_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_page_slider is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new PagerFragmentBinding(component, view);
      case 88:
        if (!"layout/layout_pair_device_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_pair_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Cases 87 and 88 return PagerFragmentBinding and PagerBinding for layout_page_slider and
        // layout_pair_device respectively. The match comes from the tag check, not from the class
        // names.
        return new PagerBinding(component, view);
      case 89: {
        if (!"layout/layout_scan_device_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_scan_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return LayoutScanDeviceBindingImpl.create(component, view);
      }
      case 90:
        if (!"layout/layout_scan_device_details_item_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_scan_device_details_item is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutScanDeviceDetailsItemBindingImpl(component, view);
      case 91: {
        if (!"layout/layout_scan_fail_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_scan_fail is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return ButtonFrameBinding.create(component, view);
      }
      case 92:
        if (!"layout/layout_sound_gesture_others_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_sound_gesture_others is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new EqualizerHeaderBinding(component, view);
      case 93:
        if (!"layout/layout_switch_card_view_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_switch_card_view is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutSwitchCardViewBindingImpl(component, view);
      case 94: {
        if (!"layout/layout_wearing_instruction_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_wearing_instruction is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return ToolbarItemBinding.create(component, view);
      }
      case 95: {
        if (!"layout/layout_welcome_screen_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_welcome_screen is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Index 95 is the last one before the resource id gap up to 2131558590. Ids inside that
        // gap get no binding from this mapper.
        return OnboardingPagerBindingImpl.create(component, view);
      }
      case 96:
        if (!"layout/medium_adaptive_hearing_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_adaptive_hearing_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new TextBodyBindingImpl(component, view);
      case 97:
        if (!"layout/medium_anc_off_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_anc_off_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new TextFooterBindingImpl(component, view);
      case 98:
        if (!"layout/medium_anc_transparency_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_anc_transparency_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new TextHeaderBindingImpl(component, view);
      case 99:
        if (!"layout/medium_noise_cancellation_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_noise_cancellation_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // The four medium_* layouts at indices 96 to 99 each take one tag and map to four
        // different binding classes.
        return new TextPanelBinding(component, view);
      case 100:
        if (!"layout/moto_equalizer_presets_0".equals(tag)) {
          String message = Strings.concat("The tag for moto_equalizer_presets is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // Index 100 is the last one this method handles; (100 - 1) / 50 = 1.
        return new EqualizerPresetsBinding(component, view);
      // Indices below 51 or above 100 land here. getDataBinder never sends them to this method,
      // because it routes only section 1.
      default:
        return null;
    }
  }

  /**
   * Returns a new list, on every call, holding one new instance of the androidx base adapters
   * mapper. The data binding library uses this dependency list to also reach mappers beyond this
   * one.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view. The resource id goes through
   * INTERNAL_LAYOUT_ID_LOOKUP to get an index, a tag must be present, and the work is dispatched
   * by index group. Unknown ids return null without reading the tag. Known ids with a null tag
   * throw RuntimeException. Known ids with a wrong tag throw IllegalArgumentException from the
   * selected case.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and no stored index is 0, so 0 means the
    // layout is not one of these. For example, resource id 2131558433 gives 5, while 2131558437
    // gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    ViewDataBinding binding = null;
    // Unknown ids skip everything below, including the tag read, and reach the final return null.
    if (localizedLayoutId > 0) {
      // The tag is read once here and passed down, so each case compares the same object.
      Object tag = view.getTag();
      // This null check runs before dispatch, so the two creation methods and the inline switch
      // never receive a null tag from this path.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50
      int section = (localizedLayoutId - 1) / 50;
      // Worked examples of the split: index 5 gives (5 - 1) / 50 = 0, and 50 gives 0; 51 gives 1,
      // and 100 gives 1; 101 gives 2, and 117 gives 2. With the current table, no index produces a
      // section above 2.
      if (section == 0) {
        return createFirstLayoutBinding(component, view, localizedLayoutId, tag);
      }
      if (section == 1) {
        return createSecondLayoutBinding(component, view, localizedLayoutId, tag);
      }
      // The third group stores its result in binding and leaves the switch with break. Every case
      // either assigns binding, throws, or falls to default and leaves binding null.
      if (section == 2) {
        switch (localizedLayoutId) {
          case 101: {
            // nps_survey_layout tests the sw600dp tag first. That tag yields
            // CommonToolbarCardBinding, the default tag yields ToolbarCardBinding, and any other
            // tag throws.
            if ("layout-sw600dp/nps_survey_layout_0".equals(tag)) {
              binding = CommonToolbarCardBinding.create(component, view);
              break;
            }
            if (!"layout/nps_survey_layout_0".equals(tag)) {
              String message = Strings.concat("The tag for nps_survey_layout is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = ToolbarCardBinding.create(component, view);
            break;
          }
          case 102: {
            // Both variants of user_consent_layout are served by the same class through two
            // factory methods: createSw600dp for the sw600dp tag and create for the default tag. A
            // new variant would need its own branch here and its own key in InnerLayoutIdLookup.
            if ("layout-sw600dp/user_consent_layout_0".equals(tag)) {
              binding = CoordinatorToolbarImpl.createSw600dp(component, view);
              break;
            }
            if (!"layout/user_consent_layout_0".equals(tag)) {
              String message = Strings.concat("The tag for user_consent_layout is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = CoordinatorToolbarImpl.create(component, view);
            break;
          }
          case 103: {
            // This case tests the default tag first, the reverse of cases 101 and 102. The default
            // tag gets create and the sw600dp tag gets createSw600dp on the same class.
            if ("layout/user_notice_screen_layout_0".equals(tag)) {
              binding = UserNoticeScreenLayoutBindingImpl.create(component, view);
              break;
            }
            // Reached only when the default tag failed. Passing this test means the tag is exactly
            // the sw600dp one.
            if (!"layout-sw600dp/user_notice_screen_layout_0".equals(tag)) {
              String message = Strings.concat("The tag for user_notice_screen_layout is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = UserNoticeScreenLayoutBindingImpl.createSw600dp(component, view);
            break;
          }
          case 104:
            if (!"layout/widget_cli_anc_select_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_anc_select is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            // The widget_cli_* layouts at indices 104 to 109 each accept only their default tag. A
            // sw600dp-tagged root for any of them throws.
            binding = new InfoListBinding(component, view);
            break;
          case 105: {
            if (!"layout/widget_cli_battery_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_battery is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = LinearListBinding.create(component, view);
            break;
          }
          case 106: {
            if (!"layout/widget_cli_disconnect_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_disconnect is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = SimpleRelativeBinding.create(component, view);
            break;
          }
          case 107: {
            if (!"layout/widget_cli_div_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_div is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = GroupBinding.create(component, view);
            break;
          }
          case 108:
            if (!"layout/widget_cli_name_connect_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_name_connect is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = new TwoTextBinding(component, view);
            break;
          case 109:
            if (!"layout/widget_cli_status_connect_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_status_connect is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = new RelativeTextBinding(component, view);
            break;
          case 110:
            if (!"layout/widget_name_icon_level_or_status_0".equals(tag)) {
              // The message line is wrapped only for length; it is built from the same
              // prefix-plus-tag form as the other cases.
              String message = Strings.concat("The tag for widget_name_icon_level_or_status is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetNameIconLevelOrStatusBindingImpl(component, view);
            break;
          case 111:
            if (!"layout/widget_name_icon_level_or_status_oboe_large_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_large is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            // Indices 111 to 115 are variants of widget_name_icon_level_or_status. Each is a
            // separate resource id with its own tag and its own binding class, so an added variant
            // needs a table entry, a case and a key in InnerLayoutIdLookup.
            binding = new ProgressItemBinding(component, view);
            break;
          case 112:
            if (!"layout/widget_name_icon_level_or_status_oboe_medium_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_medium is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new IconTextItemBinding(component, view);
            break;
          case 113:
            if (!"layout/widget_name_icon_level_or_status_oboe_small_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_small is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new ImageTextItemBinding(component, view);
            break;
          case 114:
            if (!"layout/widget_name_icon_level_or_status_oboe_wide_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_wide is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new ProgressListItemBinding(component, view);
            break;
          case 115:
            if (!"layout/widget_name_icon_level_or_status_preview_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_preview is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new InfoCardBinding(component, view);
            break;
          case 116: {
            if (!"layout/widget_oboe_cli_battery_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_oboe_cli_battery is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            // Indices 116 and 117 end the table. Both use factory calls and single tags.
            binding = LinearContentBindingImpl.create(component, view);
            break;
          }
          case 117: {
            if (!"layout/widget_wl_anc_select_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_wl_anc_select is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = LinearGroupBindingImpl.create(component, view);
            break;
          }
          // Every index from 101 to 117 has a case, so default is reached only if the table gains
          // an index from 118 to 150 without a matching case. In that situation binding stays
          // null.
          default:
            break;
        }
        // Returns the binding built by the matched case. A null return here comes only from the
        // default branch.
        return binding;
      }
    }
    // Reached when the lookup gave 0, or when an index would compute to section 3 or higher.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. An empty array returns null before any
   * lookup. A known layout whose first view has no tag throws RuntimeException. Every other input
   * returns null. Only views[0] is inspected. A null array throws NullPointerException when its
   * length is read.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This length test comes first, so views[0] below never indexes past the end of an empty
    // array.
    if (views.length == 0) {
      return null;
    }
    // The lookup runs before the tag read, and && stops at the first false term. For example, an
    // unknown id such as 2131558437 never causes views[0].getTag() to be called.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Returns the layout id for a root tag such as "layout/activity_home_0", or 0 when no layout of
   * this app carries that tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 at once for a null tag. No null key is ever put, so the map lookup would also have
    // ended in 0.
    if (tag == null) {
      return 0;
    }
    // Both the default and the sw600dp tag of a layout resolve to the same resource id. For
    // example, "layout-sw600dp/landing_page_layout_0" and "layout/landing_page_layout_0" both give
    // 2131558538.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes layoutId only when it is non-null. Unboxing a missing entry would throw
    // NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Maps a numeric binding id to its property name. SparseArray.get returns null for absent keys,
   * which here include 6, 10, 11, 12, 15, 16, 17, 25, 26, any negative id and any id above 28.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the table in a nested class, so the Java rules on class initialization fill it on the
   * first call to convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 20 equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(20);

    static {
      // Key 0 maps to "_all"; the numbering goes on from 1 with gaps, so the ids are not positions
      // in a list.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutViewModel");
      sKeys.put(2, "deviceDetails");
      sKeys.put(3, "title");
      sKeys.put(4, "budsInfoViewModel");
      sKeys.put(5, "viewModel");
      sKeys.put(7, "gestureViewModel");
      sKeys.put(8, "subtitle");
      sKeys.put(9, "nodViewModel");
      sKeys.put(13, "equalizerViewModel");
      sKeys.put(14, "firmwareViewModel");
      sKeys.put(18, "firstFlag");
      sKeys.put(19, "secondFlag");
      sKeys.put(20, "connected");
      sKeys.put(21, "thirdFlag");
      sKeys.put(22, "checked");
      sKeys.put(23, "fourthFlag");
      sKeys.put(24, "batteryVisible");
      sKeys.put(27, "selectedIndex");
      sKeys.put(28, "eventListener");
    }
  }

  /**
   * Also a nested class, so this map is filled on the first call to getLayoutId. It holds 123
   * entries: one default tag for each of the 117 layouts, plus 6 sw600dp tags for
   * common_layout_toolbar, landing_page_layout, layout_app_permission, nps_survey_layout,
   * user_consent_layout and user_notice_screen_layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 123 equals the number of keys put in the static block below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(123);

    static {
      // Each value must equal the key used in INTERNAL_LAYOUT_ID_LOOKUP for the same layout. An id
      // returned by getLayoutId and passed back to getDataBinder then reaches the case that checks
      // this same tag.
      sKeys.put("layout/activity_about_0", 2131558429);
      sKeys.put("layout/activity_about_app_0", 2131558430);
      sKeys.put("layout/activity_bluetooth_off_0", 2131558431);
      sKeys.put("layout/activity_buds_detailed_info_0", 2131558432);
      sKeys.put("layout/activity_home_0", 2131558433);
      sKeys.put("layout/activity_landing_page_0", 2131558434);
      sKeys.put("layout/activity_pairing_0", 2131558435);
      sKeys.put("layout/activity_tutorial_0", 2131558436);
      sKeys.put("layout/case_open_layout_0", 2131558448);
      sKeys.put("layout/common_layout_toolbar_0", 2131558449);
      // A sw600dp key sharing its layout's id. The matching case in createFirstLayoutBinding
      // accepts this exact string as its second tag.
      sKeys.put("layout-sw600dp/common_layout_toolbar_0", 2131558449);
      sKeys.put("layout/custom_dialog_view_0", 2131558455);
      sKeys.put("layout/custom_preference_0", 2131558456);
      sKeys.put("layout/custom_switch_preference_0", 2131558457);
      sKeys.put("layout/custom_toast_layout_0", 2131558458);
      sKeys.put("layout/dashboard_items_0", 2131558459);
      sKeys.put("layout/dialog_ai_gesture_0", 2131558475);
      sKeys.put("layout/dialog_gesture_settings_0", 2131558476);
      sKeys.put("layout/dialog_hi_res_switch_0", 2131558477);
      sKeys.put("layout/dialog_info_0", 2131558478);
      sKeys.put("layout/dialog_log_progress_0", 2131558479);
      sKeys.put("layout/dialog_long_tap_0", 2131558480);
      sKeys.put("layout/dialog_nodgesture_settings_0", 2131558481);
      sKeys.put("layout/dialog_reboot_bud_0", 2131558484);
      sKeys.put("layout/dialog_remove_device_confirmation_0", 2131558485);
      sKeys.put("layout/dialog_removing_progress_0", 2131558486);
      sKeys.put("layout/dialog_switching_profile_0", 2131558488);
      sKeys.put("layout/dialog_user_notice_generic_0", 2131558490);
      sKeys.put("layout/dialog_warning_dual_connection_0", 2131558491);
      sKeys.put("layout/fragment_add_new_device_0", 2131558495);
      sKeys.put("layout/fragment_both_buds_tap_controls_0", 2131558496);
      sKeys.put("layout/fragment_buds_details_0", 2131558497);
      sKeys.put("layout/fragment_case_recording_0", 2131558498);
      sKeys.put("layout/fragment_danger_detection_0", 2131558499);
      sKeys.put("layout/fragment_dashboard_0", 2131558500);
      sKeys.put("layout/fragment_device_paired_set_up_0", 2131558501);
      sKeys.put("layout/fragment_devices_list_0", 2131558502);
      sKeys.put("layout/fragment_equalizer_0", 2131558503);
      sKeys.put("layout/fragment_find_my_device_0", 2131558504);
      sKeys.put("layout/fragment_find_my_earbuds_0", 2131558505);
      sKeys.put("layout/fragment_firmware_update_0", 2131558506);
      sKeys.put("layout/fragment_fit_test_0", 2131558507);
      sKeys.put("layout/fragment_force_ota_0", 2131558508);
      sKeys.put("layout/fragment_gesture_0", 2131558509);
      sKeys.put("layout/fragment_gesture_controls_0", 2131558510);
      sKeys.put("layout/fragment_gesture_menu_0", 2131558511);
      sKeys.put("layout/fragment_gesture_nod_0", 2131558512);
      sKeys.put("layout/fragment_gesture_tutorial_0", 2131558513);
      sKeys.put("layout/fragment_le_audio_0", 2131558514);
      sKeys.put("layout/fragment_nod_gesture_tutorial_0", 2131558515);
      sKeys.put("layout/fragment_oboe_tutorial_main_0", 2131558516);
      sKeys.put("layout/fragment_oboe_tutorial_start_0", 2131558517);
      sKeys.put("layout/fragment_oob_ota_0", 2131558518);
      sKeys.put("layout/fragment_open_source_0", 2131558519);
      sKeys.put("layout/fragment_others_0", 2131558520);
      sKeys.put("layout/fragment_pair_device_page_0", 2131558521);
      sKeys.put("layout/fragment_sc_bottom_sheet_0", 2131558522);
      sKeys.put("layout/fragment_send_bug_0", 2131558523);
      sKeys.put("layout/fragment_set_up_0", 2131558524);
      sKeys.put("layout/fragment_sound_0", 2131558525);
      sKeys.put("layout/fragment_supported_buds_0", 2131558526);
      sKeys.put("layout/fragment_supported_buds_bottom_sheet_0", 2131558527);
      sKeys.put("layout/fragment_tutorial_bottom_sheet_0", 2131558528);
      sKeys.put("layout/fragment_tutorial_container_0", 2131558529);
      sKeys.put("layout/fragment_user_app_rating_bottom_sheet_0", 2131558530);
      sKeys.put("layout/geq_view_0", 2131558532);
      sKeys.put("layout/landing_page_layout_0", 2131558538);
      // Both landing_page_layout tags share id 2131558538, which maps to index 66.
      sKeys.put("layout-sw600dp/landing_page_layout_0", 2131558538);
      sKeys.put("layout/layout_anc_0", 2131558539);
      sKeys.put("layout/layout_app_permission_0", 2131558540);
      // Both layout_app_permission tags share id 2131558540, which maps to index 68.
      sKeys.put("layout-sw600dp/layout_app_permission_0", 2131558540);
      sKeys.put("layout/layout_battery_info_0", 2131558541);
      sKeys.put("layout/layout_buds_gesture_0", 2131558542);
      sKeys.put("layout/layout_connect_success_0", 2131558543);
      sKeys.put("layout/layout_connected_device_section_0", 2131558544);
      sKeys.put("layout/layout_connecting_device_progress_0", 2131558545);
      sKeys.put("layout/layout_custom_dialog_0", 2131558546);
      sKeys.put("layout/layout_device_details_item_0", 2131558547);
      sKeys.put("layout/layout_earbud_connection_status_0", 2131558548);
      sKeys.put("layout/layout_failed_to_connect_0", 2131558550);
      sKeys.put("layout/layout_firmware_available_0", 2131558551);
      sKeys.put("layout/layout_firmware_available_info_0", 2131558552);
      sKeys.put("layout/layout_firmware_check_0", 2131558553);
      sKeys.put("layout/layout_firmware_fail_0", 2131558554);
      sKeys.put("layout/layout_firmware_installing_0", 2131558555);
      sKeys.put("layout/layout_home_toolbar_0", 2131558558);
      sKeys.put("layout/layout_live_translation_banner_0", 2131558559);
      sKeys.put("layout/layout_material_toolbar_0", 2131558560);
      sKeys.put("layout/layout_no_firmware_0", 2131558561);
      sKeys.put("layout/layout_page_slider_0", 2131558562);
      sKeys.put("layout/layout_pair_device_0", 2131558563);
      sKeys.put("layout/layout_scan_device_0", 2131558564);
      sKeys.put("layout/layout_scan_device_details_item_0", 2131558565);
      sKeys.put("layout/layout_scan_fail_0", 2131558566);
      sKeys.put("layout/layout_sound_gesture_others_0", 2131558567);
      sKeys.put("layout/layout_switch_card_view_0", 2131558568);
      sKeys.put("layout/layout_wearing_instruction_0", 2131558569);
      sKeys.put("layout/layout_welcome_screen_0", 2131558570);
      sKeys.put("layout/medium_adaptive_hearing_selected_0", 2131558590);
      sKeys.put("layout/medium_anc_off_selected_0", 2131558591);
      sKeys.put("layout/medium_anc_transparency_selected_0", 2131558592);
      sKeys.put("layout/medium_noise_cancellation_selected_0", 2131558593);
      sKeys.put("layout/moto_equalizer_presets_0", 2131558594);
      sKeys.put("layout/nps_survey_layout_0", 2131558636);
      // Index 101 accepts both nps_survey_layout tags, so both keys map to 2131558636.
      sKeys.put("layout-sw600dp/nps_survey_layout_0", 2131558636);
      sKeys.put("layout/user_consent_layout_0", 2131558662);
      // Both user_consent_layout tags share id 2131558662, which maps to index 102.
      sKeys.put("layout-sw600dp/user_consent_layout_0", 2131558662);
      sKeys.put("layout/user_notice_screen_layout_0", 2131558663);
      // Both user_notice_screen_layout tags share id 2131558663, which maps to index 103, the last
      // layout with a sw600dp variant.
      sKeys.put("layout-sw600dp/user_notice_screen_layout_0", 2131558663);
      sKeys.put("layout/widget_cli_anc_select_0", 2131558664);
      sKeys.put("layout/widget_cli_battery_0", 2131558665);
      sKeys.put("layout/widget_cli_disconnect_0", 2131558666);
      sKeys.put("layout/widget_cli_div_0", 2131558667);
      sKeys.put("layout/widget_cli_name_connect_0", 2131558668);
      sKeys.put("layout/widget_cli_status_connect_0", 2131558669);
      sKeys.put("layout/widget_name_icon_level_or_status_0", 2131558676);
      sKeys.put("layout/widget_name_icon_level_or_status_oboe_large_0", 2131558677);
      sKeys.put("layout/widget_name_icon_level_or_status_oboe_medium_0", 2131558678);
      sKeys.put("layout/widget_name_icon_level_or_status_oboe_small_0", 2131558679);
      sKeys.put("layout/widget_name_icon_level_or_status_oboe_wide_0", 2131558680);
      sKeys.put("layout/widget_name_icon_level_or_status_preview_0", 2131558681);
      sKeys.put("layout/widget_oboe_cli_battery_0", 2131558682);
      // The last key matches index 117 and the final case of the inline switch in getDataBinder.
      sKeys.put("layout/widget_wl_anc_select_0", 2131558683);
    }
  }
}
