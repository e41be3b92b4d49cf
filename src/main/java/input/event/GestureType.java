/*
 * Models the gesture kinds that actions can be bound to, each as a final nested subclass with a
 * numeric code and a shared INSTANCE. Any two objects of the same subclass compare equal and share
 * a fixed hash, so any instance works as a map key. Each subclass has its own code, from 0 to 6.
 * The toString names drop the Gesture suffix, and one of them does not follow the class name at
 * all.
 */
package input.event;

public abstract class GestureType {
    /**
     * Fixed per subclass: SingleTap 0, DoubleTap 1, TripleTap 2, LongTap 3, HeadUpAndDown 4,
     * HeadSideToSide 5 and BothLongTap 6.
     */
    public final int code;

    /**
     * Code 6, the highest; it is declared first, but its code comes after the two head gestures.
     */
    public static final class BothLongTapGesture extends GestureType {
        public static final BothLongTapGesture INSTANCE = new BothLongTapGesture();

        public BothLongTapGesture() {
            super(6);
        }

        /**
         * Equality depends on the class alone, because the class holds nothing but its fixed code;
         * every instance equals INSTANCE.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BothLongTapGesture)) {
                return false;
            }
            return true;
        }

        /**
         * A per-class constant keeps hashCode consistent with the class-only equals above.
         */
        public final int hashCode() {
            return -1289277521;
        }

        public final String toString() {
            return "BothLongTap";
        }
    }

    public static final class DoubleTapGesture extends GestureType {
        public static final DoubleTapGesture INSTANCE = new DoubleTapGesture();

        public DoubleTapGesture() {
            super(1);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DoubleTapGesture)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 109710139;
        }

        public final String toString() {
            return "DoubleTap";
        }
    }

    /**
     * Code 3.
     */
    public static final class LongTapGesture extends GestureType {
        public static final LongTapGesture INSTANCE = new LongTapGesture();

        public LongTapGesture() {
            super(3);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LongTapGesture)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 1030076496;
        }

        public final String toString() {
            // Prints LongPress rather than a name derived from the class, so log output and class
            // name differ for this gesture.
            return "LongPress";
        }
    }

    /**
     * Code 0, the lowest.
     */
    public static final class SingleTapGesture extends GestureType {
        public static final SingleTapGesture INSTANCE = new SingleTapGesture();

        public SingleTapGesture() {
            super(0);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SingleTapGesture)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -578675868;
        }

        public final String toString() {
            return "SingleTap";
        }
    }

    public static final class TripleTapGesture extends GestureType {
        public static final TripleTapGesture INSTANCE = new TripleTapGesture();

        public TripleTapGesture() {
            super(2);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TripleTapGesture)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 529372046;
        }

        public final String toString() {
            return "TripleTap";
        }
    }

    /**
     * Code 4; HeadSideToSideGesture takes the next code, 5.
     */
    public static final class HeadUpAndDownGesture extends GestureType {
        public static final HeadUpAndDownGesture INSTANCE = new HeadUpAndDownGesture();

        public HeadUpAndDownGesture() {
            super(4);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeadUpAndDownGesture)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 1353945767;
        }

        public final String toString() {
            return "HeadUpAndDown";
        }
    }

    public static final class HeadSideToSideGesture extends GestureType {
        public static final HeadSideToSideGesture INSTANCE = new HeadSideToSideGesture();

        public HeadSideToSideGesture() {
            super(5);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeadSideToSideGesture)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 234970400;
        }

        public final String toString() {
            return "HeadSideToSide";
        }
    }

    /**
     * Stores the code with no validation. The base class does not override equals, so comparison
     * relies on each subclass's own equals rather than on the code.
     */
    public GestureType(int i) {
        this.code = i;
    }
}
