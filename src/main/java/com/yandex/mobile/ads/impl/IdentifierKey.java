/*
 * Value object pairing an ad unit id, held by ParsedAd, with a type, subtype and identifier value,
 * and compared on all four.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class IdentifierKey extends ParsedAd {

    @NonNull
    private final String type;

    @NonNull
    private final String subType;

    @NonNull
    private final String value;

    /**
     * The parameters are stored as type (adType), subType (provider) and value (identifier); all
     * must be non-null because equals and hashCode dereference them.
     */
    public IdentifierKey(@NonNull String adUnitId, @NonNull String adType,
                         @NonNull String provider, @NonNull String identifier) {
        super(adUnitId);
        this.type = adType;
        this.subType = provider;
        this.value = identifier;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getSubType() {
        return subType;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals an IdentifierKey, which
        // keeps equals symmetric.
        if ((other == null) || (IdentifierKey.class != other.getClass())) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }

        final IdentifierKey that = (IdentifierKey) other;

        if (!this.type.equals(that.type)) {
            return false;
        }
        if (!this.subType.equals(that.subType)) {
            return false;
        }
        return this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        // Starts from the ParsedAd hash and folds in each field with the 31 multiplier, covering
        // the same fields equals compares.
        int result = super.hashCode();
        result = 31 * result + this.type.hashCode();
        result = 31 * result + this.subType.hashCode();
        result = 31 * result + this.value.hashCode();
        return result;
    }
}
