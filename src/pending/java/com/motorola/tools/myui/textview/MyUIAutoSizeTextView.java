/*
 * A text view that switches itself to uniform auto-sizing the first time its measured height
 * exceeds a target height read from layout attributes. The constructor reads four dimensions and
 * sets autoSizeConfigured only when all four are present. onMeasure measures normally; on an
 * overflow it caps the layout height at the target, enables auto-sizing with the configured min,
 * max and step sizes, and measures again within that cap. autoSizeApplied makes this happen at
 * most once for each view.
 */
package com.motorola.tools.myui.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import res.AutoSizeStyleable;

public class MyUIAutoSizeTextView extends AppCompatTextView {
    public boolean autoSizeApplied;
    public boolean autoSizeConfigured;
    public final float maxTextSize;
    public final float minTextSize;
    public final float stepSize;
    public final float targetHeight;

    public MyUIAutoSizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.autoSizeConfigured = false;
        this.autoSizeApplied = false;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, AutoSizeStyleable.ATTRS);
        // A missing attribute reads as -1, which the check below treats as not configured; indexes
        // 0 to 3 refer to positions in AutoSizeStyleable.ATTRS.
        this.minTextSize = obtainStyledAttributes.getDimension(2, -1.0f);
        this.maxTextSize = obtainStyledAttributes.getDimension(1, -1.0f);
        this.stepSize = obtainStyledAttributes.getDimension(3, -1.0f);
        this.targetHeight = obtainStyledAttributes.getDimension(0, -1.0f);
        // Zero counts as configured, but a single missing value leaves auto-sizing off for good,
        // since the fields are final.
        if (this.minTextSize >= 0.0f && this.maxTextSize >= 0.0f && this.stepSize >= 0.0f && this.targetHeight >= 0.0f) {
            this.autoSizeConfigured = true;
        }
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.View
    @SuppressLint({"RestrictedApi"})
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        StringBuilder sb = new StringBuilder();
        sb.append("{#");
        int id = getId();
        if (id != -1) {
            try {
                Resources resources = getContext().getResources();
                sb.append(Integer.toHexString(id));
                sb.append(" ");
                String resourceTypeName = resources.getResourceTypeName(id);
                String resourceEntryName = resources.getResourceEntryName(id);
                sb.append("@");
                sb.append(resourceTypeName);
                sb.append("/");
                sb.append(resourceEntryName);
            } catch (Resources.NotFoundException e) {
                sb.append(" resource not found ");
            }
        }
        sb.append("}");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);
        getMeasuredWidth();
        getMeasuredHeight();
        String.format("0x%x", Integer.valueOf(getMeasuredState()));
        // Rounds the float pixel target to the nearest int: 47.6 becomes 48, and 47.4 becomes 47.
        int maxHeight = (int) (this.targetHeight + 0.5f);
        // Switch to uniform auto-sizing once, when the text is taller than the target height
        if (this.autoSizeConfigured && getMeasuredHeight() > maxHeight && !this.autoSizeApplied) {
            this.autoSizeApplied = true;
            setAutoSizeTextTypeUniformWithConfiguration((int) (this.minTextSize + 0.5f), (int) (this.maxTextSize + 0.5f), (int) (this.stepSize + 0.5f), 0);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = maxHeight;
            setLayoutParams(layoutParams);
            // 1073741824 is MeasureSpec.EXACTLY, so an exact parent height stays exact at the cap;
            // any other mode becomes AT_MOST (Integer.MIN_VALUE), which lets the view be shorter
            // than the cap.
            int makeMeasureSpec = heightMode != 1073741824 ? View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE) : View.MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
            super.onMeasure(widthMeasureSpec, makeMeasureSpec);
            getMeasuredWidth();
            getMeasuredHeight();
            String.format("0x%x", Integer.valueOf(getMeasuredState()));
        }
    }
}
