/*
 * Immutable pair of packed indent values, one for the first line and one for the rest, with ZERO
 * as a shared instance. Equality and printing use TextIndentKt helpers, while hashing uses the raw
 * longs.
 */
package text.style2;

import textunit.TextIndentKt;
import textunit.TextIndentUnit;

import app.cds.CdsUtil;

public final class TextIndent {
    public final long firstLine;
    public final long restLine;
    public static final TextIndent ZERO = new TextIndent(CdsUtil.packIntAsFloatBits(0), CdsUtil.packIntAsFloatBits(0));

    public TextIndent(long j, long j2) {
        this.firstLine = j;
        this.restLine = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) obj;
        // Both fields must match under unitEquals; the first mismatch returns false without
        // checking the second.
        if (!TextIndentKt.unitEquals(this.firstLine, textIndent.firstLine)) {
            return false;
        }
        return TextIndentKt.unitEquals(this.restLine, textIndent.restLine);
    }

    public final int hashCode() {
        TextIndentUnit[] textIndentUnitArr = TextIndentKt.units;
        // Combines the raw longs with a multiplier of 31; e.g. a firstLine of 1 and a restLine of
        // 2 give 31 * 1 + 2 = 33.
        return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TextIndent(firstLine=");
        sb.append((Object) TextIndentKt.unitToString(this.firstLine));
        sb.append(", restLine=");
        sb.append((Object) TextIndentKt.unitToString(this.restLine));
        sb.append(')');
        return sb.toString();
    }
}
