/*
 * Adapts Uri models to a delegate Loader: handles accepts a Uri only when its scheme is http or
 * https, and buildData wraps the Uri's string form in a UrlSource before passing it on with the
 * same size and options. The Factory takes its delegate from the registry as the loader from
 * UrlSource to InputStream.
 */
package com;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link Loader} that delegates to another {@link Loader} after wrapping
 * a {@link Uri} in {@link UrlSource}. Only http and https URIs are handled.
 */
public class UriLoader implements Loader {
    public final Loader delegate;

    public static final Set SUPPORTED_SCHEMES =
        Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));

    public UriLoader(Loader delegate) {
        this.delegate = delegate;
    }

    @Override
    public Loader.StreamListener buildData(Object model, int width, int height, EncodeOptions options) {
        return loadUriData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return isSupportedUri((Uri) model);
    }

    public Loader.StreamListener loadUriData(Uri uri, int width, int height, EncodeOptions options) {
        return delegate.buildData(new UrlSource(uri.toString()), width, height, options);
    }

    public boolean isSupportedUri(Uri uri) {
        // The set lookup is case-sensitive, so "HTTP" is rejected, and so is a relative Uri, whose
        // scheme is null.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Creates {@link UriLoader}s.
     */
    public static class Factory implements LoaderFactory {
        @Override
        public Loader create(LoaderRegistry loaderRegistry) {
            Loader delegate = loaderRegistry.build(UrlSource.class, InputStream.class);
            return new UriLoader(delegate);
        }
    }
}
