/*
 * Holds one version threshold as a compile-time constant.
 */
package limits;

public final class DolbyLimits {

    /** From this Dolby version on, the service lists its profiles itself. */
    public static final int PROFILE_LIMIT = 6;
}
