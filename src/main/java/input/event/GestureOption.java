/*
 * Models the actions a gesture can be set to, each as a final nested subclass that passes a
 * numeric code and a title resource id to the base constructor. Every subclass except SolreMex
 * exposes a shared INSTANCE. Each of those subclasses treats any two objects of its class as
 * equal, returns a fixed hash and prints its bare name, so options can be compared with equals or
 * used as map keys. SolreMex takes its title from the caller and is compared by that title. The
 * base class only stores the two values.
 */
package input.event;

import util.StringUtils;

/**
 * Gesture action with a numeric code and an optional title resource. Every subclass except SolreMex
 * is a singleton.
 */
public abstract class GestureOption {
    /**
     * Action code fixed by each subclass; the shown subclasses use distinct values from 0 to 18,
     * skipping 6, 13, 14 and 16.
     */
    public final int code;
    /**
     * Boxed so it can be null, as Off passes. Titles do not identify an option: AllNoise,
     * AncOnOff, AncTrans and TransOff all pass 2132017786.
     */
    public final Integer titleResId;

    /**
     * Option with code 10. The constructor is public, so other instances can exist, but equals
     * below makes every one of them interchangeable with INSTANCE.
     */
    public static final class AllNoise extends GestureOption {
        public static final AllNoise INSTANCE = new AllNoise();

        public AllNoise() {
            super(10, 2132017786);
        }

        /**
         * The class is final and holds only the code and title that its constructor fixes, so any
         * object that passes the instanceof test is an equal AllNoise. The identity check just
         * returns early when the object is this one.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AllNoise)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed constant keeps hashing consistent with equals, since every instance must hash
         * alike; each option class returns its own constant.
         */
        public final int hashCode() {
            return -1040641164;
        }

        /**
         * Prints the bare class name with no field values, unlike SolreMex.
         */
        public final String toString() {
            return "AllNoise";
        }
    }

    /**
     * Code 7; shares its title id with AllNoise, AncTrans and TransOff.
     */
    public static final class AncOnOff extends GestureOption {
        public static final AncOnOff INSTANCE = new AncOnOff();

        public AncOnOff() {
            super(7, 2132017786);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AncOnOff)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 477572181;
        }

        public final String toString() {
            return "AncOnOff";
        }
    }

    public static final class AncTrans extends GestureOption {
        public static final AncTrans INSTANCE = new AncTrans();

        public AncTrans() {
            super(9, 2132017786);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AncTrans)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 482326509;
        }

        public final String toString() {
            return "AncTrans";
        }
    }

    /**
     * Code 17 with its own title id; like the other shared-instance options it carries no
     * per-instance data.
     */
    public static final class CylaZo extends GestureOption {
        public static final CylaZo INSTANCE = new CylaZo();

        public CylaZo() {
            super(17, 2132017242);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CylaZo)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1301430172;
        }

        public final String toString() {
            return "CylaZo";
        }
    }

    /**
     * Code 18, the highest code among these options.
     */
    public static final class LiveTranslation extends GestureOption {
        public static final LiveTranslation INSTANCE = new LiveTranslation();

        public LiveTranslation() {
            super(18, 2132017562);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LiveTranslation)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 1661097034;
        }

        public final String toString() {
            return "LiveTranslation";
        }
    }

    /**
     * The only option whose title the caller chooses; its code is fixed at 15, so instances differ
     * only in their title id.
     */
    public static final class SolreMex extends GestureOption {
        /**
         * Shadows the inherited boxed titleResId with a primitive holding the same value: reading
         * the field through a GestureOption reference gives the Integer, and reading it through a
         * SolreMex reference gives the int.
         */
        public final int titleResId;

        /**
         * The argument is stored twice, boxed in the base field and unboxed here, so both views
         * agree; e.g. new SolreMex(5) has code 15 and titleResId 5 in each.
         */
        public SolreMex(int i) {
            super(15, i);
            this.titleResId = i;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SolreMex)) {
                return false;
            }
            // Two SolreMex options with the same title are equal, whoever created them.
            return this.titleResId == ((SolreMex) obj).titleResId;
        }

        /**
         * Hashes only the title, matching equals: two instances built with the same id compare
         * equal and hash alike.
         */
        public final int hashCode() {
            return Integer.hashCode(this.titleResId);
        }

        public final String toString() {
            // Output looks like "SolreMex(titleResId=...)", unlike the bare names of the other
            // options.
            return StringUtils.appendIntField(new StringBuilder("SolreMex(titleResId="), this.titleResId, ")");
        }
    }

    /**
     * Code 3; Off, PlayPause, Previous, Next and VoiceAssistant take the consecutive codes 0 to 4.
     */
    public static final class Next extends GestureOption {
        public static final Next INSTANCE = new Next();

        public Next() {
            super(3, 2132017773);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Next)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -863700498;
        }

        public final String toString() {
            return "Next";
        }
    }

    /**
     * Code 5 with a title id. It is separate from Off, which has code 0 and a null title, and the
     * two never compare equal.
     */
    public static final class None extends GestureOption {
        public static final None INSTANCE = new None();

        public None() {
            super(5, 2132017789);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof None)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -863691213;
        }

        public final String toString() {
            return "None";
        }
    }

    /**
     * Code 0 and the only option that passes a null title id, so code that reads titleResId from a
     * GestureOption must handle null.
     */
    public static final class Off extends GestureOption {
        public static final Off INSTANCE = new Off();

        public Off() {
            super(0, null);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Off)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 110686996;
        }

        public final String toString() {
            return "Off";
        }
    }

    public static final class PlayPause extends GestureOption {
        public static final PlayPause INSTANCE = new PlayPause();

        public PlayPause() {
            super(1, 2132017876);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlayPause)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 787431687;
        }

        public final String toString() {
            return "PlayPause";
        }
    }

    public static final class Previous extends GestureOption {
        public static final Previous INSTANCE = new Previous();

        public Previous() {
            super(2, 2132017883);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Previous)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 198128754;
        }

        public final String toString() {
            return "Previous";
        }
    }

    public static final class TransOff extends GestureOption {
        public static final TransOff INSTANCE = new TransOff();

        public TransOff() {
            super(8, 2132017786);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TransOff)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1542202590;
        }

        public final String toString() {
            return "TransOff";
        }
    }

    public static final class VoiceAssistant extends GestureOption {
        public static final VoiceAssistant INSTANCE = new VoiceAssistant();

        public VoiceAssistant() {
            super(4, 2132018065);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VoiceAssistant)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 219749127;
        }

        public final String toString() {
            return "VoiceAssistant";
        }
    }

    /**
     * Code 12, one above VolumeUp's 11; each volume option has its own title id.
     */
    public static final class VolumeDown extends GestureOption {
        public static final VolumeDown INSTANCE = new VolumeDown();

        public VolumeDown() {
            super(12, 2132018070);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VolumeDown)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -97425001;
        }

        public final String toString() {
            return "VolumeDown";
        }
    }

    public static final class VolumeUp extends GestureOption {
        public static final VolumeUp INSTANCE = new VolumeUp();

        public VolumeUp() {
            super(11, 2132018071);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VolumeUp)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -397865776;
        }

        public final String toString() {
            return "VolumeUp";
        }
    }

    /**
     * Stores both values as given, with no range or null checks; the fields are final, so an
     * option never changes after construction.
     */
    public GestureOption(int i, Integer num) {
        this.code = i;
        this.titleResId = num;
    }
}
