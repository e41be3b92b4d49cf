/*
 * Holds four float edges, each 0 until set, and is marked Cloneable.
 */
package bottomappbar;

public final class Bounds extends P3.e_2 implements Cloneable {
    public float bottom;
    public float left;
    public float right;
    public float top;
}
