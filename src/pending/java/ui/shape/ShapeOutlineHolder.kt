/*
 * Keeps a platform Outline, along with clip and hit-test geometry, in step with a Compose Shape.
 * Callers push shape, alpha, clip flag, elevation, direction and density through update, which
 * applies alpha at once and otherwise only marks the cache dirty; sizeCache is set directly. The
 * next updateCache call, made by outline2 and clipToOutline, rebuilds from the shape at sizeCache.
 * A rectangle or simple rounded rectangle goes into the outline's primitives, and anything else
 * into a path. clipToOutline and isInOutline then read the cached bounds, radius, path and
 * outlineShape.
 */
package ui.shape

import android.graphics.Outline as AndroidOutline
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * The density passed in is only the starting value. update replaces it, and marks the cache dirty,
 * when a different one arrives.
 */
internal class ShapeOutlineHolder(density: Density) {
    /**
     * The platform outline built from the shape.
     */
    val outline = AndroidOutline().apply { setAlpha(1f) }

    /**
     * The cached outline path.
     */
    var pathCache: AndroidPath? = null

    /**
     * Path of the outline when it cannot be represented using a primitive geometry.
     */
    var outlinePath: Path? = null

    /**
     * True when the outline cache is out of date.
     */
    var dirty = false

    /**
     * True when the platform outline cannot be used for clipping.
     */
    var clipNeeded = false
        private set

    /**
     * Path and rounded rectangle last used to clip a canvas.
     */
    var lastOnDrawPath: Path? = null
    var lastOnDrawRect: RoundRect? = null

    /**
     * Corner radius of a simple rounded outline, 0 otherwise.
     */
    var cornerRadius = 0f

    /**
     * Effective clip flag set by update. It is true when clipping was requested or elevation is
     * positive, so an elevated layer also gets an outline.
     */
    var clipEnabled = false

    var density = density
        private set

    /**
     * Direction passed to Shape.createOutline. Changing it through update forces a rebuild.
     */
    var layoutDirection = LayoutDirection.Ltr

    /**
     * Outline produced by the last rebuild that reached createOutline; isInOutline hit-tests
     * against it. A rebuild that stops early for disabled clipping or zero area leaves the
     * previous value in place.
     */
    var outlineShape: Outline? = null
        private set

    /**
     * Backing flag for outlineValid. updateCache sets it to true whenever it builds an outline.
     */
    private var _outlineValid = true
    val outlineValid get() = _outlineValid

    /**
     * Size of the layer the shape is laid out in. updateCache reads it only when dirty is set, so
     * a new size takes effect only after dirty is set.
     */
    var sizeCache = Size.Zero
    /**
     * Size of the outline's own bounds. For rectangle and rounded outlines this comes from their
     * rect rather than from sizeCache.
     */
    var size: Size = sizeCache
        private set

    /**
     * Holds the Shape last passed to update. It is compared with != to detect a new shape.
     */
    var colorFilter: Shape = RectangleShape
        private set

    /**
     * Top-left corner of the outline bounds. Together with size, it forms the clip rectangle.
     */
    var centerOffset: Offset = Offset.Zero
        private set

    /**
     * The platform outline, or null when no outline is needed.
     */
    val outline2: AndroidOutline?
        get() {
            // Rebuilds first, so the returned outline reflects the latest update call.
            updateCache()
            // Returns null when neither a clip request nor a positive elevation asked for an
            // outline.
            return outline.takeIf { clipEnabled && outlineValid }
        }

    /**
     * Clips the canvas to the outline.
     */
    fun clipToOutline(canvas: Canvas) {
        // Refreshes derived fields before choosing between a path clip, a rounded-rect clip and a
        // plain rect clip.
        updateCache()
        val path = outlinePath
        // outlinePath is set for generic and non-simple rounded outlines, and it is used as is.
        if (path != null) {
            canvas.clipPath(path, ClipOp.Intersect)
        } else {
            // Only a simple rounded outline leaves cornerRadius above 0. A rectangle, or a radius
            // of 0, falls through to clipRect below.
            if (cornerRadius > 0f) {
                val cachedPath = lastOnDrawPath
                val cachedRect = lastOnDrawRect
                val offset = centerOffset
                val currentSize = size
                // Reuses the previous round-rect path only if its bounds and radius still match.
                // For example, after a resize from 100x40 to 120x40, right no longer equals
                // offset.x + width, so the path is rebuilt.
                val clipPath = if (cachedPath != null &&
                    cachedRect != null &&
                    cachedRect.isSimple &&
                    cachedRect.left == offset.x &&
                    cachedRect.top == offset.y &&
                    cachedRect.right == offset.x + currentSize.width &&
                    cachedRect.bottom == offset.y + currentSize.height &&
                    cachedRect.topLeftCornerRadius.x == cornerRadius
                ) {
                    cachedPath
                } else {
                    val radius = CornerRadius(cornerRadius, cornerRadius)
                    val roundRect = RoundRect(
                        centerOffset.x,
                        centerOffset.y,
                        centerOffset.x + size.width,
                        centerOffset.y + size.height,
                        radius,
                        radius,
                        radius,
                        radius
                    )
                    // Reuses the cached path object when there is one, resetting it first so the
                    // old round rect doesn't stay in the path.
                    val roundRectPath = if (cachedPath == null) {
                        AndroidPath()
                    } else {
                        cachedPath.apply { reset() }
                    }
                    roundRectPath.addRoundRect(roundRect)
                    // Remembers the rect and path so the next call's match test can reuse them.
                    lastOnDrawRect = roundRect
                    lastOnDrawPath = roundRectPath
                    roundRectPath
                }
                canvas.clipPath(clipPath, ClipOp.Intersect)
            } else {
                // Plain rectangle clip from centerOffset over size, used for rectangle outlines
                // and zero radii.
                canvas.clipRect(
                    centerOffset.x,
                    centerOffset.y,
                    centerOffset.x + size.width,
                    centerOffset.y + size.height,
                    ClipOp.Intersect
                )
            }
        }
    }

