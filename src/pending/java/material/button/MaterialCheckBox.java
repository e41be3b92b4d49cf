/*
 * Checkbox that can tint its box from theme colors. setUseMaterialThemeColors(true) builds, caches
 * and applies a four-state ColorStateList from three theme attributes, and false clears the tint.
 * When the view is attached, the tint is reapplied only if the flag is set and no button tint is
 * present.
 */
package material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import appcompat.AppCompatButtonBase;

import corewidget.CompoundButtonCompat;

import app.cds.CdsUtil;

public final class MaterialCheckBox extends AppCompatButtonBase {
    /**
     * State rows are matched in order, and each row pairs with the color at the same index below.
     * In a ColorStateList a negative entry requires that state to be absent. Row 0, enabled and
     * checked, is tried first.
     */
    public static final int[][] STATE_COLORS = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -16842912}, new int[]{-16842910, android.R.attr.state_checked}, new int[]{-16842910, -16842912}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and then cached; later theme changes are not picked up, because the cached
        // list is returned as is.
        if (this.materialTintList == null) {
            int[] iArr = new int[4];
            // colors resolved from theme attributes of this view
            int resolveAttrForView = CdsUtil.resolveAttrForView(this, 2130968840);
            int resolveAttrForView2 = CdsUtil.resolveAttrForView(this, 2130968861);
            int resolveAttrForView3 = CdsUtil.resolveAttrForView(this, 2130968884);
            // Row 0 uses the first resolved color at factor 1.0, and the other rows use the second
            // color at 0.54 or 0.38. Each value is passed to CdsUtil.applyAlphaFactor together
            // with the third color.
            iArr[0] = CdsUtil.applyAlphaFactor(1.0f, resolveAttrForView3, resolveAttrForView);
            iArr[1] = CdsUtil.applyAlphaFactor(0.54f, resolveAttrForView3, resolveAttrForView2);
            iArr[2] = CdsUtil.applyAlphaFactor(0.38f, resolveAttrForView3, resolveAttrForView2);
            iArr[3] = CdsUtil.applyAlphaFactor(0.38f, resolveAttrForView3, resolveAttrForView2);
            this.materialTintList = new ColorStateList(STATE_COLORS, iArr);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
