/*
 * These extension properties look up sheet views by id on the binding's root with findViewById
 * each time they are read, or they forward to fields the binding already has.
 */
package app.zendadex

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.databinding.BudsDetailedInfoBinding
import com.motorola.motobuds.R

// The gesture tutorial sheet's views in its checked-in binding (fragment_tutorial_bottom_sheet):
// the hint line, the close button and the start button (views with ids the binding has no field
// for; its own text views show the earbuds' name and batteries), and the left and right bud choices.
val BudsDetailedInfoBinding.statusText: TextView get() = root.findViewById<TextView>(R.id.buds_detailed_info_view_8)!!
/**
 * The !! throws NullPointerException when the inflated layout lacks this id. Each read repeats the
 * search.
 */
val BudsDetailedInfoBinding.secondIcon: View get() = root.findViewById<View>(R.id.buds_detailed_info_view_9)!!
/**
 * The type argument makes this a Button. A view of another class under this id throws
 * ClassCastException when read.
 */
val BudsDetailedInfoBinding.actionButton: Button get() = root.findViewById<Button>(R.id.buds_detailed_info_view_19)!!
/**
 * These forward to the binding's own fields instead of searching by id.
 */
val BudsDetailedInfoBinding.firstButton get() = primaryContainer
val BudsDetailedInfoBinding.secondButton get() = secondaryContainer
