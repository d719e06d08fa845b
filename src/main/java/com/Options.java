/*
 * Keeps a map from option keys to values and returns a key's fallback when the key has no entry.
 * It feeds all pairs into a message digest, and equality and hashing follow the map.
 */
package com;

import java.security.MessageDigest;

public final class Options implements com.bumptech.glide.load.u2bb {

    private final androidx.collection.u2beu2c6u2c6u2c6u2be<com.bumptech.glide.load.u2bc<?>, Object> values = new HashCachedMap<>();

    @NonNull3
    public <T> Options set(@NonNull3 com.bumptech.glide.load.u2bc<T> u2bc, @NonNull3 T t) {
        values.put(u2bc, t);
        return this;
    }

    @Nullable2
    public <T> T get(@NonNull3 com.bumptech.glide.load.u2bc<T> u2bc) {
        // containsKey is checked rather than a null result, so a stored entry always wins over the
        // key's ʽ() fallback.
        return values.containsKey(u2bc) ? (T) values.get(u2bc) : u2bc.ʽ();
    }

    public void putAll(@NonNull3 Options options) {
        values.ˑ(options.values);
    }

    @Override
    public void ʾˆˆˆʾ(@NonNull3 MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            // Pairs are read by index, so the digest follows the map's internal order.
            updateDigest(values.ˏ(i), values.ٴ(i), messageDigest);
        }
    }

    /**
     * Takes the value as Object and casts it to the key's T, so the key's ˈ method receives its
     * own type.
     */
    private static <T> void updateDigest(@NonNull3 com.bumptech.glide.load.u2bc<T> u2bc, @NonNull3 Object t, @NonNull3 MessageDigest messageDigest) {
        u2bc.ˈ((T) t, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + '}';
    }
}
