/*
 * Renames the add-device, set-up and after-pairing layouts' bindings to the names their fragments
 * use, and gives the add-device screen its view of the shared activity view model. Several names
 * point to one include or view. The paired device, its set-up layout and its content are the same
 * StatusBinding, and the pair button and button layout are the same button.
 */
package com.motorola.motobuds.ui.fragment

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ButtonPairBinding
import app.databinding.ImageButtonBindingBase
import app.databinding.ImageCardBinding
import app.databinding.LayoutBaseBinding
import app.databinding.OnboardingPagerBinding
import app.databinding.ScanDevicesBaseBinding
import app.databinding.StatusBinding
import app.databinding.ThreeIncludeBinding
import com.google.android.material.button.MaterialButton
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

// The add-device screen's views and shared view model under the names the fragment gives them:
// the no-device view is the failed-to-connect include, which also shows a failed bonding.
val ScanDevicesBaseBinding.noDeviceView: ButtonPairBinding get() = scanFailView
/**
 * This is the failed-to-connect include's root, which is shown or hidden as a whole.
 */
val ButtonPairBinding.noDeviceRoot: ConstraintLayout get() = scanFailRoot
/**
 * This is the connecting card's container.
 */
val ImageCardBinding.connectingRoot: ConstraintLayout get() = container
/**
 * This is the same activity view model every buds screen shares.
 */
val AddNewDeviceFragment.activityViewModel: BudsActivityViewModel get() = budsViewModel

// The set-up screen's button.
val ImageButtonBindingBase.actionButton: MaterialButton get() = button

// The after-pairing screen's includes under the names its fragment and click listener use: the
// paired device with its pair button is the connect-success include, the onboarding pages the
// welcome include, the wearing instructions the wearing include.
val ThreeIncludeBinding.deviceInfo: StatusBinding get() = layoutConnectSuccess
/**
 * deviceInfo, setupLayout and pairedContent all return layoutConnectSuccess, so changing one
 * changes what the others show.
 */
val ThreeIncludeBinding.setupLayout: StatusBinding get() = layoutConnectSuccess
val ThreeIncludeBinding.pairedContent: StatusBinding get() = layoutConnectSuccess
val ThreeIncludeBinding.onboarding: OnboardingPagerBinding get() = layoutWelcomeScreen
val ThreeIncludeBinding.wearingLayout: LayoutBaseBinding get() = layoutWearingInstruction
/**
 * pairButton and buttonLayout are both the binding's actionButton.
 */
val StatusBinding.pairButton: MaterialButton get() = actionButton
val StatusBinding.buttonLayout: MaterialButton get() = actionButton
/**
 * deviceName is the titleText view, and contentFrame is the rootLayout view.
 */
val StatusBinding.deviceName: AppCompatTextView get() = titleText
val StatusBinding.contentFrame: ConstraintLayout get() = rootLayout
// Through the binding's variables, which its pending bindings push onto the animation view.
fun StatusBinding.setColor(colorId: String) = setTitle(colorId)
/**
 * The colour id goes into the title variable and the model id into the subtitle variable. The
 * views change only when the binding executes its pending bindings.
 */
fun StatusBinding.setModel(modelId: String) = setSubtitle(modelId)
/**
 * progress is the pager binding's content frame.
 */
val OnboardingPagerBinding.progress: FrameLayout get() = contentFrame
/**
 * vpParent is the ViewPager2 that holds the onboarding pages.
 */
val OnboardingPagerBinding.vpParent: ViewPager2 get() = pager
/**
 * This is the wearing include's root layout.
 */
val LayoutBaseBinding.instructionContainer: ConstraintLayout get() = rootLayout
