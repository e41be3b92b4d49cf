/*
 * Closable fetcher with two calls, one taking a FetchRequest, the other a FileSystem and a Path2.
 */
package network;

import storage.FetchRequest;
import storage.FileSystem;
import storage.Path2;
import lang.Unit;

public interface ResponseFetcher extends AutoCloseable {
    Unit fetchSource(FetchRequest fetchRequest);

    Unit fetchStream(FileSystem fileSystem, Path2 path);
}
