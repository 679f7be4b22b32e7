/*
 * Tracks one key of a disk cache: two clean files and two matching .tmp dirty files under
 * cache.n2, a lengths array and flags that gate reads. snapshot opens both clean files into a
 * CloseableEntryList. When cache.f2 is false it wraps each file in EntrySource and raises
 * lockingSourceCount. It returns null when the entry cannot be read.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class DiskCacheEntry {
    public boolean readable;
    public final x91 cache;
    public SyncRunnable currentEditor;
    public int lockingSourceCount;
    public boolean zombie;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public long sequenceNumber;

    public DiskCacheEntry(x91 cache, String key) {
        // getClass throws NullPointerException on a null key before anything is stored.
        key.getClass();
        this.cache = cache;
        this.key = key;

        cache.getClass();
        File directory = cache.n2;
        lengths = new long[2];
        cleanFiles = new ArrayList();
        dirtyFiles = new ArrayList();

        // For key abc the clean files are abc.0 and abc.1 and the dirty ones abc.0.tmp and
        // abc.1.tmp; setLength cuts the builder back to abc. before each index.
        StringBuilder fileName = new StringBuilder(key);
        fileName.append('.');
        int truncateTo = fileName.length();
        for (int i = 0; i < 2; i++) {
            fileName.append(i);
            cleanFiles.add(new File(directory, fileName.toString()));
            
            fileName.append(".tmp");
            dirtyFiles.add(new File(directory, fileName.toString()));
            
            fileName.setLength(truncateTo);
        }
    }

    public final CloseableEntryList snapshot() throws CloneNotSupportedException {
        byte[] emptyBytes = SensitiveHeaders.emptyBytes;

        // Null means no snapshot: the entry is not readable, or, when cache.f2 is false, it has an
        // editor or is a zombie.
        if (!readable) return null;
        x91 cache = this.cache;
        if (!cache.f2) {
            if (currentEditor != null || zombie) return null;
        }

        ArrayList sources = new ArrayList();
        // The clone keeps this moment's lengths even if the entry's array changes later.
        long[] lengthsCopy = (long[]) lengths.clone();
        
        try {
            for (int i = 0; i < 2; i++) {
                File file = (File) cleanFiles.get(i);
                file.getClass();
                
                StreamSource fileSource = new StreamSource(new FileInputStream(file), sn6.d);
                Object sourceToAdd = fileSource;
                if (!cache.f2) {
                    // Each wrapped source adds one, so a full snapshot raises lockingSourceCount
                    // by 2.
                    ++lockingSourceCount;
                    sourceToAdd = new EntrySource(DiskCacheEntry.this, fileSource);
                }
                sources.add(sourceToAdd);
            }
            
            return new CloseableEntryList(cache, key, sequenceNumber, sources, lengthsCopy);
        } catch (FileNotFoundException e) {
            // When a clean file is missing, streams already opened are closed, this entry is
            // passed to cache.X and null is returned.
            for (Object src : sources) {
                SensitiveHeaders.closeQuietly((h86) src);
            }
            try {
                cache.X(DiskCacheEntry.this);
            } catch (IOException e2) {
                // The snapshot is unavailable either way.
            }
            return null;
        }
    }
}
