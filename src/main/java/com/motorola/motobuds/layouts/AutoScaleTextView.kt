/*
 * Builds a text view whose font shrinks uniformly to fit its bounds, within sizes read from XML,
 * and which scrolls any text that still overflows.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import com.motorola.motobuds.R
import androidx.appcompat.R as AppCompatR
import androidx.core.widget.TextViewCompat
import app.di.StyleableAttrs

class AutoScaleTextView(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    init {
        val a = getContext().obtainStyledAttributes(attrs, AppCompatR.styleable.TextAppearance)
        val atr = getContext().obtainStyledAttributes(attrs, StyleableAttrs.buttonAttrs)
        try {
            // Auto-size is set only when TextAppearance index 0 is present. The minimum is the
            // maximum times buttonAttrs index 0 (default 0.8), truncated, so a 40 px maximum gives
            // 32 px, with 1 px steps.
            if (a.hasValue(0)) {
                val defaultSize = getContext().resources.getDimensionPixelSize(R.dimen.title_text_size)
                val maxTextSize = a.getDimensionPixelSize(0, defaultSize)
                val minTextSize = (maxTextSize * atr.getFloat(0, 0.8f)).toInt()
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minTextSize, maxTextSize, 1, 0)
            }
        } finally {
            atr.recycle()
            a.recycle()
        }
        movementMethod = ScrollingMovementMethod()
    }
}
