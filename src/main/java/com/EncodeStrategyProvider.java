/*
 * Encoder of Resource values that also reports which EncodeStrategy applies for given Options.
 */
package com;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

public interface EncodeStrategyProvider<T> extends Encoder<Resource<T>> {

    @NonNull3
    EncodeStrategy getEncodeStrategy(@NonNull3 Options options);
}
