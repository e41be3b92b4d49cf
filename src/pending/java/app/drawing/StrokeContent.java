/*
 * Draws a stroke whose color comes from a keyframe color animation, building on BaseStrokeContent
 * for cap, join, width, dash and opacity. The constructor turns the data's enum ordinals into
 * Paint constants, gives the color animation to the layer and listens to it. draw puts the current
 * color, and the filter if there is one, on the shared paint before calling the base.
 * addValueCallback can override the color or attach a color-filter animation.
 */
package app.drawing;

import app.animation.BaseKeyframeAnimation;
import app.animation.ColorAnimation;
import app.animation.ValueCallbackAnimation;
import app.layer.Layer;
import app.model.StrokeData;
import app.render.AnimatedDrawable;
import app.render.ArrayUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import text.style.ValueCallback;

public final class StrokeContent extends BaseStrokeContent {
    
    public final boolean hidden;
    public final Layer layer;
    public final ColorAnimation colorAnimation;
    public ValueCallbackAnimation colorFilter;
    public final String name;

    public StrokeContent(AnimatedDrawable drawable, Layer layer, StrokeData data) {
        // Cap ordinal 0 gives BUTT, 1 gives ROUND and anything else SQUARE; join ordinal 0 gives
        // MITER, 1 ROUND, 2 BEVEL, and a higher ordinal passes null.
        super(drawable, layer, 
                data.capType.ordinal() != 0 ? 
                        (data.capType.ordinal() != 1 ? 
                                Paint.Cap.SQUARE : 
                                        Paint.Cap.ROUND) : 
                                                Paint.Cap.BUTT, 
                                                
                data.joinType.ordinal() != 0 ? 
                        (data.joinType.ordinal() != 1 ? 
                                (data.joinType.ordinal() != 2 ? 
                                        null : 
                                            Paint.Join.BEVEL) : 
                                                Paint.Join.ROUND) : 
                                                    Paint.Join.MITER, 
                                                    
                data.miterLimit, data.opacity, data.width, data.dashPattern, data.dashOffset);
        this.layer = layer;
        name = data.name;
        hidden = data.hidden;
        BaseKeyframeAnimation<Integer, Integer> sa = data.color.createAnimation();
        colorAnimation = (ColorAnimation)sa;
        sa.addUpdateListener(this);
        layer.addAnimation(sa);
    }

    @Override
    public final void draw(Canvas canvas2, Matrix matrix, int alpha) {
        // A hidden stroke skips both the paint setup and the base drawing.
        if (hidden) {
            return;
        }
        // The solid color at the animation's current progress.
        int color = colorAnimation.getValue();
        paint.setColor(color);
        // The filter is put on the paint only while a callback animation exists.
        if (colorFilter != null) {
            paint.setColorFilter((ColorFilter) colorFilter.getValue());
        }
        super.draw(canvas2, matrix, alpha);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void addValueCallback(ValueCallback callback, Object object) {
        super.addValueCallback(callback, object);
        // property key that targets the stroke color animation
        Integer colorProperty = 2;
        // This is an identity test; an autoboxed 2 matches because Integer.valueOf caches small
        // values, but an Integer created any other way would not.
        if (object == colorProperty) {
            this.colorAnimation.setValueCallback(callback);
        } else if (object == ArrayUtils.COLOR_FILTER) {
            if (colorFilter != null) {
                // The old filter animation is removed from the layer first so the layer stops
                // advancing it; a null callback then leaves no filter animation.
                layer.removeAnimation(colorFilter);
            }
            if (callback == null) {
                colorFilter = null;
            } else {
                colorFilter = new ValueCallbackAnimation(callback, null);
                colorFilter.addUpdateListener(this);
                layer.addAnimation(colorFilter);
            }
        }
    }
}
