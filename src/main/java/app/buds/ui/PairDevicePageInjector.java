/*
 * A marker type with no methods; HiltPairDevicePageFragment casts its component to it.
 */
package app.buds.ui;

public interface PairDevicePageInjector {
}