    /**
     * Checks whether a specific point is inside the outline shape.
     */
    fun isInOutline(offset: Offset): Boolean {
        // With clipping off, every point counts as inside, so hit tests reject nothing.
        if (!clipEnabled) return true

        // Treats the point as inside when no outline has been built yet. This method doesn't call
        // updateCache, so it tests the outline from the last rebuild.
        val shape = outlineShape ?: return true
        val x = offset.x
        val y = offset.y

        return when (shape) {
            is Outline.Rectangle -> {
                val r = shape.rect
                // Half-open bounds: the left and top edges are inside, the right and bottom edges
                // are not. With a rect from 0 to 100, x = 100 misses.
                x >= r.left && x < r.right && y >= r.top && y < r.bottom
            }

            is Outline.Rounded -> {
                val rr = shape.roundRect

                // 1) Outer bounds check
                if (x < rr.left || x >= rr.right || y < rr.top || y >= rr.bottom) {
                    // Applies the same half-open rule as the rectangle case before any corner
                    // math.
                    return false
                }

                // Exact test through a platform path, used when the corner radii don't fit the box
                // and the per-corner math below can't apply.
                fun fallbackContains(): Boolean {
                    val fallback = AndroidPath().apply {
                        addRoundRect(rr)
                    }
                    return HitTests.pathContains(
                        fallback,
                        x,
                        y
                    )
                }

                // 2) Validate corners before convex corner logic
                val tl = rr.topLeftCornerRadius
                val tr = rr.topRightCornerRadius
                val br = rr.bottomRightCornerRadius
                val bl = rr.bottomLeftCornerRadius

                val tlx = tl.x
                val trx = tr.x
                val brx = br.x
                val blx = bl.x

                val tly = tl.y
                val try_ = tr.y
                val bry = br.y
                val bly = bl.y

                // Radii on one side that sum past that side's length would make corner regions
                // overlap. For example, width 100 with a top-left radius of 60 and a top-right
                // radius of 50 gives 110 > 100, so the path test is used.
                val invalidCorner =
                    tlx + trx > rr.width ||
                            blx + brx > rr.width ||
                            tly + bly > rr.height ||
                            bry + try_ > rr.height

                if (invalidCorner) {
                    return fallbackContains()
                }

                // 3) Extract bounds
                val l = rr.left
                val t = rr.top
                val r = rr.right
                val b = rr.bottom

                // 4) Compute true convex corner centers
                val convexTopLeftX = l + tl.x
                val convexTopLeftY = t + tl.y

                val convexTopRightX = r - tr.x
                val convexTopRightY = t + tr.y

                val convexBottomRightX = r - br.x
                val convexBottomRightY = b - br.y

                val convexBottomLeftX = l + bl.x
                val convexBottomLeftY = b - bl.y

                // 5) Check each convex corner area
                if (x < convexTopLeftX && y < convexTopLeftY) {
                    // Top-left
                    HitTests.cornerContains(
                        x,
                        y,
                        convexTopLeftX,
                        convexTopLeftY,
                        rr.topLeftCornerRadius
                    )
                } else if (x < convexBottomLeftX && y > convexBottomLeftY) {
                    // Bottom-left
                    HitTests.cornerContains(
                        x,
                        y,
                        convexBottomLeftX,
                        convexBottomLeftY,
                        rr.bottomLeftCornerRadius
                    )
                } else if (x > convexTopRightX && y < convexTopRightY) {
                    // Top-right
                    HitTests.cornerContains(
                        x,
                        y,
                        convexTopRightX,
                        convexTopRightY,
                        rr.topRightCornerRadius
                    )
                } else if (x > convexBottomRightX && y > convexBottomRightY) {
                    // Bottom-right
                    HitTests.cornerContains(
                        x,
                        y,
                        convexBottomRightX,
                        convexBottomRightY,
                        rr.bottomRightCornerRadius
                    )
                } else {
                    // Inside main body
                    true
                }
            }

            is Outline.Generic -> {
                // Arbitrary outlines are tested against their own path.
                HitTests.pathContains(
                    shape.path,
                    x,
                    y
                )
            }
        }
    }

