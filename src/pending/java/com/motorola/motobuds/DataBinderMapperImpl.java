package com.motorola.motobuds;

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
import java.util.List;

import databinding.ActivityAboutAppBindingImpl;
import databinding.ActivityAboutBindingImpl;
import databinding.ActivityBluetoothOffBindingImpl;
import databinding.ActivityBudsDetailedInfoBindingImpl;
import databinding.ActivityHomeBindingImpl;
import databinding.ActivityLandingPageBindingImpl;
import databinding.ActivityPairingBindingImpl;
import databinding.ActivityTutorialBindingImpl;
import databinding.CaseOpenLayoutBinding;
import databinding.CaseOpenLayoutBindingImpl;
import databinding.CommonLayoutToolbarBinding;
import databinding.CommonLayoutToolbarBindingImpl;
import databinding.CommonLayoutToolbarBindingSw600dpImpl;
import databinding.CustomDialogViewBindingImpl;
import databinding.CustomPreferenceBindingImpl;
import databinding.CustomSwitchPreferenceBindingImpl;
import databinding.CustomToastLayoutBindingImpl;
import databinding.DashboardItemsBindingImpl;
import databinding.DialogAiGestureBindingImpl;
import databinding.DialogGestureSettingsBindingImpl;
import databinding.DialogHiResSwitchBindingImpl;
import databinding.DialogInfoBindingImpl;
import databinding.DialogLogProgressBindingImpl;
import databinding.DialogLongTapBindingImpl;
import databinding.DialogNodgestureSettingsBindingImpl;
import databinding.DialogRebootBudBindingImpl;
import databinding.DialogRemoveDeviceConfirmationBindingImpl;
import databinding.DialogRemovingProgressBindingImpl;
import databinding.DialogSwitchingProfileBindingImpl;
import databinding.DialogUserNoticeGenericBindingImpl;
import databinding.DialogWarningDualConnectionBindingImpl;
import databinding.FragmentAddNewDeviceBindingImpl;
import databinding.FragmentBothBudsTapControlsBindingImpl;
import databinding.FragmentBudsDetailsBindingImpl;
import databinding.FragmentCaseRecordingBindingImpl;
import databinding.FragmentDangerDetectionBindingImpl;
import databinding.FragmentDashboardBindingImpl;
import databinding.FragmentDevicePairedSetUpBindingImpl;
import databinding.FragmentDevicesListBindingImpl;
import databinding.FragmentEqualizerBindingImpl;
import databinding.FragmentFindMyDeviceBindingImpl;
import databinding.FragmentFindMyEarbudsBindingImpl;
import databinding.FragmentFirmwareUpdateBindingImpl;
import databinding.FragmentFitTestBindingImpl;
import databinding.FragmentForceOtaBindingImpl;
import databinding.FragmentGestureBindingImpl;
import databinding.FragmentGestureControlsBindingImpl;
import databinding.FragmentGestureMenuBindingImpl;
import databinding.FragmentGestureNodBindingImpl;
import databinding.FragmentGestureTutorialBindingImpl;
import databinding.FragmentLeAudioBindingImpl;
import databinding.FragmentNodGestureTutorialBindingImpl;
import databinding.FragmentOboeTutorialMainBindingImpl;
import databinding.FragmentOboeTutorialStartBindingImpl;
import databinding.FragmentOobOtaBindingImpl;
import databinding.FragmentOpenSourceBindingImpl;
import databinding.FragmentOthersBindingImpl;
import databinding.FragmentPairDevicePageBindingImpl;
import databinding.FragmentScBottomSheetBindingImpl;
import databinding.FragmentSendBugBindingImpl;
import databinding.FragmentSetUpBindingImpl;
import databinding.FragmentSoundBindingImpl;
import databinding.FragmentSupportedBudsBindingImpl;
import databinding.FragmentSupportedBudsBottomSheetBindingImpl;
import databinding.FragmentTutorialBottomSheetBindingImpl;
import databinding.FragmentTutorialContainerBindingImpl;
import databinding.FragmentUserAppRatingBottomSheetBindingImpl;
import databinding.GeqViewBindingImpl;
import databinding.LandingPageLayoutBindingImpl;
import databinding.LandingPageLayoutBindingSw600dpImpl;
import databinding.LayoutAncBindingImpl;
import databinding.LayoutAppPermissionBindingImpl;
import databinding.LayoutAppPermissionBindingSw600dpImpl;
import databinding.LayoutBatteryInfoBindingImpl;
import databinding.LayoutBudsGestureBindingImpl;
import databinding.LayoutConnectSuccessBindingImpl;
import databinding.LayoutConnectedDeviceSectionBindingImpl;
import databinding.LayoutConnectingDeviceProgressBindingImpl;
import databinding.LayoutCustomDialogBindingImpl;
import databinding.LayoutDeviceDetailsItemBindingImpl;
import databinding.LayoutEarbudConnectionStatusBindingImpl;
import databinding.LayoutFailedToConnectBindingImpl;
import databinding.LayoutFirmwareAvailableBindingImpl;
import databinding.LayoutFirmwareAvailableInfoBindingImpl;
import databinding.LayoutFirmwareCheckBindingImpl;
import databinding.LayoutFirmwareFailBindingImpl;
import databinding.LayoutFirmwareInstallingBindingImpl;
import databinding.LayoutHomeToolbarBinding;
import databinding.LayoutHomeToolbarBindingImpl;
import databinding.LayoutLiveTranslationBannerBindingImpl;
import databinding.LayoutMaterialToolbarBinding;
import databinding.LayoutMaterialToolbarBindingImpl;
import databinding.LayoutNoFirmwareBindingImpl;
import databinding.LayoutPageSliderBindingImpl;
import databinding.LayoutPairDeviceBindingImpl;
import databinding.LayoutScanDeviceBindingImpl;
import databinding.LayoutScanDeviceDetailsItemBindingImpl;
import databinding.LayoutScanFailBindingImpl;
import databinding.LayoutSoundGestureOthersBindingImpl;
import databinding.LayoutSwitchCardViewBindingImpl;
import databinding.LayoutWearingInstructionBindingImpl;
import databinding.LayoutWelcomeScreenBindingImpl;
import databinding.MediumAdaptiveHearingSelectedBindingImpl;
import databinding.MediumAncOffSelectedBindingImpl;
import databinding.MediumAncTransparencySelectedBindingImpl;
import databinding.MediumNoiseCancellationSelectedBindingImpl;
import databinding.MotoEqualizerPresetsBindingImpl;
import databinding.NpsSurveyLayoutBindingImpl;
import databinding.NpsSurveyLayoutBindingSw600dpImpl;
import databinding.UserConsentLayoutBindingImpl;
import databinding.UserConsentLayoutBindingSw600dpImpl;
import databinding.UserNoticeScreenLayoutBindingImpl;
import databinding.UserNoticeScreenLayoutBindingSw600dpImpl;
import databinding.WidgetCliAncSelectBindingImpl;
import databinding.WidgetCliBatteryBindingImpl;
import databinding.WidgetCliDisconnectBindingImpl;
import databinding.WidgetCliDivBindingImpl;
import databinding.WidgetCliNameConnectBindingImpl;
import databinding.WidgetCliStatusConnectBindingImpl;
import databinding.WidgetNameIconLevelOrStatusBindingImpl;
import databinding.WidgetNameIconLevelOrStatusOboeLargeBindingImpl;
import databinding.WidgetNameIconLevelOrStatusOboeMediumBindingImpl;
import databinding.WidgetNameIconLevelOrStatusOboeSmallBindingImpl;
import databinding.WidgetNameIconLevelOrStatusOboeWideBindingImpl;
import databinding.WidgetNameIconLevelOrStatusPreviewBindingImpl;
import databinding.WidgetOboeCliBatteryBindingImpl;
import databinding.WidgetWlAncSelectBindingImpl;

