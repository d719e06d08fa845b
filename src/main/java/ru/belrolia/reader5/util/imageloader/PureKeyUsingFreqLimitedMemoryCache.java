/*
 * Stores bitmaps in the library's frequency-limited memory cache under the pure key from
 * ImageKeyHelper instead of the raw URL. get, put and remove normalize keys alike, so an entry
 * stored under one URL is found under any URL differing only in underscore-prefixed parameters.
 */
package ru.belrolia.reader5.util.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

import java.lang.ref.Reference;

public class PureKeyUsingFreqLimitedMemoryCache extends UsingFreqLimitedMemoryCache {
    /**
     * @param maxSize Maximum sum of the sizes of the Bitmaps in the cache (in bytes)
     */
    public PureKeyUsingFreqLimitedMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return super.createReference(value);
    }

    @Override
    public Bitmap get(String key) {
        String newKey = ImageKeyHelper.extractPureImageKey(key);
        // Only a null key normalizes to the empty string, and it is treated as a miss instead of
        // being passed on.
        if (TextUtils.isEmpty(newKey)) {
            return null;
        }
        return super.get(newKey);
    }

    @Override
    public int getSize(Bitmap value) {
        return super.getSize(value);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        String newKey = ImageKeyHelper.extractPureImageKey(key);
        if (TextUtils.isEmpty(newKey)) {
            // For a null key nothing is stored and false is returned.
            return false;
        }
        return super.put(newKey, value);
    }

    @Override
    public Bitmap remove(String key) {
        String newKey = ImageKeyHelper.extractPureImageKey(key);
        if (TextUtils.isEmpty(newKey)) {
            return null;
        }
        return super.remove(newKey);
    }

    @Override
    public Bitmap removeNext() {
        return super.removeNext();
    }
}
