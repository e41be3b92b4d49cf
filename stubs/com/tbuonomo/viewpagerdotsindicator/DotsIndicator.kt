package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Stand-in for the dots indicator library (com.tbuonomo:dotsindicator), which no registry serves
 * here. It shows one dot per page of the attached ViewPager2, the current page's dot full and the
 * others faded; a click on a dot moves the pager to that page.
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var pager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = refreshSelection()
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refreshDots()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshDots()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshDots()
    }

    init {
        orientation = HORIZONTAL
    }

    fun attachTo(viewPager2: ViewPager2) {
        pager?.unregisterOnPageChangeCallback(pageCallback)
        pager = viewPager2
        viewPager2.registerOnPageChangeCallback(pageCallback)
        viewPager2.adapter?.registerAdapterDataObserver(dataObserver)
        refreshDots()
    }

    private fun refreshDots() {
        removeAllViews()
        val count = pager?.adapter?.itemCount ?: 0
        // Dots are always 8dp grey circles here, unlike the library, which reads dotsSize,
        // dotsSpacing and dotsColor from the layout attributes.
        val size = (8 * resources.displayMetrics.density).toInt()
        for (position in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFF757575.toInt())
            }
            dot.layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            dot.setOnClickListener { pager?.currentItem = position }
            addView(dot)
        }
        refreshSelection()
    }

    private fun refreshSelection() {
        val current = pager?.currentItem ?: return
        for (index in 0 until childCount) {
            // Only alpha marks the current page here, while the library also widens the selected
            // dot by dotsWidthFactor.
            getChildAt(index).alpha = if (index == current) 1f else 0.4f
        }
    }
}
