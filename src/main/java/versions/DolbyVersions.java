/*
 * Holds a single version threshold that other code compares versions against.
 */
package versions;

public final class DolbyVersions {

    /** From this Dolby version on, profile 4 is the default (spatial) profile and game is 8. */
    public static final int VERSION_LIMIT = 7;
}
