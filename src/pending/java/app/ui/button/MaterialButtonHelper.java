/*
 * Builds and updates a MaterialButton's background. The background is a RippleDrawable whose
 * content is an InsetDrawable around a two-layer LayerDrawable, with a separate shape acting as
 * the ripple mask. updateBackground builds this tree from the fields and hands it to the button.
 * The other update methods reach into the same live tree through getShapeDrawable and
 * getInnerDrawable and change its layers in place. Set the fields before calling updateBackground
 * or updateColors, because both read them only at the moment they run.
 */
package app.ui.button;

import app.cds.CdsUtil;

import shape.BorderDrawable;
import shape.ShapeAppearance;
import shape.ShapeDrawable;

import tint.DrawableTinting.TintHelper;

import view.ViewState;
import view.ViewStates;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public ColorStateList backgroundTint;
    public int cornerRadius;
    public boolean drawBorder;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * When true, updatePadding only shifts the padding and keeps the current background instead of
     * rebuilding it.
     */
    public boolean isBackgroundSet;
    public boolean isFrozen;
    public boolean isToggled;
    public final MaterialButton materialButton;
    public int minWidth;
    public ShapeAppearance shapeAppearanceModel;
    /**
     * Root of the tree built by updateBackground; while it is null, getShapeDrawable and
     * getInnerDrawable return null and updateColors does nothing.
     */
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ShapeDrawable rippleMask;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;
    public boolean useThemeTint;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearance shapeAppearance) {
        this.isBackgroundSet = false;
        this.isToggled = false;
        this.isFrozen = false;
        this.drawBorder = true;
        this.materialButton = materialButton;
        this.shapeAppearanceModel = shapeAppearance;
    }

    public final BorderDrawable getInnerDrawable() {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        // Fewer than two layers yields null; with more than two layers the drawable at index 2 is
        // taken, otherwise the one at index 1, cast to BorderDrawable either way.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
        } else {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (BorderDrawable) this.rippleDrawable.getDrawable(2);
        }
        return (BorderDrawable) this.rippleDrawable.getDrawable(1);
    }

    // true selects the bottom layer (the theme-tinted one), false the main shape layer
    public final ShapeDrawable getShapeDrawable(boolean useSurfaceLayer) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            int index = 0;
            if (!useSurfaceLayer) {
                index = 1;
            }
            // Path through the tree: ripple layer 0 is the InsetDrawable, its child is the
            // LayerDrawable, and there index 0 is the surface shape and index 1 the main shape, in
            // the order of drawableArr in updateBackground.
            return (ShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(index);
        }
        return null;
    }

    public final void updateShapeAppearance(ShapeAppearance shapeAppearance) {
        // Stored first, so a later updateBackground builds every new shape from this appearance;
        // the live layers, where present, are updated in place below.
        this.shapeAppearanceModel = shapeAppearance;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getInnerDrawable() != null) {
            getInnerDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    public final void updatePadding(int insetTop, int insetBottom) {
        WeakHashMap<View, ViewState> weakHashMap = ViewStates.states;
        MaterialButton materialButton = this.materialButton;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are kept so the padding shifts only by the change: with paddingTop 20,
        // old insetTop 4 and new insetTop 6, the new top padding is 20 + 6 - 4 = 22, which keeps
        // the gap between the inset edge and the content the same.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // The fields are updated before updateBackground runs, because it reads them to size the
        // InsetDrawable.
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.isBackgroundSet) {
            updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, (paddingTop + insetTop) - oldInsetTop, paddingEnd, (paddingBottom + insetBottom) - oldInsetBottom);
    }

    public final void updateBackground() {
        MaterialButton materialButton = this.materialButton;
        ShapeDrawable shapeDrawable = new ShapeDrawable(this.shapeAppearanceModel);
        shapeDrawable.initializeElevationOverlay(materialButton.getContext());
        TintHelper.applyTint(shapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        // The tint mode is applied only when one was set; a null mode leaves the drawable's mode
        // untouched.
        if (mode != null) {
            TintHelper.applyTintMode(shapeDrawable, mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        ShapeDrawable.ShapeState shapeState = shapeDrawable.shapeState;
        shapeState.cornerRadius = f;
        shapeDrawable.invalidateSelf();
        // onStateChange runs only when the stroke color list has changed, so the shape picks up
        // the stroke color for its current state.
        if (shapeState.strokeColors != colorStateList) {
            shapeState.strokeColors = colorStateList;
            shapeDrawable.onStateChange(shapeDrawable.getState());
        }
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(this.shapeAppearanceModel);
        // Surface layer: tint 0 gives a transparent fill, and its stroke takes the resolved theme
        // color when useThemeTint is set, and 0 (transparent) otherwise.
        shapeDrawable2.setTint(0);
        float f2 = this.cornerRadius;
        int strokeTint = this.useThemeTint ? CdsUtil.resolveAttrForView(materialButton, 2130968884) : 0;
        ShapeDrawable.ShapeState shapeState2 = shapeDrawable2.shapeState;
        shapeState2.cornerRadius = f2;
        shapeDrawable2.invalidateSelf();
        ColorStateList strokeTintList = ColorStateList.valueOf(strokeTint);
        if (shapeState2.strokeColors != strokeTintList) {
            shapeState2.strokeColors = strokeTintList;
            shapeDrawable2.onStateChange(shapeDrawable2.getState());
        }
        ShapeDrawable shapeDrawable3 = new ShapeDrawable(this.shapeAppearanceModel);
        this.rippleMask = shapeDrawable3;
        TintHelper.setElevation(shapeDrawable3, -1);
        ColorStateList colorStateList2 = this.rippleColor;
        // With no ripple color set, the ripple is drawn with color 0, which is transparent.
        ColorStateList rippleTint = colorStateList2 == null ? ColorStateList.valueOf(0) : colorStateList2;
        Drawable[] drawableArr = {shapeDrawable2, shapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        int left = this.insetLeft;
        int top = this.insetTop;
        int right = this.insetRight;
        int bottom = this.insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, left, top, right, bottom);
        ShapeDrawable shapeDrawable4 = this.rippleMask;
        // The mask shape bounds the ripple to the button's outline; the same shape is also kept in
        // rippleMask.
        this.rippleDrawable = new RippleDrawable(rippleTint, insetDrawable, shapeDrawable4);
        materialButton.setInternalBackground(this.rippleDrawable);
        // The stroke width is set only on the main shape, after the tree is installed, and that
        // shape's state is synced with the button's so state-dependent colors show at once.
        ShapeDrawable shapeDrawable5 = getShapeDrawable(false);
        if (shapeDrawable5 != null) {
            shapeDrawable5.setStrokeWidth(this.strokeWidth);
            shapeDrawable5.setState(materialButton.getDrawableState());
        }
    }

    public final void updateColors() {
        int strokeTint = 0;
        ShapeDrawable shapeDrawable = getShapeDrawable(false);
        ShapeDrawable shapeDrawable2 = getShapeDrawable(true);
        // Recolors the live layers with the same corner radius and stroke rules as
        // updateBackground, without rebuilding them; the surface layer is changed only when the
        // main layer exists.
        if (shapeDrawable != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            ShapeDrawable.ShapeState shapeState = shapeDrawable.shapeState;
            shapeState.cornerRadius = f;
            shapeDrawable.invalidateSelf();
            if (shapeState.strokeColors != colorStateList) {
                shapeState.strokeColors = colorStateList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (shapeDrawable2 != null) {
                float f2 = this.cornerRadius;
                if (this.useThemeTint) {
                    strokeTint = CdsUtil.resolveAttrForView(this.materialButton, 2130968884);
                }
                ShapeDrawable.ShapeState shapeState2 = shapeDrawable2.shapeState;
                shapeState2.cornerRadius = f2;
                shapeDrawable2.invalidateSelf();
                ColorStateList strokeTintList = ColorStateList.valueOf(strokeTint);
                if (shapeState2.strokeColors != strokeTintList) {
                    shapeState2.strokeColors = strokeTintList;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }
}
