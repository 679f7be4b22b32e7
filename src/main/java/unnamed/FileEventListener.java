/*
 * Receives per-file callbacks; MultiTypeHolder2 implements it over a FileStore.
 */
package unnamed;

import java.io.File;

public interface FileEventListener {
    void cleanStale(File file);

    void discard(File file);

    void markActive(File file);
}
