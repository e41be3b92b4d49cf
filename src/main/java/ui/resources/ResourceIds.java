/*
 * Fixed table of integer resource identifiers, exposed through the public ids array.
 */
package ui.resources;

public final class ResourceIds {

    public static final int[] ids = new int[] {
        16843071, 16843072,
        2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750,
        2130968916, 2130968917, 2130968919, 2130968920, 2130968922,
    };

}
