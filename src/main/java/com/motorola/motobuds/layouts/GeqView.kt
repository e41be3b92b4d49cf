/*
 * Shows one vertical seek bar per gain band in a horizontal RecyclerView above a curve view, and
 * keeps the bars, the curve and a shared gain array in step. The first setValues call stores the
 * array and builds a GeqAdapter that holds that same array. The adapter writes each bar change
 * back into the array as a gain between -3 and +3. setPreset and updateUi either write fixed
 * progress steps into the bands and lock the bars, or load the manual gains from shared
 * preferences and unlock them. onSizeChanged picks dp sizes that each row bind applies, and
 * updateCurveView turns the gains into curve points.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.EqualizerViewModel

import app.databinding.CurveLayoutBaseBinding as GeqViewBinding

import geq.BlockTouchListener
import geq.CurveSizeUpdater
import geq.ValuesUpdateCallback

import kotlin.math.abs
import kotlin.math.roundToInt

class GeqView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs){
    companion object {
        /**
         * gainRange is 3, so gains span -3 to +3, and a progress step of 1 equals a gain of 3/50 =
         * 0.06.
         */
        val gainRange = abs(-3.0f)
        /**
         * Used as gainResolution / ((gainRange + 3) / 2) = 50 / 3, the number of progress steps
         * per unit of gain.
         */
        private val gainResolution = 50.0

        /**
         * Does nothing until setValues has installed a GeqAdapter. It reads the curve view's
         * current pixel size, so it gives a useful result only after layout.
         */
        fun updateCurveView(view: GeqView) {
            val bd = view.binding
            val adapter = bd.manualGainsSeekBarList.adapter
            val geqAdapter = adapter as? GeqAdapter ?: return
            val curveView = bd.curveView
            val width = curveView.width
            val containerHeight = curveView.height

            val valuesList = geqAdapter.values
            // The first point sits at x = 0 and the last at the full width. For example, 10 values
            // on a 900 px curve are 100 px apart.
            val spacing = width.toFloat() / (valuesList.size - 1)
            val heightScaleFactor = 1.835f
            val points = valuesList.mapIndexed { i, value ->
                val normalized = (value + 10f) / 13.75f
                val x = spacing * i
                val y = (1f - normalized) * containerHeight * heightScaleFactor
                Pair(x, y)
            }
            curveView.setProgressPoints(points)
        }
    }
    /**
     * After the first setValues call this is the same array object the adapter holds, so storeGain
     * writes are visible through values.
     */
    private lateinit var slidesValues: Array<Float>
    private val binding: GeqViewBinding
    private lateinit var viewModel: EqualizerViewModel

    private var valuesChangedListener: GeqView.ValuesChangedListener? = null
    private var interactionListener: GeqView.InteractionListener? = null
    /**
     * These dp defaults hold until onSizeChanged replaces them. onBindViewHolder reads them on
     * every bind.
     */
    private var paddingDp = 6
    private var marginDp = 16
    private var heightDp = 230

    init {
        binding = GeqViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setPreset(preset: Int) {
        // A negative preset is ignored and leaves both the current preset and the UI unchanged.
        if (preset >= 0) {
            presetIndex = preset
            updateUi()
        }
    }

    // 63 is the manual (user-defined) preset, the others are fixed curves
    var presetIndex = 63

    fun updateUi() {
        // The flag is only logged; getGeqCurve does the actual work.
        val isCurrentPresetManual = presetIndex == 63
        Log.d(AppLog.getTag(), "updateUi, isCurrentPresetManual=$isCurrentPresetManual")
        getGeqCurve()
    }

    /**
     * updateUi ignores the return value. Fixed presets write progress steps (0..100) for bands 0
     * to 9 and then lock the bars. Nothing happens while the adapter is null.
     */
    private fun getGeqCurve(): Any? {
        return when (presetIndex) {
            2 -> geqAdapter?.run {
                // Preset 2 converts through storeGain: 70 becomes +1.2, 67 becomes +1.02, and 40
                // becomes -0.6. The first bands are raised and the last four sit at -0.6.
                setGainAndNotify(70, 0)
                setGainAndNotify(70, 1)
                setGainAndNotify(70, 2)
                setGainAndNotify(67, 3)
                setGainAndNotify(57, 4)
                setGainAndNotify(45, 5)
                setGainAndNotify(40, 6)
                setGainAndNotify(40, 7)
                setGainAndNotify(40, 8)
                setGainAndNotify(40, 9)
                setItemsEnabled(false)
            }

            1 -> geqAdapter?.run {
                // Preset 1 rises from -0.6 (progress 40) to +1.8 (progress 80) across the bands.
                setGainAndNotify(40, 0)
                setGainAndNotify(40, 1)
                setGainAndNotify(40, 2)
                setGainAndNotify(42, 3)
                setGainAndNotify(45, 4)
                setGainAndNotify(50, 5)
                setGainAndNotify(60, 6)
                setGainAndNotify(70, 7)
                setGainAndNotify(77, 8)
                setGainAndNotify(80, 9)
                setItemsEnabled(false)
            }

            4 -> geqAdapter?.run {
                // Progress 50 in every band is a gain of 0, which gives a flat curve.
                setGainAndNotify(50, 0)
                setGainAndNotify(50, 1)
                setGainAndNotify(50, 2)
                setGainAndNotify(50, 3)
                setGainAndNotify(50, 4)
                setGainAndNotify(50, 5)
                setGainAndNotify(50, 6)
                setGainAndNotify(50, 7)
                setGainAndNotify(50, 8)
                setGainAndNotify(50, 9)
                setItemsEnabled(false)
            }

            3 -> geqAdapter?.run {
                // Preset 3 runs from -0.9 (progress 35) up to a peak of +1.44 (progress 74) at
                // band 6.
                setGainAndNotify(35, 0)
                setGainAndNotify(35, 1)
                setGainAndNotify(35, 2)
                setGainAndNotify(39, 3)
                setGainAndNotify(49, 4)
                setGainAndNotify(70, 5)
                setGainAndNotify(74, 6)
                setGainAndNotify(65, 7)
                setGainAndNotify(61, 8)
                setGainAndNotify(60, 9)
                setItemsEnabled(false)
            }

            63 -> {
                // This branch reads viewModel, so setViewModel must come first. presetIndex starts
                // at 63, so the first setValues call already lands here.
                val jsonString = viewModel.mMotoBudsPreferencesManager.sharedPreferences.getString(
                    "equalizer_gains", null
                )
                // With no stored preference, the current values stay as they are, but the bars are
                // still unlocked below.
                val prefValues = if (jsonString != null) {
                    Gson().fromJson(jsonString, Array<Float>::class.java) as Array<Float>?
                } else null
                Log.d(AppLog.getTag(), "Custom Equaliser pref, values=${prefValues?.joinToString(",")}")
                prefValues?.forEachIndexed { index, v ->
                    geqAdapter?.apply {
                        // The round trip through progress rounds each stored gain to a 0.06 step.
                        // For example, 1.0 becomes progress 67, which is stored as 1.02.
                        val progress = ProgressMapper.toProgress(v)
                        storeGain(progress, index)
                        // Only rows that currently have a view holder are updated at once. The
                        // others pick up the new progress when they are rebound.
                        recyclerView.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<VerticalSeekBar>(
                            R.id.seekbar
                        )?.let { seekBar ->
                            seekBar.progress = progress
                        }
                        onUpdate.invoke()
                        notifyItemChanged(index)
                    }
                }
                geqAdapter?.setItemsEnabled(true)
            }

            else -> 0
        }
    }

    fun setViewModel(vm: EqualizerViewModel) {
        viewModel = vm
    }

    val labelResetView: TextView
        get() = binding.labelRest

    /**
     * The listener is also kept on the view, so attachListeners can hand it over once the adapter
     * is created.
     */
    fun setValuesChangedListener(listener: GeqView.ValuesChangedListener) {
        Log.d(AppLog.getTag(), "setValuesChangedListener")
        valuesChangedListener = listener
        geqAdapter?.valuesChangedListener = listener
    }

    inner class GeqAdapter(
        values: Array<Float>,
        @JvmField
        val onUpdate: () -> Unit,
        val recyclerView: RecyclerView
    ) : RecyclerView.Adapter<SeekBarViewHolder>() {

        /**
         * Replacing the whole array rebinds every row. Writes through storeGain change elements in
         * place and do not pass through this setter.
         */
        var values: Array<Float> = values
            set(newValues) {
                field = newValues
                notifyDataSetChanged()
            }

        var valuesChangedListener: GeqView.ValuesChangedListener? = null
        @JvmField
        var interactionListener: InteractionListener? = null
        @JvmField
        val handler = Handler()
        var enabled = true

        @JvmField
        val pollingRunnable = object : Runnable {
            override fun run() {
                pollManualValues(this@GeqAdapter)
                handler.postDelayed(this, 300L)
            }
        }
        @JvmField
        var pressedCount: Int = 0

        fun pollManualValues(adapter: GeqAdapter) {
            if (presetIndex == 63) {
                adapter.valuesChangedListener?.onValuesChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeekBarViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(R.layout.geq_seekbar_item, parent, false) as LinearLayout
            return SeekBarViewHolder(view)
        }

        override fun onBindViewHolder(holder: SeekBarViewHolder, position: Int) {
            val density = resources.displayMetrics.density
            val margin = (marginDp * density).toInt()
            val chartHeight = (heightDp * density).toInt()
            // Every bind rewrites the curve view's margins and height from the view's current dp
            // values.
            val lp = binding.curveView.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = margin
            lp.marginEnd = margin
            lp.height = chartHeight
            binding.curveView.layoutParams = lp

            val wrapper = holder.seekBarWrapper
            val seekBar = wrapper.findViewById<VerticalSeekBar>(R.id.seekbar)!!

            val padding = (paddingDp * wrapper.context.resources.displayMetrics.density).toInt()
            wrapper.setPadding(padding, wrapper.paddingTop, padding, wrapper.paddingBottom)

            wrapper.requestLayout()
            wrapper.invalidate()

            val currentValue = values[position]
            // The seek bar shows the stored gain converted back to progress, rounded to the
            // nearest step.
            seekBar.progress = ProgressMapper.toProgress(currentValue)

            onUpdate.invoke()
            // While disabled, a row also gets a BlockTouchListener. Enabling clears it so drags
            // reach the bar again.
            seekBar.isEnabled = enabled
            seekBar.isClickable = enabled
            seekBar.isFocusable = enabled
            if (!enabled) {
                seekBar.setOnTouchListener(BlockTouchListener())
            } else {
                seekBar.setOnTouchListener(null)
            }

            // Each bind attaches a new listener tied to this adapter and the row's position.
            seekBar.setOnSeekBarChangeListener(GeqSeekBarListener(this, position))
        }

        override fun getItemCount(): Int = values.size

        /**
         * notifyItemChanged only queues a rebind for a later layout pass, so the flag set after
         * the loop is the one those binds read.
         */
        fun setItemsEnabled(enabled: Boolean) {
            for (i in values.indices) {
                notifyItemChanged(i)
            }
            this.enabled = enabled
        }

        fun setGainAndNotify(
            progress: Int,
            index: Int,
        ) {
            storeGain(progress, index)
            onUpdate.invoke()
            notifyItemChanged(index)
        }

        fun storeGain(progress: Int, i: Int) {
            // Works out to progress × 0.06 − 3: progress 0 gives -3, 50 gives 0, and 100 gives +3.
            values[i] = (progress / (gainResolution / ((gainRange + 3f) / 2)) - gainRange).toFloat()
        }
    }

    // Maps a gain value to a seek bar progress step
    object ProgressMapper {
        /**
         * (v + 3) * 50 / 3, rounded to the nearest step. Gain 0 gives 50 and gain +3 gives 100.
         */
        fun toProgress(v: Float): Int = ((v + gainRange) * (gainResolution / ((gainRange + 3f) / 2))).roundToInt()
    }

    class SeekBarViewHolder(itemView: LinearLayout) :
        RecyclerView.ViewHolder(itemView) {
        val seekBarWrapper: VerticalSeekBarWrapper = itemView.findViewById(R.id.wrapper)!!
    }

    /**
     * Throws until the first setValues call has initialised the array.
     */
    val values: Array<Float>
        get() = slidesValues

    /**
     * Null until setValues installs the adapter, so every safe call on it is a no-op before then.
     */
    private val geqAdapter: GeqAdapter?
        get() = binding.manualGainsSeekBarList.adapter as? GeqAdapter

    /**
     * Also counts as pressed while any bar touch is tracked through pressedCount. Without an
     * adapter it falls back to the plain state.
     */
    override fun isPressed(): Boolean {
        val isPressed = super.isPressed()
        return (binding.manualGainsSeekBarList.adapter as? GeqAdapter)?.run {
            isPressed || pressedCount > 0
        } ?: isPressed
    }

    /**
     * Only non-null listeners are forwarded, so a listener already on the adapter is not cleared.
     */
    fun attachListeners() {
        geqAdapter?.let { adapter ->
            valuesChangedListener?.let { adapter.valuesChangedListener = it }
            interactionListener?.let { adapter.interactionListener = it }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The ranges leave gaps. For example, h = 1000 gives 210 dp, but h = 1010 falls through to
        // 230 dp.
        val height = when {
            h in 840..900 -> 210
            h in 930..1000 -> 210
            h in 1030..1110 -> 210
            h in 1130..1300 -> 210
            else -> 230
        }

        // For example, h = 1000 gives padding 3 and margin 16, while h = 1200 gives padding 1 and
        // margin 14.
        val padding = when {
            h > 1050 -> 1
            h in 910..1050 -> 3
            else -> 6
        }

        val margin = when {
            h > 1050 -> 14
            h in 910..1050 -> 16
            else -> 18
        }

        // The adapter reads the margin and height on each bind. Later size changes also reach the
        // curve through CurveSizeUpdater.
        paddingDp = padding
        marginDp = margin
        heightDp = height

        // The new sizes are also sent to CurveSizeUpdater, posted 150 ms later on this view.
        postDelayed(CurveSizeUpdater(this, padding, margin, height), 150)
    }

    /**
     * Null or empty input is ignored. notifyAdapter controls whether rows are rebound and the list
     * is invalidated.
     */
    fun setValues(values: Array<Float>?, notifyAdapter: Boolean) {
        if (values == null || values.isEmpty()) {
            Log.d(AppLog.getTag(), "setValues, null values")
            return
        }
        Log.d(AppLog.getTag(), "setValues, values=${values.joinToString(",")}, notify=$notifyAdapter")
        // On the first call the incoming array itself becomes slidesValues and is handed to the
        // adapter.
        if (!this::slidesValues.isInitialized) {
            slidesValues = values
            val recyclerView = binding.manualGainsSeekBarList
            if (recyclerView.adapter == null) {
                Log.d(AppLog.getTag(), "initRecyclerView: init adapter. slidesValues size: ${slidesValues.size}")
                val adapter = GeqAdapter(
                    values = slidesValues,
                    onUpdate = ValuesUpdateCallback(this),
                    recyclerView = recyclerView
                )
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.setHasFixedSize(true)
                // The current preset is applied to the new rows, and any listeners set earlier are
                // forwarded.
                updateUi()
                attachListeners()
            } else {
                Log.d(AppLog.getTag(), "initRecyclerView: update adapter")
                (recyclerView.adapter as GeqAdapter).apply {
                    this.values = slidesValues
                }
            }
        } else {
            // Later calls copy element by element so the array shared with the adapter stays the
            // same object.
            values.onEachIndexed { index, value ->
                slidesValues[index] = value
                if (notifyAdapter) {
                    geqAdapter?.notifyItemChanged(index)
                }
            }
        }

        if (notifyAdapter) {
            binding.manualGainsSeekBarList.invalidate()
        }
    }

    /**
     * As with the values listener, it is stored on the view so attachListeners can forward it once
     * the adapter exists.
     */
    fun setInteractionListener(listener: InteractionListener?) {
        Log.d(AppLog.getTag(), "setInteractionListener")
        interactionListener = listener
        geqAdapter?.interactionListener = listener
    }


    interface ValuesChangedListener {
        fun onValuesChanged()
    }

    interface InteractionListener {
        fun onInteraction()
    }
}
