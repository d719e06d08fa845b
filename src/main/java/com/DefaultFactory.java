/*
 * Each call to create returns a new DefaultResourceDecoder, typed as a Glide ResourceDecoder.
 */
package com;
import com.bumptech.glide.load.ResourceDecoder;

public abstract class DefaultFactory {
    public static final ResourceDecoder create() {
        return new DefaultResourceDecoder();
    }
}
