/*
 * Immutable bundle of image-request defaults: four coroutine dispatchers, a transition factory,
 * precision, bitmap config, two flags, three optional drawables and three cache policies. The full
 * constructor stores each argument as given. The masked constructor first swaps in a fixed default
 * for every argument whose bit is set, then delegates to the full one. equals and hashCode cover
 * the same fifteen fields, so two instances built from equal arguments compare equal and hash
 * alike.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import coil.request.CachePolicy;
import coil.size.Precision;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultRequestOptions {

    /**
     * Bit 1 of the masked constructor sets this to the main dispatcher's immediate form; bits 2, 4
     * and 8 set the three dispatchers below to the IO dispatcher.
     */
    public final CoroutineDispatcher dispatcher;

    public final CoroutineDispatcher transformationDispatcher;

    public final CoroutineDispatcher decoderDispatcher;

    public final CoroutineDispatcher fetcherDispatcher;

    public final ImageTransition.Factory transitionFactory;

    public final Precision precision;

    public final Bitmap.Config bitmapConfig;

    /**
     * Bit 128 defaults this flag to true and bit 256 defaults the next one to false; both flags
     * take part in equals and hashCode.
     */
    public final boolean defaultOnFlag;

    public final boolean defaultOffFlag;

    /**
     * The three drawables are the only fields hashCode tolerates as null. Bits 512, 1024 and 2048
     * of the masked constructor default them to null.
     */
    public final Drawable firstDrawable;

    public final Drawable secondDrawable;

    public final Drawable thirdDrawable;

    /**
     * Bits 4096, 8192 and 16384 default the memory, disk and network policies to ENABLED.
     */
    public final CachePolicy memoryCachePolicy;

    public final CachePolicy diskCachePolicy;

    public final CachePolicy networkCachePolicy;

    public final boolean getDefaultOnFlag() {
        return this.defaultOnFlag;
    }

    public final boolean getDefaultOffFlag() {
        return this.defaultOffFlag;
    }

    public final Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    public final CoroutineDispatcher getDecoderDispatcher() {
        return this.decoderDispatcher;
    }

    public final CachePolicy getDiskCachePolicy() {
        return this.diskCachePolicy;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-cut; otherwise every one of the fifteen fields must match.
        if (this == obj) {
            return true;
        }
        if (obj instanceof DefaultRequestOptions) {
            DefaultRequestOptions defaultRequestOptions = (DefaultRequestOptions) obj;
            // Object-typed fields go through Intrinsics.areEqual, which accepts null on either
            // side; enums and booleans use ==. A field added to the class has to be added here and
            // to hashCode together, or equal instances could hash differently.
            return Intrinsics.areEqual(this.dispatcher, defaultRequestOptions.dispatcher) && Intrinsics.areEqual(this.transformationDispatcher, defaultRequestOptions.transformationDispatcher) && Intrinsics.areEqual(this.decoderDispatcher, defaultRequestOptions.decoderDispatcher) && Intrinsics.areEqual(this.fetcherDispatcher, defaultRequestOptions.fetcherDispatcher) && Intrinsics.areEqual(this.transitionFactory, defaultRequestOptions.transitionFactory) && this.precision == defaultRequestOptions.precision && this.bitmapConfig == defaultRequestOptions.bitmapConfig && this.defaultOnFlag == defaultRequestOptions.defaultOnFlag && this.defaultOffFlag == defaultRequestOptions.defaultOffFlag && Intrinsics.areEqual(this.firstDrawable, defaultRequestOptions.firstDrawable) && Intrinsics.areEqual(this.secondDrawable, defaultRequestOptions.secondDrawable) && Intrinsics.areEqual(this.thirdDrawable, defaultRequestOptions.thirdDrawable) && this.memoryCachePolicy == defaultRequestOptions.memoryCachePolicy && this.diskCachePolicy == defaultRequestOptions.diskCachePolicy && this.networkCachePolicy == defaultRequestOptions.networkCachePolicy;
        }
        return false;
    }

    public final CachePolicy getNetworkCachePolicy() {
        return this.networkCachePolicy;
    }

    public final Drawable getFirstDrawable() {
        return this.firstDrawable;
    }

    public final Drawable getSecondDrawable() {
        return this.secondDrawable;
    }

    public final Precision getPrecision() {
        return this.precision;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order: with h so far, each step is h*31 plus the next
        // field's hash, and int overflow simply wraps. Every object field except the drawables is
        // dereferenced directly, so a null there throws NullPointerException.
        int hashCode = ((((((((((((((((this.dispatcher.hashCode() * 31) + this.transformationDispatcher.hashCode()) * 31) + this.decoderDispatcher.hashCode()) * 31) + this.fetcherDispatcher.hashCode()) * 31) + this.transitionFactory.hashCode()) * 31) + this.precision.hashCode()) * 31) + this.bitmapConfig.hashCode()) * 31) + Boolean.hashCode(this.defaultOnFlag)) * 31) + Boolean.hashCode(this.defaultOffFlag)) * 31;
        Drawable drawable = this.firstDrawable;
        // A null drawable contributes 0, in line with areEqual treating two nulls as equal.
        int hashCode2 = (hashCode + (drawable == null ? 0 : drawable.hashCode())) * 31;
        Drawable drawable2 = this.secondDrawable;
        int hashCode3 = (hashCode2 + (drawable2 == null ? 0 : drawable2.hashCode())) * 31;
        Drawable drawable3 = this.thirdDrawable;
        return ((((((hashCode3 + (drawable3 != null ? drawable3.hashCode() : 0)) * 31) + this.memoryCachePolicy.hashCode()) * 31) + this.diskCachePolicy.hashCode()) * 31) + this.networkCachePolicy.hashCode();
    }

    public final ImageTransition.Factory getTransitionFactory() {
        return this.transitionFactory;
    }

    public final CoroutineDispatcher getFetcherDispatcher() {
        return this.fetcherDispatcher;
    }

    public final CoroutineDispatcher getTransformationDispatcher() {
        return this.transformationDispatcher;
    }

    public final CoroutineDispatcher getDispatcher() {
        return this.dispatcher;
    }

    public final CachePolicy getMemoryCachePolicy() {
        return this.memoryCachePolicy;
    }

    /**
     * Stores the arguments unchanged; no defaults or validation are applied here.
     */
    public DefaultRequestOptions(CoroutineDispatcher dispatcher, CoroutineDispatcher transformationDispatcher, CoroutineDispatcher decoderDispatcher, CoroutineDispatcher fetcherDispatcher, ImageTransition.Factory transitionFactory, Precision precision, Bitmap.Config bitmapConfig, boolean defaultOnFlag, boolean defaultOffFlag, Drawable firstDrawable, Drawable secondDrawable, Drawable thirdDrawable, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy) {
        this.dispatcher = dispatcher;
        this.transformationDispatcher = transformationDispatcher;
        this.decoderDispatcher = decoderDispatcher;
        this.fetcherDispatcher = fetcherDispatcher;
        this.transitionFactory = transitionFactory;
        this.precision = precision;
        this.bitmapConfig = bitmapConfig;
        this.defaultOnFlag = defaultOnFlag;
        this.defaultOffFlag = defaultOffFlag;
        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
        this.thirdDrawable = thirdDrawable;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    public final Drawable getThirdDrawable() {
        return this.thirdDrawable;
    }

    /**
     * Each set bit in mask discards the matching argument and uses the fixed default instead, then
     * delegates to the full constructor; marker only keeps this signature distinct. Example: mask
     * 6 (2|4) gives IO for the transformation and decoder dispatchers while the other thirteen
     * arguments are kept as passed.
     */
    public DefaultRequestOptions(CoroutineDispatcher dispatcher, CoroutineDispatcher transformationDispatcher, CoroutineDispatcher decoderDispatcher, CoroutineDispatcher fetcherDispatcher, ImageTransition.Factory transitionFactory, Precision precision, Bitmap.Config bitmapConfig, boolean defaultOnFlag, boolean defaultOffFlag, Drawable firstDrawable, Drawable secondDrawable, Drawable thirdDrawable, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy, int mask, DefaultConstructorMarker marker) {
        // The 2048 test is written the other way round but gives the same result: the third
        // drawable stays as passed only when bit 2048 is clear.
        this((mask & 1) != 0 ? Dispatchers.getMain().getImmediate() : dispatcher, (mask & 2) != 0 ? Dispatchers.getIO() : transformationDispatcher, (mask & 4) != 0 ? Dispatchers.getIO() : decoderDispatcher, (mask & 8) != 0 ? Dispatchers.getIO() : fetcherDispatcher, (mask & 16) != 0 ? ImageTransition.Factory.NONE : transitionFactory, (mask & 32) != 0 ? Precision.AUTOMATIC : precision, (mask & 64) != 0 ? BitmapConfigDefaults.getDefault() : bitmapConfig, (mask & 128) != 0 ? true : defaultOnFlag, (mask & 256) != 0 ? false : defaultOffFlag, (mask & 512) != 0 ? null : firstDrawable, (mask & 1024) != 0 ? null : secondDrawable, (mask & 2048) == 0 ? thirdDrawable : null, (mask & 4096) != 0 ? CachePolicy.ENABLED : memoryCachePolicy, (mask & 8192) != 0 ? CachePolicy.ENABLED : diskCachePolicy, (mask & 16384) != 0 ? CachePolicy.ENABLED : networkCachePolicy);
    }
}
