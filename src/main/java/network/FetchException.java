/*
 * Unchecked exception for fetch failures, with or without a message.
 */
package network;

public final class FetchException extends RuntimeException {
    public FetchException() {
    }

    public FetchException(String str) {
        super(str);
    }
}
