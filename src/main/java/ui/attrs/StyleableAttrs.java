/*
 * Holds eleven public int arrays as constants and no methods. Each array lists its values in
 * ascending order.
 */
package ui.attrs;

public final class StyleableAttrs {
    /**
     * final fixes only the array references; the elements stay writable, and any write is seen by
     * every reader of the array.
     */
    public static final int[] attrsA = {16843247, 16843248, 16843249, 2130968987, 2130969783, 2130969784};
    public static final int[] attrsB = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968980, 2130968981,
            2130968982, 2130968986, 2130969551, 2130969611};
    public static final int[] attrsC = {2130969985};
    public static final int[] attrsD = {16842930, 16843256, 2130969057, 2130969058, 2130969985};
    /**
     * attrsE holds exactly the first four values of attrsD.
     */
    public static final int[] attrsE = {16842930, 16843256, 2130969057, 2130969058};
    public static final int[] attrsF = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
            16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968625, 2130968627,
            2130968973, 2130968976, 2130969042, 2130969044, 2130969156, 2130969185, 2130969190, 2130969218, 2130969249,
            2130969261, 2130969566, 2130969594, 2130969675, 2130969694, 2130969715, 2130969782, 2130969926, 2130970004};
    public static final int[] attrsG = {16843239, 2130969212, 2130969567};
    public static final int[] attrsH = {16843039, 16843040, 2130969435, 2130969440};
    public static final int[] attrsI = {16842994, 16843062, 2130968620, 2130969447, 2130969671, 2130969703, 2130969980};
    public static final int[] attrsJ = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968987, 2130969783, 2130969784,
            2130969793, 2130969794};
    /**
     * Same contents as attrsJ but a separate array object, so comparing the two with == gives
     * false.
     */
    public static final int[] attrsK = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968987, 2130969783, 2130969784,
            2130969793, 2130969794};
}
