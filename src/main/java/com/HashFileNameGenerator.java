package com;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * The cache file name for a URL is its hash code, as UIL's HashCodeFileNameGenerator names it.
 */
public class HashFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }
}
