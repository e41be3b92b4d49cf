/*
 * Immutable pair of horizontal scale and skew with value equality. DEFAULT and the no-argument
 * constructor both give scale 1 and skew 0, which leaves the shape unchanged.
 */
package text.style2;

import common.StringUtils;

public final class TextGeometricTransform {
    public static final TextGeometricTransform DEFAULT = new TextGeometricTransform(1.0f, 0.0f);
    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform() {
        this(1.0f, 0.0f);
    }

    public TextGeometricTransform(float f, float f2) {
        this.scaleX = f;
        this.skewX = f2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform textGeometricTransform = (TextGeometricTransform) obj;
        // Compares both floats with ==, so a NaN field never matches another instance.
        return this.scaleX == textGeometricTransform.scaleX && this.skewX == textGeometricTransform.skewX;
    }

    public final int hashCode() {
        // Combines the two hashes with the usual multiplier of 31. For DEFAULT,
        // Float.hashCode(1.0f) is 1065353216, which times 31 wraps to -1333788672; the zero skew
        // then adds 0.
        return Float.hashCode(this.skewX) + (Float.hashCode(this.scaleX) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TextGeometricTransform(scaleX=");
        sb.append(this.scaleX);
        sb.append(", skewX=");
        // Hands the builder, skewX and the closing character to StringUtils.appendFloatField and
        // returns its result.
        return StringUtils.appendFloatField(sb, this.skewX, ')');
    }
}
