/*
 * Empty interface with no members, so implementing it adds no obligations.
 */
package app.buds.ui;

public interface InjectionMarker {
}
