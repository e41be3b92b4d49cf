/*
 * Draws a smooth curve through y values spaced evenly across the width, fills the area beneath it
 * with a vertical gradient and marks each value with a dot. setProgressPoints stores the values
 * and invalidates the view, onDraw rebuilds both paths on every pass, and onSizeChanged rebuilds
 * the fill's gradient shader.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import com.motorola.motobuds.R

class CurveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val linePaint = Paint().apply {
        color = resources.getColor(R.color.colorAccent)
        strokeWidth = 5f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val linePath = Path()
    private val fillPath = Path()
    private var progressValues: List<Float> = emptyList()

    private val pointDrawable = ContextCompat.getDrawable(context, R.drawable.dot)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // At least two values are needed because xStep divides by size - 1.
        if (progressValues.isEmpty() || progressValues.size < 2) return

        linePath.reset()
        fillPath.reset()

        // Example: a width of 300 with 4 values gives an xStep of 100, so the points sit at x = 0,
        // 100, 200 and 300.
        val xStep = width.toFloat() / (progressValues.size - 1)

        linePath.moveTo(0f, progressValues[0])
        fillPath.moveTo(0f, progressValues[0])

        for (i in 0 until progressValues.size - 1) {
            // Each pass draws the segment from point i to point i + 1 and uses its neighbours as
            // Catmull-Rom control points. At either end, the missing neighbour is replaced by the
            // end point itself.
            val x0 = if (i == 0) 0f else (i - 1) * xStep
            val y0 = if (i == 0) progressValues[0] else progressValues[i - 1]
            val x1 = i * xStep
            val y1 = progressValues[i]
            val x2 = (i + 1) * xStep
            val y2 = progressValues[i + 1]
            val x3 = if (i + 2 < progressValues.size) (i + 2) * xStep else x2
            val y3 = if (i + 2 < progressValues.size) progressValues[i + 2] else y2

            // t = 0 and t = 1 land exactly on points i and i + 1, so the segments join without
            // gaps.
            for (t in 0..100) {
                val tt = t / 100f
                val x = interpolateSpline(x0, x1, x2, x3, tt)
                val y = interpolateSpline(y0, y1, y2, y3, tt)
                linePath.lineTo(x, y)
                fillPath.lineTo(x, y)
            }
        }

        // The fill follows the curve, then drops to the bottom-right and bottom-left corners and
        // closes back to the first point.
        fillPath.lineTo(width.toFloat(), height.toFloat())
        fillPath.lineTo(0f, height.toFloat())
        fillPath.close()

        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(linePath, linePaint)

        progressValues.forEachIndexed { index, y ->
            val x = index * xStep
            // Each dot is a 10 by 10 pixel box centred on its point. The dots are drawn after the
            // paths so they sit on top.
            pointDrawable?.apply {
                setBounds(
                    (x - 5).toInt(),
                    (y - 5).toInt(),
                    (x + 5).toInt(),
                    (y + 5).toInt()
                )
                draw(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The colour runs from top to bottom: progressColor1 at the top, reaching progressColor2
        // at 80% of the height, and held constant below that by CLAMP.
        val shader = LinearGradient(
            width * 0.66f,
            0f,
            width * 0.66f,
            height.toFloat(),
            intArrayOf(
                ContextCompat.getColor(context, R.color.progressColor1),
                ContextCompat.getColor(context, R.color.progressColor2)
            ),
            floatArrayOf(0.0f, 0.8f),
            Shader.TileMode.CLAMP
        )
        fillPaint.shader = shader
    }

    fun setProgressPoints(points: List<Pair<Float, Float>>) {
        // Only the second member of each pair is kept, because x positions are always derived from
        // the index.
        val yCoords = points.map { it.second }
        progressValues = yCoords
        invalidate()
    }

    companion object {
        // Catmull-Rom spline between p1 and p2, evaluated at t in [0, 1].
        private fun interpolateSpline(p0: Float, p1: Float, p2: Float, p3: Float, t: Float): Float {
            return 0.5f * (
                    (2 * p1) + (-p0 + p2) * t +
                            (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t +
                            (-p0 + 3 * p1 - 3 * p2 + p3) * t * t * t
                    )
        }
    }
}
