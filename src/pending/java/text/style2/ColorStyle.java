/*
 * Text style holding one packed color value and no brush. The constructor rejects the unspecified
 * marker. Equality and printing go through ShapeType helpers, while hashing uses the raw long.
 */
package text.style2;

import color.model.Brush;
import color.model.ShapeType;

public final class ColorStyle implements TextStyle {
    public final long value;

    public ColorStyle(long j) {
        this.value = j;
        // The field is set before this check, but the throw means no object is ever returned
        // holding the unspecified value.
        if (j == ShapeType.UNSPECIFIED) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.".toString());
        }
    }

    @Override
    public final long getValue() {
        return this.value;
    }

    @Override
    public final float getFontSize() {
        // Returns ShapeType.getAlpha applied to the packed value.
        return ShapeType.getAlpha(this.value);
    }

    @Override
    public final Brush getShader() {
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorStyle)) {
            return false;
        }
        return ShapeType.areEqual(this.value, ((ColorStyle) obj).value);
    }

    public final int hashCode() {
        int i = ShapeType.MODEL_RGB;
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return "ColorStyle(value=" + ((Object) ShapeType.format(this.value)) + ')';
    }
}
