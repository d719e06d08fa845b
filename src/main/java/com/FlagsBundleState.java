/*
 * Holds an optional boolean as a BundleState and round-trips it through a Bundle tagged with type
 * 0. The no-arg constructor means unset with value false; the boolean constructor means set.
 * toBundle writes the type tag, the set flag and the value, and fromBundle checks the tag and
 * rebuilds an equal state.
 */
package com;

import android.os.Bundle;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class FlagsBundleState extends BundleState {
    public final boolean isSet;
    public final boolean value;

    public static final String KEY_IS_SET = PlatformStrings.toKeyString(1);
    public static final String KEY_VALUE = PlatformStrings.toKeyString(2);

    public FlagsBundleState(boolean value) {
        this.isSet = true;
        this.value = value;
    }

    public FlagsBundleState() {
        this.isSet = false;
        this.value = false;
    }

    public static FlagsBundleState fromBundle(Bundle bundle) {
        // A missing type tag reads as -1, so a bundle without a tag or with a tag other than 0
        // makes checkArgument throw.
        Preconditions.checkArgument(bundle.getInt(BundleState.KEY_TYPE, -1) == 0);
        // An unset state ignores any stored value: a bundle with isSet false and value true yields
        // an unset state with value false, equal to one built by the no-arg constructor.
        return !bundle.getBoolean(KEY_IS_SET, false)
                ? new FlagsBundleState()
                : new FlagsBundleState(bundle.getBoolean(KEY_VALUE, false));
    }

    public boolean getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FlagsBundleState)) return false;
        FlagsBundleState other = (FlagsBundleState) obj;
        // Both fields are compared, so an unset state never equals a set state holding false.
        return this.value == other.value && this.isSet == other.isSet;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.isSet, this.value);
    }

    @Override
    public boolean isSet() {
        return this.isSet;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(BundleState.KEY_TYPE, 0);
        bundle.putBoolean(KEY_IS_SET, this.isSet);
        bundle.putBoolean(KEY_VALUE, this.value);
        return bundle;
    }
}