    /**
     * Updates internal state before drawing/calculating an outline.
     * Returns true if the shape has changed.
     */
    fun update(
        shape: Shape,
        alpha: Float,
        clipEnabled: Boolean,
        shadowElevation: Float,
        layoutDirection: LayoutDirection,
        density: Density
    ): Boolean {
        // Alpha is applied to the platform outline immediately and never marks the cache dirty.
        outline.setAlpha(alpha)
        // Shapes are compared by equality, so an equal but newly created shape doesn't trigger a
        // rebuild.
        val shapeChanged = colorFilter != shape
        if (shapeChanged) {
            colorFilter = shape
            dirty = true
        }

        // Effective clip flag: a positive elevation turns it on even when clipping wasn't
        // requested. For example, clip false with elevation 4f gives true.
        val clipChanged = clipEnabled || (shadowElevation > 0f)
        if (this.clipEnabled != clipChanged) {
            this.clipEnabled = clipChanged
            dirty = true
        }

        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
            dirty = true
        }

        // A change in density can change the outline a shape produces, so it also forces a
        // rebuild.
        if (this.density != density) {
            this.density = density
            dirty = true
        }

        // Only a shape change is reported. Changes to clip, direction or density set dirty without
        // returning true.
        return shapeChanged
    }

    /**
     * Updates cached values derived from size and shape.
     */
    fun updateCache() {
        // Nothing is recomputed until dirty is set, so repeated calls between changes do no work.
        if (dirty) {
            // Resets the derived geometry so values left over from a previous kind of shape, such
            // as an old path or radius, don't survive.
            centerOffset = Offset.Zero
            size = sizeCache
            cornerRadius = 0f

            outlinePath = null
            dirty = false
            clipNeeded = false

            // An outline needs clipping enabled and a positive area. size was just copied from
            // sizeCache, so both checks use the same dimensions. For example, a 100x0 layer
            // empties the outline and leaves outlinePath null and cornerRadius 0, which makes
            // clipToOutline clip to a zero-height rect.
            if (!clipEnabled || size.width <= 0f || sizeCache.height <= 0f) {
                outline.setEmpty()
                return
            }

            _outlineValid = true

            // The shape is evaluated at the layer size. For example, a shape with four equal 8 px
            // corners at 100x40 gives a simple Rounded outline with bounds 0, 0, 100, 40 and
            // radius 8.
            val shapeOutline = colorFilter.createOutline(sizeCache, layoutDirection, density)
            outlineShape = shapeOutline
            when (shapeOutline) {
                is Outline.Rounded -> {
                    val roundRect = shapeOutline.roundRect
                    // In a simple round rect all four radii are equal and circular, so the
                    // top-left x value stands for every corner.
                    val cornerRadius = roundRect.topLeftCornerRadius.x
                    centerOffset = Offset(roundRect.left, roundRect.top)
                    size = Size(roundRect.width, roundRect.height)

                    if (roundRect.isSimple) {
                        // Platform bounds are integers, so each edge is rounded (10.5 becomes 11),
                        // while the radius stays a float.
                        outline.setRoundRect(
                            roundRect.left.roundToInt(),
                            roundRect.top.roundToInt(),
                            roundRect.right.roundToInt(),
                            roundRect.bottom.roundToInt(),
                            cornerRadius
                        )
                        this.cornerRadius = cornerRadius
                    } else {
                        // Keeps one cached path across rebuilds and creates it the first time it
                        // is needed. reset clears the previous round rect before the new one is
                        // added.
                        val path = pathCache ?: AndroidPath().also { pathCache = it }
                        path.reset()
                        path.addRoundRect(roundRect)
                        setPath(path)
                    }
                }

                is Outline.Rectangle -> {
                    val rect = shapeOutline.rect
                    centerOffset = Offset(rect.left, rect.top)
                    size = Size(rect.width, rect.height)
                    // The rectangle's float edges are rounded to the platform's integer bounds,
                    // the same way as the rounded case.
                    outline.setRect(
                        rect.left.roundToInt(),
                        rect.top.roundToInt(),
                        rect.right.roundToInt(),
                        rect.bottom.roundToInt(),
                    )
                }

                is Outline.Generic -> {
                    // A generic outline must carry an AndroidPath, or setPath throws.
                    setPath(shapeOutline.path)
                }
            }
        }
    }

    /**
     * Sets an irregular outline path.
     */
    fun setPath(path: Path?) {
        // The platform Outline needs an android.graphics.Path, which is reachable only through
        // AndroidPath.internalPath.
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        outline.setConvexPath(path.internalPath)
        // Records whether the platform outline can clip to this path, so callers can tell when
        // canvas clipping is needed instead.
        clipNeeded = !outline.canClip()
        // A non-null outlinePath makes clipToOutline clip with this path rather than with a rect.
        outlinePath = path
    }

}
