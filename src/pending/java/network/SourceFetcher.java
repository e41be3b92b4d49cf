/*
 * One fetch call taking a Function2, a Callback and a FetchContinuation, returning an untyped
 * result.
 */
package network;

public interface SourceFetcher {
    Object fetch(Function2 function2, Callback callback, FetchContinuation fetchContinuation);
}
