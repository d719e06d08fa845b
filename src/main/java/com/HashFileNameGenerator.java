package com;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * The cache file name for a URL is whatever NameHasher.hash returns for it.
 */
public class HashFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        return NameHasher.hash(url);
    }
}
