/*
 * Single-method interface returning an untyped value on demand.
 */
package network;

public interface ValueProvider {
    Object getValue();
}
