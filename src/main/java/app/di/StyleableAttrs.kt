/*
 * Exposes four generated styleable index arrays under other names as static Java fields, so each
 * custom view reads its attributes by index.
 */
package app.di

import com.motorola.motobuds.R

/** The attribute sets of the app's custom views, read by index in each view. */
object StyleableAttrs {
    @JvmField val buttonAttrs: IntArray = R.styleable.AutoScaleTextView
    @JvmField val switchAttrs: IntArray = R.styleable.CustomPreference
    @JvmField val toggleAttrs: IntArray = R.styleable.CustomSwitchPreference
    @JvmField val sliderAttrs: IntArray = R.styleable.CustomSwitchCardView
}
