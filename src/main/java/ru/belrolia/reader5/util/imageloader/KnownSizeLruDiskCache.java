package ru.belrolia.reader5.util.imageloader;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.FileSizeFormatter;

import java.io.File;
import java.io.IOException;

/**
 * LRU disk cache that can also report how many bytes its directory currently holds.
 */
public class KnownSizeLruDiskCache extends LruDiskCache {
    /**
     * @param cacheDir  Directory for file caching
     * @param nameGenerator Name generator for cached files
     * @param maxCacheSize    Max cache size in bytes
     */
    public KnownSizeLruDiskCache(File cacheDir, FileNameGenerator nameGenerator, long maxCacheSize) throws IOException {
        super(cacheDir, nameGenerator, maxCacheSize);
    }

    /**
     * @param cacheDir         Directory for file caching
     * @param reserveCacheDir  Reserve directory for file caching
     * @param nameGenerator        Name generator for cached files
     * @param maxCacheSize           Max cache size in bytes
     * @param maxNumberOfCachedFiles Max file count in cache
     */
    public KnownSizeLruDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator nameGenerator, long maxCacheSize, int maxNumberOfCachedFiles) throws IOException {
        super(cacheDir, reserveCacheDir, nameGenerator, maxCacheSize, maxNumberOfCachedFiles);
    }

    /**
     * Walks the cache directory on every call, so cost grows with the file count; avoid calling it
     * on the UI thread.
     */
    public long getCurrentSize() {
        return FileSizeFormatter.getDirectorySize(getDirectory());
    }
}
