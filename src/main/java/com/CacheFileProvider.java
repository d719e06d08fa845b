/*
 * Contract that maps a CacheEntry to a File, cleans an entry through a FileFilter, and has a
 * Builder that produces providers.
 */
package com;

import java.io.File;

public interface CacheFileProvider {
    
    void clean(CacheEntry cacheEntry, FileFilter fileFilter);

    File getFile(CacheEntry cacheEntry);

    public interface Builder {

        CacheFileProvider build();
    }


    public interface FileFilter {

        boolean accept(File file);
    }
}
