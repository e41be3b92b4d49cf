/*
 * Holds the integer ids that data binding uses to refer to bindable variables and properties. A
 * binding uses these ids to tell which value changed.
 */
package com.motorola.motobuds;

/**
 * Ids of the bindable variables, as the bindings' setters notify them.
 */
public class BR {
    /**
     * Id 0 stands for every property at once, so notifying it refreshes all bound values.
     */
    public static final int _all = 0;
    public static final int aboutViewModel = 1;
    public static final int deviceDetails = 2;
    public static final int title = 3;
    public static final int budsInfoViewModel = 4;
    public static final int viewModel = 5;
    public static final int gestureViewModel = 7;
    public static final int subtitle = 8;
    public static final int nodViewModel = 9;
    public static final int equalizerViewModel = 13;
    public static final int firmwareViewModel = 14;
    public static final int firstFlag = 18;
    public static final int secondFlag = 19;
    public static final int connected = 20;
    public static final int thirdFlag = 21;
    public static final int checked = 22;
    public static final int fourthFlag = 23;
    public static final int batteryVisible = 24;
    public static final int selectedIndex = 27;
    public static final int eventListener = 28;
}
