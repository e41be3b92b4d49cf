/*
 * Button that applies the app's bold primary font when it is constructed from a layout.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.motorola.motobuds.R

class MotoBudsButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        typeface = ResourcesCompat.getFont(context, R.font.primary_font_bold)
    }
}
