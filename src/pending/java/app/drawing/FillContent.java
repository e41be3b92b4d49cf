/*
 * Produces the fill outline for one shape. It reads the path from a ShapeGroup animation, switches
 * it to even-odd filling, and runs it through the merge contents that setContents collected. The
 * result is cached and rebuilt only after onValueChanged clears dirty, which happens on shape
 * animation updates and on changes from the registered merge contents; each invalidation also asks
 * the drawable to redraw.
 */
package app.drawing;

import app.animation.BaseKeyframeAnimation;
import app.animation.ShapeGroup;
import app.layer.Layer;
import app.model.MergeData;
import app.model.ShapeData;
import app.render.AnimatedDrawable;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class FillContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    
    public final boolean enabled;
    public final Path path;
    public final ShapeGroup shapes;
    public final PathMerger mergePaths;
    public final AnimatedDrawable drawable;
    /**
     * True while path matches the current animation values; getPath rebuilds only when it is
     * false.
     */
    public boolean dirty;

    public FillContent(AnimatedDrawable drawable, Layer layer, ShapeData data) {
        path = new Path();
        mergePaths = new PathMerger(0, 0);
        // Holds data.hidden; when true, getPath returns an empty path.
        enabled = data.hidden;
        this.drawable = drawable;
        shapes = new ShapeGroup((List)data.shapes.items);
        layer.addAnimation(shapes);
        shapes.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List<Content> toAdd, List<Content> contents) {
        int i = 0;
        List<ShapeModifier> list = null;
        while (i < toAdd.size()) {
            Content content = toAdd.get(i);
            if (content instanceof MergeContent) {
                MergeContent merge = (MergeContent)content;
                // Only simultaneous-mode merges are kept and listened to; merges in other modes
                // are ignored here.
                if (merge.mode == MergeData.MergeMode.SIMULTANEOUSLY) {
                    ((List) mergePaths.items).add(merge);
                    merge.addListener(this);
                }
            } else if (content instanceof ShapeModifier) {
                if (list == null) {
                    list = new ArrayList<ShapeModifier>();
                }
                list.add((ShapeModifier)content);
            }
            ++i;
        }
        // Set to null when toAdd holds no modifiers.
        shapes.modifiers = list;
    }

    @Override
    public final Path getPath() {
        if (dirty) {
            return path;
        }
        path.reset();
        if (enabled) {
            dirty = true;
            return path;
        }
        Path shapePath = (Path) shapes.getValue();
        // A null shape leaves the path empty and dirty false, so the next call tries again.
        if (shapePath == null) {
            return path;
        }
        path.set(shapePath);
        path.setFillType(Path.FillType.EVEN_ODD);
        mergePaths.merge(path);
        dirty = true;
        return path;
    }
}
