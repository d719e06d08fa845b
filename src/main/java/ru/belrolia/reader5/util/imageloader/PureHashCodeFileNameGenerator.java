/*
 * Names disk-cache files by the same pure key the memory cache uses.
 */
package ru.belrolia.reader5.util.imageloader;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

class PureHashCodeFileNameGenerator implements FileNameGenerator {

    public PureHashCodeFileNameGenerator() {
    }

    @Override
    public String generate(String imageUri) {
        return ImageKeyHelper.extractPureImageKey(imageUri);
    }
}
