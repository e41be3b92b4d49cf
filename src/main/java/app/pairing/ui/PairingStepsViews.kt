/*
 * Read-only extension properties that return existing binding fields under other names. Nothing is
 * inflated or stored, so each read gives the same view as the field itself.
 */
package app.pairing.ui

import android.widget.ImageView
import app.databinding.OnboardingPagerBinding
import app.databinding.ThreeIncludeBinding
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

// The after-pairing pager's views under the names SurveyClickListener's next-page branch uses: the
// steps are the welcome include, its dots show the step and its icon the progress picture.
val ThreeIncludeBinding.pairingSteps: OnboardingPagerBinding get() = layoutWelcomeScreen
val OnboardingPagerBinding.stepIndicator: DotsIndicator get() = firstDotsIndicator
val OnboardingPagerBinding.progressImage: ImageView get() = iconView