import util.Strings;

/**
 * Creates the generated binding for an inflated layout, checked against the layout's root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Layout resource id -> internal layout index (1..117)
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(117);

  static {
    // Each entry maps a generated layout resource id to a dense internal index. The index chooses
    // the switch case, and its range sets the section: 1..50, 51..100 or 101..117. Adding a layout
    // needs a new entry here and a matching case in the right section. Reusing an index sends two
    // layouts to the same case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558429, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558430, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558431, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558432, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558434, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558435, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558436, 8);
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
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558590, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558591, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558592, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558593, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558594, 100);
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
    // The table is sized 117 to match the highest internal index, so no resizing happens while the
    // class initializes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558683, 117);
  }

  /**
   * Handles internal indexes 1..50. The caller guarantees that the index lies in this range, so
   * default returns null only for an index that is not listed. Any listed layout whose tag does
   * not match the expected string throws IllegalArgumentException, whose message includes the
   * received tag.
   */
  public static ViewDataBinding createFirstLayoutBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch (internalId) {
      case 1: {
        if (!"layout/activity_about_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_about is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = ActivityAboutBindingImpl.sViewsWithIds;
        // The count 34 must equal the number of bindings[] slots read below (0..33). A smaller
        // count would leave later indexes out of range.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 34, null, ActivityAboutBindingImpl.sViewsWithIds);
        LinearLayout linearLayout21 = (LinearLayout) bindings[21];
        LinearLayout linearLayout31 = (LinearLayout) bindings[31];
        TextView textView33 = (TextView) bindings[33];
        TextView textView32 = (TextView) bindings[32];
        LinearLayout linearLayout10 = (LinearLayout) bindings[10];
        LinearLayout linearLayout18 = (LinearLayout) bindings[18];
        TextView textView5 = (TextView) bindings[5];
        LinearLayout linearLayout19 = (LinearLayout) bindings[19];
        TextView textView6 = (TextView) bindings[6];
        TextView textView20 = (TextView) bindings[20];
        TextView textView4 = (TextView) bindings[4];
        CollapsingToolbarLayout collapsingToolbar8 = (CollapsingToolbarLayout) bindings[8];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        MaterialToolbar toolbar9 = (MaterialToolbar) bindings[9];
        LinearLayout linearLayout11 = (LinearLayout) bindings[11];
        LinearLayout linearLayout14 = (LinearLayout) bindings[14];
        TextView textView2 = (TextView) bindings[2];
        TextView textView15 = (TextView) bindings[15];
        AppBarLayout appBarLayout7 = (AppBarLayout) bindings[7];
        LinearLayout linearLayout12 = (LinearLayout) bindings[12];
        TextView textView1 = (TextView) bindings[1];
        TextView textView13 = (TextView) bindings[13];
        ImageView imageView30 = (ImageView) bindings[30];
        LinearLayout linearLayout28 = (LinearLayout) bindings[28];
        TextView textView29 = (TextView) bindings[29];
        ImageView imageView27 = (ImageView) bindings[27];
        LinearLayout linearLayout25 = (LinearLayout) bindings[25];
        TextView textView26 = (TextView) bindings[26];
        TextView textView3 = (TextView) bindings[3];
        LinearLayout linearLayout16 = (LinearLayout) bindings[16];
        TextView textView17 = (TextView) bindings[17];
        LinearLayout linearLayout22 = (LinearLayout) bindings[22];
        TextView textView23 = (TextView) bindings[23];
        ImageView imageView24 = (ImageView) bindings[24];
        ActivityAboutBindingImpl binding = new ActivityAboutBindingImpl(component, view, linearLayout10, textView5, textView6,
            textView4, coordinatorLayout0, toolbar9, textView2, appBarLayout7, textView1, textView3);
        // Setting the dirty flags to -1L marks every bit dirty, so the first executeBindings pass
        // rebinds every expression.
        binding.mDirtyFlags = -1L;
        // Tags are cleared on the bound children. Those views carried binding-index tags from
        // layout processing, and leaving them would confuse later tag-based lookups.
        binding.textView5.setTag(null);
        binding.textView6.setTag(null);
        binding.textView4.setTag(null);
        binding.rootLayout.setTag(null);
        binding.textView2.setTag(null);
        binding.textView1.setTag(null);
        binding.textView3.setTag(null);
        // The root view's tag is replaced with this binding so that a later lookup of the same
        // view finds it. This must happen after the child tags are cleared and before
        // invalidateAll.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 2:
        if (!"layout/activity_about_app_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_about_app is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ActivityAboutAppBindingImpl(component, view);
      case 3:
        if (!"layout/activity_bluetooth_off_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_bluetooth_off is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ActivityBluetoothOffBindingImpl(component, view);
      case 4: {
        if (!"layout/activity_buds_detailed_info_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_buds_detailed_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        // This layout has includes, so mapBindings also takes sIncludes and returns the included
        // binding in slot 1 rather than a raw view.
        Object includes = ActivityBudsDetailedInfoBindingImpl.sIncludes;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ActivityBudsDetailedInfoBindingImpl.sIncludes,
            ActivityBudsDetailedInfoBindingImpl.sViewsWithIds);
        LayoutMaterialToolbarBinding materialToolbar = (LayoutMaterialToolbarBinding) bindings[1];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        FragmentContainerView fragmentContainer2 = (FragmentContainerView) bindings[2];
        ActivityBudsDetailedInfoBindingImpl binding = new ActivityBudsDetailedInfoBindingImpl(component, view, materialToolbar,
            coordinatorLayout0);
        binding.mDirtyFlags = -1L;
        // The link from the included binding to its parent lets changes inside the include
        // propagate up to this binding. It is set only when the include resolved.
        ViewDataBinding included = binding.materialToolbar;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 5: {
        if (!"layout/activity_home_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_home is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object includes = ActivityHomeBindingImpl.sIncludes;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ActivityHomeBindingImpl.sIncludes,
            ActivityHomeBindingImpl.sViewsWithIds);
        LayoutHomeToolbarBinding homeToolbar = (LayoutHomeToolbarBinding) bindings[1];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        FragmentContainerView fragmentContainer2 = (FragmentContainerView) bindings[2];
        ActivityHomeBindingImpl binding = new ActivityHomeBindingImpl(component, view, homeToolbar, coordinatorLayout0);
        binding.mDirtyFlags = -1L;
        ViewDataBinding included = binding.homeToolbar;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 6:
        if (!"layout/activity_landing_page_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_landing_page is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ActivityLandingPageBindingImpl(component, view);
      case 7:
        if (!"layout/activity_pairing_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_pairing is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ActivityPairingBindingImpl(component, view);
      case 8:
        if (!"layout/activity_tutorial_0".equals(tag)) {
          String message = Strings.concat("The tag for activity_tutorial is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new ActivityTutorialBindingImpl(component, view);
      case 9:
        if (!"layout/case_open_layout_0".equals(tag)) {
          String message = Strings.concat("The tag for case_open_layout is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new CaseOpenLayoutBindingImpl(component, view);
      case 10: {
        // The sw600dp layout and the default layout share internal index 10. The tag decides which
        // binding class is built, and a tag matching neither variant throws.
        if ("layout/common_layout_toolbar_0".equals(tag)) {
          Object viewsWithIds = CommonLayoutToolbarBindingImpl.sViewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, CommonLayoutToolbarBindingImpl.sViewsWithIds);
          CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
          MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
          AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
          CommonLayoutToolbarBindingImpl binding = new CommonLayoutToolbarBindingImpl(component, view, collapsingToolbar1,
              toolbar2, appBarLayout0);
          binding.mDirtyFlags = -1L;
          // This layout's root is the AppBarLayout, so its tag is cleared through the appBarLayout
          // field rather than a rootLayout field.
          binding.appBarLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if (!"layout-sw600dp/common_layout_toolbar_0".equals(tag)) {
          String message = Strings.concat("The tag for common_layout_toolbar is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = CommonLayoutToolbarBindingSw600dpImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, CommonLayoutToolbarBindingSw600dpImpl.sViewsWithIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        CommonLayoutToolbarBindingSw600dpImpl binding = new CommonLayoutToolbarBindingSw600dpImpl(component, view,
            collapsingToolbar1, toolbar2, appBarLayout0);
        binding.mDirtyFlags = -1L;
        binding.appBarLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 11:
        if (!"layout/custom_dialog_view_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_dialog_view is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new CustomDialogViewBindingImpl(component, view);
      case 12: {
        if (!"layout/custom_preference_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_preference is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = CustomPreferenceBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, CustomPreferenceBindingImpl.sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        CardView cardView3 = (CardView) bindings[3];
        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
        View view2 = (View) bindings[2];
        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        CustomPreferenceBindingImpl binding = new CustomPreferenceBindingImpl(component, view, constraintLayout0, cardView3,
            textView4, textView5, textView1);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 13: {
        if (!"layout/custom_switch_preference_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_switch_preference is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = CustomSwitchPreferenceBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, CustomSwitchPreferenceBindingImpl.sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        MaterialSwitch materialSwitch3 = (MaterialSwitch) bindings[3];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        CustomSwitchPreferenceBindingImpl binding = new CustomSwitchPreferenceBindingImpl(component, view, constraintLayout0,
            textView2, materialSwitch3, textView1);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 14:
        if (!"layout/custom_toast_layout_0".equals(tag)) {
          String message = Strings.concat("The tag for custom_toast_layout is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new CustomToastLayoutBindingImpl(component, view);
      case 15:
        if (!"layout/dashboard_items_0".equals(tag)) {
          String message = Strings.concat("The tag for dashboard_items is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DashboardItemsBindingImpl(component, view);
      case 16:
        if (!"layout/dialog_ai_gesture_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_ai_gesture is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogAiGestureBindingImpl(component, view);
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
        return new DialogHiResSwitchBindingImpl(component, view);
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
        Object viewsWithIds = DialogLogProgressBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, DialogLogProgressBindingImpl.sViewsWithIds);
        MaterialCardView cardView0 = (MaterialCardView) bindings[0];
        LinearProgressIndicator progressIndicator2 = (LinearProgressIndicator) bindings[2];
        TextView textView1 = (TextView) bindings[1];
        DialogLogProgressBindingImpl binding = new DialogLogProgressBindingImpl(component, view, cardView0, progressIndicator2);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 21:
        if (!"layout/dialog_long_tap_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_long_tap is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogLongTapBindingImpl(component, view);
      case 22:
        if (!"layout/dialog_nodgesture_settings_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_nodgesture_settings is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogNodgestureSettingsBindingImpl(component, view);
      case 23: {
        if (!"layout/dialog_reboot_bud_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_reboot_bud is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = DialogRebootBudBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, DialogRebootBudBindingImpl.sViewsWithIds);
        MaterialCardView cardView0 = (MaterialCardView) bindings[0];
        TextView textView1 = (TextView) bindings[1];
        DialogRebootBudBindingImpl binding = new DialogRebootBudBindingImpl(component, view, cardView0, textView1);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 24:
        if (!"layout/dialog_remove_device_confirmation_0".equals(tag)) {
          String message = Strings.concat("The tag for dialog_remove_device_confirmation is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new DialogRemoveDeviceConfirmationBindingImpl(component, view);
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
        return new FragmentAddNewDeviceBindingImpl(component, view);
      case 30:
        if (!"layout/fragment_both_buds_tap_controls_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_both_buds_tap_controls is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentBothBudsTapControlsBindingImpl(component, view);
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
        return new FragmentCaseRecordingBindingImpl(component, view);
      case 33:
        if (!"layout/fragment_danger_detection_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_danger_detection is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentDangerDetectionBindingImpl(component, view);
      case 34:
        if (!"layout/fragment_dashboard_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_dashboard is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentDashboardBindingImpl(component, view);
      case 35:
        if (!"layout/fragment_device_paired_set_up_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_device_paired_set_up is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentDevicePairedSetUpBindingImpl(component, view);
      case 36:
        if (!"layout/fragment_devices_list_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_devices_list is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentDevicesListBindingImpl(component, view);
      case 37:
        if (!"layout/fragment_equalizer_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_equalizer is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentEqualizerBindingImpl(component, view);
      case 38:
        if (!"layout/fragment_find_my_device_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_find_my_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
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
        return new FragmentFirmwareUpdateBindingImpl(component, view);
      case 41:
        if (!"layout/fragment_fit_test_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_fit_test is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentFitTestBindingImpl(component, view);
      case 42:
        if (!"layout/fragment_force_ota_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_force_ota is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentForceOtaBindingImpl(component, view);
      case 43:
        if (!"layout/fragment_gesture_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentGestureBindingImpl(component, view);
      case 44:
        if (!"layout/fragment_gesture_controls_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_controls is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentGestureControlsBindingImpl(component, view);
      case 45:
        if (!"layout/fragment_gesture_menu_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_menu is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentGestureMenuBindingImpl(component, view);
      case 46:
        if (!"layout/fragment_gesture_nod_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_nod is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentGestureNodBindingImpl(component, view);
      case 47:
        if (!"layout/fragment_gesture_tutorial_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_gesture_tutorial is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentGestureTutorialBindingImpl(component, view);
      case 48:
        if (!"layout/fragment_le_audio_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_le_audio is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentLeAudioBindingImpl(component, view);
      case 49:
        if (!"layout/fragment_nod_gesture_tutorial_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_nod_gesture_tutorial is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentNodGestureTutorialBindingImpl(component, view);
      case 50:
        if (!"layout/fragment_oboe_tutorial_main_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_oboe_tutorial_main is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentOboeTutorialMainBindingImpl(component, view);
      default:
        return null;
    }
  }

  /**
   * Handles internal indexes 51..100, with the same tag check, construction and null default as
   * createFirstLayoutBinding.
   */
  public static ViewDataBinding createSecondLayoutBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch (internalId) {
      case 51:
        if (!"layout/fragment_oboe_tutorial_start_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_oboe_tutorial_start is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentOboeTutorialStartBindingImpl(component, view);
      case 52:
        if (!"layout/fragment_oob_ota_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_oob_ota is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentOobOtaBindingImpl(component, view);
      case 53: {
        if (!"layout/fragment_open_source_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_open_source is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = FragmentOpenSourceBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, FragmentOpenSourceBindingImpl.sViewsWithIds);
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        WebView webView1 = (WebView) bindings[1];
        FragmentOpenSourceBindingImpl binding = new FragmentOpenSourceBindingImpl(component, view, relativeLayout0, webView1);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 54:
        if (!"layout/fragment_others_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_others is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentOthersBindingImpl(component, view);
      case 55:
        if (!"layout/fragment_pair_device_page_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_pair_device_page is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentPairDevicePageBindingImpl(component, view);
      case 56: {
        if (!"layout/fragment_sc_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_sc_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = FragmentScBottomSheetBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, FragmentScBottomSheetBindingImpl.sViewsWithIds);
        MaterialButton button4 = (MaterialButton) bindings[4];
        MaterialButton button5 = (MaterialButton) bindings[5];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        ImageView imageView1 = (ImageView) bindings[1];
        TextView textView3 = (TextView) bindings[3];
        TextView textView2 = (TextView) bindings[2];
        FragmentScBottomSheetBindingImpl binding = new FragmentScBottomSheetBindingImpl(component, view, button4, button5,
            constraintLayout0);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 57:
        if (!"layout/fragment_send_bug_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_send_bug is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentSendBugBindingImpl(component, view);
      case 58:
        if (!"layout/fragment_set_up_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_set_up is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentSetUpBindingImpl(component, view);
      case 59:
        if (!"layout/fragment_sound_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_sound is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentSoundBindingImpl(component, view);
      case 60:
        if (!"layout/fragment_supported_buds_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_supported_buds is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentSupportedBudsBindingImpl(component, view);
      case 61:
        if (!"layout/fragment_supported_buds_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_supported_buds_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentSupportedBudsBottomSheetBindingImpl(component, view);
      case 62:
        if (!"layout/fragment_tutorial_bottom_sheet_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_tutorial_bottom_sheet is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentTutorialBottomSheetBindingImpl(component, view);
      case 63:
        if (!"layout/fragment_tutorial_container_0".equals(tag)) {
          String message = Strings.concat("The tag for fragment_tutorial_container is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new FragmentTutorialContainerBindingImpl(component, view);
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
        Object viewsWithIds = GeqViewBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, GeqViewBindingImpl.sViewsWithIds);
        CurveView curveView1 = (CurveView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        TextView textView7 = (TextView) bindings[7];
        TextView textView4 = (TextView) bindings[4];
        TextView textView2 = (TextView) bindings[2];
        TextView textView5 = (TextView) bindings[5];
        TextView textView8 = (TextView) bindings[8];
        TextView textView3 = (TextView) bindings[3];
        RecyclerView recyclerView6 = (RecyclerView) bindings[6];
        GeqViewBindingImpl binding = new GeqViewBindingImpl(component, view, curveView1, constraintLayout0, textView5,
            recyclerView6);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 66: {
        // The two variants of this layout have different slot counts: 4 for the default and 7 for
        // sw600dp. Each count must match its own sViewsWithIds table.
        if ("layout/landing_page_layout_0".equals(tag)) {
          Object viewsWithIds = LandingPageLayoutBindingImpl.sViewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, LandingPageLayoutBindingImpl.sViewsWithIds);
          ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          MaterialButton button3 = (MaterialButton) bindings[3];
          LandingPageLayoutBindingImpl binding = new LandingPageLayoutBindingImpl(component, view, constraintLayout0, textView2,
              button3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if (!"layout-sw600dp/landing_page_layout_0".equals(tag)) {
          String message = Strings.concat("The tag for landing_page_layout is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LandingPageLayoutBindingSw600dpImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, LandingPageLayoutBindingSw600dpImpl.sViewsWithIds);
        Guideline guideline5 = (Guideline) bindings[5];
        Guideline guideline4 = (Guideline) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
        MaterialButton button6 = (MaterialButton) bindings[6];
        LandingPageLayoutBindingSw600dpImpl binding = new LandingPageLayoutBindingSw600dpImpl(component, view, constraintLayout0,
            textView3, button6);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 67:
        if (!"layout/layout_anc_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_anc is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutAncBindingImpl(component, view);
      case 68: {
        // For this layout the sw600dp tag is tested first. The order of the tag tests does not
        // change the result, because only one tag can match.
        if ("layout-sw600dp/layout_app_permission_0".equals(tag)) {
          Object includes = LayoutAppPermissionBindingSw600dpImpl.sIncludes;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, LayoutAppPermissionBindingSw600dpImpl.sIncludes,
              LayoutAppPermissionBindingSw600dpImpl.sViewsWithIds);
          MaterialButton button7 = (MaterialButton) bindings[7];
          CardView cardView3 = (CardView) bindings[3];
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
          NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
          CardView cardView5 = (CardView) bindings[5];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
          LayoutAppPermissionBindingSw600dpImpl binding = new LayoutAppPermissionBindingSw600dpImpl(component, view, button7,
              cardView3, coordinatorLayout0, cardView5, commonToolbar);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          ViewDataBinding included = binding.commonToolbar;
          if (included != null) {
            included.mContainingBinding = binding;
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if (!"layout/layout_app_permission_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_app_permission is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object includes = LayoutAppPermissionBindingImpl.sIncludes;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, LayoutAppPermissionBindingImpl.sIncludes,
            LayoutAppPermissionBindingImpl.sViewsWithIds);
        MaterialButton button7 = (MaterialButton) bindings[7];
        CardView cardView3 = (CardView) bindings[3];
        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
        CardView cardView5 = (CardView) bindings[5];
        AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        LayoutAppPermissionBindingImpl binding = new LayoutAppPermissionBindingImpl(component, view, button7, cardView3,
            coordinatorLayout0, cardView5, commonToolbar);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        ViewDataBinding included = binding.commonToolbar;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 69: {
        if (!"layout/layout_battery_info_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_battery_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object includes = LayoutBatteryInfoBindingImpl.sIncludes;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, LayoutBatteryInfoBindingImpl.sIncludes,
            LayoutBatteryInfoBindingImpl.sViewsWithIds);
        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
        LinearLayoutCompat linearLayout2 = (LinearLayoutCompat) bindings[2];
        AutoScaleTextView textView4 = (AutoScaleTextView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        // Slot 1 holds the included case-open binding, not a view. Casting it to a View type would
        // fail.
        CaseOpenLayoutBinding caseOpenLayout = (CaseOpenLayoutBinding) bindings[1];
        Guideline guideline8 = (Guideline) bindings[8];
        Guideline guideline9 = (Guideline) bindings[9];
        Guideline guideline6 = (Guideline) bindings[6];
        Guideline guideline7 = (Guideline) bindings[7];
        AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
        LayoutBatteryInfoBindingImpl binding = new LayoutBatteryInfoBindingImpl(component, view, textView4, constraintLayout0,
            caseOpenLayout, imageView5);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        ViewDataBinding included = binding.caseOpenLayout;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 70:
        if (!"layout/layout_buds_gesture_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_buds_gesture is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutBudsGestureBindingImpl(component, view);
      case 71:
        if (!"layout/layout_connect_success_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_connect_success is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutConnectSuccessBindingImpl(component, view);
      case 72:
        if (!"layout/layout_connected_device_section_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_connected_device_section is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutConnectedDeviceSectionBindingImpl(component, view);
      case 73: {
        if (!"layout/layout_connecting_device_progress_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_connecting_device_progress is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutConnectingDeviceProgressBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
            LayoutConnectingDeviceProgressBindingImpl.sViewsWithIds);
        MotoBudsImageView imageView1 = (MotoBudsImageView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LinearProgressIndicator progressIndicator2 = (LinearProgressIndicator) bindings[2];
        LayoutConnectingDeviceProgressBindingImpl binding = new LayoutConnectingDeviceProgressBindingImpl(component, view,
            imageView1, constraintLayout0);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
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
        return new LayoutDeviceDetailsItemBindingImpl(component, view);
      case 76:
        if (!"layout/layout_earbud_connection_status_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_earbud_connection_status is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutEarbudConnectionStatusBindingImpl(component, view);
      case 77: {
        if (!"layout/layout_failed_to_connect_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_failed_to_connect is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutFailedToConnectBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, LayoutFailedToConnectBindingImpl.sViewsWithIds);
        MaterialButton button2 = (MaterialButton) bindings[2];
        MaterialButton button3 = (MaterialButton) bindings[3];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
        LayoutFailedToConnectBindingImpl binding = new LayoutFailedToConnectBindingImpl(component, view, button2, button3,
            constraintLayout0);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 78:
        if (!"layout/layout_firmware_available_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_available is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutFirmwareAvailableBindingImpl(component, view);
      case 79: {
        if (!"layout/layout_firmware_available_info_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_available_info is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutFirmwareAvailableInfoBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
            LayoutFirmwareAvailableInfoBindingImpl.sViewsWithIds);
        LinearLayoutCompat linearLayout3 = (LinearLayoutCompat) bindings[3];
        AppCompatImageButton imageButton2 = (AppCompatImageButton) bindings[2];
        CardView cardView0 = (CardView) bindings[0];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
        LayoutFirmwareAvailableInfoBindingImpl binding = new LayoutFirmwareAvailableInfoBindingImpl(component, view,
            imageButton2, cardView0, textView1, textView4, textView5);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        // textView1 is cleared as well as the root, because this layout binds an expression to
        // that child view.
        binding.textView1.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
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
        return new LayoutFirmwareFailBindingImpl(component, view);
      case 82:
        if (!"layout/layout_firmware_installing_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_firmware_installing is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutFirmwareInstallingBindingImpl(component, view);
      case 83: {
        if (!"layout/layout_home_toolbar_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_home_toolbar is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutHomeToolbarBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, LayoutHomeToolbarBindingImpl.sViewsWithIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        LayoutHomeToolbarBindingImpl binding = new LayoutHomeToolbarBindingImpl(component, view, collapsingToolbar1, toolbar2,
            imageView3, appBarLayout0);
        binding.mDirtyFlags = -1L;
        binding.appBarLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 84: {
        if (!"layout/layout_live_translation_banner_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_live_translation_banner is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutLiveTranslationBannerBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
            LayoutLiveTranslationBannerBindingImpl.sViewsWithIds);
        ImageView imageView1 = (ImageView) bindings[1];
        ImageView imageView4 = (ImageView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        TextView textView3 = (TextView) bindings[3];
        TextView textView2 = (TextView) bindings[2];
        LayoutLiveTranslationBannerBindingImpl binding = new LayoutLiveTranslationBannerBindingImpl(component, view, imageView4,
            constraintLayout0);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 85: {
        if (!"layout/layout_material_toolbar_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_material_toolbar is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutMaterialToolbarBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, LayoutMaterialToolbarBindingImpl.sViewsWithIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
        LayoutMaterialToolbarBindingImpl binding = new LayoutMaterialToolbarBindingImpl(component, view, collapsingToolbar1,
            toolbar2, imageView4, appBarLayout0, imageView3);
        binding.mDirtyFlags = -1L;
        binding.appBarLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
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
        return new LayoutPageSliderBindingImpl(component, view);
      case 88:
        if (!"layout/layout_pair_device_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_pair_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutPairDeviceBindingImpl(component, view);
      case 89: {
        if (!"layout/layout_scan_device_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_scan_device is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutScanDeviceBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, LayoutScanDeviceBindingImpl.sViewsWithIds);
        MaterialButton button2 = (MaterialButton) bindings[2];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
        LayoutScanDeviceBindingImpl binding = new LayoutScanDeviceBindingImpl(component, view, button2, constraintLayout0,
            animationView1);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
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
        Object viewsWithIds = LayoutScanFailBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, LayoutScanFailBindingImpl.sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
        MaterialButton button3 = (MaterialButton) bindings[3];
        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
        LayoutScanFailBindingImpl binding = new LayoutScanFailBindingImpl(component, view, constraintLayout0, button3,
            frameLayout2);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 92:
        if (!"layout/layout_sound_gesture_others_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_sound_gesture_others is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new LayoutSoundGestureOthersBindingImpl(component, view);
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
        Object viewsWithIds = LayoutWearingInstructionBindingImpl.sViewsWithIds;
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, LayoutWearingInstructionBindingImpl.sViewsWithIds);
        CardView cardView3 = (CardView) bindings[3];
        NestedScrollView scrollView1 = (NestedScrollView) bindings[1];
        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        WebpAnimationView animationView4 = (WebpAnimationView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        // Only the root view is passed to the constructor. The other casts serve only to check the
        // slot types.
        LayoutWearingInstructionBindingImpl binding = new LayoutWearingInstructionBindingImpl(component, view, constraintLayout0);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 95: {
        if (!"layout/layout_welcome_screen_0".equals(tag)) {
          String message = Strings.concat("The tag for layout_welcome_screen is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        Object viewsWithIds = LayoutWelcomeScreenBindingImpl.sViewsWithIds;
        // The count of 11 covers slots 0..10. All 11 are passed to the constructor in a fixed
        // order, which must match its parameter list.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, LayoutWelcomeScreenBindingImpl.sViewsWithIds);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
        ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
        DotsIndicator dotsIndicator4 = (DotsIndicator) bindings[4];
        ImageButton imageButton6 = (ImageButton) bindings[6];
        ImageButton imageButton5 = (ImageButton) bindings[5];
        ImageButton imageButton9 = (ImageButton) bindings[9];
        ImageButton imageButton10 = (ImageButton) bindings[10];
        ImageView imageView1 = (ImageView) bindings[1];
        DotsIndicator dotsIndicator8 = (DotsIndicator) bindings[8];
        ViewPager2 viewPager2 = (ViewPager2) bindings[2];
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        LayoutWelcomeScreenBindingImpl binding = new LayoutWelcomeScreenBindingImpl(component, view, constraintLayout3,
            constraintLayout7, dotsIndicator4, imageButton6, imageButton5, imageButton9, imageButton10, imageView1,
            dotsIndicator8, viewPager2, frameLayout0);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 96:
        if (!"layout/medium_adaptive_hearing_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_adaptive_hearing_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new MediumAdaptiveHearingSelectedBindingImpl(component, view);
      case 97:
        if (!"layout/medium_anc_off_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_anc_off_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new MediumAncOffSelectedBindingImpl(component, view);
      case 98:
        if (!"layout/medium_anc_transparency_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_anc_transparency_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new MediumAncTransparencySelectedBindingImpl(component, view);
      case 99:
        if (!"layout/medium_noise_cancellation_selected_0".equals(tag)) {
          String message = Strings.concat("The tag for medium_noise_cancellation_selected is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new MediumNoiseCancellationSelectedBindingImpl(component, view);
      case 100:
        if (!"layout/moto_equalizer_presets_0".equals(tag)) {
          String message = Strings.concat("The tag for moto_equalizer_presets is invalid. Received: ", tag);
          throw new IllegalArgumentException(message);
        }
        return new MotoEqualizerPresetsBindingImpl(component, view);
      default:
        return null;
    }
  }

  /**
   * The base-adapters mapper is listed so that layout ids and adapters outside this table can
   * still be resolved by the data-binding runtime.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    // The capacity of 1 matches the single dependency that is added.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for a single inflated root view. A layout id absent from the lookup table
   * reads as 0, so the method returns null and leaves the dependency mappers to answer for it.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The id passed in is the layout resource id, not the internal index. Every later branch works
    // on the translated index.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    ViewDataBinding binding = null;
    // Only indexes above zero belong to this mapper. SparseIntArray.get returns 0 for a missing
    // key, which is why no internal index is ever 0.
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // Every case compares the root tag against an expected string, so an untagged root fails
      // here rather than matching no case.
      if (tag == null) {
        // A view without a tag cannot be told apart by resource variant, so this is a hard error
        // rather than a null return.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50
      int section = (localizedLayoutId - 1) / 50;
      if (section == 0) {
        return createFirstLayoutBinding(component, view, localizedLayoutId, tag);
      }
      if (section == 1) {
        return createSecondLayoutBinding(component, view, localizedLayoutId, tag);
      }
      // Section 2 is handled inline. Unlike the two helper methods, these cases assign to binding
      // and break instead of returning, so each one must end with break to avoid falling into the
      // next case.
      if (section == 2) {
        switch (localizedLayoutId) {
          case 101: {
            // The tag tells which resource qualifier was inflated. The sw600dp variant and the
            // default variant have different binding classes and different argument orders, so the
            // tag must be checked before any casting.
            if ("layout-sw600dp/nps_survey_layout_0".equals(tag)) {
              Object includes = NpsSurveyLayoutBindingSw600dpImpl.sIncludes;
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, NpsSurveyLayoutBindingSw600dpImpl.sIncludes,
                  NpsSurveyLayoutBindingSw600dpImpl.sViewsWithIds);
              CardView cardView3 = (CardView) bindings[3];
              EditText editText5 = (EditText) bindings[5];
              TextView textView4 = (TextView) bindings[4];
              CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
              NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
              MaterialButton button7 = (MaterialButton) bindings[7];
              CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
              MaterialButton button6 = (MaterialButton) bindings[6];
              // The positions of button7 and button6 are swapped relative to the default variant
              // at line 1437. The slot order must follow each class's own constructor.
              NpsSurveyLayoutBindingSw600dpImpl surveyBinding = new NpsSurveyLayoutBindingSw600dpImpl(component, view, cardView3,
                  editText5, textView4, coordinatorLayout0, button7, commonToolbar, button6);
              binding = surveyBinding;
              surveyBinding.mDirtyFlags = -1L;
              surveyBinding.rootLayout.setTag(null);
              ViewDataBinding included = surveyBinding.commonToolbar;
              // The included toolbar binding may be null when its view is absent, so the parent
              // link is set only when it exists.
              if (included != null) {
                included.mContainingBinding = binding;
              }
              // Tags the root view with its binding
              view.setTag(2131362135, binding);
              surveyBinding.invalidateAll();
              break;
            }
            if (!"layout/nps_survey_layout_0".equals(tag)) {
              String message = Strings.concat("The tag for nps_survey_layout is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object includes = NpsSurveyLayoutBindingImpl.sIncludes;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, NpsSurveyLayoutBindingImpl.sIncludes,
                NpsSurveyLayoutBindingImpl.sViewsWithIds);
            CardView cardView3 = (CardView) bindings[3];
            EditText editText5 = (EditText) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
            NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
            MaterialButton button6 = (MaterialButton) bindings[6];
            CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
            MaterialButton button7 = (MaterialButton) bindings[7];
            NpsSurveyLayoutBindingImpl surveyBinding = new NpsSurveyLayoutBindingImpl(component, view, cardView3, editText5,
                textView4, coordinatorLayout0, button6, commonToolbar, button7);
            binding = surveyBinding;
            surveyBinding.mDirtyFlags = -1L;
            surveyBinding.rootLayout.setTag(null);
            ViewDataBinding included = surveyBinding.commonToolbar;
            if (included != null) {
              included.mContainingBinding = binding;
            }
            view.setTag(2131362135, binding);
            surveyBinding.invalidateAll();
            break;
          }
          case 102: {
            if ("layout-sw600dp/user_consent_layout_0".equals(tag)) {
              Object includes = UserConsentLayoutBindingSw600dpImpl.sIncludes;
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, UserConsentLayoutBindingSw600dpImpl.sIncludes,
                  UserConsentLayoutBindingSw600dpImpl.sViewsWithIds);
              MaterialButton button6 = (MaterialButton) bindings[6];
              MaterialButton button5 = (MaterialButton) bindings[5];
              CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
              ImageView imageView3 = (ImageView) bindings[3];
              TextView textView4 = (TextView) bindings[4];
              TextView textView2 = (TextView) bindings[2];
              CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
              // Here the include link is set before the root tag is cleared, which is the reverse
              // of case 101. Both steps run before invalidateAll, so either order gives the same
              // result.
              UserConsentLayoutBindingSw600dpImpl consentBinding = new UserConsentLayoutBindingSw600dpImpl(component, view,
                  button6, button5, commonToolbar, textView4, coordinatorLayout0);
              binding = consentBinding;
              consentBinding.mDirtyFlags = -1L;
              ViewDataBinding included = consentBinding.commonToolbar;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              consentBinding.rootLayout.setTag(null);
              view.setTag(2131362135, binding);
              consentBinding.invalidateAll();
              break;
            }
            if (!"layout/user_consent_layout_0".equals(tag)) {
              String message = Strings.concat("The tag for user_consent_layout is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object includes = UserConsentLayoutBindingImpl.sIncludes;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, UserConsentLayoutBindingImpl.sIncludes,
                UserConsentLayoutBindingImpl.sViewsWithIds);
            MaterialButton button5 = (MaterialButton) bindings[5];
            MaterialButton button6 = (MaterialButton) bindings[6];
            CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            TextView textView4 = (TextView) bindings[4];
            TextView textView2 = (TextView) bindings[2];
            CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
            UserConsentLayoutBindingImpl consentBinding = new UserConsentLayoutBindingImpl(component, view, button5, button6,
                commonToolbar, textView4, coordinatorLayout0);
            binding = consentBinding;
            consentBinding.mDirtyFlags = -1L;
            ViewDataBinding included = consentBinding.commonToolbar;
            if (included != null) {
              included.mContainingBinding = binding;
            }
            consentBinding.rootLayout.setTag(null);
            view.setTag(2131362135, binding);
            consentBinding.invalidateAll();
            break;
          }
          case 103: {
            // Unlike cases 101 and 102, the default tag is tested first and the sw600dp tag
            // second. Either tag matches, and anything else throws.
            if ("layout/user_notice_screen_layout_0".equals(tag)) {
              Object includes = UserNoticeScreenLayoutBindingImpl.sIncludes;
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, UserNoticeScreenLayoutBindingImpl.sIncludes,
                  UserNoticeScreenLayoutBindingImpl.sViewsWithIds);
              MaterialButton button11 = (MaterialButton) bindings[11];
              TextView textView7 = (TextView) bindings[7];
              AppCompatCheckBox checkBox8 = (AppCompatCheckBox) bindings[8];
              AppCompatCheckBox checkBox10 = (AppCompatCheckBox) bindings[10];
              LinearLayout linearLayout9 = (LinearLayout) bindings[9];
              CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
              AppCompatCheckBox checkBox6 = (AppCompatCheckBox) bindings[6];
              NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
              CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
              TextView textView5 = (TextView) bindings[5];
              MaterialButton button12 = (MaterialButton) bindings[12];
              AppCompatCheckBox checkBox4 = (AppCompatCheckBox) bindings[4];
              TextView textView3 = (TextView) bindings[3];
              // The first MaterialButton argument is slot 11 here but slot 12 in the sw600dp
              // branch at line 1554. Each class is built with its own slot order.
              UserNoticeScreenLayoutBindingImpl noticeBinding = new UserNoticeScreenLayoutBindingImpl(component, view, button11,
                  textView7, checkBox8, checkBox10, linearLayout9, coordinatorLayout0, checkBox6, commonToolbar, textView5,
                  button12, checkBox4, textView3);
              noticeBinding.mDirtyFlags = -1L;
              noticeBinding.rootLayout.setTag(null);
              ViewDataBinding included = noticeBinding.commonToolbar;
              if (included != null) {
                included.mContainingBinding = noticeBinding;
              }
              // The root view is tagged with its binding under key 2131362135 before
              // invalidateAll. Cases 104 and 108–115 do not do this inline.
              view.setTag(2131362135, noticeBinding);
              noticeBinding.invalidateAll();
              binding = noticeBinding;
              break;
            }
            if (!"layout-sw600dp/user_notice_screen_layout_0".equals(tag)) {
              String message = Strings.concat("The tag for user_notice_screen_layout is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object includes = UserNoticeScreenLayoutBindingSw600dpImpl.sIncludes;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, UserNoticeScreenLayoutBindingSw600dpImpl.sIncludes,
                UserNoticeScreenLayoutBindingSw600dpImpl.sViewsWithIds);
            MaterialButton button12 = (MaterialButton) bindings[12];
            TextView textView7 = (TextView) bindings[7];
            AppCompatCheckBox checkBox8 = (AppCompatCheckBox) bindings[8];
            AppCompatCheckBox checkBox10 = (AppCompatCheckBox) bindings[10];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
            AppCompatCheckBox checkBox6 = (AppCompatCheckBox) bindings[6];
            NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
            CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
            TextView textView5 = (TextView) bindings[5];
            MaterialButton button11 = (MaterialButton) bindings[11];
            AppCompatCheckBox checkBox4 = (AppCompatCheckBox) bindings[4];
            TextView textView3 = (TextView) bindings[3];
            UserNoticeScreenLayoutBindingSw600dpImpl noticeBinding = new UserNoticeScreenLayoutBindingSw600dpImpl(component,
                view, button12, textView7, checkBox8, checkBox10, linearLayout9, coordinatorLayout0, checkBox6, commonToolbar,
                textView5, button11, checkBox4, textView3);
            noticeBinding.mDirtyFlags = -1L;
            noticeBinding.rootLayout.setTag(null);
            ViewDataBinding included = noticeBinding.commonToolbar;
            if (included != null) {
              included.mContainingBinding = noticeBinding;
            }
            binding = noticeBinding;
            view.setTag(2131362135, binding);
            noticeBinding.invalidateAll();
            break;
          }
          case 104:
            if (!"layout/widget_cli_anc_select_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_anc_select is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetCliAncSelectBindingImpl(component, view);
            break;
          case 105: {
            if (!"layout/widget_cli_battery_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_battery is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object viewsWithIds = WidgetCliBatteryBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, WidgetCliBatteryBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            ImageView imageView7 = (ImageView) bindings[7];
            ImageView imageView11 = (ImageView) bindings[11];
            ImageView imageView3 = (ImageView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            TextView textView10 = (TextView) bindings[10];
            // The count of 13 matches slots 0..12. Only the LinearLayout root reaches the
            // constructor.
            TextView textView8 = (TextView) bindings[8];
            TextView textView12 = (TextView) bindings[12];
            TextView textView4 = (TextView) bindings[4];
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
            WidgetCliBatteryBindingImpl batteryBinding = new WidgetCliBatteryBindingImpl(component, view, linearLayout0);
            binding = batteryBinding;
            batteryBinding.mDirtyFlags = -1L;
            batteryBinding.rootLayout.setTag(null);
            view.setTag(2131362135, binding);
            batteryBinding.invalidateAll();
            break;
          }
          case 106: {
            if (!"layout/widget_cli_disconnect_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_disconnect is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object viewsWithIds = WidgetCliDisconnectBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, WidgetCliDisconnectBindingImpl.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            WidgetCliDisconnectBindingImpl disconnectBinding = new WidgetCliDisconnectBindingImpl(component, view, relativeLayout0);
            binding = disconnectBinding;
            disconnectBinding.mDirtyFlags = -1L;
            ((RelativeLayout) disconnectBinding.rootLayout).setTag(null);
            view.setTag(2131362135, binding);
            disconnectBinding.invalidateAll();
            break;
          }
          case 107: {
            if (!"layout/widget_cli_div_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_div is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            // This layout maps a single slot with no include or id tables, so slot 0 is the root
            // itself.
            LinearLayout linearLayout0 = (LinearLayout) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
            WidgetCliDivBindingImpl divBinding = new WidgetCliDivBindingImpl(component, view, linearLayout0);
            binding = divBinding;
            divBinding.mDirtyFlags = -1L;
            ((LinearLayout) divBinding.rootLayout).setTag(null);
            view.setTag(2131362135, binding);
            divBinding.invalidateAll();
            break;
          }
          case 108:
            if (!"layout/widget_cli_name_connect_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_name_connect is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetCliNameConnectBindingImpl(component, view);
            break;
          case 109:
            if (!"layout/widget_cli_status_connect_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_cli_status_connect is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetCliStatusConnectBindingImpl(component, view);
            break;
          case 110:
            if (!"layout/widget_name_icon_level_or_status_0".equals(tag)) {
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
            binding = new WidgetNameIconLevelOrStatusOboeLargeBindingImpl(component, view);
            break;
          case 112:
            if (!"layout/widget_name_icon_level_or_status_oboe_medium_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_medium is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetNameIconLevelOrStatusOboeMediumBindingImpl(component, view);
            break;
          case 113:
            if (!"layout/widget_name_icon_level_or_status_oboe_small_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_small is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetNameIconLevelOrStatusOboeSmallBindingImpl(component, view);
            break;
          case 114:
            if (!"layout/widget_name_icon_level_or_status_oboe_wide_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_oboe_wide is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetNameIconLevelOrStatusOboeWideBindingImpl(component, view);
            break;
          case 115:
            if (!"layout/widget_name_icon_level_or_status_preview_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_name_icon_level_or_status_preview is invalid. Received: ",
                  tag);
              throw new IllegalArgumentException(message);
            }
            binding = new WidgetNameIconLevelOrStatusPreviewBindingImpl(component, view);
            break;
          case 116: {
            if (!"layout/widget_oboe_cli_battery_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_oboe_cli_battery is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object viewsWithIds = WidgetOboeCliBatteryBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, WidgetOboeCliBatteryBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            TextView textView2 = (TextView) bindings[2];
            ImageView imageView7 = (ImageView) bindings[7];
            ImageView imageView11 = (ImageView) bindings[11];
            ImageView imageView3 = (ImageView) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            TextView textView12 = (TextView) bindings[12];
            TextView textView4 = (TextView) bindings[4];
            TextView textView10 = (TextView) bindings[10];
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
            // This constructor takes an extra trailing int, unlike WidgetCliBatteryBindingImpl at
            // line 1595. It is passed as 0.
            WidgetOboeCliBatteryBindingImpl batteryBinding = new WidgetOboeCliBatteryBindingImpl(component, view, linearLayout0, 0);
            binding = batteryBinding;
            batteryBinding.mDirtyFlags = -1L;
            batteryBinding.rootLayout.setTag(null);
            view.setTag(2131362135, binding);
            batteryBinding.invalidateAll();
            break;
          }
          case 117: {
            if (!"layout/widget_wl_anc_select_0".equals(tag)) {
              String message = Strings.concat("The tag for widget_wl_anc_select is invalid. Received: ", tag);
              throw new IllegalArgumentException(message);
            }
            Object viewsWithIds = WidgetWlAncSelectBindingImpl.sViewsWithIds;
            // The count of 12 covers slots 0..11. The constructor takes only linearLayout3,
            // linearLayout2 and the root.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null, WidgetWlAncSelectBindingImpl.sViewsWithIds);
            LinearLayout linearLayout7 = (LinearLayout) bindings[7];
            LinearLayout linearLayout6 = (LinearLayout) bindings[6];
            LinearLayout linearLayout3 = (LinearLayout) bindings[3];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            LinearLayout linearLayout8 = (LinearLayout) bindings[8];
            TextView textView10 = (TextView) bindings[10];
            TextView textView11 = (TextView) bindings[11];
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            WidgetWlAncSelectBindingImpl ancBinding = new WidgetWlAncSelectBindingImpl(component, view, linearLayout3,
                linearLayout2, linearLayout0);
            ancBinding.mDirtyFlags = -1L;
            ((LinearLayout) ancBinding.rootLayout).setTag(null);
            // ancBinding is stored before binding is assigned. Both refer to the same object, so
            // the order does not change what is tagged or returned.
            view.setTag(2131362135, ancBinding);
            ancBinding.invalidateAll();
            binding = ancBinding;
            break;
          }
          // An index in section 2 with no case leaves binding null, which is then returned.
          default:
            break;
        }
        return binding;
      }
    }
    return null;
  }

  /**
   * This is the overload for merge-rooted layouts that have several root views. An empty array
   * returns null. A known layout whose first root is untagged throws. Every other input also
   * returns null, because no shown layout is bound from multiple roots.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views.length == 0) {
      return null;
    }
    // Only views[0] is checked for a tag. If views[0] is null, this throws a NullPointerException.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
