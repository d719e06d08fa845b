package com;

import java.io.File;

/**
 * Wraps a {@link DataEncoder} so that it can be used by
 * the {@link CacheFileProvider} cache.
 */
public class FileFilterAdapter implements CacheFileProvider.FileFilter {

    public final DataEncoder delegate;
    public final Object key;
    public final EncodeOptions options;

    public FileFilterAdapter(
        final DataEncoder delegate,
        final Object key,
        final EncodeOptions options
    ) {
        this.delegate = delegate;
        this.key = key;
        this.options = options;
    }

    /**
     * The file is accepted exactly when delegate.encode returns true, so encoding happens as part
     * of filtering.
     */
    @Override
    public boolean accept(final File file) {
        return delegate.encode(key, file, options);
    }
}
