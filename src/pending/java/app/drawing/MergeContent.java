/*
 * Holds the start, end and offset float animations of a merge step and passes on their updates.
 * The layer is given each animation to advance, and this object listens to all three. Any change
 * is forwarded to every listener added through addListener, such as FillContent. setContents does
 * nothing, and mode and hidden are stored for readers.
 */
package app.drawing;

import app.animation.BaseKeyframeAnimation;
import app.animation.FloatAnimation;
import app.layer.Layer;
import app.model.MergeData;

import java.util.ArrayList;
import java.util.List;

public final class MergeContent implements Content, BaseKeyframeAnimation.AnimationListener {
    
    public final MergeData.MergeMode mode;
    public final boolean hidden;
    public final ArrayList listeners;
    public final FloatAnimation endAnimation;
    public final FloatAnimation offsetAnimation;
    public final FloatAnimation startAnimation;

    public MergeContent(Layer layer, MergeData data) {
        listeners = new ArrayList();
        hidden = data.hidden;
        mode = data.mode;
        FloatAnimation sa = (FloatAnimation)data.start.createAnimation();
        startAnimation = sa;
        FloatAnimation ea = (FloatAnimation)data.end.createAnimation();
        endAnimation = ea;
        FloatAnimation oa = (FloatAnimation)data.offset.createAnimation();
        offsetAnimation = oa;
        layer.addAnimation((BaseKeyframeAnimation<?, ?>) sa);
        layer.addAnimation((BaseKeyframeAnimation<?, ?>) ea);
        layer.addAnimation((BaseKeyframeAnimation<?, ?>) oa);
        sa.addUpdateListener(this);
        ea.addUpdateListener(this);
        oa.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        int i = 0;
        // The size is read on each pass, so a listener added during notification is called in the
        // same round; calls follow the order in which listeners were added.
        while (i < listeners.size()) {
            ((BaseKeyframeAnimation.AnimationListener)listeners.get(i)).onValueChanged();
            ++i;
        }
    }

    @Override
    public final void setContents(List<Content> toAdd, List<Content> contents) {}

    public final void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }
}
